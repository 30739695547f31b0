/*
 * Hosts four tab fragments in one container and switches between them from the bottom navigation
 * bar by hiding and showing them, never replacing them, so each fragment keeps its view and state.
 * On first creation all four are added in one transaction with only the home tab visible; on
 * recreation they are found again by tag. Every resume requests an interstitial ad, and once per
 * activity instance the activity asks the server for a newer version. Confirming an update either
 * opens the store listing or downloads the package into the cache directory and hands it to the
 * system installer. A forced update that is cancelled or fails to download closes the activity.
 */
package com.draromex.education.activity.main;

import io.reactivex.android.schedulers.AndroidSchedulers;
import network.RetrofitManager;
import network.StatisticsApi;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observer;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.draromex.education.databinding.MainActivityBinding;
import com.draromex.utillib.activity.BaseActivity;
import com.draromex.utillib.ad.AdManager;
import com.draromex.utillib.dialog.VersionDialog;
import com.zcwl.xiangqi.R;

import java.io.File;

import io.reactivex.disposables.Disposable;

public class MainActivity extends BaseActivity {
    private MainActivityBinding binding;

    /**
     * The four tab fragments are either created fresh or recovered by tag, so the tags used in the
     * restore branch must match those passed to add.
     */
    private HomeFragment homeFragment;
    private ErFragment erFragment;
    private SanFragment sanFragment;
    private MineFragment mineFragment;
    /**
     * Tracks which fragment is visible so switchFragment knows what to hide.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MainActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Sets up the download library with this context; it has to run before downloadUpdate
        // calls FileDownloader.getImpl().
        FileDownloader.setup(this);
        // A null tint list leaves the menu icons in their own drawable colors instead of tinting
        // them with the selection color.
        binding.bottomNav.setItemIconTintList(null);
        binding.bottomNav.setOnNavigationItemSelectedListener(this::onTabSelected);

        if (savedInstanceState != null) {
            // 重建时沿用已恢复的Fragment及其显示状态，不再重复添加
            homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home");
            erFragment = (ErFragment) getSupportFragmentManager().findFragmentByTag("er");
            sanFragment = (SanFragment) getSupportFragmentManager().findFragmentByTag("san");
            mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag("mine");
            // The restored fragments keep their hidden flags, so whichever one is not hidden
            // becomes current; if several are visible, the last in this order wins.
            for (Fragment fragment : new Fragment[]{homeFragment, erFragment, sanFragment, mineFragment}) {
                if (!fragment.isHidden()) {
                    currentFragment = fragment;
                }
            }
            // Returning early keeps a second copy of each fragment from being added on top of the
            // restored ones.
            return;
        }
        homeFragment = new HomeFragment();
        erFragment = new ErFragment();
        sanFragment = new SanFragment();
        mineFragment = new MineFragment();

        // All four are added at once and three are hidden, so later tab changes only toggle
        // visibility and never recreate a fragment.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.layout_content, homeFragment, "home")
                .add(R.id.layout_content, erFragment, "er").hide(erFragment)
                .add(R.id.layout_content, sanFragment, "san").hide(sanFragment)
                .add(R.id.layout_content, mineFragment, "mine").hide(mineFragment)
                .commit();
        currentFragment = homeFragment;
    }

    @Override
    protected void onDestroy() {
        // Releases the shared ad manager and pauses any update download still running before the
        // base class tears down.
        AdManager.getInstance().release();
        FileDownloader.getImpl().pauseAll();
        super.onDestroy();
    }

    /**
     * adLoaded limits the preload in showInterstitialAd to the first successful load;
     * versionChecked limits the version query to one per activity instance, since onResume runs on
     * every return to the screen.
     */
    private boolean adLoaded;
    private boolean versionChecked;

    @Override
    protected void onResume() {
        super.onResume();
        showInterstitialAd();
        checkVersionOnce();
    }

    private void checkVersionOnce() {
        // The flag is set before the request starts, so a failed or slow request is not retried on
        // the next resume.
        if (!versionChecked) {
            versionChecked = true;
            checkVersion();
        }
    }

