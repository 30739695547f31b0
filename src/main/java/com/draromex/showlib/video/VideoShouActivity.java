/*
 * Lists stored videos returned by dao.queryShou and lets the user select entries and clear their
 * isShou flag. The list is reloaded by init on every onResume, so changes made on the video page
 * show up on return. The editMode field is mirrored in the menu title, the adapter and the edit
 * bar, and invalidateOptionsMenu after each change makes onCreateOptionsMenu rebuild the title.
 * Removing writes the rows back through dao.insert with isShou set to 0; nothing is deleted.
 */
package com.draromex.showlib.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.draromex.showlib.R;
import com.draromex.showlib.adapter.VideoShouAdapter;
import com.draromex.showlib.databinding.VideoShouActivityBinding;
import com.draromex.showlib.db.entity.VideoData;
import com.draromex.utillib.activity.BaseActivity;

import java.util.List;

import database.VideoDao;
import database.VideoDatabase;

public class VideoShouActivity extends BaseActivity {

    private VideoShouActivityBinding binding;
    private VideoShouAdapter adapter;
    private VideoDao dao;
    /**
     * Whether selection is active; false at start.
     */
    private boolean editMode;

    public static void launch(Context context) {
        Intent intent = new Intent(context, VideoShouActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VideoShouActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        dao = VideoDatabase.getInstance(this).getDatabase().videoDao();
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        adapter = new VideoShouAdapter(this, this::onVideoClick);
        binding.rvVideo.setAdapter(adapter);
        binding.rvVideo.setLayoutManager(new LinearLayoutManager(this));
        binding.tvSelectAll.setOnClickListener(this::toggleSelectAll);
        binding.tvDelete.setOnClickListener(this::deleteSelected);
    }

    @Override
    protected void onResume() {
        super.onResume();
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.video_shou, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getItemId() == R.id.edit) {
                if (editMode) {
                    menu.getItem(i).setTitle("完成");
                } else {
                    menu.getItem(i).setTitle("编辑");
                }
                break;
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // All items return true, though only the edit item toggles anything.
        if (item.getItemId() == R.id.edit) {
            editMode = !editMode;
            adapter.setEditMode(editMode);
            if (editMode) {
                binding.layoutEdit.setVisibility(View.VISIBLE);
            } else {
                binding.layoutEdit.setVisibility(View.GONE);
            }
            invalidateOptionsMenu();
        }
        return true;
    }

    private void init() {
        List<VideoData> videoDataList = dao.queryShou();
        adapter.setList(videoDataList);
        // When the query returns no rows, tvEmpty is shown in place of the list.
        binding.tvEmpty.setVisibility(videoDataList.size() > 0 ? View.GONE :
                View.VISIBLE);
    }

    /**
     * Sets isShou to 0 on each selected object, stores them together with a single dao.insert,
     * then re-queries through init so the list matches what was stored.
     */
    private void delete(List<VideoData> sels) {
        for (int i = 0; i < sels.size(); i++) {
            VideoData d = sels.get(i);
            d.isShou = 0;
        }
        dao.insert(sels);
        init();
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    private void onVideoClick(int position, VideoData videoData) {
        // Opens VideoActivity for the entry's id; returning triggers onResume and so a reload.
        VideoActivity.launch(this, videoData.videoId);
    }

    private void toggleSelectAll(View view) {
        adapter.setAllSelected(!adapter.isAllSelected());
    }

    private void deleteSelected(View view) {
        // An empty selection only shows the toast and leaves edit mode on. A non-empty one is
        // removed, and edit mode is then switched off.
        List<VideoData> sels = adapter.getSelectedList();
        if (sels.size() == 0) {
            showToast("未选中文件");
            return;
        }
        delete(sels);
        editMode = false;
        adapter.setEditMode(false);
        binding.layoutEdit.setVisibility(View.GONE);
        invalidateOptionsMenu();
    }

}
