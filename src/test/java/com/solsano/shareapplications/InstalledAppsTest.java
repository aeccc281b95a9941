/*
 * Covers the main screen's handling of installed apps, under Robolectric, in two parts. The first
 * part has one test per job: start-up, the storage permission, sources, search, menu, tap
 * behaviour, actions, multi-selection and row display. The second part tests the rules those jobs
 * depend on: flags, labels, sorting, counts and search. The start helper writes settings into the
 * default shared preferences before building MainActivity, so each activity starts with exactly
 * the settings a test asks for. Results are read back through Phone.names, row texts, preferences,
 * started intents and the latest shadowed dialog or toast. Phone.idle runs after each action, so
 * the app's queued work has finished first.
 */
package com.solsano.shareapplications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Issue 3: jobs 2 to 10 of PROJECT.md for installed apps, run from the main screen, then the rules they rest on.
 * The phone has user apps Notes and Maps, Sync without a launcher, the system app Clock, and this app itself.
 */
@RunWith(RobolectricTestRunner.class)
public class InstalledAppsTest {
    /**
     * These are the names expected in the user source, in name order. They include this app and
     * Sync, which has no launcher.
     */
    private static final List<String> USER = Arrays.asList("Maps", "Notes", "Share Applications", "Sync");
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private File root;
    private File backup;

    @Before
    public void phone() throws IOException {
        root = Phone.setUp();
        // Backup is only a path here. Tests that need the folder create it themselves with mkdirs.
        backup = new File(root, "Backup");
        install("org.example.notes", "Notes", "1.2", 12, false, true, 3000);
        install("org.example.maps", "Maps", "7.0", 70, false, true, 5000);
        install("android.system.clock", "Clock", "1.0", 1, true, true, 100);
        // The install arguments run: package, label, version name, version code, system flag,
        // launcher flag and size. Sync is a user app with no launcher.
        install("org.example.sync", "Sync", "2.0", 20, false, false, 2000);
    }

    private PackageInfo install(String pkg, String label, String version, int code, boolean system, boolean launcher,
                                int size) throws IOException {
        return Phone.install(root, pkg, label, version, code, system, launcher, size);
    }

    // ---- helpers ----

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Starts the main screen after a first run, with the given settings (key, value, ...) saved as Settings would. */
    private MainActivity start(Object... settings) {
        // Defaults are put first, so a later pair with the same key overrides them. The editor
        // keeps the last value put for a key.
        SharedPreferences.Editor e = prefs().edit().putInt("def_shared", 1).putInt("theme_index", 0)
                .putInt("shape_index", 0).putInt("grid_index", 0).putInt("sort_index", 0).putInt("hewar_index", 0);
        // The varargs must come in key, value pairs. An odd count reads past the array end.
        for (int i = 0; i < settings.length; i += 2) {
            String k = (String) settings[i];
            Object v = settings[i + 1];
            // Integer and Boolean values keep their types, and any other value is cast to String.
            if (v instanceof Integer) e.putInt(k, (Integer) v);
            else if (v instanceof Boolean) e.putBoolean(k, (Boolean) v);
            else e.putString(k, (String) v);
        }
        e.commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Phone.idle();
        return main;
    }

