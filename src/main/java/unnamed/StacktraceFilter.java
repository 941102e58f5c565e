/*
 * Accepts files whose name ends in ".stacktrace", case-sensitively, ignoring the directory
 * argument.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Stacktrace file filter.
 *
 */

final class StacktraceFilter implements FilenameFilter {

  @Override
  public boolean accept(File dir, String name) {
    return name.endsWith(".stacktrace");
  }
}
