/*
 * Search screen for adding friends. onCreate inflates the layout into rootView, then initViews
 * finds the search box, cancel button and two tag grids, fills the grids from AppHelper label
 * arrays and hooks them all to one shared SearchUserClickListener. Which tag set and cancel color
 * appear depends on the current user's sex.
 */
package com.mm.mianmian;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.utils.AppHelper;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;
import com.mm.utils.widget.MyGridView;

/**
 * 搜索添加好友界面
 *
 */
public class SearchUserActivity extends MyActivity {

    // 搜索栏
    EditText searchInput;

    // 按性别选择的标签
    String[] sexTags;

    // 布局
    private RelativeLayout layout;

    // 取消按钮
    private TextView cancelButton;
    // 话题标签
    private MyGridView topicGrid;
    // 性别标签
    private MyGridView imageGrid;
    // 根布局
    private View rootView;

    /**
     * Looks every view up under rootView, so it must run after onCreate has inflated the layout.
     */
    private void initViews() {
        SearchUserClickListener searchUserClickListener = new SearchUserClickListener(this);

        layout = (RelativeLayout) rootView.findViewById(R.id.mianmian_fragment_search_user_layout);
        cancelButton = (TextView) rootView.findViewById(R.id.mianmian_fragment_search_user_search_cancel);
        searchInput = (EditText) rootView.findViewById(R.id.mianmian_fragment_search_user_search);
        topicGrid = (MyGridView) rootView.findViewById(R.id.topic_gv);
        imageGrid = (MyGridView) rootView.findViewById(R.id.image_gv);

        // 兴趣爱好标签
        UserGridAdapter topicAdapter = new UserGridAdapter(this, AppHelper.hobbyLabels);
        topicGrid.setAdapter(topicAdapter);

        // 按用户性别选择标签和颜色
        if (SharedState.userModel.getSex() == 0) {
            sexTags = AppHelper.femaleTagLabels;
            cancelButton.setTextColor(getResources().getColor(R.color.male_color));
        } else {
            sexTags = AppHelper.maleTagLabels;
            cancelButton.setTextColor(getResources().getColor(R.color.female_color));
        }
        UserGridAdapter imageAdapter = new UserGridAdapter(this, sexTags);
        imageGrid.setAdapter(imageAdapter);

        cancelButton.setOnClickListener(searchUserClickListener);
        layout.setOnClickListener(searchUserClickListener);
        topicGrid.setOnItemClickListener(searchUserClickListener);
        imageGrid.setOnItemClickListener(searchUserClickListener);

        // A fully transparent ColorDrawable replaces the grids' default press highlight.
        topicGrid.setSelector(new ColorDrawable(0));
        imageGrid.setSelector(new ColorDrawable(0));

        // Keyboard actions in the search box go to SearchUserEditorListener.
        searchInput.setOnEditorActionListener(new SearchUserEditorListener(this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = View.inflate(this, R.layout.mianmian_fragment_search_user, null);
        setContentView(rootView);

        initViews();

    }

}
