/*
 * Holds the state of a paged list. equals and hashCode use only items, so two instances with the
 * same items but a different page or hasMore are equal.
 */
package unnamed;

import java.util.ArrayList;

public abstract class PagedData<T> {
    public int page;
    public boolean hasMore = true;
    public ArrayList items;

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PagedData data = (PagedData) o;
        return items == data.items || (items != null && items.equals(data.items));
    }

    @Override public int hashCode() {
        return items != null ? items.hashCode() : 0;
    }
}
