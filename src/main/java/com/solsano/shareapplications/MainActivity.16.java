package com.solsano.shareapplications;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.widget.Filterable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that builds listAppsMain, from installed packages or from APK files found on storage,
 * chosen by numKindApp and the two static APK flags.
 */
public class MainActivity extends AppCompatActivity implements Filterable, RecyclerViewOnItemClick {
    /**
     * These are static, so every instance of the activity shares them. Together with numKindApp
     * they decide which block of doInBackground runs.
     */
    protected static boolean getApkOnSd = false;
    protected static boolean getApkInCopyFolder = false;
    /**
     * numKindApp is also the default for the "filter_index" preference when that key has never
     * been stored.
     */
    protected static int numKindApp = 0;
    /**
     * These are built once when the class loads. Appending a package name gives that app's folder,
     * for example ".../Android/data/" followed by the package name.
     */
    public static String pathSizeData = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/";
    public static String pathSizeObb = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/obb/";
    public static String pathFolderCopy;
    /**
     * This activity owns the list, and nothing here clears it, so successive task runs append to
     * it.
     */
    List<App> listAppsMain = new ArrayList<>();
    int myFlags = 0;
    ArrayList<String> arrayListPathsCopy = new ArrayList<>();
    ArrayList<String> arrayListPathsOnSD = new ArrayList<>();
    List<Pair> myPairs_Mothabbat = new ArrayList<>();
    List<Pair> myPairs_Copy = new ArrayList<>();
    List<Pair> myPairs_OnSd = new ArrayList<>();
    public int id = 0;
    private int progressNumber = 0;
    public class ViewDialog {

    }
    /**
     * This runs off the main thread through AsyncTask. It fills listAppsMain and reports progress
     * after each package or path. It takes no input from its String arguments and always returns
     * null.
     */
    class MyTask extends AsyncTask<String, Integer, Void> {

