package unnamed;

import android.os.Binder;
import android.os.RemoteException;

import com.ralnevio.platform.service.CCRemoteServiceImpl;

/**
 * Base of the background service's binder (CCRemoteServiceHandler). The CciService calls are
 * joined to their requests in one class per app area, each extending the one before (CoreCalls,
 * LoginCalls, DiaryCalls, ChatCalls, TeamCalls, SocialCalls, PlacesCalls), each holding the calls
 * of its area's screens. A call joined nowhere throws RemoteException, which
 * every caller catches.
 */
public abstract class RemoteCalls extends Binder implements CciService {

    protected final CCRemoteServiceImpl service;

    protected RemoteCalls(CCRemoteServiceImpl service) {
        this.service = service;
    }

    protected static RemoteException notJoined(String call) {
        return new RemoteException(call + " is not joined to a request yet");
    }
}
