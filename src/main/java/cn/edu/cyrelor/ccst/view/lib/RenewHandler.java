/*
 * Turns renew results into UI on this Handler's thread. Code 0 closes the progress dialog if it is
 * showing and then shows a result dialog. Code 1 shows a network-error toast, and other codes are
 * ignored.
 */
package cn.edu.cyrelor.ccst.view.lib;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 *
 * 图书续借界面的Handler.
 *
 */
final class RenewHandler extends Handler {
	private LibRenewBkActivity renewActivity;

	RenewHandler(LibRenewBkActivity renewActivity) {
		this.renewActivity = renewActivity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:
			if (renewActivity.progressDialog.isShowing()) {
				renewActivity.progressDialog.dismiss();
			}
			final String result = (String) msg.obj;
			// A null reply shows the failure text. Otherwise parseRenewResult's output picks the
			// dialog: "fine" gives the overdue or fines notice, an empty string gives the
			// access-control text, and anything else is shown as it is.
			if (result == null) {
				renewActivity.showResultDialog("续借失败");
			} else {
				final Document document = Jsoup.parse(result);
				final String parseResult = LibRenewBkActivity
						.parseRenewResult(document);
				if (parseResult.equals("fine")) {
					renewActivity.showResultDialog("抱歉, 你不能续借"
							+ "文献资料, 因为你有过期未还"
							+ "的资料或者罚款或帐单. 请在我的帐号查看记录状态");
				} else if (parseResult.equals("")) {
					renewActivity.showResultDialog("访问权限控制失效");
				} else {
					renewActivity.showResultDialog(parseResult);
				}
			}
			break;
		case 1:
			Toast.makeText(renewActivity, R.string.net_error,
					Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
}
