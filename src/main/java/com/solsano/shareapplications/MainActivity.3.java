package com.solsano.shareapplications;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Filterable;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Main screen. It lists apps from one of five sources: user, system or all installed apps
 * (numKindApp 0 to 2), the copy folder (3) or APK files found on shared storage (4). The chosen
 * source is stored under the filter_index preference.
 */
public class MainActivity extends AppCompatActivity implements Filterable, RecyclerViewOnItemClick {

    ExtendedFloatingActionButton fabMenu;
    ExtendedFloatingActionButton fabSearch;
    ExtendedFloatingActionButton fabonsd;
    ExtendedFloatingActionButton fabCopies;
    ExtendedFloatingActionButton fabAll;
    ExtendedFloatingActionButton fabSystem;
    ExtendedFloatingActionButton fabUser;

    Animation animFabOpen;
    Animation animFabClose;
    Animation animRrotateForward;
    Animation animRotateBackward;

    boolean isOpenFab = false;

    /**
     * This is resolved once, when the class loads, to the root of shared external storage.
     */
    public static String pathOnSD = Environment
            .getExternalStorageDirectory().getAbsolutePath();
    /**
     * These are static, so the chosen source outlasts a single activity instance within the
     * process.
     */
    protected static boolean getApkOnSd = false;
    protected static boolean getApkInCopyFolder = false;
    protected static int numKindApp = 0;
    public static String pathFolderCopy;

    TextView txtTital, textProgress,textProgress2;
    ProgressBar progressBar;
    RelativeLayout rel_progress;
    ImageButton img_btn_copys;
    ImageButton img_btn_install_apps;
    ImageButton img_btn_system_apps;
    ImageButton img_btn_all_apps;
    ImageButton img_btn_getonsd;
    ImageButton img_btn_searcher;
    ImageButton img_btn_menu;
    ImageView imgFab;
    HorizontalScrollView horizontalScrollView;

    ArrayList<String> progress_names_apps = new ArrayList<String>();

    public int id = 0;

///////////////////////////////////
    private void startApp(){
        // Extracted APKs from an earlier session are removed before anything else, whether or not
        // permission is granted.
        deleteRecursiveFolderShare(new File(getExternalCacheDir() + "/ExtractedApk"));
        myInfoMemory();
        // Without permission no list is loaded. The view resets to user apps (0) only when
        // permission is already held.
        if (checkPermission()) {
            msgWelcome();
            getApkOnSd = false;
            getApkInCopyFolder = false;
            numKindApp = 0;
            SharedPreferences.Editor editSP = PreferenceManager
                    .getDefaultSharedPreferences(this)
                    .edit();
            editSP.putInt("filter_index", numKindApp);
            // commit writes synchronously, so the stored filter_index already matches numKindApp
            // when the reload starts.
            editSP.commit();
            waitHandler();
        } else {
            // Permission not already granted.
            msgDialogPermission();
        }
    }

