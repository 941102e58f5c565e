package unnamed;

import java.util.Iterator;

/**
 * Joins the non-null parts of a sequence with a separator, appending the result to a
 * {@link StringBuilder}.
 */
public final class Joiner {

  private final String separator;

  Joiner(String separator) {
    if (separator==null)
      throw new NullPointerException();
    this.separator = separator;
  }

  /**
   * Null parts are skipped. For example, a, null, b with ", " appends "a, b". An empty iterator
   * leaves builder unchanged.
   */
  StringBuilder appendJoined(StringBuilder builder,
      Iterator<?> parts) {
    while (parts.hasNext()) {
      Object part = parts.next();
      if (part != null) {
        builder.append(part.toString());
        break;
      }
    }
    while (parts.hasNext()) {
      Object part = parts.next();
      if (part != null) {
        builder.append(separator);
        builder.append(part.toString());
      }
    }
    return builder;
  }
}
