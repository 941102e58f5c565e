package unnamed;

import android.view.View;

import com.ralnevio.ui.bangbang.BngNoticeActivity;

public final class DismissClickListener13 implements View.OnClickListener {
	private BngNoticeActivity activity;
	private ConfirmDialog dialog;

	public DismissClickListener13(BngNoticeActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
	}
}
