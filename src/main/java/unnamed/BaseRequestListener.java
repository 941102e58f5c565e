/*
 * Supplies shared error handling for Facebook request listeners: each of the four failure
 * callbacks prints the exception's stack trace and ignores the state object, so subclasses such as
 * SessionInvalidListener and SilentRequestListener only need to define onComplete.
 */
package unnamed;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {

    @Override
    public void onFacebookError(FacebookError e, Object state) {
        e.getMessage();
        e.printStackTrace();
    }

    @Override
    public void onFileNotFoundException(FileNotFoundException e, Object state) {
        e.getMessage();
        e.printStackTrace();
    }

    @Override
    public void onIOException(IOException e, Object state) {
        e.getMessage();
        e.printStackTrace();
    }

    @Override
    public void onMalformedURLException(MalformedURLException e, Object state) {
        e.getMessage();
        e.printStackTrace();
    }
}
