package com.draromex.utillib.activity;

import mainthread.RxMainThreadScheduler;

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

import download.DownloadListener;
import download.DownloadManager;
import download.DownloadTask;
import iothread.RxIoScheduler;
import observer.JsonObserver;

import io.reactivex.disposables.Disposable;

import java.io.File;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity {

    private AboutActivityBinding binding;

    /**
     * 检测版本更新
     */
    private void checkForUpdate() {
        RetrofitManager.getInstance().getRetrofit()
                .create(StatisticsApi.class)
                .checkVersion()
                .o(RxIoScheduler.io())
                .h(RxMainThreadScheduler.mainThread())
                .a(new JsonObserver<JsonObject>() {
                    @Override
                    public void onNext(@NonNull JsonObject rspBody) {
                        if (rspBody.get("code")
                                .getAsInt() == 200) {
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
                                information += "\n类型：" + (isForce == 1 ? "强制" : "非强制");
                                information += "\n更新内容：" + content;
                                new VersionDialog(AboutActivity.this,
                                        new VersionDialog.VersionCallback() {
                                            @Override
                                            public void onCancel() {
                                                String brand = Build.BRAND.toLowerCase();
                                                String marketName = getString(R.string.market_name);
                                                if (brand.equals(marketName) || brand.equals(
                                                        "honor") && marketName.equals("huawei")) {
                                                    // 品牌与应用市场一致时，跳转应用市场升级
                                                    Uri uri = Uri.parse("market://details?id=" +
                                                            getPackageName());
                                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                                            uri);
                                                    startActivity(intent);
                                                } else {
                                                    downloadApk(downloadUrl);
                                                }
                                            }

                                            @Override
                                            public void onConfirm() {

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
                        showToast("网络连接错误，请重试！");
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.b(d);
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
        showLoading();
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        String filePath = new File(getCacheDir(), fileName).getAbsolutePath();
        DownloadManager.getInstance()
                .create(downloadUrl)
                .setPath(filePath)
                .setListener(new DownloadListener() {
                    @Override
                    protected void onCompleted(DownloadTask downloadTask) {
                        hideLoading();
                        // 开始安装
                        File file = new File(filePath);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(
                                FileProvider.getUriForFile(AboutActivity.this,
                                        getPackageName() + ".fileprovider", file),
                                "application/vnd.android.package-archive");
                        startActivity(intent);
                    }

                    @Override
                    protected void onError(DownloadTask downloadTask, Throwable e) {
                        hideLoading();
                        showToast("网络连接错误，请重试！");
                    }

                    @Override
                    protected void onPending(DownloadTask downloadTask, int sofarByte, int max) {

                    }

                    @Override
                    protected void onPaused(DownloadTask downloadTask, int sofarByte, int max) {

                    }

                    @Override
                    protected void onProgress(DownloadTask task, int currentProgress, int max) {
                        float percent = currentProgress * 100f / max;
                        String sizeString = "下载新版本：" + (int) percent + "%";
                        showLoadingWithMessage(sizeString);
                    }

                    @Override
                    protected void onWarn(DownloadTask downloadTask) {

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
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = AboutActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onBackClicked);

        PackageManager pm = getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            String versionName = info.versionName;
            binding.versionText.setText("版本号 " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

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
