/*
 * Fills a ListView with team-meet notices, each row showing the logged-in user's and a partner's
 * avatars, a title, a member count, a date, a map thumbnail and a horizontal strip of member
 * avatars. Each items entry is cast to MeetNoticeItem, whose title and content fields
 * LengthPrefixCodec decodes into parallel id and name lists that feed a nested TeamMemberAdapter.
 * Rows are reused through a TeamMeetViewHolder kept in the view's tag.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.msg.TeamMeetNoticeActivity;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;

public final class TeamMeetNoticeAdapter extends BaseAdapter {
  /** team meet view holder */
  final class TeamMeetViewHolder
  {
    private TeamMeetNoticeAdapter owner = TeamMeetNoticeAdapter.this;
    /** user avatar */
    CircleImageView avatar;
    /** partner's avatar */
    CircleImageView partnerAvatar;
    /** title */
    TextView titleView;
    /** created date time */
    TextView timeView;
    /** meet location image */
    ImageView photo;
    /** user count view */
    TextView countView;
    /** member recycler */
    RecyclerView recycler;
  }
  /**
   * Binds the member strip: position i shows names[i] and the avatar for ids[i], and a tap on the
   * avatar goes to TeamChatOpenClickListener with that id.
   */
  final class TeamMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
  {
    private TeamMeetNoticeAdapter owner;
    final class TeamMemberViewHolder extends RecyclerView.ViewHolder
    {
      private TeamMemberAdapter owner;
      public CircleImageView avatar;
      public TextView nameView;
      public TeamMemberViewHolder(View itemView) {
        super(itemView);
        owner = TeamMemberAdapter.this;
        avatar = (CircleImageView)itemView.findViewById(R.id.member_avatar);
        nameView = (TextView)itemView.findViewById(R.id.member_name);
      }
    }
    
    private ArrayList<String> ids = null;
    private ArrayList<String> names = null;
    TeamMeetNoticeActivity activity;
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TeamMemberAdapter(Context context, ArrayList<String> ids, ArrayList<String> names) {
      super();
      owner = TeamMeetNoticeAdapter.this;
      this.ids = ids;
      this.names = names;
      // The context is cast, so it must be a TeamMeetNoticeActivity or construction throws
      // ClassCastException.
      this.activity = (TeamMeetNoticeActivity)context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      TeamMemberViewHolder viewHolder = (TeamMemberViewHolder)holder;
      // ids hold user ids as decimal text.
      final int memberId = Integer.valueOf(ids.get(position));
      // names must have at least as many entries as ids, since the item count comes from ids
      // alone.
      viewHolder.nameView.setText(names.get(position));
      CircleImageLoader.getInstance(activity).bind(memberId, false, viewHolder.avatar);
      viewHolder.avatar.setOnClickListener(new TeamChatOpenClickListener(this, memberId));
    }

    @Override
    public int getItemCount() {
      return ids.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_team_member, parent, false);
      return new TeamMemberViewHolder(v);
    }

  }

  TeamMeetNoticeActivity activity;
  ArrayList items;
  private TeamMeetViewHolder viewHolder = null;
  private Drawable defaultAvatar = null;
  private Drawable emptyDrawable = null;
  ListView listView;
  private LayoutInflater inflater;
  public TeamMeetNoticeAdapter(TeamMeetNoticeActivity activity, ListView listView, ArrayList items) {
    this.activity = activity;
    this.items = items;
    this.listView = listView;
    inflater = LayoutInflater.from(activity);
    defaultAvatar = activity.getResources().getDrawable(R.drawable.ic_default_avartar);
    emptyDrawable = activity.getResources().getDrawable(R.drawable.ic_default_img);
  }
  @Override
  public int getCount() {
    // A null list shows no rows.
    if (items == null) return 0;
    else return items.size();
  }
  @Override
  public Object getItem(int position) {
    // Callers get null here; rows are read from items directly by position.
    return null;
  }
  @Override
  public long getItemId(int position) {
    return position;
  }
  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    if (convertView == null)
    {
      viewHolder = new TeamMeetViewHolder();
      convertView = inflater.inflate (R.layout.item_meet_notice, null);
      viewHolder.avatar = (CircleImageView)convertView.findViewById(R.id.current_user_avatar);
      viewHolder.partnerAvatar = (CircleImageView)convertView.findViewById(R.id.target_user_avatar);
      viewHolder.titleView = (TextView)convertView.findViewById(R.id.title);
      viewHolder.timeView = (TextView)convertView.findViewById(R.id.time_text);
      viewHolder.photo = (ImageView)convertView.findViewById(R.id.meet_image);
      viewHolder.countView = (TextView)convertView.findViewById(R.id.member_count);
      viewHolder.recycler = (RecyclerView)convertView.findViewById(R.id.recycler_view);
      LinearLayoutManager llm = new LinearLayoutManager(activity);
      llm.setOrientation(LinearLayoutManager.HORIZONTAL);
      // The layout manager is set once, when the row is first inflated; reused rows keep it.
      viewHolder.recycler.setLayoutManager(llm);
      convertView.setTag(viewHolder);
    }
    else
    {
      viewHolder = (TeamMeetViewHolder)convertView.getTag();
    }
    // The item's state field carries the partner's user id.
    final int partnerId = ((MeetNoticeItem) items.get(position)).state;
    // The left avatar is always the logged-in user.
    CircleImageLoader.getInstance(activity).bind(ChanceApplication.getLoginId(), false, viewHolder.avatar);
    CircleImageLoader.getInstance(activity).bind(partnerId, false, viewHolder.partnerAvatar);
    // Any exception while decoding or binding below is caught, so the row is still returned with
    // avatars and listeners set. The fields below are cleared first, so a recycled row shows
    // nothing of an earlier record in the fields not reached.
    viewHolder.titleView.setText("");
    viewHolder.countView.setText("");
    viewHolder.timeView.setText("");
    viewHolder.photo.setImageDrawable(null);
    viewHolder.recycler.setAdapter(null);
    try {
      @SuppressWarnings("unchecked")
      final ArrayList<String> members = LengthPrefixCodec.parseSegments(
          ((MeetNoticeItem) items.get(position)).title);
      @SuppressWarnings("unchecked")
      ArrayList<String> names = LengthPrefixCodec.parseSegments(
          ((MeetNoticeItem) items.get(position)).content);
      // The title uses the first decoded name and the item's timeText; an empty names list throws
      // here.
      viewHolder.titleView.setText(
          "你与"+names.get(0)+"小组的"+((MeetNoticeItem) items.get(position)).timeText+"相遇了");
      // The count line joins three string resources around the member total, so with 4 members the
      // number 4 sits between the prefix and suffix strings.
      viewHolder.countView.setText(
          activity.getResources().getText(R.string.meet_team_info)+
          activity.getResources().getString(R.string.meet_members_prefix)+
          members.size()+
          activity.getResources().getString(R.string.rmd_metup_ufx));
      // recordId is passed to formatDateTime as the meet time.
      final long dateString = ((MeetNoticeItem) items.get(position)).recordId;
      viewHolder.timeView.setText(CommonUtils.formatDateTime(dateString));
      // A fresh member adapter on each bind replaces the one cleared above.
      viewHolder.recycler.setAdapter(new TeamMemberAdapter(activity, members, names));
      // map snapshot of the meet location
      String photoUrl = ((MeetNoticeItem) items.get(position)).address;
      // address is split on commas and parts 1 and 2 are read as the coordinate pair; fewer than
      // three parts throws.
      String[] latLng = photoUrl.split(",");
      // A pair of 0.0,0.0 counts as no location: for x,0.0,0.0 the photo stays empty, while
      // x,31.2,121.5 loads a thumbnail.
      if (latLng != null && !(latLng[1]+","+latLng[2]).equals("0.0,0.0")) {
        // The full address string is both the view's tag and the thumbnail key.
        viewHolder.photo.setTag(photoUrl);
        BitmapDrawable drawable = ImageLoader.getInstance(
            activity).loadThumbnail(
            AppConstants.mapImgDir, photoUrl,
            -1, new AvatarLoadCallback2(TeamMeetNoticeAdapter.this));
        // Whatever loadThumbnail returns right away is shown; the callback passed to it holds this
        // adapter.
        viewHolder.photo.setImageDrawable(drawable);
      } else {
        viewHolder.photo.setImageDrawable(null);
      }
    } catch (Exception e) {
      // Logged with the row position so the bad record can be found.
      Log.w("TeamMeetNoticeAdapter", "bad notice record at " + position, e);
    }
    // update view
    viewHolder.partnerAvatar.setOnClickListener(new TeamMeetActionClickListener(this, partnerId));
    viewHolder.avatar.setOnClickListener(new TeamMeetCurrentActionClickListener(this));
    // The photo listener gets the row position, not the address.
    viewHolder.photo.setOnClickListener(new AddressPickClickListener(this, position));
    return convertView;
  }
}
