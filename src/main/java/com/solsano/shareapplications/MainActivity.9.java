package com.solsano.shareapplications;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.util.Pair;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Main screen over listAppsMain: builds per-app action menus, the sort, filter and main menus, and
 * copies, shares or installs APK files by position in that list.
 */
public class MainActivity extends AppCompatActivity implements Filterable, RecyclerViewOnItemClick {

    /**
     * Every position passed to dialogBuilder, detailsActivity, copyApk, shareApk and the other
     * per-app helpers indexes this list, so it must not change between showing a menu and handling
     * its click.
     */
    List<App> listAppsMain = new ArrayList<>();
    /**
     * Root of the backup tree, shared by all instances. copyApk writes below it as
     * <root>/<name>/<show_version> <versionName>/<name>.apk.
     */
    public static String pathFolderCopy;
    public boolean isfolderBackup;
    int numSort = 0;
    /**
     * These two flags decide which action list dialogBuilder offers and which click branch runs,
     * together with the app's getFlags() value.
     */
    protected static boolean getApkOnSd = false;
    protected static boolean getApkInCopyFolder = false;
    protected static int numKindApp = 0;
    protected static int myStyle = 0;
    /**
     * Each entry is a "\n<name>\n<status>\n" line added by copyApk; entries only accumulate here.
     */
    ArrayList<String> appsNamesCopy = new ArrayList<>();
    ArrayList<String> arrayListPaths_Copy_OnSd = new ArrayList<>();
    /**
     * One (packageName, versionCode) pair per path in arrayListPaths_Copy_OnSd, in the same order.
     */
    List <Pair> myPairs_Copy_OnSd = new ArrayList<>();

    TextView txtTotalmemory,txtUsedmemory,txtFreememory;

    /**
     * Rebuilds myPairs_Copy_OnSd from scratch. The clear comes first so repeated calls do not
     * append duplicate pairs.
     */
    void getAll_Copy_Sd(){

        myPairs_Copy_OnSd.clear();

        find_Path_All_Copy_OnSd();

        for (int i = 0 ; i < arrayListPaths_Copy_OnSd.size() ; i++){
            String path = arrayListPaths_Copy_OnSd.get(i);

            File f = new File(path);
            // getPackageArchiveInfo returns null when a file cannot be parsed as a package, and
            // the next line then throws, so every collected path must be a readable APK.
            PackageInfo pi = getPackageManager().getPackageArchiveInfo(f.getPath(), 0);

            int version = pi.versionCode;
            String package_ = pi.packageName;

            Pair<String,Integer> myPairs = new Pair<>(package_, version);
            myPairs_Copy_OnSd.add(myPairs);
        }
    }

    /**
     * Shows total, used and free space of the data partition. Each size is a block count times the
     * block size, done in long. For example, 1,000,000 blocks of 4096 bytes is 4,096,000,000
     * bytes, which would overflow an int.
     */
    void myInfoMemory() {
        String path = Environment.getDataDirectory().getPath();
        StatFs stats = new StatFs(path);
        long availableBlocks = stats.getAvailableBlocks();
        long blockSize = stats.getBlockSize();
        long totalBlocks = stats.getBlockCount();
        // Used space is total minus free blocks, while the free figure shown uses available
        // blocks. Free blocks include ones reserved from ordinary apps, so used plus free can come
        // out below total.
        long usedBlocks = stats.getBlockCount() - stats.getFreeBlocks();

        // Shortens the unit word the formatter produces in an Arabic locale. Strings in other
        // locales contain no match and pass through unchanged.
        String freeMemory = Formatter.formatFileSize(this, availableBlocks * blockSize).replace("جيجابايت", "ج.ب");
        String totalMemory = Formatter.formatFileSize(this, totalBlocks * blockSize).replace("جيجابايت", "ج.ب");
        String usedMemory = Formatter.formatFileSize(this, usedBlocks * blockSize).replace("جيجابايت", "ج.ب");

        txtUsedmemory.setText(getString(R.string.used_memory) +" "+ usedMemory);
        txtFreememory.setText(getString(R.string.free_memory) +" "+ freeMemory);
        txtTotalmemory.setText(getString(R.string.total_memory) +" "+ totalMemory);
    }

