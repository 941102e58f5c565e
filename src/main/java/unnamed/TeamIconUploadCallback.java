/*
 * Runs after an icon upload. On success it stores the returned url on the task's team info and
 * sends updateTeam. Only if that call reports success does it cache the icon, clear the old avatar
 * and mark the save task succeeded. A failed upload does nothing.
 */
package unnamed;

import com.ralnevio.platform.mode.TmOpRtMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.team.EditTeamActivity;

/**
 * 图片上传后的回调函数。
 */
public final class TeamIconUploadCallback implements FileUploader.UploadCallback {
	private EditTeamActivity.SaveTeamTask holder;
	private String iconUrl;

	public TeamIconUploadCallback(EditTeamActivity.SaveTeamTask holder, String iconUrl) {
		this.holder = holder;
		this.iconUrl = iconUrl;
	}

	@Override
	public void onResult(boolean success, String url) {
		if (success) {
			TmOpRtMode operRetInfo = new TmOpRtMode();
			// An exception from updateTeam leaves operRetInfo as the new TmOpRtMode made above,
			// and isOperSuc then decides from that object.
			try {
				EditTeamActivity.SaveTeamTask.getTeamInfo(holder).setTmIcon(url);
				operRetInfo = ChanceApplication.getAccountInfo()
						.updateTeam(EditTeamActivity.SaveTeamTask.getTeamInfo(holder));
			} catch (Exception e) {
				e.getMessage();
			}
			if (operRetInfo.isOperSuc()) {
				// The icon cache for the team id is given iconUrl from the constructor, not the
				// url returned by the upload.
				PicassoImageLoader.getInstance(
						EditTeamActivity.getActivity(holder.owner))
						.cacheIcon(EditTeamActivity.SaveTeamTask.getTeamId(holder), iconUrl);
				ChanceApplication.getEncryptor()
						.invalidateAvatar(EditTeamActivity.getTeamInfo(holder.owner).getTmIcon());
				ChanceApplication.getEncryptor()
						.removeAvatarFromCache(EditTeamActivity.getTeamInfo(holder.owner).getTmIcon());
				EditTeamActivity.SaveTeamTask.markSucceeded(holder);
			} else {
				operRetInfo.getErrorCode();
			}
		}
	}
}
