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

/**
 * Adapter for topic comments. Each row shows the name, the text with its age, the avatar and the
 * first attached picture.
 */
public final class CommentListAdapter2
  extends BaseAdapter
{
  Activity activity;
  public ArrayList comments;
  /**
   * A single field is reassigned on every getView call, so it refers only to the row currently
   * being bound.
   */
  private ViewHolder holder = null;
  private LayoutInflater inflater;
  private ListView listView;
  
  public CommentListAdapter2(Activity paramActivity, ListView paramListView, ArrayList paramArrayList)
  {
    this.activity = paramActivity;
    this.comments = paramArrayList;
    this.listView = paramListView;
    this.inflater = LayoutInflater.from(paramActivity);
  }
  
  public final int getCount()
  {
    // A null list is shown as empty.
    if (this.comments == null) {
      return 0;
    }
    return this.comments.size();
  }
  
  public final Object getItem(int paramInt)
  {
    // Always null; callers read the comments list directly instead.
    return null;
  }
  
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // New rows are inflated and their views cached in the tag; recycled rows reuse that cache.
    if (paramView == null)
    {
      this.holder = new ViewHolder();
      paramView = this.inflater.inflate(2130968838, null);
      this.holder.avatar = ((CircleImageView)paramView.findViewById(2131624928));
      this.holder.name = ((TextView)paramView.findViewById(2131625038));
      this.holder.content = ((TextView)paramView.findViewById(2131625039));
      this.holder.picture = ((ImageView)paramView.findViewById(2131625037));
      paramView.setTag(this.holder);
    }
    else
    {
      this.holder = ((ViewHolder)paramView.getTag());
    }
    TmCnlCmtMode localTmCnlCmtMode = (TmCnlCmtMode)this.comments.get(paramInt);
    // A null entry is skipped, so a recycled row keeps whatever it last showed.
    if (localTmCnlCmtMode != null)
    {
      String str = localTmCnlCmtMode.getCmtName();
      this.holder.name.setText(str);
      this.holder.name.setOnTouchListener(new SpanTouchListener2(this));
      // The comment text, two spaces, then its age relative to now. For example, "hi" becomes "hi
      // " followed by the age string.
      str = localTmCnlCmtMode.getCmtCnt() + "  " + CommonUtils.getTimeAgo(this.activity, System.currentTimeMillis(), localTmCnlCmtMode.getCmtTime());
      // @-comments put "@name" and two spaces in front of that.
      if ((localTmCnlCmtMode.isAtType()) && (localTmCnlCmtMode.getAtPsn() != null)) {
        str = "@" + localTmCnlCmtMode.getAtPsn().getAtName() + "  " + str;
      }
      this.holder.content.setText(EmojiManager.getInstance().replaceEmojis(this.activity, str));
      // From here paramInt holds the commenter id, not the row position.
      paramInt = localTmCnlCmtMode.getCmtCID();
      CircleImageLoader.getInstance(this.activity).bind(paramInt, false, this.holder.avatar);
      this.holder.avatar.setOnClickListener(new CommentAvatarClickListener(this, paramInt));
      // Only the first picture is loaded, and only when the list exists, is non-empty and its
      // first item is non-null.
      if ((localTmCnlCmtMode.getTcPics() != null) && (localTmCnlCmtMode.getTcPics().size() != 0) && (localTmCnlCmtMode.getTcPics().get(0) != null))
      {
        String localPicture = (String)localTmCnlCmtMode.getTcPics().get(0);
        try
        {
          if (false) {
            throw (DataException)null;
          }
          PicassoManager localClient = ChanceApplication.getEncryptor();
          // Loads the picture at the client's thumbnail size into the row's image view.
          localClient.loadImage("chanceImgBucket", localPicture, localClient.thumbSize).into(this.holder.picture);
        }
        catch (DataException localDataException)
        {
          localDataException.printStackTrace();
        }
      }
      else
      {
        ChanceApplication.getEncryptor().picasso.cancelRequest(this.holder.picture);
        this.holder.picture.setImageDrawable(null);
      }
    }
    return paramView;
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
