/*
 * A multi-select list screen. It reads an option array and optional boolean flags from the
 * launching intent and shows them through MultiChoiceAdapter, which also receives the item clicks.
 * The action bar's back and save views share one MultiChoiceClickListener. The title is always the
 * language string, whatever options are passed.
 */
package com.mm.more.mine.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;

import java.util.Arrays;
import java.util.List;

public class MultiChoiceActivity extends MyActivity {

    private View rootView;
    private ListView listView;
    private TextView titleView;
    private TextView saveView;
    private ImageButton backButton;

    List items;
    MultiChoiceAdapter adapter;

    private void initViews() {

        MultiChoiceClickListener listener = new MultiChoiceClickListener(this);

        titleView = (TextView) findViewById(R.id.actionbar_title);
        titleView.setText(getString(R.string.more_fragment_mine_detail_fragment_language));

        backButton = (ImageButton) findViewById(R.id.actionbar_back);

        saveView = (TextView) findViewById(R.id.actionbar_cancel);
        saveView.setText(getString(R.string.save));

        backButton.setOnClickListener(listener);
        saveView.setOnClickListener(listener);

        listView = (ListView) findViewById(R.id.more_fragment_mine_detail_language_lv);

        // Without a flags extra, every option starts unselected. When the extra is present, the
        // passed array is used as is, with no length check against items.
        boolean[] flags = new boolean[items.size()];
        if (getIntent().hasExtra("flags")) {
            flags = getIntent().getBooleanArrayExtra("flags");
        }

        adapter = new MultiChoiceAdapter(this, items, flags, R.drawable.more_fragment_mine_detail_language_item_select);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);

        // Gender 0 switches the action bar to the male style, and any other value keeps the
        // default.
        if (SharedState.userModel.getGender() == 0) {
            setActionbarMaleStyle(rootView);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        rootView = View.inflate(this, R.layout.more_fragment_mine_detail_language, null);
        setContentView(rootView);

        // items must be set before initViews runs, because initViews sizes the default flags from
        // it and passes it to the adapter.
        items = Arrays.asList(getIntent().getStringArrayExtra("infoArray"));
        initViews();
    }
}
