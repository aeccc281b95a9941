/*
 * Shows and edits the app's display preferences and its backup folder. onCreate applies the saved
 * theme, reads every setting from the default SharedPreferences, pushes those values into the
 * checkboxes and radio buttons through the m* helpers, and only then attaches listeners that copy
 * each new radio choice into a num_* field. The OK button writes the checkbox states and num_*
 * fields back and starts MainActivity. The backup folder is handled on its own: createFolderCopy
 * moves the old folder's contents into a new folder and saves that path at once, without waiting
 * for OK. It also updates the static MainActivity.pathFolderCopy.
 */
package com.solsano.shareapplications;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;

/**
 * The checkbox states are read straight from the widgets on save, while each radio group's choice
 * is held in an int field that its listener updates.
 */
public class Settings extends AppCompatActivity {
    CheckBox chk_version, chk_package, chk_size, chk_animation;
    RadioGroup radioGroup, radioGroup_Grid, radioGroup_Shape, radioGroup_Sort, radioGroup_Hewar;
    RadioButton radio_theme1, radio_theme2, radio_shape_0, radio_shape_1, radio_shape_2;
    RadioButton radio_grid2, radio_grid3, radio_grid4, radio_hewar0, radio_hewar1, radio_hewar2, radio_vertical;
    RadioButton radio_sort_ascending_name, radio_sort_descending_name, radio_sort_ascending_size, radio_sort_descending_size, radio_sort_ascending_firstinstalltime, radio_sort_descending_firstinstalltime, radio_sort_ascending_copy, radio_sort_descending_copy, radio_sort_des_firstinstalltime_asc_copy;
    Button btn_settings, btn_back;
    /**
     * These starting values are replaced in onCreate by the stored values, which also default to
     * true, so a first run shows every checkbox ticked.
     */
    boolean isVersion = true, isPackage = true, isSize = true, isAnimation = true;
    LinearLayout sets;
    ImageView img_EditNameBackupFolder;
    TextView text_name_backup_folder, text_path_backup_folder;
    /**
     * Supplies the text that myToast puts into its custom layout.
     */
    String message_Toast;
    /**
     * The num_* fields hold the index of the checked button in each group. The index order must
     * match in three places: the listeners, the m* helpers and the keys written by the OK button.
     */
    int num_theme = 0, num_shape = 0, num_grid = 0, num_sort = 0, num_Hewar = 0, time_Toast = Toast.LENGTH_LONG;

    /**
     * Holds the backup folder's absolute path, or an empty string when none is set. It is seeded
     * from MainActivity.pathFolderCopy and changes only after a successful folder change in
     * createFolderCopy.
     */
    String pathBackupFolder = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView inflates the layout, or the views would
        // not pick it up. The fallback is the current static value. Any stored index other than 0
        // or 1 leaves the activity's default theme in place.
        MainActivity.myStyle = PreferenceManager.getDefaultSharedPreferences(this).getInt("theme_index", MainActivity.myStyle);
        switch (MainActivity.myStyle) {
            case 0:
                setTheme(R.style.AppTheme);
                break;
            case 1:
                setTheme(R.style.MyThemeDark);
                break;
        }
        setContentView(R.layout.settings_layout);

        // The root layout gets its background drawable from the same theme index, so the
        // background matches the theme chosen above.
        sets = findViewById(R.id.layout_sets);

        MainActivity.myStyle = PreferenceManager.getDefaultSharedPreferences(this).getInt("theme_index", MainActivity.myStyle);
        switch (MainActivity.myStyle) {
            case 0:
                sets.setBackgroundResource(R.drawable.daily_main_background);
                break;
            case 1:
                sets.setBackgroundResource(R.drawable.dark_main_background);
                break;
        }

        chk_version = findViewById(R.id.checkBoxVersion);
        chk_package = findViewById(R.id.checkBoxPackage);
        chk_size = findViewById(R.id.checkBoxSize);
        chk_animation = findViewById(R.id.checkBoxAnimation);

