package com.solsano.shareapplications;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Filterable;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainActivity extends AppCompatActivity
        implements Filterable, RecyclerViewOnItemClick {

    private static final Comparator<App> sDisplayNameAssendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(App app, App app1) {
            // Collator.getInstance uses the default locale, so name order follows that locale's
            // rules rather than raw char codes.
            return collator.compare(app.getName_App(), app1.getName_App());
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
        private final Collator collator = Collator.getInstance();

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
        private final Collator collator = Collator.getInstance();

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
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(App app, App app1) {
            if (app.getFirstInstallTime_App() == app1.getFirstInstallTime_App()) {
                return 0;
            }
            return app.getFirstInstallTime_App() > app1.getFirstInstallTime_App() ? 1 : -1;
        }
    };

    private static final Comparator<App> sDisplayFirstInstallTimeDessendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(App app, App app1) {
            if (app.getFirstInstallTime_App() == app1.getFirstInstallTime_App()) {
                return 0;
            }
            return app.getFirstInstallTime_App() < app1.getFirstInstallTime_App() ? 1 : -1;
        }
    };

    private static final Comparator<App> sDisplayCopyAssendingComparator = new Comparator<App>() {
        private final Collator collator = Collator.getInstance();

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
        private final Collator collator = Collator.getInstance();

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

    RecyclerView recyclerView;
    ProgressBar progressBar;
    TextView textProgress;
    TextView textProgress2;
    RelativeLayout rel_progress;
   ArrayList<String> progress_names_apps = new ArrayList<>();
    private int progressNumber = 0;
    int numSort = 0;
    protected static int num_Grid = 0;
    int numKindShow = 0;
    String mrsool = "";


        /**
         * The adapter is built on this same list, so sorting it in place changes what the adapter
         * shows.
         */
        List<App> listAppsMain = new ArrayList<>();
        AppAdapter appAdapter = new AppAdapter(MainActivity.this, listAppsMain, this);

    class MyTask extends AsyncTask<String, Integer, Void> {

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
        protected Void doInBackground(String... strings) {
            // No work is done here, so onPostExecute follows directly on the UI thread.
            return null;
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


}
