package com.solsano.shareapplications;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.View;
import android.widget.Filterable;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainActivity extends AppCompatActivity implements Filterable, RecyclerViewOnItemClick {


    /**
     * These are built once when the class loads, and the package name is appended to them
     * directly, so they must end in a slash.
     */
    public static String pathSizeData = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/";
    public static String pathSizeObb = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/obb/";


    @SuppressWarnings("FieldMayBeFinal")
    private static final Comparator<App> sDisplayNameAssendingComparator = new Comparator<App>() {
        // The collator takes the default locale when the class is initialized. The comparator is
        // static, so a later locale change is not picked up.
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(App mphase1, App mphase) {
            return collator.compare(mphase1.getName_App(), mphase.getName_App());
        }
    };
    @SuppressWarnings("FieldMayBeFinal")
    private static final Comparator<App> sDisplayNameDessendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(App mphase1, App mphase) {
            return collator.compare(mphase.getName_App(), mphase1.getName_App());
        }
    };
    private static final Comparator<App> sDisplaySizeAssendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(App mphase1, App mphase) {
            // The explicit three-way test avoids subtracting longs, because casting that
            // difference to int can overflow and flip the sign.
            return mphase1.getTotal_size_App() > mphase.getTotal_size_App() ? 1
                    : mphase1.getTotal_size_App() < mphase.getTotal_size_App() ? -1 : 0;
        }
    };
    private static final Comparator<App> sDisplaySizeDessendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(App mphase1, App mphase) {
            return mphase1.getTotal_size_App() < mphase.getTotal_size_App() ? 1
                    : mphase1.getTotal_size_App() > mphase.getTotal_size_App() ? -1 : 0;
        }
    };
    private static final Comparator<App> sDisplayFirstInstallTimeAssendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(App mphase1, App mphase) {
            return mphase1.getFirstInstallTime_App() > mphase.getFirstInstallTime_App() ? 1
                    : mphase1.getFirstInstallTime_App() < mphase.getFirstInstallTime_App() ? -1 : 0;
        }
    };
    private static final Comparator<App> sDisplayFirstInstallTimeDessendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(App mphase1, App mphase) {
            return mphase1.getFirstInstallTime_App() < mphase.getFirstInstallTime_App() ? 1
                    : mphase1.getFirstInstallTime_App() > mphase.getFirstInstallTime_App() ? -1 : 0;
        }
    };

    private static final Comparator<App> sDisplayCopyAssendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(App mphase1, App mphase) {
            // Puts apps with a higher getNumComparator_App value first.
            return mphase1.getNumComparator_App() < mphase.getNumComparator_App() ? 1
                    : mphase1.getNumComparator_App() > mphase.getNumComparator_App() ? -1 : 0;
        }
    };
    private static final Comparator<App> sDisplayCopyDessendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(App mphase1, App mphase) {
            // Puts apps with a lower getNumComparator_App value first.
            return mphase1.getNumComparator_App() > mphase.getNumComparator_App() ? 1
                    : mphase1.getNumComparator_App() < mphase.getNumComparator_App() ? -1 : 0;
        }
    };

    int numSort = 0;
    List<App> listAppsMain = new ArrayList<>();
    AppAdapter appAdapter = new AppAdapter(MainActivity.this, listAppsMain, this);
    int myFlags = 0;
    RecyclerView recyclerView;
    RelativeLayout rel_progress;
    ProgressBar progressBar;
    TextView textProgress;
    TextView textProgress2;
    int numKindShow = 0;


    String mrsool = "";
    ArrayList<String> arrayListPathsCopy = new ArrayList<>();
    List<Pair> myPairs_Mothabbat = new ArrayList<>();
    List<Pair> myPairs_Copy = new ArrayList<>();
    List<Pair> myPairs_OnSd = new ArrayList<>();


    /**
     * These are static, so every instance of the activity shares them.
     */
    protected static int numKindApp = 0;
    protected static int num_Grid = 0;


    // Builds the list from the APK copies found in the copy folders.
    void fill_Data_Copy() {

        // The loop below reads arrayListPathsCopy and the three pair lists, so anything that fills
        // them has to run before it.
        mothabbat();
        find_Path_All_Copy();
        fill_Package_Copies();

        find_Path_All_OnSd();
        fill_Package_OnSd();

        // Entries are appended. Nothing here clears listAppsMain, so a second call without
        // clearing it lists every copy twice.
        for (int i = 0; i < arrayListPathsCopy.size(); i++) {

            String toString = arrayListPathsCopy.get(i).toString();
            File file = new File(toString);
            PackageManager packageManager = getPackageManager();


            // The suffix test is case-sensitive, so a file ending in ".APK" is skipped.
            if (file.getPath().endsWith(".apk")) {

                String apkPath = file.getPath();
                PackageInfo packageInfo = getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);


                // getPackageArchiveInfo returns null for a file it cannot parse, and such a file
                // is left out of the list.
                if (packageInfo != null) {


                    ApplicationInfo appInfo = packageInfo.applicationInfo;
                    // Pointing sourceDir and publicSourceDir at the archive lets loadIcon and
                    // getApplicationLabel read resources from the APK file itself. Without it an
                    // archive that is not installed gets a default icon and label.
                    appInfo.sourceDir = apkPath;
                    appInfo.publicSourceDir = apkPath;
                    Drawable icon = appInfo.loadIcon(getPackageManager());
                    String appName = String.valueOf(packageManager.getApplicationLabel(appInfo));
                    if (appName.isEmpty()) {
                        appName = appInfo.name;
                    }
                    String versionName = packageInfo.versionName;
                    int versionCode = packageInfo.versionCode;
                    String packageName = appInfo.packageName;
                    boolean isSystem;
                    // isSystem is true whenever no launch intent is found. That also holds for an
                    // archive whose package is not installed.
                    isSystem = !(packageManager.getLaunchIntentForPackage(appInfo.packageName) != null && !packageManager.getLaunchIntentForPackage(appInfo.packageName).equals(""));

                    // For a copy the size is only the archive length. Data and obb stay 0, so
                    // total_size equals sizeApk.
                    long sizeApk = new File(appInfo.sourceDir).length();
                    long getSizeData = 0;
                    long getSizeObb = 0;
                    long total_size = sizeApk + getSizeData + getSizeObb;

                    String toString2 = appInfo.sourceDir;
                    String dataDir = appInfo.dataDir;
                    boolean apk_InBackup = false;
                    boolean data_InBackup = false;
                    int apk_NumCopy = 0;
                    int data_NumCopy = 0;
                    int apk_HasCopy = 0;

                    boolean isOnSd_Apk = false;
                    boolean isOnSd_Data = false;
                    int apk_NumOnSd = 0;
                    int data_NumOnSd = 0;

                    int TotalCopy = 0;
                    int minSdkVersion = 0;
                    int targetSdkVersion = appInfo.targetSdkVersion;

                    long firstInstallTime_App = packageInfo.firstInstallTime;
                    long lastUpdateTime_App = packageInfo.lastUpdateTime;

                    String permissions = getPermissionsByPackageName(packageName);
                    String activities = getActivitiesByPackageName(packageName);
                    String services = getServicesByPackageName(packageName);
                    String receivers = getReceiversByPackageName(packageName);
                    String providers = getProvidersByPackageName(packageName);
                    String features = null;
                    // Below API 23 features stays null and is passed to App as null.
                    if (Build.VERSION.SDK_INT >= 23) {
                        features = getFeaturesByPackageName(packageName);
                    }

                    // data_InBackup is set on any package match, and apk_InBackup only when the
                    // version matches too.
                    for (int j = 0; j < myPairs_Mothabbat.size(); j++) {
                        if (myPairs_Mothabbat.get(j).first.equals(packageName)) {
                            data_InBackup = true;
                            // second is compared with equals against the boxed int versionCode, so
                            // it matches only an Integer of the same value. A Long of equal value
                            // never matches.
                            if (myPairs_Mothabbat.get(j).second.equals(versionCode)) {
                                apk_InBackup = true;
                            }
                        }
                    }

                    boolean apkIsCopy = false;

                    // A pair with the same package and version adds to apk_NumCopy, and one with
                    // another version adds to data_NumCopy. For pairs of versions 5, 5 and 4
                    // against versionCode 5 this gives 2 and 1.
                    for (int j = 0; j < myPairs_Copy.size(); j++) {
                        if (myPairs_Copy.get(j).first.equals(packageName)) {

                            if (myPairs_Copy.get(j).second.equals(versionCode)) {
                                apk_NumCopy++;
                            } else {
                                data_NumCopy++;
                            }
                            apkIsCopy = true;
                            apk_HasCopy = 1;
                        }
                    }


                    // isOnSd_Data is set on any package match, and isOnSd_Apk only when the
                    // version matches too.
                    for (int j = 0; j < myPairs_OnSd.size(); j++) {
                        if (myPairs_OnSd.get(j).first.equals(packageName)) {

                            if (myPairs_OnSd.get(j).second.equals(versionCode)) {
                                apk_NumOnSd++;
                                isOnSd_Apk = true;
                            } else {
                                data_NumOnSd++;
                            }
                            isOnSd_Data = true;

                        }
                    }


                    // With the counts from the loops above, pairs of versions 5, 5 and 4 and no
                    // on-SD pairs give 2 + 1 + 0 + 0 = 3.
                    TotalCopy = apk_NumCopy + data_NumCopy + apk_NumOnSd + data_NumOnSd;

                    // ApplicationInfo.minSdkVersion exists only from API 24. Earlier releases
                    // report 0.
                    if (Build.VERSION.SDK_INT >= 24) {
                        minSdkVersion = appInfo.minSdkVersion;
                    } else {
                        minSdkVersion = 0;
                    }

                    // i is the index in arrayListPathsCopy, so skipped files leave gaps in these
                    // ids. fill_DataAAA passes 0 in the last slot where this passes 3.
                    listAppsMain.add(new App(i, icon, appName, versionName,
                            versionCode, packageName, isSystem,
                            sizeApk, getSizeData, getSizeObb, total_size,
                            toString2, dataDir, false, data_InBackup, apkIsCopy, apk_NumCopy, data_NumCopy, apk_InBackup, apk_HasCopy, isOnSd_Data, apk_NumOnSd, data_NumOnSd, isOnSd_Apk, TotalCopy, minSdkVersion, targetSdkVersion, firstInstallTime_App, lastUpdateTime_App, permissions, activities, services, receivers, providers, features, 3));
                }

            }

        }


        // The stored sort_index defaults to numSort when unset. Values outside 0 to 8 leave the
        // list in path order.
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 0) {
            Collections.sort(listAppsMain, sDisplayNameAssendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 1) {
            Collections.sort(listAppsMain, sDisplayNameDessendingComparator);
        }

        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 2) {
            Collections.sort(listAppsMain, sDisplaySizeAssendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 3) {
            Collections.sort(listAppsMain, sDisplaySizeDessendingComparator);
        }

        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 4) {
            Collections.sort(listAppsMain, sDisplayFirstInstallTimeAssendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 5) {
            Collections.sort(listAppsMain, sDisplayFirstInstallTimeDessendingComparator);
        }

        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 6) {
            Collections.sort(listAppsMain, sDisplayCopyAssendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 7) {
            Collections.sort(listAppsMain, sDisplayCopyDessendingComparator);
        }

        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 8) {
            Collections.sort(listAppsMain, sDisplayCopyAssendingComparator);
            // Collections.sort is stable, so sorting by copy count first and then by install time
            // keeps the copy order among apps with the same install time.
            Collections.sort(listAppsMain, sDisplayFirstInstallTimeDessendingComparator);
        }


        // grid_index 0, 1 and 2 give 2, 3 and 4 columns, and 3 gives a single list. Any other
        // value keeps the current layout manager and leaves num_Grid unchanged.
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 0) {
            num_Grid = 0;
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
        }

        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 1) {
            num_Grid = 1;
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
        }

        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 2) {
            num_Grid = 2;
            GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
        }

        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 3) {
            num_Grid = 3;
            LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
        }


        recyclerView.setAdapter(appAdapter);
        // Reapplies the current query after the list is built. mrsool starts as an empty string.
        getFilter().filter(mrsool);

        // This method sets the layout manager and hides views, so it has to run on the main
        // thread.
        rel_progress.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        textProgress.setVisibility(View.GONE);
        textProgress2.setVisibility(View.GONE);


    }

    void fill_DataAAA() {

        List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            String appName;
            int versionCode;
            String versionName;
            String packageName;
            boolean isSystem = true;
            long sizeApk = 0;
            long getSizeData;
            long getSizeObb;
            long total_size;
            String sourceDir = "appInfo.sourceDir";
            String dataDir = "appInfo.dataDir";
            int minSdkVersion = 0;
            int targetSdkVersion = 0, TotalCopy = 0;
            boolean isYourCopy = false;
            boolean isCopy = false;
            boolean isOnSd = false;
            int numCopy = 0;
            int numOnSd = 0;
            int data_NumCopy = 0;
            int data_NumOnSd = 0;
            int copyFound = 0;


            // Only packages without FLAG_SYSTEM are listed. filter_index is read again for each
            // package, and any value other than 0 adds nothing here.
            if (((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)) {

                if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("filter_index", numKindApp) == 0) {


                    PackageManager packageManager = getPackageManager();
                    Drawable icon = null;
                    boolean isEnabled = false;

                    // loadUnbadgedIcon exists only from API 22. Below that the icon passed to App
                    // stays null.
                    if (Build.VERSION.SDK_INT >= 22) {
                        icon = packageInfo.applicationInfo.loadUnbadgedIcon(packageManager);
                    }


                    appName = packageInfo.applicationInfo.loadLabel(getPackageManager()).toString();

                    try {
                        // The package can be removed between listing and lookup. In that case
                        // versionName falls back to "" and versionCode to 0.
                        versionName = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        versionName = "";
                    }
                    try {
                        versionCode = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0).versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        versionCode = 0;
                    }

                    packageName = packageInfo.packageName;
                    isSystem = !(packageManager.getLaunchIntentForPackage(packageInfo.packageName) != null && !packageManager.getLaunchIntentForPackage(packageInfo.packageName).equals(""));

                    try {
                        // Any failure while measuring the data or obb folder counts as 0. sizeApk
                        // stays 0, so 120 MB of data and no obb give a total_size of 120 MB.
                        getSizeData = getFolderSize(new File((pathSizeData) + packageInfo.packageName));
                    } catch (Exception e) {
                        e.printStackTrace();
                        getSizeData = 0;
                    }

                    try {
                        getSizeObb = getFolderSize(new File((pathSizeObb) + packageInfo.packageName));
                    } catch (Exception e) {
                        e.printStackTrace();
                        getSizeObb = 0;
                    }
                    total_size = sizeApk + getSizeData + getSizeObb;


                    // Here data_NumCopy counts every pair for the package, and numCopy also counts
                    // the same-version ones. For pairs of versions 5, 5 and 4 against versionCode
                    // 5 this gives data_NumCopy 3 and numCopy 2.
                    for (int j = 0; j < myPairs_Copy.size(); j++) {
                        if (myPairs_Copy.get(j).first.equals(packageName)) {
                            data_NumCopy++;
                            if (myPairs_Copy.get(j).second.equals(versionCode)) {
                                numCopy++;
                                isYourCopy = true;
                            }
                            isCopy = true;
                            copyFound = 1;
                        }
                    }

                    for (int j = 0; j < myPairs_OnSd.size(); j++) {
                        if (myPairs_OnSd.get(j).first.equals(packageName)) {
                            data_NumOnSd++;
                            if (myPairs_OnSd.get(j).second.equals(versionCode)) {
                                numOnSd++;
                                isYourCopy = true;
                            }
                            isOnSd = true;

                        }
                    }

                    // With the counts above, same-version pairs are added twice. The 5, 5, 4
                    // example gives a TotalCopy of 5 before any on-SD pairs.
                    TotalCopy = numCopy + data_NumCopy + numOnSd + data_NumOnSd;


                    // The install times stay 0 if the package can no longer be looked up.
                    long firstInstallTime_App = 0;
                    long lastUpdateTime_App = 0;
                    try {
                        firstInstallTime_App = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0).firstInstallTime;

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    try {
                        lastUpdateTime_App = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0).lastUpdateTime;

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }


                    String permissions = getPermissionsByPackageName(packageName);
                    String activities = getActivitiesByPackageName(packageName);
                    String services = getServicesByPackageName(packageName);
                    String receivers = getReceiversByPackageName(packageName);
                    String providers = getProvidersByPackageName(packageName);
                    String features = null;

                    if (Build.VERSION.SDK_INT >= 23) {
                        features = getFeaturesByPackageName(packageName);
                    }
                    myFlags = 0;

                    // i is the index in the installed-package list, so skipped system packages
                    // leave gaps in these ids.
                    listAppsMain.add(new App(i, icon,
                            appName, versionName,
                            versionCode, packageName, isSystem,
                            0, getSizeData, getSizeObb, total_size,
                            sourceDir, dataDir, isEnabled, true, isCopy, numCopy, data_NumCopy, isYourCopy, copyFound, isOnSd, numOnSd, data_NumOnSd, false, TotalCopy, minSdkVersion, targetSdkVersion, firstInstallTime_App, lastUpdateTime_App, permissions, activities, services, receivers, providers, features, myFlags));
                }


            }

        }

        // Only sort indexes 0 to 5 are handled here. Indexes 6, 7 and 8 leave the list in
        // getInstalledPackages order.
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 0) {
            Collections.sort(listAppsMain, sDisplayNameAssendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 1) {
            Collections.sort(listAppsMain, sDisplayNameDessendingComparator);
        }

        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 2) {
            Collections.sort(listAppsMain, sDisplaySizeAssendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 3) {
            Collections.sort(listAppsMain, sDisplaySizeDessendingComparator);
        }

        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 4) {
            Collections.sort(listAppsMain, sDisplayFirstInstallTimeAssendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 5) {
            Collections.sort(listAppsMain, sDisplayFirstInstallTimeDessendingComparator);
        }

        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 0) {
            num_Grid = 0;
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
        }

        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 1) {
            num_Grid = 1;
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
        }

        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 2) {
            num_Grid = 2;
            GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
        }

        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 3) {
            num_Grid = 3;
            LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
        }


        recyclerView.setAdapter(appAdapter);
        getFilter().filter(mrsool);

        rel_progress.setVisibility(View.GONE);
        textProgress.setVisibility(View.GONE);
        textProgress2.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);


    }


}
