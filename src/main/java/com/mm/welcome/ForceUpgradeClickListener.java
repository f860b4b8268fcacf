/*
 * Adds nothing to UpgradeClickListener, so a click opens the download link and closes the start
 * screen.
 */
package com.mm.welcome;

/**
 * 强制升级：只能去下载新版本，然后关闭启动页
 */
class ForceUpgradeClickListener extends UpgradeClickListener {
    
    ForceUpgradeClickListener(StartActivity activity){
    	super(activity);
    }
}
