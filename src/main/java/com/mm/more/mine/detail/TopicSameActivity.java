/*
 * Lists the users who share a topic, which arrives as the topicStr extra, fetched page by page
 * from getSameTopicList. onResume starts the first load while loaded is false. Pull-to-refresh
 * reloads page 1 through TopicSameRefreshHandler, and load-more asks for the current page through
 * TopicSameLoadMoreHandler. Both handlers receive this activity, which exposes page, loaded,
 * topics, adapter and the status views as package-visible fields. Those fields are shared state
 * between the activity and the reply handlers.
 */
package com.mm.more.mine.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.bill.TopicSameUser;
import com.mm.utils.AppHelper;
import com.mm.utils.LoadingDialog;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;
import com.mm.utils.XListView;
import com.mm.utils.XListViewListener;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

import java.util.ArrayList;

public class TopicSameActivity extends MyActivity implements XListViewListener {

    XListView listView;
    TopicSameAdapter adapter;
    TextView noDataView;
    ProgressBar progressBar;
    TextView loadFailView;

    ArrayList<TopicSameUser> topics;

    private View rootView;
    private ImageButton backButton;
    private TextView titleView;
    private String topic;

    int page;
    /**
     * The page size sent as pr in every request.
     */
    int pageSize = AppHelper.pageLimit;
    boolean loaded = false;
    String TAG = "TopicSameActivity";

    LoadingDialog loader;

    /**
     * Sends the same params as loadTopic for the given page; onLoadMore passes the current page,
     * and only the refresh reply (TopicSameRefreshHandler) resets it.
     */
    private void loadPage(final int pageindex) {
        RequestParams params = new RequestParams();
        params.put("vr", "1.0");
        params.put("cv", "1.0.2");
        params.put("tt", "1");

        params.put("uid1", SharedState.userModel.getUid());
        params.put("tc", topic);
        params.put("pr", pageSize);
        params.put("pg", pageindex);
        WebRequests.post(ApiEndpoints.getSameTopicList, params, new TopicSameLoadMoreHandler(this));
    }

    /**
     * Ends both the pull-to-refresh and the load-more states together, whichever one was running,
     * and sets the refresh time text.
     */
    void showLoaded(String text) {
        listView.stopRefresh(text);
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    /**
     * Reloads from the start (page goes back to 1 when the reply arrives); showLoading is handed to
     * the refresh handler.
     */
    void loadTopic(boolean showLoading) {

        RequestParams params = new RequestParams();
        params.put("vr", "1.0");
        params.put("cv", "1.0.2");
        params.put("tt", "1");

        params.put("uid1", SharedState.userModel.getUid());
        params.put("tc", topic);
        // Always asks for page 1, unlike loadPage.
        params.put("pg", 1);
        params.put("pr", pageSize);
        WebRequests.post(ApiEndpoints.getSameTopicList, params, new TopicSameRefreshHandler(this, showLoading));
    }

    private void initViews() {

        if (SharedState.userModel.getGender() == 0) {
            setActionbarMaleStyle(rootView);
        }

        loader = new LoadingDialog(this);

        backButton = (ImageButton) findViewById(R.id.actionbar_back);
        titleView = (TextView) findViewById(R.id.actionbar_title);
        titleView.setText(topic);

        listView = (XListView) rootView.findViewById(R.id.more_fragment_mine_lable_same_lv);
        noDataView = (TextView) rootView.findViewById(R.id.more_fragment_mine_lable_same_no_data);
        progressBar = (ProgressBar) findViewById(R.id.more_fragment_mine_lable_same_progress);
        loadFailView = (TextView) findViewById(R.id.more_fragment_mine_lable_same_load_fail);
        loadFailView.setOnClickListener(new TopicSameRetryClickListener(this));

        listView.setOnItemClickListener(new TopicSameItemClickListener(this));

        adapter = new TopicSameAdapter(this);
        topics = new ArrayList<TopicSameUser>();

        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
        // Load-more is turned off when the list is set up.
        listView.setPullLoadEnable(false);

        backButton.setOnClickListener(new TopicSameBackClickListener(this));

    }

    @Override
    public void onRefresh() {
        loadTopic(false);
    }

    @Override
    public void onLoadMore() {
        // page starts at 0 and is not changed anywhere in this class, so the request uses whatever
        // value the reply handlers last left in it.
        loadPage(page);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        rootView = View.inflate(this, R.layout.more_fragment_mine_detail_same_topic, null);
        setContentView(rootView);

        topic = getIntent().getStringExtra("topicStr");

        initViews();
        // The first page is loaded by onResume, which follows, while loaded is still false.
    }

    @Override
    public void onResume() {
        super.onResume();
        // The load with the loading indicator runs only while loaded is false. Once it becomes
        // true, returning to this screen skips the request.
        if (!loaded) {
            loadTopic(true);
        }
        // The list is re-enabled on every resume, whether or not a load was started.
        listView.setEnabled(true);
    }
}
