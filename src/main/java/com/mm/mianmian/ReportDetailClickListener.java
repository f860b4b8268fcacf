/*
 * Routes clicks on the report detail screen by view id: back closes the activity, submit hands off
 * to submitReport, and cancel closes it with a result code. Any other id is ignored.
 */
package com.mm.mianmian;

import android.view.View;

import com.mianmian.R;

class ReportDetailClickListener implements View.OnClickListener {

    final ReportDetailActivity activity;

    ReportDetailClickListener(ReportDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.actionbar_back:
                activity.finish();
                break;
            case R.id.mm_report_detail_content_submit:
                activity.submitReport();
                break;
            case R.id.mm_report_detail_content_cancel:
                // Cancel sets result code 10001, the same code a successful submission sets, while
                // back finishes without setting any result.
                activity.setResult(10001);
                activity.finish();
                break;
            default:
                break;
        }

    }

}
