/*
 * Runs once on its own thread. If running is still true and the thread is not interrupted, it
 * reads the logged-in user's stored password and sends message 166 with the "off" list when that
 * list has entries. It then sends 167.
 */
package unnamed;

import android.content.ContextWrapper;
import android.os.Bundle;

import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;
import java.util.List;

public final class PwdSyncThread extends Thread {
	public boolean running = true;
	private ContextWrapper context;

	public PwdSyncThread(ContextWrapper context) {
		this.context = context;
	}

	@Override
	public void run() {
		// If running is set to false before the thread starts, this work is skipped, but 167 is
		// still sent.
		if (running && !Thread.currentThread().isInterrupted()) {
			try {
				// 读取本地保存的用户密码
				UserDao.queryUser(context, ChanceApplication.getLoginId())
						.getC_User_Pwd();
				List off = new ArrayList<>();
				if (off.size() > 0) {
					Bundle b = new Bundle();
					b.putParcelableArrayList("off", (ArrayList) off);
					HandlerRegistry.sendMessage(166, b);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Sent whether the work ran, was skipped or threw.
		HandlerRegistry.sendMessage(167, null);
	}
}
