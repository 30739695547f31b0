/*
 * Shows a long image named by the intent's "url" extra, decoded into a Bitmap. onCreate maps a web
 * link to a file in the app's files directory and shows it if it exists; otherwise downloadImage
 * fetches it there with FileDownloader, showing progress, and shows it when the download
 * completes. A value not starting with "http" is decoded directly as a local path. showImage loads
 * an interstitial ad each time it runs, and onDestroy destroys that ad and pauses downloads.
 */
package com.draromex.showlib.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.draromex.showlib.databinding.LongImageActivityBinding;
import com.draromex.utillib.activity.BaseActivity;
import com.draromex.utillib.ad.AdManager;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import utils.CommonUtils;

import java.io.File;

/**
 * 描述：长图展示
 */
public class LongImageActivity extends BaseActivity {
    private LongImageActivityBinding binding;

    /**
     * Filled by the interstitial callback so that onDestroy can destroy it.
     */
    private GMInterstitialFullAd interstitialAd;

    /**
     * 【下载逻辑】从网络链接中下载图片
     *
     * @param url  源地址
     * @param path 本地路径
     */
    private void downloadImage(String url, String path) {
        // The loading view goes up before the task starts; both completed and error hide it again.
        showLoading();
        // The task writes to path, and completed decodes that same file, so a finished download
        // becomes the cached copy that later opens find.
        FileDownloader.getImpl()
                .create(url)
                .setPath(path)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int finishedSize, int totalSize) {
                        // Whole percent, e.g. 512 of 2048 bytes shows "25%". Without a known
                        // totalSize the loading view shows no percentage.
                        if (totalSize > 0) {
                            showLoadingWithMessage(((int) (100f * finishedSize / totalSize)) + "%");
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        hideLoading();
                        showImage(path);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // On failure nothing is decoded and no interstitial is loaded.
                        hideLoading();
                        showToast("网络连接错误，请重试！");
                    }
                }).start();
    }

    private void onNavigationClicked(View view) {
        onBackPressed();
    }

    /**
     * 加载插页全屏广告
     */
    private void loadInterstitial() {
        AdManager.getInstance().loadInterstitial(this, 1, new AdManager.InterstitialListener() {
            @Override
            public void onAdCreated(GMInterstitialFullAd interstitialFullAd) {
                interstitialAd = interstitialFullAd;
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClose() {

            }
        });
    }

    /**
     * 展示图片
     *
     * @param path 本地路径
     */
    private void showImage(String path) {
        // BitmapFactory.decodeFile returns null for a file it cannot decode, so the image view is
        // left empty and no message is shown.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        binding.image.setImageBitmap(bitmap);

        //加载插页全屏广告
        loadInterstitial();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightStatusBar();
        binding = LongImageActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //初始化下载器
        FileDownloader.init(this);

        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClicked);

        // The extra must be present, because startsWith is called on it without a check.
        String url = getIntent().getStringExtra("url");
        // Any value beginning with "http", including "https", counts as a web link.
        if (url.startsWith("http")) {
            String fileName = CommonUtils.getFileName(url);
            // If the text after the last "?" has no dot, the file name comes from the URL before
            // it. For example, ".../long.png?v=2" takes its name from ".../long.png".
            if (url.contains("?")) {
                int queryStart = url.lastIndexOf("?");
                String query = url.substring(queryStart);
                if (!query.contains(".")) {
                    fileName = CommonUtils.getFileName(url.substring(0,queryStart));
                }
            }
            // URLs that give the same name share one cache file, and it is reused on later opens
            // without checking the network.
            File cacheFile = new File(getFilesDir(), fileName);
            // isFile keeps a directory of the same name from counting as a cached image.
            if (cacheFile.exists() && cacheFile.isFile()) {
                //如果本地缓存图片存在，则直接展示
                showImage(cacheFile.getAbsolutePath());
            } else {
                //如果本地文件不存在，则下载
                downloadImage(url, cacheFile.getAbsolutePath());
            }
        } else {
            showImage(url);
        }
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = null;
        // pauseAll pauses every running FileDownloader task, not only this screen's.
        FileDownloader.getImpl().pauseAll();
        super.onDestroy();
    }
}
