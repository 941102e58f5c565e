package unnamed;

import android.view.View;

import java.util.concurrent.Executors;

/**
 * Confirms the report of the person's chats: runs DiaryLoadTask on the shared executor, which
 * closes the dialog when done.
 */
public final class OptionConfirmListener implements View.OnClickListener {
    final UserInfoItemClickListener itemListener;
    private final ExecutorHolder host;
    final PopupDialog dialog;

    OptionConfirmListener(UserInfoItemClickListener itemListener, ExecutorHolder host, PopupDialog dialog) {
        this.itemListener = itemListener;
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (host.executorService == null) {
            host.executorService = Executors.newCachedThreadPool();
        }
        host.executorService.execute(new DiaryLoadTask(this));
    }
}
