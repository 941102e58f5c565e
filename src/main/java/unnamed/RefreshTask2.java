/*
 * Runnable that calls refresh(0) on the given PageRefresher each time it runs.
 */
package unnamed;

final class RefreshTask2
  implements Runnable
{
  private PageRefresher target;

  RefreshTask2(PageRefresher paramPageRefresher)
  {
    this.target = paramPageRefresher;
  }

  @Override
  public final void run()
  {
    this.target.refresh(0);
  }
}