        @Override
        protected Void doInBackground(String... strings) {

            // Only one of the three blocks does work in a run. This one needs numKindApp below 3
            // and both APK flags false, and the later blocks need their own kind number plus their
            // flag set to true. Any other mix, for example numKindApp 3 with getApkInCopyFolder
            // false, adds nothing and returns null straight away.
            if (numKindApp < 3 && getApkInCopyFolder == false && getApkOnSd == false) {

                // These calls run before the loop because every record below compares against
                // myPairs_Copy and myPairs_OnSd.
                find_Path_All_Copy();
                fill_Package_Copies();
                find_Path_All_OnSd();
                fill_Package_OnSd();

                PackageManager packageManager = getPackageManager();

                List<ApplicationInfo> applicationInfoList = packageManager.getInstalledApplications(
                        PackageManager.GET_META_DATA
                                | PackageManager.GET_SHARED_LIBRARY_FILES
                                | PackageManager.GET_UNINSTALLED_PACKAGES);

                // The "filter_index" preference is read again for every package, so a change made
                // during the scan affects the packages that follow it.
                for (ApplicationInfo applicationInfo : applicationInfoList) {

                    // The mask keeps two bits, FLAG_SYSTEM (1) and FLAG_UPDATED_SYSTEM_APP (128),
                    // and the result is compared with 1. A user app gives 0, a system app gives 1,
                    // and an updated system app gives 129. So filter index 0 takes user apps and
                    // updated system apps, and leaves out only system apps that have not been
                    // updated.
                    if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("filter_index", MainActivity.numKindApp) == 0 && (applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 1) {

                        // id only ever grows in this mode, and this method never resets it or
                        // clears listAppsMain. A second run therefore appends records with ids
                        // that carry on from the last run.
                        id++;
                        Drawable drawable = packageManager.getApplicationIcon(applicationInfo);
                        String appName = String.valueOf(packageManager.getApplicationLabel(applicationInfo));
                        // If the label is empty, this falls back to ApplicationInfo.name, the
                        // application class name, which can be null.
                        if (appName.isEmpty()) {
                            appName = applicationInfo.name;
                        }

                        String versionNameString = "";
                        int versionCodeInt = 0;
                        // Each PackageInfo lookup has its own try. If the package disappears
                        // during the scan, NameNotFoundException leaves only that field at its
                        // default ("" or 0), and the record is still added.
                        try {
                            PackageInfo pinfo1 = getApplicationContext().getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                            versionNameString = pinfo1.versionName;

                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        // This is the same lookup as above. The version code stays 0 if it fails,
                        // and 0 then takes part in the version matching below.
                        try {
                            PackageInfo pinfo5 = getApplicationContext().getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                            versionCodeInt = pinfo5.versionCode;

                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        String packageNameString = applicationInfo.packageName;
                        boolean noLaunchableBoolean = packageManager.getLaunchIntentForPackage(applicationInfo.packageName) == null || packageManager.getLaunchIntentForPackage(applicationInfo.packageName).equals("");
                        // File.length returns 0 when the file is missing or unreadable, so
                        // apkSizeLong can be 0 without an error.
                        long apkSizeLong = new File(applicationInfo.sourceDir).length();
                        long dataSizeLong = 0;
                        long obbSizeLong = 0;
                        // This is the app's folder under the shared Android/data path. Any
                        // exception, including a missing folder, leaves the size at 0 and the scan
                        // goes on.
                        try {
                            dataSizeLong = getFolderSize(new File(pathSizeData + applicationInfo.packageName));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            obbSizeLong = getFolderSize(new File(pathSizeObb + applicationInfo.packageName));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This is a plain sum of three byte counts. Example: a 20,000,000-byte
                        // APK, 5,000,000 bytes of data and no obb give 25,000,000.
                        long totalSizeLong = apkSizeLong + dataSizeLong + obbSizeLong;

                        String sourceDirString = applicationInfo.sourceDir;
                        String dataDirString = applicationInfo.dataDir;

                        boolean installedInCopyFolderBoolean = false;
                        int sumInstalledInCopyFolderInt = 0;
                        int sumUninstalledInCopyFolderInt = 0;
                        boolean sameVersionInCopyFolderBoolean = false;
                        int installedInOtherFolderInt = 0;

                        // This counts every copy-list entry with this package name. Same version
                        // code adds to the installed count, and any other code adds to the
                        // uninstalled count. Example: installed code 5 and copies with codes 5, 5
                        // and 7 give 2 installed, 1 uninstalled, and both flags set to true.
                        for (int j = 0; j < myPairs_Copy.size(); j++) {
                            if (myPairs_Copy.get(j).first.equals(packageNameString)) {
                                installedInOtherFolderInt = 1;
                                // versionCodeInt is boxed to Integer for this equals call. An
                                // entry matches only when its second is an Integer with the same
                                // value; a Long or a String with the same digits never matches.
                                // Pair is used as a raw type, so the compiler does not check what
                                // second holds.
                                if (myPairs_Copy.get(j).second.equals(versionCodeInt)) {
                                    sumInstalledInCopyFolderInt++;
                                    installedInCopyFolderBoolean = true;
                                    sameVersionInCopyFolderBoolean = true;

                                } else {
                                    sumUninstalledInCopyFolderInt++;
                                    installedInCopyFolderBoolean = true;
                                }

                            }
                        }

                        boolean installedInOnSdFolderBoolean = false;
                        int sumInstalledOnSdFolderInt = 0;
                        int sumUninstalledOnSdFolderInt = 0;
                        boolean sameVersionOnSdFolderBoolean = false;

                        for (int j = 0; j < myPairs_OnSd.size(); j++) {
                            if (myPairs_OnSd.get(j).first.equals(packageNameString)) {
                                if (myPairs_OnSd.get(j).second.equals(versionCodeInt)) {
                                    sumInstalledOnSdFolderInt++;
                                    installedInOnSdFolderBoolean = true;
                                    sameVersionOnSdFolderBoolean = true;

                                } else {
                                    sumUninstalledOnSdFolderInt++;
                                    installedInOnSdFolderBoolean = true;
                                }

                            }
                        }

                        // This is the total number of matching entries in the copy list and the
                        // OnSd list, whatever the version. For the 5/5/7 example, plus one OnSd
                        // entry, it is 2 + 1 + 1 = 4.
                        int sumTotalVersion = sumInstalledInCopyFolderInt + sumUninstalledInCopyFolderInt + sumInstalledOnSdFolderInt + sumUninstalledOnSdFolderInt;

                        int minSdkVersion = 0;
                        // ApplicationInfo.minSdkVersion exists only from API 24, so on older
                        // devices the value stays 0.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            minSdkVersion = applicationInfo.minSdkVersion;
                        }
                        int targetSdkVersion = applicationInfo.targetSdkVersion;

                        long firstInstall = 0;
                        long lastUpdate = 0;
                        try {
                            PackageInfo pinfo1 = getApplicationContext().getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                            firstInstall = pinfo1.firstInstallTime;

                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        try {
                            PackageInfo pinfo1 = getApplicationContext().getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                            lastUpdate = pinfo1.lastUpdateTime;

                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        String permissionsString = getPermissionsByPackageName(packageNameString);
                        String activitiesString = getActivitiesByPackageName(packageNameString);
                        String servicesString = getServicesByPackageName(packageNameString);
                        String receiversString = getReceiversByPackageName(packageNameString);
                        String providersString = getProvidersByPackageName(packageNameString);
                        String featuresString = null;
                        // featuresString stays null below API 23, and the App record receives null
                        // in that case.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            featuresString = getFeaturesByPackageName(packageNameString);
                        }

                        // The mask keeps only FLAG_SYSTEM, so myFlags is always 0 or 1 here, even
                        // for an updated system app.
                        myFlags = applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM;
                        listAppsMain.add(new App(id, drawable, appName, versionNameString, versionCodeInt, packageNameString, noLaunchableBoolean, apkSizeLong, dataSizeLong, obbSizeLong, totalSizeLong, sourceDirString, dataDirString, false, true, installedInCopyFolderBoolean, sumInstalledInCopyFolderInt, sumUninstalledInCopyFolderInt, sameVersionInCopyFolderBoolean, installedInOtherFolderInt, installedInOnSdFolderBoolean, sumInstalledOnSdFolderInt, sumUninstalledOnSdFolderInt, sameVersionOnSdFolderBoolean, sumTotalVersion, minSdkVersion, targetSdkVersion, firstInstall, lastUpdate, permissionsString, activitiesString, servicesString, receiversString, providersString, featuresString, myFlags));
                    }

                    // The masked flags equal 1 only when FLAG_SYSTEM is set and
                    // FLAG_UPDATED_SYSTEM_APP is not. Filter index 1 therefore lists system apps
                    // that have never been updated; an updated one (129) does not pass. Index 0
                    // and index 1 split the installed packages with no overlap.
                    if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("filter_index", MainActivity.numKindApp) == 1 && (applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == 1) {

                        id++;
                        Drawable drawable = packageManager.getApplicationIcon(applicationInfo);
                        String appName = String.valueOf(packageManager.getApplicationLabel(applicationInfo));
                        if (appName.isEmpty()) {
                            appName = applicationInfo.name;
                        }

                        String versionNameString = "";
                        int versionCodeInt = 0;
                        try {
                            PackageInfo pinfo1 = getApplicationContext().getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                            versionNameString = pinfo1.versionName;

                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        try {
                            PackageInfo pinfo2 = getApplicationContext().getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                            versionCodeInt = pinfo2.versionCode;

                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        String packageNameString = applicationInfo.packageName;
                        boolean noLaunchableBoolean = packageManager.getLaunchIntentForPackage(applicationInfo.packageName) == null || packageManager.getLaunchIntentForPackage(applicationInfo.packageName).equals("");
                        long apkSizeLong = new File(applicationInfo.sourceDir).length();
                        long dataSizeLong = 0;
                        long obbSizeLong = 0;
                        try {
                            dataSizeLong = getFolderSize(new File(pathSizeData + applicationInfo.packageName));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            obbSizeLong = getFolderSize(new File(pathSizeObb + applicationInfo.packageName));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        long totalSizeLong = apkSizeLong + dataSizeLong + obbSizeLong;

                        String sourceDirString = applicationInfo.sourceDir;
                        String dataDirString = applicationInfo.dataDir;

                        boolean installedInCopyFolderBoolean = false;
                        int sumInstalledInCopyFolderInt = 0;
                        int sumUninstalledInCopyFolderInt = 0;
                        boolean sameVersionInCopyFolderBoolean = false;
                        int installedInOtherFolderInt = 0;

                        for (int j = 0; j < myPairs_Copy.size(); j++) {
                            if (myPairs_Copy.get(j).first.equals(packageNameString)) {
                                installedInOtherFolderInt = 1;
                                if (myPairs_Copy.get(j).second.equals(versionCodeInt)) {
                                    sumInstalledInCopyFolderInt++;
                                    installedInCopyFolderBoolean = true;
                                    sameVersionInCopyFolderBoolean = true;

                                } else {
                                    sumUninstalledInCopyFolderInt++;
                                    installedInCopyFolderBoolean = true;
                                }

                            }
                        }

                        boolean installedInOnSdFolderBoolean = false;
                        int sumInstalledOnSdFolderInt = 0;
                        int sumUninstalledOnSdFolderInt = 0;
                        boolean sameVersionOnSdFolderBoolean = false;

                        for (int j = 0; j < myPairs_OnSd.size(); j++) {
                            if (myPairs_OnSd.get(j).first.equals(packageNameString)) {
                                if (myPairs_OnSd.get(j).second.equals(versionCodeInt)) {
                                    sumInstalledOnSdFolderInt++;
                                    installedInOnSdFolderBoolean = true;
                                    sameVersionOnSdFolderBoolean = true;

                                } else {
                                    sumUninstalledOnSdFolderInt++;
                                    installedInOnSdFolderBoolean = true;
                                }

                            }
                        }
                        int sumTotalVersion = sumInstalledInCopyFolderInt + sumUninstalledInCopyFolderInt + sumInstalledOnSdFolderInt + sumUninstalledOnSdFolderInt;

                        int minSdkVersion = 0;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            minSdkVersion = applicationInfo.minSdkVersion;
                        }
                        int targetSdkVersion = applicationInfo.targetSdkVersion;

                        long firstInstall = 0;
                        long lastUpdate = 0;
                        try {
                            PackageInfo pinfo1 = getApplicationContext().getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                            firstInstall = pinfo1.firstInstallTime;

                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        try {
                            PackageInfo pinfo1 = getApplicationContext().getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                            lastUpdate = pinfo1.lastUpdateTime;

                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        String permissionsString = getPermissionsByPackageName(packageNameString);
                        String activitiesString = getActivitiesByPackageName(packageNameString);
                        String servicesString = getServicesByPackageName(packageNameString);
                        String receiversString = getReceiversByPackageName(packageNameString);
                        String providersString = getProvidersByPackageName(packageNameString);
                        String featuresString = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            featuresString = getFeaturesByPackageName(packageNameString);
                        }

                        myFlags = applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM;
                        listAppsMain.add(new App(id, drawable, appName, versionNameString, versionCodeInt, packageNameString, noLaunchableBoolean, apkSizeLong, dataSizeLong, obbSizeLong, totalSizeLong, sourceDirString, dataDirString, false, true, installedInCopyFolderBoolean, sumInstalledInCopyFolderInt, sumUninstalledInCopyFolderInt, sameVersionInCopyFolderBoolean, installedInOtherFolderInt, installedInOnSdFolderBoolean, sumInstalledOnSdFolderInt, sumUninstalledOnSdFolderInt, sameVersionOnSdFolderBoolean, sumTotalVersion, minSdkVersion, targetSdkVersion, firstInstall, lastUpdate, permissionsString, activitiesString, servicesString, receiversString, providersString, featuresString, myFlags));

                    }

                    // The two halves joined by || cover every value of the masked flags, so filter
                    // index 2 takes every installed package. The inner if/else only picks which of
                    // two identical record-building blocks runs.
                    if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("filter_index", MainActivity.numKindApp) == 2 && ((applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == 1 || (applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 1)) {

                        // A value of 129 (an updated system app) is not 1, so that package goes to
                        // the else branch. Both branches build the record in the same way.
                        if ((applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == 1) {
                            id++;
                            Drawable drawable = packageManager.getApplicationIcon(applicationInfo);
                            String appName = String.valueOf(packageManager.getApplicationLabel(applicationInfo));
                            if (appName.isEmpty()) {
                                appName = applicationInfo.name;
                            }

                            String versionNameString = "";
                            int versionCodeInt = 0;
                            try {
                                PackageInfo pinfo1 = getApplicationContext().getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                                versionNameString = pinfo1.versionName;

                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            try {
                                PackageInfo pinfo2 = getApplicationContext().getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                                versionCodeInt = pinfo2.versionCode;

                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }

                            String packageNameString = applicationInfo.packageName;
                            boolean noLaunchableBoolean = packageManager.getLaunchIntentForPackage(applicationInfo.packageName) == null || packageManager.getLaunchIntentForPackage(applicationInfo.packageName).equals("");
                            long apkSizeLong = new File(applicationInfo.sourceDir).length();
                            long dataSizeLong = 0;
                            long obbSizeLong = 0;
                            try {
                                dataSizeLong = getFolderSize(new File(pathSizeData + applicationInfo.packageName));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                obbSizeLong = getFolderSize(new File(pathSizeObb + applicationInfo.packageName));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            long totalSizeLong = apkSizeLong + dataSizeLong + obbSizeLong;

                            String sourceDirString = applicationInfo.sourceDir;
                            String dataDirString = applicationInfo.dataDir;

                            boolean installedInCopyFolderBoolean = false;
                            int sumInstalledInCopyFolderInt = 0;
                            int sumUninstalledInCopyFolderInt = 0;
                            boolean sameVersionInCopyFolderBoolean = false;
                            int installedInOtherFolderInt = 0;

                            for (int j = 0; j < myPairs_Copy.size(); j++) {
                                if (myPairs_Copy.get(j).first.equals(packageNameString)) {
                                    installedInOtherFolderInt = 1;
                                    if (myPairs_Copy.get(j).second.equals(versionCodeInt)) {
                                        sumInstalledInCopyFolderInt++;
                                        installedInCopyFolderBoolean = true;
                                        sameVersionInCopyFolderBoolean = true;

                                    } else {
                                        sumUninstalledInCopyFolderInt++;
                                        installedInCopyFolderBoolean = true;
                                    }

                                }
                            }

                            boolean installedInOnSdFolderBoolean = false;
                            int sumInstalledOnSdFolderInt = 0;
                            int sumUninstalledOnSdFolderInt = 0;
                            boolean sameVersionOnSdFolderBoolean = false;

                            for (int j = 0; j < myPairs_OnSd.size(); j++) {
                                if (myPairs_OnSd.get(j).first.equals(packageNameString)) {
                                    if (myPairs_OnSd.get(j).second.equals(versionCodeInt)) {
                                        sumInstalledOnSdFolderInt++;
                                        installedInOnSdFolderBoolean = true;
                                        sameVersionOnSdFolderBoolean = true;

                                    } else {
                                        sumUninstalledOnSdFolderInt++;
                                        installedInOnSdFolderBoolean = true;
                                    }

                                }
                            }

                            int sumTotalVersion = sumInstalledInCopyFolderInt + sumUninstalledInCopyFolderInt + sumInstalledOnSdFolderInt + sumUninstalledOnSdFolderInt;

                            int minSdkVersion = 0;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                minSdkVersion = applicationInfo.minSdkVersion;
                            }
                            int targetSdkVersion = applicationInfo.targetSdkVersion;

                            long firstInstall = 0;
                            long lastUpdate = 0;
                            try {
                                PackageInfo pinfo1 = getApplicationContext().getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                                firstInstall = pinfo1.firstInstallTime;

                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }

                            try {
                                PackageInfo pinfo1 = getApplicationContext().getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                                lastUpdate = pinfo1.lastUpdateTime;

                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            String permissionsString = getPermissionsByPackageName(packageNameString);
                            String activitiesString = getActivitiesByPackageName(packageNameString);
                            String servicesString = getServicesByPackageName(packageNameString);
                            String receiversString = getReceiversByPackageName(packageNameString);
                            String providersString = getProvidersByPackageName(packageNameString);
                            String featuresString = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                featuresString = getFeaturesByPackageName(packageNameString);
                            }

                            myFlags = applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM;
                            listAppsMain.add(new App(id, drawable, appName, versionNameString, versionCodeInt, packageNameString, noLaunchableBoolean, apkSizeLong, dataSizeLong, obbSizeLong, totalSizeLong, sourceDirString, dataDirString, false, true, installedInCopyFolderBoolean, sumInstalledInCopyFolderInt, sumUninstalledInCopyFolderInt, sameVersionInCopyFolderBoolean, installedInOtherFolderInt, installedInOnSdFolderBoolean, sumInstalledOnSdFolderInt, sumUninstalledOnSdFolderInt, sameVersionOnSdFolderBoolean, sumTotalVersion, minSdkVersion, targetSdkVersion, firstInstall, lastUpdate, permissionsString, activitiesString, servicesString, receiversString, providersString, featuresString, myFlags));

                        } else if ((applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 1) {
                            id++;
                            Drawable drawable = packageManager.getApplicationIcon(applicationInfo);
                            String appName = String.valueOf(packageManager.getApplicationLabel(applicationInfo));
                            if (appName.isEmpty()) {
                                appName = applicationInfo.name;
                            }

                            String versionNameString = "";
                            int versionCodeInt = 0;
                            try {
                                PackageInfo pinfo1 = getApplicationContext().getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                                versionNameString = pinfo1.versionName;

                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            try {
                                PackageInfo pinfo2 = getApplicationContext().getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                                versionCodeInt = pinfo2.versionCode;

                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }

                            String packageNameString = applicationInfo.packageName;
                            boolean noLaunchableBoolean = packageManager.getLaunchIntentForPackage(applicationInfo.packageName) == null || packageManager.getLaunchIntentForPackage(applicationInfo.packageName).equals("");
                            long apkSizeLong = new File(applicationInfo.sourceDir).length();
                            long dataSizeLong = 0;
                            long obbSizeLong = 0;
                            try {
                                dataSizeLong = getFolderSize(new File(pathSizeData + applicationInfo.packageName));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                obbSizeLong = getFolderSize(new File(pathSizeObb + applicationInfo.packageName));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            long totalSizeLong = apkSizeLong + dataSizeLong + obbSizeLong;

                            String sourceDirString = applicationInfo.sourceDir;
                            String dataDirString = applicationInfo.dataDir;

                            boolean installedInCopyFolderBoolean = false;
                            int sumInstalledInCopyFolderInt = 0;
                            int sumUninstalledInCopyFolderInt = 0;
                            boolean sameVersionInCopyFolderBoolean = false;
                            int installedInOtherFolderInt = 0;

                            for (int j = 0; j < myPairs_Copy.size(); j++) {
                                if (myPairs_Copy.get(j).first.equals(packageNameString)) {
                                    installedInOtherFolderInt = 1;
                                    if (myPairs_Copy.get(j).second.equals(versionCodeInt)) {
                                        sumInstalledInCopyFolderInt++;
                                        installedInCopyFolderBoolean = true;
                                        sameVersionInCopyFolderBoolean = true;

                                    } else {
                                        sumUninstalledInCopyFolderInt++;
                                        installedInCopyFolderBoolean = true;
                                    }

                                }
                            }

                            boolean installedInOnSdFolderBoolean = false;
                            int sumInstalledOnSdFolderInt = 0;
                            int sumUninstalledOnSdFolderInt = 0;
                            boolean sameVersionOnSdFolderBoolean = false;

                            for (int j = 0; j < myPairs_OnSd.size(); j++) {
                                if (myPairs_OnSd.get(j).first.equals(packageNameString)) {
                                    if (myPairs_OnSd.get(j).second.equals(versionCodeInt)) {
                                        sumInstalledOnSdFolderInt++;
                                        installedInOnSdFolderBoolean = true;
                                        sameVersionOnSdFolderBoolean = true;

                                    } else {
                                        sumUninstalledOnSdFolderInt++;
                                        installedInOnSdFolderBoolean = true;
                                    }

                                }
                            }

                            int sumTotalVersion = sumInstalledInCopyFolderInt + sumUninstalledInCopyFolderInt + sumInstalledOnSdFolderInt + sumUninstalledOnSdFolderInt;

                            int minSdkVersion = 0;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                minSdkVersion = applicationInfo.minSdkVersion;
                            }
                            int targetSdkVersion = applicationInfo.targetSdkVersion;

                            long firstInstall = 0;
                            long lastUpdate = 0;
                            try {
                                PackageInfo pinfo1 = getApplicationContext().getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                                firstInstall = pinfo1.firstInstallTime;

                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }

                            try {
                                PackageInfo pinfo1 = getApplicationContext().getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                                lastUpdate = pinfo1.lastUpdateTime;

                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            String permissionsString = getPermissionsByPackageName(packageNameString);
                            String activitiesString = getActivitiesByPackageName(packageNameString);
                            String servicesString = getServicesByPackageName(packageNameString);
                            String receiversString = getReceiversByPackageName(packageNameString);
                            String providersString = getProvidersByPackageName(packageNameString);
                            String featuresString = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                featuresString = getFeaturesByPackageName(packageNameString);
                            }

                            myFlags = applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM;
                            listAppsMain.add(new App(id, drawable, appName, versionNameString, versionCodeInt, packageNameString, noLaunchableBoolean, apkSizeLong, dataSizeLong, obbSizeLong, totalSizeLong, sourceDirString, dataDirString, false, true, installedInCopyFolderBoolean, sumInstalledInCopyFolderInt, sumUninstalledInCopyFolderInt, sameVersionInCopyFolderBoolean, installedInOtherFolderInt, installedInOnSdFolderBoolean, sumInstalledOnSdFolderInt, sumUninstalledOnSdFolderInt, sameVersionOnSdFolderBoolean, sumTotalVersion, minSdkVersion, targetSdkVersion, firstInstall, lastUpdate, permissionsString, activitiesString, servicesString, receiversString, providersString, featuresString, myFlags));

                        }

                    }
                    // Progress goes through the progressNumber field, because publishProgress is
                    // called with no values. The call runs once per installed package, including
                    // packages the filter skipped, while id counts only the added records.
                    progressNumber = id;
                    publishProgress();
                }

            }
            // Mode 3 reads APK files listed in arrayListPathsCopy rather than installed packages.
            if (numKindApp == 3 && getApkInCopyFolder) {

                // This runs before the path lookups, so all three pair lists are read only after
                // these calls in the loop below.
                mothabbat();
                find_Path_All_Copy();
                fill_Package_Copies();
                find_Path_All_OnSd();
                fill_Package_OnSd();

                for (int i = 0; i < arrayListPathsCopy.size(); i++) {
                    // The record id equals the index in arrayListPathsCopy, so ids can have gaps
                    // where files were skipped. This overwrites the running id left by any earlier
                    // mode.
                    id = i;
                    // Each path is used as it stands, so a path that does not end in ".apk" adds
                    // no record.
                    String apkPathString = arrayListPathsCopy.get(i).toString();
                    File f = new File(apkPathString);
                    final PackageManager packageManager = getPackageManager();

                    if (f.getPath().endsWith(".apk")) {
                        final String path = f.getPath();
                        // pi is null when the file cannot be parsed as a package. Such a file adds
                        // no record, but progress is still published for it.
                        PackageInfo pi = getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                        if (pi != null) {
                            ApplicationInfo ai = pi.applicationInfo;
                            // getPackageArchiveInfo leaves the source paths of an unparsed archive
                            // unset. Pointing sourceDir and publicSourceDir at the file lets
                            // loadIcon and getApplicationLabel read the archive's own resources;
                            // without this, the icon and label come back as defaults.
                            ai.sourceDir = path;
                            ai.publicSourceDir = path;

                            final Drawable drawable = ai.loadIcon(getPackageManager());
                            String appName = String.valueOf(packageManager.getApplicationLabel(ai));
                            if (appName.isEmpty()) {
                                appName = ai.name;
                            }

                            String versionNameString = pi.versionName;
                            int versionCodeInt = pi.versionCode;

                            String packageNameString = ai.packageName;

                            boolean noLaunchableBoolean = packageManager.getLaunchIntentForPackage(ai.packageName) == null || packageManager.getLaunchIntentForPackage(ai.packageName).equals("");

                            // Data and obb sizes are fixed at 0 for archive files, so the total
                            // equals the file length.
                            long apkSizeLong = new File(ai.sourceDir).length();
                            long dataSizeLong = 0;
                            // Records from this mode always carry 0 for data and obb sizes.
                            long obbSizeLong = 0;
                            long totalSizeLong = apkSizeLong + dataSizeLong + obbSizeLong;

                            String sourceDirString = ai.sourceDir;
                            String dataDirString = ai.dataDir;

                            boolean installedInMothabbatFolderBoolean = false;
                            boolean sameVersionInMothabbatFolderBoolean = false;

                            // A name match sets the first flag. The second flag is set only when
                            // the stored second is an Integer equal to this archive's version
                            // code.
                            for (int j = 0; j < myPairs_Mothabbat.size(); j++) {

                                if (myPairs_Mothabbat.get(j).first.equals(packageNameString)) {
                                    installedInMothabbatFolderBoolean = true;

                                    if (myPairs_Mothabbat.get(j).second.equals(versionCodeInt)) {
                                        sameVersionInMothabbatFolderBoolean = true;

                                    }

                                }
                            }

                            boolean installedInCopyFolderBoolean = false;
                            int sumInstalledInCopyFolderInt = 0;
                            int sumUninstalledInCopyFolderInt = 0;
                            int installedInOtherFolderInt = 0;

                            // Unlike the installed-app blocks, this loop sets
                            // installedInCopyFolderBoolean on any name match and never sets a
                            // same-version flag; the mothabbat flag fills that slot instead.
                            for (int j = 0; j < myPairs_Copy.size(); j++) {
                                if (myPairs_Copy.get(j).first.equals(packageNameString)) {
                                    installedInOtherFolderInt = 1;
                                    installedInCopyFolderBoolean = true;
                                    if (myPairs_Copy.get(j).second.equals(versionCodeInt)) {
                                        sumInstalledInCopyFolderInt++;

                                    } else {
                                        sumUninstalledInCopyFolderInt++;
                                    }

                                }
                            }

                            boolean installedInOnSdFolderBoolean = false;
                            boolean sameVersionOnSdFolderBoolean = false;
                            int sumInstalledOnSdFolderInt = 0;
                            int sumUninstalledOnSdFolderInt = 0;

                            // This uses the same name-then-version counting as the installed-app
                            // blocks, against the OnSd list.
                            for (int j = 0; j < myPairs_OnSd.size(); j++) {
                                if (myPairs_OnSd.get(j).first.equals(packageNameString)) {
                                    if (myPairs_OnSd.get(j).second.equals(versionCodeInt)) {
                                        sumInstalledOnSdFolderInt++;
                                        installedInOnSdFolderBoolean = true;
                                        sameVersionOnSdFolderBoolean = true;

                                    } else {
                                        sumUninstalledOnSdFolderInt++;
                                        installedInOnSdFolderBoolean = true;
                                    }

                                }
                            }

                            int sumTotalVersion = sumInstalledInCopyFolderInt + sumUninstalledInCopyFolderInt + sumInstalledOnSdFolderInt + sumUninstalledOnSdFolderInt;

                            int minSdkVersion = 0;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                minSdkVersion = ai.minSdkVersion;
                            }

                            int targetSdkVersion = ai.targetSdkVersion;

                            // The times come from the archive's PackageInfo, not from an installed
                            // package with the same name.
                            long firstInstall = pi.firstInstallTime;
                            long lastUpdate = pi.lastUpdateTime;

                            // The lookups below take only the package name, so for an archive they
                            // work from that name and not from the file at path.
                            String permissionsString = getPermissionsByPackageName(packageNameString);
                            String activitiesString = getActivitiesByPackageName(packageNameString);
                            String servicesString = getServicesByPackageName(packageNameString);
                            String receiversString = getReceiversByPackageName(packageNameString);
                            String providersString = getProvidersByPackageName(packageNameString);
                            String featuresString = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                featuresString = getFeaturesByPackageName(packageNameString);
                            }

                            // The argument slots differ from the installed-app blocks. Where those
                            // pass true and sameVersionInCopyFolderBoolean, this passes the
                            // mothabbat match flags. The last slot holds the kind number 3 instead
                            // of the FLAG_SYSTEM mask, so code reading that field sees 3 for every
                            // record from this mode.
                            listAppsMain.add(new App(id, drawable, appName, versionNameString, versionCodeInt, packageNameString, noLaunchableBoolean, apkSizeLong, dataSizeLong, obbSizeLong, totalSizeLong, sourceDirString, dataDirString, false, installedInMothabbatFolderBoolean, installedInCopyFolderBoolean, sumInstalledInCopyFolderInt, sumUninstalledInCopyFolderInt, sameVersionInMothabbatFolderBoolean, installedInOtherFolderInt, installedInOnSdFolderBoolean, sumInstalledOnSdFolderInt, sumUninstalledOnSdFolderInt, sameVersionOnSdFolderBoolean, sumTotalVersion, minSdkVersion, targetSdkVersion, firstInstall, lastUpdate, permissionsString, activitiesString, servicesString, receiversString, providersString, featuresString, 3));

                        }
                    }

                    // Here id is the path index, so progress moves for files that were skipped
                    // (not an .apk, or pi null) as well. The last value reported is the list size
                    // minus one.
                    progressNumber = id;
                    publishProgress();
                }
            }

            // Mode 4 reads APK files listed in arrayListPathsOnSD, apart from those inside
            // pathFolderCopy.
            if (numKindApp == 4 && getApkOnSd) {
                mothabbat();
                find_Path_All_Copy();
                fill_Package_Copies();
                find_Path_All_OnSd();
                fill_Package_OnSd();

                for (int i = 0; i < arrayListPathsOnSD.size(); i++) {
                    id = i;
                    String apkPathString = arrayListPathsOnSD.get(i).toString();
                    File f = new File(apkPathString);
                    final PackageManager packageManager = getPackageManager();

                    // pathFolderCopy must be set before this mode runs, because String.contains
                    // throws on a null argument. Paths inside the copy folder are skipped here, so
                    // files that mode 3 lists do not appear again in mode 4.
                    if (f.getPath().endsWith(".apk") && !f.getPath().contains(pathFolderCopy)) {
                        final String path = f.getPath();
                        PackageInfo pi = getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                        // A file that cannot be parsed adds no record, the same as in mode 3.
                        if (pi != null) {
                            ApplicationInfo ai = pi.applicationInfo;
                            ai.sourceDir = path;
                            ai.publicSourceDir = path;

                            final Drawable drawable = ai.loadIcon(getPackageManager());
                            String appName = String.valueOf(packageManager.getApplicationLabel(ai));
                            if (appName.isEmpty()) {
                                appName = ai.name;
                            }

                            String versionNameString = pi.versionName;
                            int versionCodeInt = pi.versionCode;

                            String packageNameString = ai.packageName;

                            boolean noLaunchableBoolean = packageManager.getLaunchIntentForPackage(ai.packageName) == null || packageManager.getLaunchIntentForPackage(ai.packageName).equals("");

                            // The size is the archive file's length and is 0 if the file has gone
                            // since the scan.
                            long apkSizeLong = new File(ai.sourceDir).length();
                            long dataSizeLong = 0;
                            long obbSizeLong = 0;
                            long totalSizeLong = apkSizeLong + dataSizeLong + obbSizeLong;

                            String sourceDirString = ai.sourceDir;
                            String dataDirString = ai.dataDir;

                            boolean installedInMothabbatFolderBoolean = false;
                            boolean sameVersionInMothabbatFolderBoolean = false;

                            for (int j = 0; j < myPairs_Mothabbat.size(); j++) {

                                if (myPairs_Mothabbat.get(j).first.equals(packageNameString)) {
                                    installedInMothabbatFolderBoolean = true;

                                    if (myPairs_Mothabbat.get(j).second.equals(versionCodeInt)) {
                                        sameVersionInMothabbatFolderBoolean = true;

                                    }

                                }
                            }

                            boolean installedInCopyFolderBoolean = false;
                            int sumInstalledInCopyFolderInt = 0;
                            int sumUninstalledInCopyFolderInt = 0;
                            int installedInOtherFolderInt = 0;

                            for (int j = 0; j < myPairs_Copy.size(); j++) {
                                if (myPairs_Copy.get(j).first.equals(packageNameString)) {
                                    installedInOtherFolderInt = 1;
                                    installedInCopyFolderBoolean = true;
                                    if (myPairs_Copy.get(j).second.equals(versionCodeInt)) {
                                        sumInstalledInCopyFolderInt++;

                                    } else {
                                        sumUninstalledInCopyFolderInt++;
                                    }

                                }
                            }

                            boolean installedInOnSdFolderBoolean = false;
                            boolean sameVersionOnSdFolderBoolean = false;
                            int sumInstalledOnSdFolderInt = 0;
                            int sumUninstalledOnSdFolderInt = 0;

                            for (int j = 0; j < myPairs_OnSd.size(); j++) {
                                if (myPairs_OnSd.get(j).first.equals(packageNameString)) {
                                    if (myPairs_OnSd.get(j).second.equals(versionCodeInt)) {
                                        sumInstalledOnSdFolderInt++;
                                        installedInOnSdFolderBoolean = true;
                                        sameVersionOnSdFolderBoolean = true;

                                    } else {
                                        sumUninstalledOnSdFolderInt++;
                                        installedInOnSdFolderBoolean = true;
                                    }

                                }
                            }

                            int sumTotalVersion = sumInstalledInCopyFolderInt + sumUninstalledInCopyFolderInt + sumInstalledOnSdFolderInt + sumUninstalledOnSdFolderInt;

                            int minSdkVersion = 0;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                minSdkVersion = ai.minSdkVersion;
                            }

                            int targetSdkVersion = ai.targetSdkVersion;

                            long firstInstall = pi.firstInstallTime;
                            long lastUpdate = pi.lastUpdateTime;

                            String permissionsString = getPermissionsByPackageName(packageNameString);
                            String activitiesString = getActivitiesByPackageName(packageNameString);
                            String servicesString = getServicesByPackageName(packageNameString);
                            String receiversString = getReceiversByPackageName(packageNameString);
                            String providersString = getProvidersByPackageName(packageNameString);
                            String featuresString = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                featuresString = getFeaturesByPackageName(packageNameString);
                            }

                            // This mirrors the mode 3 call, with the kind number 4 in the last
                            // slot instead of a flag mask.
                            listAppsMain.add(new App(id, drawable, appName, versionNameString, versionCodeInt, packageNameString, noLaunchableBoolean, apkSizeLong, dataSizeLong, obbSizeLong, totalSizeLong, sourceDirString, dataDirString, false, installedInMothabbatFolderBoolean, installedInCopyFolderBoolean, sumInstalledInCopyFolderInt, sumUninstalledInCopyFolderInt, sameVersionInMothabbatFolderBoolean, installedInOtherFolderInt, installedInOnSdFolderBoolean, sumInstalledOnSdFolderInt, sumUninstalledOnSdFolderInt, sameVersionOnSdFolderBoolean, sumTotalVersion, minSdkVersion, targetSdkVersion, firstInstall, lastUpdate, permissionsString, activitiesString, servicesString, receiversString, providersString, featuresString, 4));

                        }
                    }

                    progressNumber = id;
                    publishProgress();
                }

            }

            return null;
        }

    }


}
