/*
 * A network task: execute returns a result of type E, onSuccess and onError take the outcome, and
 * onStart and onFinish do nothing by default.
 */
package unnamed;

import android.os.RemoteException;

public abstract class NetworkTask<E> {

    public abstract E execute() throws RemoteException, ErrorCodeException;

    public abstract void onSuccess(E result);

    public abstract void onError(Exception e);

    public void onStart() {
    }

    public void onFinish() {
    }

}
