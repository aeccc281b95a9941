/*
 * Shows the details of one installed app. The theme index in default shared preferences picks the
 * activity theme before the layout is inflated, and then the matching backgrounds. The launching
 * Intent's extras supply the name, versions, size, paths, SDK levels, timestamps, permissions and
 * a kind flag. The icon is fetched from PackageManager by package name. The app's folder under
 * external storage Android/data is walked recursively to show its size, SDK levels are mapped to
 * release-name strings, and the back button starts MainActivity. The static helpers measure files
 * and folders by recursive listing, either in bytes or in whole filesystem blocks.
 */
package com.solsano.shareapplications;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class App_Details extends AppCompatActivity {
    /**
     * Holds the theme index. Its initial 0 is the fallback when no "theme_index" preference is
     * stored, so a fresh install gets the day theme and the day backgrounds.
     */
    int myStyle = 0; //Theme
    int pos = 0;
    Button btn_back;
    TextView txt_size, txt_path_data, txt_path_source, txt_package, txt_version_name, txt_kind_app, txt_version_code, txt_name, txt_targetsdkversion, txt_minsdkversion, txt_firstinstalltime, txt_lastupdatetime, txt_targetsdkversion_android, txt_minsdkversion_android, txt_requestedPermissions;
    ImageView img_icon;
    RelativeLayout layout;
    ScrollView scrollView;
    LinearLayout linear_Main_app_details, linear2_Main_app_details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Load the selected theme from settings ==========================================
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // setTheme must run before setContentView so the inflated views pick up the theme. An
        // index other than 0 or 1 matches no case and leaves the activity's current theme in
        // place.
        myStyle = preferences.getInt("theme_index", myStyle);
        switch (myStyle) {
            case 0:
                setTheme(R.style.AppTheme);
                break;
            case 1:
                setTheme(R.style.MyThemeDark);
                break;
        }
        // The findViewById lookups below need this layout inflated first. Each lookup returns null
        // if its id is absent from the layout.
        setContentView(R.layout.app_details);

        layout = findViewById(R.id.layoutdetails);
        scrollView = findViewById(R.id.scroll_app_details);
        linear_Main_app_details = findViewById(R.id.linear_Main_app_details);
        linear2_Main_app_details = findViewById(R.id.linear2_Main_app_details);
        btn_back = findViewById(R.id.btnBack);
        img_icon = findViewById(R.id.img_icon_app_details);
        txt_name = findViewById(R.id.txt_name_app_details);
        txt_version_name = findViewById(R.id.txt_version_name_app_details);
        txt_kind_app = findViewById(R.id.kind_app_details);
        txt_version_code = findViewById(R.id.txt_version_code_app_details);
        txt_size = findViewById(R.id.txt_size_app_details);
        txt_package = findViewById(R.id.txt_package_app_details);
        txt_path_source = findViewById(R.id.txt_path_source_app_details);
        txt_path_data = findViewById(R.id.txt_path_data_app_details);
        txt_targetsdkversion_android = findViewById(R.id.txt_target_sdk_version_android_app_details);
        txt_minsdkversion_android = findViewById(R.id.txt_min_sdk_version_android_app_details);
        txt_targetsdkversion = findViewById(R.id.txt_target_sdk_version_app_details);
        txt_minsdkversion = findViewById(R.id.txt_min_sdk_version_app_details);
        txt_firstinstalltime = findViewById(R.id.txt_firstinstalltime_app_details);
        txt_lastupdatetime = findViewById(R.id.txt_lastupdatetime_app_details);
        txt_requestedPermissions = findViewById(R.id.txt_requestedPermissions_app_details);

        // Reads the same preference again, so it yields the same index as above. 0 gives the day
        // backgrounds, 1 gives the dark ones, and any other value keeps the layout's own
        // backgrounds.
        myStyle = preferences.getInt("theme_index", myStyle);
        switch (myStyle) {
            case 0:
                layout.setBackgroundResource(R.drawable.daily_main_background);
                scrollView.setBackground(getResources().getDrawable(R.drawable.bg_item_daily));
                break;
            case 1:
                layout.setBackgroundResource(R.drawable.dark_main_background);
                scrollView.setBackground(getResources().getDrawable(R.drawable.bg_item_dark));
                break;
        }
        // Uses the same index once more, now for the two inner panels, which share one drawable
        // per theme.
        myStyle = preferences.getInt("theme_index", myStyle);
        switch (myStyle) {
            case 0:
                linear_Main_app_details.setBackgroundResource(R.drawable.layout_version_day);
                linear2_Main_app_details.setBackgroundResource(R.drawable.layout_version_day);
                break;
            case 1:
                linear_Main_app_details.setBackgroundResource(R.drawable.layout_version_dark);
                linear2_Main_app_details.setBackgroundResource(R.drawable.layout_version_dark);
                break;
        }

        Intent intent = getIntent();

        // Missing int and long extras come back as 0 and missing strings come back as null, so
        // every value below has a defined default even if the caller omitted it.
        pos = intent.getIntExtra("position", 0);
        String name = intent.getStringExtra("name_App");
        String versionName = intent.getStringExtra("version_name_App");
        int versionCode = intent.getIntExtra("version_code_App", 0);
        long size = intent.getLongExtra("size_App", 0);
        String packagename = intent.getStringExtra("package_App");
        String path_source = intent.getStringExtra("path_source_App");
        // The icon is read from the installed package rather than from the extras, so it reflects
        // the app as it is currently installed.
        final PackageManager pm = getPackageManager();
        Drawable icon = null;
        // NameNotFoundException is thrown when the package is not installed on this device. The
        // trace is printed and icon stays null, which setImageDrawable then treats as no image.
        try {
            icon = pm.getApplicationIcon(pm.getApplicationInfo(packagename, 0));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String path_data = intent.getStringExtra("path_data_App");
        int target_sdkversion = intent.getIntExtra("target_sdkversion_App", 0);
        int min_sdkversion = intent.getIntExtra("min_sdkversion_App", 0);
        long firstinstalltime = intent.getLongExtra("first_installtime_App", 0);
        long LastUpdatetime = intent.getLongExtra("last_updatetime_App", 0);
        String requestedPermissions = intent.getStringExtra("requestedPermissions_App");
        int myflags = intent.getIntExtra("myflags_App", 0);

        img_icon.setImageDrawable(icon);
        // Only 0 (installed app) and 1 (system app) set a label; any other flag value leaves the
        // layout's text unchanged.
        if (myflags == 0) {
            txt_kind_app.setText("(" + getString(R.string.installs_Apps) + ")");
        }
        if (myflags == 1) {
            txt_kind_app.setText("(" + getString(R.string.system_Apps) + ")");
        }
        txt_name.setText(name);
        // Each field is shown as a resource label, a line break, then the value.
        txt_version_name.setText(getResources().getString(R.string.show_version_name) + "\n" + versionName);
        txt_version_code.setText(getResources().getString(R.string.show_version_code) + "\n" + versionCode);
        // The size extra is formatted by getHumanReadableSize using binary units; for example,
        // 1536 bytes becomes 1.5 in the KiB format string.
        txt_size.setText(getResources().getString(R.string.show_size) + "\n" + getHumanReadableSize(size));
        txt_package.setText(getResources().getString(R.string.show_package) + "\n" + packagename);
        txt_path_source.setText(getResources().getString(R.string.show_path_source) + "\n" + path_source);

        // The data-folder size is measured live from external storage rather than taken from the
        // extras. The path is the storage root plus /Android/data/ plus the package name, and
        // dirSize(String) returns the text "0" when that folder does not exist or cannot be seen.
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + packagename;
        txt_path_data.setText(getResources().getString(R.string.show_path_data) + "\n" + path_data
                + "\n" + getResources().getString(R.string.show_size) + "\n" + dirSize(dirPath));

      // Inside the outer test, target and min levels from 7 to 33 are compared independently, so
      // both labels can be set in one pass. For example, target 30 and min 21 set android11_0_r
      // and android5_0_lollipop. A level of 6 or below matches nothing and leaves that label as
      // inflated.
      if (target_sdkversion > 6) {if (target_sdkversion == 7)
          txt_targetsdkversion_android.setText(getResources().getString(R.string.android2_1_eclair));if (min_sdkversion == 7)
              txt_minsdkversion_android.setText(getResources().getString(R.string.android2_1_eclair));if (target_sdkversion == 8)
                  txt_targetsdkversion_android.setText(getResources().getString(R.string.android2_2_froyo));if (min_sdkversion == 8)
                  txt_minsdkversion_android.setText(getResources().getString(R.string.android2_2_froyo));if (target_sdkversion == 9)
                  txt_targetsdkversion_android.setText(getResources().getString(R.string.android2_3_gingerbread));if (min_sdkversion == 9)
                  txt_minsdkversion_android.setText(getResources().getString(R.string.android2_3_gingerbread)); if (target_sdkversion == 10)
                  txt_targetsdkversion_android.setText(getResources().getString(R.string.android2_3_3_gingerbread));if (min_sdkversion == 10)
                  txt_minsdkversion_android.setText(getResources().getString(R.string.android2_3_3_gingerbread));if (target_sdkversion == 11)
                  txt_targetsdkversion_android.setText(getResources().getString(R.string.android3_0_honeycomb));  if (min_sdkversion == 11)
                  txt_minsdkversion_android.setText(getResources().getString(R.string.android3_0_honeycomb));if (target_sdkversion == 12)
                  txt_targetsdkversion_android.setText(getResources().getString(R.string.android3_1_honeycomb));if (min_sdkversion == 12)
                  txt_minsdkversion_android.setText(getResources().getString(R.string.android3_1_honeycomb));if (target_sdkversion == 13)
                  txt_targetsdkversion_android.setText(getResources().getString(R.string.android3_2_honeycomb));if (min_sdkversion == 13)
                  txt_minsdkversion_android.setText(getResources().getString(R.string.android3_2_honeycomb));if (target_sdkversion == 14)
                  txt_targetsdkversion_android.setText(getResources().getString(R.string.android4_0_icecreamsandwich));if (min_sdkversion == 14)
                  txt_minsdkversion_android.setText(getResources().getString(R.string.android4_0_icecreamsandwich)); if (target_sdkversion == 15)
                  txt_targetsdkversion_android.setText(getResources().getString(R.string.android4_0_3_icecreamsandwich));if (min_sdkversion == 15)
                  txt_minsdkversion_android.setText(getResources().getString(R.string.android4_0_3_icecreamsandwich));if (target_sdkversion == 16)
                  txt_targetsdkversion_android.setText(getResources().getString(R.string.android4_1_jellybean)); if (min_sdkversion == 16)
                  txt_minsdkversion_android.setText(getResources().getString(R.string.android4_1_jellybean)); if (target_sdkversion == 17)
                  txt_targetsdkversion_android.setText(getResources().getString(R.string.android4_2_jellybean));if (min_sdkversion == 17)
                  txt_minsdkversion_android.setText(getResources().getString(R.string.android4_2_jellybean));if (target_sdkversion == 18)
                  txt_targetsdkversion_android.setText(getResources().getString(R.string.android4_3_jellybean));if (min_sdkversion == 18)
                  txt_minsdkversion_android.setText(getResources().getString(R.string.android4_3_jellybean));if (target_sdkversion == 19)
                  txt_targetsdkversion_android.setText(getResources().getString(R.string.android4_4_kitkat));if (min_sdkversion == 19)
                  txt_minsdkversion_android.setText(getResources().getString(R.string.android4_4_kitkat));if (target_sdkversion == 20)
                  txt_targetsdkversion_android.setText(getResources().getString(R.string.android4_4w_kitkatwear));if (min_sdkversion == 20)
                  txt_minsdkversion_android.setText(getResources().getString(R.string.android4_4w_kitkatwear));if (target_sdkversion == 21)
                  txt_targetsdkversion_android.setText(getResources().getString(R.string.android5_0_lollipop));if (min_sdkversion == 21)
                  txt_minsdkversion_android.setText(getResources().getString(R.string.android5_0_lollipop));if (target_sdkversion == 22)
                  txt_targetsdkversion_android.setText(getResources().getString(R.string.android5_1_lollipop));if (min_sdkversion == 22)
                  txt_minsdkversion_android.setText(getResources().getString(R.string.android5_1_lollipop));if (target_sdkversion == 23)
                  txt_targetsdkversion_android.setText(getResources().getString(R.string.android6_0_Marshmallow));if (min_sdkversion == 23)
                  txt_minsdkversion_android.setText(getResources().getString(R.string.android6_0_Marshmallow));if (target_sdkversion == 24)
                  txt_targetsdkversion_android.setText(getResources().getString(R.string.android7_0_nougat));if (min_sdkversion == 24)
                  txt_minsdkversion_android.setText(getResources().getString(R.string.android7_0_nougat)); if (target_sdkversion == 25)
                  txt_targetsdkversion_android.setText(getResources().getString(R.string.android7_1_1_nougat));if (min_sdkversion == 25)
                  txt_minsdkversion_android.setText(getResources().getString(R.string.android7_1_1_nougat));if (target_sdkversion == 26)
                  txt_targetsdkversion_android.setText(getResources().getString(R.string.android8_0_oreo));if (min_sdkversion == 26)
                  txt_minsdkversion_android.setText(getResources().getString(R.string.android8_0_oreo));if (target_sdkversion == 27)
                  txt_targetsdkversion_android.setText(getResources().getString(R.string.android8_1_oreo));if (min_sdkversion == 27)
                  txt_minsdkversion_android.setText(getResources().getString(R.string.android8_1_oreo));if (target_sdkversion == 28)
                  txt_targetsdkversion_android.setText(getResources().getString(R.string.android9_0_pie));if (min_sdkversion == 28)
                  txt_minsdkversion_android.setText(getResources().getString(R.string.android9_0_pie)); if (target_sdkversion == 29)
                  txt_targetsdkversion_android.setText(getResources().getString(R.string.android10_0_q));if (min_sdkversion == 29)
                  txt_minsdkversion_android.setText(getResources().getString(R.string.android10_0_q));if (target_sdkversion == 30)
                  txt_targetsdkversion_android.setText(getResources().getString(R.string.android11_0_r));if (min_sdkversion == 30)
                  txt_minsdkversion_android.setText(getResources().getString(R.string.android11_0_r)); if (target_sdkversion == 31)
                  txt_targetsdkversion_android.setText(getResources().getString(R.string.android12_0_s));if (min_sdkversion == 31)
                  txt_minsdkversion_android.setText(getResources().getString(R.string.android12_0_s));if (target_sdkversion == 32)
                  txt_targetsdkversion_android.setText(getResources().getString(R.string.android12_l_sv2));if (min_sdkversion == 32)
                  txt_minsdkversion_android.setText(getResources().getString(R.string.android12_l_sv2));if (target_sdkversion == 33)
                  txt_targetsdkversion_android.setText(getResources().getString(R.string.android13_0_tiramisu));if (min_sdkversion == 33)
                  txt_minsdkversion_android.setText(getResources().getString(R.string.android13_0_tiramisu));}
        // Levels above 33 fall outside the table and get the modren_app string instead. These two
        // checks run regardless of the outer block.
        if (target_sdkversion > 33) {txt_targetsdkversion_android.setText(getResources().getString(R.string.modren_app)); }
        if (min_sdkversion > 33) {txt_minsdkversion_android.setText(getResources().getString(R.string.modren_app)); }
        // The raw numeric levels are always shown alongside the mapped names, including levels
        // that got no name.
        txt_targetsdkversion.setText(getResources().getString(R.string.show_target) + "\n" + target_sdkversion);
        txt_minsdkversion.setText(getResources().getString(R.string.show_min) + "\n" + min_sdkversion);

        // The timestamps are epoch milliseconds, formatted in the device's default time zone and
        // locale. A missing extra of 0 therefore prints the epoch start shifted to local time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
        String firstinstalltime1 = dateFormat.format(new Date(firstinstalltime));
        txt_firstinstalltime.setText(getResources().getString(R.string.firstinstalltime) + "\n" + firstinstalltime1);
        String LastUpdatetime1 = dateFormat.format(new Date(LastUpdatetime));
        txt_lastupdatetime.setText(getResources().getString(R.string.lastupdatetime) + "\n" + LastUpdatetime1);
        // The movement method lets this text view scroll its own content when the permission list
        // is taller than the view.
        txt_requestedPermissions.setMovementMethod(new ScrollingMovementMethod());
        txt_requestedPermissions.setText(" " + requestedPermissions);
        //Back
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts MainActivity with a plain Intent and no flags; finish() is not called
                // here.
                Intent intent = new Intent(App_Details.this, MainActivity.class);
                startActivity(intent);

            }
        });
    }

    /**
     * Picks the unit by comparing against 1024, 1024 squared and 1024 cubed, then divides by the
     * matching power and hands the quotient to a resource format string. For example, 1572864
     * bytes is at least 1024 squared but below 1024 cubed, so the MiB string receives 1.5.
     * Anything from 1024 cubed up uses the GiB string.
     */
    private String getHumanReadableSize(long bytes) {
        String size = "";
        double bytesD = bytes;
        if (bytes < 1024) {
            // Even whole byte counts are passed as a double, so the app_size_b format string must
            // take a floating-point argument or String.format throws.
            size = String.format(getString(R.string.app_size_b), (double) bytes);
        } else if (bytesD < Math.pow(1024.0, 2.0)) {
            size = String.format(getString(R.string.app_size_kib), bytesD / 1024.0);
        } else if (bytesD < Math.pow(1024.0, 3.0)) {
            size = String.format(getString(R.string.app_size_mib),
                    bytesD / Math.pow(1024.0, 2.0));
        } else {
            size = String.format(getString(R.string.app_size_gib),
                    bytesD / Math.pow(1024.0, 3.0));
        }
        return size;
    }

    private static long dirSize(File dir) {
        if (dir.exists()) {
            long result = 0;
            File[] fileList = dir.listFiles();
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    // Recursive call if it's a directory
                    if (fileList[i].isDirectory()) {
                        result += dirSize(fileList[i]);
                    } else {
                        // Sum the file size in bytes
                        result += fileList[i].length();
                    }
                }
            }
            return result;
        } else {
            return 0;
        }
    }

    /**
     * A plain file returns its own length; a directory sums each entry the same way.
     */
    public static long getFolderSizeX(File f) {
        long size = 0;
        if (f.isDirectory()) {
            for (File file : f.listFiles()) {
                size += getFolderSizeX(file);
            }
        } else {
            size = f.length();
        }
        return size;
    }

    /**
     * Unlike getHumanReadableSize, this builds the unit text itself, using single-letter prefixes
     * over 1024-based steps. It formats with the default locale, so the decimal separator follows
     * the device language.
     */
    private static String dirSize(String path) {
        File dir = new File(path);
        if (dir.exists()) {
            long bytes = getFolderSize(dir);
            // Below 1024 the count is printed as is. This also keeps exp at 1 or more below, so
            // charAt(exp - 1) stays in range.
            if (bytes < 1024) return bytes + " B";
            // exp is the whole number of 1024 steps in the size. 1536 gives log(1536)/log(1024),
            // about 1.06, so exp is 1, the prefix is K and the result reads 1.5 KB.
            int exp = (int) (Math.log(bytes) / Math.log(1024));
            String pre = ("KMGTPE").charAt(exp - 1) + "";
            return String.format("%.1f %sB", bytes / Math.pow(1024, exp), pre);
        }
        // A missing folder gives a plain "0" with no unit, which the caller appends after its size
        // label.
        return "0";
    }

    /**
     * Sums the byte length of every file under the given directory by recursing into
     * subdirectories. A missing path gives 0, and so does a plain file or an unreadable directory,
     * because only the entries of a listing are counted, never the argument itself.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        if (file.exists()) {
            File[] fileList = file.listFiles();
            // listFiles() returns null for plain files and unreadable directories
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    // Recursive call if it's a directory
                    if (fileList[i].isDirectory()) {
                        size += getFolderSize(fileList[i]);
                    } else {
                        // Sum the file size in bytes
                        size += fileList[i].length();
                    }
                }
            }
        }
        return size;
    }

    /**
     * Estimates on-disk usage rather than byte length: each listed entry adds 1, and each file is
     * rounded to whole blocks by integer division. With 4096-byte blocks, a 5000-byte file counts
     * as (5000 / 4096 + 1) * 4096 = 8192. A null listing, as for a plain file or an unreadable
     * directory, adds nothing. blockSize must be nonzero, or the division throws
     * ArithmeticException.
     */
    public static long getDirectorySize(File dir, long blockSize) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            size += files.length;
            for (File file : files) {
                if (file.isDirectory()) {
                    size += getDirectorySize(file, blockSize);
                } else {
                    size += (file.length() / blockSize + 1) * blockSize;
                }
            }
        }
        return size;
    }

    /**
     * Reads the block size of the filesystem holding dir through StatFs. It uses the long-valued
     * getter from API 18 (JELLY_BEAN_MR2) on and the int getter before that, then delegates to the
     * two-argument overload.
     */
    public static long getDirectorySize(File dir) {
        StatFs statFs = new StatFs(dir.getAbsolutePath());
        long blockSize;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
        } else {
            blockSize = statFs.getBlockSize();
        }
        return getDirectorySize(dir, blockSize);
    }
}
