package com.draromex.utillib.ad;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draromex.utillib.databinding.VideoNativeItemBinding;
import com.draromex.utillib.entity.Type1;

/**
 * Data rows are recommended videos. The row (layout_item) and its menu icon (iv_menu) carry the
 * Type1 as tag and share one click listener, which tells them apart by view id.
 */
public class SimpleVideoNativeAdAdapter extends NativeAdAdapter<Type1> {
    private final View.OnClickListener listener;

    public SimpleVideoNativeAdAdapter(Activity activity, String slotId,
                                      View.OnClickListener listener) {
        super(activity, slotId);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        VideoNativeItemBinding binding = VideoNativeItemBinding.inflate(LayoutInflater.from(getActivity()), parent, false);
        return new SimpleVideoHolder(binding);
    }

    @Override
    public void bindItem(@NonNull RecyclerView.ViewHolder holder, int position, Type1 data) {
        // The cast holds because only createItemHolder builds holders for non-ad rows.
        SimpleVideoHolder h = (SimpleVideoHolder) holder;
        Glide.with(getActivity()).load(data.cover).into(h.binding.ivCover);
        h.binding.tvTitle.setText(data.title);
        h.binding.tvView.setText(data.view);
        // Tags are set on every bind, so a recycled row never carries the previous item.
        h.binding.layoutItem.setTag(data);
        h.binding.layoutItem.setOnClickListener(listener);
        h.binding.ivMenu.setTag(data);
        h.binding.ivMenu.setOnClickListener(listener);
    }

    static class SimpleVideoHolder extends RecyclerView.ViewHolder {
        VideoNativeItemBinding binding;

        public SimpleVideoHolder(@NonNull VideoNativeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
