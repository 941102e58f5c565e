/*
 * Click listener that dismisses the ConfirmDialog passed to its constructor on every click and
 * does nothing else.
 */
package unnamed;

import android.view.View;

final class DismissOnClickListener3
    implements android.view.View.OnClickListener
{
    private UserInfoItemClickListener listener;
    private ConfirmDialog dialog;

    DismissOnClickListener3(UserInfoItemClickListener userinfoitemclicklistener, ConfirmDialog confirmdialog)
    {
        listener = userinfoitemclicklistener;
        dialog = confirmdialog;
    }

    public final void onClick(View view)
    {
        dialog.dismiss();
    }
}
