/*
 * Records a callback's outcome on the owning SaveAvatarTask: onSuccess sets its saved flag to true
 * and onFailure sets it to false, ignoring the result string.
 */
package unnamed;

import com.ralnevio.ui.more.PersonSetActivity;

public final class ValidityCallback implements StringCallback {
	private PersonSetActivity.SaveAvatarTask holder;

	public ValidityCallback(
			PersonSetActivity.SaveAvatarTask saveAvatarTask) {
		super();
		this.holder = saveAvatarTask;
	}

	@Override
	public final void onSuccess(String result) {
		holder.saved = true;
	}

	@Override
	public final void onFailure(String result) {
		holder.saved = false;
	}
}
