/*
 * Shows the String in a message's obj as a long toast on the application context. Messages whose
 * obj is null go only to the base handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralnevio.ui.home.ChanceApplication;

public final class ToastHandler extends Handler
{
	private ChanceApplication app;

	/**
	 * The implicit Handler() super call binds this handler to the Looper of the constructing
	 * thread.
	 */
	public ToastHandler(ChanceApplication app)
	{
		this.app = app;
	}

	@Override
	public final void handleMessage(Message message)
	{
		if (message.obj != null)
			Toast.makeText(app.getApplicationContext(), (String) message.obj, Toast.LENGTH_LONG).show();
		super.handleMessage(message);
	}
}
