/*
 * Immutable row model for the settings list. It holds the ID passed back on a tap, the title, the
 * drawable resource for the icon, and a flag that gives the icon card a darker color.
 */
package com.lanlenex.humanaclubapp.CommonActivities.Fragments.SettingsFragment;

public class SettingsItem {
    private int settingID;
    private String title;
    private int imageResourceID;
    private boolean isDarkerBackground;

    public SettingsItem(int settingID, String title, int imageResourceID, boolean isDarkerBackground) {
        this.settingID = settingID;
        this.title = title;
        this.imageResourceID = imageResourceID;
        this.isDarkerBackground = isDarkerBackground;
    }

    public int getSettingID() {
        return settingID;
    }

    public String getTitle() {
        return title;
    }

    public int getImageResourceID() {
        return imageResourceID;
    }

    public boolean isDarkerBackground() {
        return isDarkerBackground;
    }
}
