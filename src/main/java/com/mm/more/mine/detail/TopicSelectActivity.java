/*
 * A topic picker screen. The launching intent supplies the option array and optional selection
 * flags, which are kept in the package-visible fields options and selectedFlags.
 * TopicSelectAdapter and TopicSelectClickListener both receive this activity. The save view is
 * made visible and shares one click listener with cancel.
 */
package com.mm.more.mine.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;

public class TopicSelectActivity extends MyActivity {

    String[] options;

    private View rootView;
    private ListView listView;
    private TextView titleView;
    private TextView cancelView;
    private TextView saveView;

    private TopicSelectClickListener clickListener;

    boolean[] selectedFlags;

    private void initViews() {

        clickListener = new TopicSelectClickListener(this);
        cancelView = (TextView) rootView.findViewById(R.id.actionbar_cancel);
        saveView = (TextView) rootView.findViewById(R.id.actionbar_save);
        titleView = (TextView) rootView.findViewById(R.id.actionbar_title);

        saveView.setVisibility(View.VISIBLE);
        titleView.setText(getString(R.string.more_fragment_mine_detail_topic_title));

        listView = (ListView) rootView.findViewById(R.id.more_fragment_mine_detail_topic_lv);

        cancelView.setOnClickListener(clickListener);
        saveView.setOnClickListener(clickListener);

        // Gender 0 switches the action bar to the male style, as in the other detail screens.
        if (SharedState.userModel.getGender() == 0) {
            setActionbarMaleStyle(rootView);
        }

        TopicSelectAdapter adapter = new TopicSelectAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        rootView = View.inflate(this, R.layout.more_fragment_mine_detail_topic, null);
        setContentView(rootView);

        options = getIntent().getStringArrayExtra("infoArray");
        // The default flags are all false, with one entry per option. A flags extra replaces that
        // array as passed. Both are set before initViews, so the adapter created there can reach
        // them.
        selectedFlags = new boolean[options.length];
        if(getIntent().hasExtra("flags")) {
            selectedFlags = getIntent().getBooleanArrayExtra("flags");
        }

        initViews();
    }
}
