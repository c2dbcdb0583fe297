/*
 * Sets up process-wide services once at application start. It initialises the core, task,
 * messaging and analytics helpers and records the display size in a static field. It then
 * registers the Parse model subclasses, initialises the Parse client and saves an automatic
 * anonymous user. Subclasses are registered before Parse.initialize, and the automatic user is
 * enabled only after it.
 */
package com.zalveren.modforminecraft.xenthir.activitys;

import android.graphics.Point;
import android.view.WindowManager;

import valvinex.message.task.TaskMessage;

import base.application.BaseApplication;

import com.parse.Parse;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.rx.core.RxApp;
import com.rx.core.task.TaskManager;

import mcpe.mods.core.app.model.parse.CategoryModel;
import mcpe.mods.core.app.model.parse.ConfigModel;
import mcpe.mods.core.app.model.parse.VersionModel;
import mcpe.mods.core.app.model.parse.content.MapModel;
import mcpe.mods.core.app.model.parse.content.ModModel;
import mcpe.mods.core.app.model.parse.content.SkinModel;
import mcpe.mods.core.app.model.parse.content.extra.AddonModel;
import mcpe.mods.core.app.model.parse.content.extra.SeedModel;
import mcpe.mods.core.app.model.parse.content.extra.ShaderModel;
import mcpe.mods.core.app.model.parse.content.extra.TextureModel;
import mcpe.mods.core.app.util.Analytics;

public class MyApplication extends BaseApplication {

    /**
     * Filled in onCreate with the default display size in pixels. It stays at (0, 0) when no
     * WindowManager is available.
     */
    public static final Point screenSize = new Point();

    @Override
    public void onCreate() {
        super.onCreate();

        RxApp.initialize(this);
        TaskManager.init(this);
        TaskMessage.init(this);
        Analytics.init(this);

        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);

        if (wm != null) {
            // getSize writes into the existing Point, which is why the final field can still
            // receive the values.
            wm.getDefaultDisplay().getSize(screenSize);
        }

        lib.tools.init.LibraryInitializer.initialize(this);
        // Registering each model class lets queries such as ParseQuery.getQuery(ConfigModel.class)
        // return these subclasses instead of plain ParseObject instances.
        ParseObject.registerSubclass(VersionModel.class);
        ParseObject.registerSubclass(ModModel.class);
        ParseObject.registerSubclass(TextureModel.class);
        ParseObject.registerSubclass(SeedModel.class);
        ParseObject.registerSubclass(MapModel.class);
        ParseObject.registerSubclass(AddonModel.class);
        ParseObject.registerSubclass(ShaderModel.class);
        ParseObject.registerSubclass(SkinModel.class);
        ParseObject.registerSubclass(CategoryModel.class);
        ParseObject.registerSubclass(ConfigModel.class);

        Parse.Configuration.Builder parseConfig = new Parse.Configuration.Builder(this);
        parseConfig.applicationId("YOUR_PARSE_APP_ID");
        // The server URL comes from a string resource, so it can change without touching this
        // code.
        parseConfig.server(getString(com.zalveren.modforminecraft.xenthir.R.string.parse_server_url));
        Parse.initialize(parseConfig.build());

        // Create an anonymous user automatically and save it
        ParseUser.enableAutomaticUser();
        // With automatic users enabled, getCurrentUser returns an anonymous user instead of null,
        // so it can be saved directly. The save runs in the background.
        ParseUser.getCurrentUser().saveInBackground();

    }
}