    private static String title(MainActivity main) {
        return text(main, R.id.text_tital);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static View row(MainActivity main, String name) {
        // The name's index in the list is used as the child index. This holds only while every row
        // is laid out as a child in list order. A missing name gives -1, and getChildAt then
        // returns null.
        int i = Phone.names(main).indexOf(name);
        return ((RecyclerView) main.findViewById(R.id.app_list)).getChildAt(i);
    }

    private static void click(View v) {
        v.performClick();
        Phone.idle();
    }

    private static void tap(MainActivity main, String name) {
        click(row(main, name));
    }

    private static void press(MainActivity main, String name) {
        row(main, name).performLongClick();
        Phone.idle();
    }

    private static AlertDialog alert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void choose(int item) {
        shadowOf(alert()).clickOnItem(item);
        Phone.idle();
    }

    private static void ok(AlertDialog dialog) {
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Opens the floating buttons of shape 0 with their toggle, then taps one. */
    private static void fab(MainActivity main, int id) {
        click(main.findViewById(R.id.img_fab));
        // This assert fails if the toggle did not reveal the button, before the button is tapped.
        assertTrue(main.findViewById(id).isShown());
        click(main.findViewById(id));
    }

    private static void menu(MainActivity main, int item) {
        click(main.findViewById(R.id.img_btn_menu));
        choose(item);
    }

    private static Intent next(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    private String str(int id) {
        return app.getString(id);
    }

    private static File apk(String name) {
        return new File("src/test/resources/apk/" + name + ".apk");
    }

    private static void put(File apk, File to) throws IOException {
        to.getParentFile().mkdirs();
        Files.copy(apk.toPath(), to.toPath());
    }

    private File base(String pkg) throws Exception {
        // This is the installed package's sourceDir. job8 overwrites it with a real APK so that
        // sharing and backup copy real bytes.
        return new File(app.getPackageManager().getApplicationInfo(pkg, 0).sourceDir);
    }

    private static int cardColor(View row) {
        // The card's default background colour is how row state and theme show up.
        return ((CardView) row.findViewById(R.id.app_row)).getCardBackgroundColor().getDefaultColor();
    }

    // ---- one test per job ----

    @Test
    public void job2_startWritesDefaultsShowsMemoryAndLoadsUserAppsWithTitle() {
        // The activity is built without start(), so the app writes its own first-run defaults.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, prefs().getInt("def_shared", 0));
        assertEquals(0, prefs().getInt("shape_index", -1));
        assertNotNull("shape 0 has the floating buttons", main.findViewById(R.id.fab_user));
        // layMu stays hidden under shape 0, which uses floating buttons instead.
        assertEquals(View.GONE, main.findViewById(R.id.layMu).getVisibility());
        assertTrue(text(main, R.id.text_TotalMemory).startsWith(str(R.string.total_memory) + " "));
        assertTrue(text(main, R.id.text_FreeMemory).startsWith(str(R.string.free_memory) + " "));
        assertEquals(USER, Phone.names(main));
        assertEquals(str(R.string.installs_Apps) + " = 4", title(main));
        // A progress maximum of 4 shows the load walked the four user apps, and the progress panel
        // is hidden once loading ends.
        assertEquals("the progress ran over the four user apps", 4, main.progressBar.getMax());
        assertEquals(View.GONE, main.findViewById(R.id.rel_progress).getVisibility());

        // Shape 2 has a bottom bar with no fab_user, and theme 1 loads the dark background.
        MainActivity bottomDark = start("shape_index", 2, "theme_index", 1);
        assertEquals(View.VISIBLE, bottomDark.findViewById(R.id.layMu).getVisibility());
        assertNull(bottomDark.findViewById(R.id.fab_user));
        assertEquals(R.drawable.dark_main_background,
                shadowOf(bottomDark.findViewById(R.id.main_layout).getBackground()).getCreatedFromResId());
        assertEquals(USER, Phone.names(bottomDark));
    }

    @Test
    public void job3_storageAccessAskedThroughTheSystemScreenThenListLoadsOrRefusalToasts() {
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        // MODE_ERRORED makes all-files access read as not granted, so the app asks before loading
        // any list.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        MainActivity main = start();
        assertEquals(str(R.string.msg_dialog_permission), shadowOf(alert()).getMessage().toString());
        assertTrue(Phone.names(main).isEmpty());
        ok(alert());
        ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, ask.intent.getAction());
        // The request goes to the system all-files screen for this package, and it is started for
        // a result.
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), ask.intent.getData());

        // A cancelled result ends in a "denied" toast and an empty list.
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        Phone.idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("denied"));
        assertTrue(Phone.names(main).isEmpty());

