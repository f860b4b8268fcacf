/*
 * Handles taps and long presses on the bid record list in BidMineRecordFragment. A tap on a record
 * opens that user's profile, and a tap beyond the records asks the fragment to load more. A long
 * press asks for confirmation before handing the delete to DeleteConfirmListener. List positions
 * count a header row, so record i sits at position i + 1.
 */
package com.mm.star;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mianmian.R;
import com.mm.bill.BidRecordItem;
import com.mm.ggmm.GgmmInfoActivity;

class RecordItemListener implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    final BidMineRecordFragment fragment;

    RecordItemListener(BidMineRecordFragment bidMineRecordFragment) {
        this.fragment = bidMineRecordFragment;
    }

    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.star_bid_mine_record_lv:
                // list positions are offset by one for the header row, which opens nothing
                if (position == 0) {
                    return;
                }
                // For example, with three records, positions 1 to 3 open records 0 to 2, while
                // position 4, past the records, triggers onLoadMore.
                if (this.fragment.recordList.size() >= position) {
                    // The list is disabled before launching, so a second tap cannot open another
                    // profile.
                    this.fragment.listView.setEnabled(false);
                    Intent intent = new Intent(this.fragment.getActivity(), GgmmInfoActivity.class);
                    intent.putExtra("userId", ((BidRecordItem) this.fragment.recordList.get(position - 1)).getUserId());
                    intent.putExtra("nick", ((BidRecordItem) this.fragment.recordList.get(position - 1)).getNick());
                    this.fragment.startActivity(intent);
                    return;
                }
                this.fragment.onLoadMore();
                return;
            default:
                return;
        }
    }

    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // the header and the load-more footer hold no record
        if (position == 0 || position > this.fragment.recordList.size()) {
            return true;
        }
        // The dialog gets the raw list position, and DeleteConfirmListener subtracts the header
        // offset.
        new AlertDialog.Builder(this.fragment.getActivity()).setMessage("确定要删除此条记录？").setPositiveButton(this.fragment.getString(R.string.sure), new DeleteConfirmListener(this, position)).setNegativeButton(this.fragment.getString(R.string.cancel), null).create().show();
        return true;
    }
}
