/*
 * Shows a two-column staggered grid of items for one of six categories chosen by tabs, and opens
 * the GIF viewer for a tapped item. Selecting a tab calls loadList with that tab's fixed category
 * string, which replaces the adapter's list with the server response. Tapping an item calls
 * openGif, which fetches the item's detail and starts GifActivity with its content URL. Both
 * requests show the base class's loading indicator from subscription until a result or an error
 * arrives, and add their subscriptions to the base disposables.
 */
package com.draromex.education.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import network.RetrofitManager;
import network.StatisticsApi;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.draromex.education.databinding.MainErFragmentBinding;
import com.draromex.showlib.gif.GifActivity;
import com.draromex.utillib.ad.AdManager;
import com.draromex.utillib.activity.BaseFragment;
import com.draromex.utillib.entity.Type1;
import com.zcwl.xiangqi.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ErFragment extends BaseFragment {
    private MainErFragmentBinding binding;
    /**
     * Created in onViewCreated. The loadList callback and onItemClick both assume it already
     * exists.
     */
    private BaseQuickAdapter<Type1, BaseViewHolder> adapter;

    /**
     * Tab positions 0 to 5 map in order to the six tabs added in onViewCreated. A tab added
     * without a matching case here would load nothing. Reselecting the current tab does not reload
     * it.
     */
    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            switch (tab.getPosition()) {
                case 0:
                    loadList("386");
                    break;
                case 1:
                    loadList("387");
                    break;
                case 2:
                    loadList("388");
                    break;
                case 3:
                    loadList("389");
                    break;
                case 4:
                    loadList("390");
                    break;
                case 5:
                    loadList("391");
                    break;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Fetches the detail of the tapped item by its id. Only a 200 response opens GifActivity, with
     * data.content as the URL. Any other code just hides the loading indicator and leaves the user
     * on the list.
     */
    private void openGif(Type1 type) {
        StatisticsApi api = RetrofitManager.getInstance().getRetrofit().create(StatisticsApi.class);
        api.getDetail(type.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(@androidx.annotation.NonNull JsonObject response) {
                        hideLoading();
                        if (response.get("code").getAsInt() == 200) {
                            String url = response.get("data").getAsJsonObject().get("content").getAsString();
                            GifActivity.start(requireContext(), url);
                        }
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
     * Requests one category with fixed second and third arguments and rebuilds the grid from the
     * response. On code 200 each element of data becomes a Type1 with its seven string fields
     * copied over. Any other code sets an empty list, clearing the previous category's items. A
     * network error keeps the current items and only shows a toast.
     */
    private void loadList(String category) {
        StatisticsApi api = RetrofitManager.getInstance().getRetrofit().create(StatisticsApi.class);
        api.getList(category, "1", "1000")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(@androidx.annotation.NonNull JsonObject response) {
                        hideLoading();
                        int code = response.get("code").getAsInt();
                        List<Type1> list = new ArrayList<>();
                        if (code == 200) {
                            JsonArray array = response.get("data").getAsJsonArray();
                            for (int i = 0; i < array.size(); i++) {
                                JsonObject object = array.get(i).getAsJsonObject();
                                Type1 type = new Type1();
                                type.id = object.get("id").getAsString();
                                type.title = object.get("title").getAsString();
                                type.type = object.get("type").getAsString();
                                type.cover = object.get("cover").getAsString();
                                type.description = object.get("description").getAsString();
                                type.author = object.get("author").getAsString();
                                type.view = object.get("view").getAsString();
                                list.add(type);
                            }
                        }
                        // setList replaces the whole list, so switching tabs never mixes items
                        // from two categories.
                        adapter.setList(list);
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
     * Marks the home interstitial cancelled before leaving for the detail screen. The item is read
     * from the adapter field, which is the adapter this listener was set on.
     */
    private void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        AdManager.getInstance().markHomeInterstitialCancelled();
        openGif(this.adapter.getItem(position));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MainErFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Detaches the listener that onViewCreated attached, so each view's add has a matching
        // remove.
        binding.tlCategory.removeOnTabSelectedListener(tabSelectedListener);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter starts with no data; items arrive through loadList. Each cell loads its
        // cover with Glide, showing a placeholder while loading and an error image on failure, and
        // shows the title.
        adapter = new BaseQuickAdapter<Type1, BaseViewHolder>(R.layout.main_er_item, null) {
            @Override
            protected void convert(@NotNull BaseViewHolder viewHolder, Type1 type) {
                ImageView ivImage = viewHolder.getView(R.id.iv_image);
                Glide.with(getContext()).load(type.cover)
                        .placeholder(R.mipmap.all_image_place)
                        .error(R.mipmap.all_image_error)
                        .into(ivImage);
                viewHolder.setText(R.id.tv_title, type.title);
            }
        };
        adapter.setOnItemClickListener(this::onItemClick);
        binding.rvGif.setAdapter(adapter);
        binding.rvGif.setLayoutManager(new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL));
        // The first addTab selects tab 0 while no listener is attached yet, so no load fires here.
        // The order of these tabs must match the cases in tabSelectedListener.
        binding.tlCategory.addTab(binding.tlCategory.newTab().setText("布局"));
        binding.tlCategory.addTab(binding.tlCategory.newTab().setText("中局"));
        binding.tlCategory.addTab(binding.tlCategory.newTab().setText("对局"));
        binding.tlCategory.addTab(binding.tlCategory.newTab().setText("全局"));
        binding.tlCategory.addTab(binding.tlCategory.newTab().setText("残局"));
        binding.tlCategory.addTab(binding.tlCategory.newTab().setText("大师专辑"));
        binding.tlCategory.addOnTabSelectedListener(tabSelectedListener);
        // Loads the first tab's category directly, to match the tab selected when the tabs were
        // added.
        loadList("386");
    }
}
