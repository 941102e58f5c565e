package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.platform.mode.DiaryCommentMode;
import com.ralnevio.ui.R;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.msg.DiaryCommentNoticeActivity;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;

/**
 * The rows of the diary comment notices: the commenter's avatar (opening the user's page), name,
 * comment and time, and the commented diary's picture. Holds the screen's own list (items and
 * comments name the same list), so the screen's changes show on notifyDataSetChanged.
 */
public final class DiaryCommentHolder extends BaseAdapter {
    DiaryCommentNoticeActivity activity;
    ListView listView;
    public ArrayList items;
    ArrayList comments;

    public DiaryCommentHolder(DiaryCommentNoticeActivity activity, ListView listView, ArrayList comments) {
        this.activity = activity;
        this.listView = listView;
        this.items = comments;
        this.comments = comments;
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
        DiaryCommentMode comment = (DiaryCommentMode) items.get(position);
        CircleImageView avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
        CircleImageLoader.getInstance(activity).bind(comment.getC_DiaryComment_CID(), false, avatar);
        avatar.setOnClickListener(new DiaryCommentClickListener(this, position));
        ((TextView) convertView.findViewById(R.id.name)).setText(comment.getC_DiaryComment_NickName());
        ((TextView) convertView.findViewById(R.id.content)).setText(comment.getC_DiaryComment_Content());
        ((TextView) convertView.findViewById(R.id.comment_time)).setText(CommonUtils.formatDateTime(comment.getC_DiaryComment_Time()));
        ImageView picture = (ImageView) convertView.findViewById(R.id.picture);
        String picUrl = comment.getC_DiaryPicUrl();
        if (TextUtils.isEmpty(picUrl) || ChanceApplication.getEncryptor() == null) {
            picture.setVisibility(View.GONE);
        } else {
            picture.setVisibility(View.VISIBLE);
            PicassoManager manager = ChanceApplication.getEncryptor();
            manager.loadImage("chanceImgBucket", picUrl, manager.thumbSize).fit().centerCrop().into(picture);
        }
        return convertView;
    }
}
