package com.solsano.shareapplications;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Main screen listing apps. It picks one of three layouts and one of two colour styles from saved
 * preferences, wires the filter, search and multi-select controls, and then calls startApp. The
 * activity itself is passed to the adapter as its item-click callback.
 */
public class MainActivity extends AppCompatActivity implements Filterable, RecyclerViewOnItemClick {

    /**
     * Static, so every instance shares one value. An empty string means no copy folder is set.
     * onCreate also resets it to empty when the saved folder no longer exists on disk.
     */
    public static String pathFolderCopy;
    /**
     * True only while the on-SD filter (numKindApp 4) is chosen. Every filter handler sets this
     * flag and getApkInCopyFolder together.
     */
    protected static boolean getApkOnSd=false;
    /**
     * True only while the copies filter (numKindApp 3) is chosen.
     */
    protected static boolean getApkInCopyFolder=false;
    /**
     * Current filter, saved as "filter_index". The handlers use 0 for the installed-person button,
     * 1 for system, 2 for all, 3 for copies and 4 for on SD.
     */
    protected static int numKindApp =0;
    /**
     * Static and read from "theme_index" in onCreate. Only 0 and 1 have a colour style; any other
     * value leaves the layout's own backgrounds in place.
     */
    protected static int myStyle=0;
    public int id=0;
    /**
     * Stays false when no folder is saved, because onCreate only assigns it when "folder_copy" is
     * non-empty.
     */
    public boolean isfolderBackup;

    /**
     * Declared before appAdapter on purpose. Field initializers run in source order, so moving
     * this line below the adapter would hand the adapter a null list.
     */
    List<App> listAppsMain = new ArrayList<>();
    /**
     * Built while fields initialise, before onCreate runs. The activity is passed both as the
     * context and as the click callback.
     */
    AppAdapter appAdapter = new AppAdapter(this, listAppsMain, this);

    ImageButton img_btn_install_apps,img_btn_system_apps, img_btn_all_apps,
            img_btn_copys, img_btn_getonsd, img_btn_searcher, img_btn_menu;
    ImageView imgFab;
    ExtendedFloatingActionButton fabUser,fabSystem,fabAll,fabCopies,fabonsd,fabSearch,fabMenu;
    Animation animFabOpen, animFabClose, animRrotateForward, animRotateBackward;
    TextView txtFreememory,txtUsedmemory,txtTotalmemory,textProgress,textProgress2,txtTital,tvNumItemSelected;
    ProgressBar progressBar;
    RelativeLayout layout,rel_progress;
    LinearLayout linearMemory,layoutMultiple;
    Button btnMultipleShare, btnMultipleCopy, btnMultipleMove, btnMultipleDelete, btnSelec_All, btnUnselection;
    ScrollView scrollView_buttons ;
    HorizontalScrollView horizontalScrollView;
    RecyclerView recyclerView;
    SearchView searchView_new;
    /**
     * Holds the latest search text. It is updated on every keystroke, just before waitHandler
     * runs.
     */
    String mrsool = "";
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
     * Only the floating-button toggle in the right-side layout (shape_index 0) flips this.
     * Select-all does nothing while it is true.
     */
    boolean isOpenFab=false;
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
                // keystroke calls waitHandler.
                if (listAppsMain.size()>0){listAppsMain.clear();}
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
                myMenuXXX();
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
            animRrotateForward = AnimationUtils.loadAnimation(this, R.anim.fab_rotate_forward);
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
                    // Like the toolbar search button, this empties the list before showing the
                    // search field.
                    if (listAppsMain.size()>0){listAppsMain.clear();}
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
                    myMenuXXX();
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

}
