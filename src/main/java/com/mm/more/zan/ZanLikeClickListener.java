/*
 * Shows the adapter's progress dialog and asks ZanAdapter.toggleLike to flip the follow state of
 * one row. It sends cr 1 for a focused row and 0 otherwise, and ZanLikeCallback dismisses the
 * dialog.
 */
package com.mm.more.zan;

import android.view.View;

import com.mm.bill.ZanUser;

class ZanLikeClickListener implements View.OnClickListener {
    private final int position;
    final ZanAdapter adapter;

    ZanLikeClickListener(ZanAdapter a, int p) {
        adapter = a;
        position = p;
    }

    @Override
    public void onClick(View v) {
        adapter.progressDialog.setMessage("正在更新数据...");
        adapter.progressDialog.show();
        if (((ZanUser) adapter.items.get(position)).isFocused()) {
            adapter.toggleLike(position, 1);
        } else {
            adapter.toggleLike(position, 0);
        }
    }
}