    // Hide the floating buttons after a delay.
    void countShowButtons() {
        // After 8000 ms (8 s) the buttons close, even if they were already closed.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                closeFab();
            }
        }, 8000);
    }

    private void returnEveryThings() {

        // The copy-folder flag wins over the on-SD flag, and both win over numKindApp. Each branch
        // clears the other flag, so only one source is active at a time.
        if (getApkInCopyFolder) {

            img_btn_install_apps.setImageResource(R.drawable.ic_installperson_24);
            img_btn_system_apps.setImageResource(R.drawable.ic_sys_24);
            img_btn_all_apps.setImageResource(R.drawable.ic_install_apps_24);
            img_btn_copys.setImageResource(R.drawable.ic_copy_24_on);
            img_btn_getonsd.setImageResource(R.drawable.ic_get_on_sd_24);
            img_btn_searcher.setImageResource(R.drawable.ic_search_24);
            img_btn_menu.setImageResource(R.drawable.ic_menu_24);

            getApkOnSd = false;
            numKindApp = 3;

            SharedPreferences.Editor editSP = PreferenceManager
                    .getDefaultSharedPreferences(this)
                    .edit();
            editSP.putInt("filter_index", numKindApp);
            editSP.commit();

            waitHandler();

        } else if (getApkOnSd) {

            img_btn_install_apps.setImageResource(R.drawable.ic_installperson_24);
            img_btn_system_apps.setImageResource(R.drawable.ic_sys_24);
            img_btn_all_apps.setImageResource(R.drawable.ic_install_apps_24);
            img_btn_copys.setImageResource(R.drawable.ic_copy_24);
            img_btn_getonsd.setImageResource(R.drawable.ic_get_on_sd_24_on);
            img_btn_searcher.setImageResource(R.drawable.ic_search_24);
            img_btn_menu.setImageResource(R.drawable.ic_menu_24);

            getApkInCopyFolder = false;

            openFolderGetSD();
            numKindApp = 4;
            SharedPreferences.Editor editSP = PreferenceManager
                    .getDefaultSharedPreferences(this)
                    .edit();
            editSP.putInt("filter_index", numKindApp);
            editSP.commit();

            waitHandler();

        } else {

            // These three checks are separate ifs, not else-ifs. Each one leaves numKindApp
            // unchanged, so at most one of them matches. When numKindApp is 3 or 4 and both flags
            // are false, no button is restyled and only the scroll below can run.
            if (numKindApp == 0) {
                img_btn_install_apps.setImageResource(R.drawable.ic_installperson_24_on);
                img_btn_system_apps.setImageResource(R.drawable.ic_sys_24);
                img_btn_all_apps.setImageResource(R.drawable.ic_install_apps_24);
                img_btn_copys.setImageResource(R.drawable.ic_copy_24);
                img_btn_getonsd.setImageResource(R.drawable.ic_get_on_sd_24);
                img_btn_searcher.setImageResource(R.drawable.ic_search_24);
                img_btn_menu.setImageResource(R.drawable.ic_menu_24);

                fabMenu.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                fabSearch.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                fabonsd.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                fabCopies.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                fabAll.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                fabSystem.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                fabUser.setBackgroundColor(getResources().getColor(R.color.color_fab_tint_on));

                fabMenu.setIcon(getResources().getDrawable(R.drawable.ic_menu_24));
                fabSearch.setIcon(getResources().getDrawable(R.drawable.ic_search_24));
                fabonsd.setIcon(getResources().getDrawable(R.drawable.ic_get_on_sd_24));
                fabCopies.setIcon(getResources().getDrawable(R.drawable.ic_copy_24));
                fabAll.setIcon(getResources().getDrawable(R.drawable.ic_install_apps_24));
                fabSystem.setIcon(getResources().getDrawable(R.drawable.ic_sys_24));
                fabUser.setIcon(getResources().getDrawable(R.drawable.ic_installperson_24_on));

                getApkInCopyFolder = false;
                getApkOnSd = false;
                numKindApp = 0;
                SharedPreferences.Editor editSP = PreferenceManager
                        .getDefaultSharedPreferences(this)
                        .edit();
                editSP.putInt("filter_index", numKindApp);
                editSP.commit();

                waitHandler();
            }

            if (numKindApp == 1) {

                img_btn_install_apps.setImageResource(R.drawable.ic_installperson_24);
                img_btn_system_apps.setImageResource(R.drawable.ic_sys_24_on);
                img_btn_all_apps.setImageResource(R.drawable.ic_install_apps_24);
                img_btn_copys.setImageResource(R.drawable.ic_copy_24);
                img_btn_getonsd.setImageResource(R.drawable.ic_get_on_sd_24);
                img_btn_searcher.setImageResource(R.drawable.ic_search_24);
                img_btn_menu.setImageResource(R.drawable.ic_menu_24);

                fabMenu.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                fabSearch.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                fabonsd.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                fabCopies.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                fabAll.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                fabSystem.setBackgroundColor(getResources().getColor(R.color.color_fab_tint_on));
                fabUser.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));

                fabMenu.setIcon(getResources().getDrawable(R.drawable.ic_menu_24));
                fabSearch.setIcon(getResources().getDrawable(R.drawable.ic_search_24));
                fabonsd.setIcon(getResources().getDrawable(R.drawable.ic_get_on_sd_24));
                fabCopies.setIcon(getResources().getDrawable(R.drawable.ic_copy_24));
                fabAll.setIcon(getResources().getDrawable(R.drawable.ic_install_apps_24));
                fabSystem.setIcon(getResources().getDrawable(R.drawable.ic_sys_24_on));
                fabUser.setIcon(getResources().getDrawable(R.drawable.ic_installperson_24));

                getApkInCopyFolder = false;
                getApkOnSd = false;
                numKindApp = 1;
                SharedPreferences.Editor editSP = PreferenceManager
                        .getDefaultSharedPreferences(this)
                        .edit();
                editSP.putInt("filter_index", numKindApp);
                editSP.commit();

                waitHandler();
            }

            if (numKindApp == 2) {
                img_btn_install_apps.setImageResource(R.drawable.ic_installperson_24);
                img_btn_system_apps.setImageResource(R.drawable.ic_sys_24);
                img_btn_all_apps.setImageResource(R.drawable.ic_install_apps_24_on);
                img_btn_copys.setImageResource(R.drawable.ic_copy_24);
                img_btn_getonsd.setImageResource(R.drawable.ic_get_on_sd_24);
                img_btn_searcher.setImageResource(R.drawable.ic_search_24);
                img_btn_menu.setImageResource(R.drawable.ic_menu_24);
                fabMenu.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                fabSearch.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                fabonsd.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                fabCopies.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                fabAll.setBackgroundColor(getResources().getColor(R.color.color_fab_tint_on));
                fabSystem.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                fabUser.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));

                fabMenu.setIcon(getResources().getDrawable(R.drawable.ic_menu_24));
                fabSearch.setIcon(getResources().getDrawable(R.drawable.ic_search_24));
                fabonsd.setIcon(getResources().getDrawable(R.drawable.ic_get_on_sd_24));
                fabCopies.setIcon(getResources().getDrawable(R.drawable.ic_copy_24));
                fabAll.setIcon(getResources().getDrawable(R.drawable.ic_install_apps_24_on));
                fabSystem.setIcon(getResources().getDrawable(R.drawable.ic_sys_24));
                fabUser.setIcon(getResources().getDrawable(R.drawable.ic_installperson_24));

                getApkInCopyFolder = false;
                getApkOnSd = false;
                numKindApp = 2;
                SharedPreferences.Editor editSP = PreferenceManager
                        .getDefaultSharedPreferences(this)
                        .edit();
                editSP.putInt("filter_index", numKindApp);
                editSP.commit();
                waitHandler();
            }
            // Shapes 1 and 2 use the scrolling button row. The scroll is posted because getLeft
            // and getTop are still 0 before the row has been laid out.
            if (PreferenceManager
                    .getDefaultSharedPreferences(this)
                    .getInt("shape_index", 0) == 1) {

                horizontalScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        View child = findViewById(R.id.img_btn_installapps);
                        int x = child.getLeft();
                        int y = child.getTop();
                        horizontalScrollView.scrollTo(x, y);
                    }
                });

            } else if (PreferenceManager
                    .getDefaultSharedPreferences(this)
                    .getInt("shape_index", 0) == 2) {

                horizontalScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        View child = findViewById(R.id.img_btn_installapps);
                        int x = child.getLeft();
                        int y = child.getTop();
                        horizontalScrollView.scrollTo(x, y);
                    }
                });

            }
        }
    }

    public void showProgressbarBBcc() {
        progressBar.setProgress(0);

        Thread progressThread = new Thread() {

            @Override
            public void run() {
                int i = 0;
                while (i < 100) {
                    try {
                        // This takes 20 steps of 5, one per second, so the bar reaches 100 after
                        // about 20 s. An interrupt is only printed and the loop keeps going.
                        sleep(1000);
                        i += 5;
                        progressBar.setProgress(i);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        progressThread.start();
    }

    private int progressNumber = 0;
    /**
     * This is created while the activity is constructed, so it is bound to the main looper.
     * Runnables posted to it may touch views.
     */
    Handler handler = new Handler();

    public void waitHandlerOrig() {


        // The list is emptied before reloading so entries from the previous source do not mix in.
        if (listAppsMain.size() > 0) {
            listAppsMain.clear();
        }
        txtTital.setText("");
        rel_progress.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        textProgress.setVisibility(View.VISIBLE);
        textProgress2.setVisibility(View.VISIBLE);



        // Fake progress; the list is loaded when it is almost full.
        progressNumber = 0;

        new Thread(new Runnable() {
            public void run() {

                // This counts from 1 to 100, one step every 40 ms, so the bar fills in about 4 s.
                // Each step is drawn through the handler, never from this thread.
                while (progressNumber < 100) {
                    progressNumber += 1;

                    handler.post(new Runnable() {
                        public void run() {

                            progressBar.setProgress(progressNumber);
                            textProgress.setText(progressBar.getProgress() + "%");
                            textProgress2.setText(getResources().getString(R.string.please_wait_refresh));
                            // The list is filled only once, on the step where the bar is one short
                            // of its maximum. If the maximum is 100, that is step 99, about 4 s in
                            // (99 × 40 ms).
                            if (progressNumber == progressBar.getMax() - 1) {

                                if (getApkInCopyFolder) {
                                    fill_Data_Copy();

                                } else if (getApkOnSd) {

                                    fill_Data_OnSd();

                                } else {

                                    fill_Data();
                                }

                                textTitle();


                            }

                        }
                    });

                    try {
                        Thread.sleep(40);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    public void waitHandler22() {


        if (listAppsMain.size() > 0) {
            listAppsMain.clear();
        }
        rel_progress.setVisibility(View.GONE);
        textProgress.setVisibility(View.GONE);
        textProgress2.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);


        // Unlike waitHandlerOrig, this loads the list at once on the calling thread, with the
        // progress views hidden.
        if (getApkInCopyFolder) {
            fill_Data_Copy();

        } else if (getApkOnSd) {

            fill_Data_OnSd();

        } else {

            fill_Data();
        }

        textTitle();

    }

    public void waitHandler() {


        // id is reset to 0 before every MyTask run.
        id = 0;
        new MyTask().execute();

    }

    //////////////////////////////////////
    int num_defaultShared = 0;
    List<App> listAppsMain = new ArrayList<App>();


    ArrayList<String> arrayListPathsCopy = new ArrayList<String>();
    ArrayList<String> arrayListPathsOnSD = new ArrayList<String>();
    ArrayList<String> arrayListPaths_Copy_OnSd = new ArrayList<String>();

    void defShared(){

        // A missing key reads as 0, which equals num_defaultShared, so a fresh install gets these
        // defaults. Writing def_shared = 1 keeps them from being applied again.
        if (PreferenceManager
                .getDefaultSharedPreferences(this)
                .getInt("def_shared", 0) == num_defaultShared) {
            SharedPreferences.Editor editSP = PreferenceManager
                    .getDefaultSharedPreferences(this)
                    .edit();
            editSP.putBoolean("welcome", false);
            editSP.putBoolean("version", true);
            editSP.putBoolean("package", true);
            editSP.putBoolean("size", true);

            editSP.putBoolean("animation", true);
            editSP.putBoolean("select_index", false);
            editSP.putInt("theme_index", 0);
            editSP.putInt("shape_index", 0);
            editSP.putInt("grid_index", 0);
            editSP.putInt("sort_index", 0);
            editSP.putInt("filter_index", 0);
            editSP.putInt("hewar_index", 0);
            editSP.putInt("language_index", 0);
            editSP.putInt("def_shared", 1);
            editSP.commit();

        }

    }
    private void closeFab() {

        imgFab.startAnimation(animRrotateForward);

        fabMenu.startAnimation(animFabClose);
        fabSearch.startAnimation(animFabClose);
        fabonsd.startAnimation(animFabClose);
        fabCopies.startAnimation(animFabClose);
        fabAll.startAnimation(animFabClose);
        fabSystem.startAnimation(animFabClose);
        fabUser.startAnimation(animFabClose);
        // Hidden buttons are made unclickable so they cannot take taps. isOpenFab lets
        // animateFabXXX toggle the correct way.
        fabMenu.setClickable(false);
        fabSearch.setClickable(false);
        fabonsd.setClickable(false);
        fabCopies.setClickable(false);
        fabAll.setClickable(false);
        fabSystem.setClickable(false);
        fabUser.setClickable(false);
        fabMenu.setVisibility(View.GONE);
        fabSearch.setVisibility(View.GONE);
        fabonsd.setVisibility(View.GONE);
        fabCopies.setVisibility(View.GONE);
        fabAll.setVisibility(View.GONE);
        fabSystem.setVisibility(View.GONE);
        fabUser.setVisibility(View.GONE);
        isOpenFab = false;

    }

    private void openFab() {

        imgFab.startAnimation(animRotateBackward);

        // Visibility is set before the animation starts so that the open animation is drawn.
        fabMenu.setVisibility(View.VISIBLE);
        fabSearch.setVisibility(View.VISIBLE);
        fabonsd.setVisibility(View.VISIBLE);
        fabCopies.setVisibility(View.VISIBLE);
        fabAll.setVisibility(View.VISIBLE);
        fabSystem.setVisibility(View.VISIBLE);
        fabUser.setVisibility(View.VISIBLE);

        fabMenu.startAnimation(animFabOpen);
        fabSearch.startAnimation(animFabOpen);
        fabonsd.startAnimation(animFabOpen);
        fabCopies.startAnimation(animFabOpen);
        fabAll.startAnimation(animFabOpen);
        fabSystem.startAnimation(animFabOpen);
        fabUser.startAnimation(animFabOpen);

        fabMenu.setClickable(true);
        fabSearch.setClickable(true);
        fabonsd.setClickable(true);
        fabCopies.setClickable(true);
        fabAll.setClickable(true);
        fabSystem.setClickable(true);
        fabUser.setClickable(true);
        isOpenFab = true;

    }


    private void animateFabXXX() {
        int shape_index = PreferenceManager
                .getDefaultSharedPreferences(this)
                .getInt("shape_index", 0);
        // Only shape 0 uses the floating buttons. For any other shape this method does nothing.
        if (shape_index == 0) {
        if (isOpenFab) {
            imgFab.startAnimation(animRrotateForward);

            fabMenu.startAnimation(animFabClose);
            fabSearch.startAnimation(animFabClose);
            fabonsd.startAnimation(animFabClose);
            fabCopies.startAnimation(animFabClose);
            fabAll.startAnimation(animFabClose);
            fabSystem.startAnimation(animFabClose);
            fabUser.startAnimation(animFabClose);
            fabMenu.setClickable(false);
            fabSearch.setClickable(false);
            fabonsd.setClickable(false);
            fabCopies.setClickable(false);
            fabAll.setClickable(false);
            fabSystem.setClickable(false);
            fabUser.setClickable(false);
            fabMenu.setVisibility(View.GONE);
            fabSearch.setVisibility(View.GONE);
            fabonsd.setVisibility(View.GONE);
            fabCopies.setVisibility(View.GONE);
            fabAll.setVisibility(View.GONE);
            fabSystem.setVisibility(View.GONE);
            fabUser.setVisibility(View.GONE);
            isOpenFab = false;

        } else {

            imgFab.startAnimation(animRotateBackward);

            fabMenu.setVisibility(View.VISIBLE);
            fabSearch.setVisibility(View.VISIBLE);
            fabonsd.setVisibility(View.VISIBLE);
            fabCopies.setVisibility(View.VISIBLE);
            fabAll.setVisibility(View.VISIBLE);
            fabSystem.setVisibility(View.VISIBLE);
            fabUser.setVisibility(View.VISIBLE);

            fabMenu.startAnimation(animFabOpen);
            fabSearch.startAnimation(animFabOpen);
            fabonsd.startAnimation(animFabOpen);
            fabCopies.startAnimation(animFabOpen);
            fabAll.startAnimation(animFabOpen);
            fabSystem.startAnimation(animFabOpen);
            fabUser.startAnimation(animFabOpen);
            fabMenu.setClickable(true);
            fabSearch.setClickable(true);
            fabonsd.setClickable(true);
            fabCopies.setClickable(true);
            fabAll.setClickable(true);
            fabSystem.setClickable(true);
            fabUser.setClickable(true);
            isOpenFab = true;
        }
        }
    }

    //give whatever level you wanna start with
    public void listDirectory_Copy_OnSd(String path, int level) {

        File[] fileArray = new File(path).listFiles();

        // listFiles returns null for an unreadable path or one that is not a directory. Such a
        // path adds nothing.
        if (fileArray != null && fileArray.length > 0) {
            for (File file : fileArray) {
                if (file.isDirectory()) {
                    listDirectory_Copy_OnSd(file.getAbsolutePath(), level + 1);  //call recursively
                } else {
                    String fullFilePath = file.getAbsolutePath();

                    // The match is case-sensitive, so a file ending in ".APK" is not collected.
                    if (file.getAbsolutePath().endsWith(".apk")) {
                        arrayListPaths_Copy_OnSd.add(fullFilePath);
                    }

                }
            }
        }
    }

    public void listDirectory_OnSd(String path, int level) {
        File[] fileArray = new File(path).listFiles();

        if (fileArray != null && fileArray.length > 0) {
            for (File file : fileArray) {
                if (file.isDirectory()) {
                    listDirectory_OnSd(file.getAbsolutePath(), level + 1);  //call recursively
                } else {
                    String fullFilePath = file.getAbsolutePath();

                    if (file.getAbsolutePath().endsWith(".apk")) {
                        arrayListPathsOnSD.add(fullFilePath);
                        // The find_Path_* methods clear only the path lists, so the names here
                        // build up across walks.
                        String appslabel = file.getName();
                        progress_names_apps.add(appslabel);
                    }

                }
            }
        }
    }

    //give whatever level you wanna start with
    public void listDirectory_Copy(String path, int level) {

        File[] fileArray = new File(path).listFiles();

        if (fileArray != null && fileArray.length > 0) {
            for (File file : fileArray) {
                if (file.isDirectory()) {
                    listDirectory_Copy(file.getAbsolutePath(), level + 1);  //call recursively
                } else {
                    String fullFilePath = file.getAbsolutePath();

                    if (file.getAbsolutePath().endsWith(".apk")) {
                        arrayListPathsCopy.add(fullFilePath);
                        String appslabel = file.getName();
                        progress_names_apps.add(appslabel);
                    }

                }
            }
        }
    }

    private void find_Path_All_Copy_OnSd() {

        arrayListPaths_Copy_OnSd.clear();
        // This walks all of shared storage from its root, so its run time grows with the number of
        // files there.
        listDirectory_Copy_OnSd(pathOnSD,0);
    }
    private void find_Path_All_OnSd() {

        arrayListPathsOnSD.clear();

        listDirectory_OnSd(pathOnSD,0);


        }

    private void find_Path_All_Copy() {

        arrayListPathsCopy.clear();
        // pathFolderCopy must be set before this runs, because new File(null) throws
        // NullPointerException.
        listDirectory_Copy(pathFolderCopy,0);


    }

    /**
     * Layout: Status_size holds the count, and Status_0 through Status_(n-1) hold the paths in
     * list order. Keys left over from a longer earlier save stay stored but are ignored, because
     * the size bounds the read.
     */
    public boolean saveArray()
    {
        SharedPreferences.Editor  mEdit1 = PreferenceManager.getDefaultSharedPreferences(this).edit();
        mEdit1.putInt("Status_size", arrayListPathsCopy.size());

        for(int i=0;i<arrayListPathsCopy.size();i++)
        {
            mEdit1.remove("Status_" + i);
            mEdit1.putString("Status_" + i, arrayListPathsCopy.get(i));
        }
        return mEdit1.commit();
    }

    public void loadArray(Context mContext)
    {
        SharedPreferences mSharedPreference1 = PreferenceManager.getDefaultSharedPreferences(mContext);
        arrayListPathsCopy.clear();
        int size = mSharedPreference1.getInt("Status_size", 0);

        // This reads exactly Status_size entries. A missing Status_i key adds null to the list
        // instead of being skipped.
        for(int i=0;i<size;i++)
        {
            arrayListPathsCopy.add(mSharedPreference1.getString("Status_" + i, null));
        }
    }



}
