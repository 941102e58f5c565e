/*
 * Background thread started after the user confirms a diary delete. It asks the account service to
 * delete the owner's diary by id and property. On success it removes the cached entry and
 * broadcasts the change. The outcome goes to the owner adapter's handler as message 217.
 */
package unnamed;

import android.os.Message;
import android.os.RemoteException;

import com.ralnevio.ui.home.ChanceApplication;

final class AddFriendThread extends Thread
{
    private ShareDialogConfirmListener clickListener;

    AddFriendThread(ShareDialogConfirmListener listener)
    {
        this.clickListener = listener;
    }

    public final void run()
    {
        try
        {
            Message message = new Message();
            Message messageDelete = new Message();
            message.what = 217;
            messageDelete.what = 217;
            // messageDelete is the message sent to the handler; on success it carries true and the
            // diary id in arg2.
            if (ChanceApplication.getAccountInfo().deleteDiary(this.clickListener.owner.diaryId, this.clickListener.owner.diaryProperty))
            {
                message.obj = true;
                message.arg2 = this.clickListener.owner.diaryId;
                messageDelete.obj = true;
                messageDelete.arg2 = this.clickListener.owner.diaryId;
                // The cache key is the diary's C_Diary_CID, a dash, then the diary id; for
                // example, CID "abc" and id 42 give "abc-42".
                DiaryCache.getInstance().removeDiaryAndBroadcast(this.clickListener.owner.context, this.clickListener.owner.diaryItem.cachedDiary.getDiary().getC_Diary_CID() + "-" + this.clickListener.owner.diaryId);
            }
            else
            {
                message.obj = false;
            }
            // Nothing is reported when the adapter has no handler.
            if (this.clickListener.owner.adapter.handler != null)
                this.clickListener.owner.adapter.handler.sendMessage(messageDelete);
            return;
        }
        catch (RemoteException e)
        {
            String tag = DiaryListAdapter2.TAG;
            e.getMessage();
            // A RemoteException from the delete call is reported as message 217 with obj false.
            Message messageFailed = new Message();
            messageFailed.what = 217;
            messageFailed.obj = false;
            if (this.clickListener.owner.adapter.handler != null)
                this.clickListener.owner.adapter.handler.sendMessage(messageFailed);
        }
    }
}
