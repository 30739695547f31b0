/*
 * Shows one video page: a player, its title, view count, date and four toggle buttons, above a
 * list of recommended items that can mix in native ads. Per-video flags live in a VideoDao row
 * held in currentVideo, which bindVideo loads or creates and each button handler rewrites with
 * dao.insert. Network calls go through RxJava with work on the io scheduler and results on the
 * main thread, and each subscription is added to the inherited disposables. Orientation is tracked
 * by OrientationHelper, which both the fullscreen button and back press consult.
 */
package com.draromex.showlib.video;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.draromex.showlib.R;
import com.draromex.showlib.databinding.VideoActivityBinding;
import com.draromex.showlib.databinding.VideoItemPopupBinding;
import com.draromex.showlib.db.entity.VideoData;
import com.draromex.utillib.activity.BaseActivity;
import com.draromex.utillib.ad.AdManager;
import com.draromex.utillib.ad.SimpleVideoNativeAdAdapter;
import com.draromex.utillib.entity.Type1;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.reactivex.disposables.Disposable;

import database.VideoDao;
import database.VideoDatabase;

import loader.ImageLoader;

import orientation.OrientationHelper;

import network.RetrofitManager;
import network.StatisticsApi;

import io.reactivex.schedulers.Schedulers;

import utils.CommonUtils;

import io.reactivex.Observer;

/**
 * Plays one video under a list of recommendations. Startup is chained: the recommendation list
 * loads first, then the interstitial. Closing the interstitial loads the video, binding it
 * requests the native ad, and the native ad request, loaded or not, requests the banner.
 */
public class VideoActivity extends BaseActivity {

    /**
     * Intent extra key written by launch and read by loadInitialVideo.
     */
    private static final String PARAMS_VIDEO_ID = "video_id";
    private VideoActivityBinding binding;
    private String nativeAdSlot;
    private String bannerSlot;
    private SimpleVideoNativeAdAdapter adapter;
    /**
     * Ad objects handed over by AdManager callbacks; they are kept so onDestroy can destroy them.
     */
    private GMUnifiedNativeAd nativeAd;
    private GMInterstitialFullAd interstitialAd;
    private GMBannerAd bannerAd;
    private OrientationHelper orientationHelper;

