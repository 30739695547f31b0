/*
 * Shows a non-cancelable progress dialog with an optional message line. The binding only exists
 * after onCreate, which runs during the first show. show always hides the message again afterward,
 * so setMessage has to be called after show for its text to stay visible.
 */
package com.draromex.utillib.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.draromex.utillib.databinding.MyProgressDialogBinding;

public class MyProgressDialog extends AppCompatDialog {
    private MyProgressDialogBinding binding;

    public MyProgressDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * An empty or null message hides the line with GONE, so it takes no space. A non-empty message
     * shows it. This needs binding, so it must run after the dialog's first show.
     */
    public void setMessage(String message) {
        binding.messageText.setText(message);
        if (TextUtils.isEmpty(message)) {
            binding.messageText.setVisibility(View.GONE);
        } else {
            binding.messageText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MyProgressDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Setting dimAmount to 0 while adding FLAG_DIM_BEHIND keeps the dim flag on but makes the
        // window behind stay undimmed.
        layoutParams.dimAmount = 0.0f;
        getWindow().setAttributes(layoutParams);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setBackgroundDrawable(null);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, by which point onCreate has built the binding. Each show
        // therefore starts with no visible message.
        binding.messageText.setVisibility(View.GONE);
    }
}
