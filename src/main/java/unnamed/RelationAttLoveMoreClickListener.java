/*
 * Opens RelationMoreActivity with the extra "relation" set to 3.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralnevio.ui.relation.RelationAttLoveFragment;
import com.ralnevio.ui.relation.RelationMoreActivity;

public final class RelationAttLoveMoreClickListener implements View.OnClickListener
{
    private RelationAttLoveFragment fragment;

    public RelationAttLoveMoreClickListener(RelationAttLoveFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        // The intent's context comes from the fragment's host activity, but the launch goes
        // through fragment.startActivity.
        Intent intent = new Intent(RelationAttLoveFragment.getHostActivity(fragment), RelationMoreActivity.class);
        intent.putExtra("relation", 3);
        fragment.startActivity(intent);
    }
}
