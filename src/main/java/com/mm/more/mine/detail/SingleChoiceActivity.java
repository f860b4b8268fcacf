/*
 * A single-select list screen. The launching intent supplies the title, the option array and an
 * optional starting position. SingleChoiceAdapter shows the items and receives item clicks, and
 * one SingleChoiceClickListener handles both back and save.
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

public class SingleChoiceActivity extends MyActivity {


    List items;

    SingleChoiceAdapter adapter;

    private View rootView;
    private ListView listView;
    private TextView titleView;
    private TextView saveView;
    private ImageButton backButton;
    /**
     * Stays 0 unless a position extra is passed. Only a passed position is forwarded to the
     * adapter.
     */
    private int selectedPosition = 0;

    private void initViews() {

        SingleChoiceClickListener listener = new SingleChoiceClickListener(this);

        titleView = (TextView) findViewById(R.id.actionbar_title);
        titleView.setText(getIntent().getStringExtra("title"));

        backButton = (ImageButton) findViewById(R.id.actionbar_back);

        saveView = (TextView) findViewById(R.id.actionbar_cancel);
        saveView.setText(getString(R.string.save));

        backButton.setOnClickListener(listener);
        saveView.setOnClickListener(listener);

        listView = (ListView) findViewById(R.id.more_fragment_mine_detail_language_lv);

        adapter = new SingleChoiceAdapter(this, items, R.drawable.more_fragment_mine_detail_language_item_select);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);

        if (SharedState.userModel.getGender() == 0) {
            setActionbarMaleStyle(rootView);
        }

        // The selection is applied after setAdapter. Without the extra, setSelected is never
        // called, and the adapter keeps its own initial state.
        if (getIntent().hasExtra("position")) {
            selectedPosition = getIntent().getIntExtra("position", 0);
            adapter.setSelected(selectedPosition);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        rootView = View.inflate(this, R.layout.more_fragment_mine_detail_language, null);
        setContentView(rootView);

        // items must be set before initViews builds the adapter from it.
        items = Arrays.asList(getIntent().getStringArrayExtra("infoArray"));
        initViews();
    }

}
