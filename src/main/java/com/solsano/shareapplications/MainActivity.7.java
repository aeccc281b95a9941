package com.solsano.shareapplications;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.View;
import android.widget.Filterable;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists installed packages in a RecyclerView. The preferences "filter_index", "sort_index" and
 * "grid_index" pick which packages appear, their order and the layout.
 */
@SuppressLint("SetTextI18n")
public class MainActivity extends AppCompatActivity implements Filterable, RecyclerViewOnItemClick {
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
        public int compare(App o1, App o2) {
            return collator.compare(o2.getName_App(), o1.getName_App());
        }
    };

    private static final Comparator<App> sDisplaySizeAssendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(App o1, App o2) {
            // Compares with explicit branches rather than subtraction, so large size values cannot
            // overflow the int result and flip the order.
            return o1.getTotal_size_App() > o2.getTotal_size_App() ? +1 : (o1.getTotal_size_App() < o2.getTotal_size_App() ? -1 : 0);
        }
    };

    private static final Comparator<App> sDisplaySizeDessendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(App o1, App o2) {
            return o1.getTotal_size_App() < o2.getTotal_size_App() ? +1 : (o1.getTotal_size_App() > o2.getTotal_size_App() ? -1 : 0);
        }
    };


    private static final Comparator<App> sDisplayFirstInstallTimeAssendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(App o1, App o2) {
            return o1.getFirstInstallTime_App() > o2.getFirstInstallTime_App() ? +1 : (o1.getFirstInstallTime_App() < o2.getFirstInstallTime_App() ? -1 : 0);
        }
    };


    private static final Comparator<App> sDisplayFirstInstallTimeDessendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(App o1, App o2) {
            return o1.getFirstInstallTime_App() < o2.getFirstInstallTime_App() ? +1 : (o1.getFirstInstallTime_App() > o2.getFirstInstallTime_App() ? -1 : 0);
        }
    };


    private static final Comparator<App> sDisplayCopyAssendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(App o1, App o2) {
            // Returns +1 when o1's count is lower, so this sort puts higher counts first.
            return o1.getNumComparator_App() < o2.getNumComparator_App() ? +1 : (o1.getNumComparator_App() > o2.getNumComparator_App() ? -1 : 0);
        }
    };

    private static final Comparator<App> sDisplayCopyDessendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(App o1, App o2) {
            // Returns +1 when o1's count is higher, so this sort puts lower counts first.
            return o1.getNumComparator_App() > o2.getNumComparator_App() ? +1 : (o1.getNumComparator_App() < o2.getNumComparator_App() ? -1 : 0);
        }
    };


    ProgressBar progressBar;

    RecyclerView recyclerView;

    RelativeLayout rel_progress;
    int numSort = 0;
    List<App> listAppsMain = new ArrayList<>();
    AppAdapter appAdapter = new AppAdapter(this, listAppsMain, this);
    protected static int numKindApp = 0;
    protected static int num_Grid = 0;
    TextView textProgress;
    TextView textProgress2;
    int numKindShow = 0;
    String mrsool = "";

    List<Pair> myPairs_Copy = new ArrayList<>();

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
                if ((myApplicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 1 && myPM.getLaunchIntentForPackage(myApplicationInfo.packageName) != null) {
                    if (!myPM.getLaunchIntentForPackage(myApplicationInfo.packageName).equals("")) {
                        listApplicationInfo_Size = listApplicationInfo_Size + 1;
                        @SuppressLint("UseCompatLoadingForDrawables")
                        Drawable icon_App = myPM.getApplicationIcon(myApplicationInfo);
                        String nameIcon_App = String.valueOf(myPM.getApplicationLabel(myApplicationInfo));
                        if (nameIcon_App.isEmpty()) {
                            // Falls back to the manifest Application class name, which is null
                            // when the package declares none.
                            nameIcon_App = myApplicationInfo.name;
                        }
                        listAppsMain.add(new App(indexApplicationInfo, icon_App, nameIcon_App));
                    }
                }
            }


            if (PreferenceManager.getDefaultSharedPreferences(this).getInt("filter_index", numKindApp) == 1) {

                // Mode 1 is the mirror of mode 0: system packages with a launcher intent.
                if ((myApplicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1 && myPM.getLaunchIntentForPackage(myApplicationInfo.packageName) != null) {
                    if (!myPM.getLaunchIntentForPackage(myApplicationInfo.packageName).equals("")) {
                        listApplicationInfo_Size = listApplicationInfo_Size + 1;
                        @SuppressLint("UseCompatLoadingForDrawables")
                        Drawable icon_App = myPM.getApplicationIcon(myApplicationInfo);
                        String nameIcon_App = String.valueOf(myPM.getApplicationLabel(myApplicationInfo));
                        if (nameIcon_App.isEmpty()) {
                            nameIcon_App = myApplicationInfo.name;
                        }
                        listAppsMain.add(new App(indexApplicationInfo, icon_App, nameIcon_App));
                    }

                }
            }

            if (PreferenceManager.getDefaultSharedPreferences(this).getInt("filter_index", numKindApp) == 2) {
                // Mode 2 lists every package, system or not, with no launcher-intent check, so the
                // count equals the installed list size.
                if ((myApplicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1 || (myApplicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    listApplicationInfo_Size = listApplicationInfo_Size + 1;
                    if ((myApplicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                        @SuppressLint("UseCompatLoadingForDrawables")
                        Drawable icon_App = myPM.getApplicationIcon(myApplicationInfo);
                        String nameIcon_App = String.valueOf(myPM.getApplicationLabel(myApplicationInfo));
                        if (nameIcon_App.isEmpty()) {
                            nameIcon_App = myApplicationInfo.name;
                        }
                        listAppsMain.add(new App(indexApplicationInfo, icon_App, nameIcon_App));
                    } else if ((myApplicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        @SuppressLint("UseCompatLoadingForDrawables")
                        Drawable icon_App = myPM.getApplicationIcon(myApplicationInfo);
                        String nameIcon_App = String.valueOf(myPM.getApplicationLabel(myApplicationInfo));
                        if (nameIcon_App.isEmpty()) {
                            nameIcon_App = myApplicationInfo.name;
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
}
