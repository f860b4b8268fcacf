/*
 * Wraps one spinner-style ProgressDialog, created in the constructor; the back key cancels it but
 * touching outside does not. The alias methods funnel into three calls: setProgressMessage and
 * setProgressText into setMessage, showProgress into show, and dismissProgress, close, closeDialog
 * and dismissDialog into dismiss, so any change in behaviour belongs in those three.
 */
package com.mm.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

public class LoadingDialog {
	private ProgressDialog dialog;
	/**
	 * new Handler() binds to the Looper of the constructing thread, so the object must be built on
	 * a thread that has one.
	 */
	private Handler handler=new Handler();
	private Context context;
	
	public LoadingDialog(final Context context){
		this.context=context;
		this.initDialog();
	}
	private void initDialog() {
		dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
	}
	public void setMessage(String msg){
		dialog.setMessage(msg);
	}
	public void setProgressMessage(String msg){
		setMessage(msg);
	}
	public void setProgressText(String msg){
		setMessage(msg);
	}
	public boolean isShowing(){
		return dialog.isShowing();
	}
	public void show(){
		dialog.show();
	}
	public void showProgress(){
		show();
	}
	public void dismiss(){
		dialog.dismiss();
	}
	public void dismissProgress(){
		dismiss();
	}
	public void close(){
		dismiss();
	}
	public void closeDialog(){
		dismiss();
	}
	public void dismissDialog(){
		dismiss();
	}
}
