/*
 * Shows a modal consent prompt whose body text embeds two tappable links, one opening the user
 * agreement and one the privacy policy, both through ContractActivity. The text and the button
 * listeners are set up in onCreate. The dialog cannot be closed by back or an outside tap, so it
 * only closes through its two buttons. Each button dismisses the dialog and then reports the
 * choice to the AgreementCallback passed in at construction.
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
import com.draromex.utillib.databinding.AgreementDialogBinding;

public class AgreementDialog extends AppCompatDialog {
    private final Context context;
    private final AgreementCallback listener;
    private AgreementDialogBinding binding;

    public AgreementDialog(@NonNull Context context, @NonNull AgreementDialog.AgreementCallback listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Dismisses first, so the callback may open another dialog or finish the activity without this
     * one still showing.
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
        binding = AgreementDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Clearing the window background lets the layout's own root drawing serve as the visible
        // dialog shape.
        getWindow().setBackgroundDrawable(null);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // The span covers the whole bracketed title, from index 0 to its length, so any tap on the
        // title opens the agreement.
        SpannableString userAgreementLink = new SpannableString("《用户协议》");
        userAgreementLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ContractActivity.startUserAgreement(getContext());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Only the color is set; the default underline from the superclass is skipped
                // because super.updateDrawState is never called.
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
                ds.setColor(Color.parseColor("#5286b8"));
            }
        }, 0, privacyPolicyLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setText sets the opening sentence, and the later appends build the rest in reading
        // order: agreement link, joining word, policy link, closing sentence.
        binding.contentText.setText("请您务必仔细阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了更好的向你提供服务，我们需要收集你的设备标识、操作日志等信息用于分析、优化应用性能。你可阅读");
        binding.contentText.append(userAgreementLink);
        binding.contentText.append("和");
        binding.contentText.append(privacyPolicyLink);
        binding.contentText.append("了解详细信息。如果你同意，请点击下面按钮开始接受我们的服务。");
        // Without LinkMovementMethod the ClickableSpans render but taps on them never reach
        // onClick.
        binding.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.agreeButton.setOnClickListener(this::onAgreeClick);
        binding.disagreeButton.setOnClickListener(this::onDisagreeClick);
    }

    public interface AgreementCallback {
        void onDisagree();

        void onAgree();
    }
}
