package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralnevio.platform.mode.DiaryCommentMode;
import com.ralnevio.ui.R;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.msg.DiaryCommentNoticeActivity;

import java.util.ArrayList;

/**
 * The rows of the diary comment notices: a diary comment's row (CommentAdapter) whose avatar opens
 * the user's page through the notice screen, with the commented diary's picture. Holds the
 * screen's own list (items and comments name the same list), so the screen's changes show on
 * notifyDataSetChanged.
 */
public final class DiaryCommentHolder extends CommentAdapter {
    DiaryCommentNoticeActivity activity;
    ListView listView;
    ArrayList comments;

    public DiaryCommentHolder(DiaryCommentNoticeActivity activity, ListView listView, ArrayList comments) {
        super(activity, comments, listView);
        this.activity = activity;
        this.listView = listView;
        this.comments = comments;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        DiaryCommentMode comment = (DiaryCommentMode) items.get(position);
        convertView.findViewById(R.id.avatar).setOnClickListener(new DiaryCommentClickListener(this, position));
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
