package unnamed;

import android.view.View;

import com.ralnevio.ui.message.TeamMsgEntity;
import com.ralnevio.ui.team.PublicChatActivity;

/**
 * Callback for delete confirm click in comment, after long click.
 */
public final class DeleteConfirmClickListener2 implements View.OnClickListener {

    private PublicChatActivity activity;
    private TeamMsgEntity entity;
    private ConfirmDialog dialog;

    public DeleteConfirmClickListener2(PublicChatActivity activity, TeamMsgEntity entity, ConfirmDialog dialog) {
        this.activity = activity;
        this.entity = entity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Starts LocationSendTask for this entity with three null parameters, then closes the
        // confirm dialog.
        activity.new LocationSendTask(entity).execute(new Void[]{(Void) null, null, null});
        dialog.dismiss();
    }

}
