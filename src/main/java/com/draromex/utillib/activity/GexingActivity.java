/*
 * Displays a single switch that mirrors the personalized-content flag kept by DeviceInfo and
 * writes each change back to it immediately. The toolbar's navigation button behaves like Back.
 */
package com.draromex.utillib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.draromex.utillib.databinding.GexingActivityBinding;

import account.DeviceInfo;

public class GexingActivity extends BaseActivity {
    private GexingActivityBinding binding;

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    private static void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        DeviceInfo.setPersonalizedEnabled(isChecked);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = GexingActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        // The saved state is applied before the listener is attached, so this initial setChecked
        // does not write the value back.
        binding.switchPersonalized.setChecked(DeviceInfo.isPersonalizedEnabled());
        binding.switchPersonalized.setOnCheckedChangeListener(GexingActivity::onSwitchChanged);
    }
}
