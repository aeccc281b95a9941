/*
 * Holds one application's details as plain mutable state: an icon, names, version and package
 * strings, size values, paths, several flags and counters, SDK levels, install times and component
 * lists. It computes, validates or converts nothing; values go in through either constructor or a
 * setter and come back unchanged from the matching getter. The full constructor fills every field,
 * while the three-argument one sets only the id, icon and name and leaves the rest at Java
 * defaults. No method is synchronized, so an instance shared across threads needs outside
 * coordination.
 */
package com.solsano.shareapplications;

import android.graphics.drawable.Drawable;

/**
 * Has no access modifier, so only classes in the com.solsano.shareapplications package can refer
 * to it; it declares no equals, hashCode or toString, so two instances holding the same values
 * still compare by identity.
 */
class App {
    private int id_App;
    private Drawable icon_App;
    private String name_App;
    private String versionName_App;
    private int versionCode_App;
    private String package_App;
    private boolean hasLaunch_App;
    /**
     * The size fields are independent: nothing here keeps total_size_App equal to the sum of
     * size_App, size_data_App and size_obb_App, so a caller that changes one size must update the
     * total itself.
     */
    private long size_App;
    private long size_data_App;
    private long size_obb_App;
    private long total_size_App;
    private String path_sourceDir_App;
    private String path_dataDir_App;
    /**
     * The flag lives in the object itself, so the same App instance placed in two lists shows the
     * same selection in both.
     */
    private boolean selected_App;
    private boolean mthabbt_App;
    private boolean inCopyFolder_App;
    /**
     * These counts are plain ints set by the caller; nothing here keeps numberCopies_same_App,
     * numberCopies_different_App or total_copy_onsd consistent with one another or with the
     * boolean state fields.
     */
    private int numberCopies_same_App;
    private int numberCopies_different_App;
    private boolean state_copy_App;
    private int numComparator_App;
    private boolean onSdcard_App;
    private int numberOnsd_same_App;
    private int numberOnsd_different_App;
    private boolean state_onsd_App;
    private int total_copy_onsd;
    private int minSdkVersion_App;
    private int targetSdkVersion_App;
    /**
     * Stored as raw long values exactly as passed; this class applies no time unit, time zone or
     * formatting.
     */
    private long firstInstallTime_App;
    private long lastUpdateTime_App;
    /**
     * Each component kind is kept as one String rather than a list, so any per-entry handling is
     * left to the code that builds or reads the App.
     */
    private String permission_App;
    private String activities_App;
    private String services_App;
    private String receivers_App;
    private String providers_App;
    private String features_App;
    /**
     * Kept as a raw int with no masks or helpers here; any bit testing is done by callers.
     */
    private int flags;

    /**
     * Assigns the 36 parameters to the fields in declaration order. Many neighbouring parameters
     * share a type, for instance four long sizes in a row and six String component lists, so
     * swapping two of them still compiles; match arguments by position carefully when calling or
     * extending it.
     */
    public App(int id_App, Drawable icon_App, String name_App, String versionName_App, int versionCode_App, String package_App, boolean hasLaunch_App, long size_App,
               long size_data_App, long size_obb_App, long total_size_App, String path_sourceDir_App, String path_dataDir_App, boolean selected_App,
               boolean mthabbt_App, boolean inCopyFolder_App, int numberCopies_same_App, int numberCopies_different_App, boolean state_copy_App,
               int numComparator_App, boolean onSdcard_App, int numberOnsd_same_App, int numberOnsd_different_App, boolean state_onsd_App, int total_copy_onsd,
               int minSdkVersion_App, int targetSdkVersion_App, long firstInstallTime_App, long lastUpdateTime_App, String permission_App, String activities_App
            , String services_App, String receivers_App, String providers_App, String features_App, int flags) {
        this.id_App = id_App;
        this.icon_App = icon_App;
        this.name_App = name_App;
        this.versionName_App = versionName_App;
        this.versionCode_App = versionCode_App;
        this.package_App = package_App;
        this.hasLaunch_App = hasLaunch_App;
        this.size_App = size_App;
        this.size_data_App = size_data_App;
        this.size_obb_App = size_obb_App;
        this.total_size_App = total_size_App;
        this.path_sourceDir_App = path_sourceDir_App;
        this.path_dataDir_App = path_dataDir_App;
        this.selected_App = selected_App;
        this.mthabbt_App = mthabbt_App;
        this.inCopyFolder_App = inCopyFolder_App;
        this.numberCopies_same_App = numberCopies_same_App;
        this.numberCopies_different_App = numberCopies_different_App;
        this.state_copy_App = state_copy_App;
        this.numComparator_App = numComparator_App;
        this.onSdcard_App = onSdcard_App;
        this.numberOnsd_same_App = numberOnsd_same_App;
        this.numberOnsd_different_App = numberOnsd_different_App;
        this.state_onsd_App = state_onsd_App;
        this.total_copy_onsd = total_copy_onsd;
        this.minSdkVersion_App = minSdkVersion_App;
        this.targetSdkVersion_App = targetSdkVersion_App;
        this.firstInstallTime_App = firstInstallTime_App;
        this.lastUpdateTime_App = lastUpdateTime_App;
        this.permission_App = permission_App;
        this.activities_App = activities_App;
        this.services_App = services_App;
        this.receivers_App = receivers_App;
        this.providers_App = providers_App;
        this.features_App = features_App;
        this.flags = flags;
    }

