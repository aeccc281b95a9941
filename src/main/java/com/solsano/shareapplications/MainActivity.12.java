package com.solsano.shareapplications;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainActivity extends AppCompatActivity   implements Filterable, RecyclerViewOnItemClick   {

	/**
	 * Reassigned each time a popup is built, so these always point at the buttons of the most
	 * recently opened dialog.
	 */
	Button btn_Open,btn_Share,btn_Copy;
	RelativeLayout layout;
	public int id=0;
	/**
	 * Static, so the chosen mode is shared by every instance and persists while the process lives.
	 */
	protected static boolean getApkOnSd =false;
	protected static boolean getApkInCopyFolder =false;
	protected static int myStyle =0;

List<App> listAppsMain= new ArrayList<>();

	/**
	 * Builds the detail popup for the entry at pos in listAppsMain and shows it. pos must be a
	 * valid index, or the first get throws IndexOutOfBoundsException. Every button handler runs
	 * its action and then cancels the dialog.
	 */
	void showDialogCardExpanded(int pos) {

		final Dialog dialog = new Dialog(this, R.style.PauseDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_popup);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));

		// Casts assume custom_popup holds views of these types with these ids. A missing id gives
		// null and fails at the first use.
		ScrollView scrollLayout = (ScrollView) dialog.findViewById(R.id.scroll_app_popup_details);
		LinearLayout mainLayout = (LinearLayout) dialog.findViewById(R.id.linearMain_app_popup_details);
		LinearLayout xMainLayout = (LinearLayout) dialog.findViewById(R.id.linearXMain_app_popup_details);

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The theme is read fresh on every open and also stored back into the static myStyle,
		// which serves as the default when no preference is saved. A value other than 0 or 1 keeps
		// the backgrounds from custom_popup.
		myStyle = sharedPreferences.getInt("theme_index", myStyle);
		switch (myStyle) {
			case 0:
				scrollLayout.setBackgroundResource(R.drawable.bg_card_daily);
				mainLayout.setBackgroundResource(R.drawable.layout_version_day);
				xMainLayout.setBackgroundResource(R.drawable.layout_version_day);
				break;
			case 1:
				scrollLayout.setBackgroundResource(R.drawable.bg_card_dark);
				mainLayout.setBackgroundResource(R.drawable.layout_version_dark);
				xMainLayout.setBackgroundResource(R.drawable.layout_version_dark);
				break;
		}


		ImageView imgicon			 = (ImageView) dialog.findViewById(R.id.img_icon_app_popup_details);
		TextView name_App			 = (TextView) dialog.findViewById(R.id.txt_name_app_popup_details);

		TextView versino_name_app    = (TextView) dialog.findViewById(R.id.txt_version_name_app_popup_details);
		TextView kind_App		 	= (TextView) dialog.findViewById(R.id.kind_app_popup_details);
		TextView version_code_app    = (TextView) dialog.findViewById(R.id.txt_version_code_app_popup_details);
		TextView size_app       	 = (TextView) dialog.findViewById(R.id.txt_size_app_popup_details);
		TextView size_app_data  	 = (TextView) dialog.findViewById(R.id.txt_size_data_app_popup_details);
		TextView size_app_obb      	 = (TextView) dialog.findViewById(R.id.txt_size_obb_app_popup_details);
		TextView total_size_app   	 = (TextView)  dialog.findViewById(R.id.txt_total_size_data_app_popup_details);
		TextView tital_copy_txt	  	 = (TextView) dialog.findViewById(R.id.txt_tital_copy_data_app_popup_details);
		TextView number_copy_app     = (TextView) dialog.findViewById(R.id.txt_copy_same_data_app_popup_details);
		TextView number_different_copy_App  = (TextView)  dialog.findViewById(R.id.txt_copy_different_data_app_popup_details);
		TextView tital_appOnSd_txt 	 = (TextView) dialog.findViewById(R.id.txt_tital_onsd_data_app_popup_details);
		TextView number_appOnSd_app  = (TextView) dialog.findViewById(R.id.txt_onsd_same_data_app_popup_details);
		TextView number_different_appOnSd_App = (TextView)  dialog.findViewById(R.id.txt_onsd_different_data_app_popup_details);
		TextView total_copy_app	     = (TextView)  dialog.findViewById(R.id.txt_copy_total_data_app_popup_details);
		TextView tital_path_txt 	 = (TextView) dialog.findViewById(R.id.txt_title_location_data_app_popup_details);
		TextView path_txt 	 		 = (TextView) dialog.findViewById(R.id.txt_location_data_app_popup_details);
		TextView package_app         = (TextView) dialog.findViewById(R.id.txt_package_app_popup_details);
		TextView path_Dir_source_app = (TextView) dialog.findViewById(R.id.txt_path_source_app_popup_details);
		TextView path_data_app     	 = (TextView) dialog.findViewById(R.id.txt_path_data_app_popup_details);
		TextView targetSdkVersion    = (TextView) dialog.findViewById(R.id.txt_target_sdk_version_app_popup_details);
		TextView minSdkVersion    	 = (TextView) dialog.findViewById(R.id.txt_min_sdk_version_app_popup_details);
		TextView targetSdkVersion_android      = (TextView) dialog.findViewById(R.id.txt_target_sdk_version_android_app_popup_details);
		TextView minSdkVersion_android       = (TextView) dialog.findViewById(R.id.txt_min_sdk_version_android_app_popup_details);
		TextView firstInstallTime 	 = (TextView) dialog.findViewById(R.id.txt_firstinstalltime_app_popup_details);
		TextView lastUpdateTime 	 = (TextView) dialog.findViewById(R.id.txt_lastupdatetime_app_popup_details);
		TextView permission_app    	 = (TextView) dialog.findViewById(R.id.txt_requestedPermissions_app_popup_details);
		TextView activities_App	 	 = (TextView) dialog.findViewById(R.id.txt_activities_app_popup_details);
		TextView services_App   	 = (TextView) dialog.findViewById(R.id.txt_services_app_popup_details);
		TextView receivers_App    	 = (TextView) dialog.findViewById(R.id.txt_receivers_app_popup_details);
		TextView providers_App       = (TextView) dialog.findViewById(R.id.txt_providers_app_popup_details);
		TextView features_App   	 = (TextView) dialog.findViewById(R.id.txt_features_app_popup_details);
		ImageButton huaweiPlay 		 = (ImageButton) dialog.findViewById(R.id.imageBut_huawei);
		ImageButton PlayStore		 = (ImageButton) dialog.findViewById(R.id.imageBut_goog);
		ImageButton more 	  		 = (ImageButton) dialog.findViewById(R.id.imageBut_unistall);
		btn_Open 					 = (Button) dialog.findViewById(R.id.btn_open);
		btn_Share 					 = (Button) dialog.findViewById(R.id.btn_share);
		btn_Copy					 = (Button) dialog.findViewById(R.id.btn_copy);


		imgicon.setImageDrawable(listAppsMain.get(pos).getIcon_App());

		name_App.setText(listAppsMain.get(pos).getName_App());

		// Only flags 0 and 1 set the kind label; other values, such as 3 or 4, leave whatever text
		// the layout holds.
		if (listAppsMain.get(pos).getFlags() == 0 ) {
			kind_App.setText( "(" + getString(R.string.installs_Apps) + ")");
		}
		if (listAppsMain.get(pos).getFlags() == 1) {
			kind_App.setText( "(" + getString(R.string.system_Apps) + ")");
		}

		versino_name_app.setText(getResources().getString(R.string.show_version_name)+"\n" + listAppsMain.get(pos).getVersionName_App());
		version_code_app.setText(getResources().getString(R.string.show_version_code)+"\n" + listAppsMain.get(pos).getVersionCode_App());

		size_app.setText(getResources().getString(R.string.show_size_app)+"\n" + getHumanReadableSize( listAppsMain.get(pos).getSize_App() ));
		size_app_data.setText(getResources().getString(R.string.show_size_data)+"\n" + getHumanReadableSize(listAppsMain.get(pos).getSize_data_App()));
		size_app_obb.setText(getResources().getString(R.string.show_size_obb)+"\n" + getHumanReadableSize(listAppsMain.get(pos).getSize_obb_App()));
		// Sums three sizes before formatting, so the total is computed once rather than by adding
		// formatted strings. For example 5000000 + 1000000 + 0 passes 6000000 to
		// getHumanReadableSize.
		Long total = 	listAppsMain.get(pos).getSize_App()+listAppsMain.get(pos).getSize_data_App() +listAppsMain.get(pos).getSize_obb_App() ;

		String Total_app_Size= getHumanReadableSize( total );
		total_size_app.setText(getResources().getString(R.string.show_total_size_app)+"\n" +Total_app_Size);

		// Three modes come from the static flags: neither set lists installed apps,
		// getApkInCopyFolder lists copied APKs and getApkOnSd lists APKs found on storage. If both
		// were set, both blocks below would run and the SD block would overwrite the shared count
		// views.
		if(!getApkInCopyFolder && !getApkOnSd)
		{
			tital_path_txt.setVisibility(View.GONE);
			path_txt.setVisibility(View.GONE);


			if( listAppsMain.get(pos).isState_copy_App() ){ //same

				tital_copy_txt.setText(getResources().getString(R.string.tital_copies_fab));
				number_copy_app.setVisibility(View.VISIBLE);
				number_different_copy_App.setVisibility(View.VISIBLE);
				number_copy_app.setText(getResources().getString(R.string.same_it)+" = " + listAppsMain.get(pos).getNumberCopies_same_App());
				number_different_copy_App.setText(getResources().getString(R.string.different_it)+" = " + listAppsMain.get(pos).getNumberCopies_different_App());

			}else
			{
				tital_copy_txt.setText(getResources().getString(R.string.tital_copies_fab));
				number_copy_app.setVisibility(View.VISIBLE);
				number_different_copy_App.setVisibility(View.VISIBLE);
				number_copy_app.setText(getResources().getString(R.string.same_it)+" = " + listAppsMain.get(pos).getNumberCopies_same_App());
				number_different_copy_App.setText(getResources().getString(R.string.different_it)+" = " + listAppsMain.get(pos).getNumberCopies_different_App());
			}

			if( listAppsMain.get(pos).isOnSdcard_App() ){//same

				tital_appOnSd_txt.setText(getResources().getString(R.string.tital_onsd_fab));
				number_copy_app.setVisibility(View.VISIBLE);
				number_different_copy_App.setVisibility(View.VISIBLE);
				number_appOnSd_app.setText(getResources().getString(R.string.same_it)+" = " + listAppsMain.get(pos).getNumberOnsd_same_App() );
				number_different_appOnSd_App.setText(getResources().getString(R.string.different_it)+" = " + listAppsMain.get(pos).getNumberOnsd_different_App() );
			}else
			{
				tital_appOnSd_txt.setText(getResources().getString(R.string.tital_onsd_fab));
				number_copy_app.setVisibility(View.VISIBLE);
				number_different_copy_App.setVisibility(View.VISIBLE);
				number_appOnSd_app.setText(getResources().getString(R.string.same_it)+" = " + listAppsMain.get(pos).getNumberOnsd_same_App() );
				number_different_appOnSd_App.setText(getResources().getString(R.string.different_it)+" = " + listAppsMain.get(pos).getNumberOnsd_different_App() );
			}
		}

		if (getApkInCopyFolder)
		{
			tital_path_txt.setVisibility(View.GONE);
			path_txt.setVisibility(View.GONE);

			tital_copy_txt.setText(getResources().getString(R.string.tital_copies_fab));

			// These three tests do not cover every case. If isInCopyFolder_App is false, or the
			// copy state is true while isMthabbt_App is false, no branch runs and the two copy
			// views keep their layout defaults.
			if( listAppsMain.get(pos).isInCopyFolder_App() && listAppsMain.get(pos).isState_copy_App() && listAppsMain.get(pos).isMthabbt_App())
			{ //same

				number_copy_app.setVisibility(View.VISIBLE);
				number_copy_app.setBackgroundResource(R.drawable.bg_copy_same_ok);
				number_copy_app.setText(getResources().getString(R.string.same_install));
				number_different_copy_App.setVisibility(View.GONE);
			}
			if(  listAppsMain.get(pos).isInCopyFolder_App() && !listAppsMain.get(pos).isState_copy_App() && listAppsMain.get(pos).isMthabbt_App())
			{ //different
				number_copy_app.setVisibility(View.GONE);
				number_different_copy_App.setVisibility(View.VISIBLE);
				number_different_copy_App.setBackgroundResource(R.drawable.bg_copy_different_ok);
				number_different_copy_App.setText(getResources().getString(R.string.different_install));
			}

			if( listAppsMain.get(pos).isInCopyFolder_App() && !listAppsMain.get(pos).isState_copy_App() && !listAppsMain.get(pos).isMthabbt_App())
			{ //not OK
				number_copy_app.setVisibility(View.VISIBLE);
				number_copy_app.setBackgroundResource(R.drawable.bg_copy_same_never);
				number_copy_app.setText(getResources().getString(R.string.not_install));
				number_different_copy_App.setVisibility(View.GONE);

			}


			// In copy folder mode the SD counts are always shown, each with the "ok" background.
			tital_appOnSd_txt.setText(getResources().getString(R.string.tital_onsd_fab));
			number_appOnSd_app.setVisibility(View.VISIBLE);
			number_appOnSd_app.setBackgroundResource(R.drawable.bg_onsd_same_ok);
			number_appOnSd_app.setText(getResources().getString(R.string.same_onsd)+" = "+listAppsMain.get(pos).getNumberOnsd_same_App() );
			number_different_appOnSd_App.setVisibility(View.VISIBLE);
			number_different_appOnSd_App.setBackgroundResource(R.drawable.bg_onsd_different_ok);
			number_different_appOnSd_App.setText(getResources().getString(R.string.different_onsd)+" = "+ listAppsMain.get(pos).getNumberOnsd_different_App() );
		}

		if( getApkOnSd)
		{
			tital_path_txt.setVisibility(View.VISIBLE);
			path_txt.setVisibility(View.VISIBLE);
			// Strips the external storage root plus "/" so the path is relative to it. For example
			// "/storage/emulated/0/Download/apps/x.apk" becomes "Download/apps/x.apk", the last
			// split item "x.apk" is the file name, pathNameDir is "Download/apps/" and
			// "Download/apps" is shown. String.replace removes every match of its argument, not
			// only a leading or trailing one.
			String pathRmve = listAppsMain.get(pos).getPath_sourceDir_App().replace(Environment.getExternalStorageDirectory().getAbsolutePath() + "/", "");
			String[] pathafterbarItem = pathRmve.split("/");
			String pathfileName = pathafterbarItem[pathafterbarItem.length - 1];
			String pathNameDir = pathRmve.replace(pathfileName, "");
			// A file directly in the storage root has no folder part
			int lastSlash = pathNameDir.lastIndexOf("/");
			// At the root, "x.apk" leaves pathNameDir empty, lastIndexOf returns -1 and the text
			// is set to the empty string.
			path_txt.setText(lastSlash >= 0 ? pathNameDir.substring(0, lastSlash) : pathNameDir);


			tital_appOnSd_txt.setText(getResources().getString(R.string.tital_onsd_fab));

			// Same three-way split as the copy folder block. An entry off the SD card, or one with
			// a true copy state and false isMthabbt_App, leaves both SD views as the layout set
			// them.
			if( listAppsMain.get(pos).isOnSdcard_App() && listAppsMain.get(pos).isState_copy_App() && listAppsMain.get(pos).isMthabbt_App())
			{ //same
				number_appOnSd_app.setVisibility(View.VISIBLE);
				number_appOnSd_app.setBackgroundResource(R.drawable.bg_onsd_same_ok);
				number_appOnSd_app.setText(getResources().getString(R.string.same_install));
				number_different_appOnSd_App.setVisibility(View.GONE);
				}

			if( listAppsMain.get(pos).isOnSdcard_App() && !listAppsMain.get(pos).isState_copy_App() && listAppsMain.get(pos).isMthabbt_App())
			{ //different

				number_appOnSd_app.setVisibility(View.GONE);
				number_different_appOnSd_App.setVisibility(View.VISIBLE);
				number_different_appOnSd_App.setBackgroundResource(R.drawable.bg_onsd_different_ok);
				number_different_appOnSd_App.setText(getResources().getString(R.string.different_install));
			}

			if( listAppsMain.get(pos).isOnSdcard_App() && !listAppsMain.get(pos).isState_copy_App() && !listAppsMain.get(pos).isMthabbt_App())
			{ //not OK
				number_appOnSd_app.setVisibility(View.VISIBLE);
				number_appOnSd_app.setBackgroundResource(R.drawable.bg_onsd_same_never);
				number_appOnSd_app.setText(getResources().getString(R.string.not_install));
				number_different_appOnSd_App.setVisibility(View.GONE);

			}


			// In SD mode the copy counts are always shown, each with the "ok" background.
			tital_copy_txt.setText(getResources().getString(R.string.tital_copies_fab));
			number_copy_app.setVisibility(View.VISIBLE);
			number_copy_app.setBackgroundResource(R.drawable.bg_copy_same_ok);
			number_copy_app.setText(getResources().getString(R.string.same_copy)+" = " +listAppsMain.get(pos).getNumberCopies_same_App());
			number_different_copy_App.setVisibility(View.VISIBLE);
			number_different_copy_App.setBackgroundResource(R.drawable.bg_copy_different_ok);
			number_different_copy_App.setText(getResources().getString(R.string.different_copy)+" = " + listAppsMain.get(pos).getNumberCopies_different_App());

		}//end Apps On SD Card

		// Counts from both locations are added whatever the mode, so the total can include numbers
		// not shown above. For example same 2, different 1, on SD 0 and 3 gives 6.
		int total_copy= 		listAppsMain.get(pos).getNumberCopies_same_App() +
				listAppsMain.get(pos).getNumberCopies_different_App() +
				listAppsMain.get(pos).getNumberOnsd_same_App()+
				listAppsMain.get(pos).getNumberOnsd_different_App();



		total_copy_app.setText(getResources().getString(R.string.total)+" = " +total_copy );

		package_app.setText(getResources().getString(R.string.show_package)+"\n" + listAppsMain.get(pos).getPackage_App());
		path_Dir_source_app.setText(getResources().getString(R.string.show_path_source)+"\n" +  listAppsMain.get(pos).getPath_sourceDir_App());

		// Flag 3 shows the appsonsd text instead of a data directory path.
		if (listAppsMain.get(pos).getFlags() ==3){
			path_data_app.setText(getResources().getString(R.string.show_path_data)+"\n" + getResources().getString(R.string.appsonsd));
		}else {
			path_data_app.setText(getResources().getString(R.string.show_path_data) + "\n" + listAppsMain.get(pos).getPath_dataDir_App());
		}
		int targetSdkVersionXApp = listAppsMain.get(pos).getTargetSdkVersion_App();
		int minSdkVersionXApp = listAppsMain.get(pos).getMinSdkVersion_App();

		// Only target and min levels from 7 to 33 get a named release, and the guard tests the
		// target alone. So the min label is mapped only when the target is above 6, and levels 6
		// or below leave both labels at their layout text. For example, target 30 and min 21 show
		// android11_0_r and android5_0_lollipop.
		if( targetSdkVersionXApp > 6 )
		{
			if (targetSdkVersionXApp== 7) {targetSdkVersion_android.setText(getResources().getString(R.string.android2_1_eclair));
			}
			if (minSdkVersionXApp== 7) {minSdkVersion_android.setText(getResources().getString(R.string.android2_1_eclair));
			}

			if (targetSdkVersionXApp== 8) {targetSdkVersion_android.setText(getResources().getString(R.string.android2_2_froyo));
			}
			if (minSdkVersionXApp== 8) {minSdkVersion_android.setText(getResources().getString(R.string.android2_2_froyo));
			}

			if (targetSdkVersionXApp== 9) {targetSdkVersion_android.setText(getResources().getString(R.string.android2_3_gingerbread));
			}
			if (minSdkVersionXApp== 9) {minSdkVersion_android.setText(getResources().getString(R.string.android2_3_gingerbread));
			}

			if (targetSdkVersionXApp== 10) {targetSdkVersion_android.setText(getResources().getString(R.string.android2_3_3_gingerbread));
			}
			if (minSdkVersionXApp== 10) {minSdkVersion_android.setText(getResources().getString(R.string.android2_3_3_gingerbread));
			}

			if (targetSdkVersionXApp== 11) {targetSdkVersion_android.setText(getResources().getString(R.string.android3_0_honeycomb));
			}
			if (minSdkVersionXApp== 11) {minSdkVersion_android.setText(getResources().getString(R.string.android3_0_honeycomb));
			}

			if (targetSdkVersionXApp== 12) {targetSdkVersion_android.setText(getResources().getString(R.string.android3_1_honeycomb));
			}
			if (minSdkVersionXApp== 12) {minSdkVersion_android.setText(getResources().getString(R.string.android3_1_honeycomb));
			}

			if (targetSdkVersionXApp== 13) {targetSdkVersion_android.setText(getResources().getString(R.string.android3_2_honeycomb));
			}
			if (minSdkVersionXApp== 13) {minSdkVersion_android.setText(getResources().getString(R.string.android3_2_honeycomb));
			}

			if (targetSdkVersionXApp== 14) {targetSdkVersion_android.setText(getResources().getString(R.string.android4_0_icecreamsandwich));
			}
			if (minSdkVersionXApp== 14) {minSdkVersion_android.setText(getResources().getString(R.string.android4_0_icecreamsandwich));
			}

			if (targetSdkVersionXApp== 15) {targetSdkVersion_android.setText(getResources().getString(R.string.android4_0_3_icecreamsandwich));
			}
			if (minSdkVersionXApp== 15) {minSdkVersion_android.setText(getResources().getString(R.string.android4_0_3_icecreamsandwich));
			}

			if (targetSdkVersionXApp== 16) {targetSdkVersion_android.setText(getResources().getString(R.string.android4_1_jellybean));
			}
			if (minSdkVersionXApp== 16) {minSdkVersion_android.setText(getResources().getString(R.string.android4_1_jellybean));
			}

			if (targetSdkVersionXApp== 17) {targetSdkVersion_android.setText(getResources().getString(R.string.android4_2_jellybean));
			}
			if (minSdkVersionXApp== 17) {minSdkVersion_android.setText(getResources().getString(R.string.android4_2_jellybean));
			}

			if (targetSdkVersionXApp== 18) {targetSdkVersion_android.setText(getResources().getString(R.string.android4_3_jellybean));
			}
			if (minSdkVersionXApp== 18) {minSdkVersion_android.setText(getResources().getString(R.string.android4_3_jellybean));
			}

			if (targetSdkVersionXApp== 19) {targetSdkVersion_android.setText(getResources().getString(R.string.android4_4_kitkat));
			}
			if (minSdkVersionXApp== 19) {minSdkVersion_android.setText(getResources().getString(R.string.android4_4_kitkat));
			}

			if (targetSdkVersionXApp== 20) {targetSdkVersion_android.setText(getResources().getString(R.string.android4_4w_kitkatwear));
			}
			if (minSdkVersionXApp== 20) {minSdkVersion_android.setText(getResources().getString(R.string.android4_4w_kitkatwear));
			}

			if (targetSdkVersionXApp== 21) {targetSdkVersion_android.setText(getResources().getString(R.string.android5_0_lollipop));
			}
			if (minSdkVersionXApp== 21) {minSdkVersion_android.setText(getResources().getString(R.string.android5_0_lollipop));
			}

			if (targetSdkVersionXApp== 22) {targetSdkVersion_android.setText(getResources().getString(R.string.android5_1_lollipop));
			}
			if (minSdkVersionXApp== 22) {minSdkVersion_android.setText(getResources().getString(R.string.android5_1_lollipop));
			}

			if (targetSdkVersionXApp== 23) {targetSdkVersion_android.setText(getResources().getString(R.string.android6_0_Marshmallow));
			}
			if (minSdkVersionXApp== 23) {minSdkVersion_android.setText(getResources().getString(R.string.android6_0_Marshmallow));
			}

			if (targetSdkVersionXApp== 24) {targetSdkVersion_android.setText(getResources().getString(R.string.android7_0_nougat));
			}
			if (minSdkVersionXApp== 24) {minSdkVersion_android.setText(getResources().getString(R.string.android7_0_nougat));
			}

			if (targetSdkVersionXApp== 25) {targetSdkVersion_android.setText(getResources().getString(R.string.android7_1_1_nougat));
			}
			if (minSdkVersionXApp== 25) {minSdkVersion_android.setText(getResources().getString(R.string.android7_1_1_nougat));
			}

			if (targetSdkVersionXApp== 26) {targetSdkVersion_android.setText(getResources().getString(R.string.android8_0_oreo));
			}
			if (minSdkVersionXApp== 26) {minSdkVersion_android.setText(getResources().getString(R.string.android8_0_oreo));
			}

			if (targetSdkVersionXApp== 27) {targetSdkVersion_android.setText(getResources().getString(R.string.android8_1_oreo));
			}
			if (minSdkVersionXApp== 27) {minSdkVersion_android.setText(getResources().getString(R.string.android8_1_oreo));
			}

			if (targetSdkVersionXApp== 28) {targetSdkVersion_android.setText(getResources().getString(R.string.android9_0_pie));
			}
			if (minSdkVersionXApp== 28) {minSdkVersion_android.setText(getResources().getString(R.string.android9_0_pie));
			}

			if (targetSdkVersionXApp== 29) {targetSdkVersion_android.setText(getResources().getString(R.string.android10_0_q));
			}
			if (minSdkVersionXApp== 29) {minSdkVersion_android.setText(getResources().getString(R.string.android10_0_q));
			}

			if (targetSdkVersionXApp== 30) {targetSdkVersion_android.setText(getResources().getString(R.string.android11_0_r));
			}
			if (minSdkVersionXApp== 30) {minSdkVersion_android.setText(getResources().getString(R.string.android11_0_r));
			}

			if (targetSdkVersionXApp== 31) {targetSdkVersion_android.setText(getResources().getString(R.string.android12_0_s));
			}
			if (minSdkVersionXApp== 31) {minSdkVersion_android.setText(getResources().getString(R.string.android12_0_s));
			}

			if (targetSdkVersionXApp== 32) {targetSdkVersion_android.setText(getResources().getString(R.string.android12_l_sv2));
			}
			if (minSdkVersionXApp== 32) {minSdkVersion_android.setText(getResources().getString(R.string.android12_l_sv2));
			}

			if (targetSdkVersionXApp== 33) {targetSdkVersion_android.setText(getResources().getString(R.string.android13_0_tiramisu));
			}
			if (minSdkVersionXApp== 33) {minSdkVersion_android.setText(getResources().getString(R.string.android13_0_tiramisu));
			}

		}
		// Levels above 33 are handled outside the guard, so they get modren_app even when the
		// other level is low.
		if( targetSdkVersionXApp > 33 ){targetSdkVersion_android.setText(getResources().getString(R.string.modren_app)); }
		if( minSdkVersionXApp > 33 ){minSdkVersion_android.setText(getResources().getString(R.string.modren_app)); }

		// The raw API numbers are shown as well as the release names above.
		targetSdkVersion.setText(getResources().getString(R.string.show_target)+"\n" + String.valueOf(listAppsMain.get(pos).getTargetSdkVersion_App()));
		minSdkVersion.setText( getResources().getString(R.string.show_min)+"\n" + String.valueOf(listAppsMain.get(pos).getMinSdkVersion_App()));

     	// Uses the default locale and time zone, with year-month-day then a 24-hour time. The
     	// install times are epoch milliseconds, so 0 prints the epoch in the local zone.
     	DateFormat formatTime = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
		String firstInstallTimeApp = formatTime.format(new Date( listAppsMain.get(pos).getFirstInstallTime_App()));
		firstInstallTime.setText(getResources().getString(R.string.firstinstalltime)+"\n" + firstInstallTimeApp);

		String lastUpdateTimeApp = formatTime.format(new Date( listAppsMain.get(pos).getLastUpdateTime_App()));
		lastUpdateTime.setText(getResources().getString(R.string.lastupdatetime)+"\n" + lastUpdateTimeApp);

		// Lets the permission list scroll inside its own bounds, because it sits inside the outer
		// ScrollView.
		permission_app.setMovementMethod(new ScrollingMovementMethod());
		permission_app.setText(" " + listAppsMain.get(pos).getPermission_App());

		activities_App.setText(listAppsMain.get(pos).getActivities_App());
		services_App.setText(listAppsMain.get(pos).getServices_App());
		receivers_App .setText(listAppsMain.get(pos).getReceivers_App());
		providers_App.setText(listAppsMain.get(pos).getProviders_App());

		features_App.setText(listAppsMain.get(pos).getFeatures_App() );

		// Listeners capture this reference and pos, so each handler acts on the entry the dialog
		// was opened for.
		final Dialog popupDialog = dialog;
		PlayStore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onGooglePlay(pos);
				popupDialog.cancel();
			}
		});

		huaweiPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onHuaweiAppGallery(pos);
				popupDialog.cancel();
			}
		});
		// Flags 3 and 4 mark entries that are APK files rather than installed apps. For these,
		// Open installs the file and the copy and more buttons depend on the active mode. For any
		// other flag value, the dialog offers open, copy, and other info.
		if (listAppsMain.get(pos).getFlags() == 3 || listAppsMain.get(pos).getFlags() == 4) {
			btn_Open.setText(getString(R.string.btn_install));
			btn_Open.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					installCopy(pos);
					popupDialog.cancel();
				}
			});

			// In neither mode does btn_Copy get a listener here, so it keeps its layout visibility
			// and does nothing when tapped.
			if( getApkInCopyFolder ) {
				btn_Copy.setVisibility(View.GONE);

			}

			if( getApkOnSd) {
				btn_Copy.setVisibility(View.VISIBLE);
				btn_Copy.setText(getString(R.string.btn_Move));

				btn_Copy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						askToMove(pos);
						popupDialog.cancel();
					}
				});

			}

			more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Both checks run in turn, so with both flags set both delete prompts are
					// requested before the dialog closes.
					if( getApkInCopyFolder ) {
						askToDeleteCopy(pos);
					}

					if( getApkOnSd) {
						askToDeleteOnSd(pos);
					}
					popupDialog.cancel();
				}
			});

		} else {
			btn_Open.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					openApk(pos);
					popupDialog.cancel();
				}
			});

			btn_Copy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The copy runs before reportCopy, so the report follows the copy attempt.
					copyApk(pos);
					reportCopy(pos);
					popupDialog.cancel();
				}
			});

			more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					otherInfo(pos);
					popupDialog.cancel();
				}
			});
		}





		btn_Share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareApk(pos);
				popupDialog.cancel();
			}
		});

		popupDialog.show();
	}




}
