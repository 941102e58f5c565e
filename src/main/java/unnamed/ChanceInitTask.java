package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.GuideActivity;

/**
 * Run when a login or register screen resumes: starts the app's services if the service
 * interface is not there yet, then waits a while for the service to bind.
 */
public final class ChanceInitTask extends AsyncTask<Void, Void, Void> {

    private Activity activity;
    private ChanceApplication application;

    public ChanceInitTask(Activity activity, ChanceApplication application) {
        this.activity = activity;
        this.application = application;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        if (ChanceApplication.getAccountInfo() == null) {
            application.startServices();
            GuideActivity.waitForService();
        }
        return null;
    }
}
