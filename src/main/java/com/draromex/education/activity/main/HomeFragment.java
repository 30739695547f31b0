/*
 * Builds the home screen. It has a banner pager that advances on its own, starts with one local
 * image and gains native ads; shortcut buttons to VideoActivity, QiziActivity and BujuActivity;
 * and a two-column grid of videos from one server category. The banner moves every five seconds
 * while the fragment is resumed and pauses while a finger is on it. startAutoScroll and
 * stopAutoScroll share one Disposable, so only one timer runs. Native ads are requested once per
 * view and destroyed in onDestroyView, and every navigation click marks the home interstitial
 * cancelled before leaving.
 */
package com.draromex.education.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import network.RetrofitManager;
import network.StatisticsApi;

import com.bumptech.glide.Glide;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.draromex.education.activity.other.BujuActivity;
import com.draromex.education.activity.other.QiziActivity;
import com.draromex.education.databinding.MainHomeFragmentBinding;
import com.draromex.showlib.video.VideoActivity;
import com.draromex.utillib.ad.AdManager;
import com.draromex.utillib.activity.BaseFragment;
import com.draromex.utillib.ad.SimpleLunboNativeAdAdapter;
import com.draromex.utillib.entity.Type1;
import com.zcwl.xiangqi.R;

import utils.CommonUtils;
import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class HomeFragment extends BaseFragment {
    private MainHomeFragmentBinding binding;
    private BaseQuickAdapter<Type1, BaseViewHolder> adapter;
    /**
     * Holds the running banner timer. stopAutoScroll disposes it and sets it to null.
     */
    private Disposable autoScrollDisposable;
    private SimpleLunboNativeAdAdapter bannerAdapter;
    /**
     * Kept so onDestroyView can destroy the loader object. nativeAds holds the loaded ads for the
     * same reason.
     */
    private GMUnifiedNativeAd nativeAd;
    private List<GMNativeAd> nativeAds;
    /**
     * Built in onViewCreated from the class name and passed to both the banner adapter and
     * loadNativeAd, so both use the same key.
     */
    private String adKey;

    /**
     * Stops any running timer first, so repeated calls from onResume and from touch release never
     * leave two timers. interval(5, 5) first emits after five seconds and then every five seconds
     * on the computation scheduler, and scrollBanner runs on the main thread.
     */
    private void startAutoScroll() {
        stopAutoScroll();
        autoScrollDisposable = Observable.interval(5L, 5L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::scrollBanner);
    }

    /**
     * Does nothing when no timer exists or the timer is already disposed. In the second case the
     * field keeps the disposed object until startAutoScroll replaces it.
     */
    private void stopAutoScroll() {
        if (autoScrollDisposable != null && !autoScrollDisposable.isDisposed()) {
            autoScrollDisposable.dispose();
            autoScrollDisposable = null;
        }
    }

    /**
     * Loads a fixed video category with the same fixed extra arguments used by the list screens.
     * Code 200 maps each data element to a Type1, any other code empties the grid, and a network
     * error keeps the grid and shows a toast.
     */
    private void loadVideos() {
        StatisticsApi api = RetrofitManager.getInstance().getRetrofit().create(StatisticsApi.class);
        api.getList("382", "1", "1000")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(@androidx.annotation.NonNull JsonObject object) {
                        hideLoading();
                        int code = object.get("code").getAsInt();
                        List<Type1> data = new ArrayList<>();
                        if (code == 200) {
                            JsonArray array = object.get("data").getAsJsonArray();
                            for (int i = 0; i < array.size(); i++) {
                                JsonObject obj = array.get(i).getAsJsonObject();
                                Type1 video = new Type1();
                                video.id = obj.get("id").getAsString();
                                video.title = obj.get("title").getAsString();
                                video.type = obj.get("type").getAsString();
                                video.cover = obj.get("cover").getAsString();
                                video.description = obj.get("description").getAsString();
                                video.author = obj.get("author").getAsString();
                                video.view = obj.get("view").getAsString();
                                data.add(video);
                            }
                        }
                        adapter.setList(data);
                    }

                    @Override
                    public void onError(@androidx.annotation.NonNull Throwable e) {
                        hideLoading();
                        showToast("网络连接错误，请重试！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Opens VideoActivity with a null id, unlike onItemClick, which passes the tapped video's id.
     */
    private void onVideoClick(@NonNull View view) {
        AdManager.getInstance().markHomeInterstitialCancelled();
        VideoActivity.launch(requireContext(), null);
    }

    private void onQiziClick(@NonNull View view) {
        AdManager.getInstance().markHomeInterstitialCancelled();
        QiziActivity.start(requireContext());
    }

    private void onBujuClick(@NonNull View view) {
        AdManager.getInstance().markHomeInterstitialCancelled();
        BujuActivity.start(requireContext());
    }

    /**
     * Reads the video from the adapter field, which is the grid adapter this listener was set on.
     */
    private void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        AdManager.getInstance().markHomeInterstitialCancelled();
        Type1 video = this.adapter.getItem(position);
        VideoActivity.launch(requireContext(), video.id);
    }

    /**
     * Moves forward one page and wraps to the first page at the end. With three pages, page 0 goes
     * to 1, 1 goes to 2 and 2 goes back to 0. A single page stays on 0. Nothing happens if the
     * pager has no adapter.
     */
    private void scrollBanner(Long l) throws Exception {
        int currentItem = binding.vpBanner.getCurrentItem();
        RecyclerView.Adapter<?> adapter = binding.vpBanner.getAdapter();
        if (adapter != null) {
            if (currentItem < adapter.getItemCount() - 1) {
                binding.vpBanner.setCurrentItem(currentItem + 1, true);
            } else {
                binding.vpBanner.setCurrentItem(0, true);
            }
        }
    }

    private void loadNativeAd() {
        // The ad is sized to the screen width minus 30, with a 345:194 aspect ratio. For a screen
        // width of 1080 the width is 1050 and the height is 1050 / 345 × 194 ≈ 590.43, cast down
        // to 590.
        int width = CommonUtils.getScreenWidth(requireContext()) - 30;
        int height = (int) (width / 345.0F * 194.0F);
        AdManager.getInstance().loadNativeAd(requireContext(), width, height, 1, adKey, new AdManager.NativeAdCallback() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onNativeAdCreated(GMUnifiedNativeAd ad) {
                // Stored so onDestroyView can destroy it even if no ads arrive.
                HomeFragment.this.nativeAd = ad;
            }

            @Override
            public void onNativeAdsLoaded(List<GMNativeAd> ads) {
                // Ads that arrive after onDestroyView are destroyed rather than kept.
                if (getView() == null) {
                    for (GMNativeAd ad : ads) {
                        ad.destroy();
                    }
                    return;
                }
                // Stored for destruction in onDestroyView, then handed to the banner adapter so
                // the ads show in the banner.
                HomeFragment.this.nativeAds = ads;
                bannerAdapter.addAds(ads);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MainHomeFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The ads are removed from the banner before they are destroyed. Then the loader and every
        // loaded ad are destroyed and the references dropped, so a recreated view starts without
        // old ads.
        bannerAdapter.removeAds();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = null;
        if (nativeAds != null) {
            for (int i = 0; i < nativeAds.size(); i++) {
                nativeAds.get(i).destroy();
            }
            nativeAds.clear();
        }
        nativeAds = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // The timer stops while the fragment is not resumed, and onResume starts it again.
        stopAutoScroll();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        startAutoScroll();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.ivHome1.setOnClickListener(this::onVideoClick);
        binding.ivHome2.setOnClickListener(this::onQiziClick);
        binding.tvMore.setOnClickListener(this::onBujuClick);
        adKey = HomeFragment.class.getSimpleName() + "-lunbo-xxl";
        bannerAdapter = new SimpleLunboNativeAdAdapter(requireActivity(), adKey);
        // The banner starts with one local image, so it has content before any native ad loads.
        List<Integer> data = new ArrayList<>();
        data.add(R.mipmap.main_home_banner);
        bannerAdapter.setData(data);
        binding.vpBanner.setAdapter(bannerAdapter);
        // ViewPager2's first child is its inner RecyclerView, which receives the touches.
        // Scrolling pauses while a finger is down and resumes on release or cancel. Returning false
        // leaves swipe handling to the pager.
        binding.vpBanner.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopAutoScroll();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        startAutoScroll();
                        break;
                }
                return false;
            }
        });
        // 精选列表
        adapter = new BaseQuickAdapter<Type1, BaseViewHolder>(R.layout.main_home_item_jing) {
            @Override
            protected void convert(@NotNull BaseViewHolder viewHolder, Type1 type) {
                // Each cell shows the cover, using a placeholder and an error image, plus the
                // title and the view count.
                ImageView ivImage = viewHolder.getView(R.id.iv_image);
                Glide.with(getContext()).load(type.cover)
                        .placeholder(R.mipmap.all_image_place)
                        .error(R.mipmap.all_image_error)
                        .into(ivImage);
                viewHolder.setText(R.id.tv_title, type.title);
                viewHolder.setText(R.id.tv_view, type.view);
            }
        };
        adapter.setOnItemClickListener(this::onItemClick);
        binding.rvJing.setAdapter(adapter);
        binding.rvJing.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        // loadNativeAd relies on adKey and bannerAdapter set above, so it must stay after them.
        loadNativeAd();
        // 拉取数据
        loadVideos();
    }
}
