/*
 * Runnable that cancels an OkHttp call only if it is not already canceled, so running it again has
 * no further effect.
 */
package unnamed;

import com.squareup.okhttp.Call;

final class CancelCallTask implements Runnable {

    private PicServerClient task;
    private Call call;

    CancelCallTask(PicServerClient task, Call call) {
        this.task = task;
        this.call = call;
    }

    @Override
    public void run() {
        if (!call.isCanceled()) call.cancel();
    }
}
