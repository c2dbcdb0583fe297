/*
 * Checks in one test that the host builds the app's own MyApplication, and that its start-up
 * leaves MngntApp set and creates the Config and Shader Parse classes as their model types. It
 * then opens the manifest's launcher intent and checks that ExecutorActivity shows the app name
 * and a visible start view.
 */
package com.zalveren.modforminecraft.xenthir.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.parse.ParseObject;
import com.renlero.welcome.ExecutorActivity;
import com.renlero.welcome.MngntApp;
import com.zalveren.modforminecraft.xenthir.R;

import mcpe.mods.core.app.model.parse.ConfigModel;
import mcpe.mods.core.app.model.parse.content.extra.ShaderModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startsTheSplashThroughTheApplication() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertNotNull(MngntApp.get());
        // ParseObject.create returns the registered subclass, so these two checks pass only if
        // start-up registered both classes.
        assertTrue(ParseObject.create("Config") instanceof ConfigModel);
        assertTrue(ParseObject.create("Shader") instanceof ShaderModel);

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ExecutorActivity.class.getName(), launcher.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(ExecutorActivity.class, launcher).setup().get();
        // These ids are looked up by name at runtime through getIdentifier rather than through R.
        TextView name = splash.findViewById(app.getResources().getIdentifier("appadx_iv_app_name", "id", app.getPackageName()));
        assertEquals(app.getString(R.string.app_name), name.getText().toString());
        assertEquals(View.VISIBLE, splash.findViewById(app.getResources().getIdentifier("appadx_view_start", "id", app.getPackageName())).getVisibility());
    }
}
