package com.solsano.shareapplications;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Pair;
import android.widget.Filterable;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Main Activity of Share applications
 */

public class MainActivity extends AppCompatActivity implements Filterable, RecyclerViewOnItemClick {
    /**
     * These static flags are shared by every instance. refresh and the delete and move paths read
     * them to decide which source is shown.
     */
    protected static  boolean getApkOnSd=false;
    protected static  boolean getApkInCopyFolder=false;
    protected static int numKindApp = 0;
    public static String pathFolderCopy;

    List<App> listAppsMain = new ArrayList<>();
    ArrayList<String> arrayListPathsCopy = new ArrayList<>();

    void deleteOnSd(int pos) {
        String from_path = listAppsMain.get(pos).getPath_sourceDir_App();
        File del_file_default = new File(from_path);
        // The file is removed before the flag is read. The success toast and list refresh follow
        // only when both the delete succeeded and the on-SD view is active.
        if (del_file_default.delete() && getApkOnSd) {
            Toast.makeText(this, getResources().getString(R.string.msg_ok_delete_onsd_successfully), Toast.LENGTH_SHORT).show();
            returnEveryThings();
        } else
            Toast.makeText(this, getResources().getString(R.string.file_not_delete), Toast.LENGTH_SHORT).show();
        myPairs_Mothabbat.clear();

    }


    void deleteCopy(int pos) {
        String from_path = listAppsMain.get(pos).getPath_sourceDir_App();
        String from_path_folder = pathFolderCopy+"/" + listAppsMain.get(pos).getName_App() + "/" +
                getString(R.string.show_version) + " " + listAppsMain.get(pos).getVersionName_App();
        String from_path_folder2 = pathFolderCopy+"/" + listAppsMain.get(pos).getName_App();
        File del_file_default = new File(from_path);
        // The APK goes first, so the folder cleanup below runs only after a successful delete
        // while the copy-folder view is shown.
        if (del_file_default.delete() && getApkInCopyFolder) {
            File del_folder = new File(from_path_folder2);
            File[] children = del_folder.listFiles();
            Toast.makeText(this, getResources().getString(R.string.msg_ok_delete_copy_successfully) + "", Toast.LENGTH_LONG).show();
            returnEveryThings();
            // remove the whole app folder when only one version is left, otherwise just this version
            if (children != null && children.length == 1) {
                deleteRecursive(del_folder);
            } else {
                File del_folder_second = new File(from_path_folder);
                deleteRecursive(del_folder_second);
            }
        } else
            Toast.makeText(this, getResources().getString(R.string.file_not_delete), Toast.LENGTH_SHORT).show();
        myPairs_Mothabbat.clear();
    }
    /**
     * Empties the directory's contents but leaves the directory itself in place.
     */
    void deleteRecursiveFolderShare(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

    }

    void deleteRecursive(File fileOrDirectory) {

        // Children are removed first because File.delete fails on a directory that is not empty.
        // The result of the final delete is ignored.
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();


    }

    void askToDeleteCopy(final int pos) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(listAppsMain.get(pos).getName_App());
        builder.setIcon(listAppsMain.get(pos).getIcon_App());

        mothabbat();

