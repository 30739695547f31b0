/*
 * Fragment base that forwards loading and toast calls to its host activity and keeps its own
 * CompositeDisposable for the lifetime of its view. The host must be a BaseActivity, or the casts
 * throw ClassCastException.
 */
package com.draromex.utillib.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;

public class BaseFragment extends Fragment {

    protected CompositeDisposable disposables;

    /**
     * 隐藏加载对话框
     */
    protected void hideLoading() {
        ((BaseActivity) requireActivity()).hideLoading();
    }

    /**
     * 显示加载对话框
     */
    protected void showLoading() {
        ((BaseActivity) requireActivity()).showLoading();
    }

    /**
     * 显示 Toast
     *
     * @param text CharSequence Toast 的内容
     */
    protected void showToast(CharSequence text) {
        ((BaseActivity) requireActivity()).showToast(text);
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh composite is created for each view, because onDestroyView cleared the previous
        // one; subscriptions are only valid between the two callbacks.
        disposables = new CompositeDisposable();
    }
}
