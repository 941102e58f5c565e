/*
 * Confirm button handler for the member delete dialog. It dismisses the dialog and, when the
 * adapter has a handler, posts a message with what set to 10 that carries the NeighborInfo at the
 * position stored in MemberMenuListener.
 */
package unnamed;

import android.os.Message;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    
    private MemberMenuListener outer;
    private ConfirmDialog dialog;
    
    ConfirmClickListener(MemberMenuListener outer, ConfirmDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        
        // 通知移除该群成员
        if (outer.adapter.handler != null) {
            Message message = new Message();
            message.what = 10;
            // The position was captured when the cell was bound, so it must still be within the
            // list or get throws.
            message.obj = outer.adapter.neighbors.get(outer.position);
            outer.adapter.handler.sendMessage(message);
            
        }
    }
}
