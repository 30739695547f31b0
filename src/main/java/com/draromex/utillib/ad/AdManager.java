/*
 * Wraps a mediation ad SDK for splash, full-screen interstitial, home interstitial, banner, native
 * and info-flow ads. Each load first checks config switches, VIP status, SDK readiness and a
 * per-slot cooldown kept in Paper. If any check fails, the caller's listener is completed at once
 * so the screen can carry on. The singleton holds one preloaded interstitial and one preloaded
 * home interstitial, with loading flags and a pending callback each, so a show request can take
 * over a preload that is still running. Every load, show, click and failure is reported through
 * StatisticsApi. init must finish with onSuccess first, because every loader needs
 * GMMediationAdSdk.configLoadSuccess() to be true.
 */
package com.draromex.utillib.ad;

import config.AdSwitchConfig;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import network.RetrofitManager;
import network.StatisticsApi;

import account.DeviceInfo;
import account.VipManager;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.google.gson.JsonObject;
import com.draromex.utillib.R;

import utils.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.paperdb.Paper;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observer;

public class AdManager {
    private static final String TAG = AdManager.class.getSimpleName();
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile AdManager instance;

    /**
     * onSuccess fires once the SDK config has loaded. onTimeout fires when the app id is empty or
     * five seconds pass without the config.
     */
    public interface InitCallback {
        void onSuccess();
        void onTimeout();
    }

    /**
     * On every path the caller gets onAdLoaded and then onAdClose. On skip and failure paths both
     * arrive back to back.
     */
    public interface SplashListener {
        void onAdLoaded();
        void onAdClose();
    }

    public interface HomeInterstitialListener {
        void onAdLoaded();
        void onAdClose();
    }

    /**
     * onAdCreated passes out each freshly built ad that is not the cached one, before it loads, so
     * the caller can keep and later destroy it.
     */
    public interface InterstitialListener {
        void onAdCreated(GMInterstitialFullAd interstitialFullAd);
        void onAdLoaded();
        void onAdClose();
    }

    /**
     * onBannerCreated hands out the banner before it loads. onAdLoaded is the only completion
     * signal and is called for success, failure and skip alike.
     */
    public interface BannerAdCallback {
        void onBannerCreated(GMBannerAd bannerAd);
        void onAdLoaded();
    }

    /**
     * onNativeAdsLoaded arrives only on success and is followed by onAdLoaded. Skip and failure
     * paths call just onAdLoaded.
     */
    public interface NativeAdCallback {
        void onNativeAdCreated(GMUnifiedNativeAd unifiedNativeAd);
        void onNativeAdsLoaded(List<GMNativeAd> ads);
        void onAdLoaded();
    }

    /**
     * Set by init and read by configCallback to deliver success on the handler's thread.
     */
    private InitCallback initCallback;
    private Handler handler;
    /**
     * The five-second fallback posted by init. configCallback removes it once the config arrives.
     */
    private Runnable timeoutRunnable;
    /**
     * Holds the interstitial preloaded by preloadInterstitial. It is cleared when its load fails
     * or when the shown ad is destroyed while this field still points to it.
     */
    private GMInterstitialFullAd interstitialAd;
    /**
     * Set when a cache-mode request claims interstitialAd, so a second request does not reuse the
     * same ad. Only preloadInterstitial resets it to false.
     */
    private boolean interstitialShowing;
    /**
     * True from the start of preloadInterstitial until the ad is cached or fails. While it is
     * true, a request waits through interstitialCallback.
     */
    private boolean interstitialLoading;
    private GMInterstitialFullAd homeInterstitialAd;
    private boolean homeInterstitialLoading;
    /**
     * Set by markHomeInterstitialCancelled and cleared at the start of loadHomeInterstitial. A
     * pending home preload that finishes while it is set completes the listener without showing.
     */
    private boolean homeInterstitialCancelled;

    private AdManager() {
    }

