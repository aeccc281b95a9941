package com.solsano.shareapplications;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;
import java.util.ArrayList;
import java.util.List;

/** Test helper: a phone with storage mounted, all-files access granted and some apps installed. */
final class Phone {
    private Phone() {
    }

    /** One storage root per JVM: MainActivity keeps the paths it read at class load in static fields. */
    private static File root;

    /** Mounts an emptied shared storage and runs the app's AsyncTasks inline; returns the storage root. */
    static File setUp() throws IOException {
        if (root == null) {
            root = new File(Files.createTempDirectory("phone").toFile(), "storage");
        }
        root.mkdirs();
        try (Stream<Path> files = Files.walk(root.toPath())) {
            files.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(root.toPath())).forEach(p -> p.toFile().delete());
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        ShadowEnvironment.addExternalDir(root.getPath());
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16_000_000, 6_000_000, 6_000_000);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return root;
    }

    /** Installs a package as the system would; its APK is a file of the given size in the apps' area, outside shared storage. */
    static PackageInfo install(File root, String pkg, String label, String versionName, int versionCode,
                               boolean system, boolean launcher, int apkSize) throws IOException {
        File apk = new File(root.getParentFile(), "data-app/" + pkg + "/base.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[apkSize]);
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = versionName;
        info.versionCode = versionCode;
        info.firstInstallTime = versionCode * 1000L;
        info.lastUpdateTime = versionCode * 2000L;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        info.applicationInfo.dataDir = "/data/data/" + pkg;
        info.applicationInfo.targetSdkVersion = 33;
        info.applicationInfo.minSdkVersion = 21;
        info.requestedPermissions = new String[]{"android.permission.INTERNET"};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        if (launcher) {
            ResolveInfo resolveInfo = new ResolveInfo();
            resolveInfo.activityInfo = new ActivityInfo();
            resolveInfo.activityInfo.packageName = pkg;
            resolveInfo.activityInfo.name = pkg + ".Main";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), resolveInfo);
        }
        return info;
    }

    /** Runs what the main looper has queued, as the system does between events. */
    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** The names the list shows, in order, after laying it out. */
    static List<String> names(MainActivity activity) {
        idle();
        RecyclerView list = activity.findViewById(R.id.app_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.textName)).getText().toString());
        }
        return names;
    }
}
