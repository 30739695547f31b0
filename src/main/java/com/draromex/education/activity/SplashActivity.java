/*
 * Runs the launch sequence. It shows the consent dialog, registers the device, loads the remote
 * switch config, checks membership, may ask for permissions, then starts the ad SDK and the splash
 * ad and ends in MainActivity. Each step starts the next one from its callback, so the order is
 * fixed: showAgreement, startNetworkInit, registerDevice, fetchConfig, checkLaunchConditions,
 * requestPermissions, initAdAndPrivacy, showSplashAd, goToMain. The initStarted flag is shared by
 * startNetworkInit and the connectivity receiver, so registration begins at most once per activity
 * instance. RxJava subscriptions are handed to the base class's disposables collection.
 */
package com.draromex.education.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.google.gson.JsonObject;
import com.draromex.education.activity.main.MainActivity;
import com.draromex.education.databinding.SplashActivityBinding;
import com.draromex.utillib.ad.AdManager;
import com.draromex.utillib.activity.BaseActivity;
import com.draromex.utillib.dialog.AgreementDialog;
import com.draromex.utillib.dialog.OnDisagreeDialog;
import com.zcwl.xiangqi.R;

import account.DeviceInfo;
import account.VipManager;
import config.AdSwitchConfig;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import network.RetrofitManager;
import network.StatisticsApi;
import permission.PermissionItem;
import prefs.AppPrefs;
import utils.CommonUtils;
import utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {
    private static final String TAG = "SplashActivity";
    private SplashActivityBinding binding;
    /**
     * Set to true as the first step of registerDevice and never reset. Both the receiver and
     * startNetworkInit check it, so a later connectivity change or a late agreement does not
     * register the device a second time.
     */
    private boolean initStarted;

    /**
     * Resumes startup when connectivity returns. If the user launched offline, startNetworkInit
     * only showed a toast; this receiver then calls registerDevice once a network is available,
     * provided consent was given and registration has not started.
     */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CommonUtils.isNetworkAvailable(SplashActivity.this)) {
                if (!AppPrefs.isAgreed()) return;
                if (initStarted) return;
                showToast("网络可用，正在初始化！");
                registerDevice();
            }
        }
    };

    /**
     * 请求权限
     */
    private void requestPermissions() {
        // Only permissionMode 1 leads to ads. Any other value skips permissions, ad init and the
        // splash ad and opens the main screen directly.
        if (AdSwitchConfig.permissionMode == 1) {
            if (AppPrefs.isPermissionPending()) {
                // The pending flag is cleared before asking, so the permission list is shown only
                // once. Later launches go straight to initAdAndPrivacy with whatever was granted
                // before.
                AppPrefs.setPermissionPending(false);
                List<PermissionItem> items = new ArrayList<>();
                items.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.mipmap.permission_storage, "写入存储", "（可选）用于广告投放及广告监测归因、反作弊"));
                items.add(new PermissionItem(Manifest.permission.ACCESS_COARSE_LOCATION, R.mipmap.permission_location, "大致位置", "（可选）用于广告投放及广告监测归因、反作弊"));
                items.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, R.mipmap.permission_location, "确切位置", "（可选）用于广告投放及广告监测归因、反作弊"));
                // The chain resumes in onPermissionsFinished once the request is done.
                checkAndRequestPermissions(items, this::onPermissionsFinished);
            } else {
                initAdAndPrivacy();
            }
        } else {
            goToMain();
        }
    }

    /**
     * Everything waits on consent. A user who agreed before goes straight to startNetworkInit.
     * Otherwise the agreement dialog is shown, and disagreeing opens a second dialog where
     * refusing again finishes the activity.
     */
    private void showAgreement() {
        // 合规Dialog
        if (!AppPrefs.isAgreed()) {
            new AgreementDialog(this, new AgreementDialog.AgreementCallback() {
                @Override
                public void onAgree() {
                    // Consent is saved before startup continues. From then on the connectivity
                    // receiver, which checks isAgreed, can also trigger registration.
                    AppPrefs.setAgreed(true);
                    startNetworkInit();
                }

                @Override
                public void onDisagree() {
                    new OnDisagreeDialog(SplashActivity.this, new OnDisagreeDialog.OnDisagreeCallback() {
                        @Override
                        public void onAgree() {
                            AppPrefs.setAgreed(true);
                            startNetworkInit();
                        }

                        @Override
                        public void onDisagree() {
                            finish();
                        }
                    }).show();
                }
            }).show();
        } else {
            startNetworkInit();
        }
    }

    /**
     * 优先初始化广告
     */
    private void initAdAndPrivacy() {
        // A timeout in ad init does not block launch: it opens MainActivity without a splash ad.
        AdManager.getInstance().init(this, null, new AdManager.InitCallback() {
            @Override
            public void onTimeout() {
                goToMain();
            }

            @Override
            public void onSuccess() {
                // The permission states are read once here and captured by the config below. The
                // ad SDK sees the grants as they were when init succeeded, not any later changes.
                boolean phonePermission = PermissionUtils.isGranted(SplashActivity.this, Manifest.permission.READ_PHONE_STATE);
                boolean storagePermission = PermissionUtils.isGranted(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                boolean locationPermission = PermissionUtils.isGranted(SplashActivity.this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                GMPrivacyConfig config = new GMPrivacyConfig() {
                    @Override
                    public boolean isCanUsePhoneState() {
                        return phonePermission;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return storagePermission;
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return locationPermission;
                    }
                };
                GMMediationAdSdk.updatePrivacyConfig(config);
                AdManager.getInstance().resetAdState();
                // 展示开屏
                showSplashAd();
            }
        });
    }

    /**
     * checkLaunchConditions runs from onConfigLoaded even when the loaded config is null.
     */
    private void fetchConfig() {
        AdSwitchConfig.fetch(new AdSwitchConfig.ConfigListener() {
            @Override
            public void onConfigLoaded(@Nullable JsonObject config) {
                checkLaunchConditions();
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }
        });
    }

    /**
     * Sends brand, model, SDK level and a fixed version string with the device id. The reply only
     * decides whether AdSwitchConfig.deviceId is set, from data.id on code 200. Any other code and
     * a network error still continue to fetchConfig, so a failed registration does not stop
     * startup.
     */
    private void registerDevice() {
        initStarted = true;
        AdSwitchConfig.failCount = 0;
        // RetrofitManager is set up here, at the first network call of the launch chain. The
        // fragments later call getRetrofit on the same getInstance() without setting it up
        // themselves.
        RetrofitManager.getInstance().init(SplashActivity.this, "YOUR_API_KEY", "YOUR_APP_ID");
        StatisticsApi service = RetrofitManager.getInstance().getRetrofit().create(StatisticsApi.class);
        service.registerDevice(DeviceInfo.getDeviceId(),
                        Build.BRAND,
                        Build.MODEL,
                        Build.VERSION.SDK_INT,
                        "1.22")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onNext(@androidx.annotation.NonNull JsonObject response) {
                        if (response.get("code").getAsInt() == 200) {
                            AdSwitchConfig.deviceId = response.get("data").getAsJsonObject().get("id").getAsString();
                        }
                        fetchConfig();
                    }

                    @Override
                    public void onError(@androidx.annotation.NonNull Throwable e) {
                        fetchConfig();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        SplashActivity.this.disposables.add(d);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 检查是否允许应用启动
     */
    private void checkLaunchConditions() {
        // Startup continues only through onAllowed; no other method of this callback moves it
        // forward.
        VipManager.checkVipStatus(this, "1", new VipManager.VipCallback() {
            @Override
            public void onAllowed() {
                requestPermissions();
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }
        });
    }

    /**
     * 权限回调
     */
    private void onPermissionsFinished() {
        initAdAndPrivacy();
    }

    private void startNetworkInit() {
        // Blocks a second start when the receiver has already begun registration. When offline it
        // only shows a toast and leaves the retry to networkReceiver.
        if (initStarted) return;
        if (CommonUtils.isNetworkAvailable(this)) {
            registerDevice();
        } else {
            Toast.makeText(this, "网络不可用，请先连接网络！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 展示开屏
     */
    private void showSplashAd() {
        // The splash ad is drawn into binding.adContainer. Closing it opens the main screen, and a
        // successful load also starts preloading the home interstitial.
        AdManager.getInstance().loadSplash(this, binding.adContainer, new AdManager.SplashListener() {
            @Override
            public void onAdClose() {
                goToMain();
            }

            @Override
            public void onAdLoaded() {
                AdManager.getInstance().preloadHomeInterstitial(SplashActivity.this);
            }
        });
    }

    /**
     * 跳转主页
     */
    private void goToMain() {
        // Finishing removes the splash from the back stack, so Back from the main screen does not
        // return here.
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Ad resources are released before the default back handling closes the splash.
        AdManager.getInstance().release();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SplashActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        showAgreement();
        // The receiver is registered after showAgreement. For a user who already agreed and is
        // online, initStarted is already true by now, so the receiver ignores later broadcasts.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the registration in onCreate. Clearing the ad container
        // detaches any splash ad view before the activity is destroyed.
        unregisterReceiver(networkReceiver);
        binding.adContainer.removeAllViews();
        super.onDestroy();
    }
}
