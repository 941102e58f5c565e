package unnamed;

final class DelayedStartTask2
  implements Runnable
{
  @Override
  public final void run()
  {
    try
    {
      // Waits four seconds before starting the chat helper; an interrupt ends the wait early but
      // still starts it.
      Thread.sleep(4000L);
    }
    catch (InterruptedException localInterruptedException)
    {
      String str = ChanceClient.TAG;
      new StringBuilder("exception:").append(localInterruptedException.getMessage());
    }
    ChanceClient.chatHelper.startNeighborMonitor();
  }
}
