package com.draromex.utillib.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import config.AdSwitchConfig;
import network.RetrofitManager;
import network.StatisticsApi;
import com.google.gson.JsonObject;
import com.draromex.utillib.R;
import com.draromex.utillib.databinding.AboutActivityBinding;
import com.draromex.utillib.dialog.VersionDialog;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import java.io.File;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity {

    /**
     * View binding created in onCreate; the toolbar, texts and click targets set up there are all
     * reached through it.
     */
    private AboutActivityBinding binding;

    /**
     * 检测版本更新
     */
    private void checkForUpdate() {
        // The request runs on the io scheduler and its reply is delivered on the main thread, so
        // the dialog and toasts below can touch the UI directly.
        RetrofitManager.getInstance().getRetrofit()
                .create(StatisticsApi.class)
                .checkVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onNext(@NonNull JsonObject rspBody) {
                        // Only code 200 counts as success; any other code shows the server's
                        // message field as a toast.
                        if (rspBody.get("code")
                                .getAsInt() == 200) {
                            // Under code 200, a JSON null data field means there is no newer
                            // version, so the up-to-date toast is shown; otherwise the data object
                            // must carry all four fields read below, because a missing one makes
                            // get return null and the chained call throw.
                            if (!rspBody.get("data")
                                    .isJsonNull()) {
                                JsonObject jsonObject = rspBody.get("data")
                                        .getAsJsonObject();
                                int isForce = jsonObject.get("is_enforce")
                                        .getAsInt();
                                String version = jsonObject.get("version")
                                        .getAsString();
                                String content = jsonObject.get("content")
                                        .getAsString();
                                String downloadUrl = jsonObject.get("download_url")
                                        .getAsString();
                                String information = "新版本：" + version;
                                // An is_enforce of 1 is labelled forced and any other value is
                                // labelled non-forced; here the flag only feeds the dialog text.
                                information += "\n类型：" + (isForce == 1 ? "强制" : "非强制");
                                information += "\n更新内容：" + content;
                                new VersionDialog(AboutActivity.this,
                                        new VersionDialog.VersionCallback() {
                                            @Override
                                            public void onConfirm() {
                                                // The brand is lower-cased before the comparison, so
                                                // the market_name string resource must also be lower
                                                // case to match.
                                                String brand = Build.BRAND.toLowerCase();
                                                String marketName = getString(R.string.market_name);
                                                // && binds tighter than ||, so this reads: the brand
                                                // equals the market name, or the brand is the first
                                                // literal and the market name is the second. For
                                                // example, with market_name equal to the lower-cased
                                                // brand, the market page opens; with any other
                                                // pairing, the APK is downloaded.
                                                if (brand.equals(marketName) || brand.equals(
                                                        "honor") && marketName.equals("huawei")) {
                                                    // 品牌与应用市场一致时，跳转应用市场升级
                                                    Uri uri = Uri.parse("market://details?id=" +
                                                            getPackageName());
                                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                                            uri);
                                                    startActivity(intent);
                                                } else {
                                                    // Any other device downloads the file named in
                                                    // download_url and installs it directly.
                                                    downloadApk(downloadUrl);
                                                }
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        }).showVersion(information);
                            } else {
                                showToast("已是最新版！");
                            }
                        } else {
                            String message = rspBody.get("message")
                                    .getAsString();
                            showToast(message);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Any error the request reports ends in the same generic network toast,
                        // and no dialog is shown.
                        showToast("网络连接错误，请重试！");
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Adding the subscription to the inherited composite lets
                        // BaseActivity.onDestroy dispose an update check that is still in flight.
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 下载包
     */
    private void downloadApk(String downloadUrl) {
        // Blocks touches and shows the shared loading dialog; only completed or error hide it
        // again.
        showLoading();
        // The file name is everything after the last slash, so a URL ending in /app-2.apk saves as
        // app-2.apk. A URL with no slash gives lastIndexOf -1 and keeps the whole string, and a
        // query string stays part of the name.
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        // The file lands in the app cache directory, which must be covered by the FileProvider
        // path configuration, or getUriForFile below throws IllegalArgumentException.
        String filePath = new File(getCacheDir(), fileName).getAbsolutePath();
        FileDownloader.getImpl()
                .create(downloadUrl)
                .setPath(filePath)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void completed(BaseDownloadTask downloadTask) {
                        // hideLoading also clears the not-touchable window flag that showLoading
                        // set.
                        hideLoading();
                        // 开始安装
                        File file = new File(filePath);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // NEW_TASK together with the read grant lets the installer activity open
                        // the content URI it receives.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The authority is the package name plus .fileprovider and must match the
                        // provider declared for this app; the package-archive MIME type routes the
                        // intent to the installer.
                        intent.setDataAndType(
                                FileProvider.getUriForFile(AboutActivity.this,
                                        getPackageName() + ".fileprovider", file),
                                "application/vnd.android.package-archive");
                        startActivity(intent);
                    }

                    @Override
                    protected void error(BaseDownloadTask downloadTask, Throwable e) {
                        hideLoading();
                        showToast("网络连接错误，请重试！");
                    }

                    @Override
                    protected void pending(BaseDownloadTask downloadTask, int sofarByte, int max) {

                    }

                    @Override
                    protected void paused(BaseDownloadTask downloadTask, int sofarByte, int max) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int currentProgress, int max) {
                        // Progress is shown only once the total size is known; while max is zero
                        // or less, the dialog keeps its previous text.
                        if (max > 0) {
                            // Multiplying by 100f first does the math in float, so large byte
                            // counts cannot overflow int. The cast then truncates: 512 of 2048
                            // gives 25%, and 999 of 1000 gives 99%.
                            float percent = currentProgress * 100f / max;
                            String message = "下载新版本：" + (int) percent + "%";
                            // Each call reuses the one dialog and only replaces its message.
                            showLoadingWithMessage(message);
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask downloadTask) {

                    }
                })
                .start();
    }

    /**
     * 处理“返回”的点击事件
     */
    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * 处理“检测新版本”的点击事件
     */
    private void onCheckUpdateClicked(View view) {
        checkForUpdate();
    }

    /**
     * 处理“联系我们”的点击事件
     */
    private void onContactClicked(View view) {
        ContactActivity.start(this);
    }

    /**
     * 处理“给个评价”的点击事件
     */
    private void onRateClicked(View view) {
        // Opens this package's own listing in whatever app handles market URIs.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * 处理“用户协议”的点击事件
     */
    private void onUserAgreementClicked(View view) {
        ContractActivity.startUserAgreement(this);
    }

    /**
     * 处理“在线反馈”的点击事件
     */
    private void onFeedbackClicked(View view) {
        FeedbackListActivity.start(this);
    }

    /**
     * 开始
     *
     * @param context Context
     */
    public static void start(@NonNull Context context) {
        // Plain explicit intent with no extras.
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first because it creates the disposables and progress dialog
        // that the update and download paths use.
        super.onCreate(savedInstanceState);

        binding = AboutActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onBackClicked);

        PackageManager pm = getPackageManager();
        try {
            // Looks up this app's own package; on NameNotFoundException the version text keeps its
            // layout default.
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            String versionName = info.versionName;
            binding.versionText.setText("版本号 " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // setFlags replaces every paint flag with the underline flag alone, which is why
        // antialiasing is switched back on in the next step.
        binding.checkVersionText.getPaint()
                .setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        binding.checkVersionText.getPaint()
                .setAntiAlias(true); // 抗锯齿
        binding.checkVersionText.setOnClickListener(this::onCheckUpdateClicked);

        binding.companyText.setText("版权归属：" + AdSwitchConfig.company);

        binding.contactText.setOnClickListener(this::onContactClicked);
        binding.pingText.setOnClickListener(this::onRateClicked);
        binding.agreementText.setOnClickListener(this::onUserAgreementClicked);
        binding.feedbackText.setOnClickListener(this::onFeedbackClicked);
    }
}
