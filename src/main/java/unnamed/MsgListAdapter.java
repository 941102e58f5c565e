package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.widget.CircleImageView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Binds message rows with two layouts: group rows (level 1) and all others. items is sorted by
 * comparator and shared with MsgFragment.messages.
 */
public final class MsgListAdapter extends BaseAdapter {

        FragmentActivity activity;
		ListView listView;
		int userId;

		public ArrayList<SelectableItem> items = null;
        public static LongValueComparator comparator = new LongValueComparator();

			/**
			 * 构造函数
			 */
			public MsgListAdapter(FragmentActivity ac, ArrayList<SelectableItem> list, ListView listView) {
				this.activity = ac;
				this.items = list;
				this.userId = ChanceApplication.getLoginId();
				this.listView = listView;
				// Sorts the caller's list in place, so the list must not be null here even though
				// getCount allows null.
				Collections.sort(items, comparator);
				// Bounds are set once because setCompoundDrawables draws nothing for a drawable
				// without bounds.
				this.arrowDrawable = this.activity.getResources().getDrawable(R.drawable.goto_info);
				this.arrowDrawable.setBounds(0, 0, this.arrowDrawable.getMinimumWidth(), this.arrowDrawable.getMinimumHeight());
			}
			
			/**
			 * Field initializers run before the constructor body, so this null does not overwrite
			 * the drawable set above.
			 */
			private Drawable arrowDrawable = null;

			public int getCount() {
				if (this.items == null)
					return 0;
				else
					return this.items.size();
			}

			@Override
			public int getViewTypeCount() {
				// Two types keep recycled group-layout views from being reused for ordinary rows,
				// and the reverse. getItemViewType must stay within 0..1.
				return 2;
			}
			
			@Override
			public int getItemViewType(int position) {
				if (items.get(position).level == 1) {
					return 1;
				} else {
					return 0;
				}
			}

			public Object getItem(int item) {
				return items.get(item);
			}

