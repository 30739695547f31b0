/*
 * Shows one QiziData handed over by QiziActivity: its asset image, title and content text. start
 * stores the object under the "data" key and onCreate reads it back under the same key. Both sides
 * must keep that key, and QiziData must stay Serializable for the cast to hold.
 */
package com.draromex.education.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.draromex.education.databinding.QiziDetailActivityBinding;
import com.draromex.education.entity.QiziData;
import com.draromex.utillib.activity.BaseActivity;

public class QiziDetailActivity extends BaseActivity {
    private QiziDetailActivityBinding binding;

    private void onBackClick(View view) {
        onBackPressed();
    }

    public static void start(@NonNull Context c, QiziData data) {
        Intent i = new Intent(c, QiziDetailActivity.class);
        i.putExtra("data", data);
        c.startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = QiziDetailActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        // The cast relies on start having stored a QiziData under this key.
        QiziData qizi = (QiziData) getIntent().getSerializableExtra("data");
        // The image path is relative to the assets root, as built during list parsing.
        Glide.with(this).load("file:///android_asset/" + qizi.image).into(binding.ivImage);
        binding.tvTitle.setText(qizi.title);
        binding.tvContent.setText(qizi.content);
    }
}
