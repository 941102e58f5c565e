/*
 * Click handler for a BngCommentAdapter2 row. It starts TargetBngActivity with the row's
 * BngCmtMode CID and ID as the "bangBangCID" and "bangBangID" extras.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnevio.platform.mode.BngCmtMode;
import com.ralnevio.ui.bangbang.TargetBngActivity;

final class TargetBngClickListener
    implements android.view.View.OnClickListener
{

    private BngCommentAdapter2 owner;
    private int position;

    public final void onClick(View view)
    {
        Intent intent = new Intent(owner.activity, TargetBngActivity.class);
        Bundle bundle = new Bundle();
        // Extra keys are case-sensitive, and these use a capital B, unlike the "bangbangID" keys
        // in BngCmtClickListener2, so the reading side must use this exact spelling.
        bundle.putInt("bangBangCID", ((BngCmtMode)owner.items.get(position)).getBngCmt_byCID());
        bundle.putInt("bangBangID", ((BngCmtMode)owner.items.get(position)).getBngCmt_byID());
        ((BngCmtMode)owner.items.get(position)).getBngCmt_byID();
        ((BngCmtMode)owner.items.get(position)).getBngCmt_byCID();
        intent.putExtras(bundle);
        owner.activity.startActivity(intent);
    }

    TargetBngClickListener(BngCommentAdapter2 bngcommentadapter2, int i)
    {
        owner = bngcommentadapter2;
        position = i;
    }
}
