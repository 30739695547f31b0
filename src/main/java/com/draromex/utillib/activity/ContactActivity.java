/*
 * Contact screen that shows the AdSwitchConfig.qq value and copies it through CommonUtils when its
 * button is tapped; the toolbar's navigation icon goes back.
 */
package com.draromex.utillib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draromex.utillib.databinding.ContactActivityBinding;

import config.AdSwitchConfig;
import utils.CommonUtils;

/**
 * 联系我们
 */
public class ContactActivity extends BaseActivity {

    private ContactActivityBinding binding;

    /**
     * 处理“返回”的点击事件
     */
    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * 处理“QQ”的点击事件
     */
    private void onQqClicked(View view) {
        // Copies the same value that qqText displays, under the label qq.
        CommonUtils.copyText(this, "qq", AdSwitchConfig.qq);
    }

    /**
     * 开始
     *
     * @param context Context
     */
    public static void start(@NonNull Context context) {
        // Plain explicit intent with no extras.
        Intent intent = new Intent(context, ContactActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ContactActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onBackClicked);

        binding.qqText.setText(AdSwitchConfig.qq);
        binding.qqButton.setOnClickListener(this::onQqClicked);
    }
}
