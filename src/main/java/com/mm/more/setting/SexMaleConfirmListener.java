/*
 * Positive-button handler for the male row: only when the stored sex is 1 does it call
 * EditInfoActivity.updateInfo with type "3" and sex "0", so choosing the value already held sends
 * nothing.
 */
package com.mm.more.setting;

import android.content.DialogInterface;

import com.mm.utils.SharedState;

import java.util.HashMap;

class SexMaleConfirmListener implements DialogInterface.OnClickListener
{

    final EditInfoClickListener owner;

    SexMaleConfirmListener( EditInfoClickListener edi )
    {
        super();
        owner = edi;
    }

    public void onClick( DialogInterface dialog, int which )
    {
        // 修改男性
        if ( SharedState.userModel.getSex() == 1 )
        {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put( "type", "3" );
            map.put( "sex", "0" );
            owner.activity.updateInfo( map );
        }
    }
}
