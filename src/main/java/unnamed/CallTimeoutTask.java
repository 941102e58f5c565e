package unnamed;

import com.squareup.okhttp.Call;

/**
 * Cancels a picture server call that is still running when its time is up.
 */
class CallTimeoutTask implements Runnable {

    private final Call call;

    CallTimeoutTask(PicServerClient client, Call call) {
        this.call = call;
    }

    @Override
    public final void run() {
        if (!call.isCanceled()) {
            call.cancel();
        }
    }
}

/** Times out an upload. */
final class UploadTimeoutTask extends CallTimeoutTask {
    UploadTimeoutTask(PicServerClient client, Call call) {
        super(client, call);
    }
}

/** Times out an upload sent again with a new token. */
final class RetryUploadTimeoutTask extends CallTimeoutTask {
    RetryUploadTimeoutTask(PicServerClient client, Call call) {
        super(client, call);
    }
}

/** Times out an upload by phone session. */
final class PhoneUploadTimeoutTask extends CallTimeoutTask {
    PhoneUploadTimeoutTask(PicServerClient client, Call call) {
        super(client, call);
    }
}

/** Times out a picture load. */
final class FetchTimeoutTask extends CallTimeoutTask {
    FetchTimeoutTask(PicServerClient client, Call call) {
        super(client, call);
    }
}

/** Times out a picture download. */
final class FetchPicTimeoutTask extends CallTimeoutTask {
    FetchPicTimeoutTask(PicServerClient client, Call call) {
        super(client, call);
    }
}

/** Times out a cropped picture download. */
final class CroppedFetchTimeoutTask extends CallTimeoutTask {
    CroppedFetchTimeoutTask(PicServerClient client, Call call) {
        super(client, call);
    }
}
