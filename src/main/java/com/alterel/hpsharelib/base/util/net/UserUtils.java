/*
 * Account helpers that validate email and password input and report the login flag kept by
 * ServiceConfigManager. They also open a login activity by class name, either plainly or for a
 * result. The launch methods catch failures and return false instead of throwing.
 */
package com.alterel.hpsharelib.base.util.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alterel.hpsharelib.configmanager.ServiceConfigManager;

public class UserUtils {
	public static final int REQUEST_LOGIN_CODE = 1000;
	public static final int PASSWORD_MIN_LENGTH = 6;
	public static final int PASSWORD_MAX_LENGTH = 20;
	
	/**
	 * 检查邮件的合法性
	 */
	public static boolean checkEmail(String email) {
		return !TextUtils.isEmpty(email) && AccountUtil.isEmail(email);
	}

	/**
	 * 检查密码的合法性
	 */
	public static boolean checkPassword(String pswd) {
		// Length bounds are inclusive: "abcde" (5 characters) fails, and any 6- to 20-character
		// string passes.
		return !TextUtils.isEmpty(pswd) && pswd.length() >= PASSWORD_MIN_LENGTH
				&& pswd.length() <= PASSWORD_MAX_LENGTH;
	}
	
	/**
	 * 密码是否包含特殊字符
	 */
	public static boolean isPasswordSpacialWord(CharSequence pswd) {
		if (TextUtils.isEmpty(pswd)) {
			return false;
		}
		try {
			// True when any character falls outside digits, ASCII letters and the literal
			// characters | @ / . _ -. For example "abc#1" gives true and "a.b_c" gives false.
			return !pswd.toString().matches("[0-9|a-z|A-Z|@|//.|//_|//-]+");
		} catch (Exception e) {
		}
		return false;

	}
	
	public static boolean isAnumSwitchOpen(){
		return true;
	}
	
	public static boolean isLogin(){
		return ServiceConfigManager.getInstance().getAnumIsLogin();
	}
	
	public static boolean toStart(Context context, int from) {
		try {
			Intent intent = new Intent();
			String classfullName = "com.alterel.meplugin.anum.ui.login.LoginActivity";
			// The class is resolved in the given context's own package, so the activity must be
			// part of this app.
			intent.setClassName(context, classfullName);
			// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
			if (!(context instanceof Activity)) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.putExtra("from", from);
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
		} catch (Error e) {
		}
		return false;
	}
	
	public static boolean toStartForResult(Activity activity, int from) {
		try {
			Intent intent = new Intent();
			String classfullName = "com.alterel.meplugin.anum.ui.login.LoginActivity";
			intent.setClassName(activity,classfullName);
			intent.putExtra("from", from);
			// The caller's onActivityResult receives REQUEST_LOGIN_CODE (1000) as the request code
			// for this launch.
			activity.startActivityForResult(intent, REQUEST_LOGIN_CODE);
			return true;
		} catch (Exception e) {
		}
		return false;
	}
}
