/*
 * Opens the account screen from the mine fragment when the bound view is clicked, using the
 * fragment's activity as the launching context.
 */
package com.mm.star;

import android.content.Intent;
import android.view.View;

import com.mm.more.account.AccountActivity;

class MineAccountClickListener implements View.OnClickListener {
    final MineFragment fragment;

    MineAccountClickListener(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    public void onClick(View v) {
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), AccountActivity.class));
    }
}
