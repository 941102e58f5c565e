package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnevio.platform.mode.BngMode;
import com.ralnevio.ui.bangbang.BngCmtActivity;

/**
 * The comment count of the user's own help request: opens its comments.
 */
final class BngPicClickListener implements View.OnClickListener {
	private BngListAdapter2 adapter;
	private BngMode mode;

	BngPicClickListener(BngListAdapter2 adapter, BngMode mode) {
		this.adapter = adapter;
		this.mode = mode;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(adapter.activity, BngCmtActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("bangbangID", mode.getBng_ID());
		bundle.putInt("bangbangCID", mode.getBng_CID());
		bundle.putString("PicUrl", mode.getBng_pic());
		intent.putExtras(bundle);
		adapter.activity.startActivity(intent);
	}
}
