/*
 * Runnable that, when run, asks the ListCallback given at construction to refresh with arguments
 * -1 and 0.
 */
package unnamed;

final class DelayedRefreshRunnable implements Runnable
{
	private ListCallback activity;

	DelayedRefreshRunnable(ListCallback activityInstance) {
		activity = activityInstance;
	}

	@Override
	public final void run()
	{
		activity.refresh(-1, 0);
	}
}
