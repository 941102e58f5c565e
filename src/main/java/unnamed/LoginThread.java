/*
 * Calls ClientService.loginWithFallback off the handler thread, passing the status code and
 * credentials that ClientHandler stored in ClientService just before starting it, plus the
 * handler's service.
 */
package unnamed;

import com.ralnevio.ui.common.ClientService;

/** 
* 在后台线程登录
*/
final class LoginThread extends Thread {


	private ClientHandler handler;
	LoginThread(ClientHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		ClientService.loginWithFallback(ClientService.getStatusCode(),
				ClientService.getUserAccount(),
				ClientService.getPushToken(),
				ClientService.getSessionToken(),
				ClientService.getLoginName(),
				handler.service);
	}
}
