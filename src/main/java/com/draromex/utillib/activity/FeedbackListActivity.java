/*
 * Shows the current device's submitted feedback and admin replies, fetched page by page from a
 * server endpoint. loadPage is the single entry point: it restarts at page 1 on first display, on
 * pull-to-refresh and when the add screen reports success, and it fetches the next page when a
 * downward scroll comes to rest on the last item. The total page count is not in the JSON body; it
 * comes from a response header, read by a listener installed on the shared RetrofitManager in
 * onCreate and removed in onDestroy. The page and pageCount fields are therefore shared between
 * that listener, the loader and the scroll listener.
 */
package com.draromex.utillib.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.draromex.utillib.R;
import com.draromex.utillib.databinding.FeedbackListActivityBinding;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import okhttp3.Response;

import io.reactivex.Observer;
import network.RetrofitManager;
import network.StatisticsApi;
import account.DeviceInfo;
import account.VipManager;
import utils.CommonUtils;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 反馈列表
 */
public class FeedbackListActivity extends BaseActivity {
    private FeedbackListActivityBinding binding;
    private BaseQuickAdapter<FeedbackItem, BaseViewHolder> adapter;
    private int page = 1; // 当前已请求的页码
    /**
     * Stays 0 until a response carrying the page-count header arrives, and while it is 0 every
     * append request returns at once.
     */
    private int pageCount; // 总页数（接口读取）
    /**
     * Assigned in an instance initializer so registration happens while the activity is being
     * constructed, before it is started, as the Activity Result API requires.
     */
    private final ActivityResultLauncher<Void> addLauncher;

    {
        // Opens FeedbackActivity and turns its result into true only for RESULT_OK; a cancel or
        // any other code gives false.
        addLauncher = registerForActivityResult(new ActivityResultContract<Void, Boolean>() {
            @Override
            public @NonNull
            Intent createIntent(@NonNull Context context, Void input) {
                return new Intent(context, FeedbackActivity.class);
            }

            @Override
            public Boolean parseResult(int resultCode, @Nullable Intent intent) {
                return resultCode == RESULT_OK;
            }
        }, this::onAddResult);
    }

