/*
 * Shows the profile tab, where five text entries open secondary screens or clear the cache, and a
 * banner ad is loaded into the layout once the view exists. Each navigation entry calls
 * markHomeInterstitialCancelled on the shared ad manager before launching its screen. The banner
 * is destroyed together with the view.
 */
package com.draromex.education.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.draromex.education.databinding.MainMineFragmentBinding;
import com.draromex.showlib.video.VideoHouActivity;
import com.draromex.showlib.video.VideoShouActivity;
import com.draromex.utillib.activity.AboutActivity;
import com.draromex.utillib.activity.BaseFragment;
import com.draromex.utillib.activity.ContractActivity;
import com.draromex.utillib.ad.AdManager;

import utils.CommonUtils;

import java.io.File;

public class MineFragment extends BaseFragment {
    private MainMineFragmentBinding binding;

    /**
     * Set from the banner callback and destroyed in onDestroyView; it stays null until the ad
     * manager creates a banner.
     */
    private GMBannerAd bannerAd;
    private String bannerTag;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MainMineFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Tying the banner's lifetime to the view matters because onViewCreated loads a new banner
        // each time the view is rebuilt.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.tvShou.setOnClickListener(this::onVideoShouClick);
        binding.tvHou.setOnClickListener(this::onVideoHouClick);
        binding.tvYinsi.setOnClickListener(this::onContractClick);
        binding.tvAbout.setOnClickListener(this::onAboutClick);
        binding.tvClear.setOnClickListener(this::onClearCacheClick);
        loadBanner();
    }

    private void onVideoShouClick(View view) {
        AdManager.getInstance().markHomeInterstitialCancelled();
        VideoShouActivity.launch(requireContext());
    }

    private void onVideoHouClick(View view) {
        AdManager.getInstance().markHomeInterstitialCancelled();
        VideoHouActivity.launch(requireContext());
    }

    private void onContractClick(View view) {
        AdManager.getInstance().markHomeInterstitialCancelled();
        ContractActivity.startPrivacyPolicy(requireContext());
    }

    private void onAboutClick(View view) {
        AdManager.getInstance().markHomeInterstitialCancelled();
        AboutActivity.start(requireContext());
    }

    private void onClearCacheClick(View view) {
        File cacheDir = requireContext().getCacheDir();
        // The size is measured before deleting, so the toast reports what was freed. listFiles
        // returns null when the directory cannot be listed. Only the directory's children are
        // deleted, not the directory itself.
        String size = CommonUtils.getDirSize(cacheDir);
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                CommonUtils.deleteFile(file);
            }
        }
        showToast("释放" + size);
    }

    private void loadBanner() {
        bannerTag = MineFragment.class.getSimpleName() + "-banner";
        // The ad is 34 narrower than the screen width, with a 300:45 aspect ratio; a width of 1080
        // gives 1046 and a height of 1046 / 300 * 45 = 156.9, truncated to 156.
        int adWidth = CommonUtils.getScreenWidth(requireContext()) - 34;
        int adHeight = (int) (adWidth / 300f * 45);
        AdManager.getInstance().loadBanner(requireActivity(), binding.layoutAd, adWidth, adHeight, bannerTag, new AdManager.BannerAdCallback() {
            @Override
            public void onBannerCreated(GMBannerAd banner) {
                bannerAd = banner;
            }

            @Override
            public void onAdLoaded() {
            }
        });
    }
}
