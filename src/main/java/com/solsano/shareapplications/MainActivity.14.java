package com.solsano.shareapplications;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.widget.Filterable;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements Filterable, RecyclerViewOnItemClick {

    /**
     * Must match the check in onRequestPermissionsResult, or grants are ignored.
     */
    private static final int STORAGE_PERMISSION_CODE = 100;

    TextView txtTital;
    ProgressBar progressBar;
    RelativeLayout rel_progress;
    TextView textProgress;
    TextView textProgress2;
    /**
     * These are static, so their values carry over to the instance created by the restarts in
     * msgStyle and myLanguage.
     */
    protected static boolean getApkOnSd = false;
    protected static boolean getApkInCopyFolder = false;
    protected static int numKindApp = 0;
    ArrayList<String> progress_names_apps = new ArrayList<>();
    List<App> listAppsMain = new ArrayList<>();
    AppAdapter appAdapter = new AppAdapter(this, listAppsMain, this);
    int numKindShow = 0;
    protected static int myStyle = 0;
    int myLocaleLanguage = 0;
    private int progressNumber = 0;


    /**
     * Restarts the activity so the saved theme is applied when the new instance is created.
     */
    public void msgStyle() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
        alertDialog.setTitle(getString(R.string.attention_style));
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setMessage(getString(R.string.msg_style));
        alertDialog.setPositiveButton(getString(R.string.about_click), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        });
        alertDialog.show();
    }

    /**
     * Values other than 0 or 1 leave the current theme. setTheme must run before any view is
     * inflated to take effect.
     */
    void appliedTheme() {
        SharedPreferences myPreferencesTheme = PreferenceManager.getDefaultSharedPreferences(this);
        myStyle = myPreferencesTheme.getInt("theme_index", myStyle);

        switch (myStyle) {
            case 0:
                setTheme(R.style.AppTheme);
                break;
            case 1:
                setTheme(R.style.MyThemeDark);
                break;
        }
    }

    void showGrid() {
        final String LanguageCodes[] = {getResources().getString(R.string.grid_a), getResources().getString(R.string.grid_b), getResources().getString(R.string.grid_c), getResources().getString(R.string.vertical_v)};


        AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
        alert.setTitle(getString(R.string.kind_show));

        final SharedPreferences myPreferencesGrid = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        int selected = myPreferencesGrid.getInt("grid_index", numKindShow);
        alert.setSingleChoiceItems(LanguageCodes, selected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int value) {
                dialogInterface.dismiss();
                if (selected != value) {
                    // commit writes synchronously, so the new index is stored before
                    // returnEveryThings runs.
                    myPreferencesGrid.edit().putInt("grid_index", value).commit();
                }

                // This runs even when the same option is chosen again.
                returnEveryThings();

            }
        });
        alert.setPositiveButton(getString(R.string.btn_cancel), null);
        alert.show();

    }


    private void setAppLocale(String localeCode) {
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // setLocale is used on API 17 and above; older versions set the public locale field
        // directly.
        if (Build.VERSION.SDK_INT > 16) {
            conf.setLocale(new Locale(localeCode.toLowerCase()));
        } else {
            conf.locale = new Locale(localeCode.toLowerCase());
        }
        // This changes the configuration for resources read from now on. Text already on screen
        // stays as it was.
        res.updateConfiguration(conf, dm);
    }

    /**
     * The dialog index is what gets stored. Indices 1 to 11 map to the same codes as the switch in
     * appliedLocaleLanguage, so both places must change together. Index 0 follows the device
     * locale.
     */
    void myLanguage() {
        final String LanguageCodes[] = {getResources().getString(R.string.locale_language_default), getResources().getString(R.string.locale_language_arabic), getResources().getString(R.string.locale_language_arabic_saudi), getResources().getString(R.string.locale_language_english), getResources().getString(R.string.locale_language_english_usa), getResources().getString(R.string.locale_language_turkey), getResources().getString(R.string.locale_language_fr), getResources().getString(R.string.locale_language_zh_rCN), getResources().getString(R.string.locale_language_zh_rTW), getResources().getString(R.string.locale_language_ur), getResources().getString(R.string.locale_language_hi), getResources().getString(R.string.locale_language_ru)};
        AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
        alert.setTitle(getString(R.string.title_language));

        final SharedPreferences myPreferencesLanguage = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        // myLocaleLanguage is only the fallback for when nothing has been stored yet.
        int selected = myPreferencesLanguage.getInt("language_index", myLocaleLanguage);
        alert.setSingleChoiceItems(LanguageCodes, selected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int value) {
                dialogInterface.dismiss();
                // Choosing the entry that is already selected only dismisses the dialog, with no
                // restart.
                if (selected != value) {
                    // commit writes synchronously, so the new index is stored before the restarted
                    // activity reads it.
                    myPreferencesLanguage.edit().putInt("language_index", value).commit();

                    if (value == 0) {
                        String languageSet = Locale.getDefault().getLanguage();
                        Toast.makeText(MainActivity.this, languageSet, Toast.LENGTH_SHORT).show();
                        setAppLocale(languageSet);
                    }
                    if (value == 1) setAppLocale("ar");
                    if (value == 2) setAppLocale("ar");
                    if (value == 3) setAppLocale("en");
                    if (value == 4) setAppLocale("en");
                    if (value == 5) setAppLocale("tr");
                    if (value == 6) setAppLocale("fr");
                    if (value == 7) setAppLocale("zh");
                    if (value == 8) setAppLocale("zh");
                    if (value == 9) setAppLocale("ur");
                    if (value == 10) setAppLocale("hi");
                    if (value == 11) setAppLocale("ru");

                    // Finishing and starting a new instance makes every string load again under
                    // the new locale.
                    finish();
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));

                }

            }
        });
        alert.setPositiveButton(getString(R.string.btn_cancel), null);
        alert.show();
    }

    /**
     * Index 0, or any index outside 1 to 11, leaves localeSet empty, so the current configuration
     * is kept.
     */
    void appliedLocaleLanguage() {
        SharedPreferences myPreferencesLanguage = PreferenceManager.getDefaultSharedPreferences(this);
        myLocaleLanguage = myPreferencesLanguage.getInt("language_index", myLocaleLanguage);

        String localeSet = "";
        switch (myLocaleLanguage) {

            case 0:
                break;

            case 1:
                localeSet = "ar";
                break;
            case 2:
                localeSet = "ar";
                break;
            case 3:
                localeSet = "en";
                break;
            case 4:
                localeSet = "en";
                break;
            case 5:
                localeSet = "tr";
                break;
            case 6:
                localeSet = "fr";
                break;
            case 7:
                localeSet = "zh";
                break;
            case 8:
                localeSet = "zh";
                break;
            case 9:
                localeSet = "ur";
                break;
            case 10:
                localeSet = "hi";
                break;
            case 11:
                localeSet = "ru";
                break;


        }


        if (!localeSet.isEmpty()) {
            setAppLocale(localeSet);
        }

    }


    void showAbout() {
        startActivity(new Intent(MainActivity.this, AboutApp.class));
    }

    void CapabilitiesInstructions() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
        alertDialog.setTitle(getString(R.string.capabilities_instructions));
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setMessage(getString(R.string.about_msg_dev));
        alertDialog.setPositiveButton(getString(R.string.about_click), null);
        alertDialog.show();
    }


    private void requestPermission() {
        // From Android 11 all-files access is granted in system settings instead of a runtime
        // dialog. The per-app screen is tried first, and the general list is used if launching it
        // throws. The result comes back through storageActivityResultLauncher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.fromParts("package", MainActivity.this.getPackageName(), null);
                intent.setData(uri);
                storageActivityResultLauncher.launch(intent);
            } catch (Exception e) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                storageActivityResultLauncher.launch(intent);
            }


        } else {

            // Below Android 11 the answer arrives in onRequestPermissionsResult under
            // STORAGE_PERMISSION_CODE.
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
        }

    }

    /**
     * From Android 11 only all-files access counts; below it, both read and write must be granted.
     */
    public boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();

        } else {
            int write = ContextCompat.checkSelfPermission(MainActivity.this, WRITE_EXTERNAL_STORAGE);
            int read = ContextCompat.checkSelfPermission(MainActivity.this, READ_EXTERNAL_STORAGE);

            return write == PackageManager.PERMISSION_GRANTED && read == PackageManager.PERMISSION_GRANTED;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION_CODE) {
            // An empty result array means the request was interrupted, so nothing is shown and
            // startApp is not called.
            if (grantResults.length > 0) {
                boolean wtite = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                // grantResults follows the order of the requested array: index 0 is write and
                // index 1 is read.
                boolean reade = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                if (wtite && reade) {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.permission_granted), Toast.LENGTH_SHORT).show();
                    // startApp runs only when both permissions are granted.
                    startApp();

                } else {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();

                }
            }
        }
    }

    private void msgDialogPermission() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
        alertDialog.setTitle(getString(R.string.app_name));
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setMessage(getString(R.string.msg_dialog_permission));
        alertDialog.setPositiveButton(getString(R.string.about_click), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                requestPermission();
            }
        });
        alertDialog.setNegativeButton(getString(R.string.btn_Cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Dismisses the dialog without requesting any permission.
                        dialog.cancel();
                    }
                });
        alertDialog.show();
    }


    void testingMyCode() {
        List<Pair<String, String>> pairList = new ArrayList<Pair<String, String>>();
        pairList.clear();
        Pair<String, String> pair1 = new Pair<>("chn", "12");
        Pair<String, String> pair2 = new Pair<>("cmn", "52");
        Pair<String, String> pair3 = new Pair<>("cmn", "51");
        Pair<String, String> pair4 = new Pair<>("com", "32");
        Pair<String, String> pair5 = new Pair<>("cmn", "51");
        pairList.add(pair1);
        pairList.add(pair2);
        pairList.add(pair3);
        pairList.add(pair4);
        pairList.add(pair5);


        int difs = 0, sams = 0;
        for (int m = 0; m < pairList.size(); m++) {
            if (pairList.get(m).first.equals("cmn")) {
                difs++;
                if (pairList.get(m).second.equals(51)) {
                    sams++;
                }
            }
        }


        Toast.makeText(this, pairList.get(2) + "dif = " + difs + "sam = " + sams, Toast.LENGTH_SHORT).show();

    }


    /**
     * Reorders listAppsMain in place, with copied apps first and each group newest first. Copied
     * A(10), not copied B(30) and copied C(20) become C, A, B. The two tests are complements, so
     * every app lands in exactly one group.
     */
    void CollectionsCopyLastInstall() {
        ArrayList<App> list_copied_apps = new ArrayList<>();
        ArrayList<App> list_not_copied_apps = new ArrayList<>();
        ArrayList<App> old_list_apps = new ArrayList<>();
        list_copied_apps.clear();
        list_not_copied_apps.clear();
        old_list_apps.clear();
        for (int i = 0; i < listAppsMain.size(); i++) {
            if (listAppsMain.get(i).isInCopyFolder_App())
                list_copied_apps.add(listAppsMain.get(i));
            if (!listAppsMain.get(i).isInCopyFolder_App())
                list_not_copied_apps.add(listAppsMain.get(i));
        }


        // Collections.sort is stable, so apps with equal install times keep the order they had in
        // listAppsMain.
        java.util.Collections.sort(list_copied_apps, sDisplayFirstInstallTimeDessendingComparator);
        java.util.Collections.sort(list_not_copied_apps, sDisplayFirstInstallTimeDessendingComparator);


        for (int i = 0; i < list_copied_apps.size(); i++) {
            old_list_apps.add(list_copied_apps.get(i));
        }
        for (int i = 0; i < list_not_copied_apps.size(); i++) {
            old_list_apps.add(list_not_copied_apps.get(i));
        }

        // The field is refilled rather than reassigned, so it still refers to the same list object
        // that was handed to appAdapter at construction.
        listAppsMain.clear();
        listAppsMain.addAll(old_list_apps);

    }


    /**
     * Leaves listAppsMain untouched and builds the same ordering into a fresh list.
     */
    void CollectionsCopyLastInstallOrg() {
        ArrayList<App> list_copied_apps = new ArrayList<>();
        ArrayList<App> list_not_copied_apps = new ArrayList<>();
        ArrayList<App> old_list_apps;
        list_copied_apps.clear();
        list_not_copied_apps.clear();
        old_list_apps = new ArrayList<>();
        old_list_apps.clear();
        for (int i = 0; i < listAppsMain.size(); i++) {
            if (listAppsMain.get(i).isInCopyFolder_App())
                list_copied_apps.add(listAppsMain.get(i));
            if (!listAppsMain.get(i).isInCopyFolder_App())
                list_not_copied_apps.add(listAppsMain.get(i));
        }


        java.util.Collections.sort(list_copied_apps, sDisplayFirstInstallTimeDessendingComparator);
        java.util.Collections.sort(list_not_copied_apps, sDisplayFirstInstallTimeDessendingComparator);


        for (int i = 0; i < list_copied_apps.size(); i++) {
            old_list_apps.add(list_copied_apps.get(i));
        }
        for (int i = 0; i < list_not_copied_apps.size(); i++) {
            old_list_apps.add(list_not_copied_apps.get(i));
        }

        // Replaces the appAdapter field; a view still bound to the previous adapter is not changed
        // here.
        appAdapter = new AppAdapter(MainActivity.this, old_list_apps, this);

    }


    /**
     * Orders apps by first install time, newest first: o1 older than o2 returns 1, so o1 goes
     * after o2. With times 100 and 200, the app at 200 comes first. Equal times return 0.
     */
    private static final Comparator<App> sDisplayFirstInstallTimeDessendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(App o1, App o2) {
            if (o1.getFirstInstallTime_App() < o2.getFirstInstallTime_App()) {
                return 1;
            }
            return (o1.getFirstInstallTime_App() > o2.getFirstInstallTime_App()) ? -1 : 0;
        }
    };


    private void playMyVideo() {
    }

    private void stopMyVideo() {
    }

    void copyForProgress() {
    }

    void fill_Data() {
    }

    // Throws the given throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable pass without a throws clause. The return
        // type allows callers to write "throw rethrow$(e)".
        throw (T) thrown;
    }


    class MyTask extends AsyncTask<String, Integer, Void> {


        /**
         * Runs on the UI thread before the background work, so it can touch views and reset the
         * progress state.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            int numberAppForProgress = 0;

            if (listAppsMain.size() > 0) {
                listAppsMain.clear();
            }

            txtTital.setText("");

            rel_progress.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            textProgress.setVisibility(View.VISIBLE);
            textProgress2.setVisibility(View.VISIBLE);

            textProgress2.setText(getResources().getString(R.string.please_wait_refresh));
            progressNumber = 0;
            progressBar.setProgress(0);

            // progress_names_apps is refilled by mothabbatForProgress only in this case; the
            // copy-folder and SD cases reuse its current contents. If no case matches, the bar's
            // max is left as it was.
            if (numKindApp < 3 && !getApkInCopyFolder && !getApkOnSd) {
                mothabbatForProgress();
                numberAppForProgress = progress_names_apps.size();
                progressBar.setMax(numberAppForProgress);
            }
            if (numKindApp == 3 && getApkInCopyFolder) {
                numberAppForProgress = progress_names_apps.size();
                progressBar.setMax(numberAppForProgress);
            }
            if (numKindApp == 4 && getApkOnSd) {
                numberAppForProgress = progress_names_apps.size();
                progressBar.setMax(numberAppForProgress);
            }


        }
    }

}