    private VideoDao dao;
    /**
     * Row for the video now playing; null until the first successful bindVideo, and every button
     * handler returns early while it is null.
     */
    private VideoData currentVideo;
    private List<Type1> videoList;
    /**
     * Playback position captured in onPause and consumed once by onResume; 0 means nothing to
     * restore.
     */
    private long savedPosition;
    private List<GMNativeAd> nativeAdList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VideoActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        dao = VideoDatabase.getInstance(this).getDatabase().videoDao();
        // The slot name is built from the class name, and the same string is passed both to the
        // adapter and to loadNativeAd.
        nativeAdSlot = VideoActivity.class.getSimpleName() + "-xxl";
        adapter = new SimpleVideoNativeAdAdapter(this, nativeAdSlot,
                this::onItemClick);
        binding.rvRecommend.setAdapter(adapter);
        binding.rvRecommend.setLayoutManager(new LinearLayoutManager(this));
        orientationHelper = new OrientationHelper(this, binding.videoView);
        binding.videoView.getBackButton().setOnClickListener(this::onBackClick);
        binding.videoView.getFullscreenButton()
                .setOnClickListener(this::onFullscreenClick);
        binding.tvZan.setOnClickListener(this::onLikeClick);
        binding.tvCai.setOnClickListener(this::onDislikeClick);
        binding.tvShou.setOnClickListener(this::onFavoriteClick);
        binding.tvHou.setOnClickListener(this::onWatchLaterClick);
        // videoList must exist before loadRecommendList, since parseVideoList appends to it from
        // the io thread.
        videoList = new ArrayList<>();
        loadRecommendList();
    }

    @Override
    protected void onDestroy() {
        // The ads are taken out of the adapter before the same objects are destroyed below, and
        // each reference is nulled after destroy.
        adapter.removeAds();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = null;
        if (nativeAdList != null) {
            for (int i = 0; i < nativeAdList.size(); i++) {
                nativeAdList.get(i).destroy();
            }
            nativeAdList.clear();
        }
        nativeAdList = null;
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = null;
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = null;
        // The player is released before super.onDestroy runs.
        binding.videoView.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The position is read before onVideoPause and kept for onResume. Example: leaving at
        // 42000 ms stores 42000, which the next onResume passes to setSeekOnStart before resetting
        // the field to 0.
        savedPosition = binding.videoView.getCurrentPositionWhenPlaying();
        binding.videoView.onVideoPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.videoView.onVideoResume();
        // On the first resume after onCreate savedPosition is still 0, so no seek is set.
        if (savedPosition != 0) {
            binding.videoView.setSeekOnStart(savedPosition);
            savedPosition = 0;
        }
    }

    private void loadNativeAd() {
        // The screen width in pixels becomes the requested ad width.
        int w = CommonUtils.getScreenWidth(this);
        AdManager.getInstance().loadInfoFlowAd(this, w, -2, nativeAdSlot,
                new AdManager.NativeAdCallback() {
                    @Override
                    public void onAdLoaded() {
                        // This is the only place the banner is requested, so it follows the
                        // native load, whether or not an ad came.
                        loadBannerAd();
                    }

                    @Override
                    public void onNativeAdCreated(GMUnifiedNativeAd nativeAd) {
                        // The outer field is written through VideoActivity.this because the
                        // parameter has the same name.
                        VideoActivity.this.nativeAd = nativeAd;
                    }

                    @Override
                    public void onNativeAdsLoaded(List<GMNativeAd> ads) {
                        // The list is kept for onDestroy, and the ads go into the recommendation
                        // adapter so they appear among the items.
                        nativeAdList = ads;
                        adapter.addAds(ads);
                    }
                });
    }

    private void loadInterstitialAd() {
        AdManager.getInstance()
                .loadInterstitial(this, 1,
                        new AdManager.InterstitialListener() {
                            @Override
                            public void onAdLoaded() {

                            }

                            @Override
                            public void onAdCreated(GMInterstitialFullAd ad) {
                                interstitialAd = ad;
                            }

                            @Override
                            public void onAdClose() {
                                // loadInitialVideo is called only from here, so the video is
                                // requested only after the interstitial closes.
                                loadInitialVideo();
                            }
                        });
    }

    private void loadBannerAd() {
        // Worked numbers: on a 1080-pixel-wide screen w = 1080 - 34 = 1046 and h = (int)(1046 /
        // 300 * 45) = 156, keeping a 300:45 shape.
        bannerSlot = VideoActivity.class.getSimpleName() + "-banner";
        int w = CommonUtils.getScreenWidth(this) - 34;
        int h = (int) (w / 300f * 45f);
        AdManager.getInstance()
                .loadBanner(this, binding.layoutBanner, w, h, bannerSlot,
                        new AdManager.BannerAdCallback() {
                            @Override
                            public void onAdLoaded() {

                            }

                            @Override
                            public void onBannerCreated(GMBannerAd ad) {
                                bannerAd = ad;
                            }
                        });
    }

    /**
     * Fills the page from a video detail and starts playback. An existing row from dao.query wins
     * over the passed title, cover and view, which are copied only into a fresh row. That fresh
     * row is not stored until a button handler calls dao.insert. The text views always show the
     * passed values.
     */
    private void bindVideo(String id, String title, String content,
                           String cover, String view, long createdAt) {
        currentVideo = dao.query(id);
        if (currentVideo == null) {
            currentVideo = new VideoData();
            currentVideo.videoId = id;
            currentVideo.title = title;
            currentVideo.cover = cover;
            currentVideo.view = view;
        }
        binding.tvTitle.setText(title);
        binding.tvView.setText(view);
        binding.tvDate.setText(CommonUtils.formatDate(createdAt, "yyyy-MM-dd"));
        binding.tvDesc.setText(CommonUtils.getTitleText(title));
        // isZan carries both the like and dislike states: 1 selects tvZan, 2 selects tvCai, and
        // any other value selects neither.
        binding.tvShou.setSelected(currentVideo.isShou == 1);
        binding.tvZan.setSelected(currentVideo.isZan == 1);
        binding.tvCai.setSelected(currentVideo.isZan == 2);
        binding.tvHou.setSelected(currentVideo.isHou == 1);
        // The content URL is rewritten through the ImageLoader proxy before it is handed to the
        // player.
        String url =
                ImageLoader.getInstance(this).getProxy().getProxyUrl(content);
        binding.videoView.setUp(url, true, null);
        binding.videoView.startPlayLogic();
        // Each bound video triggers one native ad request, and through it one banner request.
        loadNativeAd();
    }

    /**
     * Starts a new VideoActivity for videoId; onItemClick uses it too, so opening a recommendation
     * stacks another instance over this one.
     */
    public static void launch(@NonNull Context context, String videoId) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(PARAMS_VIDEO_ID, videoId);
        context.startActivity(intent);
    }

    private void loadRecommendList() {
        // doOnNext sits before observeOn, so parseVideoList runs on the io thread and fills
        // videoList before onNext reaches the main thread.
        RetrofitManager.getInstance().getRetrofit().create(StatisticsApi.class)
                .getVideoList("2", "1", "20")
                .doOnNext(this::parseVideoList).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        // The loading view stays until loadVideo's onNext or onError calls
                        // showPlayView.
                        binding.videoView.showLoadingView();
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        adapter.setData(videoList);
                        loadInterstitialAd();
                    }

                    // Exceptions from parseVideoList also land here. Any items it appended before
                    // failing stay in videoList, and startup continues to the interstitial just as
                    // on success.
                    @Override
                    public void onError(Throwable e) {
                        showToast("网络连接错误，请重试！");
                        adapter.setData(videoList);
                        loadInterstitialAd();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Appends one Type1 per element of data when code is 200; any other code leaves videoList
     * unchanged. An exception here, such as from a field absent in an item, reaches the observer's
     * onError.
     */
    private void parseVideoList(JsonObject jsonObject) throws Exception {
        if (jsonObject.get("code").getAsInt() == 200) {
            JsonArray jsonArray = jsonObject.get("data").getAsJsonArray();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject item = jsonArray.get(i).getAsJsonObject();
                Type1 type1 = new Type1();
                type1.id = item.get("id").getAsString();
                type1.title = item.get("title").getAsString();
                type1.type = item.get("type").getAsString();
                type1.cover = item.get("cover").getAsString();
                type1.description = item.get("description").getAsString();
                type1.author = item.get("author").getAsString();
                type1.view = item.get("view").getAsString();
                videoList.add(type1);
            }
        }
    }

    private void onItemClick(View view) {
        // The cast expects the clicked view's tag to be the Type1 of its row, and the id of the
        // clicked view picks the action.
        Type1 type1 = (Type1) view.getTag();
        if (view.getId() == R.id.layout_item) {
            // 打开视频
            launch(this, type1.id);
        } else if (view.getId() == R.id.iv_menu) {
            // 加入稍后看
            VideoItemPopupBinding popupBinding =
                    VideoItemPopupBinding.inflate(getLayoutInflater());
            PopupWindow popupWindow =
                    new PopupWindow(popupBinding.getRoot(), ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            // Focusable plus outside-touchable lets a tap outside close the popup. It opens under
            // the menu icon, raised by 10 dp.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(view, 0,
                    -CommonUtils.dp2px(this, 10));
            // The chosen item and the popup are captured so addToWatchLater can store the flag and
            // then dismiss the popup.
            popupBinding.tvLater.setOnClickListener(v -> addToWatchLater(type1,
                    popupWindow, v));
        }
    }

    private void loadInitialVideo() {
        // The intent extra wins. Without it the first recommendation plays, and with an empty list
        // nothing is requested and the loading view stays.
        String videoId = getIntent().getStringExtra(PARAMS_VIDEO_ID);
        if (videoId == null) {
            if (videoList.size() > 0) {
                loadVideo(videoList.get(0).id);
            }
        } else {
            loadVideo(videoId);
        }
    }

    private void loadVideo(String videoId) {
        RetrofitManager.getInstance().getRetrofit().create(StatisticsApi.class)
                .getVideoDetail(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // The loading view is cleared before the code check, so a non-200 reply
                        // still shows the play button but binds nothing.
                        binding.videoView.showPlayView();
                        if (jsonObject.get("code").getAsInt() == 200) {
                            JsonObject data =
                                    jsonObject.get("data").getAsJsonObject();
                            String id = data.get("id").getAsString();
                            String title = data.get("title").getAsString();
                            String content = data.get("content").getAsString();
                            String cover = data.get("cover").getAsString();
                            String view = data.get("view").getAsString();
                            // created_at is in seconds and becomes milliseconds for formatDate;
                            // for example, 90 becomes 90000.
                            long createdAt =
                                    data.get("created_at").getAsLong() * 1000;
                            bindVideo(id, title, content, cover, view,
                                    createdAt);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        binding.videoView.showPlayView();
                        showToast("网络连接错误，请重试！");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * This works on the stored row for the clicked item; when that item is the playing video, the
     * row becomes currentVideo, so later button presses keep the flag.
     */
    private void addToWatchLater(Type1 type1, PopupWindow popupWindow,
                                 View view) {
        // The clicked item may differ from the playing one, so its own row is read, or a new one
        // is built from the list data.
        VideoData videoData = dao.query(type1.id);
        if (videoData == null) {
            videoData = new VideoData();
            videoData.videoId = type1.id;
            videoData.title = type1.title;
            videoData.cover = type1.cover;
            videoData.view = type1.view;
        }
        // Unlike onWatchLaterClick, this only ever sets the flag to 1, and houDate takes the
        // current time.
        videoData.isHou = 1;
        videoData.houDate = Calendar.getInstance().getTimeInMillis();
        dao.insert(videoData);
        if (currentVideo != null && currentVideo.videoId.equals(videoData.videoId)) {
            currentVideo = videoData;
            binding.tvHou.setSelected(true);
        }
        showToast("添加至稍后看！");
        popupWindow.dismiss();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back goes through the fullscreen button, so onFullscreenClick runs
        // instead of the activity finishing.
        if (orientationHelper.getOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            binding.videoView.getFullscreenButton().performClick();
        } else {
            // The player's callbacks are cleared before the activity finishes.
            binding.videoView.setVideoAllCallBack(null);
            super.onBackPressed();
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onFullscreenClick(View view) {
        orientationHelper.toggle();
        // toggle runs first, so the orientation read here is the new one.
        if (orientationHelper.getOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // In portrait the width fills the parent and a height of 0 lets the 16:9 ratio decide
            // it; on a 1080-pixel-wide layout that is about 608. The ConstraintSet is cloned after
            // updateViewLayout, so it starts from these params.
            ConstraintLayout.LayoutParams params =
                    new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
            binding.layoutRoot.updateViewLayout(binding.videoView, params);
            ConstraintSet set = new ConstraintSet();
            set.clone(binding.layoutRoot);
            set.setDimensionRatio(R.id.video_view, "16:9");
            set.applyTo(binding.layoutRoot);
        } else {
            // In landscape the player fills the whole root layout.
            ConstraintLayout.LayoutParams params =
                    new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            binding.layoutRoot.updateViewLayout(binding.videoView, params);
        }
    }

    private void onLikeClick(View view) {
        if (currentVideo == null) return;
        // Toggles isZan between 1 and 0. From 2, a dislike, a press sets 1, so the dislike clears.
        if (currentVideo.isZan == 1) {
            currentVideo.isZan = 0;
            showToast("取消点赞！");
        } else {
            currentVideo.isZan = 1;
            showToast("感谢点赞！");
        }
        dao.insert(currentVideo);
        // Both buttons are refreshed because they read the same field.
        binding.tvZan.setSelected(currentVideo.isZan == 1);
        binding.tvCai.setSelected(currentVideo.isZan == 2);
    }

    private void onDislikeClick(View view) {
        if (currentVideo == null) return;
        // Mirror of onLikeClick: 2 toggles to 0, and 0 or 1 becomes 2.
        if (currentVideo.isZan == 2) {
            currentVideo.isZan = 0;
            showToast("取消不喜欢！");
        } else {
            currentVideo.isZan = 2;
            showToast("感谢反馈！");
        }
        dao.insert(currentVideo);
        binding.tvZan.setSelected(currentVideo.isZan == 1);
        binding.tvCai.setSelected(currentVideo.isZan == 2);
    }

    private void onFavoriteClick(View view) {
        if (currentVideo == null) return;
        if (currentVideo.isShou == 1) {
            currentVideo.isShou = 0;
            showToast("取消收藏！");
        } else {
            currentVideo.isShou = 1;
            showToast("收藏成功！");
        }
        // shouDate is stamped both when the flag is set and when it is cleared.
        currentVideo.shouDate = Calendar.getInstance().getTimeInMillis();
        dao.insert(currentVideo);
        binding.tvShou.setSelected(currentVideo.isShou == 1);
    }

    private void onWatchLaterClick(View view) {
        if (currentVideo == null) return;
        if (currentVideo.isHou == 1) {
            currentVideo.isHou = 0;
            showToast("取消稍后看！");
        } else {
            currentVideo.isHou = 1;
            showToast("添加至稍后看！");
        }
        // houDate likewise takes the current time on every press.
        currentVideo.houDate = Calendar.getInstance().getTimeInMillis();
        dao.insert(currentVideo);
        binding.tvHou.setSelected(currentVideo.isHou == 1);
    }

}
