package unnamed;

import android.view.View;

import com.ralnevio.ui.event.PersonActicvity;

/**
 * The cash tab: asks for the Alipay account that the cash goes to.
 */
public final class LeftTabClickListener implements View.OnClickListener {
	private PersonActicvity activity;

	public LeftTabClickListener(PersonActicvity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		PersonActicvity.showBindDialog(activity, PersonActicvity.getAlipayNum(activity));
	}
}
