/*
 * Click handler that finishes the given RelationMoreActivity, returning to the screen below it on
 * the back stack.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.relation.RelationMoreActivity;

public final class FinishClickListener3 implements View.OnClickListener
{
    private RelationMoreActivity activity;
    
    public FinishClickListener3(final RelationMoreActivity activity) {
        this.activity = activity;
    }
    
    public final void onClick(final View view) {
        this.activity.finish();
    }
}
