/*
 * Click handler for EditMemoryActivity that gives the content field input focus, then opens and
 * closes a batch edit on that field with no edits in between.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.msg.EditMemoryActivity;

public final class EditMemoryFocusListener implements View.OnClickListener {
    private EditMemoryActivity activity;

    public EditMemoryFocusListener(EditMemoryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    	EditMemoryActivity.getContentEdit(activity).requestFocus();
    	EditMemoryActivity.getContentEdit(activity).beginBatchEdit();
    	EditMemoryActivity.getContentEdit(activity).endBatchEdit();
    }
}
