/*
 * Builds a spinner-style ProgressDialog, shows it at once and hands it back, so the caller's only
 * remaining job is to dismiss it when the work ends. The text comes from a caller string, a string
 * resource id resolved through the context, or a fixed Chinese label per operation. Each dialog
 * here is cancelable, so the back key closes it. The two createDialog overloads also stop a tap
 * outside the window from closing it.
 */
package com.jalvalin.sms.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public class ProgressUtil {

	/**创建提示对话框
	 * @param context
	 * @param message 提示文字
	 * @return
	 */
	public static ProgressDialog createDialogWithMsg(Activity context,
			String message) {
		// show() runs before the return, so the dialog is already on screen when the caller gets
		// it. Calling show() again is not needed.
		ProgressDialog commomDialog = new ProgressDialog(context);
		commomDialog.setCancelable(true);
		commomDialog.setMessage(message);
		commomDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		commomDialog.show();
		return commomDialog;
	}
	
	/**创建提示对话框
	 * @param context
	 * @param messageId 提示文字的字符串资源
	 * @return
	 */
	public static ProgressDialog createDialogWithMsg(Activity context,
			int messageId) {
		ProgressDialog commomDialog = new ProgressDialog(context);
		commomDialog.setCancelable(true);
		// The id is resolved through the Activity's resources when the dialog is built. An id that
		// does not exist makes getString throw before any dialog is shown.
		commomDialog.setMessage(context.getString(messageId));
		commomDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		commomDialog.show();
		return commomDialog;
	}
	
	// 登录、获取等使用的数据提示框
	public static  ProgressDialog createloginDialog(Context context) {
		// Same setup as the message overloads, but with a fixed logging-in label. It accepts any
		// Context, while those overloads ask for an Activity.
		ProgressDialog commomDialog=new ProgressDialog(context);
		commomDialog.setCancelable(true);
		commomDialog.setMessage("登录中...");
		commomDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		commomDialog.show();
		return commomDialog;
	}
	
	public static ProgressDialog creategetDialog(Context context){
		ProgressDialog commomDialog=new ProgressDialog(context);
		commomDialog.setCancelable(true);
		commomDialog.setMessage("数据获取中...");
		commomDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		commomDialog.show();
		return commomDialog;
	}
	public static ProgressDialog createLoadDialog(Context context){
		ProgressDialog commomDialog=new ProgressDialog(context);
		commomDialog.setCancelable(true);
		commomDialog.setMessage("页面加载中...");
		commomDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		commomDialog.show();
		return commomDialog;
	}
	public static ProgressDialog createsaveDialog(Context context){
		ProgressDialog commomDialog=new ProgressDialog(context);
		commomDialog.setCancelable(true);
		commomDialog.setMessage("保存中...");
		commomDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		commomDialog.show();
		return commomDialog;
	}
	public static ProgressDialog createDeleteDialog(Context context){
		ProgressDialog commomDialog=new ProgressDialog(context);
		commomDialog.setCancelable(true);
		commomDialog.setMessage("删除中...");
		commomDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		commomDialog.show();
		return commomDialog;
	}
	public static ProgressDialog createCommitDialog(Context context){
		ProgressDialog commomDialog=new ProgressDialog(context);
		commomDialog.setCancelable(true);
		commomDialog.setMessage("提交中...");
		commomDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		commomDialog.show();
		return commomDialog;
	}
	public static ProgressDialog createDialog(Context context,String message){
		ProgressDialog commomDialog=new ProgressDialog(context);
		commomDialog.setCancelable(true);
		commomDialog.setMessage(message);
		// Unlike the other factories, a tap outside the window does not dismiss this dialog.
		// Because setCancelable(true) is still set, the back key can cancel it.
		commomDialog.setCanceledOnTouchOutside(false);
		commomDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		commomDialog.show();
		return commomDialog;
	}
	
	public static ProgressDialog createDialog(Context context,int messageId){
		ProgressDialog commomDialog=new ProgressDialog(context);
		commomDialog.setCancelable(true);
		// Combines resource-id lookup with the no-dismiss-on-outside-touch rule from the String
		// overload. The message is fixed when the dialog is built and is not looked up again
		// later.
		commomDialog.setMessage(context.getString(messageId));
		commomDialog.setCanceledOnTouchOutside(false);
		commomDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		commomDialog.show();
		return commomDialog;
	}
}
