/*
 * Agreement screen that shows one of several web documents in a WebView with JavaScript enabled.
 * The type field picks the title and base address. It is read from saved state first, otherwise
 * from the intent extra set by startUserAgreement or startPrivacyPolicy. It is saved again in
 * onSaveInstanceState, so a recreated screen shows the same page. The final address adds the
 * package name, version name and the market_name string as query values.
 */
package com.draromex.utillib.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draromex.utillib.R;
import com.draromex.utillib.databinding.ContractActivityBinding;

import utils.CommonUtils;

/**
 * 协议声明页面
 */
public class ContractActivity extends BaseActivity {

    private ContractActivityBinding binding;

    private int type; // 协议类型 1：用户协议；2：隐私政策；3：会员服务协议

    /**
     * 处理“返回”的点击事件
     */
    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * 开始：用户协议
     */
    public static void startUserAgreement(@NonNull Context context) {
        Intent intent = new Intent(context, ContractActivity.class);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    /**
     * 开始：隐私政策
     */
    public static void startPrivacyPolicy(@NonNull Context context) {
        Intent intent = new Intent(context, ContractActivity.class);
        intent.putExtra("type", 2);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ContractActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onBackClicked);

        // Saved state takes priority over the intent; getInt and getIntExtra both give 0 when the
        // key is missing, and 0 falls through to the intent check.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
        }
        if (type == 0) {
            type = getIntent().getIntExtra("type", 0);
        }

        String urlBase = "";
        // A type outside 1 to 3 matches no case, so the layout's title stays.
        switch (type) {
            case 1:
                binding.titleText.setText("用户协议");
                urlBase = "https://app.vendor.example/merchants/protocol/user?";
                break;
            case 2:
                binding.titleText.setText("隐私政策");
                urlBase = "https://app.vendor.example/merchants/protocol/privacy?";
                break;
            case 3:
                binding.titleText.setText("会员服务协议");
                urlBase = "https://app.vendor.example/merchants/protocol/vip?";
                break;
        }
        PackageManager pm = getPackageManager();
        String versionName = "";
        try {
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Example: package com.example.app, version 1.2 and market_name m give the base followed
        // by &a=com.example.app&v=1.2&c=m.
        String url = urlBase + "&a=" + getPackageName() + "&v=" + versionName + "&c=" +
                getString(R.string.market_name);

        binding.webView.getSettings()
                .setJavaScriptEnabled(true);
        binding.webView.loadUrl(url);

        // The page is loaded even when offline; the toast only asks the user to reopen the screen
        // once connected.
        if (!CommonUtils.isNetworkAvailable(this)) {
            showToast("网络未连接，请连网后重新打开！");
        }
    }

    @Override
    protected void onDestroy() {
        binding.webView.getSettings()
                .setJavaScriptEnabled(false);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores type so that onCreate reads it back before looking at the intent.
        outState.putInt("type", type);
    }
}
