package cn.edu.cyrelor.ccst.view.job;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;

/**
 * TAB选择器Adapter
 */
public final class JobPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * Owner
	 */
	private JobPagerFragment owner;

	private FragmentManager manager;

	/**
	 * Constructor function
	 * @param owner
	 * @param mgr
	 */
	public JobPagerAdapter(JobPagerFragment owner, FragmentManager mgr) {
		super(mgr);
		this.owner = owner;
		this.manager = mgr;
	}

	/**
	 * After a recreation the manager has restored the pages of the view before, and the saved state
	 * names them. The owner has built new pages, the ones showDocument fills, so the old ones are
	 * removed rather than shown.
	 */
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		if (state != null) {
			Bundle bundle = (Bundle) state;
			bundle.setClassLoader(loader);
			FragmentTransaction transaction = manager.beginTransaction();
			for (String key : bundle.keySet()) {
				if (key.startsWith("f")) {
					transaction.remove(manager.getFragment(bundle, key));
				}
			}
			transaction.commit();
		}
	}

	@Override
	public int getCount() {
		// Must match the cases in getItem; any other position throws.
		return 4;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment result;
		switch (position) {
		case 0:
			// Pages are the owner's own fragment fields, not new instances, so they must be set
			// before the pager asks for them.
			result = owner.activityFragment;
			break;
		case 1:
			result = owner.groupsFragment;
			break;
		case 2:
			result = owner.friendsFragment;
			break;
		case 3:
			result = owner.chatFragment;
			break;
		default:
			throw new IllegalStateException("No fragment at position " + position);
		}
		return result;
	}

}
