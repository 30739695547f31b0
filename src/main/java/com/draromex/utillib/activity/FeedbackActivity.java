/*
 * Feedback form where the user types an opinion and an optional contact, picks one of three type
 * radios and submits. onSubmitClicked checks the input and maps the radios to 1, 2 or 3.
 * submitFeedback then posts the values with the device id through Retrofit, and on code 200
 * finishes the screen with RESULT_OK. The form text and chosen type are stored in
 * onSaveInstanceState and restored in onCreate using the same 1 to 3 mapping.
 */
package com.draromex.utillib.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.draromex.utillib.databinding.FeedbackActivityBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;
import network.RetrofitManager;
import network.StatisticsApi;
import account.DeviceInfo;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

/**
 * 反馈页面
 */
public class FeedbackActivity extends BaseActivity {

    private FeedbackActivityBinding binding;

    /**
     * 提交反馈
     *
     * @param feedbackType  int 类型
     * @param feedbackValue String 内容
     * @param contact       String 联系方式
     */
    private void submitFeedback(int feedbackType, String feedbackValue, String contact) {
        // The call runs on the io scheduler and replies on the main thread. onSubscribe shows the
        // loading dialog, and onNext and onError both hide it, so touches stay blocked for the
        // whole round trip.
        RetrofitManager.getInstance().getRetrofit()
                .create(StatisticsApi.class)
                .submitFeedback(feedbackType, feedbackValue, contact, DeviceInfo.getDeviceId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onNext(@NonNull JsonObject rspBody) {
                        hideLoading();
                        if (rspBody.get("code")
                                .getAsInt() == 200) {
                            showToast("反馈成功！");
                            // RESULT_OK tells a caller that started this screen for a result that
                            // feedback was sent. On other codes the screen stays open, so the user
                            // can retry.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            String message = rspBody.get("message")
                                    .getAsString();
                            showToast(message);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hideLoading();
                        showToast("网络连接错误，请重试！");
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registering lets BaseActivity.onDestroy dispose the call; onSubscribe
                        // runs on the subscribing main thread before the io work starts, so the
                        // dialog appears first.
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 处理“返回”的点击事件
     */
    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * 处理“提交”的点击事件
     */
    private void onSubmitClicked(View view) {
        String value = binding.contentInput.getText()
                .toString();
        // Empty content stops here with a prompt; the contact may be empty and is sent as it is.
        if (TextUtils.isEmpty(value)) {
            showToast("请输入您的意见！");
            return;
        }
        String contact = binding.contactInput.getText()
                .toString();
        int feedbackType;
        // The third type is the fallback: when neither of the first two radios is checked,
        // including when none is checked, the type is 3.
        if (binding.firstTypeRadio.isChecked()) {
            feedbackType = 1;
        } else if (binding.secondTypeRadio.isChecked()) {
            feedbackType = 2;
        } else {
            feedbackType = 3;
        }
        submitFeedback(feedbackType, value, contact);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = FeedbackActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onBackClicked);

        if (savedInstanceState != null) {
            // Restoring runs only on recreation. A missing type key gives 0, which like 3 selects
            // the third radio.
            int selectedType = savedInstanceState.getInt("type");
            String input = savedInstanceState.getString("input");
            String contact = savedInstanceState.getString("contact");
            if (selectedType == 1) {
                binding.firstTypeRadio.setChecked(true);
            } else if (selectedType == 2) {
                binding.secondTypeRadio.setChecked(true);
            } else {
                binding.thirdTypeRadio.setChecked(true);
            }
            binding.contentInput.setText(input);
            binding.contactInput.setText(contact);
        }

        binding.submitButton.setOnClickListener(this::onSubmitClicked);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("input", binding.contentInput.getText()
                .toString());
        outState.putString("contact", binding.contactInput.getText()
                .toString());
        int selectedType;
        // Uses the same mapping as onSubmitClicked, so the restore step checks the same radio the
        // user left.
        if (binding.firstTypeRadio.isChecked()) {
            selectedType = 1;
        } else if (binding.secondTypeRadio.isChecked()) {
            selectedType = 2;
        } else {
            selectedType = 3;
        }
        outState.putInt("type", selectedType);
    }
}
