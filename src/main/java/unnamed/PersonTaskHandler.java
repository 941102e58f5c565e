package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralnevio.ui.event.PersonActicvity;

/**
 * The footer of a person's completed tasks: 0 not logged in, 1 loading the next page, 2 no more.
 */
public final class PersonTaskHandler extends Handler {
	private PersonActicvity activity;

	public PersonTaskHandler(PersonActicvity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			PersonActicvity.getFooterView(activity).setVisibility(View.VISIBLE);
			PersonActicvity.getFooterProgress(activity).setVisibility(View.GONE);
			PersonActicvity.getFooterText(activity).setText(R.string.login_hint_message);
			break;
		case 1:
			PersonActicvity.getFooterView(activity).setVisibility(View.VISIBLE);
			PersonActicvity.getFooterProgress(activity).setVisibility(View.VISIBLE);
			PersonActicvity.getFooterText(activity).setText("正在加载...");
			break;
		case 2:
			PersonActicvity.getFooterView(activity).setVisibility(View.VISIBLE);
			PersonActicvity.getFooterProgress(activity).setVisibility(View.GONE);
			PersonActicvity.getFooterText(activity).setText("没有更多任务了");
			break;
		}
	}
}
