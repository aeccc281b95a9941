/*
 * Shows the about screen: applies the theme index saved under "theme_index", inflates the layout,
 * grows the image in, shows the package version name and picks the background from the same index.
 */
package com.solsano.shareapplications;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class AboutApp extends AppCompatActivity {
    ScaleAnimation scaleAnimation;
    ImageView imgAbout;
    RelativeLayout layoutAbout;
    TextView tx_versionAbout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the current MainActivity.myStyle and writes the result back to that static
        // field; setTheme must precede setContentView to affect the inflated views, and indexes
        // other than 0 or 1 keep the manifest theme.
        MainActivity.myStyle = PreferenceManager.getDefaultSharedPreferences(this).getInt("theme_index", MainActivity.myStyle); //Take the stored theme
        switch (MainActivity.myStyle) { //My theme Style
            case 0:
                setTheme(R.style.MyThemeSplash);
                break;
            case 1:
                setTheme(R.style.MyThemeSplashDark);
                break;
        }
        setContentView(R.layout.activity_about_app);
        layoutAbout = findViewById(R.id.layout_aboutApp);
        tx_versionAbout = findViewById(R.id.txt_version_about);
        imgAbout = findViewById(R.id.img_about);
        //Animation Image
        animationImg();

        //Version name on Text View
        try {
            // If the lookup throws, the text view keeps the layout's text.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tx_versionAbout.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        MainActivity.myStyle = PreferenceManager.getDefaultSharedPreferences(this).getInt("theme_index", MainActivity.myStyle); //Take the stored theme
        switch (MainActivity.myStyle) { //My theme Style
            case 0:
                layoutAbout.setBackgroundResource(R.drawable.daily_main_background);
                break;
            case 1:
                layoutAbout.setBackgroundResource(R.drawable.dark_main_background);
                break;
        }
    }

    //Animation Image
    void animationImg() {
        // Scales both axes from 0 to 1 about the top-left corner over 1000 ms; imgAbout must
        // already be found.
        scaleAnimation = new ScaleAnimation(0, 1, 0, 1);
        scaleAnimation.setDuration(1000);
        imgAbout.startAnimation(scaleAnimation);
    }
}
