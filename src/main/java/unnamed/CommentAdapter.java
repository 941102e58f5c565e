package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.platform.mode.DiaryCommentMode;
import com.ralnevio.ui.R;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;

/**
 * The rows of a diary's comments: the commenter's avatar (opening the user's page), name, comment
 * and time. Holds the screen's own list, so the screen's changes show on notifyDataSetChanged.
 */
public class CommentAdapter extends BaseAdapter {
    private final Activity activity;
    public ArrayList items;
    private final ListView listView;

    public CommentAdapter(Activity activity, ArrayList comments, ListView listView) {
        this.activity = activity;
        this.items = comments;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_diary_comment_notice, parent, false);
        }
        final DiaryCommentMode comment = (DiaryCommentMode) items.get(position);
        CircleImageView avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
        CircleImageLoader.getInstance(activity).bind(comment.getC_DiaryComment_CID(), false, avatar);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UserInfoLauncher(activity, comment.getC_DiaryComment_CID()).openUserInfo();
            }
        });
        ((TextView) convertView.findViewById(R.id.name)).setText(comment.getC_DiaryComment_NickName());
        ((TextView) convertView.findViewById(R.id.content)).setText(comment.getC_DiaryComment_Content());
        ((TextView) convertView.findViewById(R.id.comment_time)).setText(CommonUtils.formatDateTime(comment.getC_DiaryComment_Time()));
        convertView.findViewById(R.id.picture).setVisibility(View.GONE);
        return convertView;
    }
}
