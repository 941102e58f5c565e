/*
 * Shows the short "none selected" toast for the person picker, reaching the activity through the
 * confirm listener that posts this runnable to the UI thread.
 */
package unnamed;

import android.widget.Toast;

import com.ralnevio.ui.diary.DiaryAtPersonActivity;

final class AtPersonToastRunnable implements Runnable
{
    private AtPersonConfirmListener listener;
    
    AtPersonToastRunnable(AtPersonConfirmListener confirmListener) { this.listener = confirmListener; }
    
    public final void run()
    {
        CustomToast.makeToast(DiaryAtPersonActivity.getActivity(this.listener.activity), R.string.at_person_none_selected, Toast.LENGTH_SHORT).show();
    }
}
