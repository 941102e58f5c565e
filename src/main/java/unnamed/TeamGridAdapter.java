package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.ui.msg.MeetTeamActivity;

import java.util.ArrayList;

/**
 * The teams that two users share, one cell with the team's name each.
 */
public final class TeamGridAdapter extends BaseAdapter {
    private MeetTeamActivity activity;
    private GridView gridView;
    public ArrayList teams = new ArrayList();

    public TeamGridAdapter(MeetTeamActivity activity, GridView gridView) {
        this.activity = activity;
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        return teams == null ? 0 : teams.size();
    }

    @Override
    public Object getItem(int position) {
        return teams.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView nameView = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        nameView.setText(((TmMode) teams.get(position)).getTmName());
        return nameView;
    }
}
