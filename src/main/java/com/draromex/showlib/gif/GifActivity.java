/*
 * Shows a GIF named by the intent's "url" extra, which may be a web link or a local path. onCreate
 * maps a web link to a file in the app's files directory and shows it if it exists; otherwise it
 * downloads the file there with FileDownloader and shows it once the download completes. showGif
 * wraps the file in a GifDrawable and attaches a MediaController that appears on tap, then loads
 * an interstitial ad. A banner ad is loaded from onCreate, and onDestroy releases both ads and the
 * drawable and pauses downloads.
 */
package com.draromex.showlib.gif;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.draromex.showlib.databinding.GifActivityBinding;
import com.draromex.utillib.activity.BaseActivity;
import com.draromex.utillib.ad.AdManager;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import pl.droidsonroids.gif.GifDrawable;
import utils.CommonUtils;

import java.io.File;
import java.io.IOException;

/**
 * 描述：GIF展示。【实现功能】查看GIF并快进/快退
 */
public class GifActivity extends BaseActivity {
    private GifActivityBinding binding;

    /**
     * Set by a successful showGif; onDestroy recycles it and clears it.
     */
    private GifDrawable gifDrawable;

    //广告相关
    private GMBannerAd bannerAd;
    /**
     * Set in loadBanner to "GifActivity-banner" and passed to AdManager as the banner's slot name.
     */
    private String bannerSlot;
    /**
     * Filled by the interstitial callback so that onDestroy can destroy it.
     */
    private GMInterstitialFullAd interstitialAd;


    /**
     * 【下载逻辑】从网络链接中下载Gif图片
     *
     * @param url  源地址
     * @param path 本地路径
     */
    private void downloadGif(String url, String path) {
        // The loading view goes up before the task starts; both completed and error hide it again.
        showLoading();
        // The task writes to path, and completed shows the GIF from that same path, so a finished
        // download becomes the cached copy that later opens find.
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
                        // Only the completed callback leads to showGif, so the GIF and its
                        // interstitial appear only after a full download.
                        showGif(path);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // On failure nothing is shown and no interstitial is loaded; the user gets
                        // a retry message.
                        hideLoading();
                        showToast("网络连接错误，请重试！");
                    }
                }).start();
    }

    /**
     * 展示Gif
     *
     * @param path 本地路径
     */
    public void showGif(String path) {
        // On IOException the view keeps its previous drawable and gets no click listener, the user
        // is told, and a cached file is dropped so the next open downloads it again; the
        // interstitial below still loads.
        try {
            gifDrawable = new GifDrawable(path);
            binding.gifView.setImageDrawable(gifDrawable);
            // GifDrawable serves as the controller's media player, so the controller's pause and
            // seek controls act on the animation.
            MediaController mediaController = new MediaController(this);
            mediaController.setMediaPlayer(gifDrawable);
            mediaController.setAnchorView(binding.gifView);
            // The controller is not shown on its own; each tap on the GIF view brings it up.
            binding.gifView.setOnClickListener(v -> showControls(mediaController, v));
        } catch (IOException e) {
            e.printStackTrace();
            showToast("加载失败，请重试！");
            // Only files inside the app's files directory are deleted, so a local path passed in
            // by a caller is never removed.
            if (path.startsWith(getFilesDir().getPath())) {
                new File(path).delete();
            }
        }

        //加载插页全屏广告
        loadInterstitial();
    }

    /**
     * 点击时显示媒体控制器
     */
    private static void showControls(MediaController mediaController, View view) {
        // The tapped view is not used; the controller is already anchored to the GIF view.
        mediaController.show();
    }

    private void onNavigationClicked(View view) {
        onBackPressed();
    }

    /**
     * 加载Banner广告
     */
    private void loadBanner() {
        bannerSlot = GifActivity.class.getSimpleName() + "-banner";
        // The banner is 34 dp narrower than the screen, and its height keeps a 300:45 ratio. For
        // example, a 360 dp screen gives a width of 326 and a height of (int) 48.9 = 48.
        int bannerWidth = CommonUtils.getScreenWidthDp(this) - 34;
        //宽高比 300:45
        int bannerHeight = (int) (bannerWidth / 300f * 45);
        AdManager.getInstance().loadBanner(this, binding.bannerView, bannerWidth, bannerHeight, bannerSlot, new AdManager.BannerAdCallback() {
            @Override
            public void onBannerCreated(GMBannerAd bannerAd) {
                // The created banner is kept so that onDestroy can destroy it.
                GifActivity.this.bannerAd = bannerAd;
            }

            @Override
            public void onAdLoaded() {

            }
        });
    }

    /**
     * 加载插页全屏广告
     */
    private void loadInterstitial() {
        // Called from every showGif, whether that call succeeds or fails.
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
     * 跳转至此界面
     *
     * @param context 上下文
     * @param url     图片地址【可以是网络链接，也可以是本地路径】
     */
    public static void start(@NonNull Context context, @NonNull String url) {
        Intent starter = new Intent(context, GifActivity.class);
        // The "url" key must match the extra that onCreate reads.
        starter.putExtra("url", url);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightStatusBar();
        binding = GifActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //初始化下载器
        FileDownloader.init(this);

        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClicked);

        // The extra must be present, as start ensures, because startsWith is called on it without
        // a check.
        String url = getIntent().getStringExtra("url");
        // Any value beginning with "http", including "https", counts as a web link; anything else
        // is used as a local file path.
        if (url.startsWith("http")) {
            String fileName = CommonUtils.getFileName(url);
            // If the text after the last "?" has no dot, the file name comes from the URL before
            // it. For example, ".../a.gif?t=1" takes its name from ".../a.gif", while a query such
            // as "?f=a.gif" keeps the name taken from the full URL.
            if (url.contains("?")) {
                int queryStart = url.lastIndexOf("?");
                String query = url.substring(queryStart);
                if (!query.contains(".")) {
                    fileName = CommonUtils.getFileName(url.substring(0,queryStart));
                }
            }
            // URLs that give the same name share one cache file, and it is read on later opens
            // without checking the network.
            File cacheFile = new File(getFilesDir(), fileName);
            // isFile keeps a directory of the same name from counting as a cached GIF.
            if (cacheFile.exists() && cacheFile.isFile()) {
                //如果本地缓存图片存在，则直接展示
                showGif(cacheFile.getAbsolutePath());
            } else {
                //如果本地文件不存在，则下载
                downloadGif(url, cacheFile.getAbsolutePath());
            }
        } else {
            // Local paths are shown directly, without copying or downloading.
            showGif(url);
        }

        //加载广告
        loadBanner();
    }

    @Override
    protected void onDestroy() {
        // Each reference is nulled after destroy, and a null check guards ads whose callback never
        // ran.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = null;

        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = null;

        // The isRecycled check avoids recycling the drawable twice.
        if (gifDrawable != null && !gifDrawable.isRecycled()) {
            gifDrawable.recycle();
            gifDrawable = null;
        }
        // pauseAll pauses every running FileDownloader task, not only the one this screen started.
        FileDownloader.getImpl().pauseAll();
        super.onDestroy();
    }
}
