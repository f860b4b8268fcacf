/*
 * Routes taps on the seven profile-detail rows to a picker screen. Five rows open
 * SingleChoiceActivity with a label array, a title and, when a value is already stored, that
 * value's index in the array. The language row opens MultiChoiceActivity and the topic row opens
 * TopicSelectActivity; each gets a label array and, when a value is stored, flags from
 * fragment.findFlags. Current values are read from SharedState.settingsModel. Every launch goes
 * through the fragment's startActivityForResult with its own request code from 10001 to 10007, so
 * each result comes back to the fragment and can be told apart there.
 */
package com.mm.more.mine.detail;

import android.content.Intent;
import android.view.View;

import com.mianmian.R;
import com.mm.utils.AppHelper;
import com.mm.utils.SharedState;

class MineDetailClickListener implements View.OnClickListener {

	/**
	 * Fragment that owns the rows; it supplies the host activity, the strings and the index and
	 * flag lookups, and it receives the picker results.
	 */
	final MineDetailFragment fragment;
	
	MineDetailClickListener(MineDetailFragment fragment){
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// One Intent is built per tap and each case fills in its target and extras; a tap on any
		// other view id leaves the Intent unused and starts nothing.
		Intent intent = new Intent();
		switch (v.getId()) {			
			case R.id.more_fragment_mine_detail_love_layout:
				intent.setClass(fragment.getActivity(), SingleChoiceActivity.class);
				intent.putExtra("infoArray", AppHelper.marriageStatusLabels);
				intent.putExtra("title", fragment.getString(R.string.more_fragment_mine_detail_fragment_love));
				// The "position" extra is added only when a value is stored, so on an empty string
				// the picker opens with no preselection passed in.
				if(!SharedState.settingsModel.getLove().equals(""))
					intent.putExtra("position", fragment.indexOf(SharedState.settingsModel.getLove(), AppHelper.marriageStatusLabels));
				// Request code 10001 ties the result back to this row; each row below uses the
				// next code up.
				fragment.startActivityForResult(intent, 10001);
				break;
			case R.id.more_fragment_mine_detail_sex_direction_layout:
				intent.setClass(fragment.getActivity(), SingleChoiceActivity.class);
				intent.putExtra("infoArray", AppHelper.orientationLabels);
				intent.putExtra("title", fragment.getString(R.string.more_fragment_mine_detail_fragment_sex));
				if(!SharedState.settingsModel.getSexDirection().equals(""))
					intent.putExtra("position", fragment.indexOf(SharedState.settingsModel.getSexDirection(), AppHelper.orientationLabels));
				fragment.startActivityForResult(intent, 10002);
				break;
			case R.id.more_fragment_mine_detail_look_layout:
				intent.setClass(fragment.getActivity(), SingleChoiceActivity.class);
				intent.putExtra("infoArray", AppHelper.bodyTypeLabels);
				intent.putExtra("title", fragment.getString(R.string.more_fragment_mine_detail_fragment_look));
				if(!SharedState.settingsModel.getLook().equals(""))
					intent.putExtra("position", fragment.indexOf(SharedState.settingsModel.getLook(), AppHelper.bodyTypeLabels));
				fragment.startActivityForResult(intent, 10003);
				break;
			case R.id.more_fragment_mine_detail_live_layout:
				intent.setClass(fragment.getActivity(), SingleChoiceActivity.class);
				intent.putExtra("infoArray", AppHelper.housingLabels);
				intent.putExtra("title", fragment.getString(R.string.more_fragment_mine_detail_fragment_live));
				if(!SharedState.settingsModel.getLive().equals(""))
					intent.putExtra("position", fragment.indexOf(SharedState.settingsModel.getLive(), AppHelper.housingLabels));
				fragment.startActivityForResult(intent, 10004);
				break;
			case R.id.more_fragment_mine_detail_education_layout:
				intent.setClass(fragment.getActivity(), SingleChoiceActivity.class);
				intent.putExtra("infoArray", AppHelper.educationLabels);
				intent.putExtra("title", fragment.getString(R.string.more_fragment_mine_detail_fragment_education));
				if(!SharedState.settingsModel.getEducation().equals(""))
					intent.putExtra("position", fragment.indexOf(SharedState.settingsModel.getEducation(), AppHelper.educationLabels));
				fragment.startActivityForResult(intent, 10005);
				break;
			case R.id.more_fragment_mine_detail_language_layout:
				// Multi-choice pickers get a "flags" extra from fragment.findFlags instead of a
				// "position", and no title extra.
				intent.setClass(fragment.getActivity(), MultiChoiceActivity.class);
				intent.putExtra("infoArray", AppHelper.languageLabels);
				if(!SharedState.settingsModel.getLanguage().equals(""))
					intent.putExtra("flags", fragment.findFlags(SharedState.settingsModel.getLanguage(), AppHelper.languageLabels));					
				fragment.startActivityForResult(intent, 10006);	
				break;
			case R.id.more_fragment_mine_detail_topic_layout:
				// The topic row opens TopicSelectActivity with the hobby labels, passing the same
				// infoArray and flags extras as the language row.
				intent.setClass(fragment.getActivity(), TopicSelectActivity.class);
				intent.putExtra("infoArray", AppHelper.hobbyLabels);
				if(!SharedState.settingsModel.getTopic().equals(""))
					intent.putExtra("flags", fragment.findFlags(SharedState.settingsModel.getTopic(), AppHelper.hobbyLabels));					
				fragment.startActivityForResult(intent, 10007);
				break;
		}
	}

}