    /**
     * Every field other than id, icon and name stays at its default, so object getters such as
     * getPackage_App() return null, numeric ones return 0 and boolean ones return false until a
     * setter is called.
     */
    public App(int id_App, Drawable icon_App, String name_App) {
        this.id_App = id_App;
        this.icon_App = icon_App;
        this.name_App = name_App;
    }

    public int getId_App() {
        return id_App;
    }

    public void setId_App(int id_App) {
        this.id_App = id_App;
    }

    /**
     * Hands back the stored Drawable reference itself, so a caller that changes its bounds or
     * alpha changes what every other holder of this App sees.
     */
    public Drawable getIcon_App() {
        return icon_App;
    }

    public void setIcon_App(Drawable icon_App) {
        this.icon_App = icon_App;
    }

    public String getName_App() {
        return name_App;
    }

    public void setName_App(String name_App) {
        this.name_App = name_App;
    }

    public String getVersionName_App() {
        return versionName_App;
    }

    public void setVersionName_App(String versionName_App) {
        this.versionName_App = versionName_App;
    }

    public int getVersionCode_App() {
        return versionCode_App;
    }

    public void setVersionCode_App(int versionCode_App) {
        this.versionCode_App = versionCode_App;
    }

    public String getPackage_App() {
        return package_App;
    }

    public void setPackage_App(String package_App) {
        this.package_App = package_App;
    }

    public boolean isHasLaunch_App() {
        return hasLaunch_App;
    }

    public void setHasLaunch_App(boolean hasLaunch_App) {
        this.hasLaunch_App = hasLaunch_App;
    }

    public long getSize_App() {
        return size_App;
    }

    /**
     * Changing this size leaves getTotal_size_App() at its old value until setTotal_size_App is
     * called as well.
     */
    public void setSize_App(long size_App) {
        this.size_App = size_App;
    }

    public long getSize_data_App() {
        return size_data_App;
    }

    public void setSize_data_App(long size_data_App) {
        this.size_data_App = size_data_App;
    }

    public long getSize_obb_App() {
        return size_obb_App;
    }

    public void setSize_obb_App(long size_obb_App) {
        this.size_obb_App = size_obb_App;
    }

    public long getTotal_size_App() {
        return total_size_App;
    }

    public void setTotal_size_App(long total_size_App) {
        this.total_size_App = total_size_App;
    }

    public String getPath_sourceDir_App() {
        return path_sourceDir_App;
    }

    public void setPath_sourceDir_App(String path_sourceDir_App) {
        this.path_sourceDir_App = path_sourceDir_App;
    }

    public String getPath_dataDir_App() {
        return path_dataDir_App;
    }

    public void setPath_dataDir_App(String path_dataDir_App) {
        this.path_dataDir_App = path_dataDir_App;
    }

    public boolean isSelected_App() {
        return selected_App;
    }

    /**
     * Only replaces the stored flag; no listener is notified, so any view showing this App must be
     * refreshed by the caller.
     */
    public void setSelected_App(boolean selected_App) {
        this.selected_App = selected_App;
    }

    public boolean isMthabbt_App() {
        return mthabbt_App;
    }

