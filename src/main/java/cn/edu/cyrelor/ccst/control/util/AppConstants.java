/*
 * Holds app-wide static state that other classes read and write directly: the current activity and
 * capture view, login values, the two library hosts, flags, the screenshot path and a fixed
 * keyword list. Nothing guards these fields, so each reader sees whatever value was last assigned.
 */
package cn.edu.cyrelor.ccst.control.util;

import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public final class AppConstants {
	public static FragmentActivity activity = null;
	public static View captureView = null;
	public static boolean isReady = false;

	public static String cookie = "";
	public static String password = "";
	public static String userName;
	/** The library's two servers (host or address); every library URL is built from these. */
	public static String libraryHost = "203.0.113.10";
	public static String librarySearchHost = "203.0.113.3";

	public static boolean isDirty = false;
	public static int userId = 0;
	private static String sdCardPath = Environment.getExternalStorageDirectory().getPath();
	/**
	 * Computed once when the class loads, from the storage path at that moment; ScoreDialog
	 * overwrites this one file on each share.
	 */
	public final static String tmpScreenshotPath = sdCardPath + "//_jlu_score_tmp.png";
	public final static String[] keywordTags = { 
			"浴池", 
			"交行", "银行卡", "户口",
			"驾照", "男友", "女友",
			"MacBook Pro", "电脑", "手机",
			"家教", "招聘", "IMAX",
			"驾校", "兼职", "雅思",
			"六级", "口语", "四级",
			"讲座", "通讯录", "播放器",
			"TOEFL", "驾校", "3D",
			"乒乓球", "篮球", "食堂",
			"中行", "足球", "自行车",
			"校园代理", "计算机", "交通",
			"饭卡", "sci", "奖学金",
			"乒乓球", "二学历", "国家奖学金",
			"考研", "保研", "GRE",
			"火车", "电影", "iPhone",
			"itouch", "小米 M2", "尼康 S2500" };
};
