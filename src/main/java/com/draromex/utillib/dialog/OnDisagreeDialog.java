/*
 * Shows a second, non-cancelable prompt with the same two links to the user agreement and privacy
 * policy as AgreementDialog, but with shorter text saying that full features need consent.
 * onCreate builds the text from a plain lead sentence, the two spans and a closing sentence, and
 * wires the buttons. Each button dismisses the dialog before calling its method on the
 * OnDisagreeCallback from the constructor. Back presses and outside taps are ignored, so the user
 * has to pick one of the buttons.
 */
package com.draromex.utillib.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.draromex.utillib.activity.ContractActivity;
import com.draromex.utillib.databinding.OnDisagreeDialogBinding;

public class OnDisagreeDialog extends AppCompatDialog {
    private final Context context;
    private final OnDisagreeCallback listener;
    private OnDisagreeDialogBinding binding;

    public OnDisagreeDialog(@NonNull Context context, @NonNull OnDisagreeDialog.OnDisagreeCallback listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Dismissal comes before the callback, so the handler can show the first consent dialog again
     * or close the app while this window is already gone.
     */
    private void onDisagreeClick(View v) {
        dismiss();
        listener.onDisagree();
    }

    private void onAgreeClick(View v) {
        dismiss();
        listener.onAgree();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = OnDisagreeDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().setBackgroundDrawable(null);
        setCanceledOnTouchOutside(false);
        // With both cancel paths off, the callback is the only way the caller learns the dialog
        // closed.
        setCancelable(false);

        SpannableString userAgreementLink = new SpannableString("《用户协议》");
        // Clicking starts ContractActivity from the dialog's own context rather than the stored
        // field; the two are the same object passed to super.
        userAgreementLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ContractActivity.startUserAgreement(getContext());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#5286b8"));
            }
        }, 0, userAgreementLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString privacyPolicyLink = new SpannableString("《隐私政策》");
        privacyPolicyLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ContractActivity.startPrivacyPolicy(getContext());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The link color is fixed here; the default underline is not drawn because
                // super.updateDrawState is not called.
                ds.setColor(Color.parseColor("#5286b8"));
            }
        }, 0, privacyPolicyLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The pieces must be appended in this order, because append adds to the end of the current
        // text.
        binding.contentText.setText("为了给您提供服务，请您仔细阅读并理解");
        binding.contentText.append(userAgreementLink);
        binding.contentText.append("和");
        binding.contentText.append(privacyPolicyLink);
        binding.contentText.append("。只有当您同意上述条款后，我们才能继续提供全部功能。");
        // LinkMovementMethod is what routes taps on the spans to their onClick.
        binding.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.agreeButton.setOnClickListener(this::onAgreeClick);
        binding.disagreeButton.setOnClickListener(this::onDisagreeClick);
    }

    public interface OnDisagreeCallback {
        void onDisagree();

        void onAgree();
    }
}