    public void setMthabbt_App(boolean mthabbt_App) {
        this.mthabbt_App = mthabbt_App;
    }

    public boolean isInCopyFolder_App() {
        return inCopyFolder_App;
    }

    public void setInCopyFolder_App(boolean inCopyFolder_App) {
        this.inCopyFolder_App = inCopyFolder_App;
    }

    public int getNumberCopies_same_App() {
        return numberCopies_same_App;
    }

    public void setNumberCopies_same_App(int numberCopies_same_App) {
        this.numberCopies_same_App = numberCopies_same_App;
    }

    public int getNumberCopies_different_App() {
        return numberCopies_different_App;
    }

    public void setNumberCopies_different_App(int numberCopies_different_App) {
        this.numberCopies_different_App = numberCopies_different_App;
    }

    public boolean isState_copy_App() {
        return state_copy_App;
    }

    public void setState_copy_App(boolean state_copy_App) {
        this.state_copy_App = state_copy_App;
    }

    public int getNumComparator_App() {
        return numComparator_App;
    }

    public void setNumComparator_App(int numComparator_App) {
        this.numComparator_App = numComparator_App;
    }

    public boolean isOnSdcard_App() {
        return onSdcard_App;
    }

    public void setOnSdcard_App(boolean onSdcard_App) {
        this.onSdcard_App = onSdcard_App;
    }

    public int getNumberOnsd_same_App() {
        return numberOnsd_same_App;
    }

    public void setNumberOnsd_same_App(int numberOnsd_same_App) {
        this.numberOnsd_same_App = numberOnsd_same_App;
    }

    public int getNumberOnsd_different_App() {
        return numberOnsd_different_App;
    }

    public void setNumberOnsd_different_App(int numberOnsd_different_App) {
        this.numberOnsd_different_App = numberOnsd_different_App;
    }

    public boolean isState_onsd_App() {
        return state_onsd_App;
    }

    public void setState_onsd_App(boolean state_onsd_App) {
        this.state_onsd_App = state_onsd_App;
    }

    public int getTotal_copy_onsd() {
        return total_copy_onsd;
    }

    public void setTotal_copy_onsd(int total_copy_onsd) {
        this.total_copy_onsd = total_copy_onsd;
    }

    public int getMinSdkVersion_App() {
        return minSdkVersion_App;
    }

    /**
     * No range check is applied to the SDK levels, so minSdkVersion_App may exceed
     * targetSdkVersion_App, or be 0 when the short constructor was used.
     */
    public void setMinSdkVersion_App(int minSdkVersion_App) {
        this.minSdkVersion_App = minSdkVersion_App;
    }

    public int getTargetSdkVersion_App() {
        return targetSdkVersion_App;
    }

    public void setTargetSdkVersion_App(int targetSdkVersion_App) {
        this.targetSdkVersion_App = targetSdkVersion_App;
    }

    public long getFirstInstallTime_App() {
        return firstInstallTime_App;
    }

    public void setFirstInstallTime_App(long firstInstallTime_App) {
        this.firstInstallTime_App = firstInstallTime_App;
    }

    public long getLastUpdateTime_App() {
        return lastUpdateTime_App;
    }

    public void setLastUpdateTime_App(long lastUpdateTime_App) {
        this.lastUpdateTime_App = lastUpdateTime_App;
    }

    public String getPermission_App() {
        return permission_App;
    }

    public void setPermission_App(String permission_App) {
        this.permission_App = permission_App;
    }

    public String getActivities_App() {
        return activities_App;
    }

    public void setActivities_App(String activities_App) {
        this.activities_App = activities_App;
    }

    public String getServices_App() {
        return services_App;
    }

    public void setServices_App(String services_App) {
        this.services_App = services_App;
    }

    public String getReceivers_App() {
        return receivers_App;
    }

    public void setReceivers_App(String receivers_App) {
        this.receivers_App = receivers_App;
    }

    public String getProviders_App() {
        return providers_App;
    }

    public void setProviders_App(String providers_App) {
        this.providers_App = providers_App;
    }

    public String getFeatures_App() {
        return features_App;
    }

    public void setFeatures_App(String features_App) {
        this.features_App = features_App;
    }

    /**
     * Returns the raw value; it is 0 both when no bits are set and when the short constructor was
     * used, so the two cases cannot be told apart here.
     */
    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }
}
