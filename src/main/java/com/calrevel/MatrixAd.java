/*
 * Runs one ad placement across several ad channels in priority order and falls back to the next
 * channel when one is disabled or fails. A Builder collects the placement name, per-channel
 * options, priority list, start channel and listener. setChannel then asks the subclass's createAd
 * for an ad on the current channel. load skips ahead to the first channel whose ad exists and is
 * enabled, and onAdFailedToLoad moves down adPriority and reloads until the list runs out, logging
 * each outcome.
 */
package com.calrevel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.calrevel.options.GenericAdListener;
import com.calrevel.options.GenericOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class MatrixAd<G extends GenericAd, L extends GenericAdListener> implements GenericAdListener<G> {
    /**
     * These codes mark a failure of the whole placement rather than of one channel. log leaves the
     * channel name out of the prefix for them, and onAdFailedToLoad does not fall back.
     */
    public static final int ERROR_CODE_ALL_FAIL = 20181214;
    public static final int ERROR_CODE_PLACEMENT_DISABLE = 20181215;

    protected final String SUCCESS = "success";
    protected final String IMPRESS = "impress";
    protected final String CLICK = "click";
    protected final String DISMISS = "dismiss";
    protected final String ERROR = "error";

    protected WeakReference<Context> weakReference;

    protected String adPlacementName;
    protected boolean isAdLoaded;
    protected boolean isEnabled;
    protected Channel channel;
    protected Channel initChannel;
    protected G ad;
    protected Map<Channel, GenericOptions> options;
    protected List<Channel> adPriority;
    protected L listener;

    protected MatrixAd(Context context) {
        weakReference = new WeakReference<>(context);
    }

    /**
     * options and adPriority are assigned before setChannel(initChannel), because that call builds
     * the first ad through createAd. Exceptions are logged, not thrown, so a failure can leave the
     * instance partly initialised.
     */
    protected MatrixAd(@NonNull Builder builder) {
        try {
            weakReference = builder.weakReference;
            isEnabled = builder.isEnabled;
            options = builder.options;
            initChannel = builder.initChannel;
            adPriority = builder.adPriority;
            listener = (L) builder.listener;
            setChannel(initChannel);
            isAdLoaded = false;

            // ad placement name
            this.adPlacementName = builder.adPlacementName;
            // An empty placement name is only reported and construction still completes, so events
            // are logged with an empty name segment.
            if (TextUtils.isEmpty(this.adPlacementName)) {
                Log.e("CalreVel", "MatrixAd: AdPlacementName must be set");
                return;
            }
        } catch (Exception ex) {
            CalreVelLogger.getInstance(getContext()).log(ex);
        }
    }

    protected abstract G createAd();

    public void destroy() {
        if (ad != null) {
            ad.setListener(null);
            ad.destroy();
        }

        setListener(null);
    }

    /**
     * With priority [GAD, FAN]: on GAD, idx is 0 and 1 < 2, so it switches to FAN and returns
     * true. On FAN, idx is 1 and 2 >= 2, so it returns false. A current channel that is not in the
     * list also returns false.
     */
    protected boolean dispatchChannel() {
        int idx = adPriority.indexOf(channel);
        if (idx == -1) {
            return false;
        }

        if (idx + 1 >= adPriority.size()) {
            return false;
        }

        setChannel(adPriority.get(idx + 1));
        return true;
    }

    public G getAd() {
        return ad;
    }

    public String getAdPlacementName() {
        return adPlacementName;
    }

    public List<Channel> getAdPriority() {
        return adPriority;
    }

    public Channel getChannel() {
        return channel;
    }

    public Context getContext() {
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    protected abstract String getEventPrefix(boolean withChannelName);

    public Channel getInitChannel() {
        return initChannel;
    }

    public L getListener() {
        return listener;
    }

    protected abstract String getType();

    public boolean isAdLoaded() {
        return isAdLoaded;
    }

    /**
     * A disabled placement is reported as ERROR_CODE_PLACEMENT_DISABLE, and onAdFailedToLoad stops
     * there without trying other channels.
     */
    public void load() {
        if (!isEnabled) {
            onAdFailedToLoad(ad, channel, "This ad placement is disabled", ERROR_CODE_PLACEMENT_DISABLE);
            return;
        }

        try {
            // validateAd can change channel first, so the ad that loads is the first usable one
            // from the current position onward.
            if (validateAd()) {
                ad.load();
            } else {
                onAdFailedToLoad(ad, channel, "All ads channel are disabled/failed to load", ERROR_CODE_ALL_FAIL);
            }
        } catch (Exception ex) {
            CalreVelLogger.getInstance(getContext()).log(ex);
        }
    }

    protected void log(String event) {
        log(event, null, 0);
    }

    /**
     * Only the sentinel codes pass false to getEventPrefix. For example, if getEventPrefix returns
     * "fan_it_", placement "home" and event "error" give "fan_it_home_error".
     */
    protected void log(String event, String errorMessage, int errorCode) {
        boolean withChannelName = errorCode != ERROR_CODE_ALL_FAIL && errorCode != ERROR_CODE_PLACEMENT_DISABLE;

        String customEvent = getEventPrefix(withChannelName) + adPlacementName + "_" + event;

        String errorInfo = errorMessage == null ? "" : "errorMessage: " + errorMessage + " - errorCode: " + errorCode;
        CalreVelLogger.getInstance(getContext()).log(customEvent, errorInfo);

        // Unlike customEvent, this second record always carries channel.getName(). It falls back
        // to an empty ad unit id when there is no ad or its id is empty.
        String adUnitId = ad != null && !TextUtils.isEmpty(ad.getAdUnitId()) ? ad.getAdUnitId() : "";
        CalreVelLogger.getInstance(getContext()).log(getType(), channel.getName(), adPlacementName, event, adUnitId, errorInfo);
    }

    @Override
    public void onAdFailedToLoad(G ad, Channel channel, String errorMessage, int errorCode) {
        log(ERROR, errorMessage, errorCode);

        if (listener != null) {
            listener.onAdFailedToLoad(ad, channel, errorMessage, errorCode);
        }

        switch (errorCode) {
            case ERROR_CODE_ALL_FAIL:
                break;

            case ERROR_CODE_PLACEMENT_DISABLE:
                break;

            // With [GAD, FAN], a GAD error moves to FAN and calls load again. A later FAN error
            // finds no next channel and re-enters this method with ERROR_CODE_ALL_FAIL, so the
            // listener gets the FAN error and then the all-fail error, and the switch stops there.
            default:
                if (dispatchChannel()) {
                    load();
                } else {
                    onAdFailedToLoad(ad, channel, "All ads channel are disabled/failed to load", ERROR_CODE_ALL_FAIL);
                }
        }

    }

    /**
     * Unlike destroy, this keeps the ad and only detaches both listeners.
     */
    public void releaseListener() {
        listener = null;
        if (ad != null) {
            ad.setListener(null);
        }
    }

    public void reload() {
        reset();
        load();
    }

    public void reset() {
        isAdLoaded = false;
        setChannel(initChannel);
    }

    public void setAdPlacementName(String adPlacementName) {
        this.adPlacementName = adPlacementName;
    }

    /**
     * Replaces ad with a new one from createAd for the given channel. When createAd returns null,
     * dispatchChannel moves to the next priority channel and calls back into setChannel. A run of
     * channels with null ads is therefore skipped recursively until one ad is created or the list
     * ends.
     */
    public void setChannel(@NonNull Channel channel) {
        try {
            this.channel = channel;
            this.ad = createAd();

            if (this.ad != null) {
                this.ad.setChannel(this.channel);
            } else {
                dispatchChannel();
            }
        } catch (Exception ex) {
            CalreVelLogger.getInstance(getContext()).log(ex);
        }
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    /**
     * Keeps advancing until ad is non-null and enabled. It returns false once dispatchChannel
     * cannot move further, and channel stays at the last position reached.
     */
    protected boolean validateAd() {
        while (ad == null || !ad.isEnabled()) {
            if (!dispatchChannel()) {
                return false;
            }
        }

        return true;
    }

    /**
     * B is the concrete builder type, which lets every setter return it for chaining; subclasses
     * implement build.
     */
    public abstract static class Builder<M extends MatrixAd, B extends Builder<M, B, L>, L extends GenericAdListener> {
        protected String adPlacementName;
        protected boolean isEnabled;
        protected Channel initChannel;
        protected WeakReference<Context> weakReference;
        protected Map<Channel, GenericOptions> options;
        protected List<Channel> adPriority;

        protected L listener;

        public Builder() {
            throw new RuntimeException("Can not create Builder!");
        }

        /**
         * Defaults: enabled, no options, priority [GAD, FAN] starting at GAD, and an empty
         * placement name.
         */
        public Builder(@NonNull Context context) {
            weakReference = new WeakReference<>(context);
            isEnabled = true;
            options = new HashMap<>();
            adPriority = new ArrayList<Channel>() {{
                add(Channel.GAD);
                add(Channel.FAN);
            }};

            initChannel = adPriority.get(0);
            adPlacementName = "";
        }

        public abstract M build();

        public B setAdMobOptions(@NonNull GenericOptions adMobOptions) {
            this.options.put(Channel.GAD, adMobOptions);
            return (B) this;
        }

        public B setAdPlacementName(@NonNull String adPlacementName) {
            this.adPlacementName = adPlacementName;
            return (B) this;
        }

        /**
         * Splits on commas and trims each entry. Entries for which Channel.fromString throws are
         * logged and skipped, so "gad, xyz ,fan" keeps the entries that parse, in order. An empty
         * string, or one with no parseable entry, leaves the earlier priority and start channel in
         * place.
         */
        public B setAdPriority(@NonNull String adPriorityStr) {
            if (!adPriorityStr.isEmpty()) {
                List<Channel> channelList = new LinkedList<>();

                for (String priority : adPriorityStr.split(",")) {
                    try {
                        channelList.add(Channel.fromString(priority.trim()));
                    } catch (Exception ex) {
                        CalreVelLogger.getInstance(weakReference.get()).log(ex);
                    }

                }

                if (channelList.size() > 0) {
                    adPriority = channelList;
                    // Calling setChannel here makes order matter: an earlier setChannel call on
                    // the builder is overwritten, while a later one wins.
                    setChannel(adPriority.get(0));
                }
            }
            return (B) this;
        }

        public B setAppLovinOptions(@NonNull GenericOptions applovinOptions) {
            this.options.put(Channel.AL, applovinOptions);
            return (B) this;
        }

        /**
         * Sets only the start channel. If the channel is not in adPriority, dispatchChannel cannot
         * advance from it.
         */
        public B setChannel(@NonNull Channel channel) {
            this.initChannel = channel;
            return (B) this;
        }

        public B setDUOptions(@NonNull GenericOptions dapOptions) {
            this.options.put(Channel.DAP, dapOptions);
            return (B) this;
        }

        public B setDfpOptions(@NonNull GenericOptions dfpOptions) {
            this.options.put(Channel.DFP, dfpOptions);
            return (B) this;
        }

        public B setEnabled(boolean enabled) {
            isEnabled = enabled;
            return (B) this;
        }

        public B setFANOptions(@NonNull GenericOptions fbOptions) {
            this.options.put(Channel.FAN, fbOptions);
            return (B) this;
        }

        public B setListener(@NonNull L listener) {
            this.listener = listener;
            return (B) this;
        }

        public B setMoPubOptions(@NonNull GenericOptions moPubOptions) {
            this.options.put(Channel.MP, moPubOptions);
            return (B) this;
        }

        public B setSMAXOptions(@NonNull GenericOptions smaxOptions) {
            this.options.put(Channel.SMAX, smaxOptions);
            return (B) this;
        }

        public B setUnityOptions(@NonNull GenericOptions unityOptions) {
            this.options.put(Channel.UN, unityOptions);
            return (B) this;
        }

        public B setYouAppiOptions(@NonNull GenericOptions yaOptions) {
            this.options.put(Channel.YA, yaOptions);
            return (B) this;
        }
    }
}
