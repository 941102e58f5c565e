package unnamed;

import android.view.View;

import com.ralnevio.ui.loginregist.RegisterSucActivity;

/**
 * The start button of RegisterSucActivity: binds this device to the new account.
 */
public final class StartClickListener implements View.OnClickListener {

    private RegisterSucActivity activity;

    public StartClickListener(RegisterSucActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        RegisterSucActivity self = RegisterSucActivity.getSelf(activity);
        self.new BindDeviceTask(self, self.userMode.getC_UserInfo_ID(),
                self.userMode.getC_User_Pwd(), self.userMode.getC_User_WifiMac(),
                self.userMode.getC_User_BlueMac()).execute();
    }
}
