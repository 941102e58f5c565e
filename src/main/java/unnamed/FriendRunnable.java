/*
 * Background job started from the "at" flow; its work is a single static remote query keyed by the
 * row's kind.
 */
package unnamed;

final class FriendRunnable implements Runnable {

	private AtClickListener parent;
	private MessageStore2 helper;
	private TeamMeetData item;

	FriendRunnable(AtClickListener atClickListener, MessageStore2 helper, TeamMeetData item) {
		parent = atClickListener;
		this.helper = helper;
		this.item = item;
	}

	@Override
	public void run() {
		MessageStore2.queryRemote(item.kind);
	}
}
