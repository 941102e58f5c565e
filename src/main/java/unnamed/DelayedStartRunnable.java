/*
 * Runs on the posting Handler's thread and starts the animator held by its DelayedStartListener.
 */
package unnamed;

final class DelayedStartRunnable  implements Runnable
{

    private DelayedStartListener listener;

    DelayedStartRunnable( final DelayedStartListener listener )
    {
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        listener.animator.start();
    }
}
