/*
 * Handles message 162 by deciding whether a background re-login should start. It stores the login
 * id in ClientService's static state and returns early when that id is 0, a login is pending, or
 * the app is already logged in. Otherwise it sends messages 165 and 168 and marks a login as
 * pending. It then loads the stored user for the id, copies four of its fields into ClientService
 * and starts a LoginThread, which reads those same statics.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.platform.mode.UserMode;
import com.ralnevio.ui.common.ClientService;
import com.ralnevio.ui.home.ChanceApplication;

/** 
* 处理登录消息, 在后台线程重新登录
*/
public final class ClientHandler extends Handler {

	/**
	 * LoginThread passes this service as the last argument of loginWithFallback.
	 */
	final ClientService service;

	public ClientHandler(ClientService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 162) {
			try {
				ClientService.setStatusCode(ChanceApplication.getLoginId());

				if (ClientService.getStatusCode()==0) {
					return;
				}
				if (ClientService.isLoginPending() || ChanceApplication.isLoggedIn()) { // or logged in since it was sent
					ClientService.getLogTag();
					return;
				}
				HandlerRegistry
						.sendMessage(165, null);
				HandlerRegistry
						.sendMessage(168, null);
				// This is set before the lookup and the thread start, so another 162 message
				// handled meanwhile returns at the pending check above.
				ClientService.setLoginPending(true);							
				UserMode iu = UserDao.queryUser(service,ClientService.getStatusCode());
				if (iu != null) {
					// These four statics must be set before the thread starts, because LoginThread
					// reads them in run.
					ClientService.setUserAccount(iu.getC_User_Pwd());
					ClientService.setSessionToken(iu.getC_User_BlueMac());
					ClientService.setPushToken(iu.getC_User_WifiMac());					
					ClientService.setLoginName(iu.getC_User_LoginToken());
					ClientService.getLogTag();
					LoginThread lThread = new LoginThread(this);
					lThread.start();
				} else {		
					// Without this reset, every later 162 message would return early at the
					// pending check.
					ClientService.setLoginPending(false);
					ClientService.getLogTag();
				}
			} catch (Exception e) {
				ClientService.getLogTag();
				e.getMessage();
				e.printStackTrace();
			}
		}
	}
}
