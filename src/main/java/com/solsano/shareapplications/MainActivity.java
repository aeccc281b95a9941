package com.solsano.shareapplications;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.format.Formatter;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.text.Collator;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Main Activity of Share applications: the main screen. It lists apps in a RecyclerView over
 * listAppsMain from one of five sources: user, system or all installed apps (numKindApp 0 to 2),
 * the copy folder (3) or APK files found on shared storage (4), chosen by numKindApp and the two
 * static APK flags and stored under the filter_index preference. Each entry carries its sizes,
 * versions, components and matching copy or SD entries; "sort_index" and "grid_index" pick the
 * order and the layout.
 *
 * It picks one of three layouts and one of two colour styles from saved preferences, wires the
 * filter, search and multi-select controls, and then calls startApp. appAdapter is built on
 * listAppsMain at field initialisation; the activity supplies the search filter through Filterable
 * and is passed to the adapter as its item-click callback. It builds the per-app action menus, the
 * sort, filter and main menus, and copies, shares or installs APK files by position in the list.
 */
// تمثل الكلاس المكلف بأدارة واجهة تطبيقي
@SuppressLint("SetTextI18n")
public class MainActivity extends AppCompatActivity implements Filterable, RecyclerViewOnItemClick {

    private static final String TAG = "PERMISSION_TAG";

    RecyclerView recyclerView;

    /**
     * These static paths are built once, when the class loads, from the primary external storage
     * root. pathSizeData and pathSizeObb end with a slash, so a child name can be appended
     * directly.
     */
    public static String pathOnSD = Environment.getExternalStorageDirectory().getAbsolutePath();


    /**
     * These are built once when the class loads, and the package name is appended to them
     * directly, so they must end in a slash.
     */
    public static String pathSizeData = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/";
    public static String pathSizeObb = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/Android/obb/";

    /**
     * Static, so every instance shares one value. An empty string means no copy folder is set.
     * onCreate also resets it to empty when the saved folder no longer exists on disk.
     */
    public static String pathFolderCopy;

    /**
     * Must match the check in onRequestPermissionsResult, or grants are ignored.
     */
    private static final int STORAGE_PERMISSION_CODE = 100;
    /**
     * These are static, so the chosen source outlasts a single activity instance within the
     * process.
     */
    protected static boolean getApkOnSd = false;
    protected static boolean getApkInCopyFolder = false;

    /**
     * This is the fallback for filter_index when the preference is unset; 0 selects launchable
     * user apps.
     */
    protected static int numKindApp = 0;
    protected static final int num_SortSize = 1;
    /**
     * This holds the last grid_index applied in fill_DataOrig, from 0 to 3. It is static, so it is
     * shared by all instances.
     */
    protected static int num_Grid = 0;
    /**
     * Theme index: 0 is day and 1 is dark, matching the order of the items in myStyle().
     */
    protected static int myStyle = 0;
    /**
     * Collator gives a locale-aware order by the default locale at class load, so accents and case
     * sort as users expect rather than by raw char code.
     */
    private static final Comparator<App> sDisplayNameAssendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(App o1, App o2) {
            return collator.compare(o1.getName_App(), o2.getName_App());
        }
    };

    private static final Comparator<App> sDisplayNameDessendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(App app, App app1) {
            // The arguments are swapped so the same Collator yields reverse name order.
            return collator.compare(app1.getName_App(), app.getName_App());
        }
    };

    private static final Comparator<App> sDisplaySizeAssendingComparator = new Comparator<App>() {
        @Override
        public int compare(App app, App app1) {
            // Returns only -1, 0 or 1. Collections.sort is stable, so apps of equal size keep
            // their prior relative order.
            if (app.getTotal_size_App() == app1.getTotal_size_App()) {
                return 0;
            }
            return app.getTotal_size_App() > app1.getTotal_size_App() ? 1 : -1;
        }
    };

    private static final Comparator<App> sDisplaySizeDessendingComparator = new Comparator<App>() {
        @Override
        public int compare(App app, App app1) {
            if (app.getTotal_size_App() == app1.getTotal_size_App()) {
                return 0;
            }
            // The sign is flipped relative to the ascending size comparator, so larger sizes come
            // first.
            return app.getTotal_size_App() < app1.getTotal_size_App() ? 1 : -1;
        }
    };

    private static final Comparator<App> sDisplayFirstInstallTimeAssendingComparator = new Comparator<App>() {
        @Override
        public int compare(App app, App app1) {
            if (app.getFirstInstallTime_App() == app1.getFirstInstallTime_App()) {
                return 0;
            }
            return app.getFirstInstallTime_App() > app1.getFirstInstallTime_App() ? 1 : -1;
        }
    };


    /**
     * Orders apps by first install time, newest first: o1 older than o2 returns 1, so o1 goes
     * after o2. With times 100 and 200, the app at 200 comes first. Equal times return 0.
     */
    private static final Comparator<App> sDisplayFirstInstallTimeDessendingComparator = new Comparator<App>() {
        @Override
        public int compare(App o1, App o2) {
            if (o1.getFirstInstallTime_App() < o2.getFirstInstallTime_App()) {
                return 1;
            }
            return (o1.getFirstInstallTime_App() > o2.getFirstInstallTime_App()) ? -1 : 0;
        }
    };

    private static final Comparator<App> sDisplayCopyAssendingComparator = new Comparator<App>() {
        @Override
        public int compare(App app, App app1) {
            if (app.getNumComparator_App() == app1.getNumComparator_App()) {
                return 0;
            }
            // Despite the name, this orders larger getNumComparator_App values first: 5 vs 2
            // returns -1, so 5 sorts before 2.
            return app.getNumComparator_App() < app1.getNumComparator_App() ? 1 : -1;
        }
    };

    private static final Comparator<App> sDisplayCopyDessendingComparator = new Comparator<App>() {
        @Override
        public int compare(App app, App app1) {
            if (app.getNumComparator_App() == app1.getNumComparator_App()) {
                return 0;
            }
            // This orders smaller getNumComparator_App values first, the reverse of the comparator
            // above.
            return app.getNumComparator_App() > app1.getNumComparator_App() ? 1 : -1;
        }
    };

    private static final Comparator<App> sDisplayCopyAssendingComparatorNoTies = new Comparator<App>() {
        @Override
        public int compare(App appNumCopy, App bppNumCopy) {

            // Same order as sDisplayCopyAssendingComparator: the higher getNumComparator_App value
            // goes first.
            return (appNumCopy.getNumComparator_App() < bppNumCopy.getNumComparator_App()) ? 1:-1;

        }



    };

    Animation animFabOpen;
    Animation animFabClose;
    Animation animRotateForward;
    Animation animRotateBackward;
    /**
     * Only the floating-button toggle in the right-side layout (shape_index 0) flips this.
     * Select-all does nothing while it is true.
     */
    boolean isOpenFab=false;


    LinearLayout layoutMultiple;

    LinearLayout linearMemory;
    TextView tvNumItemSelected;
    TextView txtFreememory,txtUsedmemory,txtTotalmemory;
    TextView textProgress;
    TextView textProgress2;
    TextView txtTital;
    Button btnMultipleShare,btnMultipleCopy,btnMultipleMove,btnMultipleDelete,btnSelec_All,btnUnselection;
    RelativeLayout rel_progress;

    RelativeLayout layout;

    ProgressBar progressBar;

    ArrayList<String> progress_names_apps = new ArrayList<>();

	/**
	 * Reassigned each time a popup is built, so these always point at the buttons of the most
	 * recently opened dialog.
	 */
	Button btn_Open,btn_Share,btn_Copy;

    HorizontalScrollView horizontalScrollView;

    LinearLayout lin_btn_Nav;

    SearchView searchView_new;

    public int id = 0;

    //////////////////////////////////////
    int num_defaultShared = 0;

    /**
     * Defaults used when preferences hold no sort_index or grid_index: 0 means name ascending and
     * a 2-column grid.
     */
    int numSort = 0;
    /**
     * Stays false when no folder is saved, because onCreate only assigns it when "folder_copy" is
     * non-empty.
     */
    public boolean isfolderBackup;

    ScrollView scrollView_buttons;

    /**
     * Every position passed to dialogBuilder, detailsActivity, copyApk, shareApk and the other
     * per-app helpers indexes this list, so it must not change between showing a menu and handling
     * its click.
     */
    List<App> listAppsMain = new ArrayList<>();

    AppAdapter appAdapter2 ;
    /**
     * Built while fields initialise, before onCreate runs. The activity is passed both as the
     * context and as the click callback.
     */
    AppAdapter appAdapter = new AppAdapter(this, listAppsMain, this);
    int myFlags = 0;

    /**
     * This is the fallback for grid_index when the preference is unset.
     */
    int numKindShow = 0;
    int time_Toast=Toast.LENGTH_LONG;
    /**
     * Holds the latest search text. It is updated on every keystroke, just before waitHandler
     * runs.
     */
    String mrsool = "";

    int myLocaleLanguage = 0;
    /**
     * Written to "select_index" on each start. The multi-action buttons set it back to false.
     */
    boolean selected = false;
    /**
     * Positions in listAppsMain that are currently selected. Select-all checks contains() before
     * adding, so it never adds a position twice.
     */
    ArrayList<Integer> listMultiplePos = new ArrayList<>();
    /**
     * Gate for the multi-action buttons: each action runs only when this is above 0.
     */
    int counterSelectedItems = 0;
    /**
     * Each entry is a "\n<name>\n<status>\n" line added by copyApk; entries only accumulate here.
     */
    ArrayList<String> appsNamesCopy = new ArrayList<>();

    ArrayList<String> arrayListPathsCopy = new ArrayList<>();
    ArrayList<String> arrayListPathsOnSD = new ArrayList<>();
    ArrayList<String> arrayListPaths_Copy_OnSd = new ArrayList<>();
    /**
     * Each list holds Pairs compared through Pair.equals. fill_Data_OnSd reads first as a package
     * name and second as a version code. second.equals(version_Code) boxes an int, so it matches
     * only an Integer stored there.
     */
    List<Pair> myPairs_Mothabbat = new ArrayList<>();


    /**
     * These hold pairs of package name and version code. The loop compares first against the
     * package name and second against the installed version code.
     */
    List<Pair> myPairs_Copy = new ArrayList<>();
    List<Pair> myPairs_OnSd = new ArrayList<>();
    /**
     * One (packageName, versionCode) pair per path in arrayListPaths_Copy_OnSd, in the same order.
     */
    List <Pair> myPairs_Copy_OnSd = new ArrayList<>();

    List<Pair> myPairs_Multiple_Delete= new ArrayList<>();

    String packageActivityOnTop="";

    int window_hewar =0;

    int selectMultyInCopiesPage=0;

    float xDown=0,yDown=0;

    boolean isUnstall=false;

    int totalItems, currentItems, scrolledOutItems;

    Boolean isScrolling = false;
    ImageButton img_btn_all_apps;
    ImageButton img_btn_system_apps;
    ImageButton img_btn_install_apps;
    ImageButton img_btn_getonsd;
    ImageButton img_btn_copys;
    ImageButton img_btn_menu;
    ImageButton img_btn_searcher;

    ExtendedFloatingActionButton fabMenu;
    ExtendedFloatingActionButton fabUser;
    ExtendedFloatingActionButton fabSystem;
    ExtendedFloatingActionButton fabAll;
    ExtendedFloatingActionButton fabCopies;
    ExtendedFloatingActionButton fabonsd;
    ExtendedFloatingActionButton fabSearch;

    ImageView imgFab;


    private int progressNumber = 0;
    /**
     * This is created while the activity is constructed, so it is bound to the main looper.
     * Runnables posted to it may touch views.
     */
    Handler handler = new Handler();

    /////////////////////////////////////////////////////////

    private final Filter searchFilter = new Filter() {
        // Android runs performFiltering on a worker thread and publishResults on the UI thread, so
        // only publishResults touches the adapter.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<App> filteredList = new ArrayList<>();

            // A null or empty query gives a copy of every item in listAppsMain.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(listAppsMain);
            }

            else {
                // Matching is a case-insensitive substring test on the app name. The query is
                // trimmed, but the names are not.
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (App appItem : listAppsMain) {
                    if (appItem.getName_App().toLowerCase().contains(filterPattern))

                    {

                        filteredList.add(appItem);
                    }
                }

            }

            FilterResults results = new FilterResults();

            results.values = filteredList;
            return results;

        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

            // Results overwrite listAppsMain itself, so each later filter run searches only the
            // list left by the previous one, not the full set.
            listAppsMain.clear();

            listAppsMain.addAll((Collection)filterResults.values);
            // The adapter was built over listAppsMain, so it is told to redraw after the list
            // contents change.
            appAdapter.notifyDataSetChanged();



        }

    };

    ////////////////////////////////////////////////////////

    private ActivityResultLauncher<Intent> storageActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        // Registering in a field initializer keeps the launcher registered before the activity
        // starts, which registerForActivityResult requires. Below Android 11 (R) the result is
        // ignored.
        @Override
        public void onActivityResult(ActivityResult result) {
            // here we will handle the result of our intent


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                //Android is 11 (R) or above
                if (Environment.isExternalStorageManager()) {
                    //Manage External Storage Permission is granted
                    Toast.makeText(MainActivity.this,"Manage External Storage Permission is granted on android >= Api-11",Toast.LENGTH_SHORT).show();

                    // The app starts only once all-files access is confirmed. A denial shows a
                    // toast and stops here.
                    startApp();

                }
                else {
                    //Manage External Storage Permission is denied....
                    Toast.makeText(MainActivity.this,"Manage External Storage Permission is denied on android >= Api-11",Toast.LENGTH_SHORT).show();
                }
            }


        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These three calls come before setContentView. Anything they change on the activity is
        // then in place when the layout is inflated.
        defShared();
        appliedLocaleLanguage();
        appliedTheme();
        // "shape_index" must be 0, 1 or 2. For any other value no content view is set, every
        // findViewById below returns null, and the first setBackgroundResource call throws.
        if(PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("shape_index", 0)==0){
            // Right-side layout. scrollView_buttons is assigned here, and horizontalScrollView
            // stays null, so code that runs in this shape must never touch horizontalScrollView.
            setContentView(R.layout.activity_main_right);
            LinearLayout linMu = findViewById(R.id.layMu);
            linMu.setVisibility(View.GONE);
            scrollView_buttons = findViewById(R.id.scrollView_buttons);
        }else if(PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("shape_index", 0)==1){
            // Top bar layout. horizontalScrollView is assigned, scrollView_buttons stays null, and
            // the floating-button fields stay null too.
            setContentView(R.layout.activity_main_top);
            LinearLayout linMu = findViewById(R.id.layMu);
            linMu.setVisibility(View.VISIBLE);
            horizontalScrollView = findViewById(R.id.horScro);
        }else if(PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("shape_index", 0)==2){
            // Bottom bar layout. The null fields are the same as in the top layout.
            setContentView(R.layout.activity_main_bottom);
            LinearLayout linMu = findViewById(R.id.layMu);
            linMu.setVisibility(View.VISIBLE);
            horizontalScrollView = findViewById(R.id.horScro);
        }

        layout = findViewById(R.id.main_layout);
        linearMemory = findViewById(R.id.linear_Memory);
        layoutMultiple = findViewById(R.id.layMulti);
        btnMultipleShare = findViewById(R.id.btnMultiShare);
        btnMultipleCopy = findViewById(R.id.btnMultiCopy);
        btnMultipleMove = findViewById(R.id.btnMultiMove);
        btnMultipleDelete = findViewById(R.id.btnMultiDelete);
        btnSelec_All = findViewById(R.id.btnSelection_All);
        btnUnselection = findViewById(R.id.btnUnselection);
        tvNumItemSelected = findViewById(R.id.txtMulti);
        searchView_new = findViewById(R.id.search_v_new);

        recyclerView = findViewById(R.id.app_list);
        txtFreememory = findViewById(R.id.text_FreeMemory);
        txtUsedmemory = findViewById(R.id.text_UsedMemory);
        txtTotalmemory = findViewById(R.id.text_TotalMemory);

        img_btn_install_apps = findViewById(R.id.img_btn_installapps);
        img_btn_system_apps = findViewById(R.id.img_btn_systemapps);
        img_btn_all_apps = findViewById(R.id.img_btn_allapps);
        img_btn_copys = findViewById(R.id.img_btn_copys);
        img_btn_getonsd = findViewById(R.id.img_btn_getonsd);
        img_btn_searcher = findViewById(R.id.img_btn_searcher);
        img_btn_menu = findViewById(R.id.img_btn_menu);
        txtTital = findViewById(R.id.text_tital);
        rel_progress = findViewById(R.id.rel_progress);

        progressBar = findViewById(R.id.progressBar_W);
        // The progress bar starts empty on every creation.
        progressBar.setProgress(0);
        textProgress =  findViewById(R.id.text_W);
        textProgress2 = findViewById(R.id.text_W2);

        // The current static value is the default. When "theme_index" is missing, the style from a
        // previous start, or 0 on a cold start, is kept.
        myStyle = PreferenceManager.getDefaultSharedPreferences(this).getInt("theme_index", myStyle);

        if (myStyle==0){
            layout.setBackgroundResource(R.drawable.daily_main_background);
            linearMemory.setBackgroundResource(R.drawable.bg_memory);
            btnMultipleShare.setBackgroundResource(R.drawable.selector_btn);
            btnMultipleCopy.setBackgroundResource(R.drawable.selector_btn);
            btnMultipleMove.setBackgroundResource(R.drawable.selector_btn);
            btnMultipleDelete.setBackgroundResource(R.drawable.selector_btn);
            btnSelec_All.setBackgroundResource(R.drawable.selector_btn);
            btnUnselection.setBackgroundResource(R.drawable.selector_btn);
            // Guarded by shape because horizontalScrollView is null in shape 0. Calling it there
            // would throw.
            if(PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("shape_index", 0)==1){
                horizontalScrollView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }else if(PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("shape_index", 0)==2){
                horizontalScrollView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }

            searchView_new.setBackgroundResource(R.drawable.bg_search_daily);
        }else if (myStyle==1){
            layout.setBackgroundResource(R.drawable.dark_main_background);
            linearMemory.setBackgroundResource(R.drawable.bg_memory_dark);
            btnMultipleShare.setBackgroundResource(R.drawable.selector_btn_dark);
            btnMultipleCopy.setBackgroundResource(R.drawable.selector_btn_dark);
            btnMultipleMove.setBackgroundResource(R.drawable.selector_btn_dark);
            btnMultipleDelete.setBackgroundResource(R.drawable.selector_btn_dark);
            btnSelec_All.setBackgroundResource(R.drawable.selector_btn_dark);
            btnUnselection.setBackgroundResource(R.drawable.selector_btn_dark);
            // The same shape guard as in the daily style, for the same reason.
            if(PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("shape_index", 0)==1){
                horizontalScrollView.setBackgroundColor(getResources().getColor(R.color.dark_a));
            }else if(PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("shape_index", 0)==2){
                horizontalScrollView.setBackgroundColor(getResources().getColor(R.color.dark_a));
            }
            searchView_new.setBackgroundResource(R.drawable.bg_search_dark);
        }

        // A fresh start always begins outside selection mode. commit() writes synchronously, so
        // "select_index" is already false on disk when later code reads it.
        selected = false;
        SharedPreferences.Editor show_select = PreferenceManager.getDefaultSharedPreferences(this).edit();
        show_select.putBoolean("select_index", selected);
        show_select.commit();

        // An empty string means no folder. A path that no longer exists is cleared only in memory;
        // the saved preference still holds it.
        pathFolderCopy=PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getString("folder_copy","");

        if (!pathFolderCopy.equals("")){
            if(!new File(pathFolderCopy).exists()){
                pathFolderCopy="";
                isfolderBackup =false;
            }else {
                pathFolderCopy =PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getString("folder_copy","");
                isfolderBackup =true;
            }
        }
        searchView_new.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves the submit action to SearchView; all filtering is driven
                // by text changes.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String s) {
                // Every keystroke reruns waitHandler with the new text, including the empty string
                // after the query is cleared.
                mrsool=s;
                waitHandler();
                return false;
            }
        });
        searchView_new.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // The search results are dropped before returnEveryThings runs. Returning false
                // lets SearchView also do its default clear-and-collapse.
                if(listAppsMain.size()>0) {listAppsMain.clear(); }
                textProgress.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                searchView_new.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),""+getResources().getString(R.string.search_finish), Toast.LENGTH_LONG).show();
                returnEveryThings();
                return false;
            }
        });
        // Pattern shared by all filter buttons: highlight this icon and reset the others, set the
        // two source flags, save the filter index, then reload with waitHandler.
        img_btn_install_apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_btn_install_apps.setImageResource(R.drawable.ic_installperson_24_on);
                img_btn_system_apps.setImageResource(R.drawable.ic_sys_24);
                img_btn_all_apps.setImageResource(R.drawable.ic_install_apps_24);
                img_btn_copys.setImageResource(R.drawable.ic_copy_24);
                img_btn_getonsd.setImageResource(R.drawable.ic_get_on_sd_24);
                img_btn_menu.setImageResource(R.drawable.ic_menu_24);
                getApkInCopyFolder=false;
                getApkOnSd=false;
                numKindApp =0;
                // commit() writes synchronously, so "filter_index" is saved before waitHandler
                // runs.
                SharedPreferences.Editor kind = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                kind.putInt("filter_index", numKindApp);
                kind.commit();
                waitHandler();
            }
        });
        img_btn_system_apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_btn_install_apps.setImageResource(R.drawable.ic_installperson_24);
                img_btn_system_apps.setImageResource(R.drawable.ic_sys_24_on);
                img_btn_all_apps.setImageResource(R.drawable.ic_install_apps_24);
                img_btn_copys.setImageResource(R.drawable.ic_copy_24);
                img_btn_getonsd.setImageResource(R.drawable.ic_get_on_sd_24);
                img_btn_searcher.setImageResource(R.drawable.ic_search_24);
                img_btn_menu.setImageResource(R.drawable.ic_menu_24);
                getApkInCopyFolder=false;
                getApkOnSd=false;
                numKindApp =1;
                SharedPreferences.Editor kind = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                kind.putInt("filter_index", numKindApp);
                kind.commit();
                waitHandler();
            }
        });
        img_btn_all_apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_btn_install_apps.setImageResource(R.drawable.ic_installperson_24);
                img_btn_system_apps.setImageResource(R.drawable.ic_sys_24);
                img_btn_all_apps.setImageResource(R.drawable.ic_install_apps_24_on);
                img_btn_copys.setImageResource(R.drawable.ic_copy_24);
                img_btn_getonsd.setImageResource(R.drawable.ic_get_on_sd_24);
                img_btn_searcher.setImageResource(R.drawable.ic_search_24);
                img_btn_menu.setImageResource(R.drawable.ic_menu_24);
                if(PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("shape_index", 0)==1){
                    // post() runs the scroll after the next layout pass. Read any earlier and
                    // getLeft() could still be 0 on a freshly laid-out bar. This brings the
                    // installed-apps button into view.
                    horizontalScrollView.post(new Runnable() {
                        @Override
                        public void run() {View r = findViewById(R.id.img_btn_installapps);
                            int x=r.getLeft();
                            int y=r.getTop();
                            horizontalScrollView.scrollTo(x,y);
                        }
                    });
                }else if(PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("shape_index", 0)==2){
                    horizontalScrollView.post(new Runnable() {
                        @Override
                        public void run() {View r = findViewById(R.id.img_btn_installapps);
                            int x=r.getLeft();
                            int y=r.getTop();
                            horizontalScrollView.scrollTo(x,y);
                        }
                    });
                }
                getApkInCopyFolder=false;
                getApkOnSd=false;
                numKindApp =2;
                SharedPreferences.Editor kind = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                kind.putInt("filter_index", numKindApp);
                kind.commit();
                waitHandler();
            }
        });
        img_btn_copys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_btn_install_apps.setImageResource(R.drawable.ic_installperson_24);
                img_btn_system_apps.setImageResource(R.drawable.ic_sys_24);
                img_btn_all_apps.setImageResource(R.drawable.ic_install_apps_24);
                img_btn_copys.setImageResource(R.drawable.ic_copy_24_on);
                img_btn_getonsd.setImageResource(R.drawable.ic_get_on_sd_24);
                img_btn_searcher.setImageResource(R.drawable.ic_search_24);
                img_btn_menu.setImageResource(R.drawable.ic_menu_24);
                // This is the only filter that reads from the copy folder. Both flags must be set
                // before waitHandler reloads.
                getApkInCopyFolder=true;
                getApkOnSd=false;
                numKindApp =3;
                SharedPreferences.Editor kind = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                kind.putInt("filter_index", numKindApp);
                kind.commit();
                waitHandler();
            }
        });
        img_btn_getonsd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_btn_install_apps.setImageResource(R.drawable.ic_installperson_24);
                img_btn_system_apps.setImageResource(R.drawable.ic_sys_24);
                img_btn_all_apps.setImageResource(R.drawable.ic_install_apps_24);
                img_btn_copys.setImageResource(R.drawable.ic_copy_24);
                img_btn_getonsd.setImageResource(R.drawable.ic_get_on_sd_24_on);
                img_btn_searcher.setImageResource(R.drawable.ic_search_24);
                img_btn_menu.setImageResource(R.drawable.ic_menu_24);
                if(PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("shape_index", 0)==1){
                    horizontalScrollView.post(new Runnable() {
                        @Override
                        public void run() {View r = findViewById(R.id.img_btn_menu);
                            int x=r.getLeft();
                            int y=r.getTop();
                            horizontalScrollView.scrollTo(x,y);
                        }
                    });
                }else if(PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("shape_index", 0)==2){
                    horizontalScrollView.post(new Runnable() {
                        @Override
                        public void run() {View r = findViewById(R.id.img_btn_menu);
                            int x=r.getLeft();
                            int y=r.getTop();
                            horizontalScrollView.scrollTo(x,y);
                        }
                    });
                }
                // The flags are set before openFolderGetSD, and numKindApp only after it. The new
                // index is saved before waitHandler reloads.
                getApkOnSd=true;
                getApkInCopyFolder=false;
                openFolderGetSD();
                numKindApp =4;
                SharedPreferences.Editor kind = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                kind.putInt("filter_index", numKindApp);
                kind.commit();
                waitHandler();
            }
        });
        img_btn_searcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening search empties the list at once. Nothing loads again until the first
                // keystroke calls waitHandler. Selected positions would point past the empty list.
                if (listAppsMain.size()>0){listAppsMain.clear();}
                listMultiplePos.clear();
                counterSelectedItems = 0;
                tvNumItemSelected.setText("");
                img_btn_install_apps.setImageResource(R.drawable.ic_installperson_24);
                img_btn_system_apps.setImageResource(R.drawable.ic_sys_24);
                img_btn_all_apps.setImageResource(R.drawable.ic_install_apps_24);
                img_btn_copys.setImageResource(R.drawable.ic_copy_24);
                img_btn_getonsd.setImageResource(R.drawable.ic_get_on_sd_24);
                img_btn_searcher.setImageResource(R.drawable.ic_search_24_on);
                img_btn_menu.setImageResource(R.drawable.ic_menu_24);
                searchView_new.setVisibility(View.VISIBLE);
            }
        });
        img_btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_btn_install_apps.setImageResource(R.drawable.ic_installperson_24);
                img_btn_system_apps.setImageResource(R.drawable.ic_sys_24);
                img_btn_all_apps.setImageResource(R.drawable.ic_install_apps_24);
                img_btn_copys.setImageResource(R.drawable.ic_copy_24);
                img_btn_getonsd.setImageResource(R.drawable.ic_get_on_sd_24);
                img_btn_searcher.setImageResource(R.drawable.ic_search_24);
                img_btn_menu.setImageResource(R.drawable.ic_menu_24_on);
                // The menu button changes no filter state and does not reload the list.
                myMenu();
            }
        });

        // The floating buttons and their animations exist only in the right-side layout. In shapes
        // 1 and 2 these fields stay null, and isOpenFab is never set there.
        if(PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("shape_index", 0)==0){
            imgFab = findViewById(R.id.img_fab);
            fabUser = findViewById(R.id.fab_user);
            fabSystem = findViewById(R.id.fab_system);
            fabAll = findViewById(R.id.fab_all);
            fabCopies = findViewById(R.id.fab_copies);
            fabonsd = findViewById(R.id.fab_onsd);
            fabSearch = findViewById(R.id.fab_search);
            fabMenu = findViewById(R.id.fab_menu);
            imgFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the menu. The toggle button is fully opaque while the menu is open
                    // and half transparent while it is closed.
                    if (!isOpenFab) {
                        isOpenFab = true;
                        openFab();
                        imgFab.setAlpha(1f);
                    } else {
                        isOpenFab = false;
                        closeFab();
                        imgFab.setAlpha(0.5f);
                    }
                }
            });
            // The animations are loaded only in this branch and stay null in the other shapes.
            animFabOpen = AnimationUtils.loadAnimation(this, R.anim.fab_open);
            animFabClose = AnimationUtils.loadAnimation(this, R.anim.fab_close);
            animRotateForward = AnimationUtils.loadAnimation(this, R.anim.fab_rotate_forward);
            animRotateBackward = AnimationUtils.loadAnimation(this, R.anim.fab_rotate_backward);
            // Each floating button repeats its toolbar button: the same icons, flags, filter index
            // and reload. It also tints itself with color_fab_tint_on and resets the others to
            // color_fab_tint, then closes the menu.
            fabUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    img_btn_install_apps.setImageResource(R.drawable.ic_installperson_24_on);
                    img_btn_system_apps.setImageResource(R.drawable.ic_sys_24);
                    img_btn_all_apps.setImageResource(R.drawable.ic_install_apps_24);
                    img_btn_copys.setImageResource(R.drawable.ic_copy_24);
                    img_btn_getonsd.setImageResource(R.drawable.ic_get_on_sd_24);
                    img_btn_menu.setImageResource(R.drawable.ic_menu_24);
                    fabUser.setBackgroundColor(getResources().getColor(R.color.color_fab_tint_on));
                    fabSystem.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabAll.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabCopies.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabonsd.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabSearch.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabMenu.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabUser.setIcon(getResources().getDrawable(R.drawable.ic_installperson_24_on));
                    fabSystem.setIcon(getResources().getDrawable(R.drawable.ic_sys_24));
                    fabAll.setIcon(getResources().getDrawable(R.drawable.ic_install_apps_24));
                    fabCopies.setIcon(getResources().getDrawable(R.drawable.ic_copy_24));
                    fabonsd.setIcon(getResources().getDrawable(R.drawable.ic_get_on_sd_24));
                    fabSearch.setIcon(getResources().getDrawable(R.drawable.ic_search_24));
                    fabMenu.setIcon(getResources().getDrawable(R.drawable.ic_menu_24));
                    getApkInCopyFolder=false;
                    getApkOnSd=false;
                    numKindApp =0;
                    SharedPreferences.Editor kind = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                    kind.putInt("filter_index", numKindApp);
                    kind.commit();
                    waitHandler();
                    // closeFab runs after the reload has been started.
                    closeFab();
                }
            });
            fabSystem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    img_btn_install_apps.setImageResource(R.drawable.ic_installperson_24);
                    img_btn_system_apps.setImageResource(R.drawable.ic_sys_24_on);
                    img_btn_all_apps.setImageResource(R.drawable.ic_install_apps_24);
                    img_btn_copys.setImageResource(R.drawable.ic_copy_24);
                    img_btn_getonsd.setImageResource(R.drawable.ic_get_on_sd_24);
                    img_btn_searcher.setImageResource(R.drawable.ic_search_24);
                    img_btn_menu.setImageResource(R.drawable.ic_menu_24);
                    fabUser.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabSystem.setBackgroundColor(getResources().getColor(R.color.color_fab_tint_on));
                    fabAll.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabCopies.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabonsd.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabSearch.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabMenu.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabUser.setIcon(getResources().getDrawable(R.drawable.ic_installperson_24));
                    fabSystem.setIcon(getResources().getDrawable(R.drawable.ic_sys_24_on));
                    fabAll.setIcon(getResources().getDrawable(R.drawable.ic_install_apps_24));
                    fabCopies.setIcon(getResources().getDrawable(R.drawable.ic_copy_24));
                    fabonsd.setIcon(getResources().getDrawable(R.drawable.ic_get_on_sd_24));
                    fabSearch.setIcon(getResources().getDrawable(R.drawable.ic_search_24));
                    fabMenu.setIcon(getResources().getDrawable(R.drawable.ic_menu_24));
                    getApkInCopyFolder=false;
                    getApkOnSd=false;
                    numKindApp =1;
                    SharedPreferences.Editor kind = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                    kind.putInt("filter_index", numKindApp);
                    kind.commit();
                    waitHandler();
                    closeFab();
                }
            });
            fabAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    img_btn_install_apps.setImageResource(R.drawable.ic_installperson_24);
                    img_btn_system_apps.setImageResource(R.drawable.ic_sys_24);
                    img_btn_all_apps.setImageResource(R.drawable.ic_install_apps_24_on);
                    img_btn_copys.setImageResource(R.drawable.ic_copy_24);
                    img_btn_getonsd.setImageResource(R.drawable.ic_get_on_sd_24);
                    img_btn_searcher.setImageResource(R.drawable.ic_search_24);
                    img_btn_menu.setImageResource(R.drawable.ic_menu_24);
                    fabUser.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabSystem.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabAll.setBackgroundColor(getResources().getColor(R.color.color_fab_tint_on));
                    fabCopies.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabonsd.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabSearch.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabMenu.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabUser.setIcon(getResources().getDrawable(R.drawable.ic_installperson_24));
                    fabSystem.setIcon(getResources().getDrawable(R.drawable.ic_sys_24));
                    fabAll.setIcon(getResources().getDrawable(R.drawable.ic_install_apps_24_on));
                    fabCopies.setIcon(getResources().getDrawable(R.drawable.ic_copy_24));
                    fabonsd.setIcon(getResources().getDrawable(R.drawable.ic_get_on_sd_24));
                    fabSearch.setIcon(getResources().getDrawable(R.drawable.ic_search_24));
                    fabMenu.setIcon(getResources().getDrawable(R.drawable.ic_menu_24));
                    getApkInCopyFolder=false;
                    getApkOnSd=false;
                    numKindApp =2;
                    SharedPreferences.Editor kind = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                    kind.putInt("filter_index", numKindApp);
                    kind.commit();
                    waitHandler();
                    closeFab();
                }
            });
            fabCopies.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    img_btn_install_apps.setImageResource(R.drawable.ic_installperson_24);
                    img_btn_system_apps.setImageResource(R.drawable.ic_sys_24);
                    img_btn_all_apps.setImageResource(R.drawable.ic_install_apps_24);
                    img_btn_copys.setImageResource(R.drawable.ic_copy_24_on);
                    img_btn_getonsd.setImageResource(R.drawable.ic_get_on_sd_24);
                    img_btn_searcher.setImageResource(R.drawable.ic_search_24);
                    img_btn_menu.setImageResource(R.drawable.ic_menu_24);
                    fabUser.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabSystem.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabAll.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabCopies.setBackgroundColor(getResources().getColor(R.color.color_fab_tint_on));
                    fabonsd.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabSearch.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabMenu.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabUser.setIcon(getResources().getDrawable(R.drawable.ic_installperson_24));
                    fabSystem.setIcon(getResources().getDrawable(R.drawable.ic_sys_24));
                    fabAll.setIcon(getResources().getDrawable(R.drawable.ic_install_apps_24));
                    fabCopies.setIcon(getResources().getDrawable(R.drawable.ic_copy_24_on));
                    fabonsd.setIcon(getResources().getDrawable(R.drawable.ic_get_on_sd_24));
                    fabSearch.setIcon(getResources().getDrawable(R.drawable.ic_search_24));
                    fabMenu.setIcon(getResources().getDrawable(R.drawable.ic_menu_24));
                    getApkInCopyFolder=true;
                    getApkOnSd=false;
                    numKindApp =3;
                    SharedPreferences.Editor kind = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                    kind.putInt("filter_index", numKindApp);
                    kind.commit();
                    waitHandler();
                    closeFab();
                }
            });
            fabonsd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    img_btn_install_apps.setImageResource(R.drawable.ic_installperson_24);
                    img_btn_system_apps.setImageResource(R.drawable.ic_sys_24);
                    img_btn_all_apps.setImageResource(R.drawable.ic_install_apps_24);
                    img_btn_copys.setImageResource(R.drawable.ic_copy_24);
                    img_btn_getonsd.setImageResource(R.drawable.ic_get_on_sd_24_on);
                    img_btn_searcher.setImageResource(R.drawable.ic_search_24);
                    img_btn_menu.setImageResource(R.drawable.ic_menu_24);
                    fabUser.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabSystem.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabAll.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabCopies.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabonsd.setBackgroundColor(getResources().getColor(R.color.color_fab_tint_on));
                    fabSearch.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabMenu.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabUser.setIcon(getResources().getDrawable(R.drawable.ic_installperson_24));
                    fabSystem.setIcon(getResources().getDrawable(R.drawable.ic_sys_24));
                    fabAll.setIcon(getResources().getDrawable(R.drawable.ic_install_apps_24));
                    fabCopies.setIcon(getResources().getDrawable(R.drawable.ic_copy_24));
                    fabonsd.setIcon(getResources().getDrawable(R.drawable.ic_get_on_sd_24_on));
                    fabSearch.setIcon(getResources().getDrawable(R.drawable.ic_search_24));
                    fabMenu.setIcon(getResources().getDrawable(R.drawable.ic_menu_24));
                    // Same order as the toolbar SD button: flags first, then openFolderGetSD, then
                    // the saved index and the reload.
                    getApkOnSd=true;
                    getApkInCopyFolder=false;
                    openFolderGetSD();
                    numKindApp =4;
                    SharedPreferences.Editor kind = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                    kind.putInt("filter_index", numKindApp);
                    kind.commit();
                    waitHandler();
                    closeFab();
                }
            });
            fabSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like the toolbar search button, this empties the list and the selection
                    // before showing the search field.
                    if (listAppsMain.size()>0){listAppsMain.clear();}
                    listMultiplePos.clear();
                    counterSelectedItems = 0;
                    tvNumItemSelected.setText("");
                    img_btn_install_apps.setImageResource(R.drawable.ic_installperson_24);
                    img_btn_system_apps.setImageResource(R.drawable.ic_sys_24);
                    img_btn_all_apps.setImageResource(R.drawable.ic_install_apps_24);
                    img_btn_copys.setImageResource(R.drawable.ic_copy_24);
                    img_btn_getonsd.setImageResource(R.drawable.ic_get_on_sd_24);
                    img_btn_searcher.setImageResource(R.drawable.ic_search_24_on);
                    img_btn_menu.setImageResource(R.drawable.ic_menu_24);
                    fabUser.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabSystem.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabAll.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabCopies.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabonsd.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabSearch.setBackgroundColor(getResources().getColor(R.color.color_fab_tint_on));
                    fabMenu.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabUser.setIcon(getResources().getDrawable(R.drawable.ic_installperson_24));
                    fabSystem.setIcon(getResources().getDrawable(R.drawable.ic_sys_24));
                    fabAll.setIcon(getResources().getDrawable(R.drawable.ic_install_apps_24));
                    fabCopies.setIcon(getResources().getDrawable(R.drawable.ic_copy_24));
                    fabonsd.setIcon(getResources().getDrawable(R.drawable.ic_get_on_sd_24));
                    fabSearch.setIcon(getResources().getDrawable(R.drawable.ic_search_24_on));
                    fabMenu.setIcon(getResources().getDrawable(R.drawable.ic_menu_24));
                    searchView_new.setVisibility(View.VISIBLE);
                    closeFab();
                }
            });
            fabMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    img_btn_install_apps.setImageResource(R.drawable.ic_installperson_24);
                    img_btn_system_apps.setImageResource(R.drawable.ic_sys_24);
                    img_btn_all_apps.setImageResource(R.drawable.ic_install_apps_24);
                    img_btn_copys.setImageResource(R.drawable.ic_copy_24);
                    img_btn_getonsd.setImageResource(R.drawable.ic_get_on_sd_24);
                    img_btn_searcher.setImageResource(R.drawable.ic_search_24);
                    img_btn_menu.setImageResource(R.drawable.ic_menu_24_on);
                    fabUser.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabSystem.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabAll.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabCopies.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabonsd.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabSearch.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                    fabMenu.setBackgroundColor(getResources().getColor(R.color.color_fab_tint_on));
                    fabUser.setIcon(getResources().getDrawable(R.drawable.ic_installperson_24));
                    fabSystem.setIcon(getResources().getDrawable(R.drawable.ic_sys_24));
                    fabAll.setIcon(getResources().getDrawable(R.drawable.ic_install_apps_24));
                    fabCopies.setIcon(getResources().getDrawable(R.drawable.ic_copy_24));
                    fabonsd.setIcon(getResources().getDrawable(R.drawable.ic_get_on_sd_24));
                    fabSearch.setIcon(getResources().getDrawable(R.drawable.ic_search_24));
                    fabMenu.setIcon(getResources().getDrawable(R.drawable.ic_menu_24_on));
                    // The menu opens before the floating buttons close.
                    myMenu();
                    closeFab();
                }
            });
        }

        // Shared pattern for the four multi-action buttons: with nothing selected, only a toast is
        // shown. Otherwise the counter, label and action bar are reset before the action runs.
        btnMultipleShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (counterSelectedItems > 0) {
                    selected = false;
                    counterSelectedItems = 0;
                    tvNumItemSelected.setText("");
                    layoutMultiple.setVisibility(View.GONE);
                    // listMultiplePos is not cleared by this handler, so the positions are still
                    // there when the action method runs.
                    multipleShare();
                } else {
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.msg_select), Toast.LENGTH_LONG).show();
                }
            }
        });

        btnMultipleCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (counterSelectedItems > 0) {
                    selected = false;
                    counterSelectedItems = 0;
                    tvNumItemSelected.setText("");
                    layoutMultiple.setVisibility(View.GONE);
                    multipleCopy();
                    // The report is requested only after multipleCopy has returned.
                    reportMultipleCopy();
                } else {
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.msg_select), Toast.LENGTH_LONG).show();
                }
            }
        });

        btnMultipleMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (counterSelectedItems > 0) {
                    selected = false;
                    counterSelectedItems = 0;
                    tvNumItemSelected.setText("");
                    layoutMultiple.setVisibility(View.GONE);
                    askToMultipleMove();
                } else {
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.msg_select), Toast.LENGTH_LONG).show();
                }
            }
        });

        btnMultipleDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (counterSelectedItems > 0) {
                    selected = false;
                    counterSelectedItems = 0;
                    tvNumItemSelected.setText("");
                    layoutMultiple.setVisibility(View.GONE);
                    askToMultipleDelete();
                } else {
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.msg_select), Toast.LENGTH_LONG).show();
                }
            }
        });

        btnSelec_All.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all works only while the floating menu is closed. Positions already in
                // listMultiplePos are skipped, so pressing it twice adds nothing. Example: 5 apps
                // with 2 already chosen adds positions for the other 3, and the counter shows 5.
                selected = true;
                if (selected) {
                    if(!isOpenFab){
                        for (int i = 0; i < listAppsMain.size(); i++) {
                            if (!listMultiplePos.contains(i)) {
                                listMultiplePos.add(i);
                                listAppsMain.get(i).setSelected_App(true);
                                appAdapter.notifyItemChanged(i);
                            }
                        }
                        // The counter matches the list size, not the number added in this pass.
                        counterSelectedItems = listMultiplePos.size();
                        tvNumItemSelected.setText("" + listMultiplePos.size());
                        appAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        btnUnselection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = false;
                counterSelectedItems = 0;
                tvNumItemSelected.setText("");
                layoutMultiple.setVisibility(View.GONE);
                // Each stored position must still be a valid index into listAppsMain, otherwise
                // get() throws. The lookup through indexOf returns the same number, and the local
                // id hides the field of the same name.
                for (int item_number : listMultiplePos) {
                    int id = listMultiplePos.get(listMultiplePos.indexOf(item_number));
                    listAppsMain.get(id).setSelected_App(false);
                    appAdapter.notifyItemChanged(id);
                }
                // Cleared after the loop, not inside it; removing items while iterating would
                // throw ConcurrentModificationException.
                listMultiplePos.clear();
            }
        });
        // Runs last, after every listener and the preferences it may read have been set.
        startApp();
    }

