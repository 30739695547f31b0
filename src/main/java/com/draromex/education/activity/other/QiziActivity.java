package com.draromex.education.activity.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.draromex.education.databinding.QiziActivityBinding;
import com.draromex.education.entity.QiziData;
import com.draromex.utillib.activity.BaseActivity;
import com.zcwl.xiangqi.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CommonUtils;

public class QiziActivity extends BaseActivity {
    private QiziActivityBinding binding;
    /**
     * Built once from the parsed list. onItemClick reads items back from it by position.
     */
    private BaseQuickAdapter<QiziData, BaseViewHolder> adapter;

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Passes the QiziData object itself, which the detail screen reads back as a Serializable
     * extra.
     */
    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        QiziData qiziData = this.adapter.getItem(position);
        QiziDetailActivity.start(this, qiziData);
    }

    public static void start(@NonNull Context c) {
        Intent i = new Intent(c, QiziActivity.class);
        c.startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = QiziActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        // 加载棋子json
        String json = CommonUtils.readAssetFile(this, "draromex/xiangqizi/qizi.json");
        // Every element needs string members title, image and content. getString throws
        // JSONException when one is absent, which jumps to the catch. Entries before the bad one
        // are kept and the rest are dropped. If the text is not a JSON array at all, the list
        // stays empty.
        List<QiziData> list = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                QiziData data = new QiziData();
                data.title = obj.getString("title");
                // Prefixing the folder makes the path relative to the assets root. An entry whose
                // image is "a.png" becomes draromex/xiangqizi/a.png.
                data.image = "draromex/xiangqizi/" + obj.getString("image");
                data.content = obj.getString("content");
                list.add(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        (adapter = new BaseQuickAdapter<QiziData, BaseViewHolder>(R.layout.qizi_item, list) {
            @Override
            protected void convert(@NotNull BaseViewHolder helper, QiziData item) {
                ImageView ivImage = helper.getView(R.id.iv_image);
                // The android_asset URL lets Glide read the image straight from the packaged
                // assets, using the relative path built during parsing.
                Glide.with(getContext()).load("file:///android_asset/" + item.image).into(ivImage);
                helper.setText(R.id.tv_title, item.title);
            }
        }).setOnItemClickListener(this::onItemClick);
        binding.rvQizi.setAdapter(adapter);
        binding.rvQizi.setLayoutManager(new GridLayoutManager(this, 2));
        // Converted once and captured by the decoration below. No horizontal spacing is added.
        int spacing = CommonUtils.dp2px(this, 15);
        binding.rvQizi.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // With two columns, positions 0 and 1 make up the first row, so both get 15 dp
                // above and below. Later items get 15 dp below only, which gives 15 dp between
                // rows. A position of -1 also satisfies pos <= 1 and receives the top spacing.
                int pos = parent.getChildAdapterPosition(view);
                if (pos <= 1) {
                    outRect.set(0, spacing, 0, spacing);
                } else {
                    outRect.set(0, 0, 0, spacing);
                }
            }
        });
    }
}
