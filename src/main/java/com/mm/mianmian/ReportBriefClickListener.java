/*
 * Click handler for the report reason screen: the button closes it, and each of the four reason
 * views puts its reason text in the activity's intent and opens ReportDetailActivity for a result
 * with request code 10001.
 */
package com.mm.mianmian;

import android.view.View;

import com.mianmian.R;

class ReportBriefClickListener  implements View.OnClickListener{
	final ReportBriefActivity activity;
	ReportBriefClickListener(ReportBriefActivity reportBriefActivity) {
		activity=reportBriefActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mm_report_brief_btn:
			activity.finish();
			break;
		case R.id.mm_report_brief_1_tv:
			// The same intent object is reused, so each click overwrites reason and keeps any
			// extras already in it.
			activity.intent.putExtra("reason", "色情");
			activity.intent.setClass(activity, ReportDetailActivity.class);
			activity.startActivityForResult(activity.intent, 10001);
			break;
		case R.id.mm_report_brief_2_tv:
			activity.intent.putExtra("reason", "暴力");
			activity.intent.setClass(activity, ReportDetailActivity.class);
			activity.startActivityForResult(activity.intent, 10001);
			break;
		case R.id.mm_report_brief_3_tv:
			activity.intent.putExtra("reason", "谩骂");
			activity.intent.setClass(activity, ReportDetailActivity.class);
			activity.startActivityForResult(activity.intent, 10001);
			break;
		case R.id.mm_report_brief_4_tv:
			activity.intent.putExtra("reason", "其他");
			activity.intent.setClass(activity, ReportDetailActivity.class);
			activity.startActivityForResult(activity.intent, 10001);
			break;

		default:
			break;
		}
	}

}
