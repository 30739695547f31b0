/*
 * Keeps caller data and GMNativeAd ads in one list of wrappers, where a non-null ad marks an ad
 * row. setData replaces the whole list, including any ads; addAds then spreads ads through it and
 * removeAds strips them all. View type 1 is reserved for ads; every other row is created and bound
 * by the subclass through createItemHolder and bindItem. Ad rendering finishes asynchronously: the
 * express listener attaches the rendered view only if the holder still shows that ad, and reports
 * show, click and render-failure events under the native slot.
 */
package com.draromex.utillib.ad;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.draromex.utillib.databinding.LunboNativeAdItemBinding;

import java.util.ArrayList;
import java.util.List;

import config.AdSwitchConfig;

/**
 * 抽象的原生模板广告适配器。
 * 如果实现了 getCustomViewType，请一定要注意让viewType不要跟抽象方法里面使用的冲突。
 */
@SuppressWarnings("rawtypes")
public abstract class LunboNativeAdAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = LunboNativeAdAdapter.class.getSimpleName();
    private final Activity activity;
    /**
     * Every wrapper created here has exactly one of ad or data set, and that field decides the
     * row's view type.
     */
    private final List<LunboAdItem> items;
    private String slotId;

    public LunboNativeAdAdapter(Activity activity, String slotId) {
        this.activity = activity;
        this.slotId = slotId;
        this.items = new ArrayList<>();
    }

    /**
     * Because offset always equals i, each ad goes to index 2 + 5i, leaving four rows between ads.
     * With 10 data rows: the first ad goes in at 2, the second at 7 (list now 12 long), the third
     * at 12, which is past the last index and so is appended. Any ads beyond the list's end are
     * appended one after another, and a second call counts from index 2 again over a list that
     * already holds ads.
     */
    public void addAds(List<GMNativeAd> list) {
        int offset = 0;
        for (int i = 0; i < list.size(); i++) {
            // 将广告插入到一个合适的位置。
            LunboAdItem item = new LunboAdItem();
            item.ad = list.get(i);
            int pos = 2 + i * 4 + offset;
            if (pos > items.size() - 1) {
                items.add(item);
            } else {
                items.add(pos, item);
            }
            offset++;
        }
        notifyDataSetChanged();
    }

    /**
     * Walks from the end so a removal never shifts an index that is still to be visited; the data
     * rows keep their order.
     */
    public void removeAds() {
        for (int i = items.size() - 1; i >= 0; i--) {
            LunboAdItem item = items.get(i);
            if (item.ad != null) {
                items.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    protected Activity getActivity() {
        return activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Data rows ask the subclass for a type, 2 by default; an override that returns 1 would get an
     * AdHolder and a cast failure when bound.
     */
    @Override
    public int getItemViewType(int position) {
        LunboAdItem item = items.get(position);
        if (item.ad != null) {
            return 1;
        }
        return getCustomViewType(position);
    }

    /**
     * Clears ads as well as data, so addAds has to be called again after each setData for ads to
     * appear.
     */
    public void setData(List<T> list) {
        items.clear();
        for (int i = 0; i < list.size(); i++) {
            LunboAdItem item = new LunboAdItem();
            item.data = list.get(i);
            items.add(item);
        }
        notifyDataSetChanged();
    }

    @SuppressWarnings("all")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The tag is set before render so that a render finishing after this holder has been
        // rebound to another ad is dropped by the listener.
        if (getItemViewType(position) == 1) {
            AdHolder adHolder = (AdHolder) holder;
            GMNativeAd ad = items.get(position).ad;
            // The holder remembers its ad, so a render that finishes after a rebind is ignored.
            adHolder.binding.adContainer.setTag(ad);
            // The dislike menu is wired only when the ad offers one; choosing any option removes
            // every ad in the list, not just this one.
            if (ad.hasDislike()) {
                // 使用默认模板中默认dislike弹出样式
                ad.setDislikeCallback(activity, new LunboDislikeCallback(this, position));
            }
            ad.setVideoListener(new LunboVideoAdListener());
            ad.setNativeAdListener(new LunboExpressAdListener(ad, adHolder));

            ad.render();
        } else {
            // Data is stored as Object, so this unchecked cast depends on setData being the only
            // place data rows are added.
            bindItem(holder, position, (T) items.get(position).data);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type 1 gets an ad holder. Every other type, including a custom one, goes to
        // createItemHolder.
        if (viewType != 1) {
            // The activity's inflater is used for data rows too, through getActivity in the
            // subclass.
            return createItemHolder(parent, viewType);
        } else {
            LunboNativeAdItemBinding binding = LunboNativeAdItemBinding.inflate(LayoutInflater.from(activity), parent, false);
            return new AdHolder(binding);
        }
    }

    /**
     * Override to give data rows more than one layout; every value except 1 reaches
     * createItemHolder.
     */
    protected int getCustomViewType(int position) {
        return 2;
    }

    public abstract RecyclerView.ViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType);

    public abstract void bindItem(@NonNull RecyclerView.ViewHolder holder, int position, T data);

    public static class AdHolder extends RecyclerView.ViewHolder {
        public LunboNativeAdItemBinding binding;

        public AdHolder(@NonNull LunboNativeAdItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static class LunboDislikeCallback implements GMDislikeCallback {
        private final int position;
        private LunboNativeAdAdapter adapter;

        public LunboDislikeCallback(LunboNativeAdAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onShow() {
        }

        @Override
        public void onSelected(int position, @Nullable String value) {
            // Records the show time under the adapter's own slot id before all ads are removed.
            AdManager.getInstance().recordShowTime(this.adapter.slotId);
            adapter.removeAds();
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onRefuse() {
        }
    }

    private static class LunboExpressAdListener implements GMNativeExpressAdListener {
        private GMNativeAd ad;
        private LunboNativeAdAdapter.AdHolder holder;

        public LunboExpressAdListener(GMNativeAd ad, LunboNativeAdAdapter.AdHolder holder) {
            this.ad = ad;
            this.holder = holder;
        }

        @Override
        public void onAdShow() {
            // Show events are reported with code "2", click events with "3", both with "6" and the
            // ecpm of the shown ad, under nativeSlot rather than the adapter's slotId.
            AdManager.getInstance().reportAdEvent(AdSwitchConfig.appId, AdSwitchConfig.nativeSlot, "2", "6", ad.getShowEcpm());
        }

        @Override
        public void onAdClick() {
            AdManager.getInstance().reportAdEvent(AdSwitchConfig.appId, AdSwitchConfig.nativeSlot, "3", "6", ad.getShowEcpm());
        }

        @Override
        public void onRenderSuccess(float width, float height) {
            if (holder.binding.adContainer.getTag() != ad) {
                return;
            }
            View expressView = ad.getExpressView();
            // The express view may still be attached to an earlier container; a view can have only
            // one parent, so it is detached before being added here.
            ViewGroup parent = (ViewGroup) expressView.getParent();
            if (parent instanceof ViewGroup) {
                parent.removeView(expressView);
            }
            // Full width, natural height.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

            // Removes any view left by an earlier ad that was bound to this recycled holder.
            holder.binding.adContainer.removeAllViews();
            holder.binding.adContainer.addView(expressView, layoutParams);
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            // Failures are reported with code "-2"; the container is not touched.
            AdManager.getInstance().reportAdError(AdSwitchConfig.appId, AdSwitchConfig.nativeSlot, "-2", "6", msg);
        }
    }

    /**
     * All video callbacks are ignored; the listener is set on every bind regardless.
     */
    private static class LunboVideoAdListener implements GMVideoListener {
        @Override
        public void onVideoStart() {
        }

        @Override
        public void onVideoPause() {
        }

        @Override
        public void onVideoResume() {
        }

        @Override
        public void onVideoCompleted() {
        }

        @Override
        public void onVideoError(@NonNull AdError adError) {
        }

        @Override
        public void onProgressUpdate(long current, long duration) {
        }
    }

    /**
     * Wrapper for one row; which field is non-null decides whether the row is an ad.
     */
    private static class LunboAdItem {
        public GMNativeAd ad;
        public Object data;
    }
}
