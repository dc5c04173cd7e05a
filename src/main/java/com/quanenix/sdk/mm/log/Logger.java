/*
 * Forwards tag and message unchanged to android.util.Log.d.
 */
package com.quanenix.sdk.mm.log;

import android.util.Log;

/**
 * 调试日志。
 */
public final class Logger {
	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}
}
