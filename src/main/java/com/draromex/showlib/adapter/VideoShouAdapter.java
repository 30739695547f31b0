/*
 * Shows stored VideoData rows with cover, title and view count, and keeps a selection set beside
 * the row list for bulk actions. setList, setEditMode and setAllSelected each reset or rebuild the
 * selection and then redraw every row. Callers read the outcome through isAllSelected and
 * getSelectedList. The check box on each row mirrors the selection set and is shown only in edit
 * mode.
 */
package com.draromex.showlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draromex.showlib.databinding.VideoShouItemBinding;
import com.draromex.showlib.db.entity.VideoData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of stored videos for the favourite and watch-later screens. Outside edit mode a tap opens
 * the video through the listener; in edit mode a tap toggles the row's check box instead.
 */
public class VideoShouAdapter extends RecyclerView.Adapter<VideoShouAdapter.ViewHolder> {
    private final Context context;
    private final OnItemClickListener listener;
    private final List<VideoData> list = new ArrayList<>();
    /**
     * Membership uses VideoData's equals and hashCode, so two equal items count as one selection.
     */
    private final Set<VideoData> selected = new HashSet<>();
    private boolean editMode;

    public VideoShouAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces the rows and clears the selection.
     */
    public void setList(List<VideoData> data) {
        list.clear();
        list.addAll(data);
        selected.clear();
        notifyDataSetChanged();
    }

    /**
     * Entering or leaving edit mode starts again with nothing selected.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        selected.clear();
        notifyDataSetChanged();
    }

    public void setAllSelected(boolean allSelected) {
        selected.clear();
        if (allSelected) {
            selected.addAll(list);
        }
        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        // Compares counts only. With an empty list it returns true, since 0 equals 0.
        return selected.size() == list.size();
    }

    /**
     * The selected rows in list order.
     */
    public List<VideoData> getSelectedList() {
        List<VideoData> sels = new ArrayList<>();
        // Walking list rather than the set keeps list order: with rows [A, B, C] and selection {C,
        // A} the result is [A, C].
        for (VideoData d : list) {
            if (selected.contains(d)) {
                sels.add(d);
            }
        }
        return sels;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VideoShouItemBinding binding = VideoShouItemBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoData data = list.get(position);
        Glide.with(context).load(data.cover).into(holder.binding.ivCover);
        holder.binding.tvTitle.setText(data.title);
        holder.binding.tvView.setText(data.view);
        holder.binding.cbSelect.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Set on every bind, because a recycled holder still shows the check state of the row it
        // held before.
        holder.binding.cbSelect.setChecked(selected.contains(data));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, because rows may have moved since binding.
            int pos = holder.getBindingAdapterPosition();
            VideoData item = list.get(pos);
            if (editMode) {
                // remove returns false when the item was not selected, and then it is added, so
                // each tap flips the row's membership.
                if (!selected.remove(item)) {
                    selected.add(item);
                }
                // Rebinds only this row so its check box shows the new state.
                notifyItemChanged(pos);
            } else {
                listener.onItemClick(pos, item);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position, VideoData videoData);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        VideoShouItemBinding binding;

        public ViewHolder(@NonNull VideoShouItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
