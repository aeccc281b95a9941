/*
 * Robolectric tests for the splash, Settings, About and App details screens, and for how the main
 * screen follows saved settings. Each test first calls Phone.setUp, directly or through phone(),
 * so shared storage starts empty and AsyncTasks run inline. The tests then build an activity and
 * follow each screen it starts through next(), which checks the started class and builds that
 * screen from the same intent. Default shared preferences are shared by all the screens in a test,
 * so the tests seed choices before building a screen and check keys such as shape_index,
 * theme_index and sort_index afterwards. menu() hides how each main-screen shape opens its menu.
 */
package com.solsano.shareapplications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Splash, Settings, About and App details screens, and the main screen's layouts and themes (jobs 1, 11, 12, 13). */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Tests seed choices and check saved ones through the application's default preferences.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Installs two non-system launcher apps: Notes (3000-byte APK, version code 12) and Maps (5000
     * bytes, code 70). With Share Applications itself the main list then holds three entries,
     * which the settings test checks as "Installed apps = 3".
     */
    private static File phone() throws Exception {
        File root = Phone.setUp();
        Phone.install(root, "org.example.notes", "Notes", "1.2", 12, false, true, 3000);
        Phone.install(root, "org.example.maps", "Maps", "7.0", 70, false, true, 5000);
        return root;
    }

    /** Starts the activity that `from` started, checking that it is the expected screen. */
    private static <T extends Activity> T next(Activity from, Class<T> kind) {
        // getNextStartedActivity takes the intent off the queue, so each started screen can be
        // fetched only once. Tests that rebuild a screen later peek at the intent before calling
        // this.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(kind.getName(), intent.getComponent().getClassName());
        // The screen is built from the started intent, so its extras carry over; visible() also
        // shows the window before the layout and position checks run.
        return Robolectric.buildActivity(kind, intent).setup().visible().get();
    }

    /** Opens the main menu as the user does in each shape and picks an item. */
    private static void menu(MainActivity main, int item) {
        // The fab_menu view exists only in some shapes; the settings test ties it to shape 0. When
        // it is there, img_fab is tapped first and then fab_menu; otherwise the menu button opens
        // the same alert list.
        View fabMenu = main.findViewById(R.id.fab_menu);
        if (fabMenu != null) {
            main.findViewById(R.id.img_fab).performClick();
            fabMenu.performClick();
        } else {
            main.findViewById(R.id.img_btn_menu).performClick();
        }
        // item is the index in the alert dialog's list: the tests use 4 for Settings and 6 for
        // About.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    private static int background(Activity activity, int id) {
        // Compares the resource id the background was created from, so a theme check names the
        // drawable resource rather than looking at pixels.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean checked(Activity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    @Test
    public void splashInDarkThemeShowsVersionAndGrowingImage() throws Exception {
        Phone.setUp();
        // theme_index 1 gives the dark background asserted below.
        prefs().edit().putInt("def_shared", 1).putInt("theme_index", 1).commit();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(R.drawable.dark_main_background, background(splash, R.id.layout_splash));
        assertEquals("5.6", text(splash, R.id.txt_version));
        assertEquals(100, ((ProgressBar) splash.findViewById(R.id.progressBar)).getMax());
        assertTrue(shadowOf((View) splash.findViewById(R.id.img_splash)).getAnimations().get(0) instanceof ScaleAnimation);
        splash.num = 0;
        // Polls up to 100 times, 50 ms apart (about 5 seconds), idling the main looper each round
        // so posted work runs. It stops as soon as the splash has started a screen.
        for (int i = 0; i < 100 && shadowOf(splash).getNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            Phone.idle();
        }

        // Backing out of the splash leaves the user where they went: no main screen follows.
        SplashScreen left = Robolectric.buildActivity(SplashScreen.class).setup().get();
        left.num = 0;
        left.onBackPressed();
        // Waits a fixed 60 rounds × 50 ms = 3 seconds with the same idling, then checks that
        // pressing back stopped the splash from starting anything.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            Phone.idle();
        }
        assertNull(shadowOf(left).getNextStartedActivity());
    }

    @Test
    public void settingsOkSavesChoicesAndTheMainScreenFollowsThemInEachShape() throws Exception {
        phone();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The checkbox order is version, package, size and animation. ticked[step] holds the
        // states expected on entering Settings. Step 0 taps package and animation, so step 1
        // expects both unticked; step 1 taps them again, so step 2 expects all four ticked.
        int[] boxes = {R.id.checkBoxVersion, R.id.checkBoxPackage, R.id.checkBoxSize, R.id.checkBoxAnimation};
        boolean[][] ticked = {{true, true, true, true}, {true, false, true, false}, {true, true, true, true}};
        int[] saved = {R.id.radio_Theme1, R.id.radio_Shape_0, R.id.radio_grid2, R.id.radio_sort_ascending_name, R.id.radio_hewar_0};
        int[][] taps = {
                {R.id.checkBoxPackage, R.id.checkBoxAnimation, R.id.radio_Shape_1, R.id.radio_Theme2, R.id.radio_grid3,
                        R.id.radio_sort_descending_size, R.id.radio_hewar_2},
                {R.id.checkBoxPackage, R.id.checkBoxAnimation, R.id.radio_Shape_2, R.id.radio_Theme1, R.id.radio_grid4,
                        R.id.radio_sort_descending_name, R.id.radio_hewar_1},
                {R.id.checkBoxSize, R.id.radio_Shape_0, R.id.radio_Theme2, R.id.radio_vertical,
                        R.id.radio_sort_ascending_size, R.id.radio_hewar_0}};
        // grid3 gives 3 columns, grid4 gives 4 and vertical gives a single-column list.
        int[] columns = {3, 4, 1};
        // Step 0 sorts by size, descending, so Maps (5000 bytes) comes before Notes (3000). Step 1
        // sorts by name, descending: S, N, M. Step 2 sorts by size, ascending, which reverses step
        // 0.
        List<List<String>> order = Arrays.asList(Arrays.asList("Share Applications", "Maps", "Notes"),
                Arrays.asList("Share Applications", "Notes", "Maps"), Arrays.asList("Notes", "Maps", "Share Applications"));
        for (int step = 0; step < 3; step++) {
            menu(main, 4);
            Settings settings = next(main, Settings.class);
            for (int i = 0; i < 4; i++) {
                assertEquals("box " + i, ticked[step][i], checked(settings, boxes[i]));
            }
            for (int id : saved) {
                assertTrue(settings.getResources().getResourceEntryName(id), checked(settings, id));
            }
            for (int id : taps[step]) {
                settings.findViewById(id).performClick();
            }
            settings.findViewById(R.id.butSettingsOk).performClick();
            main = next(settings, MainActivity.class);

            // The shape taps go 1, 2, 0, which equals (step + 1) % 3.
            int shape = prefs().getInt("shape_index", -1);
            assertEquals((step + 1) % 3, shape);
            assertEquals(shape == 0, main.findViewById(R.id.fab_menu) != null);
            int[] bar = new int[2];
            int[] list = new int[2];
            // Compares the vertical positions of the menu bar and the list. Shape 0 is skipped
            // because there the menu is the floating button.
            main.findViewById(R.id.img_btn_menu).getLocationInWindow(bar);
            main.findViewById(R.id.app_list).getLocationInWindow(list);
            if (shape != 0) {
                assertEquals("bar on top in shape 1, at the bottom in shape 2", shape == 1, bar[1] < list[1]);
            }
            // Theme2 was tapped at steps 0 and 2 and gives the dark background; Theme1, tapped at
            // step 1, gives the day one.
            boolean dark = step != 1;
            assertEquals(dark ? R.drawable.dark_main_background : R.drawable.daily_main_background,
                    background(main, R.id.main_layout));
            assertEquals(order.get(step), Phone.names(main));
            assertEquals("Installed apps = 3", text(main, R.id.text_tital));
            RecyclerView rows = main.findViewById(R.id.app_list);
            RecyclerView.LayoutManager manager = rows.getLayoutManager();
            // A layout manager that is not a grid counts as one column, matching the vertical
            // choice.
            assertEquals(columns[step], manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1);
            View row = rows.getChildAt(0);
            // Only grid rows contain lin_grid.
            assertEquals(columns[step] > 1, row.findViewById(R.id.lin_grid) != null);
            // The package line is hidden at step 0, where its box ended unticked, and the size
            // line at step 2. Row animations follow the animation box: off after step 0's tap, and
            // on again from step 1.
            assertEquals(step == 0 ? View.GONE : View.VISIBLE, row.findViewById(R.id.textPackage).getVisibility());
            assertEquals(step == 2 ? View.GONE : View.VISIBLE, row.findViewById(R.id.textSize).getVisibility());
            assertEquals(View.VISIBLE, row.findViewById(R.id.textVersion).getVisibility());
            assertEquals(step != 0, !shadowOf(row).getAnimations().isEmpty());

            // the dialog kind: action list (2), expanded card (1), card (0)
            row.findViewById(R.id.app_row).performClick();
            String name = order.get(step).get(0);
            // The hewar choice picks the dialog. hewar_2 (step 0) gives an alert titled with the
            // app name. hewar_1 gives the expanded card, and hewar_0 the plain card, each with its
            // own name field.
            if (step == 0) {
                assertEquals(name, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            } else {
                Dialog dialog = ShadowDialog.getLatestDialog();
                int nameId = step == 1 ? R.id.txt_name_app_popup_details : R.id.txt_card_name;
                assertEquals(name, ((TextView) dialog.findViewById(nameId)).getText().toString());
                dialog.dismiss();
            }
            saved = Arrays.copyOfRange(taps[step], taps[step].length - 5, taps[step].length);
        }
        // The last step chose ascending size, which is stored as sort_index 2.
        assertEquals(2, prefs().getInt("sort_index", -1));
    }

    @Test
    public void settingsShowsBackupFolderAndBackKeepsSavedChoices() throws Exception {
        File root = phone();
        File folder = new File(root, "Backups");
        // The saved backup folder does not exist yet; it is created only after the first visit.
        prefs().edit().putString("folder_copy", folder.getPath()).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu(main, 4);
        Settings settings = next(main, Settings.class);
        // the saved folder is gone: the placeholders show
        assertEquals(main.getString(R.string.puch_pen), text(settings, R.id.text_name_backup_folder));
        assertEquals(main.getString(R.string.not_create_it), text(settings, R.id.text_path_backup_folder));
        settings.findViewById(R.id.radio_Shape_2).performClick();
        settings.findViewById(R.id.checkBoxVersion).performClick();
        // Back does not save the changes: shape_index stays 0 and version stays true despite the
        // shape 2 tap and the version untick.
        settings.findViewById(R.id.but_Back).performClick();
        // Creating the folder between visits makes the second Settings screen show its name and
        // path instead of the placeholders.
        assertTrue(folder.mkdirs());
        main = next(settings, MainActivity.class);
        assertEquals(0, prefs().getInt("shape_index", -1));
        assertTrue(prefs().getBoolean("version", false));
        assertNotNull(main.findViewById(R.id.fab_menu));

        menu(main, 4);
        settings = next(main, Settings.class);
        assertEquals("Backups", text(settings, R.id.text_name_backup_folder));
        assertEquals(folder.getPath(), text(settings, R.id.text_path_backup_folder));
        assertTrue(checked(settings, R.id.radio_Shape_0) && checked(settings, R.id.checkBoxVersion));

        // a sort by copies is saved too
        settings.findViewById(R.id.radio_sort_dec_firstinstalltime_asc_copy).performClick();
        settings.findViewById(R.id.butSettingsOk).performClick();
        // The sort by first install time with copies is stored as sort_index 8.
        assertEquals(8, prefs().getInt("sort_index", -1));
    }

    @Test
    public void aboutFromMenuShowsVersionInDayAndDarkTheme() throws Exception {
        phone();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu(main, 6);
        // peek leaves the intent queued for next(), and keeps it so About can be rebuilt later
        // under the dark theme.
        Intent intent = shadowOf(main).peekNextStartedActivity();
        AboutApp about = next(main, AboutApp.class);
        assertEquals("5.6", text(about, R.id.txt_version_about));
        ScaleAnimation grow = (ScaleAnimation) shadowOf((View) about.findViewById(R.id.img_about)).getAnimations().get(0);
        // The about image grows with a scale animation that lasts 1000 ms.
        assertEquals(1000, grow.getDuration());
        assertEquals(R.drawable.daily_main_background, background(about, R.id.layout_aboutApp));

        // The theme is read when a screen is created, so About is built again after the preference
        // changes.
        prefs().edit().putInt("theme_index", 1).commit();
        about = Robolectric.buildActivity(AboutApp.class, intent).setup().get();
        assertEquals(R.drawable.dark_main_background, background(about, R.id.layout_aboutApp));
        assertEquals("5.6", text(about, R.id.txt_version_about));
    }

    @Test
    public void appDetailsShowsEachFieldAndBackOpensTheMainScreen() throws Exception {
        File root = phone();
        // Installs Notes again to get its PackageInfo, then gives it a second, ungranted
        // permission (CAMERA) and installs it once more.
        PackageInfo info = Phone.install(root, "org.example.notes", "Notes", "1.2", 12, false, true, 3000);
        info.requestedPermissions = new String[]{"android.permission.INTERNET", "android.permission.CAMERA"};
        info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED, 0};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        File data = new File(root, "Android/data/org.example.notes/cache.bin");
        data.getParentFile().mkdirs();
        // 2048 bytes under the app's folder in shared storage; the data path field shows them as
        // 2.0 KB.
        Files.write(data.toPath(), new byte[2048]);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Phone.idle();
        int notes = Phone.names(main).indexOf("Notes");
        main.goToDetails(notes); // nothing in the app calls it: start the screen the way it would
        Intent intent = shadowOf(main).peekNextStartedActivity();
        App_Details details = next(main, App_Details.class);

        ImageView icon = details.findViewById(R.id.img_icon_app_details);
        assertNotNull(icon.getDrawable());
        assertEquals("Notes", text(details, R.id.txt_name_app_details));
        assertEquals("(Installed apps)", text(details, R.id.kind_app_details));
        assertEquals("Version name\n1.2", text(details, R.id.txt_version_name_app_details));
        assertTrue(text(details, R.id.txt_version_code_app_details).endsWith("\n12"));
        // 3000 bytes / 1024 = 2.93 KB.
        assertEquals("Size\n2.93 KB", text(details, R.id.txt_size_app_details));
        assertEquals("Package\norg.example.notes", text(details, R.id.txt_package_app_details));
        assertTrue(text(details, R.id.txt_path_source_app_details).endsWith("\n" + root.getParent() + "/data-app/org.example.notes/base.apk"));
        assertEquals("Data path\n/data/data/org.example.notes\nSize\n2.0 KB", text(details, R.id.txt_path_data_app_details));
        assertEquals("Android 13", text(details, R.id.txt_target_sdk_version_android_app_details));
        // minSdkVersion 21 is shown as Android 5.0 Lollipop, and targetSdkVersion 33 as Android
        // 13.
        assertEquals("Android 5.0 Lollipop", text(details, R.id.txt_min_sdk_version_android_app_details));
        assertTrue(text(details, R.id.txt_target_sdk_version_app_details).endsWith("\n33"));
        assertTrue(text(details, R.id.txt_min_sdk_version_app_details).endsWith("\n21"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
        // firstInstallTime is version code 12 × 1000 = 12000 ms, and lastUpdateTime is 12 × 2000 =
        // 24000 ms. Both are formatted in the default time zone.
        assertTrue(text(details, R.id.txt_firstinstalltime_app_details).endsWith("\n" + format.format(new Date(12000))));
        assertTrue(text(details, R.id.txt_lastupdatetime_app_details).endsWith("\n" + format.format(new Date(24000))));
        // Only the granted permission is listed, numbered from 1; CAMERA has flag 0 and is left
        // out.
        assertEquals(" 1-android.permission.INTERNET\n", text(details, R.id.txt_requestedPermissions_app_details));
        assertEquals(R.drawable.daily_main_background, background(details, R.id.layoutdetails));

        details.findViewById(R.id.btnBack).performClick();
        assertNotNull(next(details, MainActivity.class));

        // the app was uninstalled meanwhile: the lookup fails, the fields show without an icon
        shadowOf(details.getPackageManager()).deletePackage("org.example.notes");
        // Rebuilt from the peeked intent after the package is deleted, so the screen must still
        // fill its text fields when the package lookup fails.
        details = Robolectric.buildActivity(App_Details.class, intent).setup().get();
        assertNull(((ImageView) details.findViewById(R.id.img_icon_app_details)).getDrawable());
        assertEquals("Notes", text(details, R.id.txt_name_app_details));
        assertEquals("Package\norg.example.notes", text(details, R.id.txt_package_app_details));
    }
}