        MainActivity again = start();
        click(alert().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertNull("Cancel asks for nothing", shadowOf(again).getNextStartedActivityForResult());
        MainActivity granted = start();
        ok(alert());
        ask = shadowOf(granted).getNextStartedActivityForResult();
        // The mode is set to allowed before the result is delivered, so access reads as granted
        // when the result is handled.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(granted).receiveResult(ask.intent, Activity.RESULT_OK, null);
        Phone.idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("granted"));
        assertEquals(USER, Phone.names(granted));
        assertEquals(str(R.string.installs_Apps) + " = 4", title(granted));
    }

    @Test
    public void job4_userSystemAllFromTopAndBottomBarsAndFloatingButtons() {
        // Shapes 1 and 2 both have bar buttons with the same IDs, so one loop covers top and
        // bottom.
        for (int shape = 1; shape <= 2; shape++) {
            MainActivity bar = start("shape_index", shape);
            click(bar.findViewById(R.id.img_btn_systemapps));
            assertEquals(Arrays.asList("Clock"), Phone.names(bar));
            assertEquals(str(R.string.system_Apps) + " = 1", title(bar));
            // filter_index is saved as 1 for the system source and 0 for the user source.
            assertEquals(1, prefs().getInt("filter_index", -1));
            click(bar.findViewById(R.id.img_btn_allapps));
            // All apps gives five: the four user apps plus Clock.
            assertEquals(5, Phone.names(bar).size());
            assertEquals(str(R.string.system_install_Apps) + " = 5", title(bar));
            click(bar.findViewById(R.id.img_btn_installapps));
            assertEquals(USER, Phone.names(bar));
            assertEquals(0, prefs().getInt("filter_index", -1));
        }
        MainActivity right = start("shape_index", 0);
        fab(right, R.id.fab_system);
        assertEquals(Arrays.asList("Clock"), Phone.names(right));
        fab(right, R.id.fab_all);
        assertEquals(str(R.string.system_install_Apps) + " = 5", title(right));
        fab(right, R.id.fab_user);
        assertEquals(USER, Phone.names(right));

        // Removing Clock leaves the system source empty, and the title switches to its "no apps"
        // wording.
        shadowOf(app.getPackageManager()).deletePackage("android.system.clock");
        fab(right, R.id.fab_system);
        assertEquals("an empty source says so", str(R.string.no_system_Apps) + " = 0", title(right));
    }

    @Test
    public void job5_searchFiltersByNameAndClosingRestoresTheList() {
        MainActivity main = start("shape_index", 1);
        click(main.findViewById(R.id.img_btn_searcher));
        SearchView search = main.findViewById(R.id.search_v_new);
        assertEquals(View.VISIBLE, search.getVisibility());
        // "no" matches only Notes among the four user names.
        search.setQuery("no", false);
        Phone.idle();
        assertEquals(Arrays.asList("Notes"), Phone.names(main));
        search.setQuery("zzz", false);
        Phone.idle();
        assertTrue("nothing matches", Phone.names(main).isEmpty());
        // The query is cleared before the close button is pressed. After that, closing hides the
        // search view, shows a toast and restores the full list and title.
        search.setQuery("", false);
        click(search.findViewById(androidx.appcompat.R.id.search_close_btn));
        assertEquals(View.GONE, search.getVisibility());
        assertEquals(str(R.string.search_finish), ShadowToast.getTextOfLatestToast());
        assertEquals(USER, Phone.names(main));
        assertEquals(str(R.string.installs_Apps) + " = 4", title(main));
    }

    @Test
    public void job6_menuDisplayKindSortThemeLanguageSettingsInstructionsAbout() {
        MainActivity top = start("shape_index", 1);
        menu(top, 0);
        // Display kind 1 is a grid, and a grid of kind 1 has three columns.
        choose(1);
        assertEquals(1, prefs().getInt("grid_index", -1));
        assertEquals(3, ((GridLayoutManager) top.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(USER, Phone.names(top));

        MainActivity main = start("shape_index", 0);
        menu(main, 1);
        choose(1);
        // Sort 1 puts the names in reverse name order.
        assertEquals(Arrays.asList("Sync", "Share Applications", "Notes", "Maps"), Phone.names(main));
        menu(main, 2);
        // Picking the theme already in use changes nothing. Picking theme 1 asks for confirmation,
        // saves the theme, and then finishes and restarts MainActivity.
        choose(0);
        assertFalse("the theme already in use changes nothing", main.isFinishing());
        choose(1);
        ok(alert());
        assertEquals(1, prefs().getInt("theme_index", -1));
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), next(main).getComponent().getClassName());

        main = start();
        menu(main, 3);
        choose(6);
        // Language 6 is saved, and the screen is restarted to apply it.
        assertEquals(6, prefs().getInt("language_index", -1));
        assertEquals(MainActivity.class.getName(), next(main).getComponent().getClassName());
        menu(main, 4);
        assertEquals(com.solsano.shareapplications.Settings.class.getName(), next(main).getComponent().getClassName());
        // The instructions item first sets this flag to true, and showing the instructions is
        // expected to clear it.
        app.getSharedPreferences("CheckItem2", 0).edit().putBoolean("item", true).commit();
        menu(main, 5);
        assertEquals(str(R.string.about_msg_dev), shadowOf(alert()).getMessage().toString());
        assertFalse(app.getSharedPreferences("CheckItem2", 0).getBoolean("item", true));
        menu(main, 6);
        assertEquals(AboutApp.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void job7_tapOpensCardExpandedCardOrActionListAsHewarIndexSays() {
        MainActivity card = start("hewar_index", 0);
        tap(card, "Notes");
        Dialog d = ShadowDialog.getLatestDialog();
        // With hewar_index 0, a tap opens the card with the app's name and version.
        assertEquals("Notes", text(d.getWindow().getDecorView(), R.id.txt_card_name));
        assertTrue(text(d.getWindow().getDecorView(), R.id.txt_card_version).endsWith("1.2"));

        MainActivity expanded = start("hewar_index", 1);
        tap(expanded, "Maps");
        View v = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Maps", text(v, R.id.txt_name_app_popup_details));
        // With hewar_index 1, a tap opens the expanded details, including the app's kind.
        assertEquals("(" + str(R.string.installs_Apps) + ")", text(v, R.id.kind_app_popup_details));

        MainActivity list = start("hewar_index", 2);
        tap(list, "Notes");
        // With hewar_index 2, a tap opens the action list: 7 items for a user app and 6 for a
        // system app.
        assertEquals(7, shadowOf(alert()).getItems().length);
        click(list.findViewById(R.id.img_btn_systemapps));
        tap(list, "Clock");
        assertEquals("a system app has no uninstall entry", 6, shadowOf(alert()).getItems().length);
    }

    @Test
    public void job8_openShareBackupStoresAndDetailsFromTheDialogs() throws Exception {
        // A real APK is placed as the installed Notes' source file, so the lengths of the shared
        // and backed-up files can be compared with it.
        Files.copy(apk("notes12").toPath(), base("org.example.notes").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        backup.mkdirs();
        MainActivity main = start("hewar_index", 2, "folder_copy", backup.getPath());
        tap(main, "Notes");
        // Item 0 opens the app through a launcher intent aimed at its package.
        choose(0);
        Intent open = next(main);
        assertEquals("org.example.notes", open.getPackage());
        assertTrue(open.hasCategory(Intent.CATEGORY_LAUNCHER));
        tap(main, "Sync");
        choose(0);
        assertNull("an app without a launcher is not opened", next(main));
        // The toast is custom, so its text is read from the toast's own view.
        assertEquals(str(R.string.cant_open), text(ShadowToast.getLatestToast().getView(), R.id.text_custom_toast));

        tap(main, "Notes");
        choose(1);
        // Share starts a chooser whose EXTRA_INTENT is the ACTION_SEND carrying a provider URI.
        Intent send = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.solsano.shareapplications.provider", stream.getAuthority());
        // The APK is first extracted to ExtractedApk in the external cache, which is what gets
        // shared.
        File shared = new File(main.getExternalCacheDir(), "ExtractedApk/Notes.apk");
        assertEquals(apk("notes12").length(), shared.length());

        tap(main, "Notes");
        choose(2);
        // A backup lands at <backup>/<name>/<version label> <versionName>/<name>.apk.
        File copy = new File(backup, "Notes/" + str(R.string.show_version) + " 1.2/Notes.apk");
        assertEquals(apk("notes12").length(), copy.length());
        assertEquals(str(R.string.report_copy), shadowOf(alert()).getTitle().toString());
        assertTrue(shadowOf(alert()).getMessage().toString().contains(str(R.string.Saved_copy)));
        ok(alert());
        // After the copy, the Notes row counts one same-version copy.
        assertEquals("1", text(row(main, "Notes"), R.id.text_copy_same));
        tap(main, "Notes");
        choose(2);
        assertTrue("the same version twice", shadowOf(alert()).getMessage().toString().contains(str(R.string.same_version)));

        tap(main, "Notes");
        // Items 3 and 4 open the two store-detail URIs for the package.
        choose(3);
        assertEquals(Uri.parse("market://details?id=org.example.notes"), next(main).getData());
        tap(main, "Notes");
        choose(4);
        assertEquals(Uri.parse("appmarket://details?id=org.example.notes"), next(main).getData());
        tap(main, "Notes");
        // Item 6 opens the system details screen for the package.
        choose(6);
        Intent details = next(main);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.parse("package:org.example.notes"), details.getData());

        MainActivity card = start("hewar_index", 0);
        tap(card, "Maps");
        // The card's copy button and the expanded view's uninstall button reach the same actions
        // from the other two tap modes.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_card_copy));
        assertTrue(new File(backup, "Maps/" + str(R.string.show_version) + " 7.0/Maps.apk").exists());
        MainActivity expanded = start("hewar_index", 1);
        tap(expanded, "Maps");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.imageBut_unistall));
        assertEquals(Uri.parse("package:org.example.maps"), next(expanded).getData());
    }

    @Test
    public void job9_multipleSelectionCounterAllUnselectBackShareAndCopy() {
        backup.mkdirs();
        MainActivity main = start("folder_copy", backup.getPath());
        View bar = main.findViewById(R.id.layMulti);
        press(main, "Notes");
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("1", text(main, R.id.txtMulti));
        // In the installed list, the multi bar shows Copy and hides Move and Delete.
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnMultiCopy).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btnMultiMove).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btnMultiDelete).getVisibility());
        // While selection mode is on, a plain tap toggles a row. A tap adds it and a second tap
        // removes it.
        tap(main, "Maps");
        assertEquals("2", text(main, R.id.txtMulti));
        tap(main, "Maps");
        assertEquals("1", text(main, R.id.txtMulti));
        click(main.findViewById(R.id.btnSelection_All));
        // Select-all counts every row in the current list, which is four user apps.
        assertEquals("4", text(main, R.id.txtMulti));
        click(main.findViewById(R.id.btnUnselection));
        assertEquals(View.GONE, bar.getVisibility());
        // Unselecting clears the selected flag on each app as well as hiding the bar.
        for (App a : main.listAppsMain) assertFalse(a.isSelected_App());

        press(main, "Notes");
        main.onBackPressed();
        assertEquals(View.GONE, bar.getVisibility());
        assertFalse("Back leaves the mode, not the screen", main.isFinishing());

        press(main, "Notes");
        press(main, "Notes");
        // Two long presses on the same row leave selection mode on with nothing selected.
        assertEquals("0", text(main, R.id.txtMulti));
        click(main.findViewById(R.id.btnMultiShare));
        assertEquals(str(R.string.msg_select), ShadowToast.getTextOfLatestToast());
        // With nothing selected, Share only shows a toast and starts no activity.
        assertNull(next(main));

        tap(main, "Maps");
        tap(main, "Notes");
        click(main.findViewById(R.id.btnMultiShare));
        Intent send = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // (the URI list is cleared after startActivity; a phone has parcelled it by then, Robolectric has not)
        assertTrue(new File(main.getExternalCacheDir(), "ExtractedApk/Maps.apk").exists());
        assertTrue(new File(main.getExternalCacheDir(), "ExtractedApk/Notes.apk").exists());
        // The bar is hidden again once the share has started.
        assertEquals(View.GONE, bar.getVisibility());

        press(main, "Notes");
        tap(main, "Sync");
        click(main.findViewById(R.id.btnMultiCopy));
        assertTrue(new File(backup, "Notes/" + str(R.string.show_version) + " 1.2/Notes.apk").exists());
        assertTrue(new File(backup, "Sync/" + str(R.string.show_version) + " 2.0/Sync.apk").exists());
        String report = shadowOf(alert()).getMessage().toString();
        // Splitting with limit -1 keeps trailing empty parts, so the number of parts minus one
        // counts occurrences. For example, "x S y S" splits into 3 parts, which means 2 copies
        // were reported.
        assertEquals(2, report.split(str(R.string.Saved_copy), -1).length - 1);
        ok(alert());
        assertEquals("1", text(row(main, "Sync"), R.id.text_copy_same));

        // Search empties the list; the selection goes with it, so unselect has nothing stale to reach.
        press(main, "Notes");
        // Opening search empties the list, and the selection goes with it.
        fab(main, R.id.fab_search);
        click(main.findViewById(R.id.btnUnselection));
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void job10_rowsShowWhatSettingsSayInListOrGridDayOrDark() {
        // grid_index 3 gives list rows, which have no lin_grid. The visibility of version, package
        // and size follows the three booleans.
        MainActivity list = start("version", false, "package", true, "size", false, "grid_index", 3);
        View notes = row(list, "Notes");
        assertNull("list rows", notes.findViewById(R.id.lin_grid));
        assertEquals(View.GONE, notes.findViewById(R.id.textVersion).getVisibility());
        assertEquals("org.example.notes", text(notes, R.id.textPackage));
        assertEquals(View.GONE, notes.findViewById(R.id.textSize).getVisibility());
        assertEquals("(" + str(R.string.installs_Apps) + ")", text(notes, R.id.kind_app));
        assertEquals(ContextCompat.getColor(app, R.color.natural_day), cardColor(notes));
        View sync = row(list, "Sync");
        // Sync has no launcher, so it gets its own colour and the tools icon.
        assertEquals(ContextCompat.getColor(app, R.color.color_nolaunch_day), cardColor(sync));
        assertEquals(View.VISIBLE, sync.findViewById(R.id.imgIconTools).getVisibility());
        press(list, "Notes");
        // A selected row takes the selected colour.
        assertEquals(ContextCompat.getColor(app, R.color.selected), cardColor(row(list, "Notes")));

        // grid_index 0 with theme 1 gives grid items on the dark background.
        MainActivity grid = start("version", true, "package", false, "size", true, "grid_index", 0, "theme_index", 1);
        notes = row(grid, "Notes");
        assertEquals(R.drawable.round_layout_grid_item_dark,
                shadowOf(notes.findViewById(R.id.lin_grid).getBackground()).getCreatedFromResId());
        assertEquals(str(R.string.show_version) + " 1.2", text(notes, R.id.textVersion));
        assertEquals(View.GONE, notes.findViewById(R.id.textPackage).getVisibility());
        // The size is formatted from bytes as KiB. 3000 bytes gives 3000 / 1024.0 = 2.9296875, put
        // through the app_size_kib format.
        assertEquals(str(R.string.show_size) + " " + String.format(str(R.string.app_size_kib), 3000 / 1024.0), text(notes, R.id.textSize));
        assertEquals(ContextCompat.getColor(app, R.color.natural_dark), cardColor(notes));
        assertEquals(ContextCompat.getColor(app, R.color.color_nolaunch_night), cardColor(row(grid, "Sync")));
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void userSystemAllSplitByFlags() throws IOException {
        PackageInfo updated = install("com.vendor.browser", "Browser", "9.0", 90, true, true, 100);
        // The system flag stays set, and FLAG_UPDATED_SYSTEM_APP is added before the package is
        // reinstalled.
        updated.applicationInfo.flags |= ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
        shadowOf(app.getPackageManager()).installPackage(updated);
        MainActivity main = start("shape_index", 1);
        assertEquals("an updated system app counts with the user apps",
                Arrays.asList("Browser", "Maps", "Notes", "Share Applications", "Sync"), Phone.names(main));
        assertEquals("(" + str(R.string.system_Apps) + ")", text(row(main, "Browser"), R.id.kind_app));
        click(main.findViewById(R.id.img_btn_systemapps));
        assertEquals(Arrays.asList("Clock"), Phone.names(main));
        click(main.findViewById(R.id.img_btn_allapps));
        assertEquals(Arrays.asList("Browser", "Clock", "Maps", "Notes", "Share Applications", "Sync"), Phone.names(main));
    }

    @Test
    public void anAppWithAnEmptyLabelIsListedUnderItsPackageName() throws IOException {
        install("org.example.blank", "", "1.0", 1, false, true, 100);
        MainActivity main = start();
        // The empty label falls back to the package name. The names sort without regard to case,
        // so "org.example.blank" lands between "Notes" and "Share Applications" and not after
        // "Sync".
        assertEquals(Arrays.asList("Maps", "Notes", "org.example.blank", "Share Applications", "Sync"), Phone.names(main));
    }

    /** Backup folder: Notes 1.2 (the installed version) and 1.1; on storage: Notes 1.2 and Maps 6.9. */
    private void copiesAndFilesOnStorage() throws IOException {
        put(apk("notes12"), new File(backup, "Notes/Version 1.2/Notes.apk"));
        put(apk("notes11"), new File(backup, "Notes/Version 1.1/Notes.apk"));
        put(apk("notes12"), new File(root, "Download/notes12.apk"));
        // This storage file's name has a space in it and does not carry the app's name.
        put(apk("maps69"), new File(root, "Download/Maps 6.9.apk"));
    }

    @Test
    public void nineSortOrders() throws IOException {
        copiesAndFilesOnStorage();
        MainActivity main = start("shape_index", 1, "folder_copy", backup.getPath());
        // sizes: Sync 2000, Notes 3000, Maps 5000, this app's resources far more; installed at:
        // this app 0, Notes 12000, Sync 20000, Maps 70000; only Notes has copies.
        String[][] orders = {
                {"Maps", "Notes", "Share Applications", "Sync"},
                {"Sync", "Share Applications", "Notes", "Maps"},
                {"Sync", "Notes", "Maps", "Share Applications"},
                {"Share Applications", "Maps", "Notes", "Sync"},
                {"Share Applications", "Notes", "Sync", "Maps"},
                {"Maps", "Sync", "Notes", "Share Applications"},
                {"Notes"},
                {},
                {"Notes", "Maps", "Sync", "Share Applications"},
        };
        // The orders table is indexed by sort number. Sort 0 runs last, so each step changes the
        // sort.
        for (int sort : new int[]{1, 2, 3, 4, 5, 6, 7, 8, 0}) {
            menu(main, 1);
            choose(sort);
            assertEquals(sort, prefs().getInt("sort_index", -1));
            List<String> names = Phone.names(main);
            List<String> want = Arrays.asList(orders[sort]);
            // Only the first want.size() names are compared. For example, sort 2 orders by size,
            // so it gives Sync 2000, Notes 3000, Maps 5000, then this app.
            assertEquals("sort " + sort, want, names.subList(0, want.size()));
            // Sort 7 has an empty prefix in the table, so it is checked by Notes, the only app
            // with copies, sitting at the last of the four places.
            if (sort == 7) assertEquals("apps with copies last", "Notes", names.get(3));
        }
    }

    @Test
    public void copyAndOnStorageCountsPerVersion() throws IOException {
        copiesAndFilesOnStorage();
        backup.mkdirs();
        MainActivity main = start("folder_copy", backup.getPath());
        View notes = row(main, "Notes");
        // For Notes, copy 1.2 matches the installed version and copy 1.1 does not, giving one of
        // each.
        assertEquals("1", text(notes, R.id.text_copy_same));
        assertEquals("1", text(notes, R.id.text_copy_different));
        assertEquals("the copy inside the backup folder is not counted on storage", "1", text(notes, R.id.text_onsd_same));
        assertEquals("0", text(notes, R.id.text_onsd_different));
        View maps = row(main, "Maps");
        assertEquals("0", text(maps, R.id.text_copy_same));
        // Maps 6.9 on storage differs from the installed 7.0.
        assertEquals("1", text(maps, R.id.text_onsd_different));
        tap(main, "Notes");
        // The card's total for Notes adds the two copies and the one storage file, giving 3.
        assertEquals(str(R.string.total) + " = 3", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_copy_total_card));

        MainActivity noFolder = start("folder_copy", "");
        assertEquals("files on storage count without a backup folder", "1", text(row(noFolder, "Maps"), R.id.text_onsd_different));
        // With an empty folder setting, copies count 0, while storage files are still counted.
        assertEquals("0", text(row(noFolder, "Notes"), R.id.text_copy_same));
    }

    @Test
    public void searchIgnoresCaseAndSpacesMatchesInsideNamesAndSearchesTheCurrentSource() {
        MainActivity main = start();
        click(main.findViewById(R.id.img_btn_searcher));
        // Opening search clears the list before any query is typed.
        assertTrue("the search starts from an empty list", main.listAppsMain.isEmpty());
        SearchView search = main.findViewById(R.id.search_v_new);
        List<String> seen = new ArrayList<>();
        for (String q : new String[]{"  NOTES ", "ap", "s", ""}) {
            search.setQuery(q, false);
            Phone.idle();
            seen.add(String.join(",", Phone.names(main)));
        }
        // The query is trimmed and case is ignored, so "  NOTES " gives Notes. "ap" matches inside
        // Maps and Share Applications, "s" matches all four names, and an empty query shows every
        // app.
        assertEquals(Arrays.asList("Notes", "Maps,Share Applications", "Maps,Notes,Share Applications,Sync",
                "Maps,Notes,Share Applications,Sync"), seen);
        // Search works on the current source, so after switching to the system source "o" finds
        // only Clock.
        fab(main, R.id.fab_system);
        search.setQuery("o", false);
        Phone.idle();
        assertEquals(Arrays.asList("Clock"), Phone.names(main));
    }
}
