/*
 * Opens a tapped star from the star fragment's bidList, with the position used directly as a
 * bidList index.
 */
package com.mm.star;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mm.bill.StarBean;
import com.mm.ggmm.GgmmInfoActivity;

import java.io.Serializable;

class StarFragmentItemClickListener implements AdapterView.OnItemClickListener {
    final StarFragment fragment;

    StarFragmentItemClickListener(StarFragment starFragment) {
        this.fragment = starFragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list is disabled before either launch, so repeated taps cannot start a second
        // screen.
        this.fragment.listView.setEnabled(false);
        // Auction state "0" opens the plain profile with id and nick. Any other state opens the
        // star detail screen with the whole StarBean passed as a Serializable extra.
        if (((StarBean) this.fragment.bidList.get(position)).getAuctionState().equals("0")) {
            Intent intent1 = new Intent(this.fragment.getActivity(), GgmmInfoActivity.class);
            intent1.putExtra("userId", ((StarBean) this.fragment.bidList.get(position)).getUserId());
            intent1.putExtra("nick", ((StarBean) this.fragment.bidList.get(position)).getNick());
            this.fragment.startActivity(intent1);
            return;
        }
        Intent intent = new Intent(this.fragment.getActivity(), StarInfoActivity.class);
        intent.putExtra("StarInfo", (Serializable) this.fragment.bidList.get(position));
        this.fragment.startActivity(intent);
    }
}
