/*
 * Shows a vertical list of Type1 entries fetched from StatisticsApi and opens the content of a
 * tapped entry in PDFActivity. onCreate sets up the toolbar, the adapter and the row spacing, then
 * calls loadList, which fills the adapter. A tap goes through onItemClick to loadPdf, which
 * fetches that entry's detail by id. Both requests run on the io scheduler and deliver on the main
 * thread. Each registers its Disposable in the inherited disposables container and wraps the wait
 * in showLoading and hideLoading.
 */
package com.draromex.education.activity.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.draromex.education.databinding.BujuActivityBinding;
import com.draromex.showlib.pdf.PDFActivity;
import com.draromex.utillib.activity.BaseActivity;
import com.draromex.utillib.entity.Type1;
import com.zcwl.xiangqi.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import network.RetrofitManager;
import network.StatisticsApi;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import utils.CommonUtils;

public class BujuActivity extends BaseActivity {
    /**
     * Set in onCreate before any other member touches the views.
     */
    private BujuActivityBinding binding;
    /**
     * Holds the rows on screen. onItemClick reads the tapped row back by position, so positions
     * always match the list last passed to setList.
     */
    private BaseQuickAdapter<Type1, BaseViewHolder> adapter;

    /**
     * Fetches one entry's detail by its id. When the response code is 200, it passes data.content
     * to PDFActivity.start. With any other code it only hides the loading indicator.
     */
    private void loadPdf(Type1 type) {
        RetrofitManager.getInstance().getRetrofit().create(StatisticsApi.class)
                .getDetail(type.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    // The loading indicator appears as soon as the request is subscribed, before
                    // any response arrives.
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(JsonObject jo) {
                        // Hidden first, so the indicator goes away whatever the response code
                        // turns out to be.
                        hideLoading();
                        // Members are read without presence checks. A body lacking code, or a 200
                        // body lacking data or content, makes these get calls throw inside onNext.
                        int code = jo.get("code").getAsInt();
                        if (code == 200) {
                            jo = jo.get("data").getAsJsonObject();
                            String content = jo.get("content").getAsString();
                            PDFActivity.start(BujuActivity.this, content);
                        }
                    }

                    // A network or parse failure ends here. The indicator is hidden and a retry
                    // toast is shown; the list and screen stay as they were.
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        showToast("网络连接错误，请重试！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests the list with three fixed string arguments and replaces the adapter's rows with the
     * parsed entries.
     */
    private void loadList() {
        RetrofitManager.getInstance().getRetrofit().create(StatisticsApi.class)
                .getList("381", "1", "1000")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull JsonObject jo) {
                        hideLoading();
                        int code = jo.get("code").getAsInt();
                        // Created before the code check, so a non-200 response still reaches
                        // setList with an empty list, which clears any rows shown before.
                        List<Type1> list = new ArrayList<>();
                        if (code == 200) {
                            JsonArray ja = jo.get("data").getAsJsonArray();
                            for (int i = 0; i < ja.size(); i++) {
                                // Each array element becomes one Type1, and all seven members are
                                // read as strings. Row order on screen is the server's array
                                // order.
                                JsonObject item = ja.get(i).getAsJsonObject();
                                Type1 type = new Type1();
                                type.id = item.get("id").getAsString();
                                type.title = item.get("title").getAsString();
                                type.type = item.get("type").getAsString();
                                type.cover = item.get("cover").getAsString();
                                type.description = item.get("description").getAsString();
                                type.author = item.get("author").getAsString();
                                type.view = item.get("view").getAsString();
                                list.add(type);
                            }
                        }
                        // setList replaces rather than appends. If three entries come back,
                        // positions 0, 1 and 2 map to array elements 0, 1 and 2.
                        adapter.setList(list);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hideLoading();
                        showToast("网络连接错误，请重试！");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Toolbar navigation does the same as the system back action.
     */
    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * The adapter parameter is ignored. The typed field is used instead, so getItem returns a
     * Type1 without a cast.
     */
    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Type1 type = this.adapter.getItem(position);
        loadPdf(type);
    }

    /**
     * Needs no extras, because the screen loads everything over the network.
     */
    public static void start(@NonNull Context c) {
        Intent i = new Intent(c, BujuActivity.class);
        c.startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BujuActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        (adapter = new BaseQuickAdapter<Type1, BaseViewHolder>(R.layout.buju_item) {
            @Override
            protected void convert(@NotNull BaseViewHolder helper, Type1 item) {
                // Binds each row's title and view strings by view id in the buju_item layout.
                helper.setText(R.id.tv_title, item.title)
                        .setText(R.id.tv_view, item.view);
            }
        }).setOnItemClickListener(this::onItemClick);
        binding.rvPdf.setAdapter(adapter);
        binding.rvPdf.setLayoutManager(new LinearLayoutManager(this));
        // Converted to pixels once and captured by the decoration below.
        int spacing = CommonUtils.dp2px(this, 15);
        binding.rvPdf.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Position 0 gets spacing above and below, and every later row gets it below only.
                // With 15 dp that gives 15 dp above the first row, 15 dp between rows and 15 dp
                // after the last. A position of -1, for a view no longer in the adapter, takes the
                // else branch.
                int pos = parent.getChildAdapterPosition(view);
                if (pos == 0) {
                    outRect.set(0, spacing, 0, spacing);
                } else {
                    outRect.set(0, 0, 0, spacing);
                }
            }
        });
        // Called only after the adapter exists, because onNext calls adapter.setList on it.
        loadList();
    }
}
