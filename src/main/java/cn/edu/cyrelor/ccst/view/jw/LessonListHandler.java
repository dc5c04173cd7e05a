/*
 * Applies a worker thread's results to JwSugtLesnActivity's views. Message 0 carries the fetched
 * text in obj, hides the loading layout and shows the text. Message 1 shows a long network-error
 * toast and leaves the loading layout as it is.
 */
package cn.edu.cyrelor.ccst.view.jw;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;

final class LessonListHandler extends Handler {
	private JwSugtLesnActivity activity;

	LessonListHandler(JwSugtLesnActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 相应工作线程发过来的内容，分为网络不正常，或包含所需的html文件的两种情况
		case 0:
			// 网络正常，获取到了所需的内容，将loadingLayout隐藏起来
			activity.loadingLayout.setVisibility(View.GONE);
			// 显示从互联网上获取的内容
			activity.bbsText.setText((String) msg.obj);
			break;
		case 1:
			// 校园网络无法连接，使用Toast进行提示
			Toast.makeText(activity, R.string.net_error, Toast.LENGTH_LONG)
					.show();
			break;

		default:
			break;
		}
	}

}
