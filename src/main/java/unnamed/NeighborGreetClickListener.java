/*
 * Click listener that wraps a neighbor's cid and nickname in a NeighborInfo and sends it, as a
 * message with what set to 168, to BngCmtActivity's static currentReceiver.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.bangbang.BngCmtActivity;

final class NeighborGreetClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        NeighborInfo neighborinfo = new NeighborInfo();
        neighborinfo.setC_Brief_CID(cid);
        neighborinfo.setC_Brief_NickName(nickname);
        Message message1 = new Message();
        message1.what = 168;
        message1.obj = neighborinfo;
        // currentReceiver is a static field read at click time, so it must be assigned before any
        // click.
        BngCmtActivity.currentReceiver.sendMessage(message1);

    }

    private int cid;
    private BngCommentAdapter host;
    private String nickname;

    /**
     * The cid and nickname are fixed here, and every click sends these same values.
     */
    NeighborGreetClickListener(BngCommentAdapter bngcommentadapter, int i, String s)
    {
        super();
        host = bngcommentadapter;
        cid = i;
        nickname = s;
    }
}
