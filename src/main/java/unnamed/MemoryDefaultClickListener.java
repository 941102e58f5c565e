package unnamed;

import android.view.View;

import com.ralnevio.ui.msg.MemoryActivity;

/**
 * Click handler on MemoryActivity that opens the current user's own info screen, passing the self
 * id to UserInfoLauncher; MemoryAltClickListener uses the target id instead.
 */
public final class MemoryDefaultClickListener implements View.OnClickListener {
		private MemoryActivity host;

		public MemoryDefaultClickListener(MemoryActivity host) {
			super();
			this.host = host;
		}

		@Override
		public final void onClick(View v) {
			MemoryActivity.getSelfId(host);
			new UserInfoLauncher(MemoryActivity.getActivity(host), MemoryActivity.getSelfId(host)).openUserInfo();
		}
	}
