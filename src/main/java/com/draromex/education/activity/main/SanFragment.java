/*
 * Builds a tab with two video lists fetched from the same endpoint: a horizontal strip on top and
 * a two-column grid below. Both adapters are created and attached in onViewCreated. Two requests
 * then run at the same time, and each replaces its own adapter's contents when its response
 * arrives. Tapping an item in either list calls markHomeInterstitialCancelled, then launches
 * VideoActivity with that item's id.
 */
package com.draromex.education.activity.main;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import network.RetrofitManager;
import network.StatisticsApi;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.draromex.education.databinding.MainSanFragmentBinding;
import com.draromex.showlib.video.VideoActivity;
import com.draromex.utillib.activity.BaseFragment;
import com.draromex.utillib.ad.AdManager;
import com.draromex.utillib.entity.Type1;
import com.zcwl.xiangqi.R;

import utils.CommonUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SanFragment extends BaseFragment {
    private MainSanFragmentBinding binding;
    /**
     * Both adapters bind the same Type1 model, and the bottom one also shows the view count. The
     * request callbacks write into them, so they must exist before the requests start.
     */
    private BaseQuickAdapter<Type1, BaseViewHolder> topAdapter;
    private BaseQuickAdapter<Type1, BaseViewHolder> bottomAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MainSanFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        (topAdapter = new BaseQuickAdapter<Type1, BaseViewHolder>(R.layout.main_san_item_top) {
            @Override
            protected void convert(@NotNull BaseViewHolder helper, Type1 item) {
                ImageView ivImage = helper.getView(R.id.iv_image);
                Glide.with(getContext())
                        .load(item.cover)
                        .placeholder(R.mipmap.all_image_place) // 设置占位图
                        .error(R.mipmap.all_image_error) // 设置错误图
                        .into(ivImage);
                helper.setText(R.id.tv_title, item.title);
            }
        }).setOnItemClickListener(this::onTopItemClick);
        binding.rvTop.setAdapter(topAdapter);
        binding.rvTop.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        // Spacing is 15 dp converted to pixels for the screen density, captured once by the
        // decoration below.
        int spacing = CommonUtils.dp2px(requireContext(), 15);
        binding.rvTop.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first item gets spacing on both sides and every other item only on its
                // right, so the strip starts and ends with a 15 dp margin and neighbours sit 15 dp
                // apart rather than 30.
                int pos = parent.getChildAdapterPosition(view);
                if (pos == 0) {
                    outRect.set(spacing, 0, spacing, 0);
                } else {
                    outRect.set(0, 0, spacing, 0);
                }
            }
        });

        (bottomAdapter = new BaseQuickAdapter<Type1, BaseViewHolder>(R.layout.main_san_item_bottom) {
            @Override
            protected void convert(@NotNull BaseViewHolder helper, Type1 item) {
                ImageView ivImage = helper.getView(R.id.iv_image);
                Glide.with(getContext())
                        .load(item.cover)
                        .placeholder(R.mipmap.all_image_place) // 设置占位图
                        .error(R.mipmap.all_image_error) // 设置错误图
                        .into(ivImage);
                helper.setText(R.id.tv_title, item.title);
                helper.setText(R.id.tv_view, item.view);
            }
        }).setOnItemClickListener(this::onBottomItemClick);
        binding.rvBottom.setAdapter(bottomAdapter);
        // Items fill the two columns left to right, row by row.
        binding.rvBottom.setLayoutManager(new GridLayoutManager(requireContext(), 2));

        // The two requests are independent and may finish in either order.
        loadTopList();
        loadBottomList();
    }

    private void loadTopList() {
        // Only the first argument of getVideoList differs from the one in loadBottomList; the
        // other two are the same.
        RetrofitManager.getInstance().getRetrofit()
                .create(StatisticsApi.class)
                .getVideoList("383", "1", "1000")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onNext(@NonNull JsonObject object) {
                        // The loading indicator shown in onSubscribe is hidden here on any
                        // response, before the code check.
                        hideLoading();
                        int code = object.get("code").getAsInt();
                        // The list starts empty, so a code other than 200 still reaches setList
                        // and clears whatever the adapter showed.
                        List<Type1> type1List = new ArrayList<>();
                        if (code == 200) {
                            JsonArray jsonArray = object.get("data").getAsJsonArray();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                // Each array element is copied field by field into a new Type1,
                                // with every field read as a string.
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                Type1 type = new Type1();
                                type.id = jsonObject.get("id").getAsString();
                                type.title = jsonObject.get("title").getAsString();
                                type.type = jsonObject.get("type").getAsString();
                                type.cover = jsonObject.get("cover").getAsString();
                                type.description = jsonObject.get("description").getAsString();
                                type.author = jsonObject.get("author").getAsString();
                                type.view = jsonObject.get("view").getAsString();
                                type1List.add(type);
                            }
                        }
                        // setList replaces the adapter's data rather than appending to it.
                        topAdapter.setList(type1List);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure the adapter keeps its previous contents, and the user sees a
                        // toast.
                        hideLoading();
                        showToast("网络连接错误，请重试！");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registers the subscription in the inherited disposables collection and
                        // shows loading as soon as the request is subscribed.
                        disposables.add(d);
                        showLoading();
                    }
                });
    }

    /**
     * Parses the response exactly as loadTopList does, but fills bottomAdapter.
     */
    private void loadBottomList() {
        RetrofitManager.getInstance().getRetrofit()
                .create(StatisticsApi.class)
                .getVideoList("384", "1", "1000")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onNext(@NonNull JsonObject object) {
                        hideLoading();
                        int code = object.get("code").getAsInt();
                        List<Type1> type1List = new ArrayList<>();
                        if (code == 200) {
                            JsonArray jsonArray = object.get("data").getAsJsonArray();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                Type1 type = new Type1();
                                type.id = jsonObject.get("id").getAsString();
                                type.title = jsonObject.get("title").getAsString();
                                type.type = jsonObject.get("type").getAsString();
                                type.cover = jsonObject.get("cover").getAsString();
                                type.description = jsonObject.get("description").getAsString();
                                type.author = jsonObject.get("author").getAsString();
                                type.view = jsonObject.get("view").getAsString();
                                type1List.add(type);
                            }
                        }
                        bottomAdapter.setList(type1List);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hideLoading();
                        showToast("网络连接错误，请重试！");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                        showLoading();
                    }
                });
    }

    private void onTopItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        AdManager.getInstance().markHomeInterstitialCancelled();
        // The item is taken from topAdapter at the clicked position rather than from the generic
        // adapter parameter, and its id is passed to VideoActivity.
        Type1 type1 = topAdapter.getItem(position);
        VideoActivity.launch(requireContext(), type1.id);
    }

    private void onBottomItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        AdManager.getInstance().markHomeInterstitialCancelled();
        // Same as the top list, reading the item from bottomAdapter.
        Type1 type1 = bottomAdapter.getItem(position);
        VideoActivity.launch(requireContext(), type1.id);
    }
}
