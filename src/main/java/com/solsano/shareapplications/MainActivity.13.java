package com.solsano.shareapplications;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// تمثل الكلاس المكلف بأدارة واجهة تطبيقي


public class MainActivity extends AppCompatActivity implements Filterable, RecyclerViewOnItemClick {

    /**
     * These flags are static, so they are shared by every instance and keep their values when the
     * activity is restarted in the same process.
     */
    protected static boolean getApkOnSd = false;
    protected static boolean getApkInCopyFolder = false;
    /**
     * Selects the list kind, 0 through 4, as read by textTitle(); any other value clears the
     * title.
     */
    protected static int numKindApp = 0;
    /**
     * Theme index: 0 is day and 1 is dark, matching the order of the items in myStyle().
     */
    protected static int myStyle = 0;
    List<App> listAppsMain = new ArrayList<>();
    TextView txtTital;
    Button btn_Open, btn_Share, btn_Copy;
    RelativeLayout layout;
    public int id = 0;

    /**
     * Builds and shows the details dialog for the entry at pos. pos must be a valid index into
     * listAppsMain; every get(pos) throws IndexOutOfBoundsException otherwise. The listeners keep
     * pos, so they act on whatever entry sits at that index when clicked.
     */
    void CustomPopupWindow(final int pos) {
        AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(this);
        LayoutInflater inflaterr = getLayoutInflater();
        dialogbuilder.setTitle(R.string.title_details);
        View view = inflaterr.inflate(R.layout.custom_popup, null);
        LinearLayout linearMain = view.findViewById(R.id.linearMain_app_popup_details);
        LinearLayout linearXMain = view.findViewById(R.id.linearXMain_app_popup_details);
        // The theme is read again on every open, so a change saved by myStyle() applies to the
        // next popup. An index other than 0 or 1 keeps the layout's own backgrounds.
        myStyle = PreferenceManager.getDefaultSharedPreferences(this).getInt("theme_index", myStyle);
        switch (myStyle) {
            case 0:
                view.setBackgroundResource(R.drawable.bg_pop_daily);
                linearMain.setBackgroundResource(R.drawable.layout_version_day);
                linearXMain.setBackgroundResource(R.drawable.layout_version_day);
                break;
            case 1:
                view.setBackgroundResource(R.drawable.bg_pop_dark);
                linearMain.setBackgroundResource(R.drawable.layout_version_dark);
                linearXMain.setBackgroundResource(R.drawable.layout_version_dark);
                break;
        }
        dialogbuilder.setView(view);
        final ImageView imageView = view.findViewById(R.id.img_icon_app_popup_details);
        final TextView nameApp = view.findViewById(R.id.txt_name_app_popup_details);
        final TextView versionName = view.findViewById(R.id.txt_version_name_app_popup_details);
        final TextView kindApp = view.findViewById(R.id.kind_app_popup_details);
        final TextView versionCode = view.findViewById(R.id.txt_version_code_app_popup_details);
        final TextView sizeApp = view.findViewById(R.id.txt_size_app_popup_details);
        final TextView namePackage = view.findViewById(R.id.txt_package_app_popup_details);
        final TextView sourceDir = view.findViewById(R.id.txt_path_source_app_popup_details);
        final TextView txt_path_data_app = view.findViewById(R.id.txt_path_data_app_popup_details);
        final TextView txt_target_sdk_version_int = view.findViewById(R.id.txt_target_sdk_version_app_popup_details);
        final TextView txt_min_sdk_version_int = view.findViewById(R.id.txt_min_sdk_version_app_popup_details);
        final TextView txt_target_sdk_version_android = view.findViewById(R.id.txt_target_sdk_version_android_app_popup_details);
        final TextView txt_min_sdk_version_android = view.findViewById(R.id.txt_min_sdk_version_android_app_popup_details);
        final TextView txt_firstinstalltime = view.findViewById(R.id.txt_firstinstalltime_app_popup_details);
        final TextView txt_lastupdatetime = view.findViewById(R.id.txt_lastupdatetime_app_popup_details);
        final TextView txt_Permission = view.findViewById(R.id.txt_requestedPermissions_app_popup_details);
        final ImageButton imageBut_google_play = view.findViewById(R.id.imageBut_goog);
        final ImageButton imageBut_huawei_app_gallery = view.findViewById(R.id.imageBut_huawei);
        final ImageButton imageBut_unistall = view.findViewById(R.id.imageBut_unistall);
        btn_Open = view.findViewById(R.id.btn_open);
        btn_Share = view.findViewById(R.id.btn_share);
        btn_Copy = view.findViewById(R.id.btn_copy);
        // The same icon is used both in the dialog title bar and in the body.
        dialogbuilder.setIcon(listAppsMain.get(pos).getIcon_App());
        imageView.setImageDrawable(listAppsMain.get(pos).getIcon_App());
        nameApp.setText(listAppsMain.get(pos).getName_App());
        // Flag 0 labels the entry as installed and flag 1 as system; any other flag leaves the
        // kind label unchanged.
        if (listAppsMain.get(pos).getFlags() == 0) {
            kindApp.setText(getResources().getString(R.string.kind_app) + "\n(" + getString(R.string.installs_Apps) + ")");
        }
        if (listAppsMain.get(pos).getFlags() == 1) {
            kindApp.setText(getResources().getString(R.string.kind_app) + "\n(" + getString(R.string.system_Apps) + ")");
        }
        versionName.setText(getResources().getString(R.string.show_version_name) + "\n" + listAppsMain.get(pos).getVersionName_App());
        versionCode.setText(getResources().getString(R.string.show_version_code) + "\n" + listAppsMain.get(pos).getVersionCode_App());
        sizeApp.setText(getResources().getString(R.string.show_size) + "\n" + getHumanReadableSize(listAppsMain.get(pos).getSize_App()));
        namePackage.setText(getResources().getString(R.string.show_package) + "\n" + listAppsMain.get(pos).getPackage_App());
        sourceDir.setText(getResources().getString(R.string.show_path_source) + "\n" + listAppsMain.get(pos).getPath_sourceDir_App());
        // For flag 3 the data directory line shows the on-SD label instead of a path.
        if (listAppsMain.get(pos).getFlags() == 3) {
            txt_path_data_app.setText(getResources().getString(R.string.show_path_data) + "\n" + getResources().getString(R.string.appsonsd));
        } else {
            txt_path_data_app.setText(getResources().getString(R.string.show_path_data) + "\n" + listAppsMain.get(pos).getPath_dataDir_App());
        }
        int target = listAppsMain.get(pos).getTargetSdkVersion_App();
        int min = listAppsMain.get(pos).getMinSdkVersion_App();
        // Only API levels 7 through 31 get a release name here; targets of 6 or less leave both
        // name labels with their layout text. Because the min checks sit inside this block, the
        // min label is named only when the target is also above 6.
        if (target > 6) {
            if (target == 7) {
                txt_target_sdk_version_android.setText(getResources().getString(R.string.android2_1_eclair));
            }
            if (min == 7) {
                txt_min_sdk_version_android.setText(getResources().getString(R.string.android2_1_eclair));
            }
            if (target == 8) {
                txt_target_sdk_version_android.setText(getResources().getString(R.string.android2_2_froyo));
            }
            if (min == 8) {
                txt_min_sdk_version_android.setText(getResources().getString(R.string.android2_2_froyo));
            }
            if (target == 9) {
                txt_target_sdk_version_android.setText(getResources().getString(R.string.android2_3_gingerbread));
            }
            if (min == 9) {
                txt_min_sdk_version_android.setText(getResources().getString(R.string.android2_3_gingerbread));
            }
            if (target == 10) {
                txt_target_sdk_version_android.setText(getResources().getString(R.string.android2_3_3_gingerbread));
            }
            if (min == 10) {
                txt_min_sdk_version_android.setText(getResources().getString(R.string.android2_3_3_gingerbread));
            }
            if (target == 11) {
                txt_target_sdk_version_android.setText(getResources().getString(R.string.android3_0_honeycomb));
            }
            if (min == 11) {
                txt_min_sdk_version_android.setText(getResources().getString(R.string.android3_0_honeycomb));
            }
            if (target == 12) {
                txt_target_sdk_version_android.setText(getResources().getString(R.string.android3_1_honeycomb));
            }
            if (min == 12) {
                txt_min_sdk_version_android.setText(getResources().getString(R.string.android3_1_honeycomb));
            }
            if (target == 13) {
                txt_target_sdk_version_android.setText(getResources().getString(R.string.android3_2_honeycomb));
            }
            if (min == 13) {
                txt_min_sdk_version_android.setText(getResources().getString(R.string.android3_2_honeycomb));
            }
            if (target == 14) {
                txt_target_sdk_version_android.setText(getResources().getString(R.string.android4_0_icecreamsandwich));
            }
            if (min == 14) {
                txt_min_sdk_version_android.setText(getResources().getString(R.string.android4_0_icecreamsandwich));
            }
            if (target == 15) {
                txt_target_sdk_version_android.setText(getResources().getString(R.string.android4_0_3_icecreamsandwich));
            }
            if (min == 15) {
                txt_min_sdk_version_android.setText(getResources().getString(R.string.android4_0_3_icecreamsandwich));
            }
            if (target == 16) {
                txt_target_sdk_version_android.setText(getResources().getString(R.string.android4_1_jellybean));
            }
            if (min == 16) {
                txt_min_sdk_version_android.setText(getResources().getString(R.string.android4_1_jellybean));
            }
            if (target == 17) {
                txt_target_sdk_version_android.setText(getResources().getString(R.string.android4_2_jellybean));
            }
            if (min == 17) {
                txt_min_sdk_version_android.setText(getResources().getString(R.string.android4_2_jellybean));
            }
            if (target == 18) {
                txt_target_sdk_version_android.setText(getResources().getString(R.string.android4_3_jellybean));
            }
            if (min == 18) {
                txt_min_sdk_version_android.setText(getResources().getString(R.string.android4_3_jellybean));
            }
            if (target == 19) {
                txt_target_sdk_version_android.setText(getResources().getString(R.string.android4_4_kitkat));
            }
            if (min == 19) {
                txt_min_sdk_version_android.setText(getResources().getString(R.string.android4_4_kitkat));
            }
            if (target == 20) {
                txt_target_sdk_version_android.setText(getResources().getString(R.string.android4_4w_kitkatwear));
            }
            if (min == 20) {
                txt_min_sdk_version_android.setText(getResources().getString(R.string.android4_4w_kitkatwear));
            }
            if (target == 21) {
                txt_target_sdk_version_android.setText(getResources().getString(R.string.android5_0_lollipop));
            }
            if (min == 21) {
                txt_min_sdk_version_android.setText(getResources().getString(R.string.android5_0_lollipop));
            }
            if (target == 22) {
                txt_target_sdk_version_android.setText(getResources().getString(R.string.android5_1_lollipop));
            }
            if (min == 22) {
                txt_min_sdk_version_android.setText(getResources().getString(R.string.android5_1_lollipop));
            }
            if (target == 23) {
                txt_target_sdk_version_android.setText(getResources().getString(R.string.android6_0_Marshmallow));
            }
            if (min == 23) {
                txt_min_sdk_version_android.setText(getResources().getString(R.string.android6_0_Marshmallow));
            }
            if (target == 24) {
                txt_target_sdk_version_android.setText(getResources().getString(R.string.android7_0_nougat));
            }
            if (min == 24) {
                txt_min_sdk_version_android.setText(getResources().getString(R.string.android7_0_nougat));
            }
            if (target == 25) {
                txt_target_sdk_version_android.setText(getResources().getString(R.string.android7_1_1_nougat));
            }
            if (min == 25) {
                txt_min_sdk_version_android.setText(getResources().getString(R.string.android7_1_1_nougat));
            }
            if (target == 26) {
                txt_target_sdk_version_android.setText(getResources().getString(R.string.android8_0_oreo));
            }
            if (min == 26) {
                txt_min_sdk_version_android.setText(getResources().getString(R.string.android8_0_oreo));
            }
            if (target == 27) {
                txt_target_sdk_version_android.setText(getResources().getString(R.string.android8_1_oreo));
            }
            if (min == 27) {
                txt_min_sdk_version_android.setText(getResources().getString(R.string.android8_1_oreo));
            }
            if (target == 28) {
                txt_target_sdk_version_android.setText(getResources().getString(R.string.android9_0_pie));
            }
            if (min == 28) {
                txt_min_sdk_version_android.setText(getResources().getString(R.string.android9_0_pie));
            }
            if (target == 29) {
                txt_target_sdk_version_android.setText(getResources().getString(R.string.android10_0_q));
            }
            if (min == 29) {
                txt_min_sdk_version_android.setText(getResources().getString(R.string.android10_0_q));
            }
            if (target == 30) {
                txt_target_sdk_version_android.setText(getResources().getString(R.string.android11_0_r));
            }
            if (min == 30) {
                txt_min_sdk_version_android.setText(getResources().getString(R.string.android11_0_r));
            }
            if (target == 31) {
                txt_target_sdk_version_android.setText(getResources().getString(R.string.android12_0_s));
            }
            if (min == 31) {
                txt_min_sdk_version_android.setText(getResources().getString(R.string.android12_0_s));
            }
        }
        // Any level above the last named one, 31, shows the generic R.string.modren label, so
        // newer releases need no new branch.
        if (target > 31) {
            txt_target_sdk_version_android.setText(getResources().getString(R.string.modren));
        }
        // Checked apart from the target branch above, so a min above 31 is labelled even when the
        // target falls outside 7..31.
        if (min > 31) {
            txt_min_sdk_version_android.setText(getResources().getString(R.string.modren));
        }
        txt_target_sdk_version_int.setText(getResources().getString(R.string.show_target) + "\n" + listAppsMain.get(pos).getTargetSdkVersion_App());
        txt_min_sdk_version_int.setText(getResources().getString(R.string.show_min) + "\n" + listAppsMain.get(pos).getMinSdkVersion_App());

        // Install and update times are epoch milliseconds, printed on a 24-hour clock in the
        // device's default time zone and locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
        String dateString = simpleDateFormat.format(new Date(listAppsMain.get(pos).getFirstInstallTime_App()));
        txt_firstinstalltime.setText(getResources().getString(R.string.firstinstalltime) + "\n" + dateString);

        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
        String date = simpleDate.format(new Date(listAppsMain.get(pos).getLastUpdateTime_App()));
        txt_lastupdatetime.setText(getResources().getString(R.string.lastupdatetime) + "\n" + date);

        // A movement method is needed before the TextView scrolls, so a long permission list can
        // be read inside the fixed popup.
        txt_Permission.setMovementMethod(new ScrollingMovementMethod());

        txt_Permission.setText(" " + listAppsMain.get(pos).getPermission_App());

        imageBut_google_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onGooglePlay(pos);
            }
        });

        imageBut_huawei_app_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHuaweiAppGallery(pos);
            }
        });

        // Flags 3 and 4 mark entries that are APK files rather than installed packages, so Open
        // installs the file instead of launching it, and the uninstall button deletes the file.
        if (listAppsMain.get(pos).getFlags() == 3 || listAppsMain.get(pos).getFlags() == 4) {
            btn_Open.setText(getString(R.string.btn_install));
            btn_Open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    installCopy(pos);
                }
            });
            // When the list already shows the copy folder, copying an entry into that folder has
            // no use, so the button is removed instead of being wired.
            if (getApkInCopyFolder) {
                btn_Copy.setVisibility(View.GONE);
            } else {
                btn_Copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        copyApk(pos);
                        reportCopy(pos);
                    }
                });
            }
            imageBut_unistall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both flags are tested on their own; if both are set, both delete prompts are
                    // raised in turn.
                    if (getApkInCopyFolder) {
                        askToDeleteCopy(pos);
                    }
                    if (getApkOnSd) {
                        askToDeleteOnSd(pos);
                    }
                }
            });


        } else {
            btn_Open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openApk(pos);
                }
            });
            btn_Copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyApk(pos);
                    reportCopy(pos);
                }
            });

            imageBut_unistall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    otherInfo(pos);
                }
            });
        }
        btn_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApk(pos);
            }
        });
        // A null listener still closes the dialog when the button is pressed.
        dialogbuilder.setPositiveButton(getResources().getString(R.string.about_click), null);
        dialogbuilder.show();
    }

    private void waitHandlerAAAAAAA() {
        waitHandler();
    }

    /**
     * The title shows the list kind and its count, with a separate "none" text when the list is
     * empty. For example, kind 1 with 12 entries shows the system label followed by " = 12".
     */
    void textTitle() {
        if (numKindApp == 0 && listAppsMain.size() > 0) {
            txtTital.setText(getResources().getString(R.string.installs_Apps) + " = " + listAppsMain.size());
        } else if (numKindApp == 0 && listAppsMain.size() == 0) {
            txtTital.setText(getResources().getString(R.string.no_installs_Apps) + " = " + listAppsMain.size());
        } else if (numKindApp == 1 && listAppsMain.size() > 0) {
            txtTital.setText(getResources().getString(R.string.system_Apps) + " = " + listAppsMain.size());
        } else if (numKindApp == 1 && listAppsMain.size() == 0) {
            txtTital.setText(getResources().getString(R.string.no_system_Apps) + " = " + listAppsMain.size());
        }
        else if (numKindApp == 2 && listAppsMain.size() > 0) {
            txtTital.setText(getResources().getString(R.string.system_install_Apps) + " = " + listAppsMain.size());
        } else if (numKindApp == 2 && listAppsMain.size() == 0) {
            txtTital.setText(getResources().getString(R.string.no_system_install_Apps) + " = " + listAppsMain.size());
        }
        else if (numKindApp == 3 && listAppsMain.size() > 0) {
            txtTital.setText(getResources().getString(R.string.tital_copies) + " = " + listAppsMain.size());
        } else if (numKindApp == 3 && listAppsMain.size() == 0) {
            txtTital.setText(getResources().getString(R.string.no_apps_copy) + " = " + listAppsMain.size());
        } else if (numKindApp == 4 && listAppsMain.size() > 0) {
            txtTital.setText(getResources().getString(R.string.appsonsd) + " = " + listAppsMain.size());
        } else if (numKindApp == 4 && listAppsMain.size() == 0) {
            txtTital.setText(getResources().getString(R.string.no_appsonsd) + " = " + listAppsMain.size());
        } else {
            txtTital.setText("");
        }
    }

    /**
     * Adds up the length of every file below the given path, recursing into subfolders; a plain
     * file returns its own length. A folder holding files of 100 and 250 bytes plus a subfolder
     * with one 50-byte file gives 400.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                size += getFolderSize(child);
            }
        } else {
            size = file.length();
        }
        return size;
    }

    /**
     * The settings action expects a "package:" URI naming the package, and opens the system
     * details screen for it.
     */
    public void showInstalledAppDetails(String packageName) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + packageName);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Picks the largest unit the size still reaches, with 1024 as the step. The KiB branch divides
     * as long before the cast, so 1536 bytes formats as 1 rather than 1.5. The MiB and GiB
     * branches divide as double, so 5,242,880 bytes gives 5.0 MiB. Each format resource must take
     * one double argument.
     */
    private String getHumanReadableSize(long bytes) {
        if (bytes < 1024)
            return String.format(getString(R.string.app_size_b), (double) bytes);
        if (bytes < Math.pow(1024D, 2D))
            return String.format(getString(R.string.app_size_kib), (double) (bytes / 1024));
        if (bytes < Math.pow(1024D, 3D)) {
            return String.format(getString(R.string.app_size_mib), bytes / Math.pow(1024D, 2D));
        }
        return String.format(getString(R.string.app_size_gib), bytes / Math.pow(1024D, 3D));
    }

    /**
     * Shows a message with a "never show again" box whose state is stored under key "item" in the
     * preference file name_shared. The dialog is shown first and then hidden if that file already
     * says never, so the stored choice wins over the earlier show() call.
     */
    private void allertDialogNeverCheckBox(String totlePermission, String msg, final String name_shared) {
        boolean checkBoxResult = false;
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_never_checkbox, null);
        final CheckBox checkBox = view.findViewById(R.id.checkBox);
        mBuilder.setTitle(totlePermission);
        mBuilder.setMessage(msg);
        mBuilder.setView(view);
        mBuilder.setPositiveButton(getString(R.string.about_click), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        final AlertDialog dialog = mBuilder.create();
        dialog.show();
        // Each tick or untick is written at once, so the choice is kept even if the dialog is left
        // without pressing the button.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (compoundButton.isChecked()) {
                    storeDialogStatus(true, name_shared);
                } else {
                    storeDialogStatus(false, name_shared);
                }
            }
        });
        checkBoxResult = getDialogStatus(name_shared);
        if (checkBoxResult) {
            dialog.hide();
        } else {
            dialog.show();
        }
    }

    /**
     * Saves the checkbox state for one dialog; each dialog uses its own preference file with the
     * same key "item".
     */
    private void storeDialogStatus(boolean isChecked, String name_shared) {
        SharedPreferences mSharedPreferences = getSharedPreferences(name_shared, MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("item", isChecked);
        editor.apply();
    }

    /**
     * Reads false when nothing has been stored yet, so a dialog shows until its box has been
     * ticked.
     */
    private boolean getDialogStatus(String name_shared) {
        SharedPreferences mSharedPreferences = getSharedPreferences(name_shared, MODE_PRIVATE);
        Boolean status = mSharedPreferences.getBoolean("item", false);
        return status;
    }

    /**
     * Writes the same file and key as storeDialogStatus(), so passing false lets that dialog show
     * again.
     */
    private void returnCallDailogMsg(String name_shared, boolean count) {
        SharedPreferences mSharedPreferences = getSharedPreferences(name_shared, MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("item", count);
        editor.apply();
    }

    /**
     * The welcome message appears on each call until its button is pressed. Closing it any other
     * way leaves "welcome" true, so it returns next time.
     */
    void msgWelcome() {
        boolean check = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("welcome", true);
        if (check) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.app_name));
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setMessage(getString(R.string.welcome));
            builder.setPositiveButton(getString(R.string.about_click), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SharedPreferences.Editor mEditor = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                    mEditor.putBoolean("welcome", false);
                    // commit() writes synchronously, so the flag is on disk before the method
                    // returns.
                    mEditor.commit();
                }
            });
            builder.show();
        }
    }

    /**
     * Choosing the current theme only closes the list. Choosing day restarts the activity so the
     * new theme applies at once; choosing dark goes through msgStyle() instead.
     */
    public void myStyle() {
        int selectedItmes;
        final CharSequence[] items = {getResources().getString(R.string.theme_day), getResources().getString(R.string.theme_dark)};
        AlertDialog.Builder builder_style = new AlertDialog.Builder(this);
        builder_style.setTitle(getString(R.string.theme_App));
        // The stored index, when present, is used in place of the field, so the dialog marks the
        // theme that was last saved.
        selectedItmes = PreferenceManager.getDefaultSharedPreferences(this).getInt("theme_index", myStyle);
        builder_style.setSingleChoiceItems(items, selectedItmes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (selectedItmes != which) {
                    SharedPreferences.Editor mEditor = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                    mEditor.putInt("theme_index", which);
                    // commit() is synchronous, so the restarted activity reads the new index as it
                    // is created.
                    mEditor.commit();
                    if (which == 0) {
                        // finish() comes before startActivity so that only one copy of the
                        // activity stays on the back stack.
                        finish();
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    }
                    if (which == 1) {
                        msgStyle();
                    }
                }
            }
        });
        builder_style.setPositiveButton(getString(R.string.btn_cancel), null);
        builder_style.show();
    }

}
