/*
 * Fills LunboNativeAdAdapter with rows that are drawable resource ids, each shown as a banner
 * image between the ads. Every non-ad view type gets the same holder, so the default custom type
 * of 2 is enough.
 */
package com.draromex.utillib.ad;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draromex.utillib.databinding.SimpleLunboNativeAdItemBinding;

public class SimpleLunboNativeAdAdapter extends LunboNativeAdAdapter<Integer> {
    public SimpleLunboNativeAdAdapter(Activity activity, String slotId) {
        super(activity, slotId);
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the activity's inflater and not attached, as RecyclerView expects.
        SimpleLunboNativeAdItemBinding binding = SimpleLunboNativeAdItemBinding.inflate(LayoutInflater.from(getActivity()), parent, false);
        return new SimpleAdHolder(binding);
    }

    @Override
    public void bindItem(@NonNull RecyclerView.ViewHolder holder, int position, Integer resId) {
        SimpleAdHolder h = (SimpleAdHolder) holder;
        // The Integer is unboxed for setImageResource, so a null entry in the data list throws
        // when its row is bound.
        h.binding.ivBanner.setImageResource(resId);
    }

    static class SimpleAdHolder extends RecyclerView.ViewHolder {
        SimpleLunboNativeAdItemBinding binding;

        public SimpleAdHolder(@NonNull SimpleLunboNativeAdItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
