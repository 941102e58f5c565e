/*
 * Dialog that lists the given strings in a ListView, one row each, and shows itself as soon as it
 * is built. Callers attach click handling through the public listView field.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralnevio.ui.team.TeamChatActivity;

public final class TeamListDialog extends Dialog {

    public ListView listView;

    public TeamListDialog(TeamChatActivity activity, String[] items) {

        super(activity, R.style.Dialog_Modify_stream);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_team_members, null, false);
        this.listView = (ListView) view.findViewById(R.id.my_list_view);
        ArrayAdapter adapter = new ArrayAdapter(activity, R.layout.list_member_layout);

        for (int i = 0; i < items.length; ++i) {
            adapter.add(items[i].toString());
        }

        this.listView.setAdapter(adapter);
        this.setContentView(view);
        this.getWindow().setWindowAnimations(R.style.dialog_menu_animstyle);
        this.setCanceledOnTouchOutside(true);
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout shows, not the
        // default window background.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.show();

    }

}
