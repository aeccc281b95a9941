/*
 * Checks the backup-copy list and the on-storage APK list end to end, driven only through the
 * activity's views and dialogs. Each test first lays out real APK files under the storage root
 * that setUp gets back from Phone. It then starts MainActivity, with or without a saved backup
 * folder, and reads results back from three places: the title, the row texts and the files on
 * disk. Alerts, dialogs and toasts are read through Robolectric's shadows as "latest", so each
 * assertion must come right after the step that shows them. Phone.idle runs after every click so
 * that the app's queued work has finished before anything is checked.
 */
package com.solsano.shareapplications;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Backup folder and APK files (jobs 4 sources 3/4, 8, 9 and the backup folder of 11), run from the
 * screens on a phone with Notes 1.2 (code 12) installed and real tiny APKs on storage:
 * notes12.apk (same version), notes10.apk (other version), chess3.apk (not installed).
 */
@RunWith(RobolectricTestRunner.class)
public class BackupFilesTest {
    /**
     * Storage root returned by Phone.setUp and used by every path helper. It is reset for each
     * test.
     */
    private File root;

    @Before
    public void setUp() throws Exception {
        // Only Notes 1.2 (code 12) is installed, so notes12.apk reads as the same version, notes10
        // and notes11 as other versions, and chess3 and maps69 as not installed.
        root = Phone.setUp();
        Phone.install(root, "org.example.notes", "Notes", "1.2", 12, false, true, 3000);
    }

    /** Copies one of the test APKs (src/test/resources/apk). */
    private File put(String path, String apk) throws Exception {
        // The path is relative to the storage root, and the source APK path is resolved against
        // the working directory, so the tests must run from the project root. Files.copy fails if
        // the target already exists.
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        Files.copy(Paths.get("src/test/resources/apk", apk), f.toPath());
        return f;
    }

    /** A copy as the app lays it out: Backups/<name>/Version <versionName>/<name>.apk. */
    private File copy(String name, String version, String apk) throws Exception {
        // For example, copy("Notes", "1.2", ...) writes Backups/Notes/Version 1.2/Notes.apk under
        // the root.
        return put("Backups/" + name + "/Version " + version + "/" + name + ".apk", apk);
    }