			public long getItemId(int id) {
				// Returns the position itself; MsgItemClickListener relies on this to index the
				// list.
				return id;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder = null;
				if (convertView == null) {
					holder = new ViewHolder();
					int type = getItemViewType(position);
					switch (type) {
						case 0:
							convertView = LayoutInflater.from(activity).inflate(R.layout.item_msglist, parent, false);
							break;
							
						case 1:
							convertView = LayoutInflater.from(activity).inflate(R.layout.item_group_msglist, parent, false);
							break;
					}
					holder.avatar = (ImageView) convertView.findViewById(R.id.msgAvatarInList);// 联系人头像
							// 对应的界面中的控件的ID
					holder.nameText = (TextView) convertView.findViewById(R.id.msgNameInList); // 姓名
					holder.contentText = (TextView) convertView.findViewById(R.id.msgSummaryInList); // 消息摘要
					holder.timeText = (TextView) convertView.findViewById(R.id.msgTimeInList); // 消息到来的时间
					holder.countText = (TextView) convertView.findViewById(R.id.countUnread);// 未读消息数目
					holder.statusText = (TextView) convertView.findViewById(R.id.item_group_msg_status);
					holder.badgeImage = (ImageView) convertView.findViewById(R.id.item_team_badge_image); 
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				if (holder != null) {
					// count is a group ID for level 1 rows. Otherwise it is a notice code or a
					// user ID.
					int type = items.get(position).count;
					int level = items.get(position).level;
					switch (level) {
						case 1:
							// The Integer tag lets AvatarLoadCallback find this view after an
							// asynchronous load. A recycled view gets the new row's tag, so a late
							// result for its old row finds nothing.
							holder.avatar.setTag(Integer.valueOf(type));
							BitmapDrawable drawable = DrawableLoader.getInstance().loadDrawable(activity, userId, String.valueOf(type), new AvatarLoadCallback(this));
							if (drawable != null) {
								holder.avatar.setImageDrawable(drawable);
							} else {
								// Placeholder shown until the asynchronous load calls back.
								holder.avatar.setImageResource(R.drawable.subtract_ground);
							}
							break;

						default:
							switch (type) {
								case 1003:
									holder.avatar.setImageResource(R.drawable.noti_lianxiren);// 替换联系人申请头像、
									break;
								case 1004:
									holder.avatar.setImageResource(R.drawable.noti_pinglun);// 替换评论头像、
									break;
								case 1005:
									holder.avatar.setImageResource(R.drawable.noti_bangbang);
									break;
								case 1006:
									holder.avatar.setImageResource(R.drawable.noti_yaoyakbang);
									break;
								case 1007:
									holder.avatar.setImageResource(R.drawable.noti_zhubianhao);
									break;
								case 1008:
									holder.avatar.setImageResource(R.drawable.noti_tuandui);
									break;
								case 1010:
									holder.avatar.setImageResource(R.drawable.noti_duixingzhongx);
									break;
								case 1011:
									holder.avatar.setImageResource(R.drawable.noti_duixingzhuye);
									break;
								case 1000:
									holder.avatar.setImageResource(R.drawable.noti_addr);// 添加好友请求
									break;
								default:
									// Codes not listed are user IDs whose avatars are loaded by
									// ID.
									CircleImageLoader.getInstance(activity).bind(type, false, (CircleImageView) holder.avatar);
									break;
							}
					}
					holder.nameText.setText(items.get(position).title); // 联系人姓名
					int index = items.get(position).index;
					// index 0 shows the dot. MsgItemClickListener sets index to 1 on open, which
					// hides it.
					if (type == 1008) {// 团队通知只显示小圆点
						holder.countText.setVisibility(View.GONE);
						if (index == 0) {
							holder.badgeImage.setVisibility(View.VISIBLE);
						} else {
							holder.badgeImage.setVisibility(View.GONE);
						}
					} else {
						holder.badgeImage.setVisibility(View.GONE);
						if (index > 0) {
							holder.countText.setVisibility(View.VISIBLE);
							// Counts above 99 show "99+"; for example 150 shows "99+" and 7 shows
							// 7 followed by the unit string.
							if (index > 99) {
								holder.countText.setText("99+");
							} else {
								holder.countText.setText(items.get(position).index + activity.getResources().getString(R.string.msg_fragment_NoticeUnit));
							}
						} else {
							holder.countText.setVisibility(View.GONE); // 联系人未读信息
						}
					}
					String content = items.get(position).summary;
					if (TextUtils.isEmpty(content)) {
						holder.contentText.setText("");
					} else {
						// Only the first 120 characters are passed to emoji parsing.
						if (content.length() > 120) {
							content = content.substring(0, 120);
						}
						holder.contentText.setText(EmojiManager.getInstance().parseEmoji(activity, content));
					}
					if (items.get(position).checked) {
						holder.statusText.setCompoundDrawables(null, null, arrowDrawable, null);
					} else {
						holder.statusText.setCompoundDrawables(null, null, null, null);
					}
					// flags 3 labels the row for adding a friend, 1 for adding a group member, and
					// anything else leaves it blank.
					int flags = items.get(position).flags;
					if (flags == 3) {
						holder.statusText.setText(R.string.add_friend);
					} else if (flags == 1) {
						holder.statusText.setText(R.string.add_group_member);
					} else {
						holder.statusText.setText("");
					}
					// 今天只显示时间，昨天显示“昨天”，今年显示月日，其余显示完整日期
					TextView timeView = holder.timeText;
					Context context = activity;
					// url holds epoch milliseconds as decimal text. The fixed substrings assume
					// the "yyyy-MM-dd HH:mm" layout used for now below.
					String time = CommonUtils.formatDateTime(Long.valueOf(items.get(position).url).longValue());
					String year = time.substring(0, 4);
					String month = time.substring(5, 7);
					String day = time.substring(8, 10);
					String clock = time.substring(11);
					int itemYear = Integer.valueOf(year);
					int itemMonth = Integer.valueOf(month);
					int itemDay = Integer.valueOf(day);
					String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
					String nowYear = now.substring(0, 4);
					String nowMonth = now.substring(5, 7);
					String nowDay = now.substring(8, 10);
					int currentYear = Integer.valueOf(nowYear);
					int currentMonth = Integer.valueOf(nowMonth);
					int currentDay = Integer.valueOf(nowDay);
					// Compares calendar fields, not elapsed time. Same day shows only the clock, a
					// day difference of one shows a string resource, and another day in the same
					// month shows month-day and clock. Another month shows month-day, and another
					// year shows the full date. The last day of the previous month therefore shows
					// month-day.
					timeView.setText(currentYear == itemYear
							? currentMonth == itemMonth
							? currentDay - itemDay == 0 ? clock
							: currentDay - itemDay == 1 ? context.getResources().getString(R.string.msg_list_yesterday) : time.substring(5)
							: time.substring(5, 10) : time.substring(0, 10));
					// A new listener is made on each bind so a recycled view acts on its current
					// row's count and level.
					holder.avatar.setOnClickListener(new AvatarClickListener2(this, type, level));
				}
				return convertView;
			}
			
			static final class ViewHolder {
				ImageView avatar; // 头像
				TextView nameText; // 联系人姓名
				TextView contentText; // 联系人信息
				TextView timeText; // 联系人时间
				TextView countText;
				TextView statusText;
				ImageView badgeImage;
			}


	}
