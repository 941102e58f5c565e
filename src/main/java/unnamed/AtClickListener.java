/*
 * Handles the "at" confirmation for one friend row. It closes the dialog and builds an AtMode
 * naming the logged-in user and their nickname. The row's flag5 then picks a MarkOpTask or a
 * remote query on a shared pool, and finally the adapter is asked to re-sort and redraw.
 */
package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.concurrent.Executors;

final class AtClickListener implements View.OnClickListener {

	private MenuItemClickListener parent;
	private ConfirmDialog dialog;

	AtClickListener(MenuItemClickListener parent, ConfirmDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		MessageStore2 helper = new MessageStore2(parent.context);
		TeamMeetData item = parent.owner.items.get(parent.position);
		AtMode selfAt = new AtMode();
		selfAt.setAtCID(ChanceApplication.getLoginId());
		selfAt.setAtName(NeighborInfoDao.getNickName(parent.context, ChanceApplication.getLoginId()));
		// flag5 picks the action: viewMode sends op code 4, fromCameraMode sends 6, and cropMode
		// runs a remote query instead; any other value starts no work.
		if (item.flag5 == AppConstants.viewMode) {
			MarkOpTask addTask = new MarkOpTask(parent.context, item.kind, selfAt, 4);
			CommonUtils.executeTask(addTask);
		} else if (item.flag5 == AppConstants.cropMode) {
			ExecutorHolder h = ExecutorHolder.getInstance();
			Runnable runnable = new FriendRunnable(this, helper, item);
			// The pool is created on first use and kept in the singleton, so later clicks reuse
			// it.
			if (h.executorService == null) {
				h.executorService = Executors.newCachedThreadPool();
			}
			h.executorService.execute(runnable);
		} else if (item.flag5 == AppConstants.fromCameraMode) {
			MarkOpTask cameraTask = new MarkOpTask(parent.context, item.kind, selfAt, 6);
			CommonUtils.executeTask(cameraTask);
		}
		// Sent on every click, whichever branch ran, so the list is re-sorted and redrawn.
		parent.owner.handler.sendEmptyMessage(0);
	}
}
