package unnamed;

import android.view.View;

import com.ralnevio.ui.msg.MemoryActivity;

/**
 * Click handler on MemoryActivity that opens the target user's info screen, through a
 * UserInfoLauncher built from the activity and its target id.
 */
public final class MemoryAltClickListener implements View.OnClickListener {
		private MemoryActivity host;

		public MemoryAltClickListener(MemoryActivity host) {
			super();
			this.host = host;
		}

		@Override
		public final void onClick(View v) {
			MemoryActivity.getSelfId(host);
			new UserInfoLauncher(MemoryActivity.getActivity(host), MemoryActivity.getTargetId(host)).openUserInfo();
		}
	}
