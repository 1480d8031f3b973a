/*
 * Helpers for starting activities and probing the system. They check whether a package registers a
 * receiver for an action and launch intents that report failure as a boolean, an enum or an int
 * code. Others open Play Store pages with a web fallback, and read process and media state. Some
 * lookups use reflection or a system setting and fall back to -1 or null when these are
 * unavailable.
 */
package com.alterel.hpsharelib.base.util.system;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;

import com.alterel.hpsharelib.base.util.HostHelper;
import com.cm.plugincluster.crash.MyCrashHandlerHostProxy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class ComponentUtils {
	/**
	 * RESOLVE means no activity matched the intent; EXCEPTION means one matched but starting it
	 * threw.
	 */
	public static enum StartActivityResult { NONE, SUCCESS, EXCEPTION, RESOLVE};
	/**
	 * Result codes of startActivityByStat, each tied to one caught exception type.
	 */
	public static final int START_INTENT_SUCCESS = 0;
	public static final int START_INTENT_FAILED_NO_ACTIVITY_FOUND = -1;
	public static final int START_INTENT_FAILED_NOT_EXPORTED = -2;
	public static final int START_INTENT_FAILED_NULL_POINTER = -3;
	
	public static final String TAG = "ComponentUtils";
	/**
	 * True only when at least one broadcast receiver registered for actionName belongs to
	 * packageName; a failing query or empty result gives false.
	 */
	public static boolean hasAction(Context context, String actionName, String packageName) {
		Intent intent = new Intent(actionName);

		boolean result = false;
		List<ResolveInfo> descList = null;
		try {
		    descList = context.getPackageManager().queryBroadcastReceivers(
					intent, PackageManager.GET_RECEIVERS);
		}catch(Exception e) {
		    return result;
		}

		if (descList != null && descList.size() > 0) {
			int retSize = descList.size();
			for (int i = 0; i < retSize; i++) {
				ResolveInfo rInfo = descList.get(i);
				if (rInfo.activityInfo.packageName.equals(packageName)) {
					return true;
				}
			}
			return false;
		}
		return false;
	}
	
    public static boolean startActivity(Context activityContext, Intent intent) {
	    try {
            activityContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            // That message comes from starting an activity from a non-Activity context without
            // FLAG_ACTIVITY_NEW_TASK. Only this case is reported to the crash handler, under
            // "5005".
            if ((e instanceof AndroidRuntimeException) && e.getMessage().contains("FLAG_ACTIVITY_NEW_TASK")) {
                MyCrashHandlerHostProxy.getInstance().recordCustomException("5005", e);
            }
            return false;
        }
	}
    
    public static StartActivityResult startActivityNeedResult(Context activityContext, Intent intent) {
        StartActivityResult result;
        // Resolving first lets a caller tell "nothing handles this intent" (RESOLVE) apart from a
        // start that threw (EXCEPTION).
        ComponentName component = intent.resolveActivity(activityContext.getPackageManager());
        if (component == null) {
            result = StartActivityResult.RESOLVE;
        } else {
            try {
                activityContext.startActivity(intent);
                return StartActivityResult.SUCCESS;
            }catch (Exception e) {
                result = StartActivityResult.EXCEPTION;
            }
        }
        return result;
    }
    
    /**
     * Unlike startActivity, exceptions other than the three mapped here pass through to the
     * caller.
     */
    public static int startActivityByStat(Context activityContext, Intent intent) {
        int result = START_INTENT_SUCCESS;
        try {
            activityContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            result = START_INTENT_FAILED_NO_ACTIVITY_FOUND;
        } catch (SecurityException e) {
            result = START_INTENT_FAILED_NOT_EXPORTED;
        } catch (NullPointerException e) {
            result = START_INTENT_FAILED_NULL_POINTER;
        }

        return result;
    }

    // 取消 activity 跳转的动画
	public static void cancelActivityTransition(Context context) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
				// On an Activity context this calls overridePendingTransition(-1, -1). Any other
				// context has no such public method, and the resulting exception is swallowed.
				Method method = context.getClass().getMethod(
						"overridePendingTransition", int.class, int.class);
				if (method != null)
					method.invoke(context, -1, -1);
			}
		} catch (Exception e) {
		}
	}
	
	public static boolean startGooglePlay(String packageName, Context context) {
		if (packageName == null || packageName.length() == 0)
			return false;

		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setData(Uri.parse("market://details?id=" + packageName));
		return startActivity(context, i);
	}

    /**
     * 以URL启动
     * 
     * @param url
     * @param context
     */
    public static boolean startGooglePlayByUrl(String url, Context context) {
        if (url == null || url.length() == 0)
            return false;

        boolean success = false;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The intent is limited to the Play Store app. Without that app installed the start
            // fails and false is returned.
            intent.setPackage("com.android.vending");
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                // From an Activity the store page joins the current task and is cleared from it
                // when that task is reset.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            }
            intent.setData(Uri.parse(url));
            success = ComponentUtils.startActivity(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }
	
	/***
	 * 启动apk下载页面，包名必须存在
	 * @param pkgname   包名
	 * @param url 下载链接，可以是aPK的，可以是GP的，也可以是无具体的App的GP链接
	 * @param context
	 */
	public static void startAPKDownload(String pkgname,String url,Context context) {
	    
	    if (pkgname == null) {
	        return;
	    }
	    boolean success = true;
	    // The market link is tried only when isGPAvailable is true; otherwise the code goes
	    // straight to the fallback.
	    if (PackageUtils.isGPAvailable(context)) {
	        success = startGooglePlay(pkgname, context);
	    } else {
	        success = false;
	    }
	    
	    if (!success) {
            if (url == null) {
                url = "https://play.google.com/store/apps/details?id=" + pkgname;
            }
            startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
	}
	
	public static boolean isInMainThread() {
	    return Looper.myLooper() == Looper.getMainLooper();
	}
	
    public static final int FLAG_ACTIVITY_CLEAR_TASK = Intent.FLAG_ACTIVITY_CLEAR_TASK;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void addClearTaskFlag(Intent intent) {
        assert intent != null;
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
    
    public static boolean startActivityClearTask(Context activityContext, Intent intent) {
        boolean success = false;
        if (intent != null) {
            // The caller's intent is changed in place. It always gets NEW_TASK, and from Honeycomb
            // on also CLEAR_TASK, so the activity starts in a fresh task. A null intent returns
            // false without starting anything.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ComponentUtils.addClearTaskFlag(intent);
            }
            success = startActivity(activityContext, intent);
        }

        return success;
    }
    
    public static boolean checkIsFinishing(Context context) {
        if (context != null && context instanceof Activity) {
            Activity activityContext = (Activity) context;
            return activityContext.isFinishing();
        }
        return false;
    }
    
    public static int getProcessStateByAbove21(ActivityManager.RunningAppProcessInfo info) {
        int processState = -1;
        
        // Gives -1 when info is null, before Lollipop, or when the processState field cannot be
        // read by reflection.
        if (info == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return processState;
        }
        
        try {
            Field field = info.getClass().getDeclaredField("processState");
            field.setAccessible(true);
            Integer processStateField = (Integer) field.get(info);
            processState = processStateField != null ? processStateField : -1;
        } catch (Throwable e) {}

        return processState;
    }
    
    /**
     * Returns the package owning the component stored in the "media_button_receiver" system
     * setting, but only while music is playing. For example a stored "com.x/.MediaReceiver" yields
     * "com.x". Any failure or missing value gives null. This form uses the app context from
     * HostHelper.
     */
    public static String getCurrentMusicPkgName() {
        try {
            final Context context = HostHelper.getAppContext().getApplicationContext();
            final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager.isMusicActive()) {
                final String settingsName = "media_button_receiver";
                String comp = Settings.System.getString(context.getContentResolver(), settingsName);
                if (!TextUtils.isEmpty(comp)) {
                    ComponentName name = ComponentName.unflattenFromString(comp);
                    if (null != name) {
                        return name.getPackageName();
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
    
    /**
     * Same lookup as the no-argument form, but on the given context; a null context returns null.
     */
    public static String getCurrentMusicPkgName(Context context) {
        try {
            if (null != context) {
               final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
               if (audioManager.isMusicActive()) {
                   final String settingsName = "media_button_receiver";
                   String comp = Settings.System.getString(context.getContentResolver(), settingsName);
                   if (!TextUtils.isEmpty(comp)) {
                       ComponentName name = ComponentName.unflattenFromString(comp);
                       if (null != name) {
                           return name.getPackageName();
                       }
                   }
               }
            }
        } catch (Exception e) {
        }
        return null;
    }
}
