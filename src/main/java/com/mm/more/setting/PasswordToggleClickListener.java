/*
 * Retries loading the key state: it shows the progress bar and hides the failure view, then calls
 * loadPasswordState again.
 */
package com.mm.more.setting;

import android.view.View;

/**
 * 密码修改界面初始化状态点击监听类，在数据加载失败时点击重新加载使用
 * 
 */
class PasswordToggleClickListener implements View.OnClickListener
{

    final PasswordActivity activity;

    PasswordToggleClickListener( PasswordActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( View view )
    {
        activity.progressBar.setVisibility( View.VISIBLE );
        activity.loadFailView.setVisibility( View.GONE );
        activity.loadPasswordState();
    }
}
