/*
 * Forwards a confirmed delete from the record list's dialog to the owning fragment.
 */
package com.mm.star;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final RecordItemListener owner;
    private final int position;

    DeleteConfirmListener(RecordItemListener recordItemListener, int position) {
        this.owner = recordItemListener;
        this.position = position;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        // position is a list position, and subtracting one skips the header row, so position 1
        // cancels recordList index 0.
        this.owner.fragment.cancelRecord(this.position - 1);
    }
}
