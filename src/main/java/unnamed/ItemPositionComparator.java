package unnamed;

import android.support.v4.view.ViewPager;

import java.util.Comparator;

/**
 * Comparator used to sort page items by ascending position
 */
public final class ItemPositionComparator implements Comparator {

	@Override
	public final int compare(Object o1, Object o2) {
		ViewPager.ItemInfo lhs = (ViewPager.ItemInfo) o1;
		ViewPager.ItemInfo rhs = (ViewPager.ItemInfo) o2;
		return lhs.position - rhs.position;
	}
}
