/*
 * Confirm handler of the diary ConfirmDialog. It dismisses the dialog, then checks whether the
 * user is logged in. If so, it posts message 216 to the owner adapter's handler and starts an
 * AddFriendThread, which performs the diary delete. Otherwise it shows the not_login toast.
 */
package unnamed;

import android.view.View;

import android.widget.Toast;
import com.ralnevio.ui.home.ChanceApplication;

final class ShareDialogConfirmListener implements View.OnClickListener
{
    ShareDialogConfirmListener(DiaryMenuClickListener menuListener, ConfirmDialog confirmDialog)
    {
        this.owner = menuListener;
        this.dialog = confirmDialog;
    }

    private ConfirmDialog dialog;
    /**
     * Package-visible so that AddFriendThread can reach the diary id, property, context and
     * adapter through it.
     */
    final DiaryMenuClickListener owner;

    public final void onClick(View view)
    {
        this.dialog.dismiss();
        try
        {
            if (ChanceApplication.isLoggedIn())
            {
                if (this.owner.adapter.handler != null)
                {
                    String tag = DiaryListAdapter2.TAG;
                    this.owner.adapter.handler.sendEmptyMessage(216);
                }
                new AddFriendThread(this).start();
                return;
            }
            CustomToast.makeToast(this.owner.context, this.owner.context.getResources().getString(R.string.not_login), Toast.LENGTH_SHORT).show();
            return;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
