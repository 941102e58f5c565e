package unnamed;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ralnevio.ui.event.PersonActicvity;

/**
 * Binds the Alipay account typed in the dialog; an empty field only shows a hint.
 */
public final class BindConfirmClickListener implements View.OnClickListener {
	private PersonActicvity activity;
	private EditText accountEdit;
	private Dialog dialog;

	public BindConfirmClickListener(PersonActicvity activity, EditText accountEdit, Dialog dialog) {
		this.activity = activity;
		this.accountEdit = accountEdit;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		String account = accountEdit.getText().toString().trim();
		if (TextUtils.isEmpty(account)) {
			CustomToast.makeToast(PersonActicvity.getSelf(activity), R.string.alipay_account_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		dialog.dismiss();
		PersonActicvity.startBind(activity, PersonActicvity.setAlipayNum(activity, account));
	}
}
