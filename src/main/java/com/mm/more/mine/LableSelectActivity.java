/*
 * Shows the tag labels the user can still pick. It starts from the preset list for the user's
 * gender and removes every label already stored in SharedState.settingsModel. The rest is shown in
 * a ListView through LabelSelectAdapter. The cancel button and the search box get listeners built
 * with this activity.
 */
package com.mm.more.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.mianmian.R;
import com.mm.bill.LabelInfo;
import com.mm.utils.AppHelper;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择标签的界面
 */
public class LableSelectActivity extends MyActivity {

	private ListView listView;
	LabelSelectAdapter adapter;
	private List labels;
	private Button cancelButton;
	EditText searchInput;

	Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_fragment_mine_lable_select);

		intent = getIntent();

		if (SharedState.userModel.getGender() == 0)// 男
		{
			// Wrapped in an ArrayList because Arrays.asList returns a fixed-size list, and the
			// loop below needs remove().
			labels = new ArrayList(Arrays.asList(AppHelper.maleTagLabels));
		} else// 女
		{
			labels = new ArrayList(Arrays.asList(AppHelper.femaleTagLabels));
		}

		// 删除用户标签中有的标签
		for (LabelInfo info : SharedState.settingsModel.getLabels()) {
			// Each stored label removes at most one preset entry, the first equal text. The break
			// stops the scan so that the indices shifted by remove() are not used.
			for (int i = 0; i < labels.size(); i++) {
				if (info.getText().equals(labels.get(i))) {
					labels.remove(i);
					break;
				}
			}
		}

		cancelButton = (Button) findViewById(R.id.more_fragment_mine_lable_select_cancel_btn);
		listView = (ListView) findViewById(R.id.more_fragment_mine_lable_select_lv);
		adapter = new LabelSelectAdapter(this, labels);
		listView.setAdapter(adapter);

		cancelButton
				.setOnClickListener(new LableSelectFinishListener(this));

		searchInput = (EditText) findViewById(R.id.more_fragment_mine_lable_select_search);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
	}

}
