/*
 * Keeps the app's ad switches, slot ids, mode values, minute intervals and contact text in static
 * fields that start empty or zero and are shared by all callers. fetch asks the config endpoint
 * for the current deviceId on an IO thread. On the main thread it copies a code-200 answer's data
 * into the fields through load, then hands that data to the listener. A network error counts in
 * failCount and, below MAX_FAIL_COUNT, repeats the whole request by calling fetch again.
 * RetrofitManager must be initialised first, since getRetrofit returns null until then.
 */
package config;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import network.RetrofitManager;
import network.StatisticsApi;

/**
 * 广告开关与应用配置。加载前全部为关/0/空，由fetch从接口读取。
 */
public class AdSwitchConfig {
    /**
     * Failed config requests are retried until this many have failed.
     */
    private static final int MAX_FAIL_COUNT = 3;

    // 广告平台
    public static String appId = "";
    public static String appKey = "";
    public static String pangleCodeId = "";

    // 广告位
    public static String splashSlot = "";
    public static String homeInterstitialSlot = "";
    public static String interstitialSlot = "";
    public static String bannerSlot = "";
    public static String nativeSlot = "";
    public static String infoFlowSlot = "";
    public static String infoFlowSlotAlt = "";

    // 开关，1为开
    public static int adEnabled;
    public static int splashEnabled;
    public static int homeInterstitialEnabled;
    public static int interstitialEnabled;
    public static int bannerEnabled;
    public static int nativeAdEnabled;
    public static int infoFlowEnabled;

    // 模式
    public static int interstitialMode;
    public static int homeResetType;
    public static int permissionMode;

    // 间隔（分钟）
    public static int interstitialIntervalMinutes;
    public static int interstitialOffsetMinutes;
    public static int homeInterstitialIntervalMinutes;
    public static int adCooldownMinutes;
    public static int infoFlowIntervalMinutes;

    // 关于与联系
    public static String company = "";
    public static String qq = "";

    /**
     * 设备注册后服务端给的编号
     */
    public static String deviceId = "";
    /**
     * 本轮失败次数
     */
    public static int failCount;

    /**
     * Loads the config for deviceId and fills the fields above, then calls onConfigLoaded with
     * the answer's data. A non-200 answer, or a network error after the last retry, gives null.
     */
    public static void fetch(ConfigListener listener) {
        // deviceId is read again on every attempt, so a retry uses its value at that moment.
        RetrofitManager.getInstance().getRetrofit().create(StatisticsApi.class)
                .getConfig(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Runs on the thread that called fetch, once per attempt, so the listener
                        // gets a new Disposable for each retry.
                        listener.onSubscribe(d);
                    }

                    @Override
                    public void onNext(JsonObject response) {
                        if (response.get("code").getAsInt() == 200) {
                            JsonObject data = response.get("data").getAsJsonObject();
                            // load runs first, so by the time onConfigLoaded fires the static
                            // fields already hold the new values.
                            load(data);
                            listener.onConfigLoaded(data);
                        } else {
                            // load is skipped here, so the fields keep whatever they held before:
                            // empty or zero if nothing has loaded yet.
                            listener.onConfigLoaded(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        failCount++;
                        // With MAX_FAIL_COUNT 3 and failCount starting at 0, the first two
                        // failures take it to 1 and 2, each followed by a retry. The third failure
                        // reaches 3 and ends with null, so three requests are made in all.
                        if (failCount < MAX_FAIL_COUNT) {
                            fetch(listener);
                        } else {
                            listener.onConfigLoaded(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Copies each key of data into its field in turn; every key is read with get, so each must be
     * present. Gson's getAsInt also accepts a numeric string such as "1", and getAsString turns a
     * number into its text.
     */
    private static void load(JsonObject data) {
        // If a read throws partway, the fields set before it already hold the new values while the
        // rest keep the old ones.
        appId = data.get("app_id").getAsString();
        appKey = data.get("app_key").getAsString();
        pangleCodeId = data.get("pangle_code_id").getAsString();
        splashSlot = data.get("splash_slot").getAsString();
        homeInterstitialSlot = data.get("home_interstitial_slot").getAsString();
        interstitialSlot = data.get("interstitial_slot").getAsString();
        bannerSlot = data.get("banner_slot").getAsString();
        nativeSlot = data.get("native_slot").getAsString();
        infoFlowSlot = data.get("info_flow_slot").getAsString();
        infoFlowSlotAlt = data.get("info_flow_slot_alt").getAsString();
        adEnabled = data.get("ad_enabled").getAsInt();
        splashEnabled = data.get("splash_enabled").getAsInt();
        homeInterstitialEnabled = data.get("home_interstitial_enabled").getAsInt();
        interstitialEnabled = data.get("interstitial_enabled").getAsInt();
        bannerEnabled = data.get("banner_enabled").getAsInt();
        nativeAdEnabled = data.get("native_ad_enabled").getAsInt();
        infoFlowEnabled = data.get("info_flow_enabled").getAsInt();
        interstitialMode = data.get("interstitial_mode").getAsInt();
        homeResetType = data.get("home_reset_type").getAsInt();
        permissionMode = data.get("permission_mode").getAsInt();
        interstitialIntervalMinutes = data.get("interstitial_interval_minutes").getAsInt();
        interstitialOffsetMinutes = data.get("interstitial_offset_minutes").getAsInt();
        homeInterstitialIntervalMinutes = data.get("home_interstitial_interval_minutes").getAsInt();
        adCooldownMinutes = data.get("ad_cooldown_minutes").getAsInt();
        infoFlowIntervalMinutes = data.get("info_flow_interval_minutes").getAsInt();
        company = data.get("company").getAsString();
        qq = data.get("qq").getAsString();
    }

    public interface ConfigListener {
        /**
         * Called on the main thread; config is the data object just loaded, or null when nothing
         * was loaded.
         */
        void onConfigLoaded(@Nullable JsonObject config);

        void onSubscribe(Disposable d);
    }
}