        radioGroup = findViewById(R.id.radioGroup1);
        radio_theme1 = findViewById(R.id.radio_Theme1);
        radio_theme2 = findViewById(R.id.radio_Theme2);

        radioGroup_Shape = findViewById(R.id.radioGroup_Shape);
        radio_shape_0 = findViewById(R.id.radio_Shape_0);
        radio_shape_1 = findViewById(R.id.radio_Shape_1);
        radio_shape_2 = findViewById(R.id.radio_Shape_2);

        radioGroup_Grid = findViewById(R.id.radioGroup_Grid);
        radio_grid2 = findViewById(R.id.radio_grid2);
        radio_grid3 = findViewById(R.id.radio_grid3);
        radio_grid4 = findViewById(R.id.radio_grid4);
        radio_vertical = findViewById(R.id.radio_vertical);

        radioGroup_Hewar = findViewById(R.id.radioGroup_Hewar);
        radio_hewar0 = findViewById(R.id.radio_hewar_0);
        radio_hewar1 = findViewById(R.id.radio_hewar_1);
        radio_hewar2 = findViewById(R.id.radio_hewar_2);

        radioGroup_Sort = findViewById(R.id.radioGroup_sort);
        radio_sort_ascending_name = findViewById(R.id.radio_sort_ascending_name);
        radio_sort_descending_name = findViewById(R.id.radio_sort_descending_name);
        radio_sort_ascending_size = findViewById(R.id.radio_sort_ascending_size);
        radio_sort_descending_size = findViewById(R.id.radio_sort_descending_size);
        radio_sort_ascending_firstinstalltime = findViewById(R.id.radio_sort_ascending_firstinstalltime);
        radio_sort_descending_firstinstalltime = findViewById(R.id.radio_sort_descending_firstinstalltime);
        radio_sort_ascending_copy = findViewById(R.id.radio_sort_ascending_copy);
        radio_sort_descending_copy = findViewById(R.id.radio_sort_descending_copy);
        radio_sort_des_firstinstalltime_asc_copy = findViewById(R.id.radio_sort_dec_firstinstalltime_asc_copy);

        text_name_backup_folder = findViewById(R.id.text_name_backup_folder);
        text_path_backup_folder = findViewById(R.id.text_path_backup_folder);
        img_EditNameBackupFolder = findViewById(R.id.img_EditNameBackupFolder);

        btn_settings = findViewById(R.id.butSettingsOk);
        btn_back = findViewById(R.id.but_Back);

        // Missing boolean keys default to true and missing int keys default to 0, so a first run
        // checks the first button in every radio group.
        isVersion = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("version", true);
        isPackage = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("package", true);
        isSize = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("size", true);
        isAnimation = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("animation", true);
        // This key is the one read at the top of onCreate. Saving it here with num_theme means the
        // next visit opens in the theme chosen now.
        num_theme = PreferenceManager.getDefaultSharedPreferences(this).getInt("theme_index", 0);
        num_shape = PreferenceManager.getDefaultSharedPreferences(this).getInt("shape_index", 0);
        num_grid = PreferenceManager.getDefaultSharedPreferences(this).getInt("grid_index", 0);
        num_sort = PreferenceManager.getDefaultSharedPreferences(this).getInt("sort_index", 0);
        num_Hewar = PreferenceManager.getDefaultSharedPreferences(this).getInt("hewar_index", 0);

        // A saved path that no longer exists on disk gets the same placeholder labels as no path
        // at all.
        if (!MainActivity.pathFolderCopy.equals("")) {
            pathBackupFolder = MainActivity.pathFolderCopy;
            if (new File(pathBackupFolder).exists()) {
                // The label shows the text after the last slash. For example,
                // "/storage/emulated/0/Apps" gives "Apps". A path with no slash gives lastIndexOf
                // -1, so substring(0) keeps the whole path.
                String nameFolder = pathBackupFolder.substring(pathBackupFolder.lastIndexOf("/") + 1);
                text_name_backup_folder.setText(nameFolder);
                text_path_backup_folder.setText(pathBackupFolder);
            } else {
                text_name_backup_folder.setText(getResources().getString(R.string.puch_pen));
                text_path_backup_folder.setText(getResources().getString(R.string.not_create_it));
            }

        } else {
            text_name_backup_folder.setText(getResources().getString(R.string.puch_pen));
            text_path_backup_folder.setText(getResources().getString(R.string.not_create_it));
        }

