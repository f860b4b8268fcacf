/*
 * Positive-button handler of the confirmation dialog for the female row. When the stored sex is 0,
 * it asks EditInfoActivity.updateInfo to send type "3" with sex "1"; any other stored value sends
 * nothing.
 */
package com.mm.more.setting;

import android.content.DialogInterface;

import com.mm.utils.SharedState;

import java.util.HashMap;

class SexFemaleConfirmListener implements DialogInterface.OnClickListener
{
 
    final EditInfoClickListener owner;

    SexFemaleConfirmListener( EditInfoClickListener edi )
    {
        super();
        owner = edi;
    }

    public void onClick( DialogInterface paramDialogInterface, int paramInt )
    {
        // 修改女性
        if ( SharedState.userModel.getSex() == 0 )
        {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put( "type", "3" );
            map.put( "sex", "1" );
            owner.activity.updateInfo( map );
        }
    }
}
