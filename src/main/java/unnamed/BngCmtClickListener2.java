/*
 * Click handler for one row of a BngCommentAdapter2. It reads the BngCmtMode at its stored
 * position in the adapter's items and starts BngCmtActivity with that entry's ID, CID and picture
 * URL as extras.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnevio.platform.mode.BngCmtMode;
import com.ralnevio.ui.bangbang.BngCmtActivity;

final class BngCmtClickListener2
    implements android.view.View.OnClickListener
{

    private BngCommentAdapter2 owner;
    /**
     * Set at construction and never updated, so it must still index the same entry in owner.items
     * when the click arrives.
     */
    private int position;

    public final void onClick(View view)
    {
        Intent intent = new Intent(owner.activity, BngCmtActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("bangbangID", ((BngCmtMode)owner.items.get(position)).getBngCmt_byID());
        bundle.putInt("bangbangCID", ((BngCmtMode)owner.items.get(position)).getBngCmt_byCID());
        bundle.putString("PicUrl", ((BngCmtMode)owner.items.get(position)).getBng_pic());
        intent.putExtras(bundle);
        owner.activity.startActivity(intent);
    }

    BngCmtClickListener2(BngCommentAdapter2 commentAdapter, int rowPosition)
    {
        owner = commentAdapter;
        position = rowPosition;
    }
}
