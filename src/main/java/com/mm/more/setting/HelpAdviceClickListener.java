/*
 * Opens AdviceActivity from the help screen on any click; HelpActivity is not finished, so it
 * stays beneath the new screen.
 */
package com.mm.more.setting;

import android.content.Intent;
import android.view.View;

/**
 * 建议点击监听
 * 
 */
class HelpAdviceClickListener implements View.OnClickListener
{

    final HelpActivity activity;

    HelpAdviceClickListener( HelpActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( View paramView )
    {
        activity.startActivity( new Intent( activity, AdviceActivity.class ) );
    }
}
