/*
 * Opens TopicMemberActivity for the adapter's team and topic numbers, passed as the _team_num and
 * _tc_num extras.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnevio.ui.team.TopicMemberActivity;

final class GridItemClickListener implements View.OnClickListener {

    private ImageGridAdapter adapter;

    GridItemClickListener(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // Every cell sends the same numbers; neither the clicked view nor its position is used.
        Bundle bundle = new Bundle();
        bundle.putInt("_team_num", adapter.teamNum);
        bundle.putInt("_tc_num", adapter.tcNum);
        Intent intent = new Intent(adapter.activity, TopicMemberActivity
                .class);
        intent.putExtras(bundle);
        adapter.activity.startActivity(intent);
    }
}
