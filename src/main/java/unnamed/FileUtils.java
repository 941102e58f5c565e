/*
 * Copies files and directory trees on the local file system and reports success as a boolean
 * instead of throwing. copyDirectory creates the target, then walks the source entries in the
 * order File.list gives them. It hands each file to copyFile, recurses into each subdirectory, and
 * stops at the first entry that fails. copyFile creates the target's parent directories, then
 * streams the bytes through a buffer allocated for that call.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {
  /**
   * 2097152 bytes is 2 MiB, allocated anew by every copyFile call.
   */
  private static int bufferSize = 2097152;

  public FileUtils() {
  }

  public static boolean copyFile(String source, String target) {
    boolean result = true;
    if(!target.endsWith(File.separator) && !source.endsWith(File.separator)) {
      int separatorIndex;
      // The target must contain a separator: "a.txt" returns false, while "dir/a.txt" uses "dir"
      // as the parent directory.
      if((separatorIndex = target.lastIndexOf(File.separator)) < 0) {
        return false;
      } else {
        File parent;
        if(!(parent = new File(target.substring(0, separatorIndex))).exists()) {
          // The result of mkdirs is ignored; a failure shows up later as a FileNotFoundException
          // when the output stream opens.
          parent.mkdirs();
        }

        File sourceFile = new File(source);
        File targetFile = new File(target);
        FileInputStream in = null;
        FileOutputStream out = null;
        // a missing source is skipped and still reported as copied
        if(sourceFile.exists()) {
          try {
            in = new FileInputStream(sourceFile);
            // Opening the output stream truncates any existing target file.
            out = new FileOutputStream(targetFile);
            byte[] buffer = new byte[bufferSize];

            int read;
            while((read = in.read(buffer)) != -1) {
              out.write(buffer, 0, read);
            }

            out.flush();
          } catch (FileNotFoundException e) {
            result = false;
            ((Exception)e).getMessage();
          } catch (IOException e) {
            result = false;
            ((Exception)e).getMessage();
          } finally {
            // Runs after both a finished and a failed copy; an IOException on close turns result
            // false even when every byte was written.
            try {
              if(in != null) {
                in.close();
              }

              if(out != null) {
                out.close();
              }
            } catch (IOException e) {
              result = false;
              e.getMessage();
            }

          }
        }

        return result;
      }
    } else {
      return false;
    }
  }

  public static boolean copyDirectory(String source, String target) {
    int index = 0;
    boolean result = true;
    File sourceDir = new File(source);
    File targetDir = new File(target);
    if(!targetDir.exists()) {
      targetDir.mkdirs();
    }

    String[] names = sourceDir.list();
    String prefix;
    if(source.endsWith(File.separator)) {
      prefix = source;
    } else {
      prefix = source + File.separator;
    }

    // an unreadable source directory gives no list and ends in the catch below
    try {
      while(index < names.length) {
        File copy;
        File entry;
        if((entry = new File(prefix + names[index])).isFile()) {
          copy = new File(target + File.separator + entry.getName());
          result = copyFile(entry.getAbsolutePath(), copy.getAbsolutePath());
          // The first failure ends the walk and is returned; entries already copied stay in the
          // target.
          if(!result) {
            break;
          }
        } else if(entry.isDirectory()) {
          result = copyDirectory(source + File.separator + names[index], target + File.separator + names[index]);
          if(!result) {
            break;
          }
        }

        ++index;
      }
    } catch (Exception e) {
      result = false;
      e.getMessage();
    }

    return result;
  }
}
