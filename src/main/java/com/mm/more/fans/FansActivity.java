/*
 * Shows the current user's fans in a pull-to-refresh XListView and loads more pages on demand.
 * onCreate inflates the layout, wires the views in initViews and calls loadFirstPage(true).
 * RefreshCallback and LoadMoreCallback then fill the shared fansList, set page and the list's
 * pull-load state, and call finishRefresh. The adapter, click listeners and callbacks read and
 * write this activity's package-private fields directly, so those fields are the state they all
 * share.
 */
package com.mm.more.fans;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.utils.AppHelper;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;
import com.mm.utils.XListView;
import com.mm.utils.XListViewListener;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

import java.util.ArrayList;
import java.util.List;

public class FansActivity extends MyActivity implements XListViewListener {
    private View contentView;
    private TextView titleView;
    private ImageButton backButton;

    String TAG = "FansActivity";
    /**
     * Sent as "pr"; RefreshCallback compares the list length with it to decide whether pull-up
     * loading is allowed.
     */
    int pageSize = AppHelper.pageLimit;

    XListView listView;
    TextView noDataView;
    ProgressBar progressBar;
    /**
     * Next page that onLoadMore requests. RefreshCallback resets it to 1 and moves it to 2 after a
     * full first page; LoadMoreCallback adds 1 after each non-empty page.
     */
    int page;

    FansAdapter adapter;
    List fansList;
    TextView loadFailView;

    /**
     * Requests one page of fans for the current user; LoadMoreCallback appends the entries to
     * fansList instead of replacing them.
     */
    private void loadPage(int page) {
        RequestParams params = new RequestParams();
        params.put("vr", "1.0");
        params.put("cv", "1.0.2");
        params.put("tt", "1");
        params.put("uid1", SharedState.userModel.getUserId());
        params.put("pg", page);
        params.put("pr", pageSize);
        WebRequests.post(ApiEndpoints.getFansList, params, new LoadMoreCallback(this));
    }

    /**
     * Ends both the pull-down and the pull-up animation with the given status text; both callbacks
     * call it on every reply, success or failure.
     */
    void finishRefresh(String stateStr) {
        listView.stopRefresh(stateStr);
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    /**
     * Always requests page 1; page goes back to 1 when the reply arrives. With isFailInflate
     * true (first load, retry), a failure shows loadFailView; with false (pull-to-refresh), it
     * only shows a toast.
     */
    void loadFirstPage(final boolean isFailInflate) {
        RequestParams params = new RequestParams();
        params.put("vr", "1.0");
        params.put("cv", "1.0.2");
        params.put("tt", "1");
        params.put("uid1", SharedState.userModel.getUserId());
        params.put("pg", 1);
        params.put("pr", pageSize);
        WebRequests.post(ApiEndpoints.getFansList, params, new RefreshCallback(this, isFailInflate));
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.actionbar_title);
        titleView.setText(getString(R.string.more_fragment_fans));
        // 下拉上拉列表
        listView = (XListView) findViewById(R.id.more_fragment_fans_lv);
        backButton = (ImageButton) findViewById(R.id.actionbar_back);

        noDataView = (TextView) findViewById(R.id.more_fragment_fans_no_data);
        progressBar = (ProgressBar) findViewById(R.id.more_fragment_fans_progress);
        loadFailView = (TextView) findViewById(R.id.more_fragment_fans_load_fail);

        // Tapping the failure text retries the first load, keeping the full-screen failure
        // handling.
        loadFailView.setOnClickListener(new RetryListener(this));

        // contentView must already be assigned here, which onCreate does before it calls
        // initViews.
        if (SharedState.userModel.getGender() == 0) {
            setActionbarMaleStyle(contentView);
        }

        FansClickListener clickListener = new FansClickListener(this);

        backButton.setOnClickListener(clickListener);

        fansList = new ArrayList();
        adapter = new FansAdapter(FansActivity.this, fansList);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
        // Pull-up loading stays off until RefreshCallback sees at least one full page.
        listView.setPullLoadEnable(false);

        listView.setOnItemClickListener(clickListener);
    }

    @Override
    public void onRefresh() {
        loadFirstPage(false);
    }

    @Override
    public void onLoadMore() {
        loadPage(page);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = View.inflate(FansActivity.this, R.layout.more_fragment_fans, null);
        setContentView(contentView);
        initViews();
        loadFirstPage(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        listView.setEnabled(true);
    }
}
