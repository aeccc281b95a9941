package com.solsano.shareapplications;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SplashScreen extends AppCompatActivity {

    TextView tx_version;
    // progressbar status
    private int progressBarStatus = 0;

    // create a handler variable
    private final Handler progressBarHandler = new Handler();

    // horizontal progressbar
    ProgressBar progressBar;

    private long fileSize = 0;
    // delay between progress steps in milliseconds
    int num = 1000;
    public int counter;

    ImageView img;

    RelativeLayout layoutSplash;
    ScaleAnimation scaleAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme must run before setContentView or the chosen theme is not applied; an index
        // other than 0 or 1 keeps the manifest theme.
        MainActivity.myStyle = PreferenceManager.getDefaultSharedPreferences(this).getInt("theme_index", MainActivity.myStyle);
        switch (MainActivity.myStyle) {  // Apply the theme we selected
            case 0:
                this.setTheme(R.style.MyThemeSplash);
                break;
            case 1:
                this.setTheme(R.style.MyThemeSplashDark);
                break;
        }
        setContentView(R.layout.activity_splash_screen);

        layoutSplash = findViewById(R.id.layout_splash);
        progressBar = findViewById(R.id.progressBar);

        tx_version = findViewById(R.id.txt_version);
        img = findViewById(R.id.img_splash);
        animationImg();

        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            String version = pInfo.versionName;
            tx_version.setText(version);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        MainActivity.myStyle = PreferenceManager.getDefaultSharedPreferences(this).getInt("theme_index", MainActivity.myStyle);
        switch (MainActivity.myStyle) {  // Apply the background of the selected theme
            case 0:
                layoutSplash.setBackgroundResource(R.drawable.daily_main_background);
                break;
            case 1:
                layoutSplash.setBackgroundResource(R.drawable.dark_main_background);
                break;
        }
        // Set the progress status zero
        progressBar.setProgress(0);

        // Set the progress bar max value to 100
        progressBar.setMax(100);

        // Resetting both fields makes every onCreate replay the same 10, 20, 90, 100 sequence.
        progressBarStatus = 0;
        fileSize = 0;

        // Start the lengthy operation in a background thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With the four steps of doOperation and num = 1000, the bar fills in about four
                // seconds before MainActivity starts.
                while (progressBarStatus < 100) {
                    // process some tasks
                    progressBarStatus = doOperation();

                    // Sleep for 1 seconds
                    // to show the progress bar filling slowly
                    try {
                        Thread.sleep(num);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Update the progress bar
                    progressBarHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // progressBarStatus is read when this runs on the handler's thread,
                            // not when it was posted.
                            progressBar.setProgress(progressBarStatus);
                        }
                    });
                }

                if (progressBarStatus >= 100) {

                    // The hand-over runs on the main thread. A splash screen that the user left or
                    // that was rotated away has finished, so only the one on screen starts the main
                    // screen.
                    progressBarHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            progressBar.setIndeterminate(true);

                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);//weiter zu mainActivity
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            }
        }).start();
    }


    // determine the current value of the progress bar
    public int doOperation() {

        // fileSize carries over between calls, so each call resumes counting where the last
        // stopped. Starting from 0, the calls return 10, 20, 90 and then 100 (once the count
        // passes 1000), so the bar takes four steps.
        // do some calculation here
        while (fileSize <= 1000) {
            fileSize++;
            if (fileSize == 100) {
                return 10;
            } else if (fileSize == 200) {
                return 20;
            } else if (fileSize == 900) {
                return 90;
            }
        }
        return 100;
    }

    void animationImg() {
        // Scales from nothing to full size around the top-left corner over one second.
        scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f);
        scaleAnimation.setDuration(1000);
        img.startAnimation(scaleAnimation);
    }
}
