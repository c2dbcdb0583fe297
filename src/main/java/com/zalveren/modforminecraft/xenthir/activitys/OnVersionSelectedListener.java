package com.zalveren.modforminecraft.xenthir.activitys;

// Told the game version chosen in VersionDialog
public interface OnVersionSelectedListener {
    void onVersionSelected(String version);
}
