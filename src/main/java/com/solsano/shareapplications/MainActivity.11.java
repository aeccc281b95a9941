package com.solsano.shareapplications;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements Filterable , RecyclerViewOnItemClick {

    /**
     * Static, so the current mode outlives this activity instance within the process. With neither
     * flag set the list shows installed apps; otherwise it shows stored apk files, either in the
     * copy folder or on the SD card.
     */
    protected static boolean getApkOnSd=false,getApkInCopyFolder=false;
    RelativeLayout layout;
    LinearLayout layoutMultiple;
    public int id=0;

    Button   btnMultipleCopy,btnMultipleMove,btnMultipleDelete;
    protected static int myStyle = 0;
    TextView tvNumItemSelected;
    List<App> listAppsMain =new ArrayList<>();
    /**
     * Field initializers run in textual order, so listAppsMain is already non-null when it is
     * handed to the adapter here.
     */
    AppAdapter appAdapter=new AppAdapter(this,listAppsMain,this);
    Button btn_Open;
    boolean selected=false;
    /**
     * Holds row positions in listAppsMain, not app identities. Reordering or filtering the list
     * without clearing this leaves it pointing at other rows.
     */
    ArrayList<Integer>listMultiplePos=new ArrayList<>();
    int counterSelectedItems=0;
    boolean isOpenFab=false;

    @Override
    public void onLongItemClick(int pos) {

        // The two blocks are exclusive. With shape_index 0 a long press toggles selection only
        // while isOpenFab is false. With any other shape_index it toggles whether or not isOpenFab
        // is set.
        if(!isOpenFab&&PreferenceManager.getDefaultSharedPreferences(this).getInt("shape_index",0)==0) {

            selected = true;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            // commit writes synchronously, so select_index is already stored as true when this
            // returns. It stays true until Back leaves selection mode.
            editor.putBoolean("select_index", true);
            editor.commit();
            layoutMultiple.setVisibility(View.VISIBLE);

            // At most one mode is expected. If both static flags are true, the SD block runs last
            // and its button set wins.
            if (!getApkInCopyFolder&&!getApkOnSd) {
                btnMultipleCopy.setVisibility(View.VISIBLE);
                btnMultipleMove.setVisibility(View.GONE);
                btnMultipleDelete.setVisibility(View.GONE);
            }
            if (getApkInCopyFolder) {
                btnMultipleCopy.setVisibility(View.GONE);
                btnMultipleMove.setVisibility(View.GONE);
                btnMultipleDelete.setVisibility(View.VISIBLE);

            }
            if (getApkOnSd) {
                btnMultipleCopy.setVisibility(View.VISIBLE);
                btnMultipleMove.setVisibility(View.VISIBLE);
                btnMultipleDelete.setVisibility(View.VISIBLE);

            }
            // A long press on a position already selected deselects it. The list therefore never
            // holds the same position twice, and its size is the selection count.
            if (!listMultiplePos.contains(pos)) {
                listMultiplePos.add(pos);
                listAppsMain.get(pos).setSelected_App(true);
                appAdapter.notifyItemChanged(pos);

            } else {
                // Passes an Integer so List.remove(Object) drops the stored position by value;
                // remove(int) would drop whatever sits at index pos instead.
                listMultiplePos.remove(new Integer(pos));
                listAppsMain.get(pos).setSelected_App(false);
                appAdapter.notifyItemChanged(pos);
            }
            counterSelectedItems=listMultiplePos.size();
            // The count is turned into a String first; setText(int) would treat the number as a
            // string resource id and fail to find it.
            tvNumItemSelected.setText(listMultiplePos.size()+"");
                appAdapter.notifyDataSetChanged();

        }
        if(PreferenceManager.getDefaultSharedPreferences(this).getInt("shape_index",0)!=0) {

            selected = true;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putBoolean("select_index", true);
            editor.commit();
            layoutMultiple.setVisibility(View.VISIBLE);

            if (!getApkInCopyFolder&&!getApkOnSd) {
                btnMultipleCopy.setVisibility(View.VISIBLE);
                btnMultipleMove.setVisibility(View.GONE);
                btnMultipleDelete.setVisibility(View.GONE);
            }
            if (getApkInCopyFolder) {
                btnMultipleCopy.setVisibility(View.GONE);
                btnMultipleMove.setVisibility(View.GONE);
                btnMultipleDelete.setVisibility(View.VISIBLE);

            }
            if (getApkOnSd) {
                btnMultipleCopy.setVisibility(View.VISIBLE);
                btnMultipleMove.setVisibility(View.VISIBLE);
                btnMultipleDelete.setVisibility(View.VISIBLE);

            }
            if (!listMultiplePos.contains(pos)) {
                listMultiplePos.add(pos);
                listAppsMain.get(pos).setSelected_App(true);
                appAdapter.notifyItemChanged(pos);

            } else {
                listMultiplePos.remove(new Integer(pos));
                listAppsMain.get(pos).setSelected_App(false);
                appAdapter.notifyItemChanged(pos);
            }
            counterSelectedItems=listMultiplePos.size();
            tvNumItemSelected.setText(listMultiplePos.size()+"");
            appAdapter.notifyDataSetChanged();

        }

    }

    void goToDetails(int pos){
        Intent intent1=new Intent(MainActivity.this,App_Details.class);
        intent1.putExtra("name_App",listAppsMain.get(pos).getName_App());
        intent1.putExtra("version_name_App",listAppsMain.get(pos).getVersionName_App());
        intent1.putExtra("version_code_App",listAppsMain.get(pos).getVersionCode_App());
        intent1.putExtra("size_App",listAppsMain.get(pos).getSize_App());
        intent1.putExtra("package_App",listAppsMain.get(pos).getPackage_App());
        intent1.putExtra("path_source_App",listAppsMain.get(pos).getPath_sourceDir_App());
        intent1.putExtra("path_data_App",listAppsMain.get(pos).getPath_dataDir_App());
        intent1.putExtra("target_sdkversion_App",listAppsMain.get(pos).getTargetSdkVersion_App());
        intent1.putExtra("min_sdkversion_App",listAppsMain.get(pos).getMinSdkVersion_App());
        intent1.putExtra("first_installtime_App",listAppsMain.get(pos).getFirstInstallTime_App()) ;
        intent1.putExtra("last_updatetime_App",listAppsMain.get(pos).getLastUpdateTime_App()) ;
        intent1.putExtra("requestedPermissions_App",listAppsMain.get(pos).getPermission_App()) ;
        intent1.putExtra("myflags_App",listAppsMain.get(pos).getFlags());
        // position is always sent as 0, whatever pos is; pos only chooses which app's fields are
        // copied.
        intent1.putExtra("position",0) ;

        startActivity(intent1);
    }
    boolean isUnstall=false;
    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is reset before waitHandler runs, so a later restart does not repeat the call
        // unless the flag is set again.
        if(isUnstall){

            isUnstall=false;
            waitHandler();

        }

    }
    @Override
    public void onBackPressed() {

        // While selection mode is on, Back only leaves that mode. The activity is finished only by
        // a Back press with nothing selected.
        if(selected) {
            selected = false;

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putBoolean("select_index", false);
            editor.commit();
            counterSelectedItems=0;
            tvNumItemSelected.setText("");
            layoutMultiple.setVisibility(View.GONE);
            // p is always the stored position i itself, since indexOf finds i in the same list.
            // Every row that was marked gets unmarked and redrawn.
            for(int i:listMultiplePos){

                int p=listMultiplePos.get(listMultiplePos.indexOf(i));
                listAppsMain.get(p).setSelected_App(false);
                appAdapter.notifyItemChanged(p);

            }
            // Cleared only after the loop. Changing the list while the for-each walks it would
            // throw ConcurrentModificationException.
            listMultiplePos.clear();
        }
            else{super.onBackPressed();}

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Lists only permissions the package currently holds, numbered from 1, e.g.
     * "1-android.permission.INTERNET\n2-android.permission.CAMERA\n". Any exception is caught. An
     * unknown package, or one that requests nothing (a null array), yields whatever was built so
     * far, usually an empty string.
     */
    protected String getPermissionsByPackageName(String packageName) {
        StringBuilder builder = new StringBuilder();
        int _tmp = 1;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            for (int i = 0; i < packageInfo.requestedPermissions.length; i++) {
                if ((packageInfo.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) {
                    builder.append((_tmp++) + "-" + packageInfo.requestedPermissions[i] + "\n");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder.toString();
    }
    /**
     * Each entry is the ActivityInfo's toString form, not a bare class name. A package with no
     * activities has a null array; the exception is caught, and the result is empty.
     */
    protected String getActivitiesByPackageName(String packageName) {
        StringBuilder builder = new StringBuilder();
        int _tmp = 1;
        try {
            PackageManager pm = getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            for (int i = 0; i < packageInfo.activities.length; i++) {
                String activityName = packageInfo.activities[i] + "";
                builder.append((_tmp++) + "-" + activityName + "\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder.toString();
    }
    /**
     * Same numbering and empty-on-error behaviour as the activity list, using ServiceInfo entries.
     */
    protected String getServicesByPackageName(String packageName) {
        StringBuilder builder = new StringBuilder();
        int _tmp = 1;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SERVICES);
            for (int i = 0; i < packageInfo.services.length; i++) {
                String serviceName = packageInfo.services[i] + "";
                builder.append((_tmp++) + "-" + serviceName + "\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder.toString();
    }
    /**
     * Same numbering and empty-on-error behaviour, using receiver ActivityInfo entries.
     */
    protected String getReceiversByPackageName(String packageName) {
        StringBuilder builder = new StringBuilder();
        int _tmp = 1;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_RECEIVERS);
            for (int i = 0; i < packageInfo.receivers.length; i++) {
                String receiverName = packageInfo.receivers[i] + "";
                builder.append((_tmp++) + "-" + receiverName + "\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder.toString();
    }
    /**
     * Same numbering and empty-on-error behaviour, using ProviderInfo entries.
     */
    protected String getProvidersByPackageName(String packageName) {
        StringBuilder builder = new StringBuilder();
        int _tmp = 1;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_PROVIDERS);
            for (int i = 0; i < packageInfo.providers.length; i++) {
                String providerName = packageInfo.providers[i] + "";
                builder.append((_tmp++) + "-" + providerName + "\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder.toString();
    }
    /**
     * Same numbering and empty-on-error behaviour, using FeatureGroupInfo entries.
     */
    protected String getFeaturesByPackageName(String packageName) {
        StringBuilder builder = new StringBuilder();
        int _tmp = 1;
        try {
            // feature groups are only filled in when configurations are requested
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
            for (int i = 0; i < packageInfo.featureGroups.length; i++) {
                String featureName = packageInfo.featureGroups[i] + "";
                builder.append((_tmp++) + "-" + featureName + "\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder.toString();
    }







    /**
     * Builds and shows the card for one row of listAppsMain. pos must be a valid index there,
     * because every field and click handler reads listAppsMain.get(pos).
     */
    public void showDialogCard(final int pos) {
        // Cancelable, so Back or a tap outside dismisses the card without running any action. Each
        // action handler below also cancels the dialog itself.
        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_card_item);
        // A transparent window background leaves the layout's own drawables as the card's only
        // visible shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView img=dialog.findViewById(R.id.img_card);
        ImageView img_play=dialog.findViewById(R.id.img_play);
        ImageView img_huawei=dialog.findViewById(R.id.img_huawei);
        Button btn_info=dialog.findViewById(R.id.btn_info_card);
        ImageView img_unstall =dialog.findViewById(R.id.img_unstall);

        TextView txt_card_name=dialog.findViewById(R.id.txt_card_name);
        TextView txt_card_version=dialog.findViewById(R.id.txt_card_version);
        TextView txt_card_size=dialog.findViewById(R.id.txt_card_size);
        TextView txt_title_location_card=dialog.findViewById(R.id.txt_title_location_card);
        TextView txt_location_card=dialog.findViewById(R.id.txt_location_card);
        TextView txt_card_package=dialog.findViewById(R.id.txt_card_package);
        TextView txt_card_tital=dialog.findViewById(R.id.txt_card_tital);
        TextView txt_title_copy_card=dialog.findViewById(R.id.txt_tital_copy_card);
        TextView txt_copy_same_card=dialog.findViewById(R.id.txt_copy_same_card);
        TextView txt_copy_different_card =dialog.findViewById(R.id.txt_copy_different_card);
        TextView txt_title_onsd_card=dialog.findViewById(R.id.txt_tital_onsd_card);
        TextView txt_onsd_same_card=dialog.findViewById(R.id.txt_onsd_same_card);
        TextView txt_onsd_different_card =dialog.findViewById(R.id.txt_onsd_different_card);
        TextView txt_copy_total_card =dialog.findViewById(R.id.txt_copy_total_card);

        RelativeLayout rel_main =dialog.findViewById(R.id.rel_card_main);
        RelativeLayout rel_card_2 =dialog.findViewById(R.id.rel_card_2);
        RelativeLayout rel_card_3 =dialog.findViewById(R.id.rel_card_3);
        RelativeLayout rel_card_4 =dialog.findViewById(R.id.rel_card_4);


        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The current myStyle is the fallback when theme_index was never stored. Values other than
        // 0 and 1 keep the backgrounds defined in the layout.
        myStyle = preferences.getInt("theme_index", myStyle);
        switch (myStyle) {
            case 0:
                rel_main.setBackgroundResource(R.drawable.card_layout_main);
                rel_card_2.setBackgroundResource(R.drawable.card_layout_2);
                rel_card_3.setBackgroundResource(R.drawable.card_layout_3);
                rel_card_4.setBackgroundResource(R.drawable.card_layout_4);
                break;
            case 1:
                rel_main.setBackgroundResource(R.drawable.card_layout_main_dark);
                rel_card_2.setBackgroundResource(R.drawable.card_layout_2_dark);
                rel_card_3.setBackgroundResource(R.drawable.card_layout_3_dark);
                rel_card_4.setBackgroundResource(R.drawable.card_layout_4_dark);
                break;

        }

        img.setImageDrawable(listAppsMain.get(pos).getIcon_App());

        img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onGooglePlay(pos);
                dialog.cancel();
            }
        });
        img_huawei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHuaweiAppGallery(pos);
                dialog.cancel();
            }
        });
        btn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogCardExpanded(pos);
                dialog.cancel();
            }
        });

        Button btn_Open=dialog.findViewById(R.id.btn_card_open);
        Button btn_copy=dialog.findViewById(R.id.btn_card_copy);
        // With flags 3 or 4 the Open button installs instead of opening. What the copy button and
        // delete icon do then depends on the current mode flag.
        if(listAppsMain.get(pos).getFlags()==3||listAppsMain.get(pos).getFlags()==4){
            btn_Open.setText(getString(R.string.btn_install));
            btn_Open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    installCopy(pos);
                    dialog.cancel();
                }
            });
            if(getApkInCopyFolder){
                btn_copy.setVisibility(View.GONE);
            }
            if(getApkOnSd){
                btn_copy.setVisibility(View.VISIBLE);
                btn_copy.setText(getString(R.string.btn_Move));
                btn_copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        askToMove(pos);
                        dialog.cancel();
                    }
                });

            }

            img_unstall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Both checks are independent. With both mode flags set, both delete prompts
                    // would be requested.
                    if(getApkInCopyFolder) {askToDeleteCopy(pos);}
                    if(getApkOnSd) {askToDeleteOnSd(pos);}

                    dialog.cancel();
                }
            });

        }
        else{

            btn_Open.setText(getString(R.string.btn_Open));
            btn_Open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openApk(pos);
                    dialog.cancel();
                }
            });

            btn_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The copy runs before reportCopy, so the report follows the copy attempt.
                    copyApk(pos);
                    reportCopy(pos);
                    dialog.cancel();
                }
            });

            img_unstall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    otherInfo(pos);
                    dialog.cancel();

                }
            });

        }
        txt_card_name.setText(listAppsMain.get(pos).getName_App());
        txt_card_version.setText(getResources().getString(R.string.show_version)+"\n"+listAppsMain.get(pos).getVersionName_App());
        txt_card_size.setText(getResources().getString(R.string.show_size_app)+"\n"+getHumanReadableSize(listAppsMain.get(pos).getTotal_size_App()));
        txt_card_package.setText(getResources().getString(R.string.show_package)+"\n"+listAppsMain.get(pos).getPackage_App());

        // In installed-apps mode there is no stored file path to show, so the location rows are
        // hidden.
        if(!getApkInCopyFolder&&!getApkOnSd) {
            txt_title_location_card.setVisibility(View.GONE);
            txt_location_card.setVisibility(View.GONE);

        }

        if(!getApkInCopyFolder&&!getApkOnSd) {
            if (listAppsMain.get(pos).isState_copy_App()) {
                txt_title_copy_card.setText(getResources().getString(R.string.tital_copies_fab));
                txt_copy_same_card.setVisibility(View.VISIBLE);
                txt_copy_different_card.setVisibility(View.VISIBLE);

                txt_copy_same_card.setText(getResources().getString(R.string.same_it) + " = " + listAppsMain.get(pos).getNumberCopies_same_App());
                txt_copy_different_card.setText(getResources().getString(R.string.different_it) + " = " + listAppsMain.get(pos).getNumberCopies_different_App());

            } else {

                txt_title_copy_card.setText(getResources().getString(R.string.tital_copies_fab));
                txt_copy_same_card.setVisibility(View.VISIBLE);
                txt_copy_different_card.setVisibility(View.VISIBLE);

                txt_copy_same_card.setText(getResources().getString(R.string.same_it) + " = " + listAppsMain.get(pos).getNumberCopies_same_App());
                txt_copy_different_card.setText(getResources().getString(R.string.different_it) + " = " + listAppsMain.get(pos).getNumberCopies_different_App());

            }
            if (listAppsMain.get(pos).isOnSdcard_App()) {


                txt_title_onsd_card.setText(getResources().getString(R.string.tital_onsd_fab));
                txt_copy_same_card.setVisibility(View.VISIBLE);
                txt_copy_different_card.setVisibility(View.VISIBLE);

                txt_onsd_same_card.setText(getResources().getString(R.string.same_it) + " = " + listAppsMain.get(pos).getNumberOnsd_same_App());
                txt_onsd_different_card.setText(getResources().getString(R.string.different_it) + " = " + listAppsMain.get(pos).getNumberOnsd_different_App());

            } else {
                txt_title_onsd_card.setText(getResources().getString(R.string.tital_onsd_fab));
                txt_copy_same_card.setVisibility(View.VISIBLE);
                txt_copy_different_card.setVisibility(View.VISIBLE);

                txt_onsd_same_card.setText(getResources().getString(R.string.same_it) + " = " + listAppsMain.get(pos).getNumberOnsd_same_App());
                txt_onsd_different_card.setText(getResources().getString(R.string.different_it) + " = " + listAppsMain.get(pos).getNumberOnsd_different_App());

            }

        }
        // In copy-folder mode the three checks tell apart: same as installed, different from
        // installed, and not installed at all. A combination outside these three leaves the
        // layout's own text.
        if(getApkInCopyFolder){

            txt_title_location_card.setVisibility(View.GONE);
            txt_location_card.setVisibility(View.GONE);

            txt_title_copy_card.setText(getResources().getString(R.string.tital_copies_fab));
            if(listAppsMain.get(pos).isInCopyFolder_App()&&listAppsMain.get(pos).isState_copy_App()&&listAppsMain.get(pos).isMthabbt_App()){
                txt_copy_same_card.setVisibility(View.VISIBLE);
                txt_copy_same_card.setBackgroundResource(R.drawable.bg_copy_same_ok);
                txt_copy_same_card.setText(getResources().getString(R.string.same_install));
                txt_copy_different_card.setVisibility(View.GONE);

            }
            if(listAppsMain.get(pos).isInCopyFolder_App()&&!listAppsMain.get(pos).isState_copy_App()&&listAppsMain.get(pos).isMthabbt_App()){
                txt_copy_same_card.setVisibility(View.GONE);
                txt_copy_different_card.setVisibility(View.VISIBLE);
                txt_copy_different_card.setBackgroundResource(R.drawable.bg_copy_different_ok);
                txt_copy_different_card.setText(getResources().getString(R.string.different_install));

            }
            if(listAppsMain.get(pos).isInCopyFolder_App()&&!listAppsMain.get(pos).isState_copy_App()&&!listAppsMain.get(pos).isMthabbt_App()){
                txt_copy_same_card.setVisibility(View.VISIBLE);
                txt_copy_same_card.setBackgroundResource(R.drawable.bg_copy_same_never);
                txt_copy_same_card.setText(getResources().getString(R.string.not_install));
                txt_copy_different_card.setVisibility(View.GONE);

            }

            txt_title_onsd_card.setText(getResources().getString(R.string.tital_onsd_fab));
            txt_onsd_same_card.setVisibility(View.VISIBLE);
            txt_onsd_same_card.setBackgroundResource(R.drawable.bg_onsd_same_ok);
            txt_onsd_same_card.setText(getResources().getString(R.string.same_onsd)+" = "+listAppsMain.get(pos).getNumberOnsd_same_App());
            txt_onsd_different_card.setVisibility(View.VISIBLE);
            txt_onsd_different_card.setBackgroundResource(R.drawable.bg_copy_different_ok);
            txt_onsd_different_card.setText(getResources().getString(R.string.different_onsd)+" = "+listAppsMain.get(pos).getNumberOnsd_different_App());

        }
        // In SD mode the same three checks apply to the SD fields, and the copy counts are shown
        // as totals.
        if(getApkOnSd){

            txt_title_location_card.setVisibility(View.VISIBLE);
            txt_location_card.setVisibility(View.VISIBLE);
            // Strips the external storage root plus the slash from the apk path. For
            // "/storage/emulated/0/Backup/Apps/a.apk" this gives "Backup/Apps/a.apk", then
            // "Backup/Apps/" once the file name is removed, and "Backup/Apps" is shown. The apk
            // must sit at least one folder below the root for lastIndexOf("/") to find a slash.
            String folder_destination=listAppsMain.get(pos).getPath_sourceDir_App().replace(Environment.getExternalStorageDirectory().getAbsolutePath()+"/","");
            String [] sp=folder_destination.split("/");
            String myfile=folder_destination.replace(sp[sp.length-1],"");
            txt_location_card.setText(myfile.substring(0,myfile.lastIndexOf("/")));

            txt_title_onsd_card.setText(getResources().getString(R.string.tital_onsd_fab));
            if(listAppsMain.get(pos).isOnSdcard_App()&&listAppsMain.get(pos).isState_copy_App()&&listAppsMain.get(pos).isMthabbt_App()){
                txt_onsd_same_card.setVisibility(View.VISIBLE);
                txt_onsd_same_card.setBackgroundResource(R.drawable.bg_onsd_same_ok);
                txt_onsd_same_card.setText(getResources().getString(R.string.same_install));
                txt_onsd_different_card.setVisibility(View.GONE);

            }
            if(listAppsMain.get(pos).isOnSdcard_App()&&!listAppsMain.get(pos).isState_copy_App()&&listAppsMain.get(pos).isMthabbt_App()){
                txt_onsd_same_card.setVisibility(View.GONE);
                txt_onsd_different_card.setVisibility(View.VISIBLE);
                txt_onsd_different_card.setBackgroundResource(R.drawable.bg_onsd_different_ok);
                txt_onsd_different_card.setText(getResources().getString(R.string.different_install));
            }
            if(listAppsMain.get(pos).isOnSdcard_App()&&!listAppsMain.get(pos).isState_copy_App()&&!listAppsMain.get(pos).isMthabbt_App()){
                txt_onsd_same_card.setVisibility(View.VISIBLE);
                txt_onsd_same_card.setBackgroundResource(R.drawable.bg_onsd_same_never);
                txt_onsd_same_card.setText(getResources().getString(R.string.not_install));
                txt_onsd_different_card.setVisibility(View.GONE);

            }

            txt_title_copy_card.setText(getResources().getString(R.string.tital_copies_fab));
            txt_copy_same_card.setVisibility(View.VISIBLE);
            txt_copy_same_card.setBackgroundResource(R.drawable.bg_copy_same_ok);
            txt_copy_same_card.setText(getResources().getString(R.string.same_copy)+" = "+listAppsMain.get(pos).getNumberCopies_same_App());
            txt_copy_different_card.setVisibility(View.VISIBLE);
            txt_copy_different_card.setBackgroundResource(R.drawable.bg_copy_different_ok);
            txt_copy_different_card.setText(getResources().getString(R.string.different_copy)+" = "+listAppsMain.get(pos).getNumberCopies_different_App());

        }
        // The total is the sum of all four counts, e.g. 2 same copies + 1 different copy + 0 same
        // on SD + 3 different on SD = 6.
        int total2 =listAppsMain.get(pos).getNumberCopies_same_App()+listAppsMain.get(pos).getNumberCopies_different_App()+listAppsMain.get(pos).getNumberOnsd_same_App() +listAppsMain.get(pos).getNumberOnsd_different_App();
        txt_copy_total_card.setText(getResources().getString(R.string.total)+" = "+total2 );


        Button btn_share=dialog.findViewById(R.id.btn_card_share);
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApk(pos);
                dialog.cancel();

            }
        });

        dialog.show();
    }


}