    /**
     * The position of each entry in this array is the value saved under "sort_index". Reordering
     * the entries changes what stored values mean. numSort is used only when nothing is stored
     * yet.
     */
    void sortDialog() {

        String[] list = {
                getResources().getString(R.string.sort_ascending_name),
                getResources().getString(R.string.sort_descending_name),
                getResources().getString(R.string.sort_ascending_size),
                getResources().getString(R.string.sort_descending_size),
                getResources().getString(R.string.sort_ascending_firstinstalltime),
                getResources().getString(R.string.sort_descending_firstinstalltime),
                getResources().getString(R.string.sort_ascending_copy),
                getResources().getString(R.string.sort_descending_copy),
                getResources().getString(R.string.sort_des_firstinstalltime_asc_copy)

        };
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle(getString(R.string.sort_Dailogtital));

        SharedPreferences im_Sharedpreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);

        int num = im_Sharedpreferences.getInt("sort_index", numSort);

        builder.setSingleChoiceItems(list, num, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selected) {

                dialog.dismiss();

                // Tapping the already-checked entry only closes the dialog. commit() writes
                // synchronously, so the new index is stored before returnEveryThings runs.
                if (num != selected) {

                    SharedPreferences im_Sharedpreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                    SharedPreferences.Editor editor = im_Sharedpreferences.edit();
                    editor.putInt("sort_index", selected);
                    editor.commit();

                    returnEveryThings();
                }
            }
        });
        // The positive button is labelled as cancel and has no listener, so it only closes the
        // dialog.
        builder.setPositiveButton(getString(R.string.btn_cancel), null);
        builder.show();
    }

    /**
     * Same pattern as sortDialog, stored under "filter_index" with indices 0 to 2 in array order.
     * numKindApp is the default when nothing is stored.
     */
    void filterDialog() {

        String[] list = {
                getResources().getString(R.string.filter_installed),
                getResources().getString(R.string.filter_system),
                getResources().getString(R.string.filter_all),

        };

        SharedPreferences im_Sharedpreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);

        int num = im_Sharedpreferences.getInt("filter_index", numKindApp);

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle(getString(R.string.filter_Dailogtital));
        builder.setSingleChoiceItems(list, num, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selected) {

                dialog.dismiss();

                if (num != selected) {

                    SharedPreferences im_Sharedpreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                    SharedPreferences.Editor editor = im_Sharedpreferences.edit();
                    editor.putInt("filter_index", selected);
                    editor.commit();

                    returnEveryThings();
                }
            }
        });

        builder.setPositiveButton(getString(R.string.btn_cancel), null);
        builder.show();
    }

    /**
     * The switch cases below are positions in myList, so the two must be kept in the same order.
     */
    void myMenuXXX() {
        String refresh       = getResources().getString(R.string.refresh);
        String show_Grid     = getResources().getString(R.string.kind_show);
        String sort          = getResources().getString(R.string.sort);
        String filterby      = getResources().getString(R.string.filterby);
        String backup_folder = getResources().getString(R.string.backup_folder);
        String about         = getResources().getString(R.string.about);

        String myList[] = {
                getResources().getString(R.string.kind_show),
                getResources().getString(R.string.sort),
                getResources().getString(R.string.theme_App),
                getResources().getString(R.string.language_app),
                getResources().getString(R.string.text_settings_tital),
                getResources().getString(R.string.capabilities_instructions),
                getResources().getString(R.string.about)
        };

        AlertDialog.Builder myDialog = new AlertDialog.Builder(MainActivity.this);
        myDialog.setTitle(getResources().getString(R.string.menu_title));
        myDialog.setItems(myList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        //Show GridStyle
                        showGrid();
                        break;
                    case 1:
                        //Show Sort Dialog
                        sortDialog();
                        break;
                    case 2:
                    //Show Style Dialog
                    myStyle();
                        break;
                    case 3:
                        //Show Language Dialog
                        myLanguage();
                        break;
                    case 4:
                        //Show Settings Activity
                        Intent i =new Intent(MainActivity.this,Settings.class);
                        startActivity(i);
                        break;
                    case 5:
                        //Show Showcase
                        CapabilitiesInstructions();
                        // After the instructions start, both "CheckItem" and "CheckItem2" are
                        // passed false.
                        returnCallDailogMsg("CheckItem",false);
                        returnCallDailogMsg("CheckItem2",false);
                        break;
                    case 6:
                        //Show About Activity
                        showAbout();
                        break;
                    default:
                        Toast.makeText(MainActivity.this, "I'm really sorry!", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });

        myDialog.setPositiveButton(getString(R.string.btn_cancel), null);
        myDialog.show();
    }

    /**
     * Picks the action list from getFlags(). Flag 0 gets seven entries. Flag 1 gets the same list
     * without the last one. Flag 3 gets six install-oriented entries, but only while
     * getApkInCopyFolder is set. Flag 4 gets eight entries, but only while getApkOnSd is set. Any
     * other case keeps an empty array, so the dialog shows no items.
     */
    private void dialogBuilder(final int pos) {

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setIcon(listAppsMain.get(pos).getIcon_App());
        builder.setTitle(listAppsMain.get(pos).getName_App());

        String[] list0 = {};
        String[] list1 = {};
        String[] list2 = {};

        if (listAppsMain.get(pos).getFlags() == 0) {
            list0 = new String[]{
                    getResources().getString(R.string.app_user_open),
                    getResources().getString(R.string.app_user_share),
                    getResources().getString(R.string.app_user_backup),
                    getResources().getString(R.string.app_user_search),
                    getResources().getString(R.string.app_user_search_huawei),
                    getResources().getString(R.string.app_user_information),
                    getResources().getString(R.string.app_user_uninstall)
            };
        }

        if (listAppsMain.get(pos).getFlags() == 1) {
            list1 = new String[]{
                    getResources().getString(R.string.app_user_open),
                    getResources().getString(R.string.app_user_share),
                    getResources().getString(R.string.app_user_backup),
                    getResources().getString(R.string.app_user_search),
                    getResources().getString(R.string.app_user_search_huawei),
                    getResources().getString(R.string.app_user_information)

            };
        }
        if (listAppsMain.get(pos).getFlags() == 3 && getApkInCopyFolder) {
            list2 = new String[]{
                    getResources().getString(R.string.btn_install),
                    getResources().getString(R.string.app_user_share),
                    getResources().getString(R.string.app_user_search),
                    getResources().getString(R.string.app_user_search_huawei),
                    getResources().getString(R.string.app_user_information),
                    getResources().getString(R.string.delete_copy)
            };
        }

        String[] myList = list0;

        switch (listAppsMain.get(pos).getFlags()) {

            case 0:
                myList = list0;
                break;
            case 1:
                myList = list1;
                break;
            case 3:
                myList = list2;
                break;

        }



        String[] list3 = {};
        // Checked after the switch, so for flag 4 with getApkOnSd this list replaces whatever the
        // switch chose.
        if (listAppsMain.get(pos).getFlags() == 4 && getApkOnSd) {
            list3 = new String[]{
                    getResources().getString(R.string.btn_install),
                    getResources().getString(R.string.app_user_share),
                    getResources().getString(R.string.app_user_backup),
                    getResources().getString(R.string.app_user_search),
                    getResources().getString(R.string.app_user_search_huawei),
                    getResources().getString(R.string.app_user_information),
                    getResources().getString(R.string.app_user_move_to_backup_folder),
                    getResources().getString(R.string.delete_app)
            };
            myList = list3;
        }
        // In each branch below, "which" is a position in the list chosen above. Every case number
        // must match the order of those entries.
        builder.setItems(myList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Runs only when neither global mode is on. Flag 1 lists just six entries, so case
                // 6 can only be reached with flag 0.
                if(listAppsMain.get(pos).getFlags() != 3 && !getApkInCopyFolder && !getApkOnSd){
                    switch (which) {
                        case 0:
                            openApk(pos);
                            break;
                        case 1:
                            shareApk(pos);
                            break;
                        case 2:
                            copyApk(pos);
                            reportCopy(pos);
                            break;
                        case 3:
                            onGooglePlay(pos);
                            break;
                        case 4:
                            onHuaweiAppGallery(pos);
                            break;
                        case 5:
                            showDialogCardExpanded(pos);
                            break;
                        case 6:
                            otherInfo(pos);
                            break;
                        default:
                            Toast.makeText(MainActivity.this, "I'm really sorry!", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }

                // This list has no backup entry, so from index 2 onward the cases are shifted by
                // one compared with the branch above.
                if(listAppsMain.get(pos).getFlags() == 3 && getApkInCopyFolder ){
                    switch (which) {
                        case 0:
                            installCopy(pos);
                            break;
                        case 1:
                            shareApk(pos);
                            break;
                        case 2:
                            onGooglePlay(pos);
                            break;
                        case 3:
                            onHuaweiAppGallery(pos);
                            break;
                        case 4:
                            showDialogCardExpanded(pos);
                            break;
                        case 5:
                            askToDeleteCopy(pos);
                            break;
                        default:
                            Toast.makeText(MainActivity.this, "I'm really sorry!", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }

                // Same first six actions as flag 0, then moving to the backup folder (6) and
                // deleting (7).
                if (listAppsMain.get(pos).getFlags() == 4 && getApkOnSd) {
                    switch (which) {
                        case 0:
                            installCopy(pos);
                            break;
                        case 1:
                            shareApk(pos);
                            break;
                        case 2:
                            copyApk(pos);
                            reportCopy(pos);
                            break;
                        case 3:
                            onGooglePlay(pos);
                            break;
                        case 4:
                            onHuaweiAppGallery(pos);
                            break;
                        case 5:
                            showDialogCardExpanded(pos);
                            break;
                        case 6:
                            askToMove(pos);
                            break;
                        case 7:
                            askToDeleteOnSd(pos);
                            break;
                        default:
                            Toast.makeText(MainActivity.this, "I'm really sorry!", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }


            }
        });

        builder.setPositiveButton(getResources().getString(R.string.btn_cancel), null);
        builder.show();
    }

    /**
     * The extra key strings are the only link to App_Details, so renaming one needs the same
     * change where the extras are read. "position" is always sent as 0.
     */
    private void detailsActivity(final int i) {

        Intent intent = new Intent(MainActivity.this, App_Details.class);
        intent.putExtra("name_App", listAppsMain.get(i).getName_App());
        intent.putExtra("version_name_App", listAppsMain.get(i).getVersionName_App());
        intent.putExtra("version_code_App", listAppsMain.get(i).getVersionCode_App());
        intent.putExtra("size_App", listAppsMain.get(i).getSize_App());

        intent.putExtra("package_App", listAppsMain.get(i).getPackage_App());

        intent.putExtra("path_source_App", listAppsMain.get(i).getPath_sourceDir_App());
        intent.putExtra("path_data_App", listAppsMain.get(i).getPath_dataDir_App());

        intent.putExtra("target_sdkversion_App", listAppsMain.get(i).getTargetSdkVersion_App());
        intent.putExtra("min_sdkversion_App", listAppsMain.get(i).getMinSdkVersion_App());

        intent.putExtra("first_installtime_App", listAppsMain.get(i).getFirstInstallTime_App());
        intent.putExtra("last_updatetime_App", listAppsMain.get(i).getLastUpdateTime_App());
        intent.putExtra("requestedPermissions_App", listAppsMain.get(i).getPermission_App());
        intent.putExtra("myflags_App", listAppsMain.get(i).getFlags());

        intent.putExtra("position", 0);
        startActivity(intent);
    }

    /**
     * Starts the system installer for the APK at the app's source path.
     */
    void installCopy(int pos) {

        File toInstall = new File(listAppsMain.get(pos).getPath_sourceDir_App());
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(MainActivity.this, "com.solsano.shareapplications.provider", toInstall);
            intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            intent.setData(apkUri);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        } else {
            // Before API 24 a plain file URI works, and the explicit APK MIME type lets the
            // installer claim the intent.
            Uri apkUri = Uri.fromFile(toInstall);
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);


    }


    /**
     * getLaunchIntentForPackage returns null for a package with no launcher activity. The
     * resulting exception lands in the catch and shows cant_open.
     */
    private void openApk(int i) {
        try {
            Intent intent1 = getPackageManager().getLaunchIntentForPackage(listAppsMain.get(i).getPackage_App());
            intent1.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(intent1);
        } catch (Exception e) {
            e.printStackTrace();
            myToast(getResources().getString(R.string.cant_open));
        }
    }


    /**
     * Shares a copy of the APK, written to <external cache>/ExtractedApk/<name>.apk, rather than
     * the installed file itself. The URI comes from FileProvider with the same authority as
     * installCopy.
     */
    private void shareApk(int i) {

        Intent intent_ShareApps = new Intent();

        File toShare = new File(listAppsMain.get(i).getPath_sourceDir_App());

        try {
            File folder_ExtractedApk = new File(getExternalCacheDir() + "/" + "ExtractedApk");
            // If the folder or the target file cannot be created, the method returns with no
            // message.
            if (!folder_ExtractedApk.isDirectory() && !folder_ExtractedApk.mkdirs())
                return;
            // The file name is the app label. A second share of an app with the same label
            // overwrites the earlier copy, because both stream kinds truncate an existing file.
            File apkExtracted = new File(folder_ExtractedApk.getPath() + "/" + listAppsMain.get(i).getName_App() + ".apk");
            if (!apkExtracted.exists() && !apkExtracted.createNewFile())
                return;

            InputStream in = null;
            OutputStream out = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                in = Files.newInputStream(toShare.toPath());
                out = Files.newOutputStream(apkExtracted.toPath());
            } else {
                in = new FileInputStream(toShare);
                out = new FileOutputStream(apkExtracted);
            }

            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();

            intent_ShareApps.setAction(Intent.ACTION_SEND);
            intent_ShareApps.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(MainActivity.this, "com.solsano.shareapplications.provider", new File(String.valueOf(apkExtracted))));
            intent_ShareApps.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent_ShareApps.setType("application/vnd.android.package-archive");
            startActivity(Intent.createChooser(intent_ShareApps, getResources().getString(R.string.share_App)));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MainActivity.this, getResources().getString(R.string.cant_share), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Creates the fixed folder "AAZZ_BackupApps" at the external storage root. Directory_Exist
     * stays true when the folder is already there.
     */
    private void createFolderCopyXXX() {

        boolean Directory_Exist = true;
        String folderName = "AAZZ_BackupApps";

        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folderName);

        if (!folder.exists()) {
            Directory_Exist = folder.mkdirs();
            Toast.makeText(MainActivity.this, "Directory Does Not Exist, Create It", Toast.LENGTH_SHORT).show();
        }

        if (Directory_Exist)
            Toast.makeText(MainActivity.this, "Create It", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(MainActivity.this, "No Create It", Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks for a folder name relative to the external storage root. If the folder exists or is
     * created, its path is saved under "folder_copy" and also put in pathFolderCopy.
     */
    private void createFolderCopy() {

        AlertDialog.Builder createFolder = new AlertDialog.Builder(MainActivity.this);
        createFolder.setTitle(getResources().getString(R.string.create_folder_copy));
        createFolder.setMessage(getResources().getString(R.string.msg_short_create_folder_copy));

        final EditText input = new EditText(MainActivity.this);
        input.setHint(getResources().getString(R.string.hint_write_folder_name));

        createFolder.setView(input);

        createFolder.setPositiveButton(getResources().getString(R.string.about_click), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                boolean Directory_Exist = true;
                String folderName = String.valueOf(input.getText());
                // An empty name resolves to the storage root itself. That folder exists, so it
                // would be accepted as the backup folder.
                String fullPath_FolderName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folderName;
                File folder = new File(fullPath_FolderName);

                if (!folder.exists()) {
                    Directory_Exist = folder.mkdirs();
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.directory_does_not_exist), Toast.LENGTH_SHORT).show();
                }

                if (Directory_Exist) {

                    Toast.makeText(MainActivity.this, getResources().getString(R.string.create_backup_folder), Toast.LENGTH_SHORT).show();

                    SharedPreferences im_Sharedpreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                    SharedPreferences.Editor editor2 = im_Sharedpreferences.edit();
                    editor2.putString("folder_copy", fullPath_FolderName);
                    editor2.commit();
                    pathFolderCopy = fullPath_FolderName;

                } else
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.not_create_it), Toast.LENGTH_SHORT).show();
            }
        });

        createFolder.setNegativeButton(getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
            }
        });
        // show() returns at once. The positive button's code runs later, when the user taps it.
        createFolder.show();

    }

    /**
     * Copies the installed APK into the backup tree. For example, with pathFolderCopy
     * "/storage/emulated/0/Backup", name "Notes", show_version "Version" and versionName "2.1",
     * the target is /storage/emulated/0/Backup/Notes/Version 2.1/Notes.apk.
     */
    private void copyApk(int i) {

        String search_folderMyCopy = pathFolderCopy + "/" + listAppsMain.get(i).getName_App() + "/" + getString(R.string.show_version) + " " + listAppsMain.get(i).getVersionName_App() + "/";
        String search_myCopy = search_folderMyCopy + listAppsMain.get(i).getName_App() + ".apk";

        File file = new File(search_myCopy);

        // The folder is named from versionName, but the check below compares versionCode. A
        // matching code only records a same_version line. A different code copies nothing and
        // records nothing.
        if (file.exists()) {

            PackageInfo pi = getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
            int version = pi.versionCode;
            if (listAppsMain.get(i).getVersionCode_App() == version) {
                appsNamesCopy.add("\n" + listAppsMain.get(i).getName_App() + "\n" +
                        getResources().getString(R.string.same_version) + "\n");
            }

        }

        else {
            if(!isfolderBackup){
                // createFolderCopy only shows its dialog and returns. The next line checks
                // pathFolderCopy with whatever value it holds now, and a folder chosen in the
                // dialog takes effect on a later call.
                createFolderCopy();

                File checkBackupFileExist = new File(pathFolderCopy);
                if (checkBackupFileExist.exists()) {

                    File toCopy = new File(listAppsMain.get(i).getPath_sourceDir_App());

                    try {
                        File folderTo = new File(pathFolderCopy + "/" + listAppsMain.get(i).getName_App() + "/" + getString(R.string.show_version) + " " + listAppsMain.get(i).getVersionName_App());

                        // If the version folder or the target file cannot be created, the method
                        // returns without adding any entry to appsNamesCopy.
                        if (!folderTo.isDirectory() && !folderTo.mkdirs())
                            return;
                        File fileTo = new File(folderTo.getPath() + "/" + listAppsMain.get(i).getName_App() + ".apk");
                        if (!fileTo.exists() && !fileTo.createNewFile())
                            return;

                        InputStream in = null;
                        OutputStream out = null;

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            in = Files.newInputStream(toCopy.toPath());
                            out = Files.newOutputStream(fileTo.toPath());
                        } else {
                            in = new FileInputStream(toCopy);
                            out = new FileOutputStream(fileTo);
                        }
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = in.read(buffer)) > 0) {
                            out.write(buffer, 0, len);
                        }

                        in.close();
                        out.close();

                        // A Saved_copy line is added only after the whole file has been written.
                        // An IOException skips it.
                        appsNamesCopy.add("\n" + listAppsMain.get(i).getName_App() + "\n" +
                                getResources().getString(R.string.Saved_copy) + "\n");

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            else{
                // The backup folder is already set, so this branch does the same copy without
                // asking for a folder first.
                File toCopy = new File(listAppsMain.get(i).getPath_sourceDir_App());

                try {
                    File folderTo = new File(pathFolderCopy + "/" + listAppsMain.get(i).getName_App() + "/" + getString(R.string.show_version) + " " + listAppsMain.get(i).getVersionName_App());

                    if (!folderTo.isDirectory() && !folderTo.mkdirs())
                        return;
                    File fileTo = new File(folderTo.getPath() + "/" + listAppsMain.get(i).getName_App() + ".apk");
                    if (!fileTo.exists() && !fileTo.createNewFile())
                        return;

                    InputStream in = null;
                    OutputStream out = null;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                        in = Files.newInputStream(toCopy.toPath());
                        out = Files.newOutputStream(fileTo.toPath());
                    } else {
                        in = new FileInputStream(toCopy);
                        out = new FileOutputStream(fileTo);
                    }
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }

                    in.close();
                    out.close();

                    appsNamesCopy.add("\n" + listAppsMain.get(i).getName_App() + "\n" +
                            getResources().getString(R.string.Saved_copy) + "\n");

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }


}
