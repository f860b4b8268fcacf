/*
 * Closes HelpActivity on any click, whichever view the listener is attached to.
 */
package com.mm.more.setting;

import android.view.View;

class HelpBackClickListener implements View.OnClickListener
{

    final HelpActivity activity;

    HelpBackClickListener( HelpActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( View paramView )
    {
        activity.finish();
    }
}
