package com.solsano.shareapplications;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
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

/**
 * Activity that lists APK files as App entries. appAdapter is built on listAppsMain at field
 * initialisation, and both fill methods add to that list and then attach the adapter.
 */
public class MainActivity extends AppCompatActivity implements Filterable ,RecyclerViewOnItemClick{

    public static String pathFolderCopy;
    /**
     * Mirrors grid_index: 0, 1 and 2 are 2-, 3- and 4-column grids, and 3 is a single-column list.
     */
    protected static int num_Grid = 0;
    RecyclerView recyclerView;
    RelativeLayout rel_progress;
    TextView textProgress ;
    TextView textProgress2 ;
    ProgressBar progressBar;
    List<App> listAppsMain = new ArrayList<>() ;
    AppAdapter appAdapter = new AppAdapter(this, listAppsMain, this);

    /**
     * Name order uses a Collator for the default locale, so accents and case sort the way users
     * expect. Each comparator keeps its own Collator instance.
     */
    private static final Comparator<App> sDisplayNameAssendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();
        @Override
        public int compare(App o1, App o2) {
            return  collator.compare(o1.getName_App(), o2.getName_App());
        }
    };
    private static final Comparator<App> sDisplayNameDessendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();
        @Override
        public int compare(App o1, App o2) {
            return  collator.compare(o2.getName_App(), o1.getName_App());
        }
    };
    private static final Comparator<App> sDisplaySizeAssendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();
        @Override
        public int compare(App o1, App o2) {
            return (o1.getTotal_size_App() > o2.getTotal_size_App())?1:-1;
        }
    };
    private static final Comparator<App> sDisplaySizeDessendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();
        @Override
        public int compare(App o1, App o2) {
            return (o1.getTotal_size_App() < o2.getTotal_size_App())?1:-1;
        }
    };
    private static final Comparator<App> sDisplayFirstInstallTimeAssendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();
        @Override
        public int compare(App o1, App o2) {
            return ( o1.getFirstInstallTime_App() > o2.getFirstInstallTime_App())?1:-1;
        }
    };
    private static final Comparator<App> sDisplayFirstInstallTimeDessendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();
        @Override
        public int compare(App o1, App o2) {
            return (o1.getFirstInstallTime_App() < o2.getFirstInstallTime_App())?1:-1;
        }
    };
    /**
     * Returns 1 when o1's value is smaller, so higher getNumComparator_App values come first.
     */
    private static final Comparator<App> sDisplayCopyAssendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();
        @Override
        public int compare(App o1, App o2) {
            return (o1.getNumComparator_App() < o2.getNumComparator_App())?1:-1;
        }
    };
    private static final Comparator<App> sDisplayCopyDessendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();
        @Override
        public int compare(App o1, App o2) {
            return (o1.getNumComparator_App() > o2.getNumComparator_App())?1:-1;
        }
    };

    /**
     * Defaults used when preferences hold no sort_index or grid_index: 0 means name ascending and
     * a 2-column grid.
     */
    int numSort = 0;
    int numKindShow = 0;
    /**
     * Filter text reapplied after every reload, so the current search survives a refresh.
     */
    String mrsool = "";
    ArrayList<String> arrayListPathsOnSD = new ArrayList<>();
    ArrayList<String> arrayListPaths_Copy_OnSd = new ArrayList<>();
    /**
     * Each list holds Pairs compared through Pair.equals. fill_Data_OnSd reads first as a package
     * name and second as a version code. second.equals(version_Code) boxes an int, so it matches
     * only an Integer stored there.
     */
    List<Pair> myPairs_Mothabbat = new ArrayList<>();
    List<Pair> myPairs_Copy = new ArrayList<>();
    List<Pair> myPairs_OnSd = new ArrayList<>();


    /**
     * Builds one App per readable APK in arrayListPaths_Copy_OnSd, tagged numberData 3, then
     * sorts, lays out, reapplies the filter and hides the progress views. It only appends, so
     * entries from earlier calls stay unless listAppsMain is cleared first.
     */
    void fill_Data_Copy_OnSd(){

        int numberData = 3 ;
        mothabbat();

        for (int i=0 ; i<arrayListPaths_Copy_OnSd.size() ; i++) {
                String currentFile =  arrayListPaths_Copy_OnSd.get(i).toString();
                File myFile = new File(currentFile);
                PackageManager pm =getPackageManager();
                // The check is case sensitive, so a name ending in ".APK" is skipped.
                if(!myFile.getPath().endsWith(".apk")){
                    continue;
                }


                String apkPath =  myFile.getPath();
                PackageInfo info = getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
                // getPackageArchiveInfo gives null for a file it cannot parse as a package. Such
                // files are skipped, not listed.
                if(info == null){
                    continue;
                }
                ApplicationInfo app = info.applicationInfo;
                // Pointing sourceDir and publicSourceDir at the archive lets loadIcon and
                // getApplicationLabel read resources from an APK that is not installed. Without
                // this they cannot reach the file's own icon and label.
                app.sourceDir = apkPath;
                app.publicSourceDir = apkPath;
                Drawable icon = app.loadIcon(getPackageManager());
                String app_Name = String.valueOf(pm.getApplicationLabel(app));
                if (app_Name.isEmpty()) {
                    app_Name = app.name;
                }
                String version_Name = info.versionName;
                int version_Code = info.versionCode;
                String package_Name = app.packageName;
                // True when this device has no launch intent for the package, which covers
                // archives whose package is not installed.
                boolean system_App = (pm.getLaunchIntentForPackage(app.packageName)==null || pm.getLaunchIntentForPackage(app.packageName).equals(""))?true:false;
                File myFile22 = new File(app.sourceDir);
                long apk_Size = myFile22.length();
                // An archive has no data or cache here, so the total is the file length alone. A
                // 5,000,000-byte APK gives a total of 5,000,000. File.length is 0 for a missing
                // file.
                long data_Size = 0;
                long cache_Size = 0;
                long total_size_App = apk_Size + data_Size + cache_Size ;
                String source_Dir = app.sourceDir;
                String data_Dir = app.dataDir;

                // Example: with pathFolderCopy "/c", name "Foo" and version "1.2", the path is
                // "/c/Foo/" + show_version text + " 1.2/Foo.apk". is_Copyed depends on that exact
                // layout.
                String file_Path = pathFolderCopy + "/" + app_Name+ "/" +getString(R.string.show_version)+ " " +version_Name+"/"+ app_Name+".apk";
                File my_file= new File(file_Path);
                boolean is_Copyed = my_file.exists();

                // Pair.equals compares both halves. contains therefore matches only a stored pair
                // whose first is this Integer version code and whose second is this package name.
                Pair<Integer, String> check_Pair = new Pair(version_Code, package_Name);
                boolean is_Mothabbat = myPairs_Mothabbat.contains(check_Pair);
                boolean is_Last_Mothaba = false;
                if (myPairs_Mothabbat.contains(check_Pair.first)) {
                    if (version_Code >= (int) myPairs_Mothabbat.get(i).second) {
                        is_Last_Mothaba = true;
                    }
                }
                // ApplicationInfo.minSdkVersion exists only from API 24, so older devices report
                // 0.
                int minVer = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)? app.minSdkVersion:0;
                int targetVer = app.targetSdkVersion;
                long firstInstallTime = info.firstInstallTime;
                long lastUpdateTime = info.lastUpdateTime;
                String permissinsBieAp =  getPermissionsByPackageName(package_Name);
                String activitiesBieAp =  getActivitiesByPackageName(package_Name);
                String servicesBieAp =  getServicesByPackageName(package_Name);
                String receiversBieAp =  getReceiversByPackageName(package_Name);
                String providersBieAp =  getProvidersByPackageName(package_Name);
                String features = null;
                // Feature lookup needs API 23. Below that, features stays null and App receives
                // null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    features = getFeaturesByPackageName(package_Name);
                }

                // The first argument is the index in arrayListPaths_Copy_OnSd, not in
                // listAppsMain. Skipped files leave gaps in these numbers.
                listAppsMain.add(new App(i, icon, app_Name, version_Name, version_Code, package_Name, system_App, apk_Size, data_Size, cache_Size, total_size_App, source_Dir, data_Dir, false, is_Mothabbat, is_Copyed,0, 0, is_Last_Mothaba,is_Copyed ? 1 : 0, true , 0,0, false, 0, minVer,targetVer, firstInstallTime ,lastUpdateTime,permissinsBieAp,activitiesBieAp,servicesBieAp,receiversBieAp,providersBieAp,features,numberData));

        }

        // Each branch reads the preference again and runs on its own match. Any value outside 0 to
        // 8 leaves the list in the order it was added.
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
        // The second sort runs last, so install time, newest first, sets the final order.
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 8) {
            Collections.sort(listAppsMain, sDisplayCopyAssendingComparator);
            Collections.sort(listAppsMain,sDisplayFirstInstallTimeDessendingComparator);
        }
        // A grid_index outside 0 to 3 leaves the earlier layout manager and num_Grid unchanged.
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 0) {
            num_Grid = 0;
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this,2);

            recyclerView.setLayoutManager(mLayoutManager);
            // Tells the RecyclerView that adapter changes do not alter its own size, which skips a
            // relayout of the parent.
            recyclerView.setHasFixedSize(true);

        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 1) {
            num_Grid = 1;

            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this,3);

            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setHasFixedSize(true);

        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 2) {
            num_Grid = 2;

            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this,4);

            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setHasFixedSize(true);

        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 3) {
            num_Grid = 3;

            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setHasFixedSize(true);

        }
        // The adapter is attached after sorting, and the filter runs again so the shown list
        // reflects mrsool.
        recyclerView.setAdapter(appAdapter);
        getFilter().filter(mrsool);
        // The progress views are hidden only after the list, layout and filter are all in place.
        rel_progress.setVisibility(View.GONE);
        textProgress.setVisibility(View.GONE);
        textProgress2.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }



    /**
     * numberData 4 tags entries built from SD paths. The five calls run before the loop because it
     * reads arrayListPathsOnSD and all three pair lists.
     */
    void fill_Data_OnSd(){

        int numberData = 4 ;
        mothabbat();
        find_Path_All_Copy();
        fill_Package_Copies();
        find_Path_All_OnSd();
        fill_Package_OnSd();

        for (int i=0 ; i<arrayListPathsOnSD.size() ; i++) {
            String currentFile =  arrayListPathsOnSD.get(i).toString();
            File myFile = new File(currentFile);
            PackageManager pm =getPackageManager();
            if(!myFile.getPath().endsWith(".apk")){
                continue;
            }


            // Files under the copy folder are left out, so the app's own copies are not listed
            // again as found files. The test is a substring match anywhere in the path, and
            // String.contains throws if pathFolderCopy is null.
            if(myFile.getPath().contains(pathFolderCopy)){
                continue;
            }

                String apkPath =  myFile.getPath();
                PackageInfo info = getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
                if(info == null){
                    continue;
                }
                ApplicationInfo app = info.applicationInfo;
                app.sourceDir = apkPath;
                app.publicSourceDir = apkPath;
                Drawable icon = app.loadIcon(getPackageManager());
                String app_Name = String.valueOf(pm.getApplicationLabel(app));
                if (app_Name.isEmpty()) {
                    app_Name = app.name;
                }
                String version_Name = info.versionName;
                int version_Code = info.versionCode;
                String package_Name = app.packageName;
                boolean system_App = (pm.getLaunchIntentForPackage(app.packageName)==null || pm.getLaunchIntentForPackage(app.packageName).equals(""))?true:false;
                File myFile22 = new File(app.sourceDir);
                long apk_Size = myFile22.length();

                    long data_Size = 0;
                long cache_Size = 0;
                long total_size_App = apk_Size + data_Size + cache_Size ;
                String source_Dir = app.sourceDir;
                String data_Dir = app.dataDir;

                int num_Mothabbat = 0;
                boolean is_Have_Mothbbat_Version_Name = false;
                // num_Mothabbat counts pairs with this package and this exact version code.
                // is_Have_Mothbbat_Version_Name becomes true for any pair with this package,
                // whatever its version.
                for (int j = 0; j < myPairs_Mothabbat.size(); j++) {
                    if (myPairs_Mothabbat.get(j).first.equals(package_Name)) {
                        boolean is_Have_Another_Mothbbat_Version_Name = myPairs_Mothabbat.get(j).second.equals(version_Code);
                        is_Have_Mothbbat_Version_Name = true;
                        if(is_Have_Another_Mothbbat_Version_Name) {
                            num_Mothabbat++;
                        }
                    }

                }




                // Both flags turn true as soon as any copy of the package exists, in any version.
                boolean is_Contain_Copyed = false;
                boolean is_Copyed = false;
                int num_Have_Ver_Copy = 0;
                int num_Have_Minus_Ver_Copy = 0;
                // count copies of the same version and of other versions
                for (int j = 0; j < myPairs_Copy.size(); j++) {
                    if (myPairs_Copy.get(j).first.equals(package_Name)) {
                        boolean is_Have_Another_Copyed_Version_Name = myPairs_Copy.get(j).second.equals(version_Code);
                        if(is_Have_Another_Copyed_Version_Name) {
                            num_Have_Ver_Copy++;
                        }else{
                            num_Have_Minus_Ver_Copy++;
                        }
                        is_Contain_Copyed = true;
                        is_Copyed = true;
                    }

                }

                boolean is_Contain_OnSd = false;
                boolean is_Have_OnSd_Version_Name =false;
                int num_Have_Ver_OnSd = 0;
                int num_Have_Minus_Ver_OnSd = 0;

                for (int j = 0; j < myPairs_OnSd.size(); j++) {
                    if (myPairs_OnSd.get(j).first.equals(package_Name)) {
                        boolean is_Have_Another_OnSD_Version_Name = myPairs_OnSd.get(j).second.equals(version_Code);
                        if(is_Have_Another_OnSD_Version_Name) {
                            is_Have_OnSd_Version_Name = true;
                            num_Have_Ver_OnSd++;
                        }else{
                            num_Have_Minus_Ver_OnSd++;

                        }
                        is_Contain_OnSd = true;
                    }
                }
                // Example: 1 same-version copy, 2 other-version copies, 1 same-version SD file and
                // 0 others give 4.
                int num_All_Copies = num_Have_Ver_Copy + num_Have_Minus_Ver_Copy + num_Have_Ver_OnSd + num_Have_Minus_Ver_OnSd;

                boolean is_Last_Mothaba = false;
                // True only when a recorded pair matches both the package and the exact version
                // code.
                if (num_Mothabbat > 0) {
                    is_Last_Mothaba = true;
                }
                int minVer = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)? app.minSdkVersion:0;
                int targetVer = app.targetSdkVersion;
                long firstInstallTime = info.firstInstallTime;
                long lastUpdateTime = info.lastUpdateTime;
                String permissinsBieAp =  getPermissionsByPackageName(package_Name);
                String activitiesBieAp =  getActivitiesByPackageName(package_Name);
                String servicesBieAp =  getServicesByPackageName(package_Name);
                String receiversBieAp =  getReceiversByPackageName(package_Name);
                String providersBieAp =  getProvidersByPackageName(package_Name);
                String features = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    features = getFeaturesByPackageName(package_Name);
                }



                // i indexes arrayListPathsOnSD, so skipped and copy-folder files leave gaps in the
                // ids.
                App appNew = new App(i, icon, app_Name, version_Name, version_Code, package_Name, system_App, apk_Size, data_Size, cache_Size, total_size_App, source_Dir, data_Dir, false, is_Have_Mothbbat_Version_Name, is_Contain_Copyed,num_Have_Ver_Copy, num_Have_Minus_Ver_Copy, is_Last_Mothaba,is_Copyed ? 1 : 0, is_Contain_OnSd, num_Have_Ver_OnSd, num_Have_Minus_Ver_OnSd,is_Have_OnSd_Version_Name,num_All_Copies, minVer, targetVer, firstInstallTime, lastUpdateTime, permissinsBieAp, activitiesBieAp, servicesBieAp, receiversBieAp, providersBieAp, features, numberData);
                listAppsMain.add(appNew);


        }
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
            Collections.sort(listAppsMain,sDisplayFirstInstallTimeDessendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 0) {
            num_Grid = 0;
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(MainActivity.this,2);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setHasFixedSize(true);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 1) {
            num_Grid = 1;
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(MainActivity.this,3);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setHasFixedSize(true);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 2) {
            num_Grid = 2;
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(MainActivity.this,4);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setHasFixedSize(true);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 3) {
            num_Grid = 3;
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(MainActivity.this);
            recyclerView.setLayoutManager(mLayoutManager);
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