    /**
     * Lazy singleton using double-checked locking. The second null check inside the lock stops two
     * threads from each creating an instance.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs when the SDK reports its config has loaded. It cancels the five-second timeout and
     * posts onSuccess 500 ms later on init's handler. For example, a config arriving at 4.6 s
     * removes the timeout and delivers success at about 5.1 s.
     */
    private final GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            if (handler != null && initCallback != null) {
                if (timeoutRunnable != null) {
                    handler.removeCallbacks(timeoutRunnable);
                }
                handler.postDelayed(this::notifySuccess, 500);
            }
        }

        private void notifySuccess() {
            initCallback.onSuccess();
        }
    };

    /**
     * When the SDK config is already loaded, onSuccess is called synchronously and nothing else
     * runs, including Paper.init. An earlier call must therefore have set Paper up. new Handler()
     * binds to the calling thread's Looper, so this is called from a thread that has one, such as
     * the main thread.
     */
    public void init(@NonNull Context context, @Nullable String customConfigFileName, @NonNull InitCallback callback) {
        if (GMMediationAdSdk.configLoadSuccess()) {
            callback.onSuccess();
            return;
        }

        // Paper must be initialised before isAdExpired, recordShowTime and resetAdState read or
        // write the default book.
        Paper.init(context);
        this.handler = new Handler();
        this.initCallback = callback;

        // With no app id the SDK is never initialised, and the caller gets onTimeout straight
        // away.
        if (!TextUtils.isEmpty(AdSwitchConfig.appId)) {
            JSONObject customLocalConfig = null;
            // The optional local config file is parsed into a JSONObject. A missing file or bad
            // JSON leaves it null, and initialisation goes on without it.
            if (customConfigFileName != null) {
                String configJson = CommonUtils.readConfig(context, customConfigFileName);
                if (configJson != null) {
                    try {
                        customLocalConfig = new JSONObject(configJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            GMPangleOption pangleOption = new GMPangleOption.Builder()
                    .setAllowShowNotify(true)
                    .build();

            GMAdConfig adConfig = new GMAdConfig.Builder()
                    .setAppId(AdSwitchConfig.appId)
                    .setAppName(context.getString(R.string.app_name))
                    .setPangleOption(pangleOption)
                    .setCustomLocalConfig(customLocalConfig)
                    .build();

            // The callback is registered before initialize, so it is already in place when
            // initialisation starts.
            GMMediationAdSdk.registerConfigCallback(configCallback);
            GMMediationAdSdk.initialize(context, adConfig);

            // Gives up waiting for the SDK config after five seconds
            this.timeoutRunnable = () -> {
                GMMediationAdSdk.unregisterConfigCallback(configCallback);
                callback.onTimeout();
            };
            // If the config arrives before 5000 ms, configLoad removes this runnable. Otherwise
            // the callback is unregistered here, so a late config never calls onSuccess after
            // onTimeout.
            handler.postDelayed(timeoutRunnable, 5000);
        } else {
            callback.onTimeout();
        }
    }

    /**
     * Returns true only once at least intervalMillis + 1000 ms have passed since the stored time,
     * because the integer division drops any partial second. Example: interval 600000, last show
     * 600500 ms ago: elapsed is 500, seconds is 0, so false. At 601000 ms, seconds is 1, so true.
     * A slot never recorded reads 0 and counts as expired.
     */
    public boolean isAdExpired(String slotId, long intervalMillis) {
        long lastShowTime = Paper.book().read(slotId, 0L);
        long elapsed = Calendar.getInstance().getTimeInMillis() - lastShowTime - intervalMillis;
        long seconds = elapsed / 1000;
        return seconds > 0;
    }

    /**
     * Stores the current epoch milliseconds under the slot id. That is the same key isAdExpired
     * reads for its cooldown.
     */
    public void recordShowTime(String slotId) {
        Paper.book().write(slotId, Calendar.getInstance().getTimeInMillis());
    }

    public void markHomeInterstitialCancelled() {
        this.homeInterstitialCancelled = true;
    }

    /**
     * Resets the cooldown clocks. The home slot goes to 0, so it is expired at once, but only when
     * homeResetType is 1. The interstitial is handled below. Every slot collected by recordAdSlot
     * goes to 0, and the info-flow first-show time is cleared.
     */
    public void resetAdState() {
        if (AdSwitchConfig.homeResetType == 1) {
            Paper.book().write(AdSwitchConfig.homeInterstitialSlot, 0L);
        }

        // With an offset, the stored time makes the interstitial expire offset minutes from now.
        // Example: interval 30 and offset 5 store now minus 25 minutes. isAdExpired then computes
        // now' − now − 5 min, which turns positive after 5 minutes plus one second.
        if (AdSwitchConfig.interstitialOffsetMinutes != 0) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            long intervalMs = AdSwitchConfig.interstitialIntervalMinutes * 60L * 1000L;
            long offsetMs = AdSwitchConfig.interstitialOffsetMinutes * 60L * 1000L;
            long initialTime = currentTime - intervalMs + offsetMs;
            Paper.book().write(AdSwitchConfig.interstitialSlot, initialTime);
        } else {
            Paper.book().write(AdSwitchConfig.interstitialSlot, 0L);
        }

        // If the saved slot list does not parse, those slots keep their times, but the first-show
        // time below is still cleared.
        try {
            JSONArray slots = new JSONArray(AdRecordStore.getRecordedSlots());
            for (int i = 0; i < slots.length(); i++) {
                String slot = slots.getString(i);
                Paper.book().write(slot, 0L);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A first-show time of 0 makes the next loadInfoFlowAd start a new alternate-slot window.
        AdRecordStore.setFirstShowTime(0L);
    }

    /**
     * Shows a full-screen splash in the container. Unlike the other loaders there is no VIP check
     * here. Report codes as used in this class: action "1" cached/loaded, "2" shown, "3" clicked,
     * "-1" load failed, "-2" show failed. Ad type "1" is splash, "2" home interstitial, "3"
     * interstitial, "4" info flow, "6" native, "7" banner.
     */
    public void loadSplash(Activity activity, ViewGroup container, SplashListener listener) {
        // Ads off, splash off or SDK not ready completes the listener immediately, so the launch
        // flow never waits on a splash.
        if (AdSwitchConfig.adEnabled != 1 || AdSwitchConfig.splashEnabled != 1 || !GMMediationAdSdk.configLoadSuccess()) {
            listener.onAdLoaded();
            listener.onAdClose();
            return;
        }

        // The splash image is requested at the full screen size of the activity.
        int screenWidth = CommonUtils.getScreenWidth(activity);
        int screenHeight = CommonUtils.getScreenHeight(activity);

        GMAdSlotSplash adSlotSplash = new GMAdSlotSplash.Builder()
                .setImageAdSize(screenWidth, screenHeight)
                .setGMAdSlotGDTOption(new GMAdSlotGDTOption.Builder().build())
                .setMuted(true)
                .setVolume(0F)
                .build();

        PangleNetworkRequestInfo pangleNetworkRequestInfo = new PangleNetworkRequestInfo(AdSwitchConfig.appId, AdSwitchConfig.pangleCodeId);

        GMSplashAd splashAd = new GMSplashAd(activity, AdSwitchConfig.splashSlot);
        splashAd.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdClicked() {
                reportAdEvent(AdSwitchConfig.appId, AdSwitchConfig.splashSlot, "3", "1", splashAd.getShowEcpm());
            }

            @Override
            public void onAdShow() {
                reportAdEvent(AdSwitchConfig.appId, AdSwitchConfig.splashSlot, "2", "1", splashAd.getShowEcpm());
                // onAdLoaded tells the caller the splash is on screen. onAdClose comes later from
                // dismiss or skip.
                listener.onAdLoaded();
            }

            @Override
            public void onAdShowFail(@NonNull AdError error) {
                reportAdError(AdSwitchConfig.appId, AdSwitchConfig.splashSlot, "-2", "1", error.toString());
                listener.onAdLoaded();
                splashAd.destroy();
                listener.onAdClose();
            }

            @Override
            public void onAdDismiss() {
                splashAd.destroy();
                listener.onAdClose();
            }

            @Override
            public void onAdSkip() {
                splashAd.destroy();
                listener.onAdClose();
            }
        });

        splashAd.loadAd(adSlotSplash, pangleNetworkRequestInfo, new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                reportAdEvent(AdSwitchConfig.appId, AdSwitchConfig.splashSlot, "1", "1", splashAd.getShowEcpm());
                // A finishing activity must not get new views, so the loaded ad is destroyed and
                // the listener completed instead of shown.
                if (!activity.isFinishing()) {
                    // The container is emptied so the splash becomes its only child.
                    container.removeAllViews();
                    splashAd.showAd(container);
                } else {
                    splashAd.destroy();
                    listener.onAdLoaded();
                    listener.onAdClose();
                }
            }

            @Override
            public void onSplashAdLoadFail(@NonNull AdError adError) {
                reportAdError(AdSwitchConfig.appId, AdSwitchConfig.splashSlot, "-1", "1", adError.toString());
                splashAd.destroy();
                listener.onAdLoaded();
                listener.onAdClose();
            }

            // A load timeout is reported as a "-1" load failure with a fixed text in place of an
            // SDK error string.
            @Override
            public void onAdLoadTimeout() {
                reportAdError(AdSwitchConfig.appId, AdSwitchConfig.splashSlot, "-1", "1", "超时");
                splashAd.destroy();
                listener.onAdLoaded();
                listener.onAdClose();
            }
        });
    }

    /**
     * Silently does nothing when blocked. Otherwise it starts loading the home interstitial into
     * homeInterstitialAd. A show request waiting in homeInterstitialCallback is told when the load
     * ends.
     */
    public void preloadHomeInterstitial(Activity activity) {
        if (VipManager.isVip() || AdSwitchConfig.adEnabled != 1 || AdSwitchConfig.homeInterstitialEnabled != 1 || !GMMediationAdSdk.configLoadSuccess()) {
            return;
        }

        // Orientation is fixed at 1 here, while the other interstitial paths take it from the
        // caller.
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setImageAdSize(600, 600)
                .setUserID("用户")
                .setOrientation(1)
                .setGMAdSlotGDTOption(new GMAdSlotGDTOption.Builder().build())
                .setMuted(true)
                .setVolume(0F)
                .setDownloadType(1)
                .build();

        // Any earlier home interstitial is destroyed before it is replaced.
        destroyHomeInterstitialAd();
        homeInterstitialAd = new GMInterstitialFullAd(activity, AdSwitchConfig.homeInterstitialSlot);
        // The flag is raised before loadAd, so a request arriving during the load registers a
        // pending callback instead of showing an unready ad.
        homeInterstitialLoading = true;

        homeInterstitialAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                reportAdError(AdSwitchConfig.appId, AdSwitchConfig.homeInterstitialSlot, "-1", "2", adError.toString());
                if (homeInterstitialAd != null) {
                    homeInterstitialAd.destroy();
                }
                homeInterstitialAd = null;
                homeInterstitialLoading = false;
                if (homeInterstitialCallback != null) {
                    homeInterstitialCallback.onLoadFail();
                }
            }

            // Only onInterstitialFullCached counts as ready. This earlier load callback leaves the
            // loading flag set.
            @Override
            public void onInterstitialFullAdLoad() {
            }

            @Override
            public void onInterstitialFullCached() {
                // Clears the loading flag and hands off to a waiting request, if there is one.
                // Otherwise the ad stays cached for the next loadHomeInterstitial.
                reportAdEvent(AdSwitchConfig.appId, AdSwitchConfig.homeInterstitialSlot, "1", "2", homeInterstitialAd.getShowEcpm());
                homeInterstitialLoading = false;
                if (homeInterstitialCallback != null) {
                    homeInterstitialCallback.onLoaded();
                }
            }
        });
    }

    // Notified when a home interstitial preload that is still running finishes
    interface PendingHomeInterstitialCallback {
        void onLoaded();
        void onLoadFail();
    }

    /**
     * Holds one waiting request at a time. A new request assigns over any earlier one, and each
     * callback sets it back to null once it has run.
     */
    private PendingHomeInterstitialCallback homeInterstitialCallback;

    /**
     * Shows the home interstitial if allowed and the cooldown has run out. A cached ad is shown at
     * once. A running preload gets a pending callback. With no ad at all, a pending callback is
     * set and a preload is started. The cancelled flag is cleared first, so only a cancel made
     * during this request can suppress the show.
     */
    public void loadHomeInterstitial(Activity activity, HomeInterstitialListener listener) {
        homeInterstitialCancelled = false;

        if (VipManager.isVip() || AdSwitchConfig.adEnabled != 1 || AdSwitchConfig.homeInterstitialEnabled != 1 || !GMMediationAdSdk.configLoadSuccess()) {
            listener.onAdLoaded();
            listener.onAdClose();
            return;
        }

        // Minutes to milliseconds: for example, 3 minutes gives 180000 ms.
        long intervalMs = AdSwitchConfig.homeInterstitialIntervalMinutes * 60000L;
        if (!isAdExpired(AdSwitchConfig.homeInterstitialSlot, intervalMs)) {
            listener.onAdLoaded();
            listener.onAdClose();
            return;
        }

        if (homeInterstitialAd != null) {
            if (homeInterstitialLoading) {
                homeInterstitialCallback = new PendingHomeInterstitialCallback() {
                    @Override
                    public void onLoaded() {
                        // When the request was cancelled while loading, the listener is completed
                        // without showing. The loaded ad stays in homeInterstitialAd for a later
                        // call.
                        if (homeInterstitialCancelled) {
                            listener.onAdLoaded();
                            listener.onAdClose();
                        } else {
                            showHomeInterstitial(activity, homeInterstitialAd, listener);
                        }
                        homeInterstitialCallback = null;
                    }

                    @Override
                    public void onLoadFail() {
                        listener.onAdLoaded();
                        listener.onAdClose();
                        homeInterstitialCallback = null;
                    }
                };
            } else {
                showHomeInterstitial(activity, homeInterstitialAd, listener);
            }
        } else {
            // The callback is set before the preload starts, so the load's completion finds it.
            // preloadHomeInterstitial checks the same conditions already passed above, so the load
            // does start.
            homeInterstitialCallback = new PendingHomeInterstitialCallback() {
                @Override
                public void onLoaded() {
                    if (homeInterstitialCancelled) {
                        listener.onAdLoaded();
                        listener.onAdClose();
                    } else {
                        // Reads the field, which preloadHomeInterstitial set to the ad that has
                        // just been cached.
                        showHomeInterstitial(activity, homeInterstitialAd, listener);
                    }
                    homeInterstitialCallback = null;
                }

                @Override
                public void onLoadFail() {
                    listener.onAdLoaded();
                    listener.onAdClose();
                    homeInterstitialCallback = null;
                }
            };
            preloadHomeInterstitial(activity);
        }
    }

    /**
     * interstitialMode 1 uses the preloaded cache. Any other value loads a new ad for each
     * request.
     */
    public void loadInterstitial(Activity activity, int orientation, InterstitialListener listener) {
        if (AdSwitchConfig.interstitialMode == 1) {
            loadInterstitialWithCache(activity, orientation, listener);
        } else {
            loadInterstitialDirect(activity, orientation, listener);
        }
    }

    /**
     * Preloading is skipped in mode 0. In cache mode it replaces interstitialAd and clears the
     * claimed flag, so the new ad can be handed to the next request.
     */
    public void preloadInterstitial(Activity activity, int orientation) {
        if (AdSwitchConfig.interstitialMode == 0) {
            return;
        }

        // Unlike the home interstitial, any non-zero interstitialEnabled value counts as enabled.
        if (VipManager.isVip() || AdSwitchConfig.adEnabled != 1 || AdSwitchConfig.interstitialEnabled == 0 || !GMMediationAdSdk.configLoadSuccess()) {
            return;
        }

        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setImageAdSize(600, 600)
                .setGMAdSlotGDTOption(new GMAdSlotGDTOption.Builder().build())
                .setMuted(true)
                .setVolume(0F)
                .setUserID("用户")
                .setOrientation(orientation)
                .setDownloadType(1)
                .build();

        interstitialShowing = false;
        interstitialLoading = true;
        interstitialAd = new GMInterstitialFullAd(activity, AdSwitchConfig.interstitialSlot);

        interstitialAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullAdLoad() {
            }

            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                reportAdError(AdSwitchConfig.appId, AdSwitchConfig.interstitialSlot, "-1", "3", adError.toString());
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                }
                interstitialAd = null;
                interstitialLoading = false;
                if (interstitialCallback != null) {
                    interstitialCallback.onLoadFail();
                }
            }

            @Override
            public void onInterstitialFullCached() {
                reportAdEvent(AdSwitchConfig.appId, AdSwitchConfig.interstitialSlot, "1", "3", interstitialAd.getShowEcpm());
                interstitialLoading = false;
                if (interstitialCallback != null) {
                    interstitialCallback.onLoaded();
                }
            }
        });
    }

    // Notified when an interstitial preload that is still running finishes
    interface PendingInterstitialCallback {
        void onLoaded();
        void onLoadFail();
    }

    private PendingInterstitialCallback interstitialCallback;

    /**
     * The cache-mode request takes the preloaded ad when it exists and has not been claimed. It
     * waits for it if it is still loading. Otherwise it loads a separate ad and shows it directly.
     */
    private void loadInterstitialWithCache(Activity activity, int orientation, InterstitialListener listener) {
        if (VipManager.isVip() || AdSwitchConfig.adEnabled != 1 || AdSwitchConfig.interstitialEnabled == 0 || !GMMediationAdSdk.configLoadSuccess()) {
            listener.onAdLoaded();
            listener.onAdClose();
            return;
        }

        String slotId = AdSwitchConfig.interstitialSlot;
        long intervalMs = AdSwitchConfig.interstitialIntervalMinutes * 60000L;
        if (!isAdExpired(slotId, intervalMs)) {
            listener.onAdLoaded();
            listener.onAdClose();
            return;
        }

        if (interstitialAd != null && !interstitialShowing) {
            // Claims the cached ad before any show or wait, so a concurrent second request falls
            // through to the fresh-load branch.
            interstitialShowing = true;
            if (interstitialLoading) {
                interstitialCallback = new PendingInterstitialCallback() {
                    @Override
                    public void onLoaded() {
                        // showInterstitial gets fromCache true, so the ad is destroyed after it
                        // closes or fails to show.
                        showInterstitial(activity, interstitialAd, listener, true);
                        interstitialCallback = null;
                    }

                    @Override
                    public void onLoadFail() {
                        listener.onAdLoaded();
                        listener.onAdClose();
                        interstitialCallback = null;
                    }
                };
            } else {
                showInterstitial(activity, interstitialAd, listener, true);
            }
        } else {
            GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                    .setImageAdSize(600, 600)
                    .setGMAdSlotGDTOption(new GMAdSlotGDTOption.Builder().build())
                    .setMuted(true)
                    .setVolume(0F)
                    .setUserID("用户")
                    .setOrientation(orientation)
                    .setDownloadType(1)
                    .build();

            // Fallback path: a new ad is built for this request alone. It is given to the caller
            // and shown with fromCache false, so this class never destroys it.
            GMInterstitialFullAd fullAd = new GMInterstitialFullAd(activity, slotId);
            listener.onAdCreated(fullAd);

            fullAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
                @Override
                public void onInterstitialFullAdLoad() {
                }

                @Override
                public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                    reportAdError(AdSwitchConfig.appId, AdSwitchConfig.interstitialSlot, "-1", "3", adError.toString());
                    listener.onAdLoaded();
                    listener.onAdClose();
                }

                @Override
                public void onInterstitialFullCached() {
                    reportAdEvent(AdSwitchConfig.appId, AdSwitchConfig.interstitialSlot, "1", "3", fullAd.getShowEcpm());
                    showInterstitial(activity, fullAd, listener, false);
                }
            });
        }
    }

    /**
     * Loads a new interstitial per request and shows it once cached. It uses none of the shared
     * cache fields.
     */
    private void loadInterstitialDirect(Activity activity, int orientation, InterstitialListener listener) {
        if (VipManager.isVip() || AdSwitchConfig.adEnabled != 1 || AdSwitchConfig.interstitialEnabled == 0 || !GMMediationAdSdk.configLoadSuccess()) {
            listener.onAdLoaded();
            listener.onAdClose();
            return;
        }

        String slotId = AdSwitchConfig.interstitialSlot;
        long intervalMs = AdSwitchConfig.interstitialIntervalMinutes * 60000L;
        if (!isAdExpired(slotId, intervalMs)) {
            listener.onAdLoaded();
            listener.onAdClose();
            return;
        }

        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setImageAdSize(600, 600)
                .setGMAdSlotGDTOption(new GMAdSlotGDTOption.Builder().build())
                .setMuted(true)
                .setVolume(0F)
                .setUserID("用户")
                .setOrientation(orientation)
                .setDownloadType(1)
                .build();

        GMInterstitialFullAd fullAd = new GMInterstitialFullAd(activity, slotId);
        listener.onAdCreated(fullAd);

        fullAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullAdLoad() {
            }

            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                reportAdError(AdSwitchConfig.appId, AdSwitchConfig.interstitialSlot, "-1", "3", adError.toString());
                listener.onAdLoaded();
                listener.onAdClose();
            }

            @Override
            public void onInterstitialFullCached() {
                reportAdEvent(AdSwitchConfig.appId, AdSwitchConfig.interstitialSlot, "1", "3", fullAd.getShowEcpm());
                showInterstitial(activity, fullAd, listener, false);
            }
        });
    }

    /**
     * Shows an interstitial with listeners for reporting and completion. The show time is recorded
     * before showing and again on close, so the cooldown runs from whichever came last. Example: a
     * 10-minute interval, shown at t and closed at t+30 s, is next allowed just after t+10 min 31
     * s.
     */
    private void showInterstitial(Activity activity, GMInterstitialFullAd fullAd, InterstitialListener listener, boolean fromCache) {
        recordShowTime(AdSwitchConfig.interstitialSlot);

        fullAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onInterstitialFullClick() {
                reportAdEvent(AdSwitchConfig.appId, AdSwitchConfig.interstitialSlot, "3", "3", fullAd.getShowEcpm());
            }

            @Override
            public void onInterstitialFullShow() {
                reportAdEvent(AdSwitchConfig.appId, AdSwitchConfig.interstitialSlot, "2", "3", fullAd.getShowEcpm());
                // The caller learns the ad is on screen here, and onAdClose follows from
                // onInterstitialFullClosed.
                listener.onAdLoaded();
            }

            @Override
            public void onInterstitialFullShowFail(@NonNull AdError adError) {
                reportAdError(AdSwitchConfig.appId, AdSwitchConfig.interstitialSlot, "-2", "3", adError.toString());
                listener.onAdLoaded();
                listener.onAdClose();
                // Only the cached ad is destroyed here; a directly loaded ad is left for the
                // caller, who received it through onAdCreated.
                if (fromCache) {
                    destroyInterstitialAd(fullAd);
                }
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onInterstitialFullClosed() {
                recordShowTime(AdSwitchConfig.interstitialSlot);
                listener.onAdClose();
                if (fromCache) {
                    destroyInterstitialAd(fullAd);
                }
            }

            @Override
            public void onRewardVerify(@NonNull RewardItem rewardItem) {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        // The listener is attached before showAd, so show events from the SDK reach it.
        fullAd.showAd(activity);
    }

    /**
     * Same flow as showInterstitial for the home slot. The ad passed in is the one held in
     * homeInterstitialAd, so clearing that field on close or failure frees it. The next request
     * then preloads again.
     */
    private void showHomeInterstitial(Activity activity, GMInterstitialFullAd fullAd, HomeInterstitialListener listener) {
        recordShowTime(AdSwitchConfig.homeInterstitialSlot);

        fullAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                reportAdEvent(AdSwitchConfig.appId, AdSwitchConfig.homeInterstitialSlot, "2", "2", fullAd.getShowEcpm());
                listener.onAdLoaded();
            }

            @Override
            public void onInterstitialFullShowFail(@NonNull AdError adError) {
                reportAdError(AdSwitchConfig.appId, AdSwitchConfig.homeInterstitialSlot, "-2", "2", adError.toString());
                listener.onAdLoaded();
                listener.onAdClose();
                destroyHomeInterstitialAd();
            }

            @Override
            public void onInterstitialFullClick() {
                reportAdEvent(AdSwitchConfig.appId, AdSwitchConfig.homeInterstitialSlot, "3", "2", fullAd.getShowEcpm());
            }

            @Override
            public void onInterstitialFullClosed() {
                // Recorded again on close, so the home cooldown counts from when the user
                // dismisses the ad.
                recordShowTime(AdSwitchConfig.homeInterstitialSlot);
                listener.onAdClose();
                destroyHomeInterstitialAd();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onRewardVerify(@NonNull RewardItem rewardItem) {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        fullAd.showAd(activity);
    }

    /**
     * Destroys and forgets whatever interstitial is cached. It is used only by release.
     */
    private void destroyInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = null;
    }

    /**
     * Destroys the shown cached ad; the shared field is cleared only while it still holds that ad,
     * so a preload started during the show is kept.
     */
    private void destroyInterstitialAd(GMInterstitialFullAd fullAd) {
        fullAd.destroy();
        if (interstitialAd == fullAd) {
            interstitialAd = null;
        }
    }

    /**
     * Destroys and forgets the cached home interstitial. Safe to call when the field is already
     * null.
     */
    private void destroyHomeInterstitialAd() {
        if (homeInterstitialAd != null) {
            homeInterstitialAd.destroy();
        }
        homeInterstitialAd = null;
    }

    /**
     * Loads and attaches a banner. slotId is only the key for the cooldown and the reset list. The
     * SDK ad always uses AdSwitchConfig.bannerSlot. The slot is recorded even when blocked, so
     * resetAdState can still clear its cooldown.
     */
    public void loadBanner(Activity activity, ViewGroup container, int width, int height, String slotId, BannerAdCallback callback) {
        recordAdSlot(slotId);

        if (VipManager.isVip() || AdSwitchConfig.adEnabled != 1 || AdSwitchConfig.bannerEnabled != 1 || !GMMediationAdSdk.configLoadSuccess()) {
            callback.onAdLoaded();
            return;
        }

        // Example: adCooldownMinutes 5 gives 300000 ms.
        long intervalMs = AdSwitchConfig.adCooldownMinutes * 1000L * 60L;
        if (!isAdExpired(slotId, intervalMs)) {
            callback.onAdLoaded();
            return;
        }

        GMAdSlotBanner adSlot = new GMAdSlotBanner.Builder()
                .setImageAdSize(width, height)
                .setGMAdSlotGDTOption(new GMAdSlotGDTOption.Builder().build())
                .setMuted(true)
                .setVolume(0F)
                .setBannerSize(6)
                .setAllowShowCloseBtn(true)
                .setRefreshTime(5000)
                .setDownloadType(1)
                .build();

        GMBannerAd bannerAd = new GMBannerAd(activity, AdSwitchConfig.bannerSlot);
        // The banner is handed out before loading, so the caller can destroy it later, even when
        // the load fails.
        callback.onBannerCreated(bannerAd);

        bannerAd.loadAd(adSlot, new GMBannerAdLoadCallback() {
            @Override
            public void onAdLoaded() {
                reportAdEvent(AdSwitchConfig.appId, AdSwitchConfig.bannerSlot, "1", "7", bannerAd.getShowEcpm());
                // Success, failure and every skip path all end with callback.onAdLoaded. On
                // success the view is attached right after.
                callback.onAdLoaded();
                showBanner(activity, container, slotId, bannerAd);
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdError adError) {
                reportAdError(AdSwitchConfig.appId, AdSwitchConfig.bannerSlot, "-1", "7", adError.toString());
                callback.onAdLoaded();
            }
        });
    }

    /**
     * Attaches reporting listeners, then puts the banner view into the container. Any existing
     * children are removed first.
     */
    private void showBanner(Activity activity, ViewGroup container, String slotId, GMBannerAd bannerAd) {
        bannerAd.setAdBannerListener(new GMBannerAdListener() {
            @Override
            public void onAdClicked() {
                reportAdEvent(AdSwitchConfig.appId, AdSwitchConfig.bannerSlot, "3", "7", bannerAd.getShowEcpm());
            }

            @Override
            public void onAdShow() {
                reportAdEvent(AdSwitchConfig.appId, AdSwitchConfig.bannerSlot, "2", "7", bannerAd.getShowEcpm());
            }

            @Override
            public void onAdShowFail(@NonNull AdError adError) {
                reportAdError(AdSwitchConfig.appId, AdSwitchConfig.bannerSlot, "-2", "7", adError.toString());
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // The cooldown for this caller's slot starts only when the user closes the banner.
                // A banner that stays open never starts it.
                recordShowTime(slotId);
            }
        });

        View bannerView = bannerAd.getBannerView();
        // The view is added only when the SDK returned one and the activity is still alive.
        if (bannerView != null && !activity.isFinishing()) {
            container.removeAllViews();
            container.addView(bannerView);
        }
    }

    /**
     * Loads adCount native ads for the caller to render. As with banners, slotId is the cooldown
     * key and AdSwitchConfig.nativeSlot is the SDK slot.
     */
    public void loadNativeAd(Context context, int width, int height, int adCount, String slotId, NativeAdCallback callback) {
        recordAdSlot(slotId);

        if (VipManager.isVip() || AdSwitchConfig.adEnabled != 1 || AdSwitchConfig.nativeAdEnabled != 1 || !GMMediationAdSdk.configLoadSuccess()) {
            callback.onAdLoaded();
            return;
        }

        long intervalMs = AdSwitchConfig.adCooldownMinutes * 1000L * 60L;
        if (!isAdExpired(slotId, intervalMs)) {
            callback.onAdLoaded();
            return;
        }

        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setImageAdSize(width, height)
                .setGMAdSlotGDTOption(new GMAdSlotGDTOption.Builder().build())
                .setMuted(true)
                .setVolume(0F)
                .setAdCount(adCount)
                .setDownloadType(1)
                .build();

        GMUnifiedNativeAd nativeAd = new GMUnifiedNativeAd(context, AdSwitchConfig.nativeSlot);
        callback.onNativeAdCreated(nativeAd);

        nativeAd.loadAd(adSlot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull List<GMNativeAd> ads) {
                // No eCPM info is passed, so the report carries eCPM "0" and empty network and
                // request ids.
                reportAdEvent(AdSwitchConfig.appId, AdSwitchConfig.nativeSlot, "1", "6", null);
                callback.onNativeAdsLoaded(ads);
                callback.onAdLoaded();
            }

            @Override
            public void onAdLoadedFail(@NonNull AdError adError) {
                reportAdError(AdSwitchConfig.appId, AdSwitchConfig.nativeSlot, "-1", "6", adError.toString());
                callback.onAdLoaded();
            }
        });
    }

    /**
     * Loads info-flow native ads under the same gating and cooldown as native ads. Which SDK slot
     * is used, and how many ads, depends on the time since the first recorded load.
     */
    public void loadInfoFlowAd(Context context, int width, int height, String slotId, NativeAdCallback callback) {
        recordAdSlot(slotId);

        if (VipManager.isVip() || AdSwitchConfig.adEnabled != 1 || AdSwitchConfig.infoFlowEnabled != 1 || !GMMediationAdSdk.configLoadSuccess()) {
            callback.onAdLoaded();
            return;
        }

        long intervalMs = AdSwitchConfig.adCooldownMinutes * 1000L * 60L;
        if (!isAdExpired(slotId, intervalMs)) {
            callback.onAdLoaded();
            return;
        }

        String actualSlot;
        int count;

        // Within the configured window after the first show, the alternate slot is used with two ads
        if (AdSwitchConfig.infoFlowIntervalMinutes == 0) {
            actualSlot = AdSwitchConfig.infoFlowSlot;
            count = 1;
        } else {
            long firstShowTime = AdRecordStore.getFirstShowTime();
            if (firstShowTime == 0) {
                // The stored time marks the first load request, not a confirmed display.
                AdRecordStore.setFirstShowTime(Calendar.getInstance().getTimeInMillis());
                actualSlot = AdSwitchConfig.infoFlowSlot;
                count = 1;
            } else {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                long intervalThreshold = AdSwitchConfig.infoFlowIntervalMinutes * 1000L * 60L;
                if (currentTime - firstShowTime < intervalThreshold) {
                    actualSlot = AdSwitchConfig.infoFlowSlotAlt;
                    count = 2;
                } else {
                    actualSlot = AdSwitchConfig.infoFlowSlot;
                    count = 1;
                }
            }
        }

        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setImageAdSize(width, height)
                .setGMAdSlotGDTOption(new GMAdSlotGDTOption.Builder().build())
                .setMuted(true)
                .setVolume(0F)
                .setAdCount(count)
                .setDownloadType(1)
                .build();

        GMUnifiedNativeAd nativeAd = new GMUnifiedNativeAd(context, actualSlot);
        callback.onNativeAdCreated(nativeAd);

        nativeAd.loadAd(adSlot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull List<GMNativeAd> ads) {
                // Events are reported under the slot actually requested, which may be the
                // alternate one.
                reportAdEvent(AdSwitchConfig.appId, actualSlot, "1", "4", null);
                callback.onNativeAdsLoaded(ads);
                callback.onAdLoaded();
            }

            @Override
            public void onAdLoadedFail(@NonNull AdError adError) {
                reportAdError(AdSwitchConfig.appId, actualSlot, "-1", "4", adError.toString());
                callback.onAdLoaded();
            }
        });
    }

    /**
     * Adds the slot id to the persisted JSON list of slots that resetAdState clears. The list is
     * scanned linearly, and it is written only when the id is new, so duplicates are never stored.
     * A list that does not parse leaves the slot unrecorded.
     */
    private void recordAdSlot(String slotId) {
        try {
            JSONArray slots = new JSONArray(AdRecordStore.getRecordedSlots());
            boolean exists = false;
            for (int i = 0; i < slots.length(); i++) {
                if (slots.getString(i).equals(slotId)) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                slots.put(slotId);
                AdRecordStore.saveRecordedSlots(slots.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one tracking event with eCPM details when given. Without them it sends eCPM "0" and
     * empty network, request and raw fields. The request runs on the IO scheduler, and its result
     * and errors are ignored.
     */
    public void reportAdEvent(String appId, String slotId, String actionType, String adType, GMAdEcpmInfo ecpmInfo) {
        String ecpm = "0";
        String adnName = "";
        String requestId = "";
        String reportRawData = "";

        if (ecpmInfo != null) {
            adnName = ecpmInfo.getAdNetworkRitId();
            requestId = ecpmInfo.getRequestId();
            reportRawData = ecpmInfo.toString();
            // The eCPM reported is the pre-eCPM value from the SDK info, not a separate field.
            ecpm = ecpmInfo.getPreEcpm();
        }

        // Every report is signed with the configured app key and the current device id.
        String token = AdSwitchConfig.appKey;
        String did = DeviceInfo.getDeviceId();

        StatisticsApi api = RetrofitManager.getInstance().getRetrofit().create(StatisticsApi.class);
        api.report(token, did, appId, slotId, adnName, requestId, actionType, adType, reportRawData, ecpm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(JsonObject response) {}

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Like reportAdEvent but with no eCPM data; the error text goes in the raw-data field.
     */
    public void reportAdError(String appId, String slotId, String actionType, String adType, String reportRawData) {
        String token = AdSwitchConfig.appKey;
        String did = DeviceInfo.getDeviceId();

        StatisticsApi api = RetrofitManager.getInstance().getRetrofit().create(StatisticsApi.class);
        // The empty network and request ids with eCPM "0" match what reportAdEvent sends when it
        // has no eCPM info.
        api.report(token, did, appId, slotId, "", "", actionType, adType, reportRawData, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(JsonObject response) {}

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Destroys both cached interstitials and stops listening for config loads.
     */
    public void release() {
        destroyHomeInterstitialAd();
        destroyInterstitialAd();
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
    }
}
