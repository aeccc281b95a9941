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

/**
 * This activity lists installed apps with their sizes, versions, components and matching copy or
 * SD entries. It provides the filter through Filterable and receives item clicks from the adapter.
 */
public class MainActivity extends AppCompatActivity implements Filterable, RecyclerViewOnItemClick {

    /**
     * These are built once at class load from the external storage root. The package name is
     * appended directly, so the trailing slash is required.
     */
    public static String pathSizeData = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/";
    public static String pathSizeObb = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/obb/";

    /**
     * This is the fallback for filter_index when the preference is unset; 0 selects launchable
     * user apps.
     */
    protected static int numKindApp = 0;
    /**
     * This holds the last grid_index applied in fill_DataOrig, from 0 to 3. It is static, so it is
     * shared by all instances.
     */
    protected static int num_Grid = 0;


    List<App> listAppsMain = new ArrayList<>();
    /**
     * The adapter receives listAppsMain itself, which fill_DataOrig appends to.
     */
    AppAdapter appAdapter = new AppAdapter(this, listAppsMain, this);

    int myFlags = 0;

    /**
     * This is the fallback for grid_index when the preference is unset.
     */
    int numKindShow = 0;

    /**
     * This text is passed to the filter at the end of fill_DataOrig. When empty, the filter
     * receives an empty query.
     */
    String mrsool = "";



    /**
     * These hold pairs of package name and version code. The loop compares first against the
     * package name and second against the installed version code.
     */
    List<Pair> myPairs_Copy = new ArrayList<>();
    List<Pair> myPairs_OnSd = new ArrayList<>();






    /**
     * This builds listAppsMain from the installed packages chosen by filter_index. It then sorts
     * by sort_index, sets the layout by grid_index, attaches the adapter, reapplies the filter and
     * hides the progress views. Each preference is read on every use, so a change made while this
     * runs can split the result across two settings.
     */
    void fill_DataOrig() {

        // Both pair lists must be filled before the package loop, because every branch below reads
        // them to count copies and SD entries.
        find_Path_All_Copy();
        fill_Package_Copies();

        find_Path_All_OnSd();
        fill_Package_OnSd();


        PackageManager pm = getPackageManager();
        // With GET_UNINSTALLED_PACKAGES, the list can include packages that were removed but kept
        // their data. For those, the getPackageInfo calls with flags 0 below can throw
        // NameNotFoundException, and the catch blocks then leave the version and time defaults in
        // place.
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA | PackageManager.GET_SHARED_LIBRARY_FILES | PackageManager.GET_UNINSTALLED_PACKAGES);


