/*
 * Runs off the UI thread to submit the library login and report the outcome to LibLoginActivity's
 * handler as a message code. It gets the form action for the given page from LibLoginActivity and
 * posts the credentials there through ProgressHelper.checkPassword. It then reads the first header
 * cell of the reply with jsoup. Code 5 is sent when there is no form action or no header cell, and
 * code 1 when the header holds the access-control failure text. Otherwise code 0 or 4 is sent with
 * the reply HTML, chosen by which of the two login URLs was passed in.
 */
package cn.edu.cyrelor.ccst.view.lib;

import cn.edu.cyrelor.ccst.control.util.AppConstants;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 *
 * 图书登陆任务, 用于处理登陆时用户输入数据的处理.
 *
 */
final class LibLoginTask implements Runnable {
	private final String url;
	private final String username;
	private final String password;
	private LibLoginActivity activity;

	LibLoginTask(LibLoginActivity activity, String url, String username,
			String password) {
		this.activity = activity;
		this.url = url;
		this.username = username;
		this.password = password;
	}

	@Override
	public final void run() {
		String location = LibLoginActivity.fetchLoginAction(url);
		if (location != null) {
			final String result = ProgressHelper.checkPassword(username,
					password,
					"http://" + AppConstants.libraryHost + "/" + LibLoginActivity.fetchLoginAction(url));
			// A null reply is parsed as an empty page, which has no header cells, so it ends in
			// code 5.
			final Document document = Jsoup.parse(result == null ? "" : result);
			final Elements elements = document.select("td[class=header]");
			if (elements.isEmpty()) {// 请求失败或页面没有标题格（出错、维护页）：同取不到登录表单
				activity.handler.obtainMessage(5, null).sendToTarget();
				return;
			}
			final String userInfo = elements.get(0).text();
			if ("访问权限控制失效".equals(userInfo)) {
				activity.handler.obtainMessage(1, null)
						.sendToTarget();
			} else {
				if (url
						.equals("http://" + AppConstants.libraryHost + "/uhtbin/cgisirsi/0/0/29/1167/X/1")) {
					activity.handler
							.obtainMessage(0, result)
							.sendToTarget();
				} else {
					activity.handler
							.obtainMessage(4, result)
							.sendToTarget();
				}
			}
		} else {
			activity.handler.obtainMessage(5, null)
					.sendToTarget();
		}

	}
}
