package cn.edu.cyrelor.ccst.view.job;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

import org.jsoup.nodes.Document;

final class JobPagerHandler extends Handler {
	private JobPagerFragment fragment;
	
	JobPagerHandler(JobPagerFragment jobPagerFragment) {
		super();
		this.fragment = jobPagerFragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The indicators are hidden before the switch, so success and failure both clear them.
		ProgressHelper.hideLoadingWithLayout(fragment.progressBar, fragment.refreshButton, fragment.loadingLayout);
		switch (msg.what) {
		case 0:
			// what 0 with a null obj shows the same error as what 1. The error is shown while the
			// fragment is attached; once the user has left the page, getActivity() is null and there
			// is no screen to show it on.
			if (msg.obj != null) {
				fragment.showDocument((Document) msg.obj);
			} else if (fragment.getActivity() != null) {
				Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
				ProgressHelper.showNoBookMessage(fragment.getActivity(), R.string.yz_err);
			}

			break;
		case 1:
			if (fragment.getActivity() != null) {
				Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
				ProgressHelper.showNoBookMessage(fragment.getActivity(), R.string.yz_err);
			}
			break;
		}
	}
}
