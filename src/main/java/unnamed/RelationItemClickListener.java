/*
 * Item handler for the fragment's popup menu list. Each of positions 0 to 3 launches one screen
 * and then dismisses the popup menu. Any other position does nothing, and the menu stays open.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.groupchat.GroupSelectPeople;
import com.ralnevio.ui.groupchat.MyGroupChatActivity;
import com.ralnevio.ui.relation.RelationFragment;
import com.ralnevio.ui.team.MyTeamActivity;

public final class RelationItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    private RelationFragment fragment;

    public RelationItemClickListener(RelationFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        switch (position)
        {
        // Position 0 opens MyGroupChatActivity, using the host activity both to build the intent
        // and to start it, unlike the other cases, which start through the fragment.
        case 0:
            Intent chatListIntent = new Intent(RelationFragment.getHostActivity(fragment), MyGroupChatActivity.class);
            RelationFragment.getHostActivity(fragment).startActivity(chatListIntent);
            // The menu is dismissed only after the launch call, in every handled case.
            RelationFragment.getPopupMenu(fragment).dismiss();
            break;

        case 1:
            // Positions 1 and 2 both open GroupSelectPeople and differ only in the extra
            // "group_from_where": 0 or 1.
            Intent intent = new Intent(fragment.getActivity(), GroupSelectPeople.class);
            intent.putExtra("group_from_where", 0);
            fragment.startActivity(intent);
            RelationFragment.getPopupMenu(fragment).dismiss();
            break;

        case 2:
            Intent intent1 = new Intent(fragment.getActivity(), GroupSelectPeople.class);
            intent1.putExtra("group_from_where", 1);
            fragment.startActivity(intent1);
            RelationFragment.getPopupMenu(fragment).dismiss();
            break;

        case 3:
            // Position 3 opens MyTeamActivity with no extras.
            Intent intent2 = new Intent(fragment.getActivity(), MyTeamActivity.class);
            fragment.startActivity(intent2);
            RelationFragment.getPopupMenu(fragment).dismiss();
            break;

        default:
            break;
        }
    }
}
