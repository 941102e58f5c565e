package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

/**
 * Thread for writing stacktrace to file
 *
 */

final class StacktraceWriter extends Thread {

  private FileStore store;
  private String key;
  private String path;
  private String content;
  private CountDownLatch latch;

  StacktraceWriter(FileStore store, String key, String path,
      String content, CountDownLatch latch) {
    this.store = store;
    this.key = key;
    this.path = path;
    this.content = content;
    this.latch = latch;
  }

  public void run() {
    // Writer threads take turns on the class lock. A thread that finds running set skips all
    // writing but still counts the latch down.
    synchronized (StacktraceWriter.class) {
    if (!CrashReporter.running) {
      CrashReporter.running = true;
      CrashReporter.saveStacktrace(store, key, new File(path).getParentFile());
      // Store the stacktrace
      try {
        // Both this path and the FileWriter fallback encode with the platform default charset.
        store.write(key, content.getBytes());
      } catch (Exception e) {
        // Fall back to writing the file directly
        ErrorReporter.reportException("exception", e);
        try {
          BufferedWriter bufferedWriter = new BufferedWriter(
              new FileWriter(path));
          try {
            bufferedWriter.write(content);
            bufferedWriter.flush();
          } finally {
            bufferedWriter.close();
          }
        } catch (IOException ioException) {
          ioException.printStackTrace();
        }
      }
      CrashReporter.running = false;
    }
    }
    // This is reached on every normal return, so waiters on the latch are released even when
    // nothing was written.
    latch.countDown();
  }
}
