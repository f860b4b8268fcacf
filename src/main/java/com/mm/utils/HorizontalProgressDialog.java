/*
 * Wraps one horizontal-bar ProgressDialog, built in the constructor and reused by every call. The
 * back key cancels it, but touching outside does not. Each method forwards straight to that
 * dialog, so max and progress can be set before or after show.
 */
package com.mm.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class HorizontalProgressDialog {
	private ProgressDialog dialog;
	private Context context;
	
	public HorizontalProgressDialog(Context context){
		this.context=context;
		this.initDialog();
	}
	private void initDialog() {
		dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
	}
	public void show(){
		
		dialog.show();
	}
	public void setProgress(int value){
		dialog.setProgress(value);
	}
	public void setMessage(String message){
		dialog.setMessage(message);
	}
	public void dismiss(){
		dialog.dismiss();
	}
	public void setMax(int value){
		dialog.setMax(value);
	}
}
