/*
 * Exposes two leading values and an array as one read-only list, whose size is the array length
 * plus two.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;

/**
 * Internal class for a {@link java.util.List} implementation with two prepended elements.
 *
 */

final class PrefixedList extends AbstractList<Object> {

  private Serializable first;
  private Number second;
  private Object[] rest;

  PrefixedList(Serializable first, Number second, Object[] rest) {
    this.first = first;
    this.second = second;
    this.rest = rest;
  }

  public Object get(int index) {
    switch (index) {
    case 0: return first;
    case 1: return second;
    // For example, index 3 reads rest[1]; an index out of range throws
    // ArrayIndexOutOfBoundsException.
    default: return rest[index - 2];
    }
  }

  public int size() {
    return rest.length + 2;
  }
}