        // Tapping the pen icon is the only way the backup folder can change on this screen.
        img_EditNameBackupFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                createFolderCopy();

            }
        });

        // These run before any listener is attached, so their setChecked calls only set the
        // starting state and do not trigger the handlers below.
        mData();
        mTheme();
        mShape();
        mHewar();
        mGrid();
        mSort();

        // The handler reads the group's checked id instead of the checkedId argument. Both name
        // the newly checked button.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedID = radioGroup.getCheckedRadioButtonId();
                switch (selectedID) {
                    case R.id.radio_Theme1:
                        num_theme = 0;
                        break;
                    case R.id.radio_Theme2:
                        num_theme = 1;
                        break;
                    default:
                        // This runs for any id not listed above, such as -1 after the group is
                        // cleared. num_theme then keeps its previous value.
                        Toast.makeText(getBaseContext(), "no", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Maps the three shape buttons to indices 0 to 2, the same order mShape uses to restore
        // them.
        radioGroup_Shape.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedID = radioGroup_Shape.getCheckedRadioButtonId();
                switch (selectedID) {
                    case R.id.radio_Shape_0:
                        num_shape = 0;
                        break;
                    case R.id.radio_Shape_1:
                        num_shape = 1;
                        break;
                    case R.id.radio_Shape_2:
                        num_shape = 2;
                        break;
                    default:
                        Toast.makeText(getBaseContext(), "no", Toast.LENGTH_LONG).show();
                }
            }
        });
        // The mapping is radio_grid2 → 0, radio_grid3 → 1, radio_grid4 → 2 and radio_vertical → 3,
        // matching the checks in mGrid.
        radioGroup_Grid.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedID = radioGroup_Grid.getCheckedRadioButtonId();
                switch (selectedID) {
                    case R.id.radio_grid2:
                        num_grid = 0;
                        break;
                    case R.id.radio_grid3:
                        num_grid = 1;
                        break;
                    case R.id.radio_grid4:
                        num_grid = 2;
                        break;
                    case R.id.radio_vertical:
                        num_grid = 3;
                        break;
                    default:
                        Toast.makeText(getBaseContext(), "no", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Maps the three hewar buttons to 0 to 2. An unknown id shows its own "no hewar" toast and
        // leaves num_Hewar unchanged.
        radioGroup_Hewar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedID = radioGroup_Hewar.getCheckedRadioButtonId();
                switch (selectedID) {
                    case R.id.radio_hewar_0:
                        num_Hewar = 0;
                        break;
                    case R.id.radio_hewar_1:
                        num_Hewar = 1;
                        break;
                    case R.id.radio_hewar_2:
                        num_Hewar = 2;
                        break;
                    default:
                        Toast.makeText(getBaseContext(), "no hewar", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Each of the nine ids maps to 0–8. Any other id falls to the default toast, and num_sort
        // keeps its previous value.
        radioGroup_Sort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedID = radioGroup_Sort.getCheckedRadioButtonId();
                switch (selectedID) {
                    case R.id.radio_sort_ascending_name:
                        num_sort = 0;
                        break;
                    case R.id.radio_sort_descending_name:
                        num_sort = 1;
                        break;
                    case R.id.radio_sort_ascending_size:
                        num_sort = 2;
                        break;
                    case R.id.radio_sort_descending_size:
                        num_sort = 3;
                        break;
                    case R.id.radio_sort_ascending_firstinstalltime:
                        num_sort = 4;
                        break;
                    case R.id.radio_sort_descending_firstinstalltime:
                        num_sort = 5;
                        break;
                    case R.id.radio_sort_ascending_copy:
                        num_sort = 6;
                        break;
                    case R.id.radio_sort_descending_copy:
                        num_sort = 7;
                        break;
                    case R.id.radio_sort_dec_firstinstalltime_asc_copy:
                        num_sort = 8;
                        break;
                    default:
                        Toast.makeText(getBaseContext(), "no", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Writes all nine keys in one editor and then starts MainActivity. The folder path is not
        // saved here because createFolderCopy has already committed it.
        btn_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(Settings.this).edit();
                editor.putBoolean("version", chk_version.isChecked());
                editor.putBoolean("package", chk_package.isChecked());
                editor.putBoolean("size", chk_size.isChecked());
                editor.putBoolean("animation", chk_animation.isChecked());
                editor.putInt("theme_index", num_theme);
                editor.putInt("shape_index", num_shape);
                editor.putInt("grid_index", num_grid);
                editor.putInt("sort_index", num_sort);
                editor.putInt("hewar_index", num_Hewar);
                // commit writes synchronously. The values are therefore stored before MainActivity
                // starts and reads them.
                editor.commit();
                Intent i = new Intent(Settings.this, MainActivity.class);
                startActivity(i);
            }
        });
        // Returns to MainActivity without saving, so changes held in the checkboxes and num_*
        // fields are dropped. A folder change already made still stands. This activity is not
        // finished here.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Settings.this, MainActivity.class);
                startActivity(i);
            }
        });
    }

    /**
     * Builds a dialog that asks for a folder name and, on confirm, makes that folder under the
     * external storage root the backup folder. The contents of any previous folder are copied
     * across and the old tree is then deleted. The preference, the static path and both labels
     * change only when the folder exists and any copy succeeded.
     */
    private void createFolderCopy() {
        // The current path is captured when the dialog is built. The positive handler compares
        // against and copies from this value.
        String pathFolderCopyOld = pathBackupFolder;
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getResources().getString(R.string.create_folder_copy));
        alert.setMessage(getResources().getString(R.string.msg_create_folder_copy));
        // The EditText is the dialog's only content view. Its text is read only when the positive
        // button is pressed.
        final EditText input = new EditText(this);
        input.setHint(getResources().getString(R.string.hint_write_folder_name));
        alert.setView(input);
        alert.setPositiveButton(getResources().getString(R.string.about_click), new android.content.DialogInterface.OnClickListener() {
            public void onClick(android.content.DialogInterface dialog, int buttonClicked) {

                String contact = String.valueOf(input.getText());
                // The typed name is appended to the storage root. For example, "Apps" becomes
                // "<root>/Apps", and a name such as "A/B" produces a nested path.
                String pathFolderCopyNew = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + contact;
                // Picking the current folder again only shows a toast. Nothing is created, copied
                // or saved.
                if (pathFolderCopyNew.equals(pathBackupFolder)) {
                    Toast.makeText(Settings.this, getResources().getString(R.string.create_backup_folder), Toast.LENGTH_SHORT).show();
                } else if (!pathFolderCopyOld.isEmpty() && pathFolderCopyNew.startsWith(pathFolderCopyOld + "/")) {
                    // A folder inside the current one would be copied into itself and then deleted
                    // with it.
                    Toast.makeText(Settings.this, getResources().getString(R.string.not_create_it), Toast.LENGTH_SHORT).show();
                } else {
                    // Past the two checks above, the target is neither the current folder nor a
                    // folder inside it.
                    File outFile;
                    outFile = new File(pathFolderCopyNew);
                    boolean folderCreated = false;
                    // mkdirs also creates any missing parents. Its result decides success, and the
                    // toast after it appears whether or not creation worked.
                    if (!outFile.exists()) {
                        folderCreated = outFile.mkdirs();
                        Toast.makeText(Settings.this, getResources().getString(R.string.directory_does_not_exist), Toast.LENGTH_SHORT).show();
                    } else {
                        // A folder that already exists is accepted as the target, and the old
                        // contents are copied into it alongside what it already holds.
                        folderCreated = true;
                    }
                    // If mkdirs returned false, the else branch only shows a toast and leaves
                    // every path unchanged.
                    if (folderCreated) {
                        Toast.makeText(Settings.this, getResources().getString(R.string.create_backup_folder), Toast.LENGTH_SHORT).show();

                        // With no earlier backup folder there is nothing to move, so the new path
                        // is recorded directly. Otherwise the old tree is copied before anything
                        // is saved.
                        if (!MainActivity.pathFolderCopy.isEmpty()) {

                            File dirOld = new File(pathFolderCopyOld);
                            File dirNew = new File(pathFolderCopyNew);

                            try {
                                // The copy has to succeed before the old folder is removed. If it
                                // throws, the catch returns, so no data is deleted without a
                                // finished copy.
                                MainActivity.copyDirectoryOneLocationToAnotherLocation(dirOld, dirNew);
                            } catch (IOException e) {
                                // The handler stops here, so the old folder is kept and the saved
                                // preference, the static path and the labels are not updated.
                                Toast.makeText(Settings.this, getResources().getString(R.string.not_create_it), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The old tree is deleted only after the copy returned normally.
                            if (!pathFolderCopyOld.equals(pathFolderCopyNew)) {
                                deleteRecursive(dirOld);
                            }

                        }

                        // The new path is committed only after the tree was copied.
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(Settings.this).edit();
                        editor.putString("folder_copy", pathFolderCopyNew);
                        editor.commit();

                        // The static field is updated so MainActivity sees the new folder without
                        // reading the preference again. pathBackupFolder is updated so later
                        // dialogs compare against it.
                        MainActivity.pathFolderCopy = pathFolderCopyNew;
                        pathBackupFolder = pathFolderCopyNew;
                        // The name label shows the typed text as entered, while the path label
                        // shows the full built path.
                        text_name_backup_folder.setText(contact);
                        text_path_backup_folder.setText(pathFolderCopyNew);
                    } else {
                        Toast.makeText(Settings.this, getResources().getString(R.string.not_create_it), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // The cancel handler is empty. Closing the dialog is left to the default button behaviour,
        // and nothing is created or saved.
        alert.setNegativeButton(getResources().getString(R.string.btn_cancel), new android.content.DialogInterface.OnClickListener() {
            public void onClick(android.content.DialogInterface dialog, int buttonClicked) {
            }
        });
        alert.show();
    }

    /**
     * Deletes depth-first, removing children before their parent, because File.delete does not
     * remove a directory that still holds entries.
     */
    void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            // Each child is handled by the same method, so nested folders are emptied at every
            // level before their own delete.
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        // The boolean result of delete is ignored, so an entry that cannot be removed is left in
        // place with no report.
        fileOrDirectory.delete();
    }

    /**
     * Copies the four stored booleans into their checkboxes. The OK button reads these checkbox
     * states directly.
     */
    private void mData() {
        if (isVersion) {
            chk_version.setChecked(true);
        } else {
            chk_version.setChecked(false);
        }
        if (isPackage) {
            chk_package.setChecked(true);
        } else {
            chk_package.setChecked(false);
        }
        if (isSize) {
            chk_size.setChecked(true);
        } else {
            chk_size.setChecked(false);
        }
        if (isAnimation) {
            chk_animation.setChecked(true);
        } else {
            chk_animation.setChecked(false);
        }
    }

    /**
     * Each button is checked only when the index matches it. An index outside 0 to 1 leaves both
     * unchecked, and num_theme keeps that value until a button is picked.
     */
    private void mTheme() {
        if (num_theme == 0) {
            radio_theme1.setChecked(true);
        } else {
            radio_theme1.setChecked(false);
        }
        if (num_theme == 1) {
            radio_theme2.setChecked(true);
        } else {
            radio_theme2.setChecked(false);
        }
    }

    /**
     * Same scheme as mTheme for indices 0 to 2. For example, num_shape = 1 checks only
     * radio_shape_1.
     */
    private void mShape() {
        if (num_shape == 0) {
            radio_shape_0.setChecked(true);
        } else {
            radio_shape_0.setChecked(false);
        }
        if (num_shape == 1) {
            radio_shape_1.setChecked(true);
        } else {
            radio_shape_1.setChecked(false);
        }
        if (num_shape == 2) {
            radio_shape_2.setChecked(true);
        } else {
            radio_shape_2.setChecked(false);
        }
    }

    /**
     * Restores num_sort using the 0 to 8 order of the sort listener. For example, a stored 5
     * checks only the descending-first-install-time button.
     */
    private void mSort() {
        if (num_sort == 0) {
            radio_sort_ascending_name.setChecked(true);
        } else {
            radio_sort_ascending_name.setChecked(false);
        }
        if (num_sort == 1) {
            radio_sort_descending_name.setChecked(true);
        } else {
            radio_sort_descending_name.setChecked(false);
        }
        if (num_sort == 2) {
            radio_sort_ascending_size.setChecked(true);
        } else {
            radio_sort_ascending_size.setChecked(false);
        }
        if (num_sort == 3) {
            radio_sort_descending_size.setChecked(true);
        } else {
            radio_sort_descending_size.setChecked(false);
        }
        if (num_sort == 4) {
            radio_sort_ascending_firstinstalltime.setChecked(true);
        } else {
            radio_sort_ascending_firstinstalltime.setChecked(false);
        }
        if (num_sort == 5) {
            radio_sort_descending_firstinstalltime.setChecked(true);
        } else {
            radio_sort_descending_firstinstalltime.setChecked(false);
        }
        if (num_sort == 6) {
            radio_sort_ascending_copy.setChecked(true);
        } else {
            radio_sort_ascending_copy.setChecked(false);
        }
        if (num_sort == 7) {
            radio_sort_descending_copy.setChecked(true);
        } else {
            radio_sort_descending_copy.setChecked(false);
        }

        // Index 8 is the combined button that the listener maps from
        // radio_sort_dec_firstinstalltime_asc_copy.
        if (num_sort == 8) {
            radio_sort_des_firstinstalltime_asc_copy.setChecked(true);
        } else {
            radio_sort_des_firstinstalltime_asc_copy.setChecked(false);
        }
    }

    /**
     * Restores num_grid in the listener's order: 0 to 2 are the numbered grid buttons and 3 is
     * radio_vertical.
     */
    private void mGrid() {
        if (num_grid == 0) {
            radio_grid2.setChecked(true);
        } else {
            radio_grid2.setChecked(false);
        }
        if (num_grid == 1) {
            radio_grid3.setChecked(true);
        } else {
            radio_grid3.setChecked(false);
        }
        if (num_grid == 2) {
            radio_grid4.setChecked(true);
        } else {
            radio_grid4.setChecked(false);
        }
        if (num_grid == 3) {
            radio_vertical.setChecked(true);
        } else {
            radio_vertical.setChecked(false);
        }
    }

    /**
     * Restores num_Hewar in the 0 to 2 order that its listener writes.
     */
    private void mHewar() {
        if (num_Hewar == 0) {
            radio_hewar0.setChecked(true);
        } else {
            radio_hewar0.setChecked(false);
        }
        if (num_Hewar == 1) {
            radio_hewar1.setChecked(true);
        } else {
            radio_hewar1.setChecked(false);
        }
        if (num_Hewar == 2) {
            radio_hewar2.setChecked(true);
        } else {
            radio_hewar2.setChecked(false);
        }
    }

    /**
     * Shows message_Toast in a custom layout, centred vertically, with a short duration, in place
     * of a plain text toast.
     */
    private void myToast() {
        //----------------------------------------------custom toast----------------------------------------------------------------
        View layoutToast = getLayoutInflater().inflate(R.layout.custom_toast_layout,
                findViewById(R.id.linear_contain_toast));
        // The text view is looked up inside the inflated layout, not in the activity's own view
        // tree.
        TextView textToast = layoutToast.findViewById(R.id.text_custom_toast);
        //-----------------------------set_data--------------------------------------------
        textToast.setText(message_Toast);
        //------------------------------make Toast-----------------------------------------
        Toast toast = new Toast(getApplicationContext());
        // setDuration here fixes the length at LENGTH_SHORT.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(layoutToast);
        toast.show();
    }
}