        int versionCode = listAppsMain.get(pos).getVersionCode_App();
        String pack = listAppsMain.get(pos).getPackage_App();
        boolean yes = false;
        boolean yesVersion = false;
        for (int i = 0; i < myPairs_Mothabbat.size(); i++) {
            if (myPairs_Mothabbat.get(i).first.equals(pack)) {
                // second holds a boxed Integer, and versionCode is boxed before equals runs, so
                // this compares values; comparing with == would compare Integer references
                // instead.
                if (myPairs_Mothabbat.get(i).second.equals(versionCode)) {
                    yesVersion = true;
                    yes = true;
                } else {
                    yes = true;
                }
            }
        }
        // yes means the package is installed, and yesVersion means the installed version matches
        // this APK. yesVersion is never set without yes, so exactly one of these three messages
        // applies.
        if (yes && yesVersion)
            builder.setMessage(getString(R.string.msg_delete_copy));
        if (yes && !yesVersion)
            builder.setMessage(getString(R.string.msg_Del_Not_Installed_version_copy));
        if (!yes && !yesVersion) {
            builder.setMessage(getString(R.string.msg_Del_Not_Installed_copy));
        }
        builder.setPositiveButton(getString(R.string.delete_copy), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteCopy(pos);

            }
        });

        builder.setNegativeButton(getString(R.string.btn_Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();

    }

    void askToDeleteOnSd(final int pos) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(listAppsMain.get(pos).getName_App());
        builder.setIcon(listAppsMain.get(pos).getIcon_App());

        mothabbat();

        int versionCode = listAppsMain.get(pos).getVersionCode_App();
        String pack = listAppsMain.get(pos).getPackage_App();
        boolean yes = false;
        boolean yesVersion = false;
        for (int i = 0; i < myPairs_Mothabbat.size(); i++) {
            if (myPairs_Mothabbat.get(i).first.equals(pack)) {
                if (myPairs_Mothabbat.get(i).second.equals(versionCode)) {
                    yesVersion = true;
                    yes = true;
                } else {
                    yes = true;
                }
            }
        }
        if (yes && yesVersion)
            builder.setMessage(getString(R.string.msg_delete_onsd));
        if (yes && !yesVersion)
            builder.setMessage(getString(R.string.msg_Del_Not_Installed_version_onsd));
        if (!yes && !yesVersion) {
            builder.setMessage(getString(R.string.msg_Del_Not_Installed_onsd));
        }
        builder.setPositiveButton(getString(R.string.delete_app), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteOnSd(pos);
            }
        });

        builder.setNegativeButton(getString(R.string.btn_Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
    void askToMultipleDeleteAAAA() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setIcon(R.mipmap.ic_launcher);
        mothabbat();

        int mothabat_apk = 0;
        int mothabat_apk_version = 0;
        List<String> ddres = new ArrayList<>();
        ddres.clear();
        if (!listMultiplePos.isEmpty()) {
            // Each entry is a position in listAppsMain. The two counters are reset after every app
            // so each line reflects only that app's matches.
            for (int i : listMultiplePos) {
                String app_name = listAppsMain.get(i).getName_App();
                int code_version = listAppsMain.get(i).getVersionCode_App();
                String pack = listAppsMain.get(i).getPackage_App();
                for (int p = 0; p < myPairs_Mothabbat.size(); p++) {
                    if (myPairs_Mothabbat.get(p).first.equals(pack)) {
                        if (myPairs_Mothabbat.get(p).second.equals(code_version)) {
                            mothabat_apk_version++;
                            mothabat_apk++;
                        } else {
                            mothabat_apk++;
                        }
                    }
                }
                ddres.add("\n" + app_name + " ---> " + (mothabat_apk != 0 && mothabat_apk_version != 0 ? getResources().getString(R.string.same_install) :
                        mothabat_apk != 0 && mothabat_apk_version == 0 ? getResources().getString(R.string.different_install) : getResources().getString(R.string.not_install)) + "\n");
                mothabat_apk = 0;
                mothabat_apk_version = 0;
            }
            // ddres is appended through List.toString, so the lines appear inside brackets and
            // separated by commas.
            builder.setMessage(getResources().getString(R.string.info_multiple_delete2) + "\n\n" + ddres);
        } else
            builder.setMessage("");
        builder.setPositiveButton(getString(R.string.delete_all), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i3) {
                ddres.clear();
                if (getApkInCopyFolder)
                    multipleDeleteCopy();
                else
                    multipleDeleteOnsd();
            }
        });

        builder.setNegativeButton(getString(R.string.btn_Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                for (int i : listMultiplePos) {
                    // indexOf(i) finds an entry equal to i, so get returns i itself. Each stored
                    // position is unselected and its row redrawn before the selection list is
                    // cleared.
                    int pos = listMultiplePos.get(listMultiplePos.indexOf(i));
                    listAppsMain.get(pos).setSelected_App(false);
                    appAdapter.notifyItemChanged(pos);
                }
                listMultiplePos.clear();
                dialog.cancel();
            }
        });
        builder.show();
    }

    void askToMultipleDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage(getResources().getString(R.string.info_multiple_delete2));

        builder.setPositiveButton(getString(R.string.delete_all), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                if (getApkInCopyFolder)
                    multipleDeleteCopy();
                else
                    multipleDeleteOnsd();
            }
        });

        builder.setNegativeButton(getString(R.string.btn_Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                for (int i : listMultiplePos) {
                    int pos = listMultiplePos.get(listMultiplePos.indexOf(i));
                    listAppsMain.get(pos).setSelected_App(false);
                    appAdapter.notifyItemChanged(pos);
                }
                listMultiplePos.clear();
                dialog.cancel();
            }
        });
        builder.show();
    }

    ArrayList<String> arrayListPathsOnSD = new ArrayList<>();

    void askToMove(final int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(listAppsMain.get(pos).getName_App());
        builder.setIcon(listAppsMain.get(pos).getIcon_App());

        builder.setMessage(getString(R.string.msg_Move));
        builder.setPositiveButton(getString(R.string.btn_Move), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String from_path = listAppsMain.get(pos).getPath_sourceDir_App();
                // Backup layout: pathFolderCopy/<name>/<show_version text>
                // <versionName>/<name>.apk, the same path isAppInBackupFolder checks.
                String to_path = pathFolderCopy+"/" + listAppsMain.get(pos).getName_App() +
                        "/" + getString(R.string.show_version) + " " + listAppsMain.get(pos).getVersionName_App() + "/";
                String final_path = to_path + listAppsMain.get(pos).getName_App() + ".apk";

                File checkfile_toPath = new File(final_path);
                // A backup of this version already exists, so nothing is copied and only the
                // source file is removed.
                if (checkfile_toPath.exists()) {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.same_version), Toast.LENGTH_SHORT).show();

                    File delete_onSD_file = new File(from_path);
                    if (delete_onSD_file.delete()) {
                        Toast.makeText(MainActivity.this, "تم نقل التطبيق إلى مجلد النسخ الإحتياطي للتطبيقات وتم حذف التطبيق من هذا المجلد", Toast.LENGTH_SHORT).show();
                        returnEveryThings();
                    } else {
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.file_not_delete), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    File del_file_default = new File(from_path);
                    File cop_file = new File(final_path);

                    try {
                        copyFile(del_file_default, cop_file);
                    } catch (IOException e) {
                        // Rethrown unchecked, so a failed copy never reaches isFinishMoved and the
                        // source is kept.
                        throw new RuntimeException(e);
                    }
                    isFinishMoved(pos, from_path);
                }

            }
        });
        builder.setNegativeButton(getString(R.string.btn_Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();

    }

    void askToMultipleMove() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setIcon(R.mipmap.ic_launcher);

        builder.setMessage(getString(R.string.msg_MoveMultiple));

        builder.setPositiveButton(getString(R.string.move_all), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                multipleMove();
            }
        });
        builder.setNegativeButton(getString(R.string.btn_Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                for (int i : listMultiplePos) {
                    int pos = listMultiplePos.get(listMultiplePos.indexOf(i));
                    listAppsMain.get(pos).setSelected_App(false);
                    appAdapter.notifyItemChanged(pos);
                }
                listMultiplePos.clear();
                dialog.cancel();
            }
        });
        builder.show();
    }

    private void moveFile(String inputPath, String inputFile, String outputPath) {

        InputStream in = null;
        OutputStream out = null;

        try {

            //create output directory if it doesn't exist
            File dir = new File(outputPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }


            in = new FileInputStream(inputPath + inputFile);
            out = new FileOutputStream(outputPath + inputFile);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Setting in to null marks the stream as closed. The source is deleted only after the
            // copy has been written and closed; on any exception it stays.
            in.close();
            in = null;

            // write the output file
            out.flush();
            out.close();
            // delete the original file
            new File(inputPath + inputFile).delete();
        } catch (FileNotFoundException fnfe1) {
            Log.e("tag", fnfe1.getMessage());
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }

    }

    private void deleteFile(String inputPath, String inputFile) {
        try {
            // delete the original file
            new File(inputPath + inputFile).delete();
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
    }

    void dialogFinishMoved(int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(listAppsMain.get(pos).getName_App());
        builder.setIcon(listAppsMain.get(pos).getIcon_App());
        builder.setMessage(getResources().getString(R.string.msg_Ok_Move));
        builder.setPositiveButton(getString(R.string.about_click), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                returnEveryThings();
            }
        });
        builder.show();
    }

    public static void copyDirectoryOneLocationToAnotherLocation(File sourceLocation, File targetLocation) throws IOException {

        if (sourceLocation.isDirectory()) {
            if (!targetLocation.exists()) {
                // mkdir creates only one level, so the parent of targetLocation must exist. The
                // recursion creates nested levels top-down, which meets this for subfolders.
                targetLocation.mkdir();
            }

            String[] children = sourceLocation.list();
            for (int i = 0; i < sourceLocation.listFiles().length; i++) {

                copyDirectoryOneLocationToAnotherLocation(new File(sourceLocation, children[i]),
                        new File(targetLocation, children[i]));
            }
        } else {

            InputStream in = new FileInputStream(sourceLocation);
            OutputStream out = new FileOutputStream(targetLocation);

            // Copy the bits from input stream to output stream
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream and returns 0 only for an empty buffer, so testing
            // > 0 ends the loop at end of file.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
        }
    }

    void isFinishMoved(int pos, String from_path) {

        // The source is deleted only once the backup file is found at the expected path, so a
        // failed copy never loses the original.
        if (isAppInBackupFolder(pos)) {
            if (new File(from_path).delete()) {
                dialogFinishMoved(pos);
            } else
                Toast.makeText(this, "original file not delete", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getResources().getString(R.string.msg_No_Move) + "", Toast.LENGTH_LONG).show();
        }
    }

    private boolean isAppInBackupFolder(int pos) {
        String backupDir = pathFolderCopy + "/"+ listAppsMain.get(pos).getName_App() +
                "/" + getString(R.string.show_version) + " " + listAppsMain.get(pos).getVersionName_App() + "/";

        String backupApkPath = backupDir + listAppsMain.get(pos).getName_App() + ".apk";

        // check if there is a Directory/Name_App/Version/Name_App.apk file
        return new File(backupApkPath).exists();
    }

    void isThereAnyCopy() {
        listDirectory_Copy(pathFolderCopy, 0);
        for (int i = 0; i < arrayListPathsCopy.size(); i++) {
            arrayListPathsCopy.get(i).endsWith(".apk");
        }

    }

    /**
     * The copy-folder view takes precedence over the on-SD view; with neither flag set, installed
     * apps are listed.
     */
    void refresh() {
        if (listAppsMain.size() > 0)
            listAppsMain.clear();
        if (getApkInCopyFolder)
            fill_Data_Copy();
        else if (getApkOnSd)
            fill_Data_OnSd();
        else
            fill_Data();
    }

    void mothabbatForProgress() {
        progress_names_apps.clear();
        PackageManager packageManager = getPackageManager();
        List<ApplicationInfo> packs = packageManager.getInstalledApplications(
                PackageManager.GET_META_DATA |
                        PackageManager.GET_SHARED_LIBRARY_FILES |
                        PackageManager.GET_UNINSTALLED_PACKAGES);
        for (ApplicationInfo p : packs) {
            // The preference is read again for each app. numKindApp is only the default used when
            // "filter_index" was never stored. Index 0 means user apps, 1 system apps and 2 all
            // apps.
            if (PreferenceManager.getDefaultSharedPreferences(this).getInt("filter_index", numKindApp) == 0) {
                // The masked value equals 1 only when FLAG_SYSTEM is set and
                // FLAG_UPDATED_SYSTEM_APP is clear, so an updated system app has a value other
                // than 1 and is counted here with user apps.
                if ((p.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 1)
                    if (String.valueOf(packageManager.getApplicationLabel(p)).isEmpty()) {
                        progress_names_apps.add(p.name);

                    } else
                        progress_names_apps.add(String.valueOf(packageManager.getApplicationLabel(p)));
            }
            if (PreferenceManager.getDefaultSharedPreferences(this).getInt("filter_index", numKindApp) == 1) {
                // System
                if ((p.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == 1) {
                    if (String.valueOf(packageManager.getApplicationLabel(p)).isEmpty()) {
                        progress_names_apps.add(p.name);

                    } else
                        progress_names_apps.add(String.valueOf(packageManager.getApplicationLabel(p)));
                }
            }
            if (PreferenceManager.getDefaultSharedPreferences(this).getInt("filter_index", numKindApp) == 2) {
                // All
                if ((p.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == 1
                        || (p.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 1) {

                    if ((p.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                        if (String.valueOf(packageManager.getApplicationLabel(p)).isEmpty()) {
                            progress_names_apps.add(p.name);

                        } else
                            progress_names_apps.add(String.valueOf(packageManager.getApplicationLabel(p)));
                    } else if ((p.flags & ApplicationInfo.FLAG_SYSTEM) != 1)
                        if (String.valueOf(packageManager.getApplicationLabel(p)).isEmpty()) {
                            progress_names_apps.add(p.name);

                        } else
                            progress_names_apps.add(String.valueOf(packageManager.getApplicationLabel(p)));
                }
            }
        }
    }

    /**
     * Rebuilds the list of installed apps as (package name, Integer versionCode) pairs. The delete
     * dialogs compare entries against this list.
     */
    void mothabbat() {
        myPairs_Mothabbat.clear();
        PackageManager packageManager = getPackageManager();
        List<ApplicationInfo> packs = packageManager.getInstalledApplications(
                PackageManager.GET_META_DATA |
                        PackageManager.GET_SHARED_LIBRARY_FILES |
                        PackageManager.GET_UNINSTALLED_PACKAGES);
        for (ApplicationInfo app : packs) {
            int version = 0;
            try {
                version = getApplicationContext().getPackageManager().
                        getPackageInfo(app.packageName, 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String pack = app.packageName;
            Pair pair = new Pair(pack, version);
            myPairs_Mothabbat.add(pair);
        }
    }

    ArrayList<String> progress_names_apps = new ArrayList<>();
    List<Pair> myPairs_Mothabbat = new ArrayList<Pair>();
    List<Pair> myPairs_Copy = new ArrayList<Pair>();
    List<Pair> myPairs_OnSd = new ArrayList<Pair>();
    List<Pair> myPairs_Copy_OnSd = new ArrayList<Pair>();


    void fill_Package_Copies() {
        myPairs_Copy.clear();
        for (int i = 0; i < arrayListPathsCopy.size(); i++) {
            String ss = arrayListPathsCopy.get(i).toString();
            File file = new File(ss);
            if (file.getPath().endsWith(".apk")) {
                String APKFilePath = file.getPath();
                // getPackageArchiveInfo returns null for a file it cannot parse, and such files
                // are skipped.
                PackageInfo packageInfo = getPackageManager().getPackageArchiveInfo(APKFilePath,
                        PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    ApplicationInfo appInfo = packageInfo.applicationInfo;
                    int version_app = packageInfo.versionCode;
                    String pack = appInfo.packageName;
                    Pair pair = new Pair(pack, version_app);
                    myPairs_Copy.add(pair);
                }
            }
        }
    }

    void fill_Package_Copy_OnSd() {
        myPairs_Copy_OnSd.clear();

    }

    void fill_Package_OnSd() {
        myPairs_OnSd.clear();
        for (int i = 0; i < arrayListPathsOnSD.size(); i++) {
            String ss = arrayListPathsOnSD.get(i).toString();
            File file = new File(ss);
            // contains is a substring match, so any APK whose path includes the backup folder path
            // is left out of the on-SD pairs.
            if (file.getPath().endsWith(".apk") && !file.getPath().contains(pathFolderCopy)) {
                String APKFilePath = file.getPath();
                PackageInfo packageInfo = getPackageManager().getPackageArchiveInfo(APKFilePath,
                        PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    ApplicationInfo appInfo = packageInfo.applicationInfo;
                    int version_app = packageInfo.versionCode;
                    String pack = appInfo.packageName;
                    Pair pair = new Pair(pack, version_app);
                    myPairs_OnSd.add(pair);

                }
            }
        }
    }

    AppAdapter appAdapter = new AppAdapter(this, listAppsMain, MainActivity.this);

    /**
     * Holds positions into listAppsMain for the current multi-selection. Cancelling a multi-action
     * unselects them and clears this list.
     */
    ArrayList<Integer> listMultiplePos = new ArrayList<>();

}
