/*
 * Fetches a paged list of users for the signed-in user from ApiEndpoints.getZanList and shows them
 * in an XListView with pull-to-refresh and load more. onCreate inflates the layout, and initViews
 * wires the views and an empty zanList that ZanAdapter shares. onCreate then calls
 * refreshList(true). Replies arrive in ZanRefreshCallback and ZanLoadMoreCallback, which fill
 * zanList, move currentPage and switch load more on or off. Back presses and row taps go through
 * ZanEventListener.
 */
package com.mm.more.zan;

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

/**
 * 收到的赞
 */
public class ZanActivity extends MyActivity implements XListViewListener {
    /**
     * Static, so every ZanActivity instance shares it; ZanRefreshCallback overwrites it with the
     * reply's ps value.
     */
    static int pageCount = 1;
    XListView listView; // 赞列表
    int pageSize = AppHelper.pageLimit;
    /**
     * Next page for load more to request. A refresh reply resets it to 1 and a full first page
     * moves it to 2. Each later page that returns rows moves it up by one.
     */
    int currentPage;
    /**
     * ZanAdapter holds this same list object. The callbacks only clear it and add to it, so
     * assigning a new list here would leave the adapter showing the old one.
     */
    List zanList; // 赞数据集合
    ZanAdapter adapter;
    TextView noDataView;
    ProgressBar progressBar;
    TextView loadFailView;
    private ImageButton backButton; // 顶部控制栏返回按钮
    private View contentView; // 内容View
    private TextView titleView; // 顶部标题
    String logTag = "ZanActivity";

    // 停止刷新动作
    void stopRefresh(String finishStr) {
        // Both the refresh and load-more callbacks call this method, so it stops the header and
        // footer animations whichever one was running, and sets the refresh time label to fixed
        // text rather than a formatted time.
        listView.stopRefresh(finishStr);
        listView.stopLoadMore();

        listView.setRefreshTime("刚刚");
    }

    // 刷新列表
    void refreshList(boolean showLoad) {
        // Always asks for page 1 with pageSize rows. showLoad only reaches ZanRefreshCallback,
        // where it decides whether a failure shows loadFailView.
        RequestParams params = new RequestParams();
        params.put("vr", "1.0");
        params.put("cv", "1.0.2");
        params.put("tt", "1");
        params.put("uid1", SharedState.userModel.getUserId());
        params.put("pg", 1); // refresh is page 1
        params.put("pr", pageSize);
        WebRequests.post(ApiEndpoints.getZanList, params, new ZanRefreshCallback(ZanActivity.this, showLoad));
    }

    // 加载更多
    private void loadPage(int pageNumber) {
        // Same parameters as refreshList except pg. The reply goes to ZanLoadMoreCallback, which
        // appends rows instead of replacing them.
        RequestParams params = new RequestParams();
        params.put("vr", "1.0");
        params.put("cv", "1.0.2");
        params.put("tt", "1");
        params.put("uid1", SharedState.userModel.getUserId());
        params.put("pg", pageNumber);
        params.put("pr", pageSize);
        WebRequests.post(ApiEndpoints.getZanList, params, new ZanLoadMoreCallback(ZanActivity.this));
    }

    // 初始化界面组件
    private void initViews() {
        titleView = (TextView) findViewById(R.id.actionbar_title);
        titleView.setText(getString(R.string.more_fragment_zan));
        listView = (XListView) this.findViewById(R.id.more_fragment_zan_lv);
        backButton = (ImageButton) findViewById(R.id.actionbar_back);
        noDataView = (TextView) findViewById(R.id.more_fragment_zan_no_data);
        progressBar = (ProgressBar) findViewById(R.id.more_fragment_zan_progress);
        loadFailView = (TextView) findViewById(R.id.more_fragment_zan_load_fail);
        loadFailView.setOnClickListener(new ZanRetryClickListener(this));

        // A sex value of 0 applies setActionbarMaleStyle to contentView, so onCreate must set
        // contentView before calling initViews.
        int sex = SharedState.userModel.getSex();
        if(sex==0){
            setActionbarMaleStyle(contentView);
        }
        // 设置各组件的事件监听器
        ZanEventListener listener = new ZanEventListener(this);
        backButton.setOnClickListener(listener);

        // 初始数据集合并设置为列表数据源
        zanList = new ArrayList();
        adapter = new ZanAdapter(this, zanList);
        // 设置列表回调与数据源，初始不可加载更多
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
        // Load more stays off until a refresh reply leaves at least pageSize rows in zanList.
        listView.setPullLoadEnable(false);

        listView.setOnItemClickListener(listener);
    }

    //刷新列表
    @Override
    public void onRefresh() {
        // Pull-to-refresh passes false, so a failed pull only shows a toast and leaves
        // loadFailView hidden.
        refreshList(false);
    }

    // 加载更多回调
    @Override
    public void onLoadMore() {
        // Requests currentPage. ZanRefreshCallback sets it to 2 after a full first page, for
        // example pageSize 10 with 10 rows.
        loadPage(currentPage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = View.inflate(this, R.layout.more_fragment_zan, null);
        setContentView(contentView);

        initViews();

        // 初始加载赞列表数据
        refreshList(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ZanEventListener disables the list before opening a profile; re-enabling it here lets
        // rows respond again after returning.
        listView.setEnabled(true);
    }
}
