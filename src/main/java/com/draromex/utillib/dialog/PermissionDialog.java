/*
 * Lists the permissions the app is about to request, each with an icon, a title and a description,
 * inside a non-cancelable dialog. The caller supplies the PermissionItem list and a
 * PermissionCallback. In onCreate a BaseQuickAdapter binds each item into the permission_item
 * layout, and a RecyclerView with a vertical LinearLayoutManager shows the list. An item
 * decoration spaces the rows evenly. Confirm and cancel each dismiss the dialog, then report the
 * choice to the callback.
 */
package com.draromex.utillib.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.draromex.utillib.R;
import com.draromex.utillib.databinding.PermissionDialogBinding;

import java.util.List;

import permission.PermissionItem;
import org.jetbrains.annotations.NotNull;
import utils.CommonUtils;

public class PermissionDialog extends AppCompatDialog {
    private final Context context;
    private final PermissionCallback listener;
    /**
     * The list is kept by reference and handed straight to the adapter, so changes the caller
     * makes to it before onCreate runs appear in the dialog.
     */
    private final List<PermissionItem> permissions;
    private PermissionDialogBinding binding;

    public PermissionDialog(@NonNull Context context, @NonNull List<PermissionItem> permissions,
                            @NonNull PermissionCallback listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.permissions = permissions;
    }

    private void onConfirmClick(View v) {
        dismiss();
        listener.onConfirm();
    }

    private void onCancelClick(View v) {
        dismiss();
        listener.onCancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= PermissionDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().setBackgroundDrawable(null);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        binding.cancelButton.setOnClickListener(this::onCancelClick);
        binding.confirmButton.setOnClickListener(this::onConfirmClick);

        // convert runs for each visible row and writes that item's icon resource, title and
        // description into the row's views by ID.
        BaseQuickAdapter adapter = new BaseQuickAdapter<PermissionItem, BaseViewHolder>(R.layout.permission_item, permissions) {
            @Override
            protected void convert(@NotNull BaseViewHolder holder, PermissionItem item) {
                holder.setImageResource(R.id.iv_icon, item.iconRes);
                holder.setText(R.id.tv_title, item.title);
                holder.setText(R.id.tv_desc, item.desc);
            }
        };
        binding.permissionList.setAdapter(adapter);
        binding.permissionList.setLayoutManager(new LinearLayoutManager(context));
        // The spacing is converted from 10 dp to pixels once and captured by the decoration below;
        // on a screen with density 3.0 it comes out to about 30 px.
        int spacing = CommonUtils.dp2px(context, 10.0F);
        binding.permissionList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first row gets spacing above and below, and every later row only below. So
                // the list starts with one gap and each pair of rows has exactly one gap between
                // them. For three rows at 30 px the offsets are 30/30, 0/30 and 0/30.
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.set(0, spacing, 0, spacing);
                } else {
                    outRect.set(0, 0, 0, spacing);
                }
            }
        });
    }

    public interface PermissionCallback {
        void onConfirm();

        void onCancel();
    }
}
