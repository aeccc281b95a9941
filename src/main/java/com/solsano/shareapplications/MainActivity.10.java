package com.solsano.shareapplications;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Filter;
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
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements Filterable, RecyclerViewOnItemClick {

    public static String pathFolderCopy;
    protected static boolean getApkInCopyFolder = false;
    protected static int myStyle = 0;
    TextView tvNumItemSelected;
    List<App> listAppsMain = new ArrayList<>();
    AppAdapter appAdapter = new AppAdapter(this, listAppsMain, this);
    boolean selected = false;
    /**
     * Positions are indexes into listAppsMain in the order they were picked, each stored once.
     * Every multi-item action reads listAppsMain through them.
     */
    ArrayList<Integer> listMultiplePos = new ArrayList<>();
    int counterSelectedItems = 0; // number of item selected from the adapter.list that is mean that mulitple work on...
    ArrayList<String> appsNamesCopy = new ArrayList<>();
    List<Pair> myPairs_Mothabbat = new ArrayList<>();
    int window_hewar = 0;
    boolean isUnstall = false;
    boolean isOpenFab = false;

    /**
     * The nested finally blocks close the input even when opening the output stream throws.
     */
    public static void copyn(File src, File dst, Context context) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);

            try {
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of file. A 3000-byte file is written as 1024, 1024 and
                // 952 bytes.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                    Toast.makeText(context, "len " + len, Toast.LENGTH_LONG).show();
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * try-with-resources closes out and then in, even when a write throws.
     */
    public static void copyn2(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }

    public void copyByFileChannel(File source, File dest) throws IOException {
        FileInputStream iStream = new FileInputStream(source);
        FileOutputStream oStream = new FileOutputStream(dest);

        FileChannel iChannel = iStream.getChannel();
        FileChannel oChannel = oStream.getChannel();

        // This copies size() bytes starting at position 0 of the source.
        iChannel.transferTo(0, iChannel.size(), oChannel);

        iStream.close();
        oStream.close();
    }
    /*********** **Start Copy certain apk file ***************************/

    public static void copyFileOrDirectory(String srcDir, String dstDir) {

        // Copies srcDir into dstDir under src's own name: copying /a/b into /c gives /c/b. Each
        // recursive call catches its own exceptions, so a failed file is only logged, its siblings
        // are still copied, and the caller never sees a failure.
        try {
            File src = new File(srcDir);
            File dst = new File(dstDir, src.getName());

            if (src.isDirectory()) {

                // list() returns null when the directory cannot be read. The resulting exception
                // falls to the catch below, and nothing under that directory is copied.
                String files[] = src.list();
                int filesLength = files.length;
                for (int i = 0; i < filesLength; i++) {
                    String src1 = (new File(src, files[i]).getPath());
                    // The child call adds the child's own name to this path. Only copyFile creates
                    // folders, so an empty directory gets no entry at the destination.
                    String dst1 = dst.getPath();
                    copyFileOrDirectory(src1, dst1);

                }
            } else {
                copyFile(src, dst);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void copyFile(File sourceFile, File destFile) throws IOException {

        // The mkdirs result is not checked. If the folders cannot be made, opening the output
        // stream below throws instead.
        if (!destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();

        if (!destFile.exists()) {
            destFile.createNewFile();
        }

        FileChannel source = null;
        FileChannel destination = null;

        try {
            source = new FileInputStream(sourceFile).getChannel();
            // FileOutputStream without append truncates, so a longer file already at destFile
            // keeps no trailing bytes.
            destination = new FileOutputStream(destFile).getChannel();
            destination.transferFrom(source, 0, source.size());
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }

    private void onGooglePlay(int pos) {
        String packageName = listAppsMain.get(pos).getPackage_App();
        try {
            // The market: scheme opens the store app. When no app handles it,
            // ActivityNotFoundException switches to the web page in a browser.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }


    private void onHuaweiAppGallery(int pos) {
        String packageName = listAppsMain.get(pos).getPackage_App();
        try {
            // The same fallback as the Play version: the store app first, then the AppGallery web
            // page.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("appmarket://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://appgallery.cloud.huawei.com/appDetail?pkgName=" + packageName)));
        }

    }

    private void onHuaweiAppGalleryAskUserXXX(int pos) {
        String packageName = listAppsMain.get(pos).getPackage_App();
        try {
            // Unlike onHuaweiAppGallery, this has no web fallback; a missing store only shows a
            // toast.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("appmarket://details?id=" + packageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Huawei AppGallery not found!", Toast.LENGTH_SHORT).show();
        }
    }

    private void otherInfo(int pos) {
        // isUnstall is set before the details screen opens.
        isUnstall = true;
        try {
            String packageName = listAppsMain.get(pos).getPackage_App();
            showInstalledAppDetails(packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each selected APK is copied to ExtractedApk/<name>.apk in the external cache and shared
     * through FileProvider. A failure to create the folder or the file returns from the whole
     * method, so nothing is shared and the selection stays set.
     */
    private void multipleShare() {

        ArrayList<Uri> localArrayList = new ArrayList<>();

        if (!listMultiplePos.isEmpty()) {
            for (int pos : listMultiplePos) {
                String sourcePath = listAppsMain.get(pos).getPath_sourceDir_App();
                /************************* ********* ********* ********** *********** **********/
                File sourceFile = new File(sourcePath);
                try {
                    // getting external apk to share.
                    File myTempDirectory = new File(getExternalCacheDir() + "/ExtractedApk");
                    if (!myTempDirectory.isDirectory() && !myTempDirectory.mkdirs())
                        return;
                    // The file is named only by the app's display name, and an existing file with
                    // that name is overwritten.
                    File outputFile = new File(myTempDirectory.getPath() + "/" + listAppsMain.get(pos).getName_App() + ".apk");
                    if (!outputFile.exists()) {
                        if (!outputFile.createNewFile())
                            return;
                    }
                    // different Streams that depends on api.
                    InputStream inputStream;
                    OutputStream outputStream;
                    // java.nio.file.Files exists only from API 26 (O). Older devices use the plain
                    // stream constructors.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        inputStream = Files.newInputStream(sourceFile.toPath());
                        outputStream = Files.newOutputStream(outputFile.toPath());
                    } else {
                        inputStream = new FileInputStream(sourceFile);
                        //noinspection IOStreamConstructor,resource
                        outputStream = new FileOutputStream(outputFile);
                    }

                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, length);
                    }
                    inputStream.close();
                    outputStream.close();
                    /************************* ********* ********* ********** *********** **********/
                    Uri uri = FileProvider.getUriForFile(this, "com.solsano.shareapplications.provider", new File(String.valueOf(outputFile)));

                    localArrayList.add(uri);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getResources().getString(R.string.cant_share), Toast.LENGTH_LONG).show();
                }

            }
            Toast.makeText(this, " localArrayList = " + localArrayList.size(), Toast.LENGTH_LONG).show();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, localArrayList);
            // This lets the receiving app read the content URIs without holding storage
            // permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("application/vnd.android.package-archive");

            startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_App)));

            /************************* ********* ********* *********** *********** **********/
            /// * Clear selected list of selected items
            for (int pos : listMultiplePos) {
                // indexOf finds the slot holding pos itself, so indexPos always equals pos, since
                // each position is stored only once.
                int indexPos = listMultiplePos.get(listMultiplePos.indexOf(pos));
                listAppsMain.get(indexPos).setSelected_App(false);
                appAdapter.notifyItemChanged(indexPos);
            }
            // startActivity returns as soon as the chooser is launched, so the selection is
            // cleared before the user finishes sharing.
            listMultiplePos.clear();
            localArrayList.clear();
        } else {
            Toast.makeText(this, " listMultiplePos size = " + listMultiplePos.size(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each selected APK goes to pathFolderCopy/<name>/<show_version> <versionName>/<name>.apk and
     * the source is then deleted. If that copy already exists, only the source is deleted.
     */
    private void multipleMove() {
        if (!listMultiplePos.isEmpty()) {
            ArrayList<String> myMsg = new ArrayList<>();
            myMsg.clear();
            for (int pos : listMultiplePos) {
                String warnning = "";
                String appName = listAppsMain.get(pos).getName_App();
                String sourceFileApk = listAppsMain.get(pos).getPath_sourceDir_App();
                String copyFolder = MainActivity.pathFolderCopy + "/" + listAppsMain.get(pos).getName_App() + "/" + getString(R.string.show_version) + " " + listAppsMain.get(pos).getVersionName_App() + "/";
                String copyFileApk = copyFolder + listAppsMain.get(pos).getName_App() + ".apk";

                //if file copyed befor then don't move just delete resouce file.
                if (new File(copyFileApk).exists()) {
                    warnning = getResources().getString(R.string.same_version);
                    if (!new File(sourceFileApk).delete()) {
                        Toast.makeText(this, getResources().getString(R.string.file_not_delete), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //move file
                    File sourceFile = new File(sourceFileApk);
                    File copyFile = new File(copyFileApk);
                    try {
                        MainActivity.copyFile(sourceFile, copyFile);
                    } catch (IOException e) {
                        // An IOException here leaves the loop unchecked; apps handled earlier in
                        // the loop have already had their source files deleted.
                        throw new RuntimeException(e);
                    }
                    //if file copyed ok then really delet resource file.
                    if (isAppInBackupFolder(pos)) {
                        warnning = getResources().getString(R.string.msg_Ok_Move);
                        if (!new File(sourceFileApk).delete()) {
                            Toast.makeText(this, getResources().getString(R.string.file_not_delete), Toast.LENGTH_SHORT).show();
                        }
                    }// finish if copyed ok
                    else {
                        warnning = getResources().getString(R.string.msg_No_Move);
                    }
                }
                // "" + list later renders as "[a, b]", so each entry is wrapped in newlines to put
                // it on its own lines.
                myMsg.add("\n" + appName + "\n" + warnning + "\n");
            }// finish for
            reportMultipleMove(myMsg);
        }//finish if listMultiplePos
    }// finish multimove..

    private void multipleDeleteCopy() {

        if (!listMultiplePos.isEmpty()) {
            for (int pos : listMultiplePos) {
                String pathFirstFile = listAppsMain.get(pos).getPath_sourceDir_App();

                String BackupVersionAppFolder = pathFolderCopy + "/" + listAppsMain.get(pos).getName_App() + "/" + getString(R.string.show_version) + " " + listAppsMain.get(pos).getVersionName_App();
                String BackupAppFolder = pathFolderCopy + "/" + listAppsMain.get(pos).getName_App();
                // The && short-circuits, so the backup folder is touched only when the source file
                // was deleted and getApkInCopyFolder is set.
                if (new File(pathFirstFile).delete() && getApkInCopyFolder) {

                    File file = new File(BackupAppFolder);
                    File[] files = file.listFiles();

                    // listFiles() returns null for a missing or unreadable folder. One entry means
                    // only this version's folder remains, so the whole app folder goes; otherwise
                    // only this version's folder is removed.
                    if (files != null && files.length == 1) {
                        deleteRecursive(file);
                    } else {
                        deleteRecursive(new File(BackupVersionAppFolder));
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.file_not_delete), Toast.LENGTH_SHORT).show();
                }

            }

        }
        // The selection is cleared and the success toast shown even when the list was empty or
        // some deletes failed.
        listMultiplePos.clear();
        myPairs_Mothabbat.clear();
        Toast.makeText(this, "" + getResources().getString(R.string.msg_Ok_Delete_Multipe_Copy), Toast.LENGTH_LONG).show();
        returnEveryThings();
    }

    private void multipleDeleteOnsd() {

        if (!listMultiplePos.isEmpty()) {
            for (int pos : listMultiplePos) {
                String pathFirstFile = listAppsMain.get(pos).getPath_sourceDir_App();
                // The delete result is ignored here; files that remain are not reported.
                new File(pathFirstFile).delete();
            }
        }

        listMultiplePos.clear();
        myPairs_Mothabbat.clear();

        Toast.makeText(this, "" + getResources().getString(R.string.msg_Ok_Delete_Multipe_Onsd), Toast.LENGTH_LONG).show();
        returnEveryThings();
    }

    private void multipleCopy() {
        if (!listMultiplePos.isEmpty()) {
            for (int pos : listMultiplePos) {
                copyApk(pos);
            }
        }
    }

    void reportCopy(int pos) {
        if (!appsNamesCopy.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle(getString(R.string.report_copy));
            // Set the alert dialog icon
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setMessage("" + appsNamesCopy);
            builder.setPositiveButton(getString(R.string.about_click), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    appsNamesCopy.clear();
                    // Marks the app as copied with a copy count of 1 only when the user confirms;
                    // dismissing the dialog leaves the item unchanged.
                    listAppsMain.get(pos).setInCopyFolder_App(true);
                    listAppsMain.get(pos).setState_copy_App(true);
                    listAppsMain.get(pos).setNumberCopies_same_App(1);
                    appAdapter.notifyItemChanged(pos);
                }
            });
            builder.show();
        }//finish not empty names
    }

    void reportMultipleCopy() {
        if (!appsNamesCopy.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle(getString(R.string.report_copy));
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setMessage("" + appsNamesCopy);
            builder.setPositiveButton(getString(R.string.about_click), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The list is cleared only after this loop finishes, because removing entries
                    // while iterating listMultiplePos would throw ConcurrentModificationException.
                    for (int pos : listMultiplePos) {
                        int indexPos = listMultiplePos.get(listMultiplePos.indexOf(pos));
                        listAppsMain.get(indexPos).setSelected_App(false);
                        listAppsMain.get(indexPos).setInCopyFolder_App(true);
                        listAppsMain.get(indexPos).setState_copy_App(true);
                        listAppsMain.get(indexPos).setNumberCopies_same_App(1);
                        appAdapter.notifyItemChanged(indexPos);
                    }
                    appsNamesCopy.clear();
                    listMultiplePos.clear();
                }
            });
            builder.show();
        }//finish not empty names
    }

    void reportMultipleMove(ArrayList<String> myWarn) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle(getString(R.string.report_move));
        // Set the alert dialog icon
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage("" + myWarn);
        builder.setPositiveButton(getString(R.string.about_click), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The selection is cleared only through this button; dismissing the dialog another
                // way keeps it.
                listMultiplePos.clear();
                returnEveryThings();
            }
        });
        builder.show();

    }

    /**
     * This applies the same item updates as reportMultipleCopy but sets no title or message.
     */
    void reportMultipleDelete() {
        if (!appsNamesCopy.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setPositiveButton(getString(R.string.about_click), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    for (int pos : listMultiplePos) {
                        int indexPos = listMultiplePos.get(listMultiplePos.indexOf(pos));
                        listAppsMain.get(indexPos).setSelected_App(false);
                        listAppsMain.get(indexPos).setInCopyFolder_App(true);
                        listAppsMain.get(indexPos).setState_copy_App(true);
                        listAppsMain.get(indexPos).setNumberCopies_same_App(1);
                        appAdapter.notifyItemChanged(indexPos);
                    }
                    appsNamesCopy.clear();
                    listMultiplePos.clear();
                }
            });
            builder.show();
        }//finish not empty names
    }

    public void openFolderBackup() {
        allertDialogNeverCheckBox(getString(R.string.backup_folder), getString(R.string.backup_msg), "CheckItem");
    }

    public void openFolderGetSD() {
        allertDialogNeverCheckBox(getString(R.string.appsonsd), getString(R.string.all_getsd_msg), "CheckItem2");
    }

    private void myToast(String msg) {
        //  the contaner of custom toast
        LayoutInflater inflater = getLayoutInflater();
        View custom_layout = inflater.inflate(R.layout.custom_toast_layout, findViewById(R.id.linear_contain_toast));
        // the message if toast  and setting it is text color.
        TextView myToastText = custom_layout.findViewById(R.id.text_custom_toast);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The default is the current myStyle, so a missing key keeps the last theme. Values other
        // than 0 and 1 leave the layout's own colours.
        myStyle = sharedPreferences.getInt("theme_index", myStyle);
        switch (myStyle) {
            // white light

            case 0: {
                custom_layout.setBackgroundResource(R.drawable.shape_layout_toast);
                myToastText.setTextColor(getResources().getColor(R.color.dark_1));
                break;
            }
            // black dark
            case 1: {
                custom_layout.setBackgroundResource(R.drawable.shape_layout_toast_dark);
                myToastText.setTextColor(getResources().getColor(R.color.color_text_app));
                break;
            }
        }
        // set the text for custom toast
        myToastText.setText(msg);
        //creat the toast and show it
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(custom_layout);
        toast.show();
    }

    @Override
    public Filter getFilter() {
        return searchFilter;
    }


    /**
     * shape_index 0 is the linear layout, and there clicks are ignored while the FAB is open.
     * Other values are the grid layout, which ignores isOpenFab.
     */
    @Override
    public void onItemClick(int pos) {
        /*** start linear layout mode ***/
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        int shape_index = preferences.getInt("shape_index", 0);
        if (shape_index == 0) {
            // Neither branch changes selected, so at most one of the selection and dialog blocks
            // runs per click.
            if (selected && !isOpenFab) {
                if (!listMultiplePos.contains(pos)) {
                    listMultiplePos.add(pos);
                    listAppsMain.get(pos).setSelected_App(true);
                    appAdapter.notifyItemChanged(pos);

                } else {
                    // Integer.valueOf makes this a removal by value; remove(pos) with an int would
                    // remove the element at index pos instead.
                    listMultiplePos.remove(Integer.valueOf(pos));
                    listAppsMain.get(pos).setSelected_App(false);
                    appAdapter.notifyItemChanged(pos);
                }
                counterSelectedItems = listMultiplePos.size();
                tvNumItemSelected.setText("" + listMultiplePos.size());
                // This rebinds every row after the single-item update above.
                appAdapter.notifyDataSetChanged();
            }

            // if not multiple selecting then show the dialogs by choosing from the shared preferences
            if (!selected && !isOpenFab) {
                // hewar_index picks the dialog: 0 is the card, 1 the expanded card, 2 the builder
                // dialog. Any other value shows nothing.
                window_hewar = PreferenceManager.getDefaultSharedPreferences(this).getInt("hewar_index", 0);
                if (window_hewar == 0) {
                    showDialogCard(pos);
                }
                if (window_hewar == 1) {
                    showDialogCardExpanded(pos);
                }
                if (window_hewar == 2) {
                    dialogBuilder(pos);
                }

            }
        }
        /*** start grid layout mode ***/
        // start user selection...
        int shape_index3 = PreferenceManager.getDefaultSharedPreferences(this).getInt("shape_index", 0);

        if (shape_index3 != 0) {
            // if multiple selecting then add\remove items from listMultiplePos
            if (selected) {

                if (!listMultiplePos.contains(pos)) {
                    listMultiplePos.add(pos);
                    listAppsMain.get(pos).setSelected_App(true);
                    appAdapter.notifyItemChanged(pos);

                } else {
                    listMultiplePos.remove(Integer.valueOf(pos));
                    listAppsMain.get(pos).setSelected_App(false);
                    appAdapter.notifyItemChanged(pos);
                }
                counterSelectedItems = listMultiplePos.size();
                tvNumItemSelected.setText("" + listMultiplePos.size());
                appAdapter.notifyDataSetChanged();
            }
            // if not multiple selecting then show the dialogs by choosing from the shared preferences
            if (!selected) {

                window_hewar = PreferenceManager.getDefaultSharedPreferences(this).getInt("hewar_index", 0);
                if (window_hewar == 0) {
                    showDialogCard(pos);
                }
                if (window_hewar == 1) {
                    showDialogCardExpanded(pos);
                }
                if (window_hewar == 2) {
                    dialogBuilder(pos);
                }

            }
        }
//*** finish grid layout mode ***/
    }
}
