/*
 * Routes taps on the send-gift fragment. The balance layout opens AccountActivity, and a grid cell
 * opens GiftGgmmSingleGiftActivity with the cell's position as the "position" extra. Any other
 * view id is ignored.
 */
package com.mm.gift;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mianmian.R;
import com.mm.more.account.AccountActivity;

class GiftGgmmSendClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {
    final GiftGgmmSendFragment fragment;

    GiftGgmmSendClickListener(GiftGgmmSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.gift_ggmm_send_fragment_balance_layout:
                Intent intent = new Intent(this.fragment.getActivity(), AccountActivity.class);
                this.fragment.startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.gift_ggmm_send_fragment_gv:
                Intent intent = new Intent(this.fragment.getActivity(), GiftGgmmSingleGiftActivity.class);
                // The position is the same index that GiftGgmmSendGridAdapter uses into
                // AppHelper.getGiftList() to draw the cell.
                intent.putExtra("position", position);
                this.fragment.startActivity(intent);
                break;

            default:
                break;
        }
    }
}