    private void checkVersion() {
        RetrofitManager.getInstance().getRetrofit().create(StatisticsApi.class)
                .checkVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onNext(@NonNull JsonObject jsonObject) {
                        // A response counts as an update offer only when code is 200 and data is
                        // not JSON null; any other response shows nothing.
                        int code = jsonObject.get("code").getAsInt();
                        if (code == 200 && !jsonObject.get("data").isJsonNull()) {
                            jsonObject = jsonObject.get("data").getAsJsonObject();
                            int enforce = jsonObject.get("is_enforce").getAsInt();
                            String version = jsonObject.get("version").getAsString();
                            String content = jsonObject.get("content").getAsString();
                            String downloadUrl = jsonObject.get("download_url").getAsString();
                            // The dialog text puts version, update type and content on separate
                            // lines; is_enforce equal to 1 marks a forced update.
                            String message = "新版本：" + version;
                            message += "\n类型：" + (enforce == 1 ? "强制" : "非强制");
                            message += "\n更新内容：" + content;
                            new VersionDialog(MainActivity.this, new VersionDialog.VersionCallback() {
                                @Override
                                public void onConfirm() {
                                    // 设备品牌与应用市场一致时跳转市场，否则直接下载安装包
                                    String brand = Build.BRAND.toLowerCase();
                                    String marketName = getString(R.string.market_name);
                                    // Brand is lowercased before the comparison, so market_name
                                    // must be lowercase to match; one extra brand value is also
                                    // accepted when market_name is one specific value.
                                    if (brand.equals(marketName) || (brand.equals("honor") && marketName.equals("huawei"))) {
                                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                        // The activity finishes after opening the store page,
                                        // whether or not the update is forced.
                                        finish();
                                    } else {
                                        downloadUpdate(downloadUrl, enforce);
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    // Declining a forced update closes the activity; declining an
                                    // optional one only dismisses the dialog.
                                    if (enforce == 1) {
                                        finish();
                                    }
                                }
                            }).showVersion(message);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The subscription goes into the inherited disposables collection.
                        disposables.add(d);
                    }
                });
    }

    private void downloadUpdate(String downloadUrl, int isEnforce) {
        showLoading();
        // The file name is the text after the last slash; for example, a URL ending in
        // /files/app.apk saves as app.apk, and with no slash lastIndexOf gives -1, so the whole
        // string is used.
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        // The package lands in the cache directory, which the cache-clearing entry in MineFragment
        // also empties.
        String filePath = new File(getCacheDir(), fileName).getAbsolutePath();
        FileDownloader.getImpl().create(downloadUrl)
                .setPath(filePath)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        hideLoading();
                        File file = new File(filePath);
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        // NEW_TASK starts the installer in its own task, and the read grant lets
                        // it open the content URI.
                        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The authority is the package name plus .fileprovider and must match a
                        // FileProvider declared for this app, otherwise getUriForFile throws.
                        Uri uri = FileProvider.getUriForFile(MainActivity.this, getPackageName() + ".fileprovider", file);
                        install.setDataAndType(uri, "application/vnd.android.package-archive");
                        startActivity(install);
                        finish();
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        hideLoading();
                        showToast("网络连接错误，请重试！");
                        // A failed forced update closes the activity after the toast; an optional
                        // one leaves it open.
                        if (isEnforce == 1) {
                            finish();
                        }
                    }

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int current, int total) {
                        // The check skips the division when total is not positive; for example,
                        // current 512 and total 2048 give 512 * 100 / 2048 = 25, shown as 25%.
                        if (total > 0) {
                            showLoadingWithMessage("下载新版本：" + ((int) (current * 100f / total)) + "%");
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

    /**
     * Checks the matching menu item by hand, then switches; returning false tells the navigation
     * view not to apply its own selection, so these setChecked calls are what highlight the tab.
     * Indices 0 to 3 are paired here with home, er, san and mine, so reordering the menu means
     * updating them.
     */
    private boolean onTabSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.er:
                binding.bottomNav.getMenu().getItem(1).setChecked(true);
                switchFragment(erFragment);
                break;
            case R.id.san:
                binding.bottomNav.getMenu().getItem(2).setChecked(true);
                switchFragment(sanFragment);
                break;
            case R.id.mine:
                binding.bottomNav.getMenu().getItem(3).setChecked(true);
                switchFragment(mineFragment);
                break;
            case R.id.home:
                binding.bottomNav.getMenu().getItem(0).setChecked(true);
                switchFragment(homeFragment);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Hides the current fragment and shows the target in one transaction, then records the target;
     * the null branch covers a restore that found no visible fragment.
     */
    private void switchFragment(Fragment targetFragment) {
        if (currentFragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .hide(currentFragment)
                    .show(targetFragment)
                    .commit();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .show(targetFragment)
                    .commit();
        }
        currentFragment = targetFragment;
    }

    private void showInterstitialAd() {
        // Runs on every onResume; the listener preloads a further interstitial with argument 1
        // only on the first load that succeeds in this activity.
        AdManager.getInstance().loadHomeInterstitial(this, new AdManager.HomeInterstitialListener() {
            @Override
            public void onAdLoaded() {
                if (!adLoaded) {
                    adLoaded = true;
                    AdManager.getInstance().preloadInterstitial(MainActivity.this, 1);
                }
            }

            @Override
            public void onAdClose() {
            }
        });
    }
}
