package com.rxconfig.app;

import android.content.Context;

import com.parse.ParseConfig;

// The remote config: the nodes of the Parse Config last fetched by RxApp.fetch
public class RxConfigApp {
    private static final RxConfigApp INSTANCE = new RxConfigApp();

    public static RxConfigApp get() {
        return INSTANCE;
    }

    public RxConfigNode getNode1() {
        return getNode(null, "node1");
    }

    public static RxConfigNode getNode(Context context, String name) {
        return new RxConfigNode(ParseConfig.getCurrentConfig().getMap(name));
    }
}
