/*
 * Positive-button listener of the authentication dialog; it only shows a short toast, using the
 * owning listener's activity as context.
 */
package com.mm.star;

import android.content.DialogInterface;
import android.widget.Toast;

class OfficialSiteClickListener implements DialogInterface.OnClickListener {

    final StarInfoClickListener owner;

    OfficialSiteClickListener(StarInfoClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Toast.makeText(owner.activity, "官网建设中...", Toast.LENGTH_SHORT).show();
    }
}
