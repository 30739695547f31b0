/*
 * Shows a non-cancelable prompt with confirm and cancel buttons, whose layout is inflated in
 * onCreate. Confirm dismisses the dialog and then calls the single callback method, so the caller
 * acts only on a positive answer.
 */
package com.draromex.utillib.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.draromex.utillib.databinding.PermissionJumpDialogBinding;

/**
 * Dialog that cannot be cancelled. Its callback has only onConfirm, which runs after the dialog is
 * dismissed; cancel only closes it.
 */
public class PermissionJumpDialog extends AppCompatDialog {
    private final Context context;
    private final PermissionJumpCallback listener;
    private PermissionJumpDialogBinding binding;

    public PermissionJumpDialog(@NonNull Context context, @NonNull PermissionJumpDialog.PermissionJumpCallback listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    private void onConfirmClick(View v) {
        dismiss();
        listener.onConfirm();
    }

    /**
     * No callback fires here, so a caller that needs to react to a decline gets no signal and has
     * to treat the absence of onConfirm as a refusal.
     */
    private void onCancelClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PermissionJumpDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().setBackgroundDrawable(null);
        setCanceledOnTouchOutside(false);
        // Back presses and outside taps are ignored, so the two buttons are the only ways to close
        // it.
        setCancelable(false);
        binding.confirmButton.setOnClickListener(this::onConfirmClick);
        binding.cancelButton.setOnClickListener(this::onCancelClick);
    }

    public interface PermissionJumpCallback {
        void onConfirm();
    }
}
