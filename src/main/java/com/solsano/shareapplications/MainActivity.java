package com.solsano.shareapplications;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Pair;
import android.view.animation.Animation;
import android.widget.Button;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * This activity supplies the search filter over listAppsMain and receives item clicks from the
 * list.
 */
public class MainActivity extends AppCompatActivity  implements Filterable, RecyclerViewOnItemClick{

    private static final String TAG = "PERMISSION_TAG";

    RecyclerView recyclerView;

    /**
     * These static paths are built once, when the class loads, from the primary external storage
     * root. pathSizeData and pathSizeObb end with a slash, so a child name can be appended
     * directly.
     */
    public static String pathOnSD = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static String pathSizeData = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/Android/data/";
    public static String pathSizeObb = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/Android/obb/";
    public static String pathFolderCopy ;

    private static final int STORAGE_PERMISSION_CODE = 100;

    protected static boolean getApkOnSd = false;
    protected static boolean getApkInCopyFolder = false;

    protected static int numKindApp=0;
    protected static final int num_SortSize = 1;
    protected static int num_Grid=0;
    protected static int myStyle=0;

    private static final Comparator<App> sDisplayNameAssendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();
        @Override
        public int compare(App appName, App bppName) {

            // Collator orders names by the default locale's rules, not by raw char codes. For
            // example, accented and differently-cased names sort next to their plain forms.
            return collator.compare(appName.getName_App(), bppName.getName_App());

        }

    };

    private static final Comparator<App> sDisplayNameDessendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();
        @Override
        public int compare(App appName, App bppName) {


            // Swapping the arguments reverses the name order.
            return collator.compare(bppName.getName_App(), appName.getName_App());


        }

    };

    private static final Comparator<App> sDisplaySizeAssendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();
        @Override
        public int compare(App appSize, App bppSize) {

            // Smaller total size first. Equal sizes return -1 rather than 0.
            return (appSize.getTotal_size_App() > bppSize.getTotal_size_App()) ? 1:-1;

        }

    };

    private static final Comparator<App> sDisplaySizeDessendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();
        @Override
        public int compare(App appSize, App bppSize) {

            // Larger total size first. Equal sizes return -1 rather than 0.
            return (appSize.getTotal_size_App() < bppSize.getTotal_size_App()) ? 1:-1;

        }

    };

    private static final Comparator<App> sDisplayFirstInstallTimeAssendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();
        @Override
        public int compare(App appFirstInstallTime, App bppFirstInstallTime) {

            // Smaller first-install time first. Equal times return -1.
            return (appFirstInstallTime.getFirstInstallTime_App() > bppFirstInstallTime.getFirstInstallTime_App()) ? 1:-1;

        }



    };

    private static final Comparator<App> sDisplayFirstInstallTimeDessendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();
        @Override
        public int compare(App appFirstInstallTime, App bppFirstInstallTime) {

            // Larger first-install time first. Equal times return -1.
            return (appFirstInstallTime.getFirstInstallTime_App() < bppFirstInstallTime.getFirstInstallTime_App()) ? 1:-1;

        }

    };

    private static final Comparator<App> sDisplayCopyAssendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();
        @Override
        public int compare(App appNumCopy, App bppNumCopy) {

            // Puts the item with the higher getNumComparator_App value first. Equal values return
            // -1.
            return (appNumCopy.getNumComparator_App() < bppNumCopy.getNumComparator_App()) ? 1:-1;

        }



    };

    private static final Comparator<App> sDisplayCopyDessendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();
        @Override
        public int compare(App appNumCopy, App bppNumCopy) {

            // Puts the item with the lower getNumComparator_App value first. Equal values return
            // 1.
            return (appNumCopy.getNumComparator_App() > bppNumCopy.getNumComparator_App()) ? 1:-1;

        }



    };

    private static final Comparator<App> sDisplayCopyAssendingComparator222 = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();
        @Override
        public int compare(App appNumCopy, App bppNumCopy) {

            // Same order as sDisplayCopyAssendingComparator: the higher getNumComparator_App value
            // goes first.
            int result = (appNumCopy.getNumComparator_App() < bppNumCopy.getNumComparator_App()) ? 1:-1;
            // install times are read but do not affect the order
            appNumCopy.getFirstInstallTime_App();
            bppNumCopy.getFirstInstallTime_App();
            return result;

        }



    };

    Animation animFabOpen, animFabClose, animRrotateForward, animRotateBackward;

    boolean isOpenFab =false;


    LinearLayout layoutMultiple;
    TextView tvNumItemSelected;
    Button btnMultipleShare,btnMultipleCopy,btnMultipleMove,btnMultipleDelete,btnSelec_All,btnUnselection;
    RelativeLayout rel_progress;

    LinearLayout linearMemory;
    TextView txtFreememory,txtUsedmemory,txtTotalmemory;
    TextView txtTital;

    ProgressBar progressBar;
    TextView textProgress;

    ArrayList<String> progress_names_apps = new ArrayList<>();
    TextView textProgress2;

    Button btn_Open,btn_Share,btn_Copy;

    RelativeLayout layout;

    HorizontalScrollView horizontalScrollView;

    LinearLayout lin_btn_Nav;

    SearchView searchView_new;

    public int id = 0;

    int num_defaultShared=0;
    int numSort =0;

    public boolean isfolderBackup ;

    ScrollView scrollView_buttons;

    List<App> listAppsMain = new ArrayList<>();

    AppAdapter appAdapter2 ;

    /**
     * This adapter is created with the activity and listAppsMain as the field initializers run, so
     * it always wraps this same list object.
     */
    AppAdapter appAdapter = new AppAdapter(this,listAppsMain,this);

    int myFlags=0;
    int numKindShow=0;
    int time_Toast=1;


    String mrsool = "";

    int myLocaleLanguage = 0;

    boolean selected=false;

    ArrayList<Integer> listMultiplePos = new ArrayList<>();


    int counterSelectedItems=0;

    ArrayList<String> appsNamesCopy = new ArrayList<>();

    ArrayList<String> arrayListPathsCopy = new ArrayList<>();
    ArrayList<String> arrayListPathsOnSD = new ArrayList<>();
    ArrayList<String> arrayListPaths_Copy_OnSd = new ArrayList<>();

    List<Pair> myPairs_Mothabbat = new ArrayList<>();
    List<Pair> myPairs_Copy = new ArrayList<>();
    List<Pair> myPairs_OnSd = new ArrayList<>();
    List<Pair> myPairs_Copy_OnSd = new ArrayList<>();

    List<Pair> myPairs_Multiple_Delete= new ArrayList<>();

    String packageActivityOnTop="";

    int window_hewar =0;

    int selectMultyInCopiesPage=0;

    float xDown=0,yDown=0;

    boolean isUnstall=false;

    int totalItems, currentItems, scrolledOutItems;

    Boolean isScrolling = false;


    ImageButton img_btn_all_apps,img_btn_system_apps,img_btn_install_apps,img_btn_getonsd,img_btn_copys,

            img_btn_menu,img_btn_searcher;

    ExtendedFloatingActionButton fabMenu,fabUser,fabSystem,fabAll,fabCopies,fabonsd,
            fabSearch;

    ImageView imgFab;


    private int progressNumber = 0;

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







}
