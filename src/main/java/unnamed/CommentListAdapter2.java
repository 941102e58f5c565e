/*
 * Supplies rows for a list of topic comments. Each row shows the commenter's name, the comment
 * text with an optional @-prefix and relative time, the avatar, and the first attached picture if
 * there is one. Rows are recycled through a view holder stored as the view's tag, so every bound
 * field is overwritten on each call. The name view gets a touch listener that forwards taps to
 * clickable spans, and the avatar gets a listener that opens the commenter's profile.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.platform.mode.TmCnlCmtMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;

public final class CommentListAdapter2
  extends BaseAdapter
{
  Activity activity;
  public ArrayList comments;
  /**
   * Holds the row currently being bound; it is shared across calls, so it is only meaningful
   * during one getView call.
   */
  private ViewHolder holder = null;
  private LayoutInflater inflater;
  private ListView listView;
  
  public CommentListAdapter2(Activity hostActivity, ListView commentListView, ArrayList commentList)
  {
    this.activity = hostActivity;
    this.comments = commentList;
    this.listView = commentListView;
    this.inflater = LayoutInflater.from(hostActivity);
  }
  
  public final int getCount()
  {
    // A null list counts as empty, so the list shows no rows.
    if (this.comments == null) {
      return 0;
    }
    return this.comments.size();
  }
  
  public final Object getItem(int position)
  {
    return null;
  }
  
  public final long getItemId(int position)
  {
    return position;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
    {
      this.holder = new ViewHolder();
      convertView = this.inflater.inflate(R.layout.topic_comment_list_item, null);
      this.holder.avatar = ((CircleImageView)convertView.findViewById(R.id.topic_comment_avatar));
      this.holder.name = ((TextView)convertView.findViewById(R.id.topic_comment_name));
      this.holder.content = ((TextView)convertView.findViewById(R.id.topic_comment_content));
      this.holder.picture = ((ImageView)convertView.findViewById(R.id.topic_comment_picture));
      convertView.setTag(this.holder);
    }
    else
    {
      this.holder = ((ViewHolder)convertView.getTag());
    }
    // A null entry skips all binding, so a recycled row keeps whatever it showed before.
    TmCnlCmtMode comment = (TmCnlCmtMode)this.comments.get(position);
    if (comment != null)
    {
      String str = comment.getCmtName();
      this.holder.name.setText(str);
      this.holder.name.setOnTouchListener(new SpanTouchListener2(this));
      // The text is built as content, two spaces, then relative time. For example, content "hi"
      // with an @-target named Bo becomes "@Bo  hi  <time>".
      str = comment.getCmtCnt() + "  " + CommonUtils.getTimeAgo(this.activity, System.currentTimeMillis(), comment.getCmtTime());
      if ((comment.isAtType()) && (comment.getAtPsn() != null)) {
        str = "@" + comment.getAtPsn().getAtName() + "  " + str;
      }
      this.holder.content.setText(EmojiManager.getInstance().replaceEmojis(this.activity, str));
      // From here position holds the commenter id, not the row position.
      position = comment.getCmtCID();
      CircleImageLoader.getInstance(this.activity).bind(position, false, this.holder.avatar);
      this.holder.avatar.setOnClickListener(new CommentAvatarClickListener(this, position));
      // A picture is loaded only when the list exists, is non-empty and its first entry is
      // non-null; only that first picture is shown.
      if ((comment.getTcPics() != null) && (comment.getTcPics().size() != 0) && (comment.getTcPics().get(0) != null))
      {
        String pictureKey = comment.getTcPics().get(0);
        try
        {
          if (false) {
            throw (DataException)null;
          }
          PicassoManager client = ChanceApplication.getEncryptor();
          client.loadImage("chanceImgBucket", pictureKey, client.thumbSize).into(this.holder.picture);
        }
        catch (DataException e)
        {
          e.printStackTrace();
        }
      }
      else
      {
        // Without a picture, any pending load into the recycled view is cancelled and the image is
        // cleared, so an earlier row's picture cannot land here.
        ChanceApplication.getEncryptor().picasso.cancelRequest(this.holder.picture);
        this.holder.picture.setImageDrawable(null);
      }
    }
    return convertView;
  }
  
  final class ViewHolder
  {
    private CommentListAdapter2 adapter = CommentListAdapter2.this;
    CircleImageView avatar;
    TextView content;
    ImageView picture;
    TextView name;
  }
}
