package com.zalveren.modforminecraft.xenthir.activitys;

import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

import mcpe.mods.core.app.model.parse.ConfigModel;

// Hands the category configs found on the server to StartActivity, or shows its error view
class ConfigFindCallback implements FindCallback<ConfigModel> {
    private final StartActivity activity;

    ConfigFindCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<ConfigModel> models, ParseException e) {
        if (e != null) {
            this.activity.runOnUiThread(this.activity::showError);
        } else {
            StartActivity.onConfigsLoaded(this.activity, models);
        }
    }
}
