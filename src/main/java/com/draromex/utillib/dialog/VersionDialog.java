/*
 * Shows a non-cancelable version prompt whose message text is set per call through showVersion.
 * Both buttons dismiss the dialog, then forward to the VersionCallback given at construction. The
 * binding is created in onCreate, which runs during the first show, so the message can only be set
 * after show returns.
 */
package com.draromex.utillib.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.draromex.utillib.databinding.VersionDialogBinding;

public class VersionDialog extends AppCompatDialog {
    private final Context context;
    private final VersionCallback listener;
    private VersionDialogBinding binding;

    /**
     * Unlike the other dialogs, the parameters carry no non-null annotations, but a null listener
     * would throw when a button is clicked.
     */
    public VersionDialog(Context context, VersionCallback listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    private void onConfirmClick(View v) {
        dismiss();
        listener.onConfirm();
    }

    private void onCancelClick(View v) {
        dismiss();
        listener.onCancel();
    }

    /**
     * super.show() must come first: on the first call it triggers onCreate, which builds binding.
     * Setting the text before that would hit a null binding.
     */
    public void showVersion(String msg) {
        super.show();
        binding.contentText.setText(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VersionDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().setBackgroundDrawable(null);
        setCanceledOnTouchOutside(false);
        // Back presses and outside taps do nothing, so the callback always learns which button
        // closed the dialog.
        setCancelable(false);
        binding.cancelButton.setOnClickListener(this::onCancelClick);
        binding.confirmButton.setOnClickListener(this::onConfirmClick);
    }

    public interface VersionCallback {
        void onConfirm();

        void onCancel();
    }
}