        for (ApplicationInfo packageInfo : packages) {
            // idPosition is the package's index in the unfiltered, unsorted list from the package
            // manager, not its position in listAppsMain. The sort at the end reorders the list, so
            // the two no longer match. indexOf scans the list for every package, so this loop
            // grows with the square of the package count.
            final int idPosition = packages.indexOf(packageInfo);


            // filter_index: 0 = launchable user apps, 1 = launchable system apps, 2 = all apps
            if (PreferenceManager.getDefaultSharedPreferences(this).getInt("filter_index", numKindApp) == 0) {

                // Only packages without the FLAG_SYSTEM bit pass; index 1 below uses the opposite
                // test.
                if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {

                    if (pm.getLaunchIntentForPackage(packageInfo.packageName) != null && !pm.getLaunchIntentForPackage(packageInfo.packageName).equals("")) {

                        Drawable ico_App = pm.getApplicationIcon(packageInfo);


                        // The concatenation turns the CharSequence label into a String. An empty
                        // label falls back to the manifest name.
                        String name_App = "" + pm.getApplicationLabel(packageInfo);
                        if (name_App.isEmpty()) {
                            name_App = packageInfo.name;
                        }

                        String versionName_App = "";
                        try {
                            versionName_App = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0).versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        // This uses the int versionCode field. It stays 0 if the lookup fails, and
                        // a 0 then matches only pair entries stored with 0.
                        int versionCode_App = 0;
                        try {
                            versionCode_App = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0).versionCode;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        String packageName_App = packageInfo.packageName;

                        // The enclosing check already required a launch intent, so this is false
                        // in this branch unless the package changes between calls. Only the index
                        // 2 branches can produce true.
                        boolean isNoLaunch_App = (pm.getLaunchIntentForPackage(packageInfo.packageName) == null || pm.getLaunchIntentForPackage(packageInfo.packageName).equals(""));


                        File apkFile_App = new File(packageInfo.sourceDir);
                        // File.length() returns 0 when the file is missing or unreadable, so an
                        // unreadable APK counts as zero bytes rather than failing.
                        long size_Apk_App = apkFile_App.length();


                        long size_Data_App = 0;
                        try {
                            // Any exception while measuring the folder leaves the data size at 0,
                            // so an app is still listed when its data folder is unreadable or
                            // absent.
                            size_Data_App = getFolderSize(new File(pathSizeData + packageInfo.packageName));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        long size_Obb_App = 0;
                        try {
                            size_Obb_App = getFolderSize(new File(pathSizeObb + packageInfo.packageName));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // This total drives the size sorts. For example, a 10,000,000-byte APK,
                        // 2,000,000 bytes of data and no OBB give 12,000,000.
                        long total_size_App = size_Apk_App + size_Data_App + size_Obb_App;


                        String path_Apk_App = packageInfo.sourceDir;
                        String path_Data_App = packageInfo.dataDir;


                        boolean isHasCopy_App = false;
                        int numCopy_App = 0;
                        int numSameCopy_App = 0;
                        int numOtherCopy_App = 0;
                        boolean isSameCopy_App = false;

                        // A copy entry matches on package name. It then counts as the same copy if
                        // the version code is equal, and as another copy if not. numCopy_App
                        // becomes 1 on any match and is not a count. For example, two entries for
                        // this package, one at the installed version code and one at an older one,
                        // give numSame 1, numOther 1, numCopy 1, and both flags true.
                        for (int i = 0; i < myPairs_Copy.size(); i++) {

                            if (myPairs_Copy.get(i).first.equals(packageName_App)) {

                                // The int versionCode_App is boxed to Integer before equals runs.
                                // An entry only matches when its second value is an Integer with
                                // the same value; a Long or String never matches.
                                if (myPairs_Copy.get(i).second.equals(versionCode_App)) {
                                    numSameCopy_App += 1;
                                    isHasCopy_App = true;
                                    isSameCopy_App = true;
                                } else {
                                    numOtherCopy_App += 1;
                                    isHasCopy_App = true;
                                }

                                numCopy_App = 1;

                            }

                        }


                        boolean isHasOnSd_App = false;
                        int numSameOnSd_App = 0;
                        int numOtherOnSd_App = 0;
                        boolean isSameOnSd_App = false;


                        // This is the same matching as for copies, but against the SD pairs, and
                        // it has no numCopy-style marker.
                        for (int i = 0; i < myPairs_OnSd.size(); i++) {

                            if (myPairs_OnSd.get(i).first.equals(packageName_App)) {

                                if (myPairs_OnSd.get(i).second.equals(versionCode_App)) {
                                    numSameOnSd_App += 1;
                                    isHasOnSd_App = true;
                                    isSameOnSd_App = true;
                                } else {
                                    numOtherOnSd_App += 1;
                                    isHasOnSd_App = true;
                                }
                            }

                        }


                        // This is the total of every match across both pair lists. For example, 1
                        // same plus 0 other on SD, and 1 same plus 1 other as copies, gives 3.
                        int numEqual_App = numSameOnSd_App + numOtherOnSd_App + numSameCopy_App + numOtherCopy_App;


                        int minSdkVersion_App = 0;
                        // The minSdkVersion field exists only from API 24 (N). On older systems
                        // the value stays 0.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            minSdkVersion_App = packageInfo.minSdkVersion;
                        }

                        int targetSdkVersion_App = packageInfo.targetSdkVersion;


                        long firstInstallTime_App = 0;
                        try {
                            // Each timestamp comes from its own getPackageInfo call. A failed
                            // lookup leaves that time at 0, which sorts first in the ascending
                            // install-time order.
                            PackageInfo pkgInfo = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0);
                            firstInstallTime_App = pkgInfo.firstInstallTime;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }


                        long lastUpdateTime_App = 0;
                        try {
                            PackageInfo pkgInfo = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0);
                            lastUpdateTime_App = pkgInfo.lastUpdateTime;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }


                        String permissions_App = getPermissionsByPackageName(packageName_App);
                        String activities_App = getActivitiesByPackageName(packageName_App);
                        String services_App = getServicesByPackageName(packageName_App);
                        String receivers_App = getReceiversByPackageName(packageName_App);
                        String providers_App = getProvidersByPackageName(packageName_App);

                        String features_App = null;
                        // Features are read only from API 23 (M). On older systems null is passed
                        // to App, so App must accept a null features string.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            features_App = getFeaturesByPackageName(packageName_App);
                        }


                        // Only the FLAG_SYSTEM bit survives, so App always receives either 0 or
                        // FLAG_SYSTEM. This field is overwritten for every app added.
                        myFlags = packageInfo.flags & ApplicationInfo.FLAG_SYSTEM;


                        // The two literals false and true are positional arguments; their meaning
                        // is fixed by the App constructor's parameter order.
                        listAppsMain.add(new App(idPosition, ico_App, name_App, versionName_App, versionCode_App,
                                packageName_App, isNoLaunch_App, size_Apk_App, size_Data_App, size_Obb_App, total_size_App,
                                path_Apk_App, path_Data_App, false, true,
                                isHasCopy_App, numSameCopy_App, numOtherCopy_App, isSameCopy_App, numCopy_App,
                                isHasOnSd_App, numSameOnSd_App, numOtherOnSd_App, isSameOnSd_App, numEqual_App,
                                minSdkVersion_App, targetSdkVersion_App, firstInstallTime_App, lastUpdateTime_App,
                                permissions_App, activities_App, services_App, receivers_App, providers_App, features_App, myFlags));

                    }
                }
            }


            // Index 1 keeps system packages that have a launch intent. Every step after that
            // matches index 0.
            if (PreferenceManager.getDefaultSharedPreferences(this).getInt("filter_index", numKindApp) == 1) {

                if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {

                    if (pm.getLaunchIntentForPackage(packageInfo.packageName) != null && !pm.getLaunchIntentForPackage(packageInfo.packageName).equals("")) {

                        Drawable ico_App = pm.getApplicationIcon(packageInfo);


                        String name_App = "" + pm.getApplicationLabel(packageInfo);
                        if (name_App.isEmpty()) {
                            name_App = packageInfo.name;
                        }

                        String versionName_App = "";
                        try {
                            versionName_App = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0).versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        int versionCode_App = 0;
                        try {
                            versionCode_App = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0).versionCode;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        String packageName_App = packageInfo.packageName;

                        boolean isNoLaunch_App = (pm.getLaunchIntentForPackage(packageInfo.packageName) == null || pm.getLaunchIntentForPackage(packageInfo.packageName).equals(""));


                        File apkFile_App = new File(packageInfo.sourceDir);
                        long size_Apk_App = apkFile_App.length();


                        long size_Data_App = 0;
                        try {
                            size_Data_App = getFolderSize(new File(pathSizeData + packageInfo.packageName));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        long size_Obb_App = 0;
                        try {
                            size_Obb_App = getFolderSize(new File(pathSizeObb + packageInfo.packageName));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        long total_size_App = size_Apk_App + size_Data_App + size_Obb_App;


                        String path_Apk_App = packageInfo.sourceDir;
                        String path_Data_App = packageInfo.dataDir;



                        boolean isHasCopy_App = false;
                        int numCopy_App = 0;
                        int numSameCopy_App = 0;
                        int numOtherCopy_App = 0;
                        boolean isSameCopy_App = false;

                        for (int i = 0; i < myPairs_Copy.size(); i++) {

                            if (myPairs_Copy.get(i).first.equals(packageName_App)) {

                                if (myPairs_Copy.get(i).second.equals(versionCode_App)) {
                                    numSameCopy_App += 1;
                                    isHasCopy_App = true;
                                    isSameCopy_App = true;
                                } else {
                                    numOtherCopy_App += 1;
                                    isHasCopy_App = true;
                                }

                                numCopy_App = 1;

                            }

                        }


                        boolean isHasOnSd_App = false;
                        int numSameOnSd_App = 0;
                        int numOtherOnSd_App = 0;
                        boolean isSameOnSd_App = false;


                        for (int i = 0; i < myPairs_OnSd.size(); i++) {

                            if (myPairs_OnSd.get(i).first.equals(packageName_App)) {

                                if (myPairs_OnSd.get(i).second.equals(versionCode_App)) {
                                    numSameOnSd_App += 1;
                                    isHasOnSd_App = true;
                                    isSameOnSd_App = true;
                                } else {
                                    numOtherOnSd_App += 1;
                                    isHasOnSd_App = true;
                                }
                            }

                        }

                        int numEqual_App = numSameOnSd_App + numOtherOnSd_App + numSameCopy_App + numOtherCopy_App;



                        int minSdkVersion_App = 0;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            minSdkVersion_App = packageInfo.minSdkVersion;
                        }

                        int targetSdkVersion_App = packageInfo.targetSdkVersion;


                        long firstInstallTime_App = 0;
                        try {
                            PackageInfo pkgInfo = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0);
                            firstInstallTime_App = pkgInfo.firstInstallTime;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }


                        long lastUpdateTime_App = 0;
                        try {
                            PackageInfo pkgInfo = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0);
                            lastUpdateTime_App = pkgInfo.lastUpdateTime;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }


                        String permissions_App = getPermissionsByPackageName(packageName_App);
                        String activities_App = getActivitiesByPackageName(packageName_App);
                        String services_App = getServicesByPackageName(packageName_App);
                        String receivers_App = getReceiversByPackageName(packageName_App);
                        String providers_App = getProvidersByPackageName(packageName_App);

                        String features_App = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            features_App = getFeaturesByPackageName(packageName_App);
                        }


                        myFlags = packageInfo.flags & ApplicationInfo.FLAG_SYSTEM;


                        listAppsMain.add(new App(idPosition, ico_App, name_App, versionName_App, versionCode_App,
                                packageName_App, isNoLaunch_App, size_Apk_App, size_Data_App, size_Obb_App, total_size_App,
                                path_Apk_App, path_Data_App, false, true,
                                isHasCopy_App, numSameCopy_App, numOtherCopy_App, isSameCopy_App, numCopy_App,
                                isHasOnSd_App, numSameOnSd_App, numOtherOnSd_App, isSameOnSd_App, numEqual_App,
                                minSdkVersion_App, targetSdkVersion_App, firstInstallTime_App, lastUpdateTime_App,
                                permissions_App, activities_App, services_App, receivers_App, providers_App, features_App, myFlags));


                    }
                }
            }


            if (PreferenceManager.getDefaultSharedPreferences(this).getInt("filter_index", numKindApp) == 2) {

                // This test is always true because the FLAG_SYSTEM bit is either set or zero.
                // Index 2 therefore admits every package, including ones without a launch intent.
                if (((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) || (packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {


                    // The two branches below test the same bit in opposite ways, so each package
                    // is added at most once. They differ only in that test, so a change to one
                    // branch must be copied to the other and to the index 0 and 1 blocks.
                    if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {


                        Drawable ico_App = pm.getApplicationIcon(packageInfo);


                        String name_App = "" + pm.getApplicationLabel(packageInfo);
                        if (name_App.isEmpty()) {
                            name_App = packageInfo.name;
                        }

                        String versionName_App = "";
                        try {
                            versionName_App = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0).versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        int versionCode_App = 0;
                        try {
                            versionCode_App = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0).versionCode;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        String packageName_App = packageInfo.packageName;

                        boolean isNoLaunch_App = (pm.getLaunchIntentForPackage(packageInfo.packageName) == null || pm.getLaunchIntentForPackage(packageInfo.packageName).equals(""));


                        File apkFile_App = new File(packageInfo.sourceDir);
                        long size_Apk_App = apkFile_App.length();


                        long size_Data_App = 0;
                        try {
                            size_Data_App = getFolderSize(new File(pathSizeData + packageInfo.packageName));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        long size_Obb_App = 0;
                        try {
                            size_Obb_App = getFolderSize(new File(pathSizeObb + packageInfo.packageName));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        long total_size_App = size_Apk_App + size_Data_App + size_Obb_App;


                        String path_Apk_App = packageInfo.sourceDir;
                        String path_Data_App = packageInfo.dataDir;


                        boolean isHasCopy_App = false;
                        int numCopy_App = 0;
                        int numSameCopy_App = 0;
                        int numOtherCopy_App = 0;
                        boolean isSameCopy_App = false;

                        for (int i = 0; i < myPairs_Copy.size(); i++) {

                            if (myPairs_Copy.get(i).first.equals(packageName_App)) {

                                if (myPairs_Copy.get(i).second.equals(versionCode_App)) {
                                    numSameCopy_App += 1;
                                    isHasCopy_App = true;
                                    isSameCopy_App = true;
                                } else {
                                    numOtherCopy_App += 1;
                                    isHasCopy_App = true;
                                }

                                numCopy_App = 1;

                            }

                        }


                        boolean isHasOnSd_App = false;
                        int numSameOnSd_App = 0;
                        int numOtherOnSd_App = 0;
                        boolean isSameOnSd_App = false;


                        for (int i = 0; i < myPairs_OnSd.size(); i++) {

                            if (myPairs_OnSd.get(i).first.equals(packageName_App)) {

                                if (myPairs_OnSd.get(i).second.equals(versionCode_App)) {
                                    numSameOnSd_App += 1;
                                    isHasOnSd_App = true;
                                    isSameOnSd_App = true;
                                } else {
                                    numOtherOnSd_App += 1;
                                    isHasOnSd_App = true;
                                }
                            }

                        }

                        int numEqual_App = numSameOnSd_App + numOtherOnSd_App + numSameCopy_App + numOtherCopy_App;



                        int minSdkVersion_App = 0;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            minSdkVersion_App = packageInfo.minSdkVersion;
                        }

                        int targetSdkVersion_App = packageInfo.targetSdkVersion;


                        long firstInstallTime_App = 0;
                        try {
                            PackageInfo pkgInfo = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0);
                            firstInstallTime_App = pkgInfo.firstInstallTime;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }


                        long lastUpdateTime_App = 0;
                        try {
                            PackageInfo pkgInfo = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0);
                            lastUpdateTime_App = pkgInfo.lastUpdateTime;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }


                        String permissions_App = getPermissionsByPackageName(packageName_App);
                        String activities_App = getActivitiesByPackageName(packageName_App);
                        String services_App = getServicesByPackageName(packageName_App);
                        String receivers_App = getReceiversByPackageName(packageName_App);
                        String providers_App = getProvidersByPackageName(packageName_App);

                        String features_App = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            features_App = getFeaturesByPackageName(packageName_App);
                        }


                        myFlags = packageInfo.flags & ApplicationInfo.FLAG_SYSTEM;


                        listAppsMain.add(new App(idPosition, ico_App, name_App, versionName_App, versionCode_App,
                                packageName_App, isNoLaunch_App, size_Apk_App, size_Data_App, size_Obb_App, total_size_App,
                                path_Apk_App, path_Data_App, false, true,
                                isHasCopy_App, numSameCopy_App, numOtherCopy_App, isSameCopy_App, numCopy_App,
                                isHasOnSd_App, numSameOnSd_App, numOtherOnSd_App, isSameOnSd_App, numEqual_App,
                                minSdkVersion_App, targetSdkVersion_App, firstInstallTime_App, lastUpdateTime_App,
                                permissions_App, activities_App, services_App, receivers_App, providers_App, features_App, myFlags));


                    }


                    if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {

                        Drawable ico_App = pm.getApplicationIcon(packageInfo);


                        String name_App = "" + pm.getApplicationLabel(packageInfo);
                        if (name_App.isEmpty()) {
                            name_App = packageInfo.name;
                        }

                        String versionName_App = "";
                        try {
                            versionName_App = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0).versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        int versionCode_App = 0;
                        try {
                            versionCode_App = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0).versionCode;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        String packageName_App = packageInfo.packageName;


                        // In this branch no launch intent was required, so this can be true.
                        boolean isNoLaunch_App = (pm.getLaunchIntentForPackage(packageInfo.packageName) == null || pm.getLaunchIntentForPackage(packageInfo.packageName).equals(""));


                        File apkFile_App = new File(packageInfo.sourceDir);
                        long size_Apk_App = apkFile_App.length();


                        long size_Data_App = 0;
                        try {
                            size_Data_App = getFolderSize(new File(pathSizeData + packageInfo.packageName));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        long size_Obb_App = 0;
                        try {
                            size_Obb_App = getFolderSize(new File(pathSizeObb + packageInfo.packageName));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        long total_size_App = size_Apk_App + size_Data_App + size_Obb_App;


                        String path_Apk_App = packageInfo.sourceDir;
                        String path_Data_App = packageInfo.dataDir;


                        boolean isHasCopy_App = false;
                        int numCopy_App = 0;
                        int numSameCopy_App = 0;
                        int numOtherCopy_App = 0;
                        boolean isSameCopy_App = false;

                        for (int i = 0; i < myPairs_Copy.size(); i++) {

                            if (myPairs_Copy.get(i).first.equals(packageName_App)) {

                                if (myPairs_Copy.get(i).second.equals(versionCode_App)) {
                                    numSameCopy_App += 1;
                                    isHasCopy_App = true;
                                    isSameCopy_App = true;
                                } else {
                                    numOtherCopy_App += 1;
                                    isHasCopy_App = true;
                                }

                                numCopy_App = 1;

                            }

                        }


                        boolean isHasOnSd_App = false;
                        int numSameOnSd_App = 0;
                        int numOtherOnSd_App = 0;
                        boolean isSameOnSd_App = false;


                        for (int i = 0; i < myPairs_OnSd.size(); i++) {

                            if (myPairs_OnSd.get(i).first.equals(packageName_App)) {

                                if (myPairs_OnSd.get(i).second.equals(versionCode_App)) {
                                    numSameOnSd_App += 1;
                                    isHasOnSd_App = true;
                                    isSameOnSd_App = true;
                                } else {
                                    numOtherOnSd_App += 1;
                                    isHasOnSd_App = true;
                                }
                            }

                        }

                        int numEqual_App = numSameOnSd_App + numOtherOnSd_App + numSameCopy_App + numOtherCopy_App;

                        int minSdkVersion_App = 0;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            minSdkVersion_App = packageInfo.minSdkVersion;
                        }

                        int targetSdkVersion_App = packageInfo.targetSdkVersion;


                        long firstInstallTime_App = 0;
                        try {
                            PackageInfo pkgInfo = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0);
                            firstInstallTime_App = pkgInfo.firstInstallTime;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }


                        long lastUpdateTime_App = 0;
                        try {
                            PackageInfo pkgInfo = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0);
                            lastUpdateTime_App = pkgInfo.lastUpdateTime;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }


                        String permissions_App = getPermissionsByPackageName(packageName_App);
                        String activities_App = getActivitiesByPackageName(packageName_App);
                        String services_App = getServicesByPackageName(packageName_App);
                        String receivers_App = getReceiversByPackageName(packageName_App);
                        String providers_App = getProvidersByPackageName(packageName_App);

                        String features_App = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            features_App = getFeaturesByPackageName(packageName_App);
                        }


                        myFlags = packageInfo.flags & ApplicationInfo.FLAG_SYSTEM;


                        listAppsMain.add(new App(idPosition, ico_App, name_App, versionName_App, versionCode_App,
                                packageName_App, isNoLaunch_App, size_Apk_App, size_Data_App, size_Obb_App, total_size_App,
                                path_Apk_App, path_Data_App, false, true,
                                isHasCopy_App, numSameCopy_App, numOtherCopy_App, isSameCopy_App, numCopy_App,
                                isHasOnSd_App, numSameOnSd_App, numOtherOnSd_App, isSameOnSd_App, numEqual_App,
                                minSdkVersion_App, targetSdkVersion_App, firstInstallTime_App, lastUpdateTime_App,
                                permissions_App, activities_App, services_App, receivers_App, providers_App, features_App, myFlags));


                    }
                }
            }


        }

        // sort_index falls back to numSort (0, name ascending) when unset. Values 0 to 8 each
        // select one comparator, and any other value leaves the package manager order.
        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("sort_index", numSort) == 0) {
            Collections.sort(listAppsMain, sDisplayNameAssendingComparator);
        }

        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("sort_index", numSort) == 1) {
            Collections.sort(listAppsMain, sDisplayNameDessendingComparator);
        }

        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("sort_index", numSort) == 2) {
            Collections.sort(listAppsMain, sDisplaySizeAssendingComparator);
        }

        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("sort_index", numSort) == 3) {
            Collections.sort(listAppsMain, sDisplaySizeDessendingComparator);
        }

        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("sort_index", numSort) == 4) {
            Collections.sort(listAppsMain, sDisplayFirstInstallTimeAssendingComparator);
        }

        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("sort_index", numSort) == 5) {
            Collections.sort(listAppsMain, sDisplayFirstInstallTimeDessendingComparator);
        }

        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("sort_index", numSort) == 6) {
            Collections.sort(listAppsMain, sDisplayCopyAssendingComparator);
        }

        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("sort_index", numSort) == 7) {
            Collections.sort(listAppsMain, sDisplayCopyDessendingComparator);
        }

        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("sort_index", numSort) == 8) {
            Collections.sort(listAppsMain, sDisplayCopyAssendingComparator222);
        }







        // grid_index picks 2, 3 or 4 grid columns, or a single-column list for 3. num_Grid records
        // the choice so static readers can see it. When unset it falls back to numKindShow (0, two
        // columns).
        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("grid_index", numKindShow) == 0) {
            num_Grid = 0;
            GridLayoutManager gridLayoutManagerMain = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(gridLayoutManagerMain);
            // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size,
            // so it can skip a relayout of itself.
            recyclerView.setHasFixedSize(true);
        }


        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("grid_index", numKindShow) == 1) {
            num_Grid = 1;
            GridLayoutManager gridLayoutManagerMain = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(gridLayoutManagerMain);
            recyclerView.setHasFixedSize(true);
        }


        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("grid_index", numKindShow) == 2) {
            num_Grid = 2;
            GridLayoutManager gridLayoutManagerMain = new GridLayoutManager(this, 4);
            recyclerView.setLayoutManager(gridLayoutManagerMain);
            recyclerView.setHasFixedSize(true);
        }

        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("grid_index", numKindShow) == 3) {
            num_Grid = 3;
            LinearLayoutManager gridLayoutManagerMain = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(gridLayoutManagerMain);
            recyclerView.setHasFixedSize(true);
        }


        // The adapter is attached after the layout manager has been chosen.
        recyclerView.setAdapter(appAdapter);




        // The stored filter text is reapplied to the freshly built list. android.widget.Filter
        // runs its filtering off the main thread and publishes the result later, so the shown list
        // can update after the progress views are hidden.
        getFilter().filter(mrsool);


        // The progress views are hidden only after the list, layout manager and adapter are in
        // place. They must have been assigned before this method runs.
        rel_progress.setVisibility(View.GONE);
        textProgress.setVisibility(View.GONE);
        textProgress2.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);




    }




    /**
     * These views are dereferenced at the end of fill_DataOrig, so they must be bound before it is
     * called.
     */
    TextView textProgress, textProgress2;

    ProgressBar progressBar;

    RecyclerView recyclerView;

    RelativeLayout rel_progress;

    private static final Comparator<App> sDisplayNameAssendingComparator = new Comparator<App>() {
        // The Collator is created once with the default locale at class load, so names sort by
        // that locale's rules, not by raw char values.
        private final Collator collator = Collator.getInstance();
        @Override
        public int compare(App name1, App name2) {
            return collator.compare(name1.getName_App(), name2.getName_App());
        }
    };



    private static final Comparator<App> sDisplayNameDessendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();
        @Override
        public int compare(App name1, App name2) {
            // Descending order comes from swapping the arguments to the collator.
            return collator.compare(name2.getName_App(), name1.getName_App());
        }
    };




    private static final Comparator<App> sDisplaySizeAssendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();
        @Override
        public int compare(App name1, App name2) {
            // The comparison is written out rather than by subtracting two longs and casting,
            // which could overflow int and give the wrong sign.
            return name1.getTotal_size_App() > name2.getTotal_size_App() ? +1
                    : name1.getTotal_size_App() < name2.getTotal_size_App() ? -1 : 0;
        }
    };


    private static final Comparator<App> sDisplaySizeDessendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();
        @Override
        public int compare(App name1, App name2) {
            // This mirrors the ascending size comparator with the signs swapped, so larger totals
            // come first.
            return name1.getTotal_size_App() < name2.getTotal_size_App() ? +1
                    : name1.getTotal_size_App() > name2.getTotal_size_App() ? -1 : 0;
        }
    };




    private static final Comparator<App> sDisplayFirstInstallTimeAssendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();
        @Override
        public int compare(App name1, App name2) {
            // Apps are ordered by first install time in milliseconds, oldest first.
            return name1.getFirstInstallTime_App() > name2.getFirstInstallTime_App() ? +1
                    : name1.getFirstInstallTime_App() < name2.getFirstInstallTime_App() ? -1 : 0;
        }
    };


    private static final Comparator<App> sDisplayFirstInstallTimeDessendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();
        @Override
        public int compare(App name1, App name2) {
            // Newest installs come first.
            return name1.getFirstInstallTime_App() < name2.getFirstInstallTime_App() ? +1
                    : name1.getFirstInstallTime_App() > name2.getFirstInstallTime_App() ? -1 : 0;
        }
    };



    private static final Comparator<App> sDisplayCopyAssendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();
        @Override
        public int compare(App name1, App name2) {
            // This sorts in descending order despite the name. It returns +1 when name1 has the
            // smaller value, so larger getNumComparator_App values come first.
            return name1.getNumComparator_App() < name2.getNumComparator_App() ? +1
                    : name1.getNumComparator_App() > name2.getNumComparator_App() ? -1 : 0;
        }
    };


    private static final Comparator<App> sDisplayCopyDessendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();
        @Override
        public int compare(App name1, App name2) {
            // This sorts in ascending order despite the name: smaller getNumComparator_App values
            // come first.
            return name1.getNumComparator_App() > name2.getNumComparator_App() ? +1
                    : name1.getNumComparator_App() < name2.getNumComparator_App() ? -1 : 0;
        }
    };


    /**
     * This is the fallback for sort_index when the preference is unset; 0 selects name ascending.
     */
    int numSort = 0;





}
