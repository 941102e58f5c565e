/*
 * Waits four seconds, then starts the chat helper's neighbor monitor; an interrupt only cuts the
 * wait short, and the monitor still starts.
 */
package unnamed;

final class DelayedStartTask2
  implements Runnable
{
  @Override
  public final void run()
  {
    try
    {
      Thread.sleep(4000L);
    }
    catch (InterruptedException e)
    {
      String str = ChanceClient.TAG;
      new StringBuilder("exception:").append(e.getMessage());
    }
    ChanceClient.chatHelper.startNeighborMonitor();
  }
}
