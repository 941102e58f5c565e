package unnamed;

import com.ralnevio.platform.mode.ActivityOrItemScoreMode;
import com.ralnevio.ui.event.GradesRankingDialog;

/**
 * A row of the ranking: opens that person's page, unless it is the user's own row.
 */
public final class ItemClickCallback implements OnItemClickListener {
	private GradesRankingDialog dialog;

	public ItemClickCallback(GradesRankingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(int position) {
		ActivityOrItemScoreMode item = (ActivityOrItemScoreMode) GradesRankingDialog.getItems(dialog).get(position);
		int cid = item.getPartCID();
		if (cid != GradesRankingDialog.getUserId(dialog)) {
			new UserInfoLauncher(GradesRankingDialog.getActivity(dialog), cid).openUserInfo();
		}
	}
}
