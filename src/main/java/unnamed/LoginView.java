/*
 * Contract through which the login flow drives its screen: thread posting, progress, result and
 * error hooks on top of StatusCallback.
 */
package unnamed;

public interface LoginView extends StatusCallback {
	void runOnUiThread(Runnable runnable);

	void hideProgress();

	void onLoginSuccess(int status, String name, String phone, String code, String errorMsg);
	void showErrorCode(int code);

	void setRegisterEnabled(boolean isEnabled);
	void showError(int code, String msg);
}