    /**
     * A successful add reloads from page 1, so the new entry appears at its server position
     * instead of being appended.
     */
    private void onAddResult(Boolean ok) {
        if (ok) {
            loadPage(false);
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * The spinner is hidden at once rather than when the response arrives; the reload replaces the
     * list.
     */
    private void onRefresh() {
        binding.refreshLayout.setRefreshing(false);
        loadPage(false);
    }

    // 读取响应头，获取总页数
    private void readPageCount(Response response) {
        // A missing or empty header leaves the previous count in place; Integer.parseInt throws
        // NumberFormatException if the value is not a decimal integer.
        String pageCountHeader = response.header("X-Pagination-Page-Count");
        if (!TextUtils.isEmpty(pageCountHeader)) {
            pageCount = Integer.parseInt(pageCountHeader);
        }
    }

    /**
     * With pageCount 3: loadPage(false) sets page to 1, each append moves it to 2 and then 3, and
     * a further append returns without a request because 3 >= 3.
     */
    private void loadPage(boolean append) {
        if (append) {
            if (page >= pageCount) {
                return;
            }
            page++;
        } else {
            page = 1;
        }

        // The endpoint is chosen per request, so a change in VIP status takes effect on the next
        // load; the request runs on the IO scheduler and its result is delivered on the main
        // thread, where the adapter and views are touched.
        StatisticsApi statisticsApi = RetrofitManager.getInstance().getRetrofit().create(StatisticsApi.class);
        (VipManager.isVip()
                ? statisticsApi.getVipFeedbackList(page, DeviceInfo.getDeviceId())
                : statisticsApi.getFeedbackList(page, DeviceInfo.getDeviceId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onNext(@NonNull JsonObject jsonObject) {
                        // The list starts empty so that a non-200 reply still flows into the
                        // adapter update below with nothing in it.
                        List<FeedbackItem> list = new ArrayList<>();
                        int code = jsonObject.get("code").getAsInt();
                        if (code == 200) {
                            JsonArray jsonArray = jsonObject.get("data").getAsJsonArray();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject item = jsonArray.get(i).getAsJsonObject();
                                FeedbackItem feedbackItem = new FeedbackItem();
                                // Each entry must carry type, content, contact_way and reply;
                                // contact_way is stored as contact.
                                feedbackItem.type = item.get("type").getAsInt();
                                feedbackItem.content = item.get("content").getAsString();
                                feedbackItem.contact = item.get("contact_way").getAsString();
                                feedbackItem.reply = item.get("reply").getAsString();
                                list.add(feedbackItem);
                            }
                        } else {
                            // A failed append gives its page back; the next append asks again.
                            if (append) {
                                page--;
                            }
                            String message = jsonObject.get("message").getAsString();
                            FeedbackListActivity.this.showToast(message);
                        }
                        // A refresh replaces the whole list and is the only path that toggles the
                        // empty view; an append only adds to the end, so after a failed refresh
                        // the list is cleared and the empty view shows.
                        if (append) {
                            adapter.addData(list);
                        } else {
                            adapter.setList(list);
                            binding.tvEmpty.setVisibility(list.size() > 0 ? View.GONE :
                                    View.VISIBLE);
                        }
                    }

                    // A network error shows a toast and gives a failed append's page back. The
                    // adapter keeps its current items.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Only an append moved the page forward, so only an append steps it back.
                        if (append) {
                            page--;
                        }
                        FeedbackListActivity.this.showToast("\u7f51\u7edc\u8fde\u63a5\u9519\u8bef\uff0c\u8bf7\u91cd\u8bd5\uff01");
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        // The subscription goes into the activity's disposables rather
                        // than being held here.
                        FeedbackListActivity.this.disposables.add(disposable);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Starts the screen from any Context with no extras.
     */
    public static void start(@NonNull Context context) {
        Intent intent = new Intent(context, FeedbackListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FeedbackListActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onBackClicked);
        // Items with an empty or null reply get a fixed placeholder text and a hidden reply icon;
        // otherwise the reply text gets a fixed prefix and the icon is shown.
        adapter = new BaseQuickAdapter<FeedbackItem, BaseViewHolder>(R.layout.feedback_list_item) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, FeedbackItem item) {
                holder.setText(R.id.tv_type, FeedbackItem.getTypeLabel(item.type))
                        .setText(R.id.tv_contact, "\u8054\u7cfb\u65b9\u5f0f\uff1a" + item.contact)
                        .setText(R.id.tv_content, item.content);
                if (TextUtils.isEmpty(item.reply)) {
                    holder.setText(R.id.tv_reply, "\u7ba1\u7406\u5458\u672a\u56de\u590d");
                    holder.setGone(R.id.iv_reply, true);
                } else {
                    holder.setText(R.id.tv_reply, "\u7ba1\u7406\u5458\uff1a" + item.reply);
                    holder.setGone(R.id.iv_reply, false);
                }
            }
        };
        binding.rvFeedback.setAdapter(adapter);
        binding.rvFeedback.setLayoutManager(new LinearLayoutManager(this));
        // The first item gets the gap above and below, every later item only below, so with three
        // items each gap is 15 dp: above the first, between each pair and after the last.
        int offset = CommonUtils.dp2px(this, 15.0F);
        binding.rvFeedback.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildAdapterPosition(view);
                if (pos == 0) {
                    outRect.set(0, offset, 0, offset);
                } else {
                    outRect.set(0, 0, 0, offset);
                }
            }
        });
        // Paging is driven by the scroll state going idle, not by each scroll step, so a single
        // fling triggers at most one append.
        binding.rvFeedback.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Holds only the direction of the most recent onScrolled call; RecyclerView also calls
            // onScrolled with dy 0 after a layout, which clears the flag.
            private boolean scrolledDown;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // With an empty list both sides are -1, so this also matches; scrolledDown is
                    // what stops an idle empty list from requesting more.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                        if (scrolledDown) {
                            loadPage(true);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolledDown = dy > 0;
            }
        });
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);

        // Installed before the first load so the header of the very first response is read; the
        // listener sits on a shared singleton, which is why onDestroy clears it.
        RetrofitManager.getInstance().setResponseListener(this::readPageCount);
        loadPage(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.feedback_list, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        RetrofitManager.getInstance().setResponseListener(null);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the add item opens the feedback form; true is returned for every item, so any other
        // id is also treated as handled.
        if (item.getItemId() == R.id.add) {
            addLauncher.launch(null);
        }
        return true;
    }

    /**
     * One parsed feedback entry; type is turned into a label only when a row is bound.
     */
    private static class FeedbackItem {
        public int type;
        public String content;
        public String contact;
        public String reply;

        /**
         * Types 1, 2 and 3 map to fixed labels; any other value gives an empty string, which
         * leaves the type text blank.
         */
        public static String getTypeLabel(int type) {
            switch (type) {
                case 1:
                    return "\u529f\u80fd\u5efa\u8bae";
                case 2:
                    return "BUG\u53cd\u9988";
                case 3:
                    return "\u4e1a\u52a1\u54a8\u8be2";
            }
            return "";
        }
    }
}
