/*
 * Binds a list of App entries into RecyclerView cards. Each card shows the icon and name, a kind
 * label, optional version, size and package lines, copy-folder and SD badges, a storage-folder
 * line and a 1-based number. The row layout and badge mode come from static MainActivity fields,
 * read when a view is created. The display options come from the default SharedPreferences and are
 * read again on every bind. Clicks and long clicks go to RecyclerViewOnItemClick with the adapter
 * position, while touch only recolors the card; lastPosition, shared across binds, picks the
 * animation direction.
 */
package com.solsano.shareapplications;

import static com.solsano.shareapplications.MainActivity.getApkInCopyFolder;
import static com.solsano.shareapplications.MainActivity.getApkOnSd;
import static com.solsano.shareapplications.MainActivity.num_Grid;
import static com.solsano.shareapplications.MainActivity.pathFolderCopy;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The adapter keeps the caller's list by reference, and getItemCount and every bind read listApps
 * directly, so edits to that list appear when the adapter is told to rebind.
 */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {
    Context context;
    List<App> listApps;
    /**
     * Copy of MainActivity.num_Grid, refreshed in onCreateViewHolder and setAnimation. Values 0 to
     * 2 mean a grid layout and any other value a list layout. onBindViewHolder reads it without
     * refreshing, so it holds whatever the last refresh stored.
     */
    int numLayoutGrid = 0;
    /**
     * Card color style, read from the theme_index preference during each bind: 0 picks day colors
     * and any other value night colors. The touch listener reads this field when a finger lifts,
     * so it sees the value from the latest bind of any row.
     */
    int numStyle = 0;
    /**
     * Position of the last row that setAnimation animated. Starting at -1 makes the first bind, at
     * position 0, count as a forward move.
     */
    private int lastPosition = -1;
    /**
     * Receives the clicks and long clicks from every holder this adapter creates.
     */
    private final RecyclerViewOnItemClick recyclerViewOnItemClick;

    public AppAdapter(Context context, List<App> listApps, RecyclerViewOnItemClick recyclerViewOnItemClick) {
        this.context = context;
        this.listApps = listApps;
        this.recyclerViewOnItemClick = recyclerViewOnItemClick;
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Refreshed from the static field so the layout picked here and the grid background set in
        // onBindViewHolder agree. Holders already created keep the layout they were inflated with.
        numLayoutGrid = num_Grid;

        // Grid branch. The copy-folder flag is tested before the SD flag, so if both are true the
        // copy-folder layout is used.
        if (numLayoutGrid == 0 || numLayoutGrid == 1 || numLayoutGrid == 2) {

            if (getApkInCopyFolder) {
                View view = LayoutInflater.from(context).inflate(R.layout.app_row_grid_copy, parent, false);
                return new AppViewHolder(view);
            } else if (getApkOnSd) {
                View view = LayoutInflater.from(context).inflate(R.layout.app_row_grid_onsd, parent, false);
                return new AppViewHolder(view);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.app_row_grid, parent, false);
                return new AppViewHolder(view);
            }
        } else {


            // List branch, for any num_Grid outside 0 to 2, with the same flag priority as the
            // grid branch.
            if (getApkInCopyFolder) {
                View view = LayoutInflater.from(context).inflate(R.layout.app_row_copy, parent, false);
                return new AppViewHolder(view);
            } else if (getApkOnSd) {
                View view = LayoutInflater.from(context).inflate(R.layout.app_row_onsd, parent, false);
                return new AppViewHolder(view);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.app_row, parent, false);
                return new AppViewHolder(view);
            }


        }
    }


    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {

        // Preferences are read on every bind, so a changed option shows on the next rebind. The
        // defaults are true for version, package, size and animation, so missing keys show those
        // fields, and false for select_index.
        boolean appVersion = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("version", true);
        boolean appPackage = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("package", true);
        boolean appSize = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("size", true);
        boolean app_anim = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("animation", true);

        boolean selectIndex = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("select_index", false);

        // A missing theme_index counts as 0, which gives the day grid background further down.
        int theme = PreferenceManager.getDefaultSharedPreferences(context).getInt("theme_index", 0);



        //Animations
        if (app_anim) {
            // While select_index is true, rows are bound without the entrance animation.
            if (!selectIndex) {
                setAnimation(holder.itemView, position);
            }

        }


        holder.appIcon.setImageDrawable(listApps.get(position).getIcon_App());
        holder.appName.setText(listApps.get(position).getName_App());

        // The flags value picks the kind label: 0 shows the installed-apps text and 1 the
        // system-apps text, both in parentheses. Flags 3 and 4 store a title but hide the label.
        if (listApps.get(position).getFlags() == 0) {

            holder.kind_app.setVisibility(View.VISIBLE);

            holder.kind_app
                    .setText("(" + context.getString(R.string.installs_Apps) + ")");


        }
        if (listApps.get(position).getFlags() == 1) {

            holder.kind_app.setVisibility(View.VISIBLE);

            holder.kind_app
                    .setText("(" + context.getString(R.string.system_Apps) + ")");


        }

        if (listApps.get(position).getFlags() == 3) {

            holder.kind_app.setText(context.getResources().getString(R.string.tital_copies_fab));
            holder.kind_app.setVisibility(View.GONE);

        }

        if (listApps.get(position).getFlags() == 4) {

            holder.kind_app.setText(context.getResources().getString(R.string.tital_onsd_fab));
            holder.kind_app.setVisibility(View.GONE);

        }

        // Each optional line is set VISIBLE when on, and hidden and cleared when off. Both are
        // needed because a recycled holder may carry the opposite state from an earlier row.
        if (appVersion) {

            holder.appVersion.setVisibility(View.VISIBLE);

            holder.appVersion
                    .setText(context.getString(R.string.show_version) + " " + listApps.get(position).getVersionName_App());

        } else {


            holder.appVersion.setVisibility(View.GONE);

            holder.appVersion
                    .setText("");

        }

        if (appSize) {

            // The shown size is the sum of the app, data and obb sizes. For example, 10,000,000 +
            // 2,000,000 + 0 = 12,000,000 bytes, which getHumanReadableSize formats with the MiB
            // string as about 11.44.
            long size = (listApps.get(position).getSize_App() + listApps.get(position).getSize_data_App() + listApps.get(position).getSize_obb_App());

            String sizeText = getHumanReadableSize(size);

            holder.apkSize.setVisibility(View.VISIBLE);

            holder.apkSize
                    .setText(context.getString(R.string.show_size) + " " + sizeText);


        } else {

            holder.apkSize.setVisibility(View.GONE);

            holder.apkSize
                    .setText("");

        }

        if (appPackage) {

            holder.appPackage.setVisibility(View.VISIBLE);

            holder.appPackage
                    .setText(listApps.get(position).getPackage_App());


        } else {


            holder.appPackage.setVisibility(View.GONE);

            holder.appPackage.setText("");

        }


        if (listApps.get(position).getFlags() != 3 || listApps.get(position).getFlags() != 4) {

            // General badge pass. A row in the copy folder gets an "ok" background when a count is
            // above zero and a "no" background when it is zero. A row outside the copy folder gets
            // "never" backgrounds. The count is written in every case, e.g. 0 same copies shows
            // "0" on bg_copy_same_no.
            if (listApps.get(position).isInCopyFolder_App()) {
                if (listApps.get(position).getNumberCopies_same_App() > 0) {

                    holder.app_copy_same.setBackgroundResource(R.drawable.bg_copy_same_ok);
                    holder.app_copy_same
                            .setText("" + listApps.get(position).getNumberCopies_same_App());
                } else {

                    holder.app_copy_same.setBackgroundResource(R.drawable.bg_copy_same_no);
                    holder.app_copy_same
                            .setText("" + listApps.get(position).getNumberCopies_same_App());
                }

                if (listApps.get(position).getNumberCopies_different_App() > 0) {

                    holder.app_copy_different.setBackgroundResource(R.drawable.bg_copy_different_ok);
                    holder.app_copy_different
                            .setText("" + listApps.get(position).getNumberCopies_different_App());
                } else {

                    holder.app_copy_different.setBackgroundResource(R.drawable.bg_copy_different_no);
                    holder.app_copy_different
                            .setText("" + listApps.get(position).getNumberCopies_different_App());

                }


            } else {
                holder.app_copy_same.setBackgroundResource(R.drawable.bg_copy_same_never);
                holder.app_copy_same
                        .setText("" + listApps.get(position).getNumberCopies_same_App());
                holder.app_copy_different.setBackgroundResource(R.drawable.bg_copy_different_never);
                holder.app_copy_different
                        .setText("" + listApps.get(position).getNumberCopies_different_App());

            }

            // The SD badges follow the same three-way rule, driven by isOnSdcard_App and the two
            // SD counts.
            if (listApps.get(position).isOnSdcard_App()) {
                if (listApps.get(position).getNumberOnsd_same_App() > 0) {

                    holder.app_onsd_same.setBackgroundResource(R.drawable.bg_onsd_same_ok);
                    holder.app_onsd_same
                            .setText("" + listApps.get(position).getNumberOnsd_same_App());
                } else {

                    holder.app_onsd_same.setBackgroundResource(R.drawable.bg_onsd_same_no);
                    holder.app_onsd_same
                            .setText("" + listApps.get(position).getNumberOnsd_same_App());
                }

                if (listApps.get(position).getNumberOnsd_different_App() > 0) {

                    holder.app_onsd_different.setBackgroundResource(R.drawable.bg_onsd_different_ok);
                    holder.app_onsd_different
                            .setText("" + listApps.get(position).getNumberOnsd_different_App());
                } else {

                    holder.app_onsd_different.setBackgroundResource(R.drawable.bg_onsd_different_no);
                    holder.app_onsd_different
                            .setText("" + listApps.get(position).getNumberOnsd_different_App());

                }


            } else {
                holder.app_onsd_same.setBackgroundResource(R.drawable.bg_onsd_same_never);
                holder.app_onsd_same
                        .setText("" + listApps.get(position).getNumberOnsd_same_App());
                holder.app_onsd_different.setBackgroundResource(R.drawable.bg_onsd_different_never);
                holder.app_onsd_different.setText("" + listApps.get(position).getNumberOnsd_different_App());

            }

        }


        // Rows with flags 3 are handled after the general pass and overwrite its copy and SD
        // badges. If isState_copy_App and isMthabbt_App are both true, only the same badge shows,
        // with same_install. If only isMthabbt_App is true, only the different badge shows, with
        // different_install. If both are false, the same badge shows on the never background with
        // not_install.
        if (listApps.get(position).getFlags() == 3) {

            if (listApps.get(position).isState_copy_App() && listApps.get(position).isMthabbt_App()) {
                // Visibility is set explicitly because another branch, or an earlier bind of this
                // recycled holder, may have hidden the badge.
                holder.app_copy_same.setVisibility(View.VISIBLE);
                holder.app_copy_same.setBackgroundResource(R.drawable.bg_copy_same_ok);
                holder.app_copy_same
                        .setText(context.getResources().getString(R.string.same_install));

                // The badge that is hidden is also emptied, so no stale count or text remains in
                // it.
                holder.app_copy_different
                        .setText("");
                holder.app_copy_different.setVisibility(View.GONE);

            }
            if (!listApps.get(position).isState_copy_App() && listApps.get(position).isMthabbt_App()) {
                holder.app_copy_different.setVisibility(View.VISIBLE);
                holder.app_copy_different.setBackgroundResource(R.drawable.bg_copy_different_ok);
                holder.app_copy_different
                        .setText(context.getResources().getString(R.string.different_install));

                holder.app_copy_same
                        .setText("");
                holder.app_copy_same.setVisibility(View.GONE);
            }

            if (!listApps.get(position).isState_copy_App() && !listApps.get(position).isMthabbt_App()) {
                holder.app_copy_same.setVisibility(View.VISIBLE);
                holder.app_copy_same.setBackgroundResource(R.drawable.bg_copy_same_never);
                holder.app_copy_same
                        .setText(context.getResources().getString(R.string.not_install));

                holder.app_copy_different
                        .setText("");
                holder.app_copy_different.setVisibility(View.GONE);

            }


            // SD badges for flags-3 rows. On SD with isState_onsd_App true, both badges get ok
            // backgrounds. On SD with it false, same gets "no" and different gets "ok". Off SD
            // with it false, both get "no". Each badge shows its count as a number.
            if (listApps.get(position).isOnSdcard_App() && listApps.get(position).isState_onsd_App()) {

                holder.app_onsd_same.setVisibility(View.VISIBLE);
                holder.app_onsd_same.setBackgroundResource(R.drawable.bg_onsd_same_ok);
                holder.app_onsd_same
                        .setText("" + listApps.get(position).getNumberOnsd_same_App());

                holder.app_onsd_different.setVisibility(View.VISIBLE);
                holder.app_onsd_different.setBackgroundResource(R.drawable.bg_onsd_different_ok);
                holder.app_onsd_different
                        .setText("" + listApps.get(position).getNumberOnsd_different_App());


            }
            if (listApps.get(position).isOnSdcard_App() && !listApps.get(position).isState_onsd_App()) {

                holder.app_onsd_same.setVisibility(View.VISIBLE);
                holder.app_onsd_same.setBackgroundResource(R.drawable.bg_onsd_same_no);
                holder.app_onsd_same
                        .setText("" + listApps.get(position).getNumberOnsd_same_App());

                holder.app_onsd_different.setVisibility(View.VISIBLE);
                holder.app_onsd_different.setBackgroundResource(R.drawable.bg_onsd_different_ok);
                holder.app_onsd_different
                        .setText("" + listApps.get(position).getNumberOnsd_different_App());


            }

            if (!listApps.get(position).isOnSdcard_App() && !listApps.get(position).isState_onsd_App()) {
                holder.app_onsd_same.setVisibility(View.VISIBLE);
                holder.app_onsd_same.setBackgroundResource(R.drawable.bg_onsd_same_no);
                holder.app_onsd_same
                        .setText("" + listApps.get(position).getNumberOnsd_same_App());

                holder.app_onsd_different.setVisibility(View.VISIBLE);
                holder.app_onsd_different.setBackgroundResource(R.drawable.bg_onsd_different_no);
                holder.app_onsd_different.setText("" + listApps.get(position).getNumberOnsd_different_App());
            }


        }

        // Flags-4 rows mirror the flags-3 logic with roles swapped. The copy-state pair,
        // isState_copy_App and isMthabbt_App, sets the install text on the SD badges, while
        // isInCopyFolder_App and isState_onsd_App set the copy badges.
        if (listApps.get(position).getFlags() == 4) {

            if (listApps.get(position).isState_copy_App() && listApps.get(position).isMthabbt_App()) {
                holder.app_onsd_same.setVisibility(View.VISIBLE);
                holder.app_onsd_same.setBackgroundResource(R.drawable.bg_onsd_same_ok);
                holder.app_onsd_same
                        .setText(context.getResources().getString(R.string.same_install));

                holder.app_onsd_different
                        .setText("");
                holder.app_onsd_different.setVisibility(View.GONE);


            }
            if (!listApps.get(position).isState_copy_App() && listApps.get(position).isMthabbt_App()) {


                holder.app_onsd_different.setVisibility(View.VISIBLE);
                holder.app_onsd_different.setBackgroundResource(R.drawable.bg_onsd_different_ok);
                holder.app_onsd_different
                        .setText(context.getResources().getString(R.string.different_install));

                holder.app_onsd_same
                        .setText("");
                holder.app_onsd_same.setVisibility(View.GONE);


            }

            // When both copy-state values are false, the SD same badge shows not_install on the
            // "no" background and the different badge is hidden and cleared.
            if (!listApps.get(position).isState_copy_App() && !listApps.get(position).isMthabbt_App()) {
                holder.app_onsd_same.setVisibility(View.VISIBLE);
                holder.app_onsd_same.setBackgroundResource(R.drawable.bg_onsd_same_no);
                holder.app_onsd_same
                        .setText(context.getResources().getString(R.string.not_install));


                holder.app_onsd_different
                        .setText("");
                holder.app_onsd_different.setVisibility(View.GONE);

            }


            // Copy badges for flags-4 rows. In the folder with isState_onsd_App true, both are
            // "ok". In the folder with it false, same is "no" and different is "ok". Outside the
            // folder with it false, both are "never". Counts are shown as numbers.
            if (listApps.get(position).isInCopyFolder_App() && listApps.get(position).isState_onsd_App()) {

                holder.app_copy_same.setVisibility(View.VISIBLE);
                holder.app_copy_same.setBackgroundResource(R.drawable.bg_copy_same_ok);
                holder.app_copy_same
                        .setText("" + listApps.get(position).getNumberCopies_same_App());

                holder.app_copy_different.setVisibility(View.VISIBLE);
                holder.app_copy_different.setBackgroundResource(R.drawable.bg_copy_different_ok);
                holder.app_copy_different
                        .setText("" + listApps.get(position).getNumberCopies_different_App());


            }
            if (listApps.get(position).isInCopyFolder_App() && !listApps.get(position).isState_onsd_App()) {

                holder.app_copy_same.setVisibility(View.VISIBLE);
                holder.app_copy_same.setBackgroundResource(R.drawable.bg_copy_same_no);
                holder.app_copy_same
                        .setText("" + listApps.get(position).getNumberCopies_same_App());

                holder.app_copy_different.setVisibility(View.VISIBLE);
                holder.app_copy_different.setBackgroundResource(R.drawable.bg_copy_different_ok);
                holder.app_copy_different
                        .setText("" + listApps.get(position).getNumberCopies_different_App());


            }
            if (!listApps.get(position).isInCopyFolder_App() && !listApps.get(position).isState_onsd_App()) {
                holder.app_copy_same.setVisibility(View.VISIBLE);
                holder.app_copy_same.setBackgroundResource(R.drawable.bg_copy_same_never);
                holder.app_copy_same.setText("" + listApps.get(position).getNumberCopies_same_App());

                holder.app_copy_different.setVisibility(View.VISIBLE);
                holder.app_copy_different.setBackgroundResource(R.drawable.bg_copy_different_never);
                holder.app_copy_different.setText("" + listApps.get(position).getNumberCopies_different_App());
            }


        }

        // The displayed number is 1-based with a leading space, so position 0 shows " 1".
        int itemNumber = position + 1;
        holder.textNumItem.setText(" " + itemNumber);


        // The folder line appears only in SD mode; in any other mode it is hidden and cleared so a
        // recycled view shows nothing.
        if (!getApkOnSd) {
            holder.textFolder.setText("");
            holder.textFolder.setVisibility(View.GONE);
        } else {
            // Builds the folder path relative to external storage. Example: with storage root
            // /storage/emulated/0 and source /storage/emulated/0/Backups/app.apk, stripping the
            // root plus slash gives Backups/app.apk. The last split part, app.apk, is the file
            // name, and removing it leaves Backups/. Cutting at the last slash gives Backups.
            String path_Folder = listApps.get(position).getPath_sourceDir_App();
            String mainStorageFolder = Environment.getExternalStorageDirectory().getAbsolutePath();
            String path_Folder_1 = path_Folder.replace(mainStorageFolder + "/", "");

            String name_file_apk = "";
            String[] array = path_Folder_1.split("/");

            name_file_apk = array[array.length - 1];

            String path_folder_2 = path_Folder_1.replace(name_file_apk, "");

            // For a file directly under the storage root, path_folder_2 is empty, has no slash,
            // and is kept as is, so the line shows an empty folder name.
            String sd_Card_name_folder = path_folder_2.lastIndexOf("/") >= 0 ? path_folder_2.substring(0, path_folder_2.lastIndexOf("/")) : path_folder_2;


            // The isEmpty check matters because every string contains the empty string; without
            // it, an unset pathFolderCopy would tag every SD row as the backup folder. Matching
            // rows show the file_location and backup_folder strings on color_location_1. Others
            // show the relative folder on color_location_2.
            if (!(pathFolderCopy.isEmpty()) && sd_Card_name_folder.contains(pathFolderCopy)) {

                holder.textFolder.setVisibility(View.VISIBLE);

                holder.textFolder.setBackgroundColor(context.getResources().getColor(R.color.color_location_1));
                holder.textFolder.setText(context.getString(R.string.file_location) + "\n" + context.getString(R.string.backup_folder));

            } else {

                holder.textFolder.setVisibility(View.VISIBLE);

                holder.textFolder.setBackgroundColor(context.getResources().getColor(R.color.color_location_2));
                holder.textFolder.setText(sd_Card_name_folder);

            }


        }


        // The rounded item background is set only for grid layouts (0 to 2): theme 0 uses the day
        // drawable and theme 1 the dark one. Other themes, and list layouts, keep the background
        // they were inflated with.
        if (theme == 0) {

            if (numLayoutGrid == 0 || numLayoutGrid == 1 || numLayoutGrid == 2) {

                holder.linearLayout.setBackgroundResource(R.drawable.round_layout_grid_item_day);

            }


        }

        if (theme == 1) {

            if (numLayoutGrid == 0 || numLayoutGrid == 1 || numLayoutGrid == 2) {

                holder.linearLayout.setBackgroundResource(R.drawable.round_layout_grid_item_dark);

            }


        }


        // Reads the same key as theme but uses the field's current value as the default. When the
        // key is absent, the style therefore stays at its last value, which starts at 0.
        numStyle = PreferenceManager.getDefaultSharedPreferences(context).getInt("theme_index", numStyle);

        // Card color priority is selection first, then style. Rows with isHasLaunch_App true get
        // the nolaunch color and show the tools icon. Others get the neutral color and hide the
        // icon.
        if (listApps.get(position).isSelected_App()) {
            holder.cardView.setCardBackgroundColor(
                    ContextCompat.getColor(context, R.color.selected)
            );


        } else if (numStyle == 0) {

            if (listApps.get(position).isHasLaunch_App()) {

                holder.cardView.setCardBackgroundColor(
                        ContextCompat.getColor(context, R.color.color_nolaunch_day)
                );


                holder.imgIconTools.setVisibility(View.VISIBLE);

            } else {

                holder.cardView.setCardBackgroundColor(
                        ContextCompat.getColor(context, R.color.natural_day)
                );


                holder.imgIconTools.setVisibility(View.GONE);


            }

        } else {

            if (listApps.get(position).isHasLaunch_App()) {


                holder.cardView.setCardBackgroundColor(
                        ContextCompat.getColor(context, R.color.color_nolaunch_night));

                holder.imgIconTools.setVisibility(View.VISIBLE);


            } else {

                holder.cardView.setCardBackgroundColor(
                        ContextCompat.getColor(context, R.color.natural_dark)
                );
                holder.imgIconTools.setVisibility(View.GONE);


            }


        }


        // Change colors card by touching on card

        holder.cardView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // On press the card turns to the selected color at once, giving touch feedback
                // before any click is delivered.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    holder.cardView.setCardBackgroundColor(
                            ContextCompat.getColor(context, R.color.selected)
                    );

                }
                // Restores the same color the bind chose for the selection, the current numStyle
                // and the launch state.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (listApps.get(position).isSelected_App()) {
                        holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.selected));
                    } else if (numStyle == 0) {
                        if (listApps.get(position).isHasLaunch_App()) {

                            holder.cardView.setCardBackgroundColor(
                                    ContextCompat.getColor(context, R.color.color_nolaunch_day));


                        } else {
                            holder.cardView.setCardBackgroundColor(
                                    ContextCompat.getColor(context, R.color.natural_day));


                        }
                    } else {
                        if (listApps.get(position).isHasLaunch_App()) {


                            holder.cardView.setCardBackgroundColor(
                                    ContextCompat.getColor(context, R.color.color_nolaunch_night));


                        } else {
                            holder.cardView.setCardBackgroundColor(
                                    ContextCompat.getColor(context, R.color.natural_dark));

                        }

                    }


                }

                // Returning false leaves the event unconsumed, so the click and long-click
                // listeners set in AppViewHolder still fire.
                return false;

            }

        });


    }

    @Override
    public int getItemCount() {
        return listApps.size();
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    /**
     * The direction comes from comparing position with lastPosition. A larger position plays
     * slide_left_in in grids or down_from_top in lists; a smaller one plays slide_right_in or
     * up_from_bottom. An equal position plays nothing. Example: after binding position 10, a bind
     * of position 3 plays the backward animation and sets lastPosition to 3.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // Animate the view depending on the scroll direction and the layout type

        numLayoutGrid = num_Grid;


        if (numLayoutGrid == 0 || numLayoutGrid == 1 || numLayoutGrid == 2) {


            // At most one of the two checks fires per call: once the first sets lastPosition to
            // position, the second comparison is false.
            if (position > lastPosition) {
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_left_in);
                viewToAnimate.startAnimation(anim);
                lastPosition = position;
            }
            if (position < lastPosition) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_right_in);
                viewToAnimate.startAnimation(animation);
                lastPosition = position;
            }


        } else {


            if (position > lastPosition) {
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.down_from_top);
                viewToAnimate.startAnimation(anim);
                lastPosition = position;
            }
            if (position < lastPosition) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.up_from_bottom);
                viewToAnimate.startAnimation(animation);
                lastPosition = position;
            }

        }


    }


    /**
     * Thresholds are powers of 1024, and each branch passes a double to a resource format string.
     * Example: 1,572,864 bytes is not below 1,048,576 but is below 1,073,741,824, so the MiB
     * string gets 1.5. A size of 0 takes the first branch with 0.0.
     */
    private String getHumanReadableSize(long size) {
        String size_app;
        if (size < 1024) size_app = String.format(context.getString(R.string.app_size_b), (double) size);
        else if (size < Math.pow(1024, 2)) {
            size_app = String.format(context.getString(R.string.app_size_kib), size / 1024.0);
        } else if (size < Math.pow(1024, 3)) {
            size_app = String.format(context.getString(R.string.app_size_mib), size / Math.pow(1024, 2));
        } else {
            size_app = String.format(context.getString(R.string.app_size_gib), size / Math.pow(1024, 3));
        }

        return size_app;
    }

    /**
     * Looks up each subview once per inflated row. Which IDs resolve depends on the layout picked
     * in onCreateViewHolder.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView appIcon, imgIconTools;
        LinearLayout linearLayout, layoutSaved, layoutOnsd;
        CardView cardView;
        CheckBox checkBox;
        ImageView imageSelect;

        TextView appName, apkSize, app_copy_same, app_copy_different, app_onsd_same, app_onsd_different, appVersion, appPackage, kind_app, textNumItem, textFolder;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.app_row);
            appIcon = itemView.findViewById(R.id.imgIcon);
            imgIconTools = itemView.findViewById(R.id.imgIconTools);
            appName = itemView.findViewById(R.id.textName);
            kind_app = itemView.findViewById(R.id.kind_app);
            apkSize = itemView.findViewById(R.id.textSize);
            app_copy_same = itemView.findViewById(R.id.text_copy_same);
            app_copy_different = itemView.findViewById(R.id.text_copy_different);
            app_onsd_same = itemView.findViewById(R.id.text_onsd_same);
            app_onsd_different = itemView.findViewById(R.id.text_onsd_different);

            appVersion = itemView.findViewById(R.id.textVersion);
            appPackage = itemView.findViewById(R.id.textPackage);
            textNumItem = itemView.findViewById(R.id.textNumItem);
            textFolder = itemView.findViewById(R.id.textfolder);

            linearLayout = itemView.findViewById(R.id.lin_grid);


            // getAdapterPosition is read at click time, so it reflects inserts or removals since
            // the bind. It can be RecyclerView.NO_POSITION (-1) while the item is pending removal,
            // and that value is passed on unchanged.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recyclerViewOnItemClick.onItemClick(getAdapterPosition());
                }
            });
            cardView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    recyclerViewOnItemClick.onLongItemClick(getAdapterPosition());
                    // Returning true consumes the long click, so a normal click is not also
                    // delivered for the same press.
                    return true;
                }
            });

        }
    }
}