///////////////////////////////////
    private void startApp(){
        // Extracted APKs from an earlier session are removed before anything else, whether or not
        // permission is granted.
        deleteRecursiveFolderShare(new File(getExternalCacheDir() + "/ExtractedApk"));
        myInfoMemory();
        // Without permission no list is loaded. The view resets to user apps (0) only when
        // permission is already held.
        if (checkPermission()) {
            msgWelcome();
            getApkOnSd = false;
            getApkInCopyFolder = false;
            numKindApp = 0;
            SharedPreferences.Editor editSP = PreferenceManager
                    .getDefaultSharedPreferences(this)
                    .edit();
            editSP.putInt("filter_index", numKindApp);
            // commit writes synchronously, so the stored filter_index already matches numKindApp
            // when the reload starts.
            editSP.commit();
            waitHandler();
        } else {
            // Permission not already granted.
            msgDialogPermission();
        }
    }

    // Hide the floating buttons after a delay.
    void countShowButtons() {
        // After 8000 ms (8 s) the buttons close, even if they were already closed.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                closeFab();
            }
        }, 8000);
    }

    private void returnEveryThings() {

        // The copy-folder flag wins over the on-SD flag, and both win over numKindApp. Each branch
        // clears the other flag, so only one source is active at a time.
        if (getApkInCopyFolder) {

            img_btn_install_apps.setImageResource(R.drawable.ic_installperson_24);
            img_btn_system_apps.setImageResource(R.drawable.ic_sys_24);
            img_btn_all_apps.setImageResource(R.drawable.ic_install_apps_24);
            img_btn_copys.setImageResource(R.drawable.ic_copy_24_on);
            img_btn_getonsd.setImageResource(R.drawable.ic_get_on_sd_24);
            img_btn_searcher.setImageResource(R.drawable.ic_search_24);
            img_btn_menu.setImageResource(R.drawable.ic_menu_24);

            getApkOnSd = false;
            numKindApp = 3;

            SharedPreferences.Editor editSP = PreferenceManager
                    .getDefaultSharedPreferences(this)
                    .edit();
            editSP.putInt("filter_index", numKindApp);
            editSP.commit();

            waitHandler();

        } else if (getApkOnSd) {

            img_btn_install_apps.setImageResource(R.drawable.ic_installperson_24);
            img_btn_system_apps.setImageResource(R.drawable.ic_sys_24);
            img_btn_all_apps.setImageResource(R.drawable.ic_install_apps_24);
            img_btn_copys.setImageResource(R.drawable.ic_copy_24);
            img_btn_getonsd.setImageResource(R.drawable.ic_get_on_sd_24_on);
            img_btn_searcher.setImageResource(R.drawable.ic_search_24);
            img_btn_menu.setImageResource(R.drawable.ic_menu_24);

            getApkInCopyFolder = false;

            openFolderGetSD();
            numKindApp = 4;
            SharedPreferences.Editor editSP = PreferenceManager
                    .getDefaultSharedPreferences(this)
                    .edit();
            editSP.putInt("filter_index", numKindApp);
            editSP.commit();

            waitHandler();

        } else {

            // These three checks are separate ifs, not else-ifs. Each one leaves numKindApp
            // unchanged, so at most one of them matches. When numKindApp is 3 or 4 and both flags
            // are false, no button is restyled and only the scroll below can run.
            if (numKindApp == 0) {
                img_btn_install_apps.setImageResource(R.drawable.ic_installperson_24_on);
                img_btn_system_apps.setImageResource(R.drawable.ic_sys_24);
                img_btn_all_apps.setImageResource(R.drawable.ic_install_apps_24);
                img_btn_copys.setImageResource(R.drawable.ic_copy_24);
                img_btn_getonsd.setImageResource(R.drawable.ic_get_on_sd_24);
                img_btn_searcher.setImageResource(R.drawable.ic_search_24);
                img_btn_menu.setImageResource(R.drawable.ic_menu_24);

                if (PreferenceManager.getDefaultSharedPreferences(this).getInt("shape_index", 0) == 0) {
                fabMenu.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                fabSearch.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                fabonsd.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                fabCopies.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                fabAll.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                fabSystem.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                fabUser.setBackgroundColor(getResources().getColor(R.color.color_fab_tint_on));

                fabMenu.setIcon(getResources().getDrawable(R.drawable.ic_menu_24));
                fabSearch.setIcon(getResources().getDrawable(R.drawable.ic_search_24));
                fabonsd.setIcon(getResources().getDrawable(R.drawable.ic_get_on_sd_24));
                fabCopies.setIcon(getResources().getDrawable(R.drawable.ic_copy_24));
                fabAll.setIcon(getResources().getDrawable(R.drawable.ic_install_apps_24));
                fabSystem.setIcon(getResources().getDrawable(R.drawable.ic_sys_24));
                fabUser.setIcon(getResources().getDrawable(R.drawable.ic_installperson_24_on));
                }

                getApkInCopyFolder = false;
                getApkOnSd = false;
                numKindApp = 0;
                SharedPreferences.Editor editSP = PreferenceManager
                        .getDefaultSharedPreferences(this)
                        .edit();
                editSP.putInt("filter_index", numKindApp);
                editSP.commit();

                waitHandler();
            }

            if (numKindApp == 1) {

                img_btn_install_apps.setImageResource(R.drawable.ic_installperson_24);
                img_btn_system_apps.setImageResource(R.drawable.ic_sys_24_on);
                img_btn_all_apps.setImageResource(R.drawable.ic_install_apps_24);
                img_btn_copys.setImageResource(R.drawable.ic_copy_24);
                img_btn_getonsd.setImageResource(R.drawable.ic_get_on_sd_24);
                img_btn_searcher.setImageResource(R.drawable.ic_search_24);
                img_btn_menu.setImageResource(R.drawable.ic_menu_24);

                if (PreferenceManager.getDefaultSharedPreferences(this).getInt("shape_index", 0) == 0) {
                fabMenu.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                fabSearch.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                fabonsd.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                fabCopies.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                fabAll.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                fabSystem.setBackgroundColor(getResources().getColor(R.color.color_fab_tint_on));
                fabUser.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));

                fabMenu.setIcon(getResources().getDrawable(R.drawable.ic_menu_24));
                fabSearch.setIcon(getResources().getDrawable(R.drawable.ic_search_24));
                fabonsd.setIcon(getResources().getDrawable(R.drawable.ic_get_on_sd_24));
                fabCopies.setIcon(getResources().getDrawable(R.drawable.ic_copy_24));
                fabAll.setIcon(getResources().getDrawable(R.drawable.ic_install_apps_24));
                fabSystem.setIcon(getResources().getDrawable(R.drawable.ic_sys_24_on));
                fabUser.setIcon(getResources().getDrawable(R.drawable.ic_installperson_24));
                }

                getApkInCopyFolder = false;
                getApkOnSd = false;
                numKindApp = 1;
                SharedPreferences.Editor editSP = PreferenceManager
                        .getDefaultSharedPreferences(this)
                        .edit();
                editSP.putInt("filter_index", numKindApp);
                editSP.commit();

                waitHandler();
            }

            if (numKindApp == 2) {
                img_btn_install_apps.setImageResource(R.drawable.ic_installperson_24);
                img_btn_system_apps.setImageResource(R.drawable.ic_sys_24);
                img_btn_all_apps.setImageResource(R.drawable.ic_install_apps_24_on);
                img_btn_copys.setImageResource(R.drawable.ic_copy_24);
                img_btn_getonsd.setImageResource(R.drawable.ic_get_on_sd_24);
                img_btn_searcher.setImageResource(R.drawable.ic_search_24);
                img_btn_menu.setImageResource(R.drawable.ic_menu_24);
                if (PreferenceManager.getDefaultSharedPreferences(this).getInt("shape_index", 0) == 0) {
                fabMenu.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                fabSearch.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                fabonsd.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                fabCopies.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                fabAll.setBackgroundColor(getResources().getColor(R.color.color_fab_tint_on));
                fabSystem.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));
                fabUser.setBackgroundColor(getResources().getColor(R.color.color_fab_tint));

                fabMenu.setIcon(getResources().getDrawable(R.drawable.ic_menu_24));
                fabSearch.setIcon(getResources().getDrawable(R.drawable.ic_search_24));
                fabonsd.setIcon(getResources().getDrawable(R.drawable.ic_get_on_sd_24));
                fabCopies.setIcon(getResources().getDrawable(R.drawable.ic_copy_24));
                fabAll.setIcon(getResources().getDrawable(R.drawable.ic_install_apps_24_on));
                fabSystem.setIcon(getResources().getDrawable(R.drawable.ic_sys_24));
                fabUser.setIcon(getResources().getDrawable(R.drawable.ic_installperson_24));
                }

                getApkInCopyFolder = false;
                getApkOnSd = false;
                numKindApp = 2;
                SharedPreferences.Editor editSP = PreferenceManager
                        .getDefaultSharedPreferences(this)
                        .edit();
                editSP.putInt("filter_index", numKindApp);
                editSP.commit();
                waitHandler();
            }
            // Shapes 1 and 2 use the scrolling button row. The scroll is posted because getLeft
            // and getTop are still 0 before the row has been laid out.
            if (PreferenceManager
                    .getDefaultSharedPreferences(this)
                    .getInt("shape_index", 0) == 1) {

                horizontalScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        View child = findViewById(R.id.img_btn_installapps);
                        int x = child.getLeft();
                        int y = child.getTop();
                        horizontalScrollView.scrollTo(x, y);
                    }
                });

            } else if (PreferenceManager
                    .getDefaultSharedPreferences(this)
                    .getInt("shape_index", 0) == 2) {

                horizontalScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        View child = findViewById(R.id.img_btn_installapps);
                        int x = child.getLeft();
                        int y = child.getTop();
                        horizontalScrollView.scrollTo(x, y);
                    }
                });

            }
        }
    }

    public void showProgressbar() {
        progressBar.setProgress(0);

        Thread progressThread = new Thread() {

            @Override
            public void run() {
                int i = 0;
                while (i < 100) {
                    try {
                        // This takes 20 steps of 5, one per second, so the bar reaches 100 after
                        // about 20 s. An interrupt is only printed and the loop keeps going.
                        sleep(1000);
                        i += 5;
                        progressBar.setProgress(i);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        progressThread.start();
    }

    public void waitHandlerOrig() {


        // The list is emptied before reloading so entries from the previous source do not mix in.
        if (listAppsMain.size() > 0) {
            listAppsMain.clear();
        }
        txtTital.setText("");
        rel_progress.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        textProgress.setVisibility(View.VISIBLE);
        textProgress2.setVisibility(View.VISIBLE);



        // Fake progress; the list is loaded when it is almost full.
        progressNumber = 0;

        new Thread(new Runnable() {
            public void run() {

                // This counts from 1 to 100, one step every 40 ms, so the bar fills in about 4 s.
                // Each step is drawn through the handler, never from this thread.
                while (progressNumber < 100) {
                    progressNumber += 1;
                    final int step = progressNumber;

                    handler.post(new Runnable() {
                        public void run() {

                            progressBar.setProgress(step);
                            textProgress.setText(progressBar.getProgress() + "%");
                            textProgress2.setText(getResources().getString(R.string.please_wait_refresh));
                            // The list is filled only once, on the step where the bar is one short
                            // of its maximum. If the maximum is 100, that is step 99, about 4 s in
                            // (99 × 40 ms).
                            if (step == progressBar.getMax() - 1) {

                                if (getApkInCopyFolder) {
                                    fill_Data_Copy();

                                } else if (getApkOnSd) {

                                    fill_Data_OnSd();

                                } else {

                                    fill_Data();
                                }

                                textTitle();


                            }

                        }
                    });

                    try {
                        Thread.sleep(40);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    public void waitHandlerAtOnce() {


        if (listAppsMain.size() > 0) {
            listAppsMain.clear();
        }
        rel_progress.setVisibility(View.GONE);
        textProgress.setVisibility(View.GONE);
        textProgress2.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);


        // Unlike waitHandlerOrig, this loads the list at once on the calling thread, with the
        // progress views hidden.
        if (getApkInCopyFolder) {
            fill_Data_Copy();

        } else if (getApkOnSd) {

            fill_Data_OnSd();

        } else {

            fill_Data();
        }

        textTitle();

    }

    public void waitHandler() {


        // id is reset to 0 before every MyTask run.
        id = 0;
        new MyTask().execute();

    }

    void defShared(){

        // A missing key reads as 0, which equals num_defaultShared, so a fresh install gets these
        // defaults. Writing def_shared = 1 keeps them from being applied again.
        if (PreferenceManager
                .getDefaultSharedPreferences(this)
                .getInt("def_shared", 0) == num_defaultShared) {
            SharedPreferences.Editor editSP = PreferenceManager
                    .getDefaultSharedPreferences(this)
                    .edit();
            editSP.putBoolean("welcome", false);
            editSP.putBoolean("version", true);
            editSP.putBoolean("package", true);
            editSP.putBoolean("size", true);

            editSP.putBoolean("animation", true);
            editSP.putBoolean("select_index", false);
            editSP.putInt("theme_index", 0);
            editSP.putInt("shape_index", 0);
            editSP.putInt("grid_index", 0);
            editSP.putInt("sort_index", 0);
            editSP.putInt("filter_index", 0);
            editSP.putInt("hewar_index", 0);
            editSP.putInt("language_index", 0);
            editSP.putInt("def_shared", 1);
            editSP.commit();

        }

    }

    private void closeFab() {

        imgFab.startAnimation(animRotateForward);

        fabMenu.startAnimation(animFabClose);
        fabSearch.startAnimation(animFabClose);
        fabonsd.startAnimation(animFabClose);
        fabCopies.startAnimation(animFabClose);
        fabAll.startAnimation(animFabClose);
        fabSystem.startAnimation(animFabClose);
        fabUser.startAnimation(animFabClose);
        // Hidden buttons are made unclickable so they cannot take taps. isOpenFab lets
        // animateFab toggle the correct way.
        fabMenu.setClickable(false);
        fabSearch.setClickable(false);
        fabonsd.setClickable(false);
        fabCopies.setClickable(false);
        fabAll.setClickable(false);
        fabSystem.setClickable(false);
        fabUser.setClickable(false);
        fabMenu.setVisibility(View.GONE);
        fabSearch.setVisibility(View.GONE);
        fabonsd.setVisibility(View.GONE);
        fabCopies.setVisibility(View.GONE);
        fabAll.setVisibility(View.GONE);
        fabSystem.setVisibility(View.GONE);
        fabUser.setVisibility(View.GONE);
        isOpenFab = false;

    }

    private void openFab() {

        imgFab.startAnimation(animRotateBackward);

        // Visibility is set before the animation starts so that the open animation is drawn.
        fabMenu.setVisibility(View.VISIBLE);
        fabSearch.setVisibility(View.VISIBLE);
        fabonsd.setVisibility(View.VISIBLE);
        fabCopies.setVisibility(View.VISIBLE);
        fabAll.setVisibility(View.VISIBLE);
        fabSystem.setVisibility(View.VISIBLE);
        fabUser.setVisibility(View.VISIBLE);

        fabMenu.startAnimation(animFabOpen);
        fabSearch.startAnimation(animFabOpen);
        fabonsd.startAnimation(animFabOpen);
        fabCopies.startAnimation(animFabOpen);
        fabAll.startAnimation(animFabOpen);
        fabSystem.startAnimation(animFabOpen);
        fabUser.startAnimation(animFabOpen);

        fabMenu.setClickable(true);
        fabSearch.setClickable(true);
        fabonsd.setClickable(true);
        fabCopies.setClickable(true);
        fabAll.setClickable(true);
        fabSystem.setClickable(true);
        fabUser.setClickable(true);
        isOpenFab = true;

    }


    private void animateFab() {
        int shape_index = PreferenceManager
                .getDefaultSharedPreferences(this)
                .getInt("shape_index", 0);
        // Only shape 0 uses the floating buttons. For any other shape this method does nothing.
        if (shape_index == 0) {
        if (isOpenFab) {
            imgFab.startAnimation(animRotateForward);

            fabMenu.startAnimation(animFabClose);
            fabSearch.startAnimation(animFabClose);
            fabonsd.startAnimation(animFabClose);
            fabCopies.startAnimation(animFabClose);
            fabAll.startAnimation(animFabClose);
            fabSystem.startAnimation(animFabClose);
            fabUser.startAnimation(animFabClose);
            fabMenu.setClickable(false);
            fabSearch.setClickable(false);
            fabonsd.setClickable(false);
            fabCopies.setClickable(false);
            fabAll.setClickable(false);
            fabSystem.setClickable(false);
            fabUser.setClickable(false);
            fabMenu.setVisibility(View.GONE);
            fabSearch.setVisibility(View.GONE);
            fabonsd.setVisibility(View.GONE);
            fabCopies.setVisibility(View.GONE);
            fabAll.setVisibility(View.GONE);
            fabSystem.setVisibility(View.GONE);
            fabUser.setVisibility(View.GONE);
            isOpenFab = false;

        } else {

            imgFab.startAnimation(animRotateBackward);

            fabMenu.setVisibility(View.VISIBLE);
            fabSearch.setVisibility(View.VISIBLE);
            fabonsd.setVisibility(View.VISIBLE);
            fabCopies.setVisibility(View.VISIBLE);
            fabAll.setVisibility(View.VISIBLE);
            fabSystem.setVisibility(View.VISIBLE);
            fabUser.setVisibility(View.VISIBLE);

            fabMenu.startAnimation(animFabOpen);
            fabSearch.startAnimation(animFabOpen);
            fabonsd.startAnimation(animFabOpen);
            fabCopies.startAnimation(animFabOpen);
            fabAll.startAnimation(animFabOpen);
            fabSystem.startAnimation(animFabOpen);
            fabUser.startAnimation(animFabOpen);
            fabMenu.setClickable(true);
            fabSearch.setClickable(true);
            fabonsd.setClickable(true);
            fabCopies.setClickable(true);
            fabAll.setClickable(true);
            fabSystem.setClickable(true);
            fabUser.setClickable(true);
            isOpenFab = true;
        }
        }
    }

    //give whatever level you wanna start with
    public void listDirectory_Copy_OnSd(String path, int level) {

        File[] fileArray = new File(path).listFiles();

        // listFiles returns null for an unreadable path or one that is not a directory. Such a
        // path adds nothing.
        if (fileArray != null && fileArray.length > 0) {
            for (File file : fileArray) {
                if (file.isDirectory()) {
                    listDirectory_Copy_OnSd(file.getAbsolutePath(), level + 1);  //call recursively
                } else {
                    String fullFilePath = file.getAbsolutePath();

                    // The match is case-sensitive, so a file ending in ".APK" is not collected.
                    if (file.getAbsolutePath().endsWith(".apk")) {
                        arrayListPaths_Copy_OnSd.add(fullFilePath);
                    }

                }
            }
        }
    }

    public void listDirectory_OnSd(String path, int level) {
        File[] fileArray = new File(path).listFiles();

        if (fileArray != null && fileArray.length > 0) {
            for (File file : fileArray) {
                if (file.isDirectory()) {
                    listDirectory_OnSd(file.getAbsolutePath(), level + 1);  //call recursively
                } else {
                    String fullFilePath = file.getAbsolutePath();

                    if (file.getAbsolutePath().endsWith(".apk")) {
                        arrayListPathsOnSD.add(fullFilePath);
                        // The find_Path_* methods clear only the path lists, so the names here
                        // build up across walks.
                        String appslabel = file.getName();
                        progress_names_apps.add(appslabel);
                    }

                }
            }
        }
    }

    //give whatever level you wanna start with
    public void listDirectory_Copy(String path, int level) {

        File[] fileArray = new File(path).listFiles();

        if (fileArray != null && fileArray.length > 0) {
            for (File file : fileArray) {
                if (file.isDirectory()) {
                    listDirectory_Copy(file.getAbsolutePath(), level + 1);  //call recursively
                } else {
                    String fullFilePath = file.getAbsolutePath();

                    if (file.getAbsolutePath().endsWith(".apk")) {
                        arrayListPathsCopy.add(fullFilePath);
                        String appslabel = file.getName();
                        progress_names_apps.add(appslabel);
                    }

                }
            }
        }
    }

    private void find_Path_All_Copy_OnSd() {

        arrayListPaths_Copy_OnSd.clear();
        // This walks all of shared storage from its root, so its run time grows with the number of
        // files there.
        listDirectory_Copy_OnSd(pathOnSD,0);
    }

    private void find_Path_All_OnSd() {

        arrayListPathsOnSD.clear();

        listDirectory_OnSd(pathOnSD,0);


        }

    private void find_Path_All_Copy() {

        arrayListPathsCopy.clear();
        // pathFolderCopy must be set before this runs, because new File(null) throws
        // NullPointerException.
        listDirectory_Copy(pathFolderCopy,0);


    }

    /**
     * Layout: Status_size holds the count, and Status_0 through Status_(n-1) hold the paths in
     * list order. Keys left over from a longer earlier save stay stored but are ignored, because
     * the size bounds the read.
     */
    public boolean saveArray()
    {
        SharedPreferences.Editor  mEdit1 = PreferenceManager.getDefaultSharedPreferences(this).edit();
        mEdit1.putInt("Status_size", arrayListPathsCopy.size());

        for(int i=0;i<arrayListPathsCopy.size();i++)
        {
            mEdit1.remove("Status_" + i);
            mEdit1.putString("Status_" + i, arrayListPathsCopy.get(i));
        }
        return mEdit1.commit();
    }

    public void loadArray(Context mContext)
    {
        SharedPreferences mSharedPreference1 = PreferenceManager.getDefaultSharedPreferences(mContext);
        arrayListPathsCopy.clear();
        int size = mSharedPreference1.getInt("Status_size", 0);

        // This reads exactly Status_size entries. A missing Status_i key adds null to the list
        // instead of being skipped.
        for(int i=0;i<size;i++)
        {
            arrayListPathsCopy.add(mSharedPreference1.getString("Status_" + i, null));
        }
    }

    void deleteOnSd(int pos) {
        String from_path = listAppsMain.get(pos).getPath_sourceDir_App();
        File del_file_default = new File(from_path);
        // The file is removed before the flag is read. The success toast and list refresh follow
        // only when both the delete succeeded and the on-SD view is active.
        if (del_file_default.delete() && getApkOnSd) {
            Toast.makeText(this, getResources().getString(R.string.msg_ok_delete_onsd_successfully), Toast.LENGTH_SHORT).show();
            returnEveryThings();
        } else
            Toast.makeText(this, getResources().getString(R.string.file_not_delete), Toast.LENGTH_SHORT).show();
        myPairs_Mothabbat.clear();

    }


    void deleteCopy(int pos) {
        String from_path = listAppsMain.get(pos).getPath_sourceDir_App();
        String from_path_folder = pathFolderCopy+"/" + listAppsMain.get(pos).getName_App() + "/" +
                getString(R.string.show_version) + " " + listAppsMain.get(pos).getVersionName_App();
        String from_path_folder2 = pathFolderCopy+"/" + listAppsMain.get(pos).getName_App();
        File del_file_default = new File(from_path);
        // The APK goes first, so the folder cleanup below runs only after a successful delete
        // while the copy-folder view is shown.
        if (del_file_default.delete() && getApkInCopyFolder) {
            File del_folder = new File(from_path_folder2);
            File[] children = del_folder.listFiles();
            Toast.makeText(this, getResources().getString(R.string.msg_ok_delete_copy_successfully) + "", Toast.LENGTH_LONG).show();
            returnEveryThings();
            // remove the whole app folder when only one version is left, otherwise just this version
            if (children != null && children.length == 1) {
                deleteRecursive(del_folder);
            } else {
                File del_folder_second = new File(from_path_folder);
                deleteRecursive(del_folder_second);
            }
        } else
            Toast.makeText(this, getResources().getString(R.string.file_not_delete), Toast.LENGTH_SHORT).show();
        myPairs_Mothabbat.clear();
    }

    /**
     * Empties the directory's contents but leaves the directory itself in place.
     */
    void deleteRecursiveFolderShare(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

    }

    void deleteRecursive(File fileOrDirectory) {

        // Children are removed first because File.delete fails on a directory that is not empty.
        // The result of the final delete is ignored.
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();


    }

    void askToDeleteCopy(final int pos) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(listAppsMain.get(pos).getName_App());
        builder.setIcon(listAppsMain.get(pos).getIcon_App());

        mothabbat();

        int versionCode = listAppsMain.get(pos).getVersionCode_App();
        String pack = listAppsMain.get(pos).getPackage_App();
        boolean yes = false;
        boolean yesVersion = false;
        for (int i = 0; i < myPairs_Mothabbat.size(); i++) {
            if (myPairs_Mothabbat.get(i).first.equals(pack)) {
                // second holds a boxed Integer, and versionCode is boxed before equals runs, so
                // this compares values; comparing with == would compare Integer references
                // instead.
                if (myPairs_Mothabbat.get(i).second.equals(versionCode)) {
                    yesVersion = true;
                    yes = true;
                } else {
                    yes = true;
                }
            }
        }
        // yes means the package is installed, and yesVersion means the installed version matches
        // this APK. yesVersion is never set without yes, so exactly one of these three messages
        // applies.
        if (yes && yesVersion)
            builder.setMessage(getString(R.string.msg_delete_copy));
        if (yes && !yesVersion)
            builder.setMessage(getString(R.string.msg_Del_Not_Installed_version_copy));
        if (!yes && !yesVersion) {
            builder.setMessage(getString(R.string.msg_Del_Not_Installed_copy));
        }
        builder.setPositiveButton(getString(R.string.delete_copy), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteCopy(pos);

            }
        });

        builder.setNegativeButton(getString(R.string.btn_Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();

    }

    void askToDeleteOnSd(final int pos) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(listAppsMain.get(pos).getName_App());
        builder.setIcon(listAppsMain.get(pos).getIcon_App());

        mothabbat();

        int versionCode = listAppsMain.get(pos).getVersionCode_App();
        String pack = listAppsMain.get(pos).getPackage_App();
        boolean yes = false;
        boolean yesVersion = false;
        for (int i = 0; i < myPairs_Mothabbat.size(); i++) {
            if (myPairs_Mothabbat.get(i).first.equals(pack)) {
                if (myPairs_Mothabbat.get(i).second.equals(versionCode)) {
                    yesVersion = true;
                    yes = true;
                } else {
                    yes = true;
                }
            }
        }
        if (yes && yesVersion)
            builder.setMessage(getString(R.string.msg_delete_onsd));
        if (yes && !yesVersion)
            builder.setMessage(getString(R.string.msg_Del_Not_Installed_version_onsd));
        if (!yes && !yesVersion) {
            builder.setMessage(getString(R.string.msg_Del_Not_Installed_onsd));
        }
        builder.setPositiveButton(getString(R.string.delete_app), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteOnSd(pos);
            }
        });

        builder.setNegativeButton(getString(R.string.btn_Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    void askToMultipleDeleteWithInstallState() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setIcon(R.mipmap.ic_launcher);
        mothabbat();

        int mothabat_apk = 0;
        int mothabat_apk_version = 0;
        List<String> ddres = new ArrayList<>();
        ddres.clear();
        if (!listMultiplePos.isEmpty()) {
            // Each entry is a position in listAppsMain. The two counters are reset after every app
            // so each line reflects only that app's matches.
            for (int i : listMultiplePos) {
                String app_name = listAppsMain.get(i).getName_App();
                int code_version = listAppsMain.get(i).getVersionCode_App();
                String pack = listAppsMain.get(i).getPackage_App();
                for (int p = 0; p < myPairs_Mothabbat.size(); p++) {
                    if (myPairs_Mothabbat.get(p).first.equals(pack)) {
                        if (myPairs_Mothabbat.get(p).second.equals(code_version)) {
                            mothabat_apk_version++;
                            mothabat_apk++;
                        } else {
                            mothabat_apk++;
                        }
                    }
                }
                ddres.add("\n" + app_name + " ---> " + (mothabat_apk != 0 && mothabat_apk_version != 0 ? getResources().getString(R.string.same_install) :
                        mothabat_apk != 0 && mothabat_apk_version == 0 ? getResources().getString(R.string.different_install) : getResources().getString(R.string.not_install)) + "\n");
                mothabat_apk = 0;
                mothabat_apk_version = 0;
            }
            // ddres is appended through List.toString, so the lines appear inside brackets and
            // separated by commas.
            builder.setMessage(getResources().getString(R.string.info_multiple_delete2) + "\n\n" + ddres);
        } else
            builder.setMessage("");
        builder.setPositiveButton(getString(R.string.delete_all), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ddres.clear();
                if (getApkInCopyFolder)
                    multipleDeleteCopy();
                else
                    multipleDeleteOnsd();
            }
        });

        builder.setNegativeButton(getString(R.string.btn_Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                for (int i : listMultiplePos) {
                    // indexOf(i) finds an entry equal to i, so get returns i itself. Each stored
                    // position is unselected and its row redrawn before the selection list is
                    // cleared.
                    int pos = listMultiplePos.get(listMultiplePos.indexOf(i));
                    listAppsMain.get(pos).setSelected_App(false);
                    appAdapter.notifyItemChanged(pos);
                }
                listMultiplePos.clear();
                dialog.cancel();
            }
        });
        builder.show();
    }

    void askToMultipleDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage(getResources().getString(R.string.info_multiple_delete2));

        builder.setPositiveButton(getString(R.string.delete_all), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                if (getApkInCopyFolder)
                    multipleDeleteCopy();
                else
                    multipleDeleteOnsd();
            }
        });

        builder.setNegativeButton(getString(R.string.btn_Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                for (int i : listMultiplePos) {
                    int pos = listMultiplePos.get(listMultiplePos.indexOf(i));
                    listAppsMain.get(pos).setSelected_App(false);
                    appAdapter.notifyItemChanged(pos);
                }
                listMultiplePos.clear();
                dialog.cancel();
            }
        });
        builder.show();
    }

    void askToMove(final int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(listAppsMain.get(pos).getName_App());
        builder.setIcon(listAppsMain.get(pos).getIcon_App());

        builder.setMessage(getString(R.string.msg_Move));
        builder.setPositiveButton(getString(R.string.btn_Move), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String from_path = listAppsMain.get(pos).getPath_sourceDir_App();
                // Backup layout: pathFolderCopy/<name>/<show_version text>
                // <versionName>/<name>.apk, the same path isAppInBackupFolder checks.
                String to_path = pathFolderCopy+"/" + listAppsMain.get(pos).getName_App() +
                        "/" + getString(R.string.show_version) + " " + listAppsMain.get(pos).getVersionName_App() + "/";
                String final_path = to_path + listAppsMain.get(pos).getName_App() + ".apk";

                File checkfile_toPath = new File(final_path);
                // A backup of this version already exists, so nothing is copied and only the
                // source file is removed.
                if (checkfile_toPath.exists()) {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.same_version), Toast.LENGTH_SHORT).show();

                    File delete_onSD_file = new File(from_path);
                    if (delete_onSD_file.delete()) {
                        Toast.makeText(MainActivity.this, "تم نقل التطبيق إلى مجلد النسخ الإحتياطي للتطبيقات وتم حذف التطبيق من هذا المجلد", Toast.LENGTH_SHORT).show();
                        returnEveryThings();
                    } else {
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.file_not_delete), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    File del_file_default = new File(from_path);
                    File cop_file = new File(final_path);

                    try {
                        copyFile(del_file_default, cop_file);
                    } catch (IOException e) {
                        // A failed copy leaves no partial file behind, so isFinishMoved finds no
                        // backup, keeps the source and shows the move-failed message.
                        cop_file.delete();
                    }
                    isFinishMoved(pos, from_path);
                }

            }
        });
        builder.setNegativeButton(getString(R.string.btn_Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();

    }

    void askToMultipleMove() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setIcon(R.mipmap.ic_launcher);

        builder.setMessage(getString(R.string.msg_MoveMultiple));

        builder.setPositiveButton(getString(R.string.move_all), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                multipleMove();
            }
        });
        builder.setNegativeButton(getString(R.string.btn_Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                for (int i : listMultiplePos) {
                    int pos = listMultiplePos.get(listMultiplePos.indexOf(i));
                    listAppsMain.get(pos).setSelected_App(false);
                    appAdapter.notifyItemChanged(pos);
                }
                listMultiplePos.clear();
                dialog.cancel();
            }
        });
        builder.show();
    }

    private void moveFile(String inputPath, String inputFile, String outputPath) {

        InputStream in = null;
        OutputStream out = null;

        try {

            //create output directory if it doesn't exist
            File dir = new File(outputPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }


            in = new FileInputStream(inputPath + inputFile);
            out = new FileOutputStream(outputPath + inputFile);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Setting in to null marks the stream as closed. The source is deleted only after the
            // copy has been written and closed; on any exception it stays.
            in.close();
            in = null;

            // write the output file
            out.flush();
            out.close();
            // delete the original file
            new File(inputPath + inputFile).delete();
        } catch (FileNotFoundException fnfe1) {
            Log.e("tag", fnfe1.getMessage());
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }

    }

    private void deleteFile(String inputPath, String inputFile) {
        try {
            // delete the original file
            new File(inputPath + inputFile).delete();
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
    }

    void dialogFinishMoved(int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(listAppsMain.get(pos).getName_App());
        builder.setIcon(listAppsMain.get(pos).getIcon_App());
        builder.setMessage(getResources().getString(R.string.msg_Ok_Move));
        builder.setPositiveButton(getString(R.string.about_click), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                returnEveryThings();
            }
        });
        builder.show();
    }

    public static void copyDirectoryOneLocationToAnotherLocation(File sourceLocation, File targetLocation) throws IOException {

        if (sourceLocation.isDirectory()) {
            if (!targetLocation.exists()) {
                // mkdir creates only one level, so the parent of targetLocation must exist. The
                // recursion creates nested levels top-down, which meets this for subfolders.
                targetLocation.mkdir();
            }

            String[] children = sourceLocation.list();
            for (int i = 0; i < sourceLocation.listFiles().length; i++) {

                copyDirectoryOneLocationToAnotherLocation(new File(sourceLocation, children[i]),
                        new File(targetLocation, children[i]));
            }
        } else {

            InputStream in = new FileInputStream(sourceLocation);
            OutputStream out = new FileOutputStream(targetLocation);

            // Copy the bits from input stream to output stream
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream and returns 0 only for an empty buffer, so testing
            // > 0 ends the loop at end of file.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
        }
    }

    void isFinishMoved(int pos, String from_path) {

        // The source is deleted only once the backup file is found at the expected path, so a
        // failed copy never loses the original.
        if (isAppInBackupFolder(pos)) {
            if (new File(from_path).delete()) {
                dialogFinishMoved(pos);
            } else
                Toast.makeText(this, "original file not delete", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getResources().getString(R.string.msg_No_Move) + "", Toast.LENGTH_LONG).show();
        }
    }

    private boolean isAppInBackupFolder(int pos) {
        String backupDir = pathFolderCopy + "/"+ listAppsMain.get(pos).getName_App() +
                "/" + getString(R.string.show_version) + " " + listAppsMain.get(pos).getVersionName_App() + "/";

        String backupApkPath = backupDir + listAppsMain.get(pos).getName_App() + ".apk";

        // check if there is a Directory/Name_App/Version/Name_App.apk file
        return new File(backupApkPath).exists();
    }

    void isThereAnyCopy() {
        listDirectory_Copy(pathFolderCopy, 0);
        for (int i = 0; i < arrayListPathsCopy.size(); i++) {
            arrayListPathsCopy.get(i).endsWith(".apk");
        }

    }

    /**
     * The copy-folder view takes precedence over the on-SD view; with neither flag set, installed
     * apps are listed.
     */
    void refresh() {
        if (listAppsMain.size() > 0)
            listAppsMain.clear();
        if (getApkInCopyFolder)
            fill_Data_Copy();
        else if (getApkOnSd)
            fill_Data_OnSd();
        else
            fill_Data();
    }

    void mothabbatForProgress() {
        progress_names_apps.clear();
        PackageManager packageManager = getPackageManager();
        List<ApplicationInfo> packs = packageManager.getInstalledApplications(
                PackageManager.GET_META_DATA |
                        PackageManager.GET_SHARED_LIBRARY_FILES |
                        PackageManager.GET_UNINSTALLED_PACKAGES);
        for (ApplicationInfo p : packs) {
            // The preference is read again for each app. numKindApp is only the default used when
            // "filter_index" was never stored. Index 0 means user apps, 1 system apps and 2 all
            // apps.
            if (PreferenceManager.getDefaultSharedPreferences(this).getInt("filter_index", numKindApp) == 0) {
                // The masked value equals FLAG_SYSTEM only when FLAG_SYSTEM is set and
                // FLAG_UPDATED_SYSTEM_APP is clear, so an updated system app has a value other
                // than FLAG_SYSTEM and is counted here with user apps.
                if ((p.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != ApplicationInfo.FLAG_SYSTEM)
                    if (String.valueOf(packageManager.getApplicationLabel(p)).isEmpty()) {
                        progress_names_apps.add(p.name);

                    } else
                        progress_names_apps.add(String.valueOf(packageManager.getApplicationLabel(p)));
            }
            if (PreferenceManager.getDefaultSharedPreferences(this).getInt("filter_index", numKindApp) == 1) {
                // System
                if ((p.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == ApplicationInfo.FLAG_SYSTEM) {
                    if (String.valueOf(packageManager.getApplicationLabel(p)).isEmpty()) {
                        progress_names_apps.add(p.name);

                    } else
                        progress_names_apps.add(String.valueOf(packageManager.getApplicationLabel(p)));
                }
            }
            if (PreferenceManager.getDefaultSharedPreferences(this).getInt("filter_index", numKindApp) == 2) {
                // All
                if ((p.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == ApplicationInfo.FLAG_SYSTEM
                        || (p.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != ApplicationInfo.FLAG_SYSTEM) {

                    if ((p.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                        if (String.valueOf(packageManager.getApplicationLabel(p)).isEmpty()) {
                            progress_names_apps.add(p.name);

                        } else
                            progress_names_apps.add(String.valueOf(packageManager.getApplicationLabel(p)));
                    } else if ((p.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM)
                        if (String.valueOf(packageManager.getApplicationLabel(p)).isEmpty()) {
                            progress_names_apps.add(p.name);

                        } else
                            progress_names_apps.add(String.valueOf(packageManager.getApplicationLabel(p)));
                }
            }
        }
    }

    /**
     * Rebuilds the list of installed apps as (package name, Integer versionCode) pairs. The delete
     * dialogs compare entries against this list.
     */
    void mothabbat() {
        myPairs_Mothabbat.clear();
        PackageManager packageManager = getPackageManager();
        List<ApplicationInfo> packs = packageManager.getInstalledApplications(
                PackageManager.GET_META_DATA |
                        PackageManager.GET_SHARED_LIBRARY_FILES |
                        PackageManager.GET_UNINSTALLED_PACKAGES);
        for (ApplicationInfo app : packs) {
            int version = 0;
            try {
                version = getApplicationContext().getPackageManager().
                        getPackageInfo(app.packageName, 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String pack = app.packageName;
            Pair pair = new Pair(pack, version);
            myPairs_Mothabbat.add(pair);
        }
    }


    void fill_Package_Copies() {
        myPairs_Copy.clear();
        for (int i = 0; i < arrayListPathsCopy.size(); i++) {
            String currentFile = arrayListPathsCopy.get(i);
            File file = new File(currentFile);
            if (file.getPath().endsWith(".apk")) {
                String APKFilePath = file.getPath();
                // getPackageArchiveInfo returns null for a file it cannot parse, and such files
                // are skipped.
                PackageInfo packageInfo = getPackageManager().getPackageArchiveInfo(APKFilePath,
                        PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    ApplicationInfo appInfo = packageInfo.applicationInfo;
                    int version_app = packageInfo.versionCode;
                    String pack = appInfo.packageName;
                    Pair pair = new Pair(pack, version_app);
                    myPairs_Copy.add(pair);
                }
            }
        }
    }

    void fill_Package_Copy_OnSd() {
        myPairs_Copy_OnSd.clear();

    }

    void fill_Package_OnSd() {
        myPairs_OnSd.clear();
        for (int i = 0; i < arrayListPathsOnSD.size(); i++) {
            String currentFile = arrayListPathsOnSD.get(i);
            File file = new File(currentFile);
            // contains is a substring match, so any APK whose path includes the backup folder path
            // is left out of the on-SD pairs.
            if (file.getPath().endsWith(".apk") && (pathFolderCopy.isEmpty() || !file.getPath().contains(pathFolderCopy))) {
                String APKFilePath = file.getPath();
                PackageInfo packageInfo = getPackageManager().getPackageArchiveInfo(APKFilePath,
                        PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    ApplicationInfo appInfo = packageInfo.applicationInfo;
                    int version_app = packageInfo.versionCode;
                    String pack = appInfo.packageName;
                    Pair pair = new Pair(pack, version_app);
                    myPairs_OnSd.add(pair);

                }
            }
        }
    }


    /**
     * Builds one App per readable APK in arrayListPaths_Copy_OnSd, tagged numberData 3, then
     * sorts, lays out, reapplies the filter and hides the progress views. It only appends, so
     * entries from earlier calls stay unless listAppsMain is cleared first.
     */
    void fill_Data_Copy_OnSd(){

        int numberData = 3 ;
        mothabbat();

        for (int i=0 ; i<arrayListPaths_Copy_OnSd.size() ; i++) {
                String currentFile =  arrayListPaths_Copy_OnSd.get(i);
                File myFile = new File(currentFile);
                PackageManager pm =getPackageManager();
                // The check is case sensitive, so a name ending in ".APK" is skipped.
                if(!myFile.getPath().endsWith(".apk")){
                    continue;
                }


                String apkPath =  myFile.getPath();
                PackageInfo info = getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
                // getPackageArchiveInfo gives null for a file it cannot parse as a package. Such
                // files are skipped, not listed.
                if(info == null){
                    continue;
                }
                ApplicationInfo app = info.applicationInfo;
                // Pointing sourceDir and publicSourceDir at the archive lets loadIcon and
                // getApplicationLabel read resources from an APK that is not installed. Without
                // this they cannot reach the file's own icon and label.
                app.sourceDir = apkPath;
                app.publicSourceDir = apkPath;
                Drawable icon = app.loadIcon(getPackageManager());
                String app_Name = String.valueOf(pm.getApplicationLabel(app));
                if (app_Name.isEmpty()) {
                    app_Name = app.name != null ? app.name : app.packageName;
                }
                String version_Name = info.versionName;
                int version_Code = info.versionCode;
                String package_Name = app.packageName;
                // True when this device has no launch intent for the package, which covers
                // archives whose package is not installed.
                boolean system_App = (pm.getLaunchIntentForPackage(app.packageName)==null || pm.getLaunchIntentForPackage(app.packageName).equals(""))?true:false;
                File apkFile = new File(app.sourceDir);
                long apk_Size = apkFile.length();
                // An archive has no data or cache here, so the total is the file length alone. A
                // 5,000,000-byte APK gives a total of 5,000,000. File.length is 0 for a missing
                // file.
                long data_Size = 0;
                long cache_Size = 0;
                long total_size_App = apk_Size + data_Size + cache_Size ;
                String source_Dir = app.sourceDir;
                String data_Dir = app.dataDir;

                // Example: with pathFolderCopy "/c", name "Foo" and version "1.2", the path is
                // "/c/Foo/" + show_version text + " 1.2/Foo.apk". is_Copyed depends on that exact
                // layout.
                String file_Path = pathFolderCopy + "/" + app_Name+ "/" +getString(R.string.show_version)+ " " +version_Name+"/"+ app_Name+".apk";
                File my_file= new File(file_Path);
                boolean is_Copyed = my_file.exists();

                // Pair.equals compares both halves. contains therefore matches only a stored pair
                // whose first is this package name and whose second is this Integer version code.
                Pair<String, Integer> check_Pair = new Pair(package_Name, version_Code);
                boolean is_Mothabbat = myPairs_Mothabbat.contains(check_Pair);
                boolean is_Last_Mothaba = false;
                // True when the installed version of this package is not newer than the archive.
                for (Pair pair : myPairs_Mothabbat) {
                    if (pair.first.equals(check_Pair.first) && version_Code >= (int) pair.second) {
                        is_Last_Mothaba = true;
                    }
                }
                // ApplicationInfo.minSdkVersion exists only from API 24, so older devices report
                // 0.
                int minVer = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)? app.minSdkVersion:0;
                int targetVer = app.targetSdkVersion;
                long firstInstallTime = info.firstInstallTime;
                long lastUpdateTime = info.lastUpdateTime;
                String permissinsBieAp =  getPermissionsByPackageName(package_Name);
                String activitiesBieAp =  getActivitiesByPackageName(package_Name);
                String servicesBieAp =  getServicesByPackageName(package_Name);
                String receiversBieAp =  getReceiversByPackageName(package_Name);
                String providersBieAp =  getProvidersByPackageName(package_Name);
                String features = null;
                // Feature lookup needs API 23. Below that, features stays null and App receives
                // null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    features = getFeaturesByPackageName(package_Name);
                }

                // The first argument is the index in arrayListPaths_Copy_OnSd, not in
                // listAppsMain. Skipped files leave gaps in these numbers.
                listAppsMain.add(new App(i, icon, app_Name, version_Name, version_Code, package_Name, system_App, apk_Size, data_Size, cache_Size, total_size_App, source_Dir, data_Dir, false, is_Mothabbat, is_Copyed,0, 0, is_Last_Mothaba,is_Copyed ? 1 : 0, true , 0,0, false, 0, minVer,targetVer, firstInstallTime ,lastUpdateTime,permissinsBieAp,activitiesBieAp,servicesBieAp,receiversBieAp,providersBieAp,features,numberData));

        }

        // Each branch reads the preference again and runs on its own match. Any value outside 0 to
        // 8 leaves the list in the order it was added.
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 0) {
            Collections.sort(listAppsMain, sDisplayNameAssendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 1) {
            Collections.sort(listAppsMain, sDisplayNameDessendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 2) {
            Collections.sort(listAppsMain, sDisplaySizeAssendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 3) {
            Collections.sort(listAppsMain, sDisplaySizeDessendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 4) {
            Collections.sort(listAppsMain, sDisplayFirstInstallTimeAssendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 5) {
            Collections.sort(listAppsMain, sDisplayFirstInstallTimeDessendingComparator);
        }

        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 6) {
            Collections.sort(listAppsMain, sDisplayCopyAssendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 7) {
            Collections.sort(listAppsMain, sDisplayCopyDessendingComparator);
        }
        // The second sort runs last, so install time, newest first, sets the final order.
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 8) {
            Collections.sort(listAppsMain, sDisplayCopyAssendingComparator);
            Collections.sort(listAppsMain,sDisplayFirstInstallTimeDessendingComparator);
        }
        // A grid_index outside 0 to 3 leaves the earlier layout manager and num_Grid unchanged.
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 0) {
            num_Grid = 0;
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this,2);

            recyclerView.setLayoutManager(mLayoutManager);
            // Tells the RecyclerView that adapter changes do not alter its own size, which skips a
            // relayout of the parent.
            recyclerView.setHasFixedSize(true);

        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 1) {
            num_Grid = 1;

            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this,3);

            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setHasFixedSize(true);

        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 2) {
            num_Grid = 2;

            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this,4);

            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setHasFixedSize(true);

        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 3) {
            num_Grid = 3;

            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setHasFixedSize(true);

        }
        // The adapter is attached after sorting, and the filter runs again so the shown list
        // reflects mrsool.
        recyclerView.setAdapter(appAdapter);
        getFilter().filter(mrsool);
        // The progress views are hidden only after the list, layout and filter are all in place.
        rel_progress.setVisibility(View.GONE);
        textProgress.setVisibility(View.GONE);
        textProgress2.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }


    /**
     * numberData 4 tags entries built from SD paths. The five calls run before the loop because it
     * reads arrayListPathsOnSD and all three pair lists.
     */
    void fill_Data_OnSd(){

        int numberData = 4 ;
        mothabbat();
        find_Path_All_Copy();
        fill_Package_Copies();
        find_Path_All_OnSd();
        fill_Package_OnSd();

        for (int i=0 ; i<arrayListPathsOnSD.size() ; i++) {
            String currentFile =  arrayListPathsOnSD.get(i);
            File myFile = new File(currentFile);
            PackageManager pm =getPackageManager();
            if(!myFile.getPath().endsWith(".apk")){
                continue;
            }


            // Files under the copy folder are left out, so the app's own copies are not listed
            // again as found files. The test is a substring match anywhere in the path, and
            // String.contains throws if pathFolderCopy is null.
            if(myFile.getPath().contains(pathFolderCopy)){
                continue;
            }

                String apkPath =  myFile.getPath();
                PackageInfo info = getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
                if(info == null){
                    continue;
                }
                ApplicationInfo app = info.applicationInfo;
                app.sourceDir = apkPath;
                app.publicSourceDir = apkPath;
                Drawable icon = app.loadIcon(getPackageManager());
                String app_Name = String.valueOf(pm.getApplicationLabel(app));
                if (app_Name.isEmpty()) {
                    app_Name = app.name != null ? app.name : app.packageName;
                }
                String version_Name = info.versionName;
                int version_Code = info.versionCode;
                String package_Name = app.packageName;
                boolean system_App = (pm.getLaunchIntentForPackage(app.packageName)==null || pm.getLaunchIntentForPackage(app.packageName).equals(""))?true:false;
                File apkFile = new File(app.sourceDir);
                long apk_Size = apkFile.length();

                    long data_Size = 0;
                long cache_Size = 0;
                long total_size_App = apk_Size + data_Size + cache_Size ;
                String source_Dir = app.sourceDir;
                String data_Dir = app.dataDir;

                int num_Mothabbat = 0;
                boolean is_Have_Mothbbat_Version_Name = false;
                // num_Mothabbat counts pairs with this package and this exact version code.
                // is_Have_Mothbbat_Version_Name becomes true for any pair with this package,
                // whatever its version.
                for (int j = 0; j < myPairs_Mothabbat.size(); j++) {
                    if (myPairs_Mothabbat.get(j).first.equals(package_Name)) {
                        boolean is_Have_Another_Mothbbat_Version_Name = myPairs_Mothabbat.get(j).second.equals(version_Code);
                        is_Have_Mothbbat_Version_Name = true;
                        if(is_Have_Another_Mothbbat_Version_Name) {
                            num_Mothabbat++;
                        }
                    }

                }




                // Both flags turn true as soon as any copy of the package exists, in any version.
                boolean is_Contain_Copyed = false;
                boolean is_Copyed = false;
                int num_Have_Ver_Copy = 0;
                int num_Have_Minus_Ver_Copy = 0;
                // count copies of the same version and of other versions
                for (int j = 0; j < myPairs_Copy.size(); j++) {
                    if (myPairs_Copy.get(j).first.equals(package_Name)) {
                        boolean is_Have_Another_Copyed_Version_Name = myPairs_Copy.get(j).second.equals(version_Code);
                        if(is_Have_Another_Copyed_Version_Name) {
                            num_Have_Ver_Copy++;
                        }else{
                            num_Have_Minus_Ver_Copy++;
                        }
                        is_Contain_Copyed = true;
                        is_Copyed = true;
                    }

                }

                boolean is_Contain_OnSd = false;
                boolean is_Have_OnSd_Version_Name =false;
                int num_Have_Ver_OnSd = 0;
                int num_Have_Minus_Ver_OnSd = 0;

                for (int j = 0; j < myPairs_OnSd.size(); j++) {
                    if (myPairs_OnSd.get(j).first.equals(package_Name)) {
                        boolean is_Have_Another_OnSD_Version_Name = myPairs_OnSd.get(j).second.equals(version_Code);
                        if(is_Have_Another_OnSD_Version_Name) {
                            is_Have_OnSd_Version_Name = true;
                            num_Have_Ver_OnSd++;
                        }else{
                            num_Have_Minus_Ver_OnSd++;

                        }
                        is_Contain_OnSd = true;
                    }
                }
                // Example: 1 same-version copy, 2 other-version copies, 1 same-version SD file and
                // 0 others give 4.
                int num_All_Copies = num_Have_Ver_Copy + num_Have_Minus_Ver_Copy + num_Have_Ver_OnSd + num_Have_Minus_Ver_OnSd;

                boolean is_Last_Mothaba = false;
                // True only when a recorded pair matches both the package and the exact version
                // code.
                if (num_Mothabbat > 0) {
                    is_Last_Mothaba = true;
                }
                int minVer = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)? app.minSdkVersion:0;
                int targetVer = app.targetSdkVersion;
                long firstInstallTime = info.firstInstallTime;
                long lastUpdateTime = info.lastUpdateTime;
                String permissinsBieAp =  getPermissionsByPackageName(package_Name);
                String activitiesBieAp =  getActivitiesByPackageName(package_Name);
                String servicesBieAp =  getServicesByPackageName(package_Name);
                String receiversBieAp =  getReceiversByPackageName(package_Name);
                String providersBieAp =  getProvidersByPackageName(package_Name);
                String features = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    features = getFeaturesByPackageName(package_Name);
                }



                // i indexes arrayListPathsOnSD, so skipped and copy-folder files leave gaps in the
                // ids.
                App appNew = new App(i, icon, app_Name, version_Name, version_Code, package_Name, system_App, apk_Size, data_Size, cache_Size, total_size_App, source_Dir, data_Dir, false, is_Have_Mothbbat_Version_Name, is_Contain_Copyed,num_Have_Ver_Copy, num_Have_Minus_Ver_Copy, is_Last_Mothaba,is_Copyed ? 1 : 0, is_Contain_OnSd, num_Have_Ver_OnSd, num_Have_Minus_Ver_OnSd,is_Have_OnSd_Version_Name,num_All_Copies, minVer, targetVer, firstInstallTime, lastUpdateTime, permissinsBieAp, activitiesBieAp, servicesBieAp, receiversBieAp, providersBieAp, features, numberData);
                listAppsMain.add(appNew);


        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 0) {
            Collections.sort(listAppsMain, sDisplayNameAssendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 1) {
            Collections.sort(listAppsMain, sDisplayNameDessendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 2) {
            Collections.sort(listAppsMain, sDisplaySizeAssendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 3) {
            Collections.sort(listAppsMain, sDisplaySizeDessendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 4) {
            Collections.sort(listAppsMain, sDisplayFirstInstallTimeAssendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 5) {
            Collections.sort(listAppsMain, sDisplayFirstInstallTimeDessendingComparator);
        }

        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 6) {
            Collections.sort(listAppsMain, sDisplayCopyAssendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 7) {
            Collections.sort(listAppsMain, sDisplayCopyDessendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 8) {
            Collections.sort(listAppsMain, sDisplayCopyAssendingComparator);
            Collections.sort(listAppsMain,sDisplayFirstInstallTimeDessendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 0) {
            num_Grid = 0;
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(MainActivity.this,2);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setHasFixedSize(true);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 1) {
            num_Grid = 1;
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(MainActivity.this,3);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setHasFixedSize(true);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 2) {
            num_Grid = 2;
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(MainActivity.this,4);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setHasFixedSize(true);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 3) {
            num_Grid = 3;
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(MainActivity.this);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setHasFixedSize(true);
        }
        recyclerView.setAdapter(appAdapter);
        getFilter().filter(mrsool);
        rel_progress.setVisibility(View.GONE);
        textProgress.setVisibility(View.GONE);
        textProgress2.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

    }


    // Builds the list from the APK copies found in the copy folders.
    void fill_Data_Copy() {

        // The loop below reads arrayListPathsCopy and the three pair lists, so anything that fills
        // them has to run before it.
        mothabbat();
        find_Path_All_Copy();
        fill_Package_Copies();

        find_Path_All_OnSd();
        fill_Package_OnSd();

        // Entries are appended. Nothing here clears listAppsMain, so a second call without
        // clearing it lists every copy twice.
        for (int i = 0; i < arrayListPathsCopy.size(); i++) {

            String currentFile = arrayListPathsCopy.get(i);
            File file = new File(currentFile);
            PackageManager packageManager = getPackageManager();


            // The suffix test is case-sensitive, so a file ending in ".APK" is skipped.
            if (file.getPath().endsWith(".apk")) {

                String apkPath = file.getPath();
                PackageInfo packageInfo = getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);


                // getPackageArchiveInfo returns null for a file it cannot parse, and such a file
                // is left out of the list.
                if (packageInfo != null) {


                    ApplicationInfo appInfo = packageInfo.applicationInfo;
                    // Pointing sourceDir and publicSourceDir at the archive lets loadIcon and
                    // getApplicationLabel read resources from the APK file itself. Without it an
                    // archive that is not installed gets a default icon and label.
                    appInfo.sourceDir = apkPath;
                    appInfo.publicSourceDir = apkPath;
                    Drawable icon = appInfo.loadIcon(getPackageManager());
                    String appName = String.valueOf(packageManager.getApplicationLabel(appInfo));
                    if (appName.isEmpty()) {
                        appName = appInfo.name != null ? appInfo.name : appInfo.packageName;
                    }
                    String versionName = packageInfo.versionName;
                    int versionCode = packageInfo.versionCode;
                    String packageName = appInfo.packageName;
                    boolean isSystem;
                    // isSystem is true whenever no launch intent is found. That also holds for an
                    // archive whose package is not installed.
                    isSystem = !(packageManager.getLaunchIntentForPackage(appInfo.packageName) != null && !packageManager.getLaunchIntentForPackage(appInfo.packageName).equals(""));

                    // For a copy the size is only the archive length. Data and obb stay 0, so
                    // total_size equals sizeApk.
                    long sizeApk = new File(appInfo.sourceDir).length();
                    long sizeData = 0;
                    long sizeObb = 0;
                    long total_size = sizeApk + sizeData + sizeObb;

                    String sourceDir = appInfo.sourceDir;
                    String dataDir = appInfo.dataDir;
                    boolean apk_InBackup = false;
                    boolean data_InBackup = false;
                    int apk_NumCopy = 0;
                    int data_NumCopy = 0;
                    int apk_HasCopy = 0;

                    boolean isOnSd_Apk = false;
                    boolean isOnSd_Data = false;
                    int apk_NumOnSd = 0;
                    int data_NumOnSd = 0;

                    int TotalCopy = 0;
                    int minSdkVersion = 0;
                    int targetSdkVersion = appInfo.targetSdkVersion;

                    long firstInstallTime_App = packageInfo.firstInstallTime;
                    long lastUpdateTime_App = packageInfo.lastUpdateTime;

                    String permissions = getPermissionsByPackageName(packageName);
                    String activities = getActivitiesByPackageName(packageName);
                    String services = getServicesByPackageName(packageName);
                    String receivers = getReceiversByPackageName(packageName);
                    String providers = getProvidersByPackageName(packageName);
                    String features = null;
                    // Below API 23 features stays null and is passed to App as null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        features = getFeaturesByPackageName(packageName);
                    }

                    // data_InBackup is set on any package match, and apk_InBackup only when the
                    // version matches too.
                    for (int j = 0; j < myPairs_Mothabbat.size(); j++) {
                        if (myPairs_Mothabbat.get(j).first.equals(packageName)) {
                            data_InBackup = true;
                            // second is compared with equals against the boxed int versionCode, so
                            // it matches only an Integer of the same value. A Long of equal value
                            // never matches.
                            if (myPairs_Mothabbat.get(j).second.equals(versionCode)) {
                                apk_InBackup = true;
                            }
                        }
                    }

                    boolean apkIsCopy = false;

                    // A pair with the same package and version adds to apk_NumCopy, and one with
                    // another version adds to data_NumCopy. For pairs of versions 5, 5 and 4
                    // against versionCode 5 this gives 2 and 1.
                    for (int j = 0; j < myPairs_Copy.size(); j++) {
                        if (myPairs_Copy.get(j).first.equals(packageName)) {

                            if (myPairs_Copy.get(j).second.equals(versionCode)) {
                                apk_NumCopy++;
                            } else {
                                data_NumCopy++;
                            }
                            apkIsCopy = true;
                            apk_HasCopy = 1;
                        }
                    }


                    // isOnSd_Data is set on any package match, and isOnSd_Apk only when the
                    // version matches too.
                    for (int j = 0; j < myPairs_OnSd.size(); j++) {
                        if (myPairs_OnSd.get(j).first.equals(packageName)) {

                            if (myPairs_OnSd.get(j).second.equals(versionCode)) {
                                apk_NumOnSd++;
                                isOnSd_Apk = true;
                            } else {
                                data_NumOnSd++;
                            }
                            isOnSd_Data = true;

                        }
                    }


                    // With the counts from the loops above, pairs of versions 5, 5 and 4 and no
                    // on-SD pairs give 2 + 1 + 0 + 0 = 3.
                    TotalCopy = apk_NumCopy + data_NumCopy + apk_NumOnSd + data_NumOnSd;

                    // ApplicationInfo.minSdkVersion exists only from API 24. Earlier releases
                    // report 0.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        minSdkVersion = appInfo.minSdkVersion;
                    } else {
                        minSdkVersion = 0;
                    }

                    // i is the index in arrayListPathsCopy, so skipped files leave gaps in these
                    // ids. fill_DataUserPackages passes 0 in the last slot where this passes 3.
                    listAppsMain.add(new App(i, icon, appName, versionName,
                            versionCode, packageName, isSystem,
                            sizeApk, sizeData, sizeObb, total_size,
                            sourceDir, dataDir, false, data_InBackup, apkIsCopy, apk_NumCopy, data_NumCopy, apk_InBackup, apk_HasCopy, isOnSd_Data, apk_NumOnSd, data_NumOnSd, isOnSd_Apk, TotalCopy, minSdkVersion, targetSdkVersion, firstInstallTime_App, lastUpdateTime_App, permissions, activities, services, receivers, providers, features, 3));
                }

            }

        }


        // The stored sort_index defaults to numSort when unset. Values outside 0 to 8 leave the
        // list in path order.
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 0) {
            Collections.sort(listAppsMain, sDisplayNameAssendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 1) {
            Collections.sort(listAppsMain, sDisplayNameDessendingComparator);
        }

        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 2) {
            Collections.sort(listAppsMain, sDisplaySizeAssendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 3) {
            Collections.sort(listAppsMain, sDisplaySizeDessendingComparator);
        }

        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 4) {
            Collections.sort(listAppsMain, sDisplayFirstInstallTimeAssendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 5) {
            Collections.sort(listAppsMain, sDisplayFirstInstallTimeDessendingComparator);
        }

        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 6) {
            Collections.sort(listAppsMain, sDisplayCopyAssendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 7) {
            Collections.sort(listAppsMain, sDisplayCopyDessendingComparator);
        }

        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 8) {
            Collections.sort(listAppsMain, sDisplayCopyAssendingComparator);
            // Collections.sort is stable, so sorting by copy count first and then by install time
            // keeps the copy order among apps with the same install time.
            Collections.sort(listAppsMain, sDisplayFirstInstallTimeDessendingComparator);
        }


        // grid_index 0, 1 and 2 give 2, 3 and 4 columns, and 3 gives a single list. Any other
        // value keeps the current layout manager and leaves num_Grid unchanged.
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 0) {
            num_Grid = 0;
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
        }

        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 1) {
            num_Grid = 1;
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
        }

        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 2) {
            num_Grid = 2;
            GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
        }

        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 3) {
            num_Grid = 3;
            LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
        }


        recyclerView.setAdapter(appAdapter);
        // Reapplies the current query after the list is built. mrsool starts as an empty string.
        getFilter().filter(mrsool);

        // This method sets the layout manager and hides views, so it has to run on the main
        // thread.
        rel_progress.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        textProgress.setVisibility(View.GONE);
        textProgress2.setVisibility(View.GONE);


    }

    void fill_DataUserPackages() {

        List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            String appName;
            int versionCode;
            String versionName;
            String packageName;
            boolean isSystem = true;
            long sizeApk = new File(packageInfo.applicationInfo.sourceDir).length();
            long sizeData;
            long sizeObb;
            long total_size;
            String sourceDir = packageInfo.applicationInfo.sourceDir;
            String dataDir = packageInfo.applicationInfo.dataDir;
            int minSdkVersion = 0;
            int targetSdkVersion = 0, TotalCopy = 0;
            boolean isYourCopy = false;
            boolean isCopy = false;
            boolean isOnSd = false;
            int numCopy = 0;
            int numOnSd = 0;
            int data_NumCopy = 0;
            int data_NumOnSd = 0;
            int copyFound = 0;


            // Only packages without FLAG_SYSTEM are listed. filter_index is read again for each
            // package, and any value other than 0 adds nothing here.
            if (((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)) {

                if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("filter_index", numKindApp) == 0) {


                    PackageManager packageManager = getPackageManager();
                    Drawable icon = null;
                    boolean isEnabled = false;

                    // loadUnbadgedIcon exists only from API 22. Below that the icon passed to App
                    // stays null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        icon = packageInfo.applicationInfo.loadUnbadgedIcon(packageManager);
                    }


                    appName = packageInfo.applicationInfo.loadLabel(getPackageManager()).toString();

                    try {
                        // The package can be removed between listing and lookup. In that case
                        // versionName falls back to "" and versionCode to 0.
                        versionName = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        versionName = "";
                    }
                    try {
                        versionCode = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0).versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        versionCode = 0;
                    }

                    packageName = packageInfo.packageName;
                    isSystem = !(packageManager.getLaunchIntentForPackage(packageInfo.packageName) != null && !packageManager.getLaunchIntentForPackage(packageInfo.packageName).equals(""));

                    try {
                        // Any failure while measuring the data or obb folder counts as 0, so a
                        // 20 MB APK, 120 MB of data and no obb give a total_size of 140 MB.
                        sizeData = getFolderSize(new File((pathSizeData) + packageInfo.packageName));
                    } catch (Exception e) {
                        e.printStackTrace();
                        sizeData = 0;
                    }

                    try {
                        sizeObb = getFolderSize(new File((pathSizeObb) + packageInfo.packageName));
                    } catch (Exception e) {
                        e.printStackTrace();
                        sizeObb = 0;
                    }
                    total_size = sizeApk + sizeData + sizeObb;


                    // numCopy counts the same-version pairs for the package and data_NumCopy the
                    // others. For pairs of versions 5, 5 and 4 against versionCode 5 this gives
                    // numCopy 2 and data_NumCopy 1.
                    for (int j = 0; j < myPairs_Copy.size(); j++) {
                        if (myPairs_Copy.get(j).first.equals(packageName)) {
                            if (myPairs_Copy.get(j).second.equals(versionCode)) {
                                numCopy++;
                                isYourCopy = true;
                            } else {
                                data_NumCopy++;
                            }
                            isCopy = true;
                            copyFound = 1;
                        }
                    }

                    for (int j = 0; j < myPairs_OnSd.size(); j++) {
                        if (myPairs_OnSd.get(j).first.equals(packageName)) {
                            if (myPairs_OnSd.get(j).second.equals(versionCode)) {
                                numOnSd++;
                                isYourCopy = true;
                            } else {
                                data_NumOnSd++;
                            }
                            isOnSd = true;

                        }
                    }

                    // Each pair is counted once. The 5, 5, 4 example gives a TotalCopy of 3
                    // before any on-SD pairs.
                    TotalCopy = numCopy + data_NumCopy + numOnSd + data_NumOnSd;


                    // The install times stay 0 if the package can no longer be looked up.
                    long firstInstallTime_App = 0;
                    long lastUpdateTime_App = 0;
                    try {
                        firstInstallTime_App = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0).firstInstallTime;

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    try {
                        lastUpdateTime_App = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0).lastUpdateTime;

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }


                    String permissions = getPermissionsByPackageName(packageName);
                    String activities = getActivitiesByPackageName(packageName);
                    String services = getServicesByPackageName(packageName);
                    String receivers = getReceiversByPackageName(packageName);
                    String providers = getProvidersByPackageName(packageName);
                    String features = null;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        features = getFeaturesByPackageName(packageName);
                    }
                    myFlags = 0;

                    // i is the index in the installed-package list, so skipped system packages
                    // leave gaps in these ids.
                    listAppsMain.add(new App(i, icon,
                            appName, versionName,
                            versionCode, packageName, isSystem,
                            sizeApk, sizeData, sizeObb, total_size,
                            sourceDir, dataDir, isEnabled, true, isCopy, numCopy, data_NumCopy, isYourCopy, copyFound, isOnSd, numOnSd, data_NumOnSd, false, TotalCopy, minSdkVersion, targetSdkVersion, firstInstallTime_App, lastUpdateTime_App, permissions, activities, services, receivers, providers, features, myFlags));
                }


            }

        }

        // Only sort indexes 0 to 5 are handled here. Indexes 6, 7 and 8 leave the list in
        // getInstalledPackages order.
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 0) {
            Collections.sort(listAppsMain, sDisplayNameAssendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 1) {
            Collections.sort(listAppsMain, sDisplayNameDessendingComparator);
        }

        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 2) {
            Collections.sort(listAppsMain, sDisplaySizeAssendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 3) {
            Collections.sort(listAppsMain, sDisplaySizeDessendingComparator);
        }

        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 4) {
            Collections.sort(listAppsMain, sDisplayFirstInstallTimeAssendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 5) {
            Collections.sort(listAppsMain, sDisplayFirstInstallTimeDessendingComparator);
        }

        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 0) {
            num_Grid = 0;
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
        }

        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 1) {
            num_Grid = 1;
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
        }

        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 2) {
            num_Grid = 2;
            GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
        }

        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 3) {
            num_Grid = 3;
            LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
        }


        recyclerView.setAdapter(appAdapter);
        getFilter().filter(mrsool);

        rel_progress.setVisibility(View.GONE);
        textProgress.setVisibility(View.GONE);
        textProgress2.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);


    }

    /**
     * Appends to listAppsMain without clearing it, so it must start empty or entries repeat. It
     * touches views and shows a Toast, so it must run on the main thread.
     */
    @SuppressLint("CheckResult")
    void fill_Data2() {

        PackageManager myPM = getPackageManager();
        List<ApplicationInfo> listApplicationInfo = myPM.getInstalledApplications(PackageManager.GET_META_DATA | PackageManager.GET_SHARED_LIBRARY_FILES | PackageManager.GET_UNINSTALLED_PACKAGES);
        int listApplicationInfo_Size = 0;
        for (ApplicationInfo myApplicationInfo : listApplicationInfo) {
            // Position of this entry in the installed list, passed to App as its first argument.
            int indexApplicationInfo = listApplicationInfo.indexOf(myApplicationInfo);

            // The stored preference wins over numKindApp, which only supplies the default. A value
            // outside 0 to 2 adds no app at all.
            if (PreferenceManager.getDefaultSharedPreferences(this).getInt("filter_index", numKindApp) == 0) {
                // Mode 0 keeps non-system packages that have a launcher intent. Packages without
                // one, such as services and libraries, are skipped.
                if ((myApplicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM && myPM.getLaunchIntentForPackage(myApplicationInfo.packageName) != null) {
                    if (!myPM.getLaunchIntentForPackage(myApplicationInfo.packageName).equals("")) {
                        listApplicationInfo_Size = listApplicationInfo_Size + 1;
                        @SuppressLint("UseCompatLoadingForDrawables")
                        Drawable icon_App = myPM.getApplicationIcon(myApplicationInfo);
                        String nameIcon_App = String.valueOf(myPM.getApplicationLabel(myApplicationInfo));
                        if (nameIcon_App.isEmpty()) {
                            // Falls back to the manifest Application class name, or to the
                            // package name when the package declares none.
                            nameIcon_App = myApplicationInfo.name != null ? myApplicationInfo.name : myApplicationInfo.packageName;
                        }
                        listAppsMain.add(new App(indexApplicationInfo, icon_App, nameIcon_App));
                    }
                }
            }


            if (PreferenceManager.getDefaultSharedPreferences(this).getInt("filter_index", numKindApp) == 1) {

                // Mode 1 is the mirror of mode 0: system packages with a launcher intent.
                if ((myApplicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM && myPM.getLaunchIntentForPackage(myApplicationInfo.packageName) != null) {
                    if (!myPM.getLaunchIntentForPackage(myApplicationInfo.packageName).equals("")) {
                        listApplicationInfo_Size = listApplicationInfo_Size + 1;
                        @SuppressLint("UseCompatLoadingForDrawables")
                        Drawable icon_App = myPM.getApplicationIcon(myApplicationInfo);
                        String nameIcon_App = String.valueOf(myPM.getApplicationLabel(myApplicationInfo));
                        if (nameIcon_App.isEmpty()) {
                            nameIcon_App = myApplicationInfo.name != null ? myApplicationInfo.name : myApplicationInfo.packageName;
                        }
                        listAppsMain.add(new App(indexApplicationInfo, icon_App, nameIcon_App));
                    }

                }
            }

            if (PreferenceManager.getDefaultSharedPreferences(this).getInt("filter_index", numKindApp) == 2) {
                // Mode 2 lists every package, system or not, with no launcher-intent check, so the
                // count equals the installed list size.
                if ((myApplicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM || (myApplicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    listApplicationInfo_Size = listApplicationInfo_Size + 1;
                    if ((myApplicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                        @SuppressLint("UseCompatLoadingForDrawables")
                        Drawable icon_App = myPM.getApplicationIcon(myApplicationInfo);
                        String nameIcon_App = String.valueOf(myPM.getApplicationLabel(myApplicationInfo));
                        if (nameIcon_App.isEmpty()) {
                            nameIcon_App = myApplicationInfo.name != null ? myApplicationInfo.name : myApplicationInfo.packageName;
                        }
                        listAppsMain.add(new App(indexApplicationInfo, icon_App, nameIcon_App));
                    } else if ((myApplicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        @SuppressLint("UseCompatLoadingForDrawables")
                        Drawable icon_App = myPM.getApplicationIcon(myApplicationInfo);
                        String nameIcon_App = String.valueOf(myPM.getApplicationLabel(myApplicationInfo));
                        if (nameIcon_App.isEmpty()) {
                            nameIcon_App = myApplicationInfo.name != null ? myApplicationInfo.name : myApplicationInfo.packageName;
                        }
                        listAppsMain.add(new App(indexApplicationInfo, icon_App, nameIcon_App));
                    }
                }


            }


        }


        // Shows how many entries this pass added.
        Toast.makeText(this, "listApplicationInfo = " + listApplicationInfo_Size, Toast.LENGTH_SHORT).show();

        // Values other than 0 to 8 leave the list in PackageManager order.
        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("sort_index", numSort) == 0) {
            Collections.sort(listAppsMain, sDisplayNameAssendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("sort_index", numSort) == 1) {
            Collections.sort(listAppsMain, sDisplayNameDessendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("sort_index", numSort) == 2) {
            Collections.sort(listAppsMain, sDisplaySizeAssendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("sort_index", numSort) == 3) {
            Collections.sort(listAppsMain, sDisplaySizeDessendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("sort_index", numSort) == 4) {
            Collections.sort(listAppsMain, sDisplayFirstInstallTimeAssendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("sort_index", numSort) == 5) {
            Collections.sort(listAppsMain, sDisplayFirstInstallTimeDessendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("sort_index", numSort) == 6) {
            Collections.sort(listAppsMain, sDisplayCopyAssendingComparator);
        }
        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("sort_index", numSort) == 7) {
            Collections.sort(listAppsMain, sDisplayCopyDessendingComparator);
        }
        // Collections.sort is stable, so after the second sort, apps with the same install time
        // keep the count order from the first.
        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("sort_index", numSort) == 8) {
            Collections.sort(listAppsMain, sDisplayCopyAssendingComparator);
            Collections.sort(listAppsMain, sDisplayFirstInstallTimeDessendingComparator);
        }


        // num_Grid records the layout for other code: 0, 1 and 2 mean grids of 2, 3 and 4 columns,
        // and 3 means a single-column list. Other values leave the layout manager unchanged.
        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("grid_index", numKindShow) == 0) {
            num_Grid = 0;
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setHasFixedSize(true);
        }
        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("grid_index", numKindShow) == 1) {
            num_Grid = 1;
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setHasFixedSize(true);
        }
        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("grid_index", numKindShow) == 2) {
            num_Grid = 2;
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setHasFixedSize(true);
        }
        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("grid_index", numKindShow) == 3) {
            num_Grid = 3;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(true);
        }
        recyclerView.setAdapter(appAdapter);
        // Runs the filter with the current query so the adapter shows the filtered view, not the
        // raw list.
        getFilter().filter(mrsool);


        // Hidden only after the adapter is attached, so the progress views cover the screen while
        // icons and labels load.
        rel_progress.setVisibility(View.GONE);
        textProgress.setVisibility(View.GONE);
        textProgress2.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);


    }

    void fill_Data_Test() {
        find_Path_All_Copy();
        fill_Package_Copies();

        Pair pair = new Pair<>("com.example.gallery", 1);
        // Pair.equals compares both members, so this matches only a pair whose name is equal and
        // whose second value is the Integer 1, not a Long.
        if (myPairs_Copy.contains(pair)) {
            Toast.makeText(this, "true1", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "false0", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * This builds listAppsMain from the installed packages chosen by filter_index. It then sorts
     * by sort_index, sets the layout by grid_index, attaches the adapter, reapplies the filter and
     * hides the progress views. Each preference is read on every use, so a change made while this
     * runs can split the result across two settings.
     */
    void fill_DataOrig() {

        // Both pair lists must be filled before the package loop, because every branch below reads
        // them to count copies and SD entries.
        find_Path_All_Copy();
        fill_Package_Copies();

        find_Path_All_OnSd();
        fill_Package_OnSd();


        PackageManager pm = getPackageManager();
        // With GET_UNINSTALLED_PACKAGES, the list can include packages that were removed but kept
        // their data. For those, the getPackageInfo calls with flags 0 below can throw
        // NameNotFoundException, and the catch blocks then leave the version and time defaults in
        // place.
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA | PackageManager.GET_SHARED_LIBRARY_FILES | PackageManager.GET_UNINSTALLED_PACKAGES);


        for (ApplicationInfo packageInfo : packages) {
            // idPosition is the package's index in the unfiltered, unsorted list from the package
            // manager, not its position in listAppsMain. The sort at the end reorders the list, so
            // the two no longer match. indexOf scans the list for every package, so this loop
            // grows with the square of the package count.
            final int idPosition = packages.indexOf(packageInfo);


            // filter_index: 0 = launchable user apps, 1 = launchable system apps, 2 = all apps
            if (PreferenceManager.getDefaultSharedPreferences(this).getInt("filter_index", numKindApp) == 0) {

                // Only packages without the FLAG_SYSTEM bit pass; index 1 below uses the opposite
                // test.
                if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {

                    if (pm.getLaunchIntentForPackage(packageInfo.packageName) != null && !pm.getLaunchIntentForPackage(packageInfo.packageName).equals("")) {

                        Drawable ico_App = pm.getApplicationIcon(packageInfo);


                        // The concatenation turns the CharSequence label into a String. An empty
                        // label falls back to the manifest name, or to the package name.
                        String name_App = "" + pm.getApplicationLabel(packageInfo);
                        if (name_App.isEmpty()) {
                            name_App = packageInfo.name != null ? packageInfo.name : packageInfo.packageName;
                        }

                        String versionName_App = "";
                        try {
                            versionName_App = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0).versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        // This uses the int versionCode field. It stays 0 if the lookup fails, and
                        // a 0 then matches only pair entries stored with 0.
                        int versionCode_App = 0;
                        try {
                            versionCode_App = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0).versionCode;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        String packageName_App = packageInfo.packageName;

                        // The enclosing check already required a launch intent, so this is false
                        // in this branch unless the package changes between calls. Only the index
                        // 2 branches can produce true.
                        boolean isNoLaunch_App = (pm.getLaunchIntentForPackage(packageInfo.packageName) == null || pm.getLaunchIntentForPackage(packageInfo.packageName).equals(""));


                        File apkFile_App = new File(packageInfo.sourceDir);
                        // File.length() returns 0 when the file is missing or unreadable, so an
                        // unreadable APK counts as zero bytes rather than failing.
                        long size_Apk_App = apkFile_App.length();


                        long size_Data_App = 0;
                        try {
                            // Any exception while measuring the folder leaves the data size at 0,
                            // so an app is still listed when its data folder is unreadable or
                            // absent.
                            size_Data_App = getFolderSize(new File(pathSizeData + packageInfo.packageName));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        long size_Obb_App = 0;
                        try {
                            size_Obb_App = getFolderSize(new File(pathSizeObb + packageInfo.packageName));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // This total drives the size sorts. For example, a 10,000,000-byte APK,
                        // 2,000,000 bytes of data and no OBB give 12,000,000.
                        long total_size_App = size_Apk_App + size_Data_App + size_Obb_App;


                        String path_Apk_App = packageInfo.sourceDir;
                        String path_Data_App = packageInfo.dataDir;


                        boolean isHasCopy_App = false;
                        int numCopy_App = 0;
                        int numSameCopy_App = 0;
                        int numOtherCopy_App = 0;
                        boolean isSameCopy_App = false;

                        // A copy entry matches on package name. It then counts as the same copy if
                        // the version code is equal, and as another copy if not. numCopy_App
                        // becomes 1 on any match and is not a count. For example, two entries for
                        // this package, one at the installed version code and one at an older one,
                        // give numSame 1, numOther 1, numCopy 1, and both flags true.
                        for (int i = 0; i < myPairs_Copy.size(); i++) {

                            if (myPairs_Copy.get(i).first.equals(packageName_App)) {

                                // The int versionCode_App is boxed to Integer before equals runs.
                                // An entry only matches when its second value is an Integer with
                                // the same value; a Long or String never matches.
                                if (myPairs_Copy.get(i).second.equals(versionCode_App)) {
                                    numSameCopy_App += 1;
                                    isHasCopy_App = true;
                                    isSameCopy_App = true;
                                } else {
                                    numOtherCopy_App += 1;
                                    isHasCopy_App = true;
                                }

                                numCopy_App = 1;

                            }

                        }


                        boolean isHasOnSd_App = false;
                        int numSameOnSd_App = 0;
                        int numOtherOnSd_App = 0;
                        boolean isSameOnSd_App = false;


                        // This is the same matching as for copies, but against the SD pairs, and
                        // it has no numCopy-style marker.
                        for (int i = 0; i < myPairs_OnSd.size(); i++) {

                            if (myPairs_OnSd.get(i).first.equals(packageName_App)) {

                                if (myPairs_OnSd.get(i).second.equals(versionCode_App)) {
                                    numSameOnSd_App += 1;
                                    isHasOnSd_App = true;
                                    isSameOnSd_App = true;
                                } else {
                                    numOtherOnSd_App += 1;
                                    isHasOnSd_App = true;
                                }
                            }

                        }


                        // This is the total of every match across both pair lists. For example, 1
                        // same plus 0 other on SD, and 1 same plus 1 other as copies, gives 3.
                        int numEqual_App = numSameOnSd_App + numOtherOnSd_App + numSameCopy_App + numOtherCopy_App;


                        int minSdkVersion_App = 0;
                        // The minSdkVersion field exists only from API 24 (N). On older systems
                        // the value stays 0.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            minSdkVersion_App = packageInfo.minSdkVersion;
                        }

                        int targetSdkVersion_App = packageInfo.targetSdkVersion;


                        long firstInstallTime_App = 0;
                        try {
                            // Each timestamp comes from its own getPackageInfo call. A failed
                            // lookup leaves that time at 0, which sorts first in the ascending
                            // install-time order.
                            PackageInfo pkgInfo = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0);
                            firstInstallTime_App = pkgInfo.firstInstallTime;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }


                        long lastUpdateTime_App = 0;
                        try {
                            PackageInfo pkgInfo = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0);
                            lastUpdateTime_App = pkgInfo.lastUpdateTime;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }


                        String permissions_App = getPermissionsByPackageName(packageName_App);
                        String activities_App = getActivitiesByPackageName(packageName_App);
                        String services_App = getServicesByPackageName(packageName_App);
                        String receivers_App = getReceiversByPackageName(packageName_App);
                        String providers_App = getProvidersByPackageName(packageName_App);

                        String features_App = null;
                        // Features are read only from API 23 (M). On older systems null is passed
                        // to App, so App must accept a null features string.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            features_App = getFeaturesByPackageName(packageName_App);
                        }


                        // Only the FLAG_SYSTEM bit survives, so App always receives either 0 or
                        // FLAG_SYSTEM. This field is overwritten for every app added.
                        myFlags = packageInfo.flags & ApplicationInfo.FLAG_SYSTEM;


                        // The two literals false and true are positional arguments; their meaning
                        // is fixed by the App constructor's parameter order.
                        listAppsMain.add(new App(idPosition, ico_App, name_App, versionName_App, versionCode_App,
                                packageName_App, isNoLaunch_App, size_Apk_App, size_Data_App, size_Obb_App, total_size_App,
                                path_Apk_App, path_Data_App, false, true,
                                isHasCopy_App, numSameCopy_App, numOtherCopy_App, isSameCopy_App, numCopy_App,
                                isHasOnSd_App, numSameOnSd_App, numOtherOnSd_App, isSameOnSd_App, numEqual_App,
                                minSdkVersion_App, targetSdkVersion_App, firstInstallTime_App, lastUpdateTime_App,
                                permissions_App, activities_App, services_App, receivers_App, providers_App, features_App, myFlags));

                    }
                }
            }


            // Index 1 keeps system packages that have a launch intent. Every step after that
            // matches index 0.
            if (PreferenceManager.getDefaultSharedPreferences(this).getInt("filter_index", numKindApp) == 1) {

                if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {

                    if (pm.getLaunchIntentForPackage(packageInfo.packageName) != null && !pm.getLaunchIntentForPackage(packageInfo.packageName).equals("")) {

                        Drawable ico_App = pm.getApplicationIcon(packageInfo);


                        String name_App = "" + pm.getApplicationLabel(packageInfo);
                        if (name_App.isEmpty()) {
                            name_App = packageInfo.name != null ? packageInfo.name : packageInfo.packageName;
                        }

                        String versionName_App = "";
                        try {
                            versionName_App = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0).versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        int versionCode_App = 0;
                        try {
                            versionCode_App = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0).versionCode;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        String packageName_App = packageInfo.packageName;

                        boolean isNoLaunch_App = (pm.getLaunchIntentForPackage(packageInfo.packageName) == null || pm.getLaunchIntentForPackage(packageInfo.packageName).equals(""));


                        File apkFile_App = new File(packageInfo.sourceDir);
                        long size_Apk_App = apkFile_App.length();


                        long size_Data_App = 0;
                        try {
                            size_Data_App = getFolderSize(new File(pathSizeData + packageInfo.packageName));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        long size_Obb_App = 0;
                        try {
                            size_Obb_App = getFolderSize(new File(pathSizeObb + packageInfo.packageName));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        long total_size_App = size_Apk_App + size_Data_App + size_Obb_App;


                        String path_Apk_App = packageInfo.sourceDir;
                        String path_Data_App = packageInfo.dataDir;



                        boolean isHasCopy_App = false;
                        int numCopy_App = 0;
                        int numSameCopy_App = 0;
                        int numOtherCopy_App = 0;
                        boolean isSameCopy_App = false;

                        for (int i = 0; i < myPairs_Copy.size(); i++) {

                            if (myPairs_Copy.get(i).first.equals(packageName_App)) {

                                if (myPairs_Copy.get(i).second.equals(versionCode_App)) {
                                    numSameCopy_App += 1;
                                    isHasCopy_App = true;
                                    isSameCopy_App = true;
                                } else {
                                    numOtherCopy_App += 1;
                                    isHasCopy_App = true;
                                }

                                numCopy_App = 1;

                            }

                        }


                        boolean isHasOnSd_App = false;
                        int numSameOnSd_App = 0;
                        int numOtherOnSd_App = 0;
                        boolean isSameOnSd_App = false;


                        for (int i = 0; i < myPairs_OnSd.size(); i++) {

                            if (myPairs_OnSd.get(i).first.equals(packageName_App)) {

                                if (myPairs_OnSd.get(i).second.equals(versionCode_App)) {
                                    numSameOnSd_App += 1;
                                    isHasOnSd_App = true;
                                    isSameOnSd_App = true;
                                } else {
                                    numOtherOnSd_App += 1;
                                    isHasOnSd_App = true;
                                }
                            }

                        }

                        int numEqual_App = numSameOnSd_App + numOtherOnSd_App + numSameCopy_App + numOtherCopy_App;



                        int minSdkVersion_App = 0;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            minSdkVersion_App = packageInfo.minSdkVersion;
                        }

                        int targetSdkVersion_App = packageInfo.targetSdkVersion;


                        long firstInstallTime_App = 0;
                        try {
                            PackageInfo pkgInfo = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0);
                            firstInstallTime_App = pkgInfo.firstInstallTime;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }


                        long lastUpdateTime_App = 0;
                        try {
                            PackageInfo pkgInfo = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0);
                            lastUpdateTime_App = pkgInfo.lastUpdateTime;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }


                        String permissions_App = getPermissionsByPackageName(packageName_App);
                        String activities_App = getActivitiesByPackageName(packageName_App);
                        String services_App = getServicesByPackageName(packageName_App);
                        String receivers_App = getReceiversByPackageName(packageName_App);
                        String providers_App = getProvidersByPackageName(packageName_App);

                        String features_App = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            features_App = getFeaturesByPackageName(packageName_App);
                        }


                        myFlags = packageInfo.flags & ApplicationInfo.FLAG_SYSTEM;


                        listAppsMain.add(new App(idPosition, ico_App, name_App, versionName_App, versionCode_App,
                                packageName_App, isNoLaunch_App, size_Apk_App, size_Data_App, size_Obb_App, total_size_App,
                                path_Apk_App, path_Data_App, false, true,
                                isHasCopy_App, numSameCopy_App, numOtherCopy_App, isSameCopy_App, numCopy_App,
                                isHasOnSd_App, numSameOnSd_App, numOtherOnSd_App, isSameOnSd_App, numEqual_App,
                                minSdkVersion_App, targetSdkVersion_App, firstInstallTime_App, lastUpdateTime_App,
                                permissions_App, activities_App, services_App, receivers_App, providers_App, features_App, myFlags));


                    }
                }
            }


            if (PreferenceManager.getDefaultSharedPreferences(this).getInt("filter_index", numKindApp) == 2) {

                // This test is always true because the FLAG_SYSTEM bit is either set or zero.
                // Index 2 therefore admits every package, including ones without a launch intent.
                if (((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) || (packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {


                    // The two branches below test the same bit in opposite ways, so each package
                    // is added at most once. They differ only in that test, so a change to one
                    // branch must be copied to the other and to the index 0 and 1 blocks.
                    if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {


                        Drawable ico_App = pm.getApplicationIcon(packageInfo);


                        String name_App = "" + pm.getApplicationLabel(packageInfo);
                        if (name_App.isEmpty()) {
                            name_App = packageInfo.name != null ? packageInfo.name : packageInfo.packageName;
                        }

                        String versionName_App = "";
                        try {
                            versionName_App = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0).versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        int versionCode_App = 0;
                        try {
                            versionCode_App = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0).versionCode;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        String packageName_App = packageInfo.packageName;

                        boolean isNoLaunch_App = (pm.getLaunchIntentForPackage(packageInfo.packageName) == null || pm.getLaunchIntentForPackage(packageInfo.packageName).equals(""));


                        File apkFile_App = new File(packageInfo.sourceDir);
                        long size_Apk_App = apkFile_App.length();


                        long size_Data_App = 0;
                        try {
                            size_Data_App = getFolderSize(new File(pathSizeData + packageInfo.packageName));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        long size_Obb_App = 0;
                        try {
                            size_Obb_App = getFolderSize(new File(pathSizeObb + packageInfo.packageName));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        long total_size_App = size_Apk_App + size_Data_App + size_Obb_App;


                        String path_Apk_App = packageInfo.sourceDir;
                        String path_Data_App = packageInfo.dataDir;


                        boolean isHasCopy_App = false;
                        int numCopy_App = 0;
                        int numSameCopy_App = 0;
                        int numOtherCopy_App = 0;
                        boolean isSameCopy_App = false;

                        for (int i = 0; i < myPairs_Copy.size(); i++) {

                            if (myPairs_Copy.get(i).first.equals(packageName_App)) {

                                if (myPairs_Copy.get(i).second.equals(versionCode_App)) {
                                    numSameCopy_App += 1;
                                    isHasCopy_App = true;
                                    isSameCopy_App = true;
                                } else {
                                    numOtherCopy_App += 1;
                                    isHasCopy_App = true;
                                }

                                numCopy_App = 1;

                            }

                        }


                        boolean isHasOnSd_App = false;
                        int numSameOnSd_App = 0;
                        int numOtherOnSd_App = 0;
                        boolean isSameOnSd_App = false;


                        for (int i = 0; i < myPairs_OnSd.size(); i++) {

                            if (myPairs_OnSd.get(i).first.equals(packageName_App)) {

                                if (myPairs_OnSd.get(i).second.equals(versionCode_App)) {
                                    numSameOnSd_App += 1;
                                    isHasOnSd_App = true;
                                    isSameOnSd_App = true;
                                } else {
                                    numOtherOnSd_App += 1;
                                    isHasOnSd_App = true;
                                }
                            }

                        }

                        int numEqual_App = numSameOnSd_App + numOtherOnSd_App + numSameCopy_App + numOtherCopy_App;



                        int minSdkVersion_App = 0;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            minSdkVersion_App = packageInfo.minSdkVersion;
                        }

                        int targetSdkVersion_App = packageInfo.targetSdkVersion;


                        long firstInstallTime_App = 0;
                        try {
                            PackageInfo pkgInfo = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0);
                            firstInstallTime_App = pkgInfo.firstInstallTime;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }


                        long lastUpdateTime_App = 0;
                        try {
                            PackageInfo pkgInfo = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0);
                            lastUpdateTime_App = pkgInfo.lastUpdateTime;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }


                        String permissions_App = getPermissionsByPackageName(packageName_App);
                        String activities_App = getActivitiesByPackageName(packageName_App);
                        String services_App = getServicesByPackageName(packageName_App);
                        String receivers_App = getReceiversByPackageName(packageName_App);
                        String providers_App = getProvidersByPackageName(packageName_App);

                        String features_App = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            features_App = getFeaturesByPackageName(packageName_App);
                        }


                        myFlags = packageInfo.flags & ApplicationInfo.FLAG_SYSTEM;


                        listAppsMain.add(new App(idPosition, ico_App, name_App, versionName_App, versionCode_App,
                                packageName_App, isNoLaunch_App, size_Apk_App, size_Data_App, size_Obb_App, total_size_App,
                                path_Apk_App, path_Data_App, false, true,
                                isHasCopy_App, numSameCopy_App, numOtherCopy_App, isSameCopy_App, numCopy_App,
                                isHasOnSd_App, numSameOnSd_App, numOtherOnSd_App, isSameOnSd_App, numEqual_App,
                                minSdkVersion_App, targetSdkVersion_App, firstInstallTime_App, lastUpdateTime_App,
                                permissions_App, activities_App, services_App, receivers_App, providers_App, features_App, myFlags));


                    }


                    if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {

                        Drawable ico_App = pm.getApplicationIcon(packageInfo);


                        String name_App = "" + pm.getApplicationLabel(packageInfo);
                        if (name_App.isEmpty()) {
                            name_App = packageInfo.name != null ? packageInfo.name : packageInfo.packageName;
                        }

                        String versionName_App = "";
                        try {
                            versionName_App = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0).versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        int versionCode_App = 0;
                        try {
                            versionCode_App = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0).versionCode;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        String packageName_App = packageInfo.packageName;


                        // In this branch no launch intent was required, so this can be true.
                        boolean isNoLaunch_App = (pm.getLaunchIntentForPackage(packageInfo.packageName) == null || pm.getLaunchIntentForPackage(packageInfo.packageName).equals(""));


                        File apkFile_App = new File(packageInfo.sourceDir);
                        long size_Apk_App = apkFile_App.length();


                        long size_Data_App = 0;
                        try {
                            size_Data_App = getFolderSize(new File(pathSizeData + packageInfo.packageName));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        long size_Obb_App = 0;
                        try {
                            size_Obb_App = getFolderSize(new File(pathSizeObb + packageInfo.packageName));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        long total_size_App = size_Apk_App + size_Data_App + size_Obb_App;


                        String path_Apk_App = packageInfo.sourceDir;
                        String path_Data_App = packageInfo.dataDir;


                        boolean isHasCopy_App = false;
                        int numCopy_App = 0;
                        int numSameCopy_App = 0;
                        int numOtherCopy_App = 0;
                        boolean isSameCopy_App = false;

                        for (int i = 0; i < myPairs_Copy.size(); i++) {

                            if (myPairs_Copy.get(i).first.equals(packageName_App)) {

                                if (myPairs_Copy.get(i).second.equals(versionCode_App)) {
                                    numSameCopy_App += 1;
                                    isHasCopy_App = true;
                                    isSameCopy_App = true;
                                } else {
                                    numOtherCopy_App += 1;
                                    isHasCopy_App = true;
                                }

                                numCopy_App = 1;

                            }

                        }


                        boolean isHasOnSd_App = false;
                        int numSameOnSd_App = 0;
                        int numOtherOnSd_App = 0;
                        boolean isSameOnSd_App = false;


                        for (int i = 0; i < myPairs_OnSd.size(); i++) {

                            if (myPairs_OnSd.get(i).first.equals(packageName_App)) {

                                if (myPairs_OnSd.get(i).second.equals(versionCode_App)) {
                                    numSameOnSd_App += 1;
                                    isHasOnSd_App = true;
                                    isSameOnSd_App = true;
                                } else {
                                    numOtherOnSd_App += 1;
                                    isHasOnSd_App = true;
                                }
                            }

                        }

                        int numEqual_App = numSameOnSd_App + numOtherOnSd_App + numSameCopy_App + numOtherCopy_App;

                        int minSdkVersion_App = 0;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            minSdkVersion_App = packageInfo.minSdkVersion;
                        }

                        int targetSdkVersion_App = packageInfo.targetSdkVersion;


                        long firstInstallTime_App = 0;
                        try {
                            PackageInfo pkgInfo = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0);
                            firstInstallTime_App = pkgInfo.firstInstallTime;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }


                        long lastUpdateTime_App = 0;
                        try {
                            PackageInfo pkgInfo = getApplicationContext().getPackageManager().getPackageInfo(packageInfo.packageName, 0);
                            lastUpdateTime_App = pkgInfo.lastUpdateTime;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }


                        String permissions_App = getPermissionsByPackageName(packageName_App);
                        String activities_App = getActivitiesByPackageName(packageName_App);
                        String services_App = getServicesByPackageName(packageName_App);
                        String receivers_App = getReceiversByPackageName(packageName_App);
                        String providers_App = getProvidersByPackageName(packageName_App);

                        String features_App = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            features_App = getFeaturesByPackageName(packageName_App);
                        }


                        myFlags = packageInfo.flags & ApplicationInfo.FLAG_SYSTEM;


                        listAppsMain.add(new App(idPosition, ico_App, name_App, versionName_App, versionCode_App,
                                packageName_App, isNoLaunch_App, size_Apk_App, size_Data_App, size_Obb_App, total_size_App,
                                path_Apk_App, path_Data_App, false, true,
                                isHasCopy_App, numSameCopy_App, numOtherCopy_App, isSameCopy_App, numCopy_App,
                                isHasOnSd_App, numSameOnSd_App, numOtherOnSd_App, isSameOnSd_App, numEqual_App,
                                minSdkVersion_App, targetSdkVersion_App, firstInstallTime_App, lastUpdateTime_App,
                                permissions_App, activities_App, services_App, receivers_App, providers_App, features_App, myFlags));


                    }
                }
            }


        }

        // sort_index falls back to numSort (0, name ascending) when unset. Values 0 to 8 each
        // select one comparator, and any other value leaves the package manager order.
        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("sort_index", numSort) == 0) {
            Collections.sort(listAppsMain, sDisplayNameAssendingComparator);
        }

        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("sort_index", numSort) == 1) {
            Collections.sort(listAppsMain, sDisplayNameDessendingComparator);
        }

        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("sort_index", numSort) == 2) {
            Collections.sort(listAppsMain, sDisplaySizeAssendingComparator);
        }

        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("sort_index", numSort) == 3) {
            Collections.sort(listAppsMain, sDisplaySizeDessendingComparator);
        }

        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("sort_index", numSort) == 4) {
            Collections.sort(listAppsMain, sDisplayFirstInstallTimeAssendingComparator);
        }

        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("sort_index", numSort) == 5) {
            Collections.sort(listAppsMain, sDisplayFirstInstallTimeDessendingComparator);
        }

        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("sort_index", numSort) == 6) {
            Collections.sort(listAppsMain, sDisplayCopyAssendingComparator);
        }

        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("sort_index", numSort) == 7) {
            Collections.sort(listAppsMain, sDisplayCopyDessendingComparator);
        }

        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("sort_index", numSort) == 8) {
            Collections.sort(listAppsMain, sDisplayCopyAssendingComparatorNoTies);
        }







        // grid_index picks 2, 3 or 4 grid columns, or a single-column list for 3. num_Grid records
        // the choice so static readers can see it. When unset it falls back to numKindShow (0, two
        // columns).
        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("grid_index", numKindShow) == 0) {
            num_Grid = 0;
            GridLayoutManager gridLayoutManagerMain = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(gridLayoutManagerMain);
            // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size,
            // so it can skip a relayout of itself.
            recyclerView.setHasFixedSize(true);
        }


        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("grid_index", numKindShow) == 1) {
            num_Grid = 1;
            GridLayoutManager gridLayoutManagerMain = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(gridLayoutManagerMain);
            recyclerView.setHasFixedSize(true);
        }


        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("grid_index", numKindShow) == 2) {
            num_Grid = 2;
            GridLayoutManager gridLayoutManagerMain = new GridLayoutManager(this, 4);
            recyclerView.setLayoutManager(gridLayoutManagerMain);
            recyclerView.setHasFixedSize(true);
        }

        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("grid_index", numKindShow) == 3) {
            num_Grid = 3;
            LinearLayoutManager gridLayoutManagerMain = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(gridLayoutManagerMain);
            recyclerView.setHasFixedSize(true);
        }


        // The adapter is attached after the layout manager has been chosen.
        recyclerView.setAdapter(appAdapter);




        // The stored filter text is reapplied to the freshly built list. android.widget.Filter
        // runs its filtering off the main thread and publishes the result later, so the shown list
        // can update after the progress views are hidden.
        getFilter().filter(mrsool);


        // The progress views are hidden only after the list, layout manager and adapter are in
        // place. They must have been assigned before this method runs.
        rel_progress.setVisibility(View.GONE);
        textProgress.setVisibility(View.GONE);
        textProgress2.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);




    }

    /**
     * Rebuilds myPairs_Copy_OnSd from scratch. The clear comes first so repeated calls do not
     * append duplicate pairs.
     */
    void getAll_Copy_Sd(){

        myPairs_Copy_OnSd.clear();

        find_Path_All_Copy_OnSd();

        for (int i = 0 ; i < arrayListPaths_Copy_OnSd.size() ; i++){
            String path = arrayListPaths_Copy_OnSd.get(i);

            File f = new File(path);
            // getPackageArchiveInfo returns null when a file cannot be parsed as a package, such
            // as one left empty; that file adds no pair.
            PackageInfo pi = getPackageManager().getPackageArchiveInfo(f.getPath(), 0);
            if (pi == null) {
                continue;
            }

            int version = pi.versionCode;
            String package_ = pi.packageName;

            Pair<String,Integer> myPairs = new Pair<>(package_, version);
            myPairs_Copy_OnSd.add(myPairs);
        }
    }

    /**
     * Shows total, used and free space of the data partition. Each size is a block count times the
     * block size, done in long. For example, 1,000,000 blocks of 4096 bytes is 4,096,000,000
     * bytes, which would overflow an int.
     */
    void myInfoMemory() {
        String path = Environment.getDataDirectory().getPath();
        StatFs stats = new StatFs(path);
        long availableBlocks = stats.getAvailableBlocks();
        long blockSize = stats.getBlockSize();
        long totalBlocks = stats.getBlockCount();
        // Used space is total minus free blocks, while the free figure shown uses available
        // blocks. Free blocks include ones reserved from ordinary apps, so used plus free can come
        // out below total.
        long usedBlocks = stats.getBlockCount() - stats.getFreeBlocks();

        // Shortens the unit word the formatter produces in an Arabic locale. Strings in other
        // locales contain no match and pass through unchanged.
        String freeMemory = Formatter.formatFileSize(this, availableBlocks * blockSize).replace("جيجابايت", "ج.ب");
        String totalMemory = Formatter.formatFileSize(this, totalBlocks * blockSize).replace("جيجابايت", "ج.ب");
        String usedMemory = Formatter.formatFileSize(this, usedBlocks * blockSize).replace("جيجابايت", "ج.ب");

        txtUsedmemory.setText(getString(R.string.used_memory) +" "+ usedMemory);
        txtFreememory.setText(getString(R.string.free_memory) +" "+ freeMemory);
        txtTotalmemory.setText(getString(R.string.total_memory) +" "+ totalMemory);
    }

    /**
     * The position of each entry in this array is the value saved under "sort_index". Reordering
     * the entries changes what stored values mean. numSort is used only when nothing is stored
     * yet.
     */
    void sortDialog() {

        String[] list = {
                getResources().getString(R.string.sort_ascending_name),
                getResources().getString(R.string.sort_descending_name),
                getResources().getString(R.string.sort_ascending_size),
                getResources().getString(R.string.sort_descending_size),
                getResources().getString(R.string.sort_ascending_firstinstalltime),
                getResources().getString(R.string.sort_descending_firstinstalltime),
                getResources().getString(R.string.sort_ascending_copy),
                getResources().getString(R.string.sort_descending_copy),
                getResources().getString(R.string.sort_des_firstinstalltime_asc_copy)

        };
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle(getString(R.string.sort_Dailogtital));

        SharedPreferences im_Sharedpreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);

        int num = im_Sharedpreferences.getInt("sort_index", numSort);

        builder.setSingleChoiceItems(list, num, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selected) {

                dialog.dismiss();

                // Tapping the already-checked entry only closes the dialog. commit() writes
                // synchronously, so the new index is stored before returnEveryThings runs.
                if (num != selected) {

                    SharedPreferences im_Sharedpreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                    SharedPreferences.Editor editor = im_Sharedpreferences.edit();
                    editor.putInt("sort_index", selected);
                    editor.commit();

                    returnEveryThings();
                }
            }
        });
        // The positive button is labelled as cancel and has no listener, so it only closes the
        // dialog.
        builder.setPositiveButton(getString(R.string.btn_cancel), null);
        builder.show();
    }

    /**
     * Same pattern as sortDialog, stored under "filter_index" with indices 0 to 2 in array order.
     * numKindApp is the default when nothing is stored.
     */
    void filterDialog() {

        String[] list = {
                getResources().getString(R.string.filter_installed),
                getResources().getString(R.string.filter_system),
                getResources().getString(R.string.filter_all),

        };

        SharedPreferences im_Sharedpreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);

        int num = im_Sharedpreferences.getInt("filter_index", numKindApp);

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle(getString(R.string.filter_Dailogtital));
        builder.setSingleChoiceItems(list, num, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selected) {

                dialog.dismiss();

                if (num != selected) {

                    SharedPreferences im_Sharedpreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                    SharedPreferences.Editor editor = im_Sharedpreferences.edit();
                    editor.putInt("filter_index", selected);
                    editor.commit();

                    returnEveryThings();
                }
            }
        });

        builder.setPositiveButton(getString(R.string.btn_cancel), null);
        builder.show();
    }

    /**
     * The switch cases below are positions in myList, so the two must be kept in the same order.
     */
    void myMenu() {
        String myList[] = {
                getResources().getString(R.string.kind_show),
                getResources().getString(R.string.sort),
                getResources().getString(R.string.theme_App),
                getResources().getString(R.string.language_app),
                getResources().getString(R.string.text_settings_tital),
                getResources().getString(R.string.capabilities_instructions),
                getResources().getString(R.string.about)
        };

        AlertDialog.Builder myDialog = new AlertDialog.Builder(MainActivity.this);
        myDialog.setTitle(getResources().getString(R.string.menu_title));
        myDialog.setItems(myList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        //Show GridStyle
                        showGrid();
                        break;
                    case 1:
                        //Show Sort Dialog
                        sortDialog();
                        break;
                    case 2:
                    //Show Style Dialog
                    myStyle();
                        break;
                    case 3:
                        //Show Language Dialog
                        myLanguage();
                        break;
                    case 4:
                        //Show Settings Activity
                        Intent i =new Intent(MainActivity.this,com.solsano.shareapplications.Settings.class);
                        startActivity(i);
                        break;
                    case 5:
                        //Show Showcase
                        CapabilitiesInstructions();
                        // After the instructions start, both "CheckItem" and "CheckItem2" are
                        // passed false.
                        returnCallDailogMsg("CheckItem",false);
                        returnCallDailogMsg("CheckItem2",false);
                        break;
                    case 6:
                        //Show About Activity
                        showAbout();
                        break;
                    default:
                        Toast.makeText(MainActivity.this, "I'm really sorry!", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });

        myDialog.setPositiveButton(getString(R.string.btn_cancel), null);
        myDialog.show();
    }

    /**
     * Picks the action list from getFlags(). Flag 0 gets seven entries. Flag 1 gets the same list
     * without the last one. Flag 3 gets six install-oriented entries, but only while
     * getApkInCopyFolder is set. Flag 4 gets eight entries, but only while getApkOnSd is set. Any
     * other case keeps an empty array, so the dialog shows no items.
     */
    private void dialogBuilder(final int pos) {

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setIcon(listAppsMain.get(pos).getIcon_App());
        builder.setTitle(listAppsMain.get(pos).getName_App());

        String[] list0 = {};
        String[] list1 = {};
        String[] list2 = {};

        if (listAppsMain.get(pos).getFlags() == 0) {
            list0 = new String[]{
                    getResources().getString(R.string.app_user_open),
                    getResources().getString(R.string.app_user_share),
                    getResources().getString(R.string.app_user_backup),
                    getResources().getString(R.string.app_user_search),
                    getResources().getString(R.string.app_user_search_huawei),
                    getResources().getString(R.string.app_user_information),
                    getResources().getString(R.string.app_user_uninstall)
            };
        }

        if (listAppsMain.get(pos).getFlags() == 1) {
            list1 = new String[]{
                    getResources().getString(R.string.app_user_open),
                    getResources().getString(R.string.app_user_share),
                    getResources().getString(R.string.app_user_backup),
                    getResources().getString(R.string.app_user_search),
                    getResources().getString(R.string.app_user_search_huawei),
                    getResources().getString(R.string.app_user_information)

            };
        }
        if (listAppsMain.get(pos).getFlags() == 3 && getApkInCopyFolder) {
            list2 = new String[]{
                    getResources().getString(R.string.btn_install),
                    getResources().getString(R.string.app_user_share),
                    getResources().getString(R.string.app_user_search),
                    getResources().getString(R.string.app_user_search_huawei),
                    getResources().getString(R.string.app_user_information),
                    getResources().getString(R.string.delete_copy)
            };
        }

        String[] myList = list0;

        switch (listAppsMain.get(pos).getFlags()) {

            case 0:
                myList = list0;
                break;
            case 1:
                myList = list1;
                break;
            case 3:
                myList = list2;
                break;

        }



        String[] list3 = {};
        // Checked after the switch, so for flag 4 with getApkOnSd this list replaces whatever the
        // switch chose.
        if (listAppsMain.get(pos).getFlags() == 4 && getApkOnSd) {
            list3 = new String[]{
                    getResources().getString(R.string.btn_install),
                    getResources().getString(R.string.app_user_share),
                    getResources().getString(R.string.app_user_backup),
                    getResources().getString(R.string.app_user_search),
                    getResources().getString(R.string.app_user_search_huawei),
                    getResources().getString(R.string.app_user_information),
                    getResources().getString(R.string.app_user_move_to_backup_folder),
                    getResources().getString(R.string.delete_app)
            };
            myList = list3;
        }
        // In each branch below, "which" is a position in the list chosen above. Every case number
        // must match the order of those entries.
        builder.setItems(myList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Runs only when neither global mode is on. Flag 1 lists just six entries, so case
                // 6 can only be reached with flag 0.
                if(listAppsMain.get(pos).getFlags() != 3 && !getApkInCopyFolder && !getApkOnSd){
                    switch (which) {
                        case 0:
                            openApk(pos);
                            break;
                        case 1:
                            shareApk(pos);
                            break;
                        case 2:
                            copyApk(pos);
                            reportCopy(pos);
                            break;
                        case 3:
                            onGooglePlay(pos);
                            break;
                        case 4:
                            onHuaweiAppGallery(pos);
                            break;
                        case 5:
                            showDialogCardExpanded(pos);
                            break;
                        case 6:
                            otherInfo(pos);
                            break;
                        default:
                            Toast.makeText(MainActivity.this, "I'm really sorry!", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }

                // This list has no backup entry, so from index 2 onward the cases are shifted by
                // one compared with the branch above.
                if(listAppsMain.get(pos).getFlags() == 3 && getApkInCopyFolder ){
                    switch (which) {
                        case 0:
                            installCopy(pos);
                            break;
                        case 1:
                            shareApk(pos);
                            break;
                        case 2:
                            onGooglePlay(pos);
                            break;
                        case 3:
                            onHuaweiAppGallery(pos);
                            break;
                        case 4:
                            showDialogCardExpanded(pos);
                            break;
                        case 5:
                            askToDeleteCopy(pos);
                            break;
                        default:
                            Toast.makeText(MainActivity.this, "I'm really sorry!", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }

                // Same first six actions as flag 0, then moving to the backup folder (6) and
                // deleting (7).
                if (listAppsMain.get(pos).getFlags() == 4 && getApkOnSd) {
                    switch (which) {
                        case 0:
                            installCopy(pos);
                            break;
                        case 1:
                            shareApk(pos);
                            break;
                        case 2:
                            copyApk(pos);
                            reportCopy(pos);
                            break;
                        case 3:
                            onGooglePlay(pos);
                            break;
                        case 4:
                            onHuaweiAppGallery(pos);
                            break;
                        case 5:
                            showDialogCardExpanded(pos);
                            break;
                        case 6:
                            askToMove(pos);
                            break;
                        case 7:
                            askToDeleteOnSd(pos);
                            break;
                        default:
                            Toast.makeText(MainActivity.this, "I'm really sorry!", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }


            }
        });

        builder.setPositiveButton(getResources().getString(R.string.btn_cancel), null);
        builder.show();
    }

    /**
     * The extra key strings are the only link to App_Details, so renaming one needs the same
     * change where the extras are read. "position" is always sent as 0.
     */
    private void detailsActivity(final int i) {

        Intent intent = new Intent(MainActivity.this, App_Details.class);
        intent.putExtra("name_App", listAppsMain.get(i).getName_App());
        intent.putExtra("version_name_App", listAppsMain.get(i).getVersionName_App());
        intent.putExtra("version_code_App", listAppsMain.get(i).getVersionCode_App());
        intent.putExtra("size_App", listAppsMain.get(i).getSize_App());

        intent.putExtra("package_App", listAppsMain.get(i).getPackage_App());

        intent.putExtra("path_source_App", listAppsMain.get(i).getPath_sourceDir_App());
        intent.putExtra("path_data_App", listAppsMain.get(i).getPath_dataDir_App());

        intent.putExtra("target_sdkversion_App", listAppsMain.get(i).getTargetSdkVersion_App());
        intent.putExtra("min_sdkversion_App", listAppsMain.get(i).getMinSdkVersion_App());

        intent.putExtra("first_installtime_App", listAppsMain.get(i).getFirstInstallTime_App());
        intent.putExtra("last_updatetime_App", listAppsMain.get(i).getLastUpdateTime_App());
        intent.putExtra("requestedPermissions_App", listAppsMain.get(i).getPermission_App());
        intent.putExtra("myflags_App", listAppsMain.get(i).getFlags());

        intent.putExtra("position", 0);
        startActivity(intent);
    }

    /**
     * Starts the system installer for the APK at the app's source path.
     */
    void installCopy(int pos) {

        File toInstall = new File(listAppsMain.get(pos).getPath_sourceDir_App());
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(MainActivity.this, "com.solsano.shareapplications.provider", toInstall);
            intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            intent.setData(apkUri);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        } else {
            // Before API 24 a plain file URI works, and the explicit APK MIME type lets the
            // installer claim the intent.
            Uri apkUri = Uri.fromFile(toInstall);
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);


    }


    /**
     * getLaunchIntentForPackage returns null for a package with no launcher activity. The
     * resulting exception lands in the catch and shows cant_open.
     */
    private void openApk(int i) {
        try {
            Intent intent1 = getPackageManager().getLaunchIntentForPackage(listAppsMain.get(i).getPackage_App());
            intent1.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(intent1);
        } catch (Exception e) {
            e.printStackTrace();
            myToast(getResources().getString(R.string.cant_open));
        }
    }


    /**
     * Shares a copy of the APK, written to <external cache>/ExtractedApk/<name>.apk, rather than
     * the installed file itself. The URI comes from FileProvider with the same authority as
     * installCopy.
     */
    private void shareApk(int i) {

        Intent intent_ShareApps = new Intent();

        File toShare = new File(listAppsMain.get(i).getPath_sourceDir_App());

        try {
            File folder_ExtractedApk = new File(getExternalCacheDir() + "/" + "ExtractedApk");
            // If the folder or the target file cannot be created, the method returns with no
            // message.
            if (!folder_ExtractedApk.isDirectory() && !folder_ExtractedApk.mkdirs())
                return;
            // The file name is the app label. A second share of an app with the same label
            // overwrites the earlier copy, because both stream kinds truncate an existing file.
            File apkExtracted = new File(folder_ExtractedApk.getPath() + "/" + listAppsMain.get(i).getName_App() + ".apk");
            if (!apkExtracted.exists() && !apkExtracted.createNewFile())
                return;

            InputStream in = null;
            OutputStream out = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                in = Files.newInputStream(toShare.toPath());
                out = Files.newOutputStream(apkExtracted.toPath());
            } else {
                in = new FileInputStream(toShare);
                out = new FileOutputStream(apkExtracted);
            }

            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();

            intent_ShareApps.setAction(Intent.ACTION_SEND);
            intent_ShareApps.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(MainActivity.this, "com.solsano.shareapplications.provider", apkExtracted));
            intent_ShareApps.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent_ShareApps.setType("application/vnd.android.package-archive");
            startActivity(Intent.createChooser(intent_ShareApps, getResources().getString(R.string.share_App)));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MainActivity.this, getResources().getString(R.string.cant_share), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Creates the fixed folder "AAZZ_BackupApps" at the external storage root. Directory_Exist
     * stays true when the folder is already there.
     */
    private void createFixedFolderCopy() {

        boolean Directory_Exist = true;
        String folderName = "AAZZ_BackupApps";

        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folderName);

        if (!folder.exists()) {
            Directory_Exist = folder.mkdirs();
            Toast.makeText(MainActivity.this, "Directory Does Not Exist, Create It", Toast.LENGTH_SHORT).show();
        }

        if (Directory_Exist)
            Toast.makeText(MainActivity.this, "Create It", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(MainActivity.this, "No Create It", Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks for a folder name relative to the external storage root. If the folder exists or is
     * created, its path is saved under "folder_copy" and also put in pathFolderCopy.
     */
    private void createFolderCopy() {

        AlertDialog.Builder createFolder = new AlertDialog.Builder(MainActivity.this);
        createFolder.setTitle(getResources().getString(R.string.create_folder_copy));
        createFolder.setMessage(getResources().getString(R.string.msg_short_create_folder_copy));

        final EditText input = new EditText(MainActivity.this);
        input.setHint(getResources().getString(R.string.hint_write_folder_name));

        createFolder.setView(input);

        createFolder.setPositiveButton(getResources().getString(R.string.about_click), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                boolean Directory_Exist = true;
                String folderName = String.valueOf(input.getText());
                // An empty name resolves to the storage root itself. That folder exists, so it
                // would be accepted as the backup folder.
                String fullPath_FolderName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folderName;
                File folder = new File(fullPath_FolderName);

                if (!folder.exists()) {
                    Directory_Exist = folder.mkdirs();
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.directory_does_not_exist), Toast.LENGTH_SHORT).show();
                }

                if (Directory_Exist) {

                    Toast.makeText(MainActivity.this, getResources().getString(R.string.create_backup_folder), Toast.LENGTH_SHORT).show();

                    SharedPreferences im_Sharedpreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                    SharedPreferences.Editor editor2 = im_Sharedpreferences.edit();
                    editor2.putString("folder_copy", fullPath_FolderName);
                    editor2.commit();
                    pathFolderCopy = fullPath_FolderName;

                } else
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.not_create_it), Toast.LENGTH_SHORT).show();
            }
        });

        createFolder.setNegativeButton(getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
            }
        });
        // show() returns at once. The positive button's code runs later, when the user taps it.
        createFolder.show();

    }

    /**
     * Copies the installed APK into the backup tree. For example, with pathFolderCopy
     * "/storage/emulated/0/Backup", name "Notes", show_version "Version" and versionName "2.1",
     * the target is /storage/emulated/0/Backup/Notes/Version 2.1/Notes.apk.
     */
    private void copyApk(int i) {

        String search_folderMyCopy = pathFolderCopy + "/" + listAppsMain.get(i).getName_App() + "/" + getString(R.string.show_version) + " " + listAppsMain.get(i).getVersionName_App() + "/";
        String search_myCopy = search_folderMyCopy + listAppsMain.get(i).getName_App() + ".apk";

        File file = new File(search_myCopy);

        // The folder is named from versionName, but the check below compares versionCode. A
        // matching code only records a same_version line. A different code, or a file that cannot
        // be read as a package, such as one left empty, copies nothing and records nothing.
        if (file.exists()) {

            PackageInfo pi = getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
            if (pi != null && listAppsMain.get(i).getVersionCode_App() == pi.versionCode) {
                appsNamesCopy.add("\n" + listAppsMain.get(i).getName_App() + "\n" +
                        getResources().getString(R.string.same_version) + "\n");
            }

        }

        else {
            if(!isfolderBackup){
                // createFolderCopy only shows its dialog and returns. The next line checks
                // pathFolderCopy with whatever value it holds now, and a folder chosen in the
                // dialog takes effect on a later call.
                createFolderCopy();

                File checkBackupFileExist = new File(pathFolderCopy);
                if (checkBackupFileExist.exists()) {

                    File toCopy = new File(listAppsMain.get(i).getPath_sourceDir_App());

                    try {
                        File folderTo = new File(pathFolderCopy + "/" + listAppsMain.get(i).getName_App() + "/" + getString(R.string.show_version) + " " + listAppsMain.get(i).getVersionName_App());

                        // If the version folder or the target file cannot be created, the method
                        // returns without adding any entry to appsNamesCopy.
                        if (!folderTo.isDirectory() && !folderTo.mkdirs())
                            return;
                        File fileTo = new File(folderTo.getPath() + "/" + listAppsMain.get(i).getName_App() + ".apk");
                        if (!fileTo.exists() && !fileTo.createNewFile())
                            return;

                        InputStream in = null;
                        OutputStream out = null;

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            in = Files.newInputStream(toCopy.toPath());
                            out = Files.newOutputStream(fileTo.toPath());
                        } else {
                            in = new FileInputStream(toCopy);
                            out = new FileOutputStream(fileTo);
                        }
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = in.read(buffer)) > 0) {
                            out.write(buffer, 0, len);
                        }

                        in.close();
                        out.close();

                        // A Saved_copy line is added only after the whole file has been written.
                        // An IOException skips it.
                        appsNamesCopy.add("\n" + listAppsMain.get(i).getName_App() + "\n" +
                                getResources().getString(R.string.Saved_copy) + "\n");

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            else{
                // The backup folder is already set, so this branch does the same copy without
                // asking for a folder first.
                File toCopy = new File(listAppsMain.get(i).getPath_sourceDir_App());

                try {
                    File folderTo = new File(pathFolderCopy + "/" + listAppsMain.get(i).getName_App() + "/" + getString(R.string.show_version) + " " + listAppsMain.get(i).getVersionName_App());

                    if (!folderTo.isDirectory() && !folderTo.mkdirs())
                        return;
                    File fileTo = new File(folderTo.getPath() + "/" + listAppsMain.get(i).getName_App() + ".apk");
                    if (!fileTo.exists() && !fileTo.createNewFile())
                        return;

                    InputStream in = null;
                    OutputStream out = null;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                        in = Files.newInputStream(toCopy.toPath());
                        out = Files.newOutputStream(fileTo.toPath());
                    } else {
                        in = new FileInputStream(toCopy);
                        out = new FileOutputStream(fileTo);
                    }
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }

                    in.close();
                    out.close();

                    appsNamesCopy.add("\n" + listAppsMain.get(i).getName_App() + "\n" +
                            getResources().getString(R.string.Saved_copy) + "\n");

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }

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
        try (FileInputStream iStream = new FileInputStream(source);
             FileOutputStream oStream = new FileOutputStream(dest)) {

            FileChannel iChannel = iStream.getChannel();
            FileChannel oChannel = oStream.getChannel();

            // This copies size() bytes starting at position 0 of the source.
            iChannel.transferTo(0, iChannel.size(), oChannel);
        }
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

    private void onHuaweiAppGalleryAskUser(int pos) {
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
                    Uri uri = FileProvider.getUriForFile(this, "com.solsano.shareapplications.provider", outputFile);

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
                        // A failed copy leaves no partial file behind, so the check below reports
                        // this app as not moved, keeps its source and goes on with the next one.
                        copyFile.delete();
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
                // The backup folder is touched only when the source file was deleted and
                // getApkInCopyFolder is set.
                if (new File(pathFirstFile).delete()) {
                    if (getApkInCopyFolder) {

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

        if (shape_index != 0) {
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
        int number = 1;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            for (int i = 0; i < packageInfo.requestedPermissions.length; i++) {
                if ((packageInfo.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) {
                    builder.append((number++) + "-" + packageInfo.requestedPermissions[i] + "\n");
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
        int number = 1;
        try {
            PackageManager pm = getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            for (int i = 0; i < packageInfo.activities.length; i++) {
                String activityName = packageInfo.activities[i] + "";
                builder.append((number++) + "-" + activityName + "\n");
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
        int number = 1;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SERVICES);
            for (int i = 0; i < packageInfo.services.length; i++) {
                String serviceName = packageInfo.services[i] + "";
                builder.append((number++) + "-" + serviceName + "\n");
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
        int number = 1;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_RECEIVERS);
            for (int i = 0; i < packageInfo.receivers.length; i++) {
                String receiverName = packageInfo.receivers[i] + "";
                builder.append((number++) + "-" + receiverName + "\n");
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
        int number = 1;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_PROVIDERS);
            for (int i = 0; i < packageInfo.providers.length; i++) {
                String providerName = packageInfo.providers[i] + "";
                builder.append((number++) + "-" + providerName + "\n");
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
        int number = 1;
        try {
            // feature groups are only filled in when configurations are requested
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
            for (int i = 0; i < packageInfo.featureGroups.length; i++) {
                String featureName = packageInfo.featureGroups[i] + "";
                builder.append((number++) + "-" + featureName + "\n");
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
            // "Backup/Apps/" once the file name is removed, and "Backup/Apps" is shown. An apk
            // directly in the root leaves myfile empty, and the empty string is shown.
            String folder_destination=listAppsMain.get(pos).getPath_sourceDir_App().replace(Environment.getExternalStorageDirectory().getAbsolutePath()+"/","");
            String [] sp=folder_destination.split("/");
            String myfile=folder_destination.replace(sp[sp.length-1],"");
            txt_location_card.setText(myfile.lastIndexOf("/") >= 0 ? myfile.substring(0,myfile.lastIndexOf("/")) : myfile);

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
        int totalCopies =listAppsMain.get(pos).getNumberCopies_same_App()+listAppsMain.get(pos).getNumberCopies_different_App()+listAppsMain.get(pos).getNumberOnsd_same_App() +listAppsMain.get(pos).getNumberOnsd_different_App();
        txt_copy_total_card.setText(getResources().getString(R.string.total)+" = "+totalCopies );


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
		ScrollView scrollLayout = dialog.findViewById(R.id.scroll_app_popup_details);
		LinearLayout mainLayout = dialog.findViewById(R.id.linearMain_app_popup_details);
		LinearLayout xMainLayout = dialog.findViewById(R.id.linearXMain_app_popup_details);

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


		ImageView imgicon			 = dialog.findViewById(R.id.img_icon_app_popup_details);
		TextView name_App			 = dialog.findViewById(R.id.txt_name_app_popup_details);

		TextView version_name_app    = dialog.findViewById(R.id.txt_version_name_app_popup_details);
		TextView kind_App		 	= dialog.findViewById(R.id.kind_app_popup_details);
		TextView version_code_app    = dialog.findViewById(R.id.txt_version_code_app_popup_details);
		TextView size_app       	 = dialog.findViewById(R.id.txt_size_app_popup_details);
		TextView size_app_data  	 = dialog.findViewById(R.id.txt_size_data_app_popup_details);
		TextView size_app_obb      	 = dialog.findViewById(R.id.txt_size_obb_app_popup_details);
		TextView total_size_app   	 = dialog.findViewById(R.id.txt_total_size_data_app_popup_details);
		TextView tital_copy_txt	  	 = dialog.findViewById(R.id.txt_tital_copy_data_app_popup_details);
		TextView number_copy_app     = dialog.findViewById(R.id.txt_copy_same_data_app_popup_details);
		TextView number_different_copy_App  = dialog.findViewById(R.id.txt_copy_different_data_app_popup_details);
		TextView tital_appOnSd_txt 	 = dialog.findViewById(R.id.txt_tital_onsd_data_app_popup_details);
		TextView number_appOnSd_app  = dialog.findViewById(R.id.txt_onsd_same_data_app_popup_details);
		TextView number_different_appOnSd_App = dialog.findViewById(R.id.txt_onsd_different_data_app_popup_details);
		TextView total_copy_app	     = dialog.findViewById(R.id.txt_copy_total_data_app_popup_details);
		TextView tital_path_txt 	 = dialog.findViewById(R.id.txt_title_location_data_app_popup_details);
		TextView path_txt 	 		 = dialog.findViewById(R.id.txt_location_data_app_popup_details);
		TextView package_app         = dialog.findViewById(R.id.txt_package_app_popup_details);
		TextView path_Dir_source_app = dialog.findViewById(R.id.txt_path_source_app_popup_details);
		TextView path_data_app     	 = dialog.findViewById(R.id.txt_path_data_app_popup_details);
		TextView targetSdkVersion    = dialog.findViewById(R.id.txt_target_sdk_version_app_popup_details);
		TextView minSdkVersion    	 = dialog.findViewById(R.id.txt_min_sdk_version_app_popup_details);
		TextView targetSdkVersion_android      = dialog.findViewById(R.id.txt_target_sdk_version_android_app_popup_details);
		TextView minSdkVersion_android       = dialog.findViewById(R.id.txt_min_sdk_version_android_app_popup_details);
		TextView firstInstallTime 	 = dialog.findViewById(R.id.txt_firstinstalltime_app_popup_details);
		TextView lastUpdateTime 	 = dialog.findViewById(R.id.txt_lastupdatetime_app_popup_details);
		TextView permission_app    	 = dialog.findViewById(R.id.txt_requestedPermissions_app_popup_details);
		TextView activities_App	 	 = dialog.findViewById(R.id.txt_activities_app_popup_details);
		TextView services_App   	 = dialog.findViewById(R.id.txt_services_app_popup_details);
		TextView receivers_App    	 = dialog.findViewById(R.id.txt_receivers_app_popup_details);
		TextView providers_App       = dialog.findViewById(R.id.txt_providers_app_popup_details);
		TextView features_App   	 = dialog.findViewById(R.id.txt_features_app_popup_details);
		ImageButton huaweiPlay 		 = dialog.findViewById(R.id.imageBut_huawei);
		ImageButton PlayStore		 = dialog.findViewById(R.id.imageBut_goog);
		ImageButton more 	  		 = dialog.findViewById(R.id.imageBut_unistall);
		btn_Open 					 = dialog.findViewById(R.id.btn_open);
		btn_Share 					 = dialog.findViewById(R.id.btn_share);
		btn_Copy					 = dialog.findViewById(R.id.btn_copy);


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

		version_name_app.setText(getResources().getString(R.string.show_version_name)+"\n" + listAppsMain.get(pos).getVersionName_App());
		version_code_app.setText(getResources().getString(R.string.show_version_code)+"\n" + listAppsMain.get(pos).getVersionCode_App());

		size_app.setText(getResources().getString(R.string.show_size_app)+"\n" + getHumanReadableSize( listAppsMain.get(pos).getSize_App() ));
		size_app_data.setText(getResources().getString(R.string.show_size_data)+"\n" + getHumanReadableSize(listAppsMain.get(pos).getSize_data_App()));
		size_app_obb.setText(getResources().getString(R.string.show_size_obb)+"\n" + getHumanReadableSize(listAppsMain.get(pos).getSize_obb_App()));
		// Sums three sizes before formatting, so the total is computed once rather than by adding
		// formatted strings. For example 5000000 + 1000000 + 0 passes 6000000 to
		// getHumanReadableSize.
		long total = 	listAppsMain.get(pos).getSize_App()+listAppsMain.get(pos).getSize_data_App() +listAppsMain.get(pos).getSize_obb_App() ;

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
		targetSdkVersion.setText(getResources().getString(R.string.show_target)+"\n" + listAppsMain.get(pos).getTargetSdkVersion_App());
		minSdkVersion.setText( getResources().getString(R.string.show_min)+"\n" + listAppsMain.get(pos).getMinSdkVersion_App());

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

		// Listeners capture the dialog and pos, so each handler acts on the entry the dialog was
		// opened for.
		PlayStore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onGooglePlay(pos);
				dialog.cancel();
			}
		});

		huaweiPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onHuaweiAppGallery(pos);
				dialog.cancel();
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
					dialog.cancel();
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
						dialog.cancel();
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
					dialog.cancel();
				}
			});

		} else {
			btn_Open.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					openApk(pos);
					dialog.cancel();
				}
			});

			btn_Copy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The copy runs before reportCopy, so the report follows the copy attempt.
					copyApk(pos);
					reportCopy(pos);
					dialog.cancel();
				}
			});

			more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					otherInfo(pos);
					dialog.cancel();
				}
			});
		}





		btn_Share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareApk(pos);
				dialog.cancel();
			}
		});

		dialog.show();
	}

    /**
     * Builds and shows the details dialog for the entry at pos. pos must be a valid index into
     * listAppsMain; every get(pos) throws IndexOutOfBoundsException otherwise. The listeners keep
     * pos, so they act on whatever entry sits at that index when clicked.
     */
    void CustomPopupWindow(final int pos) {
        AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        dialogbuilder.setTitle(R.string.title_details);
        View view = inflater.inflate(R.layout.custom_popup, null);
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

    private void callWaitHandler() {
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
     * Picks the largest unit the size still reaches, with 1024 as the step. Each branch divides
     * as double, so 1536 bytes gives 1.5 KiB and 5,242,880 bytes gives 5.0 MiB. Each format
     * resource must take one double argument.
     */
    private String getHumanReadableSize(long bytes) {
        if (bytes < 1024)
            return String.format(getString(R.string.app_size_b), (double) bytes);
        if (bytes < Math.pow(1024D, 2D))
            return String.format(getString(R.string.app_size_kib), bytes / 1024D);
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
        return mSharedPreferences.getBoolean("item", false);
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


    /**
     * Restarts the activity so the saved theme is applied when the new instance is created.
     */
    public void msgStyle() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
        alertDialog.setTitle(getString(R.string.attention_style));
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setMessage(getString(R.string.msg_style));
        alertDialog.setPositiveButton(getString(R.string.about_click), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        });
        alertDialog.show();
    }

    /**
     * Values other than 0 or 1 leave the current theme. setTheme must run before any view is
     * inflated to take effect.
     */
    void appliedTheme() {
        SharedPreferences myPreferencesTheme = PreferenceManager.getDefaultSharedPreferences(this);
        myStyle = myPreferencesTheme.getInt("theme_index", myStyle);

        switch (myStyle) {
            case 0:
                setTheme(R.style.AppTheme);
                break;
            case 1:
                setTheme(R.style.MyThemeDark);
                break;
        }
    }

    void showGrid() {
        final String gridKinds[] = {getResources().getString(R.string.grid_a), getResources().getString(R.string.grid_b), getResources().getString(R.string.grid_c), getResources().getString(R.string.vertical_v)};


        AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
        alert.setTitle(getString(R.string.kind_show));

        final SharedPreferences myPreferencesGrid = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        int selected = myPreferencesGrid.getInt("grid_index", numKindShow);
        alert.setSingleChoiceItems(gridKinds, selected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int value) {
                dialogInterface.dismiss();
                if (selected != value) {
                    // commit writes synchronously, so the new index is stored before
                    // returnEveryThings runs.
                    myPreferencesGrid.edit().putInt("grid_index", value).commit();
                }

                // This runs even when the same option is chosen again.
                returnEveryThings();

            }
        });
        alert.setPositiveButton(getString(R.string.btn_cancel), null);
        alert.show();

    }


    private void setAppLocale(String localeCode) {
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // setLocale is used on API 17 and above; older versions set the public locale field
        // directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            conf.setLocale(new Locale(localeCode.toLowerCase()));
        } else {
            conf.locale = new Locale(localeCode.toLowerCase());
        }
        // This changes the configuration for resources read from now on. Text already on screen
        // stays as it was.
        res.updateConfiguration(conf, dm);
    }

    /**
     * The dialog index is what gets stored. Indices 1 to 11 map to the same codes as the switch in
     * appliedLocaleLanguage, so both places must change together. Index 0 follows the device
     * locale.
     */
    void myLanguage() {
        final String languageNames[] = {getResources().getString(R.string.locale_language_default), getResources().getString(R.string.locale_language_arabic), getResources().getString(R.string.locale_language_arabic_saudi), getResources().getString(R.string.locale_language_english), getResources().getString(R.string.locale_language_english_usa), getResources().getString(R.string.locale_language_turkey), getResources().getString(R.string.locale_language_fr), getResources().getString(R.string.locale_language_zh_rCN), getResources().getString(R.string.locale_language_zh_rTW), getResources().getString(R.string.locale_language_ur), getResources().getString(R.string.locale_language_hi), getResources().getString(R.string.locale_language_ru)};
        AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
        alert.setTitle(getString(R.string.title_language));

        final SharedPreferences myPreferencesLanguage = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        // myLocaleLanguage is only the fallback for when nothing has been stored yet.
        int selected = myPreferencesLanguage.getInt("language_index", myLocaleLanguage);
        alert.setSingleChoiceItems(languageNames, selected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int value) {
                dialogInterface.dismiss();
                // Choosing the entry that is already selected only dismisses the dialog, with no
                // restart.
                if (selected != value) {
                    // commit writes synchronously, so the new index is stored before the restarted
                    // activity reads it.
                    myPreferencesLanguage.edit().putInt("language_index", value).commit();

                    if (value == 0) {
                        String languageSet = Locale.getDefault().getLanguage();
                        Toast.makeText(MainActivity.this, languageSet, Toast.LENGTH_SHORT).show();
                        setAppLocale(languageSet);
                    }
                    if (value == 1) setAppLocale("ar");
                    if (value == 2) setAppLocale("ar");
                    if (value == 3) setAppLocale("en");
                    if (value == 4) setAppLocale("en");
                    if (value == 5) setAppLocale("tr");
                    if (value == 6) setAppLocale("fr");
                    if (value == 7) setAppLocale("zh");
                    if (value == 8) setAppLocale("zh");
                    if (value == 9) setAppLocale("ur");
                    if (value == 10) setAppLocale("hi");
                    if (value == 11) setAppLocale("ru");

                    // Finishing and starting a new instance makes every string load again under
                    // the new locale.
                    finish();
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));

                }

            }
        });
        alert.setPositiveButton(getString(R.string.btn_cancel), null);
        alert.show();
    }

    /**
     * Index 0, or any index outside 1 to 11, leaves localeSet empty, so the current configuration
     * is kept.
     */
    void appliedLocaleLanguage() {
        SharedPreferences myPreferencesLanguage = PreferenceManager.getDefaultSharedPreferences(this);
        myLocaleLanguage = myPreferencesLanguage.getInt("language_index", myLocaleLanguage);

        String localeSet = "";
        switch (myLocaleLanguage) {

            case 0:
                break;

            case 1:
                localeSet = "ar";
                break;
            case 2:
                localeSet = "ar";
                break;
            case 3:
                localeSet = "en";
                break;
            case 4:
                localeSet = "en";
                break;
            case 5:
                localeSet = "tr";
                break;
            case 6:
                localeSet = "fr";
                break;
            case 7:
                localeSet = "zh";
                break;
            case 8:
                localeSet = "zh";
                break;
            case 9:
                localeSet = "ur";
                break;
            case 10:
                localeSet = "hi";
                break;
            case 11:
                localeSet = "ru";
                break;


        }


        if (!localeSet.isEmpty()) {
            setAppLocale(localeSet);
        }

    }


    void showAbout() {
        startActivity(new Intent(MainActivity.this, AboutApp.class));
    }

    void CapabilitiesInstructions() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
        alertDialog.setTitle(getString(R.string.capabilities_instructions));
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setMessage(getString(R.string.about_msg_dev));
        alertDialog.setPositiveButton(getString(R.string.about_click), null);
        alertDialog.show();
    }


    private void requestPermission() {
        // From Android 11 all-files access is granted in system settings instead of a runtime
        // dialog. The per-app screen is tried first, and the general list is used if launching it
        // throws. The result comes back through storageActivityResultLauncher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.fromParts("package", MainActivity.this.getPackageName(), null);
                intent.setData(uri);
                storageActivityResultLauncher.launch(intent);
            } catch (Exception e) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                storageActivityResultLauncher.launch(intent);
            }


        } else {

            // Below Android 11 the answer arrives in onRequestPermissionsResult under
            // STORAGE_PERMISSION_CODE.
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
        }

    }

    /**
     * From Android 11 only all-files access counts; below it, both read and write must be granted.
     */
    public boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();

        } else {
            int write = ContextCompat.checkSelfPermission(MainActivity.this, WRITE_EXTERNAL_STORAGE);
            int read = ContextCompat.checkSelfPermission(MainActivity.this, READ_EXTERNAL_STORAGE);

            return write == PackageManager.PERMISSION_GRANTED && read == PackageManager.PERMISSION_GRANTED;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION_CODE) {
            // An empty result array means the request was interrupted, so nothing is shown and
            // startApp is not called.
            if (grantResults.length > 0) {
                boolean write = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                // grantResults follows the order of the requested array: index 0 is write and
                // index 1 is read.
                boolean read = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                if (write && read) {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.permission_granted), Toast.LENGTH_SHORT).show();
                    // startApp runs only when both permissions are granted.
                    startApp();

                } else {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();

                }
            }
        }
    }

    private void msgDialogPermission() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
        alertDialog.setTitle(getString(R.string.app_name));
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setMessage(getString(R.string.msg_dialog_permission));
        alertDialog.setPositiveButton(getString(R.string.about_click), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                requestPermission();
            }
        });
        alertDialog.setNegativeButton(getString(R.string.btn_Cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Dismisses the dialog without requesting any permission.
                        dialog.cancel();
                    }
                });
        alertDialog.show();
    }


    void testingMyCode() {
        List<Pair<String, String>> pairList = new ArrayList<Pair<String, String>>();
        pairList.clear();
        Pair<String, String> pair1 = new Pair<>("chn", "12");
        Pair<String, String> pair2 = new Pair<>("cmn", "52");
        Pair<String, String> pair3 = new Pair<>("cmn", "51");
        Pair<String, String> pair4 = new Pair<>("com", "32");
        Pair<String, String> pair5 = new Pair<>("cmn", "51");
        pairList.add(pair1);
        pairList.add(pair2);
        pairList.add(pair3);
        pairList.add(pair4);
        pairList.add(pair5);


        int difs = 0, sams = 0;
        for (int m = 0; m < pairList.size(); m++) {
            if (pairList.get(m).first.equals("cmn")) {
                difs++;
                if (pairList.get(m).second.equals(51)) {
                    sams++;
                }
            }
        }


        Toast.makeText(this, pairList.get(2) + "dif = " + difs + "sam = " + sams, Toast.LENGTH_SHORT).show();

    }


    /**
     * Reorders listAppsMain in place, with copied apps first and each group newest first. Copied
     * A(10), not copied B(30) and copied C(20) become C, A, B. The two tests are complements, so
     * every app lands in exactly one group.
     */
    void CollectionsCopyLastInstall() {
        ArrayList<App> list_copied_apps = new ArrayList<>();
        ArrayList<App> list_not_copied_apps = new ArrayList<>();
        ArrayList<App> old_list_apps = new ArrayList<>();
        list_copied_apps.clear();
        list_not_copied_apps.clear();
        old_list_apps.clear();
        for (int i = 0; i < listAppsMain.size(); i++) {
            if (listAppsMain.get(i).isInCopyFolder_App())
                list_copied_apps.add(listAppsMain.get(i));
            if (!listAppsMain.get(i).isInCopyFolder_App())
                list_not_copied_apps.add(listAppsMain.get(i));
        }


        // Collections.sort is stable, so apps with equal install times keep the order they had in
        // listAppsMain.
        Collections.sort(list_copied_apps, sDisplayFirstInstallTimeDessendingComparator);
        Collections.sort(list_not_copied_apps, sDisplayFirstInstallTimeDessendingComparator);


        for (int i = 0; i < list_copied_apps.size(); i++) {
            old_list_apps.add(list_copied_apps.get(i));
        }
        for (int i = 0; i < list_not_copied_apps.size(); i++) {
            old_list_apps.add(list_not_copied_apps.get(i));
        }

        // The field is refilled rather than reassigned, so it still refers to the same list object
        // that was handed to appAdapter at construction.
        listAppsMain.clear();
        listAppsMain.addAll(old_list_apps);

    }


    /**
     * Leaves listAppsMain untouched and builds the same ordering into a fresh list.
     */
    void CollectionsCopyLastInstallOrg() {
        ArrayList<App> list_copied_apps = new ArrayList<>();
        ArrayList<App> list_not_copied_apps = new ArrayList<>();
        ArrayList<App> old_list_apps;
        list_copied_apps.clear();
        list_not_copied_apps.clear();
        old_list_apps = new ArrayList<>();
        old_list_apps.clear();
        for (int i = 0; i < listAppsMain.size(); i++) {
            if (listAppsMain.get(i).isInCopyFolder_App())
                list_copied_apps.add(listAppsMain.get(i));
            if (!listAppsMain.get(i).isInCopyFolder_App())
                list_not_copied_apps.add(listAppsMain.get(i));
        }


        Collections.sort(list_copied_apps, sDisplayFirstInstallTimeDessendingComparator);
        Collections.sort(list_not_copied_apps, sDisplayFirstInstallTimeDessendingComparator);


        for (int i = 0; i < list_copied_apps.size(); i++) {
            old_list_apps.add(list_copied_apps.get(i));
        }
        for (int i = 0; i < list_not_copied_apps.size(); i++) {
            old_list_apps.add(list_not_copied_apps.get(i));
        }

        // Replaces the appAdapter field; a view still bound to the previous adapter is not changed
        // here.
        appAdapter = new AppAdapter(MainActivity.this, old_list_apps, this);

    }


    private void playMyVideo() {
    }

    private void stopMyVideo() {
    }

    void copyForProgress() {
    }

    void fill_Data() {
    }

    // Throws the given throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable pass without a throws clause. The return
        // type allows callers to write "throw sneakyThrow(e)".
        throw (T) thrown;
    }

    /**
     * This runs off the main thread through AsyncTask. It fills listAppsMain and reports progress
     * after each package or path. It takes no input from its String arguments and always returns
     * null.
     */
    class MyTask extends AsyncTask<String, Integer, Void> {


        /**
         * Runs on the UI thread before the background work, so it can touch views and reset the
         * progress state.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            int numberAppForProgress = 0;

            if (listAppsMain.size() > 0) {
                listAppsMain.clear();
            }
            // Positions selected in the old list would name other apps in the new one.
            listMultiplePos.clear();
            counterSelectedItems = 0;
            tvNumItemSelected.setText("");

            txtTital.setText("");

            rel_progress.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            textProgress.setVisibility(View.VISIBLE);
            textProgress2.setVisibility(View.VISIBLE);

            textProgress2.setText(getResources().getString(R.string.please_wait_refresh));
            progressNumber = 0;
            progressBar.setProgress(0);

            // progress_names_apps is refilled by mothabbatForProgress only in this case; the
            // copy-folder and SD cases reuse its current contents. If no case matches, the bar's
            // max is left as it was.
            if (numKindApp < 3 && !getApkInCopyFolder && !getApkOnSd) {
                mothabbatForProgress();
                numberAppForProgress = progress_names_apps.size();
                progressBar.setMax(numberAppForProgress);
            }
            if (numKindApp == 3 && getApkInCopyFolder) {
                numberAppForProgress = progress_names_apps.size();
                progressBar.setMax(numberAppForProgress);
            }
            if (numKindApp == 4 && getApkOnSd) {
                numberAppForProgress = progress_names_apps.size();
                progressBar.setMax(numberAppForProgress);
            }


        }

        @Override
        protected Void doInBackground(String... strings) {

            // Only one of the three blocks does work in a run. This one needs numKindApp below 3
            // and both APK flags false, and the later blocks need their own kind number plus their
            // flag set to true. Any other mix, for example numKindApp 3 with getApkInCopyFolder
            // false, adds nothing and returns null straight away.
            if (numKindApp < 3 && getApkInCopyFolder == false && getApkOnSd == false) {

                // These calls run before the loop because every record below compares against
                // myPairs_Copy and myPairs_OnSd.
                find_Path_All_Copy();
                fill_Package_Copies();
                find_Path_All_OnSd();
                fill_Package_OnSd();

                PackageManager packageManager = getPackageManager();

                List<ApplicationInfo> applicationInfoList = packageManager.getInstalledApplications(
                        PackageManager.GET_META_DATA
                                | PackageManager.GET_SHARED_LIBRARY_FILES
                                | PackageManager.GET_UNINSTALLED_PACKAGES);

                // The "filter_index" preference is read again for every package, so a change made
                // during the scan affects the packages that follow it.
                for (ApplicationInfo applicationInfo : applicationInfoList) {

                    // The mask keeps two bits, FLAG_SYSTEM (1) and FLAG_UPDATED_SYSTEM_APP (128),
                    // and the result is compared with FLAG_SYSTEM. A user app gives 0, a system
                    // app gives 1, and an updated system app gives 129. So filter index 0 takes
                    // user apps and updated system apps, and leaves out only system apps that have
                    // not been updated.
                    if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("filter_index", MainActivity.numKindApp) == 0 && (applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != ApplicationInfo.FLAG_SYSTEM) {

                        // id only ever grows in this mode, and this method never resets it or
                        // clears listAppsMain. A second run therefore appends records with ids
                        // that carry on from the last run.
                        id++;
                        Drawable drawable = packageManager.getApplicationIcon(applicationInfo);
                        String appName = String.valueOf(packageManager.getApplicationLabel(applicationInfo));
                        // If the label is empty, this falls back to ApplicationInfo.name, the
                        // application class name, or to the package name when that is null.
                        if (appName.isEmpty()) {
                            appName = applicationInfo.name != null ? applicationInfo.name : applicationInfo.packageName;
                        }

                        String versionNameString = "";
                        int versionCodeInt = 0;
                        // Each PackageInfo lookup has its own try. If the package disappears
                        // during the scan, NameNotFoundException leaves only that field at its
                        // default ("" or 0), and the record is still added.
                        try {
                            PackageInfo pinfo = getApplicationContext().getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                            versionNameString = pinfo.versionName;

                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        // This is the same lookup as above. The version code stays 0 if it fails,
                        // and 0 then takes part in the version matching below.
                        try {
                            PackageInfo pinfo = getApplicationContext().getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                            versionCodeInt = pinfo.versionCode;

                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        String packageNameString = applicationInfo.packageName;
                        boolean noLaunchableBoolean = packageManager.getLaunchIntentForPackage(applicationInfo.packageName) == null || packageManager.getLaunchIntentForPackage(applicationInfo.packageName).equals("");
                        // File.length returns 0 when the file is missing or unreadable, so
                        // apkSizeLong can be 0 without an error.
                        long apkSizeLong = new File(applicationInfo.sourceDir).length();
                        long dataSizeLong = 0;
                        long obbSizeLong = 0;
                        // This is the app's folder under the shared Android/data path. Any
                        // exception, including a missing folder, leaves the size at 0 and the scan
                        // goes on.
                        try {
                            dataSizeLong = getFolderSize(new File(pathSizeData + applicationInfo.packageName));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            obbSizeLong = getFolderSize(new File(pathSizeObb + applicationInfo.packageName));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This is a plain sum of three byte counts. Example: a 20,000,000-byte
                        // APK, 5,000,000 bytes of data and no obb give 25,000,000.
                        long totalSizeLong = apkSizeLong + dataSizeLong + obbSizeLong;

                        String sourceDirString = applicationInfo.sourceDir;
                        String dataDirString = applicationInfo.dataDir;

                        boolean installedInCopyFolderBoolean = false;
                        int sumInstalledInCopyFolderInt = 0;
                        int sumUninstalledInCopyFolderInt = 0;
                        boolean sameVersionInCopyFolderBoolean = false;
                        int installedInOtherFolderInt = 0;

                        // This counts every copy-list entry with this package name. Same version
                        // code adds to the installed count, and any other code adds to the
                        // uninstalled count. Example: installed code 5 and copies with codes 5, 5
                        // and 7 give 2 installed, 1 uninstalled, and both flags set to true.
                        for (int j = 0; j < myPairs_Copy.size(); j++) {
                            if (myPairs_Copy.get(j).first.equals(packageNameString)) {
                                installedInOtherFolderInt = 1;
                                // versionCodeInt is boxed to Integer for this equals call. An
                                // entry matches only when its second is an Integer with the same
                                // value; a Long or a String with the same digits never matches.
                                // Pair is used as a raw type, so the compiler does not check what
                                // second holds.
                                if (myPairs_Copy.get(j).second.equals(versionCodeInt)) {
                                    sumInstalledInCopyFolderInt++;
                                    installedInCopyFolderBoolean = true;
                                    sameVersionInCopyFolderBoolean = true;

                                } else {
                                    sumUninstalledInCopyFolderInt++;
                                    installedInCopyFolderBoolean = true;
                                }

                            }
                        }

                        boolean installedInOnSdFolderBoolean = false;
                        int sumInstalledOnSdFolderInt = 0;
                        int sumUninstalledOnSdFolderInt = 0;
                        boolean sameVersionOnSdFolderBoolean = false;

                        for (int j = 0; j < myPairs_OnSd.size(); j++) {
                            if (myPairs_OnSd.get(j).first.equals(packageNameString)) {
                                if (myPairs_OnSd.get(j).second.equals(versionCodeInt)) {
                                    sumInstalledOnSdFolderInt++;
                                    installedInOnSdFolderBoolean = true;
                                    sameVersionOnSdFolderBoolean = true;

                                } else {
                                    sumUninstalledOnSdFolderInt++;
                                    installedInOnSdFolderBoolean = true;
                                }

                            }
                        }

                        // This is the total number of matching entries in the copy list and the
                        // OnSd list, whatever the version. For the 5/5/7 example, plus one OnSd
                        // entry, it is 2 + 1 + 1 = 4.
                        int sumTotalVersion = sumInstalledInCopyFolderInt + sumUninstalledInCopyFolderInt + sumInstalledOnSdFolderInt + sumUninstalledOnSdFolderInt;

                        int minSdkVersion = 0;
                        // ApplicationInfo.minSdkVersion exists only from API 24, so on older
                        // devices the value stays 0.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            minSdkVersion = applicationInfo.minSdkVersion;
                        }
                        int targetSdkVersion = applicationInfo.targetSdkVersion;

                        long firstInstall = 0;
                        long lastUpdate = 0;
                        try {
                            PackageInfo pinfo = getApplicationContext().getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                            firstInstall = pinfo.firstInstallTime;

                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        try {
                            PackageInfo pinfo = getApplicationContext().getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                            lastUpdate = pinfo.lastUpdateTime;

                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        String permissionsString = getPermissionsByPackageName(packageNameString);
                        String activitiesString = getActivitiesByPackageName(packageNameString);
                        String servicesString = getServicesByPackageName(packageNameString);
                        String receiversString = getReceiversByPackageName(packageNameString);
                        String providersString = getProvidersByPackageName(packageNameString);
                        String featuresString = null;
                        // featuresString stays null below API 23, and the App record receives null
                        // in that case.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            featuresString = getFeaturesByPackageName(packageNameString);
                        }

                        // The mask keeps only FLAG_SYSTEM, so myFlags is always 0 or 1 here, even
                        // for an updated system app.
                        myFlags = applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM;
                        listAppsMain.add(new App(id, drawable, appName, versionNameString, versionCodeInt, packageNameString, noLaunchableBoolean, apkSizeLong, dataSizeLong, obbSizeLong, totalSizeLong, sourceDirString, dataDirString, false, true, installedInCopyFolderBoolean, sumInstalledInCopyFolderInt, sumUninstalledInCopyFolderInt, sameVersionInCopyFolderBoolean, installedInOtherFolderInt, installedInOnSdFolderBoolean, sumInstalledOnSdFolderInt, sumUninstalledOnSdFolderInt, sameVersionOnSdFolderBoolean, sumTotalVersion, minSdkVersion, targetSdkVersion, firstInstall, lastUpdate, permissionsString, activitiesString, servicesString, receiversString, providersString, featuresString, myFlags));
                    }

                    // The masked flags equal FLAG_SYSTEM only when FLAG_SYSTEM is set and
                    // FLAG_UPDATED_SYSTEM_APP is not. Filter index 1 therefore lists system apps
                    // that have never been updated; an updated one (129) does not pass. Index 0
                    // and index 1 split the installed packages with no overlap.
                    if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("filter_index", MainActivity.numKindApp) == 1 && (applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == ApplicationInfo.FLAG_SYSTEM) {

                        id++;
                        Drawable drawable = packageManager.getApplicationIcon(applicationInfo);
                        String appName = String.valueOf(packageManager.getApplicationLabel(applicationInfo));
                        if (appName.isEmpty()) {
                            appName = applicationInfo.name != null ? applicationInfo.name : applicationInfo.packageName;
                        }

                        String versionNameString = "";
                        int versionCodeInt = 0;
                        try {
                            PackageInfo pinfo = getApplicationContext().getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                            versionNameString = pinfo.versionName;

                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        try {
                            PackageInfo pinfo = getApplicationContext().getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                            versionCodeInt = pinfo.versionCode;

                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        String packageNameString = applicationInfo.packageName;
                        boolean noLaunchableBoolean = packageManager.getLaunchIntentForPackage(applicationInfo.packageName) == null || packageManager.getLaunchIntentForPackage(applicationInfo.packageName).equals("");
                        long apkSizeLong = new File(applicationInfo.sourceDir).length();
                        long dataSizeLong = 0;
                        long obbSizeLong = 0;
                        try {
                            dataSizeLong = getFolderSize(new File(pathSizeData + applicationInfo.packageName));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            obbSizeLong = getFolderSize(new File(pathSizeObb + applicationInfo.packageName));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        long totalSizeLong = apkSizeLong + dataSizeLong + obbSizeLong;

                        String sourceDirString = applicationInfo.sourceDir;
                        String dataDirString = applicationInfo.dataDir;

                        boolean installedInCopyFolderBoolean = false;
                        int sumInstalledInCopyFolderInt = 0;
                        int sumUninstalledInCopyFolderInt = 0;
                        boolean sameVersionInCopyFolderBoolean = false;
                        int installedInOtherFolderInt = 0;

                        for (int j = 0; j < myPairs_Copy.size(); j++) {
                            if (myPairs_Copy.get(j).first.equals(packageNameString)) {
                                installedInOtherFolderInt = 1;
                                if (myPairs_Copy.get(j).second.equals(versionCodeInt)) {
                                    sumInstalledInCopyFolderInt++;
                                    installedInCopyFolderBoolean = true;
                                    sameVersionInCopyFolderBoolean = true;

                                } else {
                                    sumUninstalledInCopyFolderInt++;
                                    installedInCopyFolderBoolean = true;
                                }

                            }
                        }

                        boolean installedInOnSdFolderBoolean = false;
                        int sumInstalledOnSdFolderInt = 0;
                        int sumUninstalledOnSdFolderInt = 0;
                        boolean sameVersionOnSdFolderBoolean = false;

                        for (int j = 0; j < myPairs_OnSd.size(); j++) {
                            if (myPairs_OnSd.get(j).first.equals(packageNameString)) {
                                if (myPairs_OnSd.get(j).second.equals(versionCodeInt)) {
                                    sumInstalledOnSdFolderInt++;
                                    installedInOnSdFolderBoolean = true;
                                    sameVersionOnSdFolderBoolean = true;

                                } else {
                                    sumUninstalledOnSdFolderInt++;
                                    installedInOnSdFolderBoolean = true;
                                }

                            }
                        }
                        int sumTotalVersion = sumInstalledInCopyFolderInt + sumUninstalledInCopyFolderInt + sumInstalledOnSdFolderInt + sumUninstalledOnSdFolderInt;

                        int minSdkVersion = 0;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            minSdkVersion = applicationInfo.minSdkVersion;
                        }
                        int targetSdkVersion = applicationInfo.targetSdkVersion;

                        long firstInstall = 0;
                        long lastUpdate = 0;
                        try {
                            PackageInfo pinfo = getApplicationContext().getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                            firstInstall = pinfo.firstInstallTime;

                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        try {
                            PackageInfo pinfo = getApplicationContext().getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                            lastUpdate = pinfo.lastUpdateTime;

                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        String permissionsString = getPermissionsByPackageName(packageNameString);
                        String activitiesString = getActivitiesByPackageName(packageNameString);
                        String servicesString = getServicesByPackageName(packageNameString);
                        String receiversString = getReceiversByPackageName(packageNameString);
                        String providersString = getProvidersByPackageName(packageNameString);
                        String featuresString = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            featuresString = getFeaturesByPackageName(packageNameString);
                        }

                        myFlags = applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM;
                        listAppsMain.add(new App(id, drawable, appName, versionNameString, versionCodeInt, packageNameString, noLaunchableBoolean, apkSizeLong, dataSizeLong, obbSizeLong, totalSizeLong, sourceDirString, dataDirString, false, true, installedInCopyFolderBoolean, sumInstalledInCopyFolderInt, sumUninstalledInCopyFolderInt, sameVersionInCopyFolderBoolean, installedInOtherFolderInt, installedInOnSdFolderBoolean, sumInstalledOnSdFolderInt, sumUninstalledOnSdFolderInt, sameVersionOnSdFolderBoolean, sumTotalVersion, minSdkVersion, targetSdkVersion, firstInstall, lastUpdate, permissionsString, activitiesString, servicesString, receiversString, providersString, featuresString, myFlags));

                    }

                    // The two halves joined by || cover every value of the masked flags, so filter
                    // index 2 takes every installed package. The inner if/else only picks which of
                    // two identical record-building blocks runs.
                    if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("filter_index", MainActivity.numKindApp) == 2 && ((applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == ApplicationInfo.FLAG_SYSTEM || (applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != ApplicationInfo.FLAG_SYSTEM)) {

                        // A value of 129 (an updated system app) is not FLAG_SYSTEM, so that package
                        // goes to the else branch. Both branches build the record in the same way.
                        if ((applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == ApplicationInfo.FLAG_SYSTEM) {
                            id++;
                            Drawable drawable = packageManager.getApplicationIcon(applicationInfo);
                            String appName = String.valueOf(packageManager.getApplicationLabel(applicationInfo));
                            if (appName.isEmpty()) {
                                appName = applicationInfo.name != null ? applicationInfo.name : applicationInfo.packageName;
                            }

                            String versionNameString = "";
                            int versionCodeInt = 0;
                            try {
                                PackageInfo pinfo = getApplicationContext().getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                                versionNameString = pinfo.versionName;

                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            try {
                                PackageInfo pinfo = getApplicationContext().getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                                versionCodeInt = pinfo.versionCode;

                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }

                            String packageNameString = applicationInfo.packageName;
                            boolean noLaunchableBoolean = packageManager.getLaunchIntentForPackage(applicationInfo.packageName) == null || packageManager.getLaunchIntentForPackage(applicationInfo.packageName).equals("");
                            long apkSizeLong = new File(applicationInfo.sourceDir).length();
                            long dataSizeLong = 0;
                            long obbSizeLong = 0;
                            try {
                                dataSizeLong = getFolderSize(new File(pathSizeData + applicationInfo.packageName));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                obbSizeLong = getFolderSize(new File(pathSizeObb + applicationInfo.packageName));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            long totalSizeLong = apkSizeLong + dataSizeLong + obbSizeLong;

                            String sourceDirString = applicationInfo.sourceDir;
                            String dataDirString = applicationInfo.dataDir;

                            boolean installedInCopyFolderBoolean = false;
                            int sumInstalledInCopyFolderInt = 0;
                            int sumUninstalledInCopyFolderInt = 0;
                            boolean sameVersionInCopyFolderBoolean = false;
                            int installedInOtherFolderInt = 0;

                            for (int j = 0; j < myPairs_Copy.size(); j++) {
                                if (myPairs_Copy.get(j).first.equals(packageNameString)) {
                                    installedInOtherFolderInt = 1;
                                    if (myPairs_Copy.get(j).second.equals(versionCodeInt)) {
                                        sumInstalledInCopyFolderInt++;
                                        installedInCopyFolderBoolean = true;
                                        sameVersionInCopyFolderBoolean = true;

                                    } else {
                                        sumUninstalledInCopyFolderInt++;
                                        installedInCopyFolderBoolean = true;
                                    }

                                }
                            }

                            boolean installedInOnSdFolderBoolean = false;
                            int sumInstalledOnSdFolderInt = 0;
                            int sumUninstalledOnSdFolderInt = 0;
                            boolean sameVersionOnSdFolderBoolean = false;

                            for (int j = 0; j < myPairs_OnSd.size(); j++) {
                                if (myPairs_OnSd.get(j).first.equals(packageNameString)) {
                                    if (myPairs_OnSd.get(j).second.equals(versionCodeInt)) {
                                        sumInstalledOnSdFolderInt++;
                                        installedInOnSdFolderBoolean = true;
                                        sameVersionOnSdFolderBoolean = true;

                                    } else {
                                        sumUninstalledOnSdFolderInt++;
                                        installedInOnSdFolderBoolean = true;
                                    }

                                }
                            }

                            int sumTotalVersion = sumInstalledInCopyFolderInt + sumUninstalledInCopyFolderInt + sumInstalledOnSdFolderInt + sumUninstalledOnSdFolderInt;

                            int minSdkVersion = 0;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                minSdkVersion = applicationInfo.minSdkVersion;
                            }
                            int targetSdkVersion = applicationInfo.targetSdkVersion;

                            long firstInstall = 0;
                            long lastUpdate = 0;
                            try {
                                PackageInfo pinfo = getApplicationContext().getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                                firstInstall = pinfo.firstInstallTime;

                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }

                            try {
                                PackageInfo pinfo = getApplicationContext().getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                                lastUpdate = pinfo.lastUpdateTime;

                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            String permissionsString = getPermissionsByPackageName(packageNameString);
                            String activitiesString = getActivitiesByPackageName(packageNameString);
                            String servicesString = getServicesByPackageName(packageNameString);
                            String receiversString = getReceiversByPackageName(packageNameString);
                            String providersString = getProvidersByPackageName(packageNameString);
                            String featuresString = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                featuresString = getFeaturesByPackageName(packageNameString);
                            }

                            myFlags = applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM;
                            listAppsMain.add(new App(id, drawable, appName, versionNameString, versionCodeInt, packageNameString, noLaunchableBoolean, apkSizeLong, dataSizeLong, obbSizeLong, totalSizeLong, sourceDirString, dataDirString, false, true, installedInCopyFolderBoolean, sumInstalledInCopyFolderInt, sumUninstalledInCopyFolderInt, sameVersionInCopyFolderBoolean, installedInOtherFolderInt, installedInOnSdFolderBoolean, sumInstalledOnSdFolderInt, sumUninstalledOnSdFolderInt, sameVersionOnSdFolderBoolean, sumTotalVersion, minSdkVersion, targetSdkVersion, firstInstall, lastUpdate, permissionsString, activitiesString, servicesString, receiversString, providersString, featuresString, myFlags));

                        } else if ((applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != ApplicationInfo.FLAG_SYSTEM) {
                            id++;
                            Drawable drawable = packageManager.getApplicationIcon(applicationInfo);
                            String appName = String.valueOf(packageManager.getApplicationLabel(applicationInfo));
                            if (appName.isEmpty()) {
                                appName = applicationInfo.name != null ? applicationInfo.name : applicationInfo.packageName;
                            }

                            String versionNameString = "";
                            int versionCodeInt = 0;
                            try {
                                PackageInfo pinfo = getApplicationContext().getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                                versionNameString = pinfo.versionName;

                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            try {
                                PackageInfo pinfo = getApplicationContext().getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                                versionCodeInt = pinfo.versionCode;

                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }

                            String packageNameString = applicationInfo.packageName;
                            boolean noLaunchableBoolean = packageManager.getLaunchIntentForPackage(applicationInfo.packageName) == null || packageManager.getLaunchIntentForPackage(applicationInfo.packageName).equals("");
                            long apkSizeLong = new File(applicationInfo.sourceDir).length();
                            long dataSizeLong = 0;
                            long obbSizeLong = 0;
                            try {
                                dataSizeLong = getFolderSize(new File(pathSizeData + applicationInfo.packageName));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                obbSizeLong = getFolderSize(new File(pathSizeObb + applicationInfo.packageName));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            long totalSizeLong = apkSizeLong + dataSizeLong + obbSizeLong;

                            String sourceDirString = applicationInfo.sourceDir;
                            String dataDirString = applicationInfo.dataDir;

                            boolean installedInCopyFolderBoolean = false;
                            int sumInstalledInCopyFolderInt = 0;
                            int sumUninstalledInCopyFolderInt = 0;
                            boolean sameVersionInCopyFolderBoolean = false;
                            int installedInOtherFolderInt = 0;

                            for (int j = 0; j < myPairs_Copy.size(); j++) {
                                if (myPairs_Copy.get(j).first.equals(packageNameString)) {
                                    installedInOtherFolderInt = 1;
                                    if (myPairs_Copy.get(j).second.equals(versionCodeInt)) {
                                        sumInstalledInCopyFolderInt++;
                                        installedInCopyFolderBoolean = true;
                                        sameVersionInCopyFolderBoolean = true;

                                    } else {
                                        sumUninstalledInCopyFolderInt++;
                                        installedInCopyFolderBoolean = true;
                                    }

                                }
                            }

                            boolean installedInOnSdFolderBoolean = false;
                            int sumInstalledOnSdFolderInt = 0;
                            int sumUninstalledOnSdFolderInt = 0;
                            boolean sameVersionOnSdFolderBoolean = false;

                            for (int j = 0; j < myPairs_OnSd.size(); j++) {
                                if (myPairs_OnSd.get(j).first.equals(packageNameString)) {
                                    if (myPairs_OnSd.get(j).second.equals(versionCodeInt)) {
                                        sumInstalledOnSdFolderInt++;
                                        installedInOnSdFolderBoolean = true;
                                        sameVersionOnSdFolderBoolean = true;

                                    } else {
                                        sumUninstalledOnSdFolderInt++;
                                        installedInOnSdFolderBoolean = true;
                                    }

                                }
                            }

                            int sumTotalVersion = sumInstalledInCopyFolderInt + sumUninstalledInCopyFolderInt + sumInstalledOnSdFolderInt + sumUninstalledOnSdFolderInt;

                            int minSdkVersion = 0;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                minSdkVersion = applicationInfo.minSdkVersion;
                            }
                            int targetSdkVersion = applicationInfo.targetSdkVersion;

                            long firstInstall = 0;
                            long lastUpdate = 0;
                            try {
                                PackageInfo pinfo = getApplicationContext().getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                                firstInstall = pinfo.firstInstallTime;

                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }

                            try {
                                PackageInfo pinfo = getApplicationContext().getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
                                lastUpdate = pinfo.lastUpdateTime;

                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            String permissionsString = getPermissionsByPackageName(packageNameString);
                            String activitiesString = getActivitiesByPackageName(packageNameString);
                            String servicesString = getServicesByPackageName(packageNameString);
                            String receiversString = getReceiversByPackageName(packageNameString);
                            String providersString = getProvidersByPackageName(packageNameString);
                            String featuresString = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                featuresString = getFeaturesByPackageName(packageNameString);
                            }

                            myFlags = applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM;
                            listAppsMain.add(new App(id, drawable, appName, versionNameString, versionCodeInt, packageNameString, noLaunchableBoolean, apkSizeLong, dataSizeLong, obbSizeLong, totalSizeLong, sourceDirString, dataDirString, false, true, installedInCopyFolderBoolean, sumInstalledInCopyFolderInt, sumUninstalledInCopyFolderInt, sameVersionInCopyFolderBoolean, installedInOtherFolderInt, installedInOnSdFolderBoolean, sumInstalledOnSdFolderInt, sumUninstalledOnSdFolderInt, sameVersionOnSdFolderBoolean, sumTotalVersion, minSdkVersion, targetSdkVersion, firstInstall, lastUpdate, permissionsString, activitiesString, servicesString, receiversString, providersString, featuresString, myFlags));

                        }

                    }
                    // Progress goes through the progressNumber field, because publishProgress is
                    // called with no values. The call runs once per installed package, including
                    // packages the filter skipped, while id counts only the added records.
                    progressNumber = id;
                    publishProgress();
                }

            }
            // Mode 3 reads APK files listed in arrayListPathsCopy rather than installed packages.
            if (numKindApp == 3 && getApkInCopyFolder) {

                // This runs before the path lookups, so all three pair lists are read only after
                // these calls in the loop below.
                mothabbat();
                find_Path_All_Copy();
                fill_Package_Copies();
                find_Path_All_OnSd();
                fill_Package_OnSd();

                for (int i = 0; i < arrayListPathsCopy.size(); i++) {
                    // The record id equals the index in arrayListPathsCopy, so ids can have gaps
                    // where files were skipped. This overwrites the running id left by any earlier
                    // mode.
                    id = i;
                    // Each path is used as it stands, so a path that does not end in ".apk" adds
                    // no record.
                    String apkPathString = arrayListPathsCopy.get(i);
                    File f = new File(apkPathString);
                    final PackageManager packageManager = getPackageManager();

                    if (f.getPath().endsWith(".apk")) {
                        final String path = f.getPath();
                        // pi is null when the file cannot be parsed as a package. Such a file adds
                        // no record, but progress is still published for it.
                        PackageInfo pi = getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                        if (pi != null) {
                            ApplicationInfo ai = pi.applicationInfo;
                            // getPackageArchiveInfo leaves the source paths of an unparsed archive
                            // unset. Pointing sourceDir and publicSourceDir at the file lets
                            // loadIcon and getApplicationLabel read the archive's own resources;
                            // without this, the icon and label come back as defaults.
                            ai.sourceDir = path;
                            ai.publicSourceDir = path;

                            final Drawable drawable = ai.loadIcon(getPackageManager());
                            String appName = String.valueOf(packageManager.getApplicationLabel(ai));
                            if (appName.isEmpty()) {
                                appName = ai.name != null ? ai.name : ai.packageName;
                            }

                            String versionNameString = pi.versionName;
                            int versionCodeInt = pi.versionCode;

                            String packageNameString = ai.packageName;

                            boolean noLaunchableBoolean = packageManager.getLaunchIntentForPackage(ai.packageName) == null || packageManager.getLaunchIntentForPackage(ai.packageName).equals("");

                            // Data and obb sizes are fixed at 0 for archive files, so the total
                            // equals the file length.
                            long apkSizeLong = new File(ai.sourceDir).length();
                            long dataSizeLong = 0;
                            // Records from this mode always carry 0 for data and obb sizes.
                            long obbSizeLong = 0;
                            long totalSizeLong = apkSizeLong + dataSizeLong + obbSizeLong;

                            String sourceDirString = ai.sourceDir;
                            String dataDirString = ai.dataDir;

                            boolean installedInMothabbatFolderBoolean = false;
                            boolean sameVersionInMothabbatFolderBoolean = false;

                            // A name match sets the first flag. The second flag is set only when
                            // the stored second is an Integer equal to this archive's version
                            // code.
                            for (int j = 0; j < myPairs_Mothabbat.size(); j++) {

                                if (myPairs_Mothabbat.get(j).first.equals(packageNameString)) {
                                    installedInMothabbatFolderBoolean = true;

                                    if (myPairs_Mothabbat.get(j).second.equals(versionCodeInt)) {
                                        sameVersionInMothabbatFolderBoolean = true;

                                    }

                                }
                            }

                            boolean installedInCopyFolderBoolean = false;
                            int sumInstalledInCopyFolderInt = 0;
                            int sumUninstalledInCopyFolderInt = 0;
                            int installedInOtherFolderInt = 0;

                            // Unlike the installed-app blocks, this loop sets
                            // installedInCopyFolderBoolean on any name match and never sets a
                            // same-version flag; the mothabbat flag fills that slot instead.
                            for (int j = 0; j < myPairs_Copy.size(); j++) {
                                if (myPairs_Copy.get(j).first.equals(packageNameString)) {
                                    installedInOtherFolderInt = 1;
                                    installedInCopyFolderBoolean = true;
                                    if (myPairs_Copy.get(j).second.equals(versionCodeInt)) {
                                        sumInstalledInCopyFolderInt++;

                                    } else {
                                        sumUninstalledInCopyFolderInt++;
                                    }

                                }
                            }

                            boolean installedInOnSdFolderBoolean = false;
                            boolean sameVersionOnSdFolderBoolean = false;
                            int sumInstalledOnSdFolderInt = 0;
                            int sumUninstalledOnSdFolderInt = 0;

                            // This uses the same name-then-version counting as the installed-app
                            // blocks, against the OnSd list.
                            for (int j = 0; j < myPairs_OnSd.size(); j++) {
                                if (myPairs_OnSd.get(j).first.equals(packageNameString)) {
                                    if (myPairs_OnSd.get(j).second.equals(versionCodeInt)) {
                                        sumInstalledOnSdFolderInt++;
                                        installedInOnSdFolderBoolean = true;
                                        sameVersionOnSdFolderBoolean = true;

                                    } else {
                                        sumUninstalledOnSdFolderInt++;
                                        installedInOnSdFolderBoolean = true;
                                    }

                                }
                            }

                            int sumTotalVersion = sumInstalledInCopyFolderInt + sumUninstalledInCopyFolderInt + sumInstalledOnSdFolderInt + sumUninstalledOnSdFolderInt;

                            int minSdkVersion = 0;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                minSdkVersion = ai.minSdkVersion;
                            }

                            int targetSdkVersion = ai.targetSdkVersion;

                            // The times come from the archive's PackageInfo, not from an installed
                            // package with the same name.
                            long firstInstall = pi.firstInstallTime;
                            long lastUpdate = pi.lastUpdateTime;

                            // The lookups below take only the package name, so for an archive they
                            // work from that name and not from the file at path.
                            String permissionsString = getPermissionsByPackageName(packageNameString);
                            String activitiesString = getActivitiesByPackageName(packageNameString);
                            String servicesString = getServicesByPackageName(packageNameString);
                            String receiversString = getReceiversByPackageName(packageNameString);
                            String providersString = getProvidersByPackageName(packageNameString);
                            String featuresString = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                featuresString = getFeaturesByPackageName(packageNameString);
                            }

                            // The argument slots differ from the installed-app blocks. Where those
                            // pass true and sameVersionInCopyFolderBoolean, this passes the
                            // mothabbat match flags. The last slot holds the kind number 3 instead
                            // of the FLAG_SYSTEM mask, so code reading that field sees 3 for every
                            // record from this mode.
                            listAppsMain.add(new App(id, drawable, appName, versionNameString, versionCodeInt, packageNameString, noLaunchableBoolean, apkSizeLong, dataSizeLong, obbSizeLong, totalSizeLong, sourceDirString, dataDirString, false, installedInMothabbatFolderBoolean, installedInCopyFolderBoolean, sumInstalledInCopyFolderInt, sumUninstalledInCopyFolderInt, sameVersionInMothabbatFolderBoolean, installedInOtherFolderInt, installedInOnSdFolderBoolean, sumInstalledOnSdFolderInt, sumUninstalledOnSdFolderInt, sameVersionOnSdFolderBoolean, sumTotalVersion, minSdkVersion, targetSdkVersion, firstInstall, lastUpdate, permissionsString, activitiesString, servicesString, receiversString, providersString, featuresString, 3));

                        }
                    }

                    // Here id is the path index, so progress moves for files that were skipped
                    // (not an .apk, or pi null) as well. The last value reported is the list size
                    // minus one.
                    progressNumber = id;
                    publishProgress();
                }
            }

            // Mode 4 reads APK files listed in arrayListPathsOnSD, apart from those inside
            // pathFolderCopy.
            if (numKindApp == 4 && getApkOnSd) {
                mothabbat();
                find_Path_All_Copy();
                fill_Package_Copies();
                find_Path_All_OnSd();
                fill_Package_OnSd();

                for (int i = 0; i < arrayListPathsOnSD.size(); i++) {
                    id = i;
                    String apkPathString = arrayListPathsOnSD.get(i);
                    File f = new File(apkPathString);
                    final PackageManager packageManager = getPackageManager();

                    // pathFolderCopy must be set before this mode runs, because String.contains
                    // throws on a null argument. Paths inside the copy folder are skipped here, so
                    // files that mode 3 lists do not appear again in mode 4.
                    if (f.getPath().endsWith(".apk") && (pathFolderCopy.isEmpty() || !f.getPath().contains(pathFolderCopy))) {
                        final String path = f.getPath();
                        PackageInfo pi = getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                        // A file that cannot be parsed adds no record, the same as in mode 3.
                        if (pi != null) {
                            ApplicationInfo ai = pi.applicationInfo;
                            ai.sourceDir = path;
                            ai.publicSourceDir = path;

                            final Drawable drawable = ai.loadIcon(getPackageManager());
                            String appName = String.valueOf(packageManager.getApplicationLabel(ai));
                            if (appName.isEmpty()) {
                                appName = ai.name != null ? ai.name : ai.packageName;
                            }

                            String versionNameString = pi.versionName;
                            int versionCodeInt = pi.versionCode;

                            String packageNameString = ai.packageName;

                            boolean noLaunchableBoolean = packageManager.getLaunchIntentForPackage(ai.packageName) == null || packageManager.getLaunchIntentForPackage(ai.packageName).equals("");

                            // The size is the archive file's length and is 0 if the file has gone
                            // since the scan.
                            long apkSizeLong = new File(ai.sourceDir).length();
                            long dataSizeLong = 0;
                            long obbSizeLong = 0;
                            long totalSizeLong = apkSizeLong + dataSizeLong + obbSizeLong;

                            String sourceDirString = ai.sourceDir;
                            String dataDirString = ai.dataDir;

                            boolean installedInMothabbatFolderBoolean = false;
                            boolean sameVersionInMothabbatFolderBoolean = false;

                            for (int j = 0; j < myPairs_Mothabbat.size(); j++) {

                                if (myPairs_Mothabbat.get(j).first.equals(packageNameString)) {
                                    installedInMothabbatFolderBoolean = true;

                                    if (myPairs_Mothabbat.get(j).second.equals(versionCodeInt)) {
                                        sameVersionInMothabbatFolderBoolean = true;

                                    }

                                }
                            }

                            boolean installedInCopyFolderBoolean = false;
                            int sumInstalledInCopyFolderInt = 0;
                            int sumUninstalledInCopyFolderInt = 0;
                            int installedInOtherFolderInt = 0;

                            for (int j = 0; j < myPairs_Copy.size(); j++) {
                                if (myPairs_Copy.get(j).first.equals(packageNameString)) {
                                    installedInOtherFolderInt = 1;
                                    installedInCopyFolderBoolean = true;
                                    if (myPairs_Copy.get(j).second.equals(versionCodeInt)) {
                                        sumInstalledInCopyFolderInt++;

                                    } else {
                                        sumUninstalledInCopyFolderInt++;
                                    }

                                }
                            }

                            boolean installedInOnSdFolderBoolean = false;
                            boolean sameVersionOnSdFolderBoolean = false;
                            int sumInstalledOnSdFolderInt = 0;
                            int sumUninstalledOnSdFolderInt = 0;

                            for (int j = 0; j < myPairs_OnSd.size(); j++) {
                                if (myPairs_OnSd.get(j).first.equals(packageNameString)) {
                                    if (myPairs_OnSd.get(j).second.equals(versionCodeInt)) {
                                        sumInstalledOnSdFolderInt++;
                                        installedInOnSdFolderBoolean = true;
                                        sameVersionOnSdFolderBoolean = true;

                                    } else {
                                        sumUninstalledOnSdFolderInt++;
                                        installedInOnSdFolderBoolean = true;
                                    }

                                }
                            }

                            int sumTotalVersion = sumInstalledInCopyFolderInt + sumUninstalledInCopyFolderInt + sumInstalledOnSdFolderInt + sumUninstalledOnSdFolderInt;

                            int minSdkVersion = 0;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                minSdkVersion = ai.minSdkVersion;
                            }

                            int targetSdkVersion = ai.targetSdkVersion;

                            long firstInstall = pi.firstInstallTime;
                            long lastUpdate = pi.lastUpdateTime;

                            String permissionsString = getPermissionsByPackageName(packageNameString);
                            String activitiesString = getActivitiesByPackageName(packageNameString);
                            String servicesString = getServicesByPackageName(packageNameString);
                            String receiversString = getReceiversByPackageName(packageNameString);
                            String providersString = getProvidersByPackageName(packageNameString);
                            String featuresString = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                featuresString = getFeaturesByPackageName(packageNameString);
                            }

                            // This mirrors the mode 3 call, with the kind number 4 in the last
                            // slot instead of a flag mask.
                            listAppsMain.add(new App(id, drawable, appName, versionNameString, versionCodeInt, packageNameString, noLaunchableBoolean, apkSizeLong, dataSizeLong, obbSizeLong, totalSizeLong, sourceDirString, dataDirString, false, installedInMothabbatFolderBoolean, installedInCopyFolderBoolean, sumInstalledInCopyFolderInt, sumUninstalledInCopyFolderInt, sameVersionInMothabbatFolderBoolean, installedInOtherFolderInt, installedInOnSdFolderBoolean, sumInstalledOnSdFolderInt, sumUninstalledOnSdFolderInt, sameVersionOnSdFolderBoolean, sumTotalVersion, minSdkVersion, targetSdkVersion, firstInstall, lastUpdate, permissionsString, activitiesString, servicesString, receiversString, providersString, featuresString, 4));

                        }
                    }

                    progressNumber = id;
                    publishProgress();
                }

            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);

            progressBar.setProgress(progressNumber);
            textProgress.setText(progressNumber + getResources().getString(R.string.textfrom) + progress_names_apps.size());


            // The bounds check keeps get() inside the list, since progressNumber comes from the
            // field, not from the published values.
            if (progress_names_apps.isEmpty()==false && progressNumber < progress_names_apps.size()) {
                textProgress2.setText("---" + progressNumber + "--- " + progress_names_apps.get(progressNumber));
            } else {
                textProgress2.setText("");
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The names are cleared before the list is shown, so the next run's progress total
            // starts from zero.
            progress_names_apps.clear();



            // Each check rereads sort_index, with numSort as the default when the key is absent.
            // At most one branch matches, and any value outside 0 to 8 leaves the list order
            // unchanged.
            if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 0) {

                Collections.sort(listAppsMain, sDisplayNameAssendingComparator);

            }

            if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 1) {

                Collections.sort(listAppsMain, sDisplayNameDessendingComparator);

            }


            if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 2) {

                Collections.sort(listAppsMain, sDisplaySizeAssendingComparator);

            }

            if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 3) {

                Collections.sort(listAppsMain, sDisplaySizeDessendingComparator);

            }


            if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 4) {

                Collections.sort(listAppsMain, sDisplayFirstInstallTimeAssendingComparator);

            }

            if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 5) {

                Collections.sort(listAppsMain, sDisplayFirstInstallTimeDessendingComparator);

            }

            if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 6) {

                Collections.sort(listAppsMain, sDisplayCopyAssendingComparator);

            }

            if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 7) {

                Collections.sort(listAppsMain, sDisplayCopyDessendingComparator);

            }
            if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("sort_index", numSort) == 8) {

              CollectionsCopyLastInstall();

            }


            // grid_index 0, 1 and 2 give 2, 3 and 4 columns, and 3 gives a single-column list. Any
            // other value keeps the previous layout manager and num_Grid.
            if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 0) {
                // num_Grid is static, so it mirrors the latest choice across all instances.
                num_Grid = 0;
                GridLayoutManager gridLayoutManager = new GridLayoutManager(MainActivity.this, 2);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setHasFixedSize(true);
            }

            if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 1) {
                num_Grid = 1;
                GridLayoutManager gridLayoutManager = new GridLayoutManager(MainActivity.this, 3);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setHasFixedSize(true);
            }

            if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 2) {
                num_Grid = 2;
                GridLayoutManager gridLayoutManager = new GridLayoutManager(MainActivity.this, 4);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setHasFixedSize(true);
            }

            if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("grid_index", numKindShow) == 3) {
                num_Grid = 3;
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MainActivity.this);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setHasFixedSize(true);
            }






                // The adapter is attached after the layout manager and after sorting, so the first
                // layout already uses the sorted list.
                recyclerView.setAdapter(appAdapter);

            // Reapplies the current filter text (mrsool) so the sorted list still honours it.
            getFilter().filter(mrsool);

            // All progress views are hidden, and textProgress is reset to the discovery text while
            // hidden.
            rel_progress.setVisibility(View.GONE);
             progressBar.setVisibility(View.GONE);
             textProgress.setText(""+getResources().getString(R.string.textdiscovery));
              textProgress.setVisibility(View.GONE);
            textProgress2.setText("");
            textProgress2.setVisibility(View.GONE);

            textTitle();

        }
    }

    public class ViewDialog {

    }

}
