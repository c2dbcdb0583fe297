package com.renlero.welcome;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

/**
 * Screen of the welcome package: layouts and views are looked up by resource name
 * (through {@link ResourceUtil}); an unknown name throws.
 */
public abstract class BaseActivity extends Activity {

    public void setContentView(String layout) {
        int layoutId = ResourceUtil.getLayout(layout);
        if (layoutId == 0) {
            throw new Resources.NotFoundException("Layout not found: " + layout);
        }
        setContentView(layoutId);
    }

    public View findViewById(String viewId) {
        int id = ResourceUtil.getViewId(viewId);
        View view = id == 0 ? null : findViewById(id);
        if (view == null) {
            throw new Resources.NotFoundException("View not found: " + viewId);
        }
        return view;
    }
}
