/*
 * Handles the invite screen's clicks: back closes InviteActivity, and the two invite rows hand
 * sharing off to AppHelper.
 */
package com.mm.more.setting;

import android.view.View;

import com.mianmian.R;
import com.mm.utils.AppHelper;

/**
 * 邀请点击监听
 * 
 */
class InviteClickListener implements View.OnClickListener
{

    final InviteActivity activity;

    InviteClickListener( InviteActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( View view )
    {
        switch ( view.getId() )
        {
        case R.id.actionbar_back:
            activity.finish();
            break;
        case R.id.more_fragment_setting_invite_qq:
            // shareToQZone is an instance method, so a new AppHelper is built on each click; the
            // activity fills both arguments.
            new AppHelper().shareToQZone( activity, activity );
            break;
        case R.id.more_fragment_setting_invite_weixin:
            AppHelper.shareToFriend( activity );
            break;
        default:
            break;
        }
    }
}
