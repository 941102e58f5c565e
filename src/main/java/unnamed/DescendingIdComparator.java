/*
 * Comparator that sorts NoticeItem2 objects by their time value, latest first.
 */
package unnamed;

import java.util.Comparator;

/**
 * Comparator. 降序排列
 *
 */
public final class DescendingIdComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {

        NoticeItem2 first = (NoticeItem2) o1;
        NoticeItem2 second = (NoticeItem2) o2;
        // The ascending three-way result is negated: times 5 and 3 give 1, which becomes -1, so 5
        // sorts ahead of 3.
        return -(Long.valueOf(first.time) > Long.valueOf(second.time) ? 1 : (Long.valueOf(first.time).longValue() == Long.valueOf(second.time).longValue() ? 0 : -1));

    }

}
