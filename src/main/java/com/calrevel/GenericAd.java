/*
 * Base for an ad from a single network. It stores the ad unit id, an enabled flag, a typed
 * listener and a weakly held Context, and leaves loading to subclasses. Neither constructor sets
 * the channel, so it stays null until setChannel is called.
 */
package com.calrevel;

import android.content.Context;

import com.calrevel.options.GenericAdListener;

import java.lang.ref.WeakReference;

public abstract class GenericAd<T extends GenericAdListener> {
    protected String adUnitId;
    protected boolean isEnabled;
    protected T listener;
    /**
     * Holding the Context weakly means this ad does not keep it alive, so getContext can return
     * null once the Context is collected.
     */
    protected WeakReference<Context> weakReference;
    protected Channel channel;

    protected GenericAd(Context context, String adUnitId, T listener) {
        this(context, adUnitId, true, listener);
    }

    protected GenericAd(Context context, String adUnitId, boolean isEnabled, T listener) {
        this.weakReference = new WeakReference<>(context);
        this.adUnitId = adUnitId;
        this.isEnabled = isEnabled;
        this.listener = listener;
    }

    /**
     * Drops only the listener; the base class holds nothing else to release.
     */
    public void destroy() {
        listener = null;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public Channel getChannel() {
        return channel;
    }

    protected Context getContext() {
        return weakReference.get();
    }

    public T getListener() {
        return listener;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public abstract void load();

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setListener(T listener) {
        this.listener = listener;
    }
}