    private File file(String path) {
        return new File(root, path);
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Starts the main screen; with a folder, the phone has "Backups" chosen as backup folder. */
    private MainActivity start(boolean folder) {
        // The folder is created and its path is saved under "folder_copy" before the activity is
        // built, so the activity's setup already sees a backup folder.
        if (folder) {
            file("Backups").mkdirs();
            prefs().edit().putString("folder_copy", file("Backups").getPath()).commit();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Phone.idle();
        return main;
    }

    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        Phone.idle();
    }

    private static String title(MainActivity main) {
        Phone.idle();
        return ((TextView) main.findViewById(R.id.text_tital)).getText().toString();
    }

    /** The row with this name whose version line ends with the version (any version if null). */
    private static View row(MainActivity main, String name, String version) {
        // The name list is read before the children are scanned, and only rows the RecyclerView
        // currently holds as children are searched.
        Phone.names(main);
        RecyclerView list = main.findViewById(R.id.app_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Version matching uses a leading space. For example, "Version 1.2" matches "1.2", but
            // "Version 1.12" does not, because it does not end with " 1.2".
            if (text(row, R.id.textName).equals(name)
                    && (version == null || text(row, R.id.textVersion).endsWith(" " + version))) {
                return row;
            }
        }
        // The failure message lists the names that were present, so a missing row is easy to
        // diagnose.
        throw new AssertionError("no row " + name + " " + version + " in " + Phone.names(main));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps a row: with the default dialog kind this opens the card, a plain Dialog. */
    private static Dialog card(MainActivity main, String name, String version) {
        // The click goes to the app_row view inside the row, not to the row itself. The latest
        // Dialog is taken as the card.
        row(main, name, version).findViewById(R.id.app_row).performClick();
        Phone.idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void longPress(MainActivity main, String name, String version) {
        row(main, name, version).findViewById(R.id.app_row).performLongClick();
        Phone.idle();
    }

    private static AlertDialog alert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        // The message is read from the shadow rather than the dialog.
        return shadowOf(dialog).getMessage().toString();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        Phone.idle();
    }

    /** Types a name into the open folder dialog and presses OK. */
    private static void nameFolder(String name) {
        AlertDialog dialog = alert();
        // The title is checked first, so this fails fast if the latest alert is not the
        // folder-name prompt.
        assertEquals("Create backup folder", shadowOf(dialog).getTitle().toString());
        ((EditText) shadowOf(dialog).getView()).setText(name);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    private String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    // Job 4, source 4, and the named gap: with no backup folder set every APK file is listed,
    // one of them directly in the storage root.
    @Test
    public void onStorageListShowsEveryFileWithNoteBadgesAndFolders() throws Exception {
        // One file sits directly in the root, so its folder text and its card's location are both
        // expected to be empty.
        put("notes11.apk", "notes11.apk");
        put("Download/notes12.apk", "notes12.apk");
        put("Download/notes10.apk", "notes10.apk");
        put("Download/old/chess3.apk", "chess3.apk");
        MainActivity main = start(false);

        click(main, R.id.img_btn_getonsd);
        AlertDialog note = alert();
        assertTrue(note.isShowing());
        assertEquals(s(R.string.appsonsd), shadowOf(note).getTitle().toString());
        assertEquals(s(R.string.all_getsd_msg), message(note));
        ((CheckBox) shadowOf(note).getView().findViewById(R.id.checkBox)).setChecked(true);
        press(note, DialogInterface.BUTTON_POSITIVE);

        assertEquals("APK files on storage = 4", title(main));
        // Four files give four rows, in name order.
        assertEquals(Arrays.asList("Chess", "Notes", "Notes", "Notes"), Phone.names(main));
        // Filter 4 is the source index that the on-storage list saves.
        assertEquals(4, prefs().getInt("filter_index", -1));
        View notes12 = row(main, "Notes", "1.2");
        assertEquals("Same version installed", text(notes12, R.id.text_onsd_same));
        assertEquals("Download", text(notes12, R.id.textfolder));
        assertEquals("Other version installed", text(row(main, "Notes", "1.0"), R.id.text_onsd_different));
        View chess = row(main, "Chess", "3.0");
        assertEquals("Not installed", text(chess, R.id.text_onsd_same));
        assertEquals("Download/old", text(chess, R.id.textfolder));
        assertEquals("", text(row(main, "Notes", "1.1"), R.id.textfolder));
        Dialog rootCard = card(main, "Notes", "1.1");
        assertEquals("", text(rootCard.getWindow().getDecorView(), R.id.txt_location_card));
        rootCard.dismiss();

        // The installed Notes counts them too; then "Do not show again" (ticked) keeps the note away.
        click(main, R.id.img_btn_installapps);
        View installed = row(main, "Notes", null);
        // From the installed app's side, notes12 is the single same-version file and notes10 and
        // notes11 are the two other-version files.
        assertEquals("1", text(installed, R.id.text_onsd_same));
        assertEquals("2", text(installed, R.id.text_onsd_different));
        click(main, R.id.img_btn_getonsd);
        // The latest alert is still the note dismissed earlier, so "not showing" means no new note
        // was opened.
        assertFalse(alert().isShowing());
        assertEquals("APK files on storage = 4", title(main));
    }

    // Job 4, source 3: the copies list with install-state badges; the on-storage list then
    // leaves out the files inside the backup folder and counts the copies of each file.
    @Test
    public void copiesListAndOnStorageListWithABackupFolder() throws Exception {
        copy("Notes", "1.2", "notes12.apk");
        copy("Notes", "1.0", "notes10.apk");
        copy("Chess", "3.0", "chess3.apk");
        put("Download/notes12.apk", "notes12.apk");
        MainActivity main = start(true);

        click(main, R.id.fab_copies);
        // The three copies give three rows, and filter index 3 is saved for the copies list.
        assertEquals("Backup copies = 3", title(main));
        assertEquals(3, prefs().getInt("filter_index", -1));
        View same = row(main, "Notes", "1.2");
        assertEquals("Same version installed", text(same, R.id.text_copy_same));
        // Download/notes12.apk is the one on-storage file matching this copy.
        assertEquals("1", text(same, R.id.text_onsd_same));
        assertEquals("Other version installed", text(row(main, "Notes", "1.0"), R.id.text_copy_different));
        assertEquals("Not installed", text(row(main, "Chess", null), R.id.text_copy_same));

        click(main, R.id.img_btn_getonsd);
        // The three copies inside Backups are left out, so only Download/notes12.apk is counted.
        assertEquals("APK files on storage = 1", title(main));
        View onStorage = row(main, "Notes", "1.2");
        assertEquals("1", text(onStorage, R.id.text_copy_same));
        // Seen from the file, copy 1.2 is the same version and copy 1.0 is a different version,
        // one each.
        assertEquals("1", text(onStorage, R.id.text_copy_different));
    }

    // Job 11, backup folder: chosen from Settings (opened from the main menu); a new choice moves
    // the backup tree into the new folder; entering the current folder again changes nothing.
    @Test
    public void settingsCreatesTheBackupFolderAndMovesTheTree() throws Exception {
        MainActivity main = start(false);
        click(main, R.id.img_btn_menu);
        // Menu item 4 opens Settings, and the started intent is used to build that activity.
        shadowOf(alert()).clickOnItem(4);
        Settings settings = Robolectric.buildActivity(Settings.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView name = settings.findViewById(R.id.text_name_backup_folder);
        TextView path = settings.findViewById(R.id.text_path_backup_folder);
        // Before any folder is chosen, both the name and the path show placeholder strings.
        assertEquals(s(R.string.puch_pen), name.getText().toString());
        assertEquals(s(R.string.not_create_it), path.getText().toString());

        settings.findViewById(R.id.img_EditNameBackupFolder).performClick();
        nameFolder("Backups");
        assertTrue(file("Backups").isDirectory());
        assertEquals(file("Backups").getPath(), prefs().getString("folder_copy", ""));
        assertEquals("Backups", name.getText().toString());
        assertEquals(file("Backups").getPath(), path.getText().toString());
        assertEquals(s(R.string.create_backup_folder), ShadowToast.getTextOfLatestToast());

        File copy = copy("Notes", "1.2", "notes12.apk");
        settings.findViewById(R.id.img_EditNameBackupFolder).performClick();
        nameFolder("Backups");
        // Choosing the folder that is already set keeps the copy inside it and leaves the saved
        // path unchanged.
        assertTrue(copy.exists());
        assertEquals(file("Backups").getPath(), prefs().getString("folder_copy", ""));

        settings.findViewById(R.id.img_EditNameBackupFolder).performClick();
        nameFolder("Apps/Saved");
        // Moving the tree removes the old folder entirely and keeps the Name/Version/Name.apk
        // layout under the new one.
        assertFalse(file("Backups").exists());
        assertTrue(file("Apps/Saved/Notes/Version 1.2/Notes.apk").isFile());
        assertEquals(file("Apps/Saved").getPath(), prefs().getString("folder_copy", ""));
        assertEquals("Apps/Saved", name.getText().toString());

        // A folder inside the current one, or one that the tree cannot be copied into, is refused
        // and the backups stay where they are.
        settings.findViewById(R.id.img_EditNameBackupFolder).performClick();
        nameFolder("Apps/Saved/Inner");
        assertEquals(s(R.string.not_create_it), ShadowToast.getTextOfLatestToast());
        // mkdirs here makes Notes.apk a directory, so the tree's Notes.apk cannot be written into
        // Other.
        file("Other/Notes/Version 1.2/Notes.apk").mkdirs();
        settings.findViewById(R.id.img_EditNameBackupFolder).performClick();
        nameFolder("Other");
        assertEquals(s(R.string.not_create_it), ShadowToast.getTextOfLatestToast());
        assertTrue(file("Apps/Saved/Notes/Version 1.2/Notes.apk").isFile());
        assertEquals(file("Apps/Saved").getPath(), prefs().getString("folder_copy", ""));

        // The OK button starts MainActivity again, and the new instance must read the saved
        // folder, which now holds one copy.
        settings.findViewById(R.id.butSettingsOk).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        MainActivity again = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        click(again, R.id.img_btn_copys);
        assertEquals("Backup copies = 1", title(again));
    }

    // Job 11 from the main screen: backing up a file with no folder set asks for one first.
    @Test
    public void backingUpWithNoFolderAsksForOneThenCopies() throws Exception {
        put("Download/chess3.apk", "chess3.apk");
        put("Download/maps69.apk", "maps69.apk");
        // This pre-made zero-byte Maps.apk stands for a backup left empty, as in the Maps step at
        // the end of this test.
        file("Backups/Maps/Version 6.9").mkdirs();
        Files.write(file("Backups/Maps/Version 6.9/Maps.apk").toPath(), new byte[0]);
        // def_shared 1 skips first-run defaults, and hewar_index 2 makes a tap open the action
        // list. For a file, that list has 8 items.
        prefs().edit().putInt("def_shared", 1).putInt("hewar_index", 2).commit();
        MainActivity main = start(false);
        click(main, R.id.img_btn_getonsd);

        row(main, "Chess", null).findViewById(R.id.app_row).performClick();
        assertEquals(8, shadowOf(alert()).getItems().length);
        // Item 2 is the backup action. With no folder set, it opens the folder-name prompt instead
        // of copying.
        shadowOf(alert()).clickOnItem(2);
        nameFolder("Backups");
        assertTrue(file("Backups").isDirectory());
        assertEquals(file("Backups").getPath(), prefs().getString("folder_copy", ""));
        File backup = file("Backups/Chess/Version 3.0/Chess.apk");
        // Naming the folder alone does not copy anything. The next backup does.
        assertFalse(backup.exists());

        row(main, "Chess", null).findViewById(R.id.app_row).performClick();
        shadowOf(alert()).clickOnItem(2);
        assertEquals(s(R.string.report_copy), shadowOf(alert()).getTitle().toString());
        assertTrue(message(alert()).contains("Chess\n" + s(R.string.Saved_copy)));
        // The copy must be byte-for-byte the file on storage.
        assertArrayEquals(Files.readAllBytes(file("Download/chess3.apk").toPath()),
                Files.readAllBytes(backup.toPath()));
        press(alert(), DialogInterface.BUTTON_POSITIVE);

        // The same version again is not copied twice.
        row(main, "Chess", null).findViewById(R.id.app_row).performClick();
        shadowOf(alert()).clickOnItem(2);
        assertTrue(message(alert()).contains("Chess\n" + s(R.string.same_version)));
        press(alert(), DialogInterface.BUTTON_POSITIVE);

        // A backup left empty, as by a failed copy, is not taken for this version: no report.
        row(main, "Maps", null).findViewById(R.id.app_row).performClick();
        shadowOf(alert()).clickOnItem(2);
        // The latest alert is again the 8-item action list, so no report dialog was opened.
        assertEquals(8, shadowOf(alert()).getItems().length);
    }

    // Job 8, install: the installer gets a FileProvider URI of the copy or of the file.
    @Test
    public void installACopyOrAFileStartsTheInstaller() throws Exception {
        copy("Chess", "3.0", "chess3.apk");
        put("Download/notes10.apk", "notes10.apk");
        MainActivity main = start(true);

        click(main, R.id.img_btn_copys);
        Dialog card = card(main, "Chess", null);
        // For a backup copy, the card's open button reads "Install".
        assertEquals("Install", ((TextView) card.findViewById(R.id.btn_card_open)).getText().toString());
        card.findViewById(R.id.btn_card_open).performClick();
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // The space in "Version 3.0" is escaped as %20 in the provider URI.
        assertEquals("content://com.solsano.shareapplications.provider/external_files/Backups/Chess/Version%203.0/Chess.apk",
                install.getData().toString());
        // Masking with the flag checks only that read permission was granted and ignores any other
        // flags.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);

        click(main, R.id.img_btn_getonsd);
        // For a file on storage, the URI points at the file's own path rather than at a copy.
        card(main, "Notes", "1.0").findViewById(R.id.btn_card_open).performClick();
        assertEquals(Uri.parse("content://com.solsano.shareapplications.provider/external_files/Download/notes10.apk"),
                shadowOf(main).getNextStartedActivity().getData());
    }

    // Job 8, delete a copy: the message tells the install state; the last version of an app
    // takes the app's folder with it, otherwise only the version folder goes.
    @Test
    public void deleteACopyTellsTheStateAndRemovesItsFolder() throws Exception {
        copy("Notes", "1.2", "notes12.apk");
        File old = copy("Notes", "1.0", "notes10.apk");
        copy("Chess", "3.0", "chess3.apk");
        MainActivity main = start(true);
        click(main, R.id.img_btn_copys);

        card(main, "Notes", "1.0").findViewById(R.id.img_unstall).performClick();
        // Notes 1.0 is not the installed version, so its confirmation warns about that. The
        // negative button must leave the file in place.
        assertEquals(s(R.string.msg_Del_Not_Installed_version_copy), message(alert()));
        press(alert(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(old.exists());

        card(main, "Notes", "1.0").findViewById(R.id.img_unstall).performClick();
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(s(R.string.msg_ok_delete_copy_successfully), ShadowToast.getTextOfLatestToast());
        // Only the version folder goes, because Notes still has version 1.2.
        assertFalse(file("Backups/Notes/Version 1.0").exists());
        assertTrue(file("Backups/Notes/Version 1.2/Notes.apk").exists());
        assertEquals("Backup copies = 2", title(main));

        card(main, "Notes", "1.2").findViewById(R.id.img_unstall).performClick();
        // Deleting the installed version shows the plain delete message.
        assertEquals(s(R.string.msg_delete_copy), message(alert()));
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        // 1.2 was the last Notes version, so the whole Notes folder is removed.
        assertFalse(file("Backups/Notes").exists());

        card(main, "Chess", null).findViewById(R.id.img_unstall).performClick();
        assertEquals(s(R.string.msg_Del_Not_Installed_copy), message(alert()));
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(file("Backups/Chess").exists());
        // The backup folder itself stays, even once it is empty.
        assertTrue(file("Backups").isDirectory());
        assertEquals("No backup copies = 0", title(main));
    }

    // Job 8, move a file into the backup folder; a version already backed up only loses its file.
    @Test
    public void moveAFileIntoTheBackupFolder() throws Exception {
        File notes = put("Download/notes10.apk", "notes10.apk");
        File chess = put("Download/chess3.apk", "chess3.apk");
        File maps = put("Download/maps69.apk", "maps69.apk");
        copy("Chess", "3.0", "chess3.apk");
        MainActivity main = start(true);
        click(main, R.id.img_btn_getonsd);
        assertEquals("APK files on storage = 3", title(main));

        // The file is gone before the move (another app removed it): the copy fails, nothing moves.
        card(main, "Maps", null).findViewById(R.id.btn_card_copy).performClick();
        // The file is deleted after the confirmation opens but before it is accepted.
        assertTrue(maps.delete());
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(s(R.string.msg_No_Move), ShadowToast.getTextOfLatestToast());
        // No partial or empty copy is left behind.
        assertFalse(file("Backups/Maps/Version 6.9/Maps.apk").exists());

        Dialog card = card(main, "Notes", null);
        // On a file card, the copy button reads "Move".
        assertEquals("Move", ((TextView) card.findViewById(R.id.btn_card_copy)).getText().toString());
        card.findViewById(R.id.btn_card_copy).performClick();
        assertEquals(s(R.string.msg_Move), message(alert()));
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(notes.exists());
        assertTrue(file("Backups/Notes/Version 1.0/Notes.apk").isFile());
        // The success report opens only after the move, so it is now the latest alert.
        assertEquals(s(R.string.msg_Ok_Move), message(alert()));
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("APK files on storage = 1", title(main));

        card(main, "Chess", null).findViewById(R.id.btn_card_copy).performClick();
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        // showedToast is used because other toasts may follow the same_version one.
        assertTrue(ShadowToast.showedToast(s(R.string.same_version)));
        // Even with the version already backed up, the storage file is deleted and the existing
        // copy stays.
        assertFalse(chess.exists());
        assertTrue(file("Backups/Chess/Version 3.0/Chess.apk").isFile());
        assertEquals("No APK files on storage = 0", title(main));
    }

    // Job 8, delete a file, with the same / other version / not installed messages.
    @Test
    public void deleteAFileTellsTheStateAndRemovesIt() throws Exception {
        File same = put("Download/notes12.apk", "notes12.apk");
        File other = put("Download/notes10.apk", "notes10.apk");
        File chess = put("Download/old/chess3.apk", "chess3.apk");
        MainActivity main = start(false);
        click(main, R.id.img_btn_getonsd);

        card(main, "Notes", "1.2").findViewById(R.id.img_unstall).performClick();
        assertEquals(s(R.string.msg_delete_onsd), message(alert()));
        press(alert(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(same.exists());
        card(main, "Notes", "1.2").findViewById(R.id.img_unstall).performClick();
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(same.exists());
        assertEquals(s(R.string.msg_ok_delete_onsd_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals("APK files on storage = 2", title(main));

        card(main, "Notes", "1.0").findViewById(R.id.img_unstall).performClick();
        assertEquals(s(R.string.msg_Del_Not_Installed_version_onsd), message(alert()));
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        card(main, "Chess", null).findViewById(R.id.img_unstall).performClick();
        assertEquals(s(R.string.msg_Del_Not_Installed_onsd), message(alert()));
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(other.exists() || chess.exists());
        assertEquals("No APK files on storage = 0", title(main));
    }

    // Job 9: multiple move with its report; pressing Move with nothing selected only asks to select.
    @Test
    public void multipleMoveReportsEachFile() throws Exception {
        File notes = put("Download/notes10.apk", "notes10.apk");
        File chess = put("Download/chess3.apk", "chess3.apk");
        File maps = put("Download/maps69.apk", "maps69.apk");
        copy("Chess", "3.0", "chess3.apk");
        MainActivity main = start(true);
        click(main, R.id.img_btn_getonsd);

        longPress(main, "Notes", null);
        // A long press enters selection mode. It shows the multi bar with the Move button and a
        // counter of 1.
        assertEquals(View.VISIBLE, main.findViewById(R.id.layMulti).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnMultiMove).getVisibility());
        assertEquals("1", ((TextView) main.findViewById(R.id.txtMulti)).getText().toString());
        // A second long press on the same row deselects it, so Move then has nothing to act on.
        longPress(main, "Notes", null);
        click(main, R.id.btnMultiMove);
        assertEquals(s(R.string.msg_select), ShadowToast.getTextOfLatestToast());
        assertTrue(notes.exists());

        longPress(main, "Maps", null);
        longPress(main, "Notes", null);
        longPress(main, "Chess", null);
        // Three long presses on three different rows select all three.
        assertEquals("3", ((TextView) main.findViewById(R.id.txtMulti)).getText().toString());
        click(main, R.id.btnMultiMove);
        assertEquals(s(R.string.msg_MoveMultiple), message(alert()));
        assertTrue(maps.delete()); // removed meanwhile: its copy fails and the others still move
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        AlertDialog report = alert();
        assertEquals(s(R.string.report_move), shadowOf(report).getTitle().toString());
        // The report holds one "name, newline, result" entry per file. Maps failed, Notes moved,
        // and Chess already had its version.
        assertTrue(message(report).contains("Maps\n" + s(R.string.msg_No_Move)));
        assertFalse(file("Backups/Maps/Version 6.9/Maps.apk").exists());
        assertTrue(message(report).contains("Notes\n" + s(R.string.msg_Ok_Move)));
        assertTrue(message(report).contains("Chess\n" + s(R.string.same_version)));
        assertFalse(notes.exists() || chess.exists());
        assertTrue(file("Backups/Notes/Version 1.0/Notes.apk").isFile());
        press(report, DialogInterface.BUTTON_POSITIVE);
        assertEquals("No APK files on storage = 0", title(main));
    }

    // Job 9: multiple delete of copies (each version's folder, or the app's with its last
    // version) and of files.
    @Test
    public void multipleDeleteOfCopiesAndOfFiles() throws Exception {
        copy("Notes", "1.2", "notes12.apk");
        copy("Notes", "1.0", "notes10.apk");
        copy("Chess", "3.0", "chess3.apk");
        File a = put("Download/notes12.apk", "notes12.apk");
        File b = put("Download/old/chess3.apk", "chess3.apk");
        MainActivity main = start(true);

        click(main, R.id.img_btn_copys);
        longPress(main, "Notes", "1.0");
        longPress(main, "Chess", null);
        // In the copies list the multi bar has no Move button.
        assertEquals(View.GONE, main.findViewById(R.id.btnMultiMove).getVisibility());
        click(main, R.id.btnMultiDelete);
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(s(R.string.msg_Ok_Delete_Multipe_Copy), ShadowToast.getTextOfLatestToast());
        // Notes 1.0 loses only its version folder, while Chess loses its whole app folder, since
        // 3.0 was its only version.
        assertFalse(file("Backups/Notes/Version 1.0").exists() || file("Backups/Chess").exists());
        assertTrue(file("Backups/Notes/Version 1.2/Notes.apk").isFile());
        assertEquals("Backup copies = 1", title(main));

        click(main, R.id.img_btn_getonsd);
        longPress(main, "Notes", null);
        longPress(main, "Chess", null);
        click(main, R.id.btnMultiDelete);
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(s(R.string.msg_Ok_Delete_Multipe_Onsd), ShadowToast.getTextOfLatestToast());
        // Two storage files are deleted, one of them in a subfolder, which empties the list.
        assertFalse(a.exists() || b.exists());
        assertEquals("No APK files on storage = 0", title(main));
    }
}
