/*
 * Lazily creates one shared holder with a cached thread pool on the first getInstance call; each
 * later call returns that same holder and pool.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder
{
  private static ExecutorHolder instance = null;
  public ExecutorService executorService = null;

  private ExecutorHolder()
  {
    this.executorService = Executors.newCachedThreadPool();
  }

  public static ExecutorHolder getInstance()
  {
    if (instance == null)
      instance = new ExecutorHolder();
    return instance;
  }
}
