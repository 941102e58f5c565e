/*
 * Click handler that starts RelationMoreActivity from the given RelationMarkFragment, passing
 * relation = 2 as an int extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralnevio.ui.relation.RelationMarkFragment;
import com.ralnevio.ui.relation.RelationMoreActivity;

public final class OpenRelationMoreListener implements View.OnClickListener
{
    private RelationMarkFragment fragment;
    
    public OpenRelationMoreListener(final RelationMarkFragment fragment) {
        this.fragment = fragment;
    }
    
    public final void onClick(final View view) {
    	// The intent's context is the fragment's activity, fetched through a static accessor on
    	// the fragment class.
    	Intent intent = new Intent(RelationMarkFragment.getFragmentActivity(fragment),RelationMoreActivity.class);
    	intent.putExtra("relation",2);
    	fragment.startActivity(intent);
    }
}
