package cn.edu.cyrelor.ccst.view.job;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * TAB选择器Adapter
 */
public final class JobPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * Owner
	 */
	private JobPagerFragment owner;

	/**
	 * Constructor function
	 * @param owner
	 * @param mgr
	 */
	public JobPagerAdapter(JobPagerFragment owner, FragmentManager mgr) {
		super(mgr);
		this.owner = owner;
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
