/*
 * Reports the result of a diary delete on the handler's thread. Success shows a toast and sends a
 * message carrying the deleted diary's key; failure shows only the failure toast.
 */
package unnamed;

import android.os.Message;

final class DeleteResultRunnable implements Runnable {
    private DeleteDiaryRunnable parent;
    private boolean success;

    DeleteResultRunnable(DeleteDiaryRunnable parent, boolean success) {
        this.parent = parent;
        this.success = success;
    }

    @Override
    public void run() {
        if (success) {
            CustomToast.makeToast(parent.parent.host.activity, R.string.diary_delete_done, 0).show();
            // Pass the deleted diary's key on to the handler
            Message message = new Message();
            // The host handler receives what code 233 with the "cid-diaryId" key, built by
            // DiaryMenuClickListener2, in obj.
            message.what = 233;
            message.obj = parent.key;
            parent.parent.host.handler.sendMessage(message);
            return;
        }
        CustomToast.makeToast(parent.parent.host.activity, R.string.diary_delete_fail, 0).show();
    }
}
