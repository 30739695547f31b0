/*
 * Base for the screens, giving each one a CompositeDisposable cleared in onDestroy, a shared
 * progress dialog that also blocks touches on the window, a toast helper and a permission flow.
 * checkAndRequestPermissions drops permissions that are already granted and explains the rest in a
 * PermissionDialog. It then requests ordinary permissions at runtime and queues special ones in
 * pendingPermissions. onRequestPermissionsResult then opens the settings page of the next queued
 * permission or reports completion through a stored callback. Every field is created in onCreate,
 * so subclasses must call super.onCreate before using any helper.
 */
package com.draromex.utillib.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.draromex.utillib.dialog.MyProgressDialog;
import com.draromex.utillib.dialog.PermissionDialog;
import com.draromex.utillib.dialog.PermissionJumpDialog;

import utils.PermissionUtils;
import permission.PermissionItem;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Subclasses add each Rx subscription here; clear in onDestroy disposes all of them, so no
     * reply reaches a destroyed screen.
     */
    protected CompositeDisposable disposables;
    /**
     * One dialog per activity, shared by showLoading, showLoadingWithMessage and hideLoading.
     */
    private MyProgressDialog progressDialog;

    /**
     * Stored only when the user confirms the permission dialog; the 920425 branch calls it once
     * and then sets it to null.
     */
    private PermissionCallback pendingCallback;
    /**
     * 需跳转设置页申请的权限列表
     */
    private List<String> pendingPermissions;
    /**
     * Called once and then cleared by the 920325 branch, when nothing was denied and the queue is
     * empty.
     */
    private GrantedCallback grantedCallback;

    private void launchPendingPermission() {
        // With an empty queue this does nothing.
        if (pendingPermissions.size() > 0) {
            // The permission leaves the list once its settings page opens.
            Intent intent = PermissionUtils.getSettingsIntent(this, pendingPermissions.remove(0));
            startActivity(intent);
        }
    }

    private void openAppSettings() {
        // Opens this app's detail settings, the route left once a denial is permanent and the
        // runtime prompt no longer appears.
        Intent intent = PermissionUtils.getAppDetailsIntent(this);
        startActivity(intent);
    }

    public interface PermissionCallback {

        void onFinished();
    }

    public interface GrantedCallback {

        void onGranted();
    }

    /**
     * 隐藏加载对话框
     */
    protected void hideLoading() {
        // The touch block is cleared before the isShowing check, so touches come back even when
        // the dialog was already dismissed.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void checkAndRequestPermissions(List<PermissionItem> items,
            PermissionCallback callback) {
        // A new request drops any settings pages still queued from an earlier one.
        pendingPermissions.clear();
        List<PermissionItem> needed = new ArrayList<>();
        for (PermissionItem item : items) {
            if (!PermissionUtils.isGranted(this, item.permission)) {
                needed.add(item);
            }
        }
        // When every permission is already granted, including for an empty item list, the callback
        // runs at once and no dialog appears.
        if (needed.size() == 0) {
            callback.onFinished();
            return;
        }
        new PermissionDialog(this, needed, new PermissionDialog.PermissionCallback() {
            @Override
            public void onConfirm() {
                // Cancelling reports finished straight away, so the callback is stored only on
                // this path.
                pendingCallback = callback;
                List<String> permissionList = new ArrayList<>();
                for (int i = 0; i < needed.size(); i++) {
                    String permission = needed.get(i).permission;
                    // Special permissions cannot go through requestPermissions and are queued for
                    // their settings pages; the rest are requested together. For example, one
                    // ordinary and one special permission give a system prompt for the first, then
                    // the second's settings page when the result arrives.
                    if (PermissionUtils.isSpecialPermission(permission)) {
                        pendingPermissions.add(permission);
                    } else {
                        permissionList.add(permission);
                    }
                }
                // With only special permissions, no prompt is shown and the first settings page
                // opens now.
                if (permissionList.isEmpty()) {
                    launchPendingPermission();
                } else {
                    String[] permissions = new String[permissionList.size()];
                    for (int i = 0; i < permissions.length; i++) {
                        permissions[i] = permissionList.get(i);
                    }
                    requestPermissions(permissions, 920425);
                }
            }

            @Override
            public void onCancel() {
                callback.onFinished();
            }
        }).show();
    }

    /**
     * 处理权限申请结果
     *
     * @param requestCode int
     * @param permissions String[]
     * @param grantResults int[]
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 920325) {
            List<String> deniedPermissions = new ArrayList<>();
            // grantResults and permissions line up by index, so each failed entry names its own
            // permission.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                }
            }
            if (deniedPermissions.isEmpty()) {
                if (pendingPermissions.isEmpty()) {
                    if (grantedCallback != null) {
                        grantedCallback.onGranted();
                        grantedCallback = null;
                    }
                } else {
                    launchPendingPermission();
                }
            } else {
                // 判断权限是否属于彻底拒绝
                boolean isPermanentlyDenied = false;
                for (int i = 0; i < deniedPermissions.size(); i++) {
                    // shouldShowRequestPermissionRationale returns false after a do-not-ask-again
                    // denial, so a single such permission is enough to choose the jump dialog over
                    // the queue.
                    if (!shouldShowRequestPermissionRationale(deniedPermissions.get(i))) {
                        isPermanentlyDenied = true;
                        break;
                    }
                }
                if (isPermanentlyDenied) {
                    new PermissionJumpDialog(this, this::openAppSettings).show();
                } else {
                    // 打开待处理权限
                    if (!pendingPermissions.isEmpty()) {
                        launchPendingPermission();
                    }
                }
            }
        } else if (requestCode == 920425) {
            // The grant results are not examined in this branch. The flow opens the first queued
            // settings page, or calls pendingCallback when nothing is queued.
            if (pendingPermissions.isEmpty()) {
                if (pendingCallback != null) {
                    pendingCallback.onFinished();
                    pendingCallback = null;
                }
            } else {
                launchPendingPermission();
            }
        }
    }

    /**
     * 修改系统状态栏成白底黑字
     */
    protected void setLightStatusBar() {
        // setSystemUiVisibility replaces the whole flag set, so any system UI flags set earlier on
        // the decor view are dropped.
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 显示加载对话框
     */
    protected void showLoading() {
        // FLAG_NOT_TOUCHABLE stops taps from reaching the window while loading; only hideLoading
        // clears it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 显示带文字的加载对话框
     *
     * @param message String
     */
    protected void showLoadingWithMessage(String message) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The dialog is shown only when hidden, so repeated progress updates change the one dialog
        // instead of stacking new ones.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        progressDialog.setMessage(message);
    }

    /**
     * 显示 Toast
     *
     * @param text CharSequence Toast 的内容
     */
    protected void showToast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposables = new CompositeDisposable();
        progressDialog = new MyProgressDialog(this);
        pendingPermissions = new ArrayList<>();
    }

    @Override
    protected void onDestroy() {
        // clear disposes every pending subscription before the activity goes away.
        disposables.clear();
        super.onDestroy();
    }
}
