/*
 * Shows a PDF named by the intent's "url" extra, which may be a web link or a local path. onCreate
 * maps a web link to a file in the app's files directory and opens it if it exists; otherwise
 * downloadPdf fetches it there with FileDownloader, showing progress, and opens it when the
 * download completes. showPdf loads the file into the PDF view with horizontal page swiping and no
 * gap between pages, then requests an interstitial ad. onDestroy destroys that ad and pauses
 * downloads.
 */
package com.draromex.showlib.pdf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.draromex.showlib.databinding.PdfActivityBinding;
import com.draromex.utillib.activity.BaseActivity;
import com.draromex.utillib.ad.AdManager;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import utils.CommonUtils;

import java.io.File;

/**
 * 描述：Pdf查看。【实现功能】查看PDF文档
 */
public class PDFActivity extends BaseActivity {
    private PdfActivityBinding binding;

    /**
     * Filled by the interstitial callback so that onDestroy can destroy it.
     */
    private GMInterstitialFullAd interstitialAd;

    /**
     * 【下载逻辑】从网络链接中下载Pdf文档
     *
     * @param url  源地址
     * @param path 本地路径
     */
    private void downloadPdf(String url, String path) {
        // The loading view goes up before the task starts; both completed and error hide it again.
        showLoading();
        // The task writes to path, and completed opens that same file, so a finished download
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
                        showPdf(path);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // On failure no document is opened and no interstitial is loaded.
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
     * 展示Pdf文档
     *
     * @param path 本地路径
     */
    private void showPdf(String path) {
        // The view reads the PDF from the local file; swipeHorizontal turns pages sideways, and
        // spacing(0) puts no gap between pages.
        binding.pdfView
                .fromFile(new File(path))
                .swipeHorizontal(true)
                .spacing(0)
                .load();

        //加载插页全屏广告
        loadInterstitial();
    }

    /**
     * 跳转至此界面
     *
     * @param context 上下文
     * @param url     PDF地址【可以是网络链接，也可以是本地路径】
     */
    public static void start(@NonNull Context context, @NonNull String url) {
        Intent starter = new Intent(context, PDFActivity.class);
        // The "url" key must match the extra that onCreate reads.
        starter.putExtra("url", url);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightStatusBar();
        binding = PdfActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //初始化下载器
        FileDownloader.init(this);

        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClicked);

        // The extra must be present, as start ensures, because startsWith is called on it without
        // a check.
        String url = getIntent().getStringExtra("url");
        // Any value beginning with "http", including "https", counts as a web link; anything else
        // is opened as a local file path.
        if (url.startsWith("http")) {
            String fileName = CommonUtils.getFileName(url);
            // If the text after the last "?" has no dot, the file name comes from the URL before
            // it. For example, ".../doc.pdf?token=x" takes its name from ".../doc.pdf", while
            // "?f=doc.pdf" keeps the name taken from the full URL.
            if (url.contains("?")) {
                int queryStart = url.lastIndexOf("?");
                String query = url.substring(queryStart);
                if (!query.contains(".")) {
                    fileName = CommonUtils.getFileName(url.substring(0, queryStart));
                }
            }
            // URLs that give the same name share one cache file, and it is reused on later opens
            // without checking the network.
            File cacheFile = new File(getFilesDir(), fileName);
            // isFile keeps a directory of the same name from counting as a cached PDF.
            if (cacheFile.exists() && cacheFile.isFile()) {
                //如果本地缓存PDF存在，则直接展示
                showPdf(cacheFile.getAbsolutePath());
            } else {
                //如果本地文件不存在，则下载
                downloadPdf(url, cacheFile.getAbsolutePath());
            }
        } else {
            // A local path is opened directly, without copying.
            showPdf(url);
        }
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = null;
        // pauseAll pauses every running FileDownloader task, not only the one this screen started.
        FileDownloader.getImpl().pauseAll();
        super.onDestroy();
    }
}
