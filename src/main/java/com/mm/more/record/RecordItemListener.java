/*
 * Routes taps on the record screen: the back button finishes the activity, a row tap opens that
 * user's profile, and a long press asks for delete confirmation.
 */
package com.mm.more.record;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mianmian.R;
import com.mm.bill.RecordData;
import com.mm.ggmm.GgmmInfoActivity;

class RecordItemListener implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	final RecordActivity activity;

	RecordItemListener(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			this.activity.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
		AlertDialog dialog = new AlertDialog.Builder(this.activity).setTitle(this.activity.getString(R.string.delete)).setMessage("是否删除这一条记录？")
				.setPositiveButton(this.activity.getString(R.string.sure), new DeleteConfirmListener(this)).setNegativeButton(this.activity.getString(R.string.cancel), null)
				.create();
		dialog.show();

		// Returning true consumes the long press so the ordinary item click does not also fire.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long paramLong) {
		// Rows are offset by one for the header, so positions 1 through records.size() are
		// records; with three records, a tap at position 4 falls through to onLoadMore.
		if (this.activity.records.size() >= position) {
			// position 0 is the list header
			if (position > 0) {
				// Stays disabled until RecordActivity.onResume, so further taps cannot open a
				// second profile in the meantime.
				this.activity.listView.setEnabled(false);

				Intent intent = new Intent(this.activity, GgmmInfoActivity.class);
				intent.putExtra("userId", ((RecordData) this.activity.records.get(position - 1)).getUserId());
				intent.putExtra("nick", ((RecordData) this.activity.records.get(position - 1)).getNick());
				this.activity.startActivity(intent);
			}
		} else {
			this.activity.onLoadMore();
		}

	}
}
