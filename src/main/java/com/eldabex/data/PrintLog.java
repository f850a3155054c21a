package com.eldabex.data;

import android.util.Log;

/**
 * Wraps android.util.Log. A call is dropped unless both DEBUG_All and the caller's debugFlage are
 * true.
 */
public class PrintLog {
	// 显示打印
	public final static boolean DEBUG_All = true;

	/**
	 * 输出调试
	 * 
	 * @param cls_obj
	 * @param debugFlage
	 * @param log
	 */
	public static void d(Object cls_obj, boolean debugFlage, String log) {
		if (DEBUG_All && debugFlage) {

			// A String, Number or Boolean is used as the tag itself, so passing 42 gives tag "42".
			// Any other object is tagged by its class name.
			if (cls_obj instanceof String || cls_obj instanceof Number
					|| cls_obj instanceof Boolean)
				Log.d(String.valueOf(cls_obj), log);
			else
				Log.d(getClassName(cls_obj), log);
		}
	}

	/**
	 * 输出错误
	 * 
	 * @param cls_obj
	 * @param debugFlage
	 * @param log
	 */
	public static void e(Object cls_obj, boolean debugFlage, String log) {
		if (DEBUG_All && debugFlage) {

			if (cls_obj instanceof String || cls_obj instanceof Number
					|| cls_obj instanceof Boolean)
				Log.e(String.valueOf(cls_obj), log);
			else
				Log.e(getClassName(cls_obj), log);
		}
	}

	/**
	 * 输出信息
	 * 
	 * @param cls_obj
	 * @param debugFlage
	 * @param log
	 */
	public static void i(Object cls_obj, boolean debugFlage, String log) {
		if (DEBUG_All && debugFlage) {

			if (cls_obj instanceof String || cls_obj instanceof Number
					|| cls_obj instanceof Boolean)
				Log.i(String.valueOf(cls_obj), log);
			else
				Log.i(getClassName(cls_obj), log);
		}
	}

	/**
	 * 输出详细
	 * 
	 * @param cls_obj
	 * @param debugFlage
	 * @param log
	 */
	public static void v(Object cls_obj, boolean debugFlage, String log) {
		if (DEBUG_All && debugFlage) {

			if (cls_obj instanceof String || cls_obj instanceof Number
					|| cls_obj instanceof Boolean)
				Log.v(String.valueOf(cls_obj), log);
			else
				Log.v(getClassName(cls_obj), log);
		}
	}

	/**
	 * 输出警惕
	 * 
	 * @param cls_obj
	 * @param debugFlage
	 * @param log
	 */
	public static void w(Object cls_obj, boolean debugFlage, String log) {
		if (DEBUG_All && debugFlage) {

			if (cls_obj instanceof String || cls_obj instanceof Number
					|| cls_obj instanceof Boolean)
				Log.w(String.valueOf(cls_obj), log);
			else
				Log.w(getClassName(cls_obj), log);
		}
	}

	/**
	 * Strips the package from the class name and adds dashes, so com.eldabex.data.db gives
	 * "-db-". obj must not be null.
	 */
	public static String getClassName(Object obj) {
		Class cls = obj.getClass();
		// The extra 1 skips the dot after the package name.
		int len = cls.getPackage().getName().length();
		String log = "-" + cls.getName().substring(len + 1) + "-";
		return log;
	}
}
