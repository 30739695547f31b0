/*
 * Shows the image named by the intent's "url" extra in a zoomable view that fits it to the screen.
 * Glide loads the image and shows a placeholder while it loads and an error image if loading
 * fails. An interstitial ad is requested in onCreate and destroyed in onDestroy.
 */
package com.draromex.showlib.image;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.draromex.showlib.R;
import com.draromex.showlib.databinding.ImageActivityBinding;
import com.draromex.utillib.activity.BaseActivity;
import com.draromex.utillib.ad.AdManager;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

/**
 * 描述：图片展示，可以放大图片
 */
public class ImageActivity extends BaseActivity {
    private ImageActivityBinding binding;

    /**
     * Filled by the interstitial callback so that onDestroy can destroy it.
     */
    private GMInterstitialFullAd interstitialAd;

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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightStatusBar();
        binding = ImageActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClicked);

        // Fit-to-screen scaling makes the image start whole on screen before the user zooms.
        binding.iv.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

        // The same "url" value is handed to Glide as is, whether it is a link or a path; this
        // screen does no download or caching of its own.
        String url = getIntent().getStringExtra("url");

        // On failure the error image replaces the placeholder, and the interstitial below still
        // loads.
        Glide.with(this).load(url).placeholder(R.mipmap.all_image_place).error(R.mipmap.all_image_error).into(binding.iv);

        //加载插页全屏广告
        loadInterstitial();
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where the ad callback never ran.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = null;
        super.onDestroy();
    }
}
