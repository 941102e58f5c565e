/*
 * Binds comment rows of type BngCmtMode into a ListView, using one bng_cmt2_item layout per row
 * with an avatar, a text and a picture. getView reuses recycled row views through a ViewHolder
 * kept in each view's tag. It fills each part from the item at the given position, then attaches
 * click and long-click listeners that carry this adapter and either the position or the commenter
 * id. The items list comes from the caller through the constructor, and the public field lets it
 * be swapped later.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.platform.mode.BngCmtMode;
import com.ralnevio.ui.bangbang.BngNoticeActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;

public final class BngCommentAdapter2 extends BaseAdapter {

	BngNoticeActivity activity;
	public ArrayList items = new ArrayList();
	private ViewHolder holder;
	private Drawable defaultImage;
	private ListView listView;
	
	public BngCommentAdapter2 (BngNoticeActivity activity, ArrayList list,
			ListView listView) {
		this.activity = activity;
		this.items = list;
		this.listView = listView;
		defaultImage = activity.getResources().getDrawable(R.drawable.picture_default);
	}

	@Override
	public final int getCount() {
		// A null list counts as empty, so the ListView asks for no rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Throws if position is outside the list; positions are expected to come from getCount.
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with attachToRoot false lets the ListView add the row itself, and the
			// holder stored in the tag lets later binds skip the findViewById lookups.
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.bng_cmt2_item, parent, false);
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.chatIcon2);
			holder.content = (TextView) convertView.findViewById(R.id.chatInfo2);
			holder.picture = (ImageView) convertView.findViewById(R.id.chatPic2);
				convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// With no list, the new or recycled view is returned unfilled.
		if (items == null) {
			return convertView;
		}

		//头像
		int bng_cid = ((BngCmtMode) items.get(position)).getBngCmt_CID();
		CircleImageLoader.getInstance(activity).bind(
				bng_cid, false, holder.avatar);
		// 内容
		String cname = ((BngCmtMode) items.get(position)).getBngCmt_Name();
		String timeAgo = CommonUtils.getTimeAgo(activity,
				System.currentTimeMillis(), ((BngCmtMode) items.get(position)).getBngCmt_time());
		SpannableString msp;
		// At-type comments join the name and text with a space and others with ": ". For name
		// "Ann" and text "hi" the plain form is "Ann: hi", then four spaces and the relative time.
		if(((BngCmtMode) items.get(position)).isAtType()){
			msp = EmojiManager.getInstance().format(activity, cname
					+ " " + ((BngCmtMode) items.get(position)).getBngCmt_cnt() 
					+ "    " + timeAgo);
		} else {
			msp = EmojiManager.getInstance().format(activity, cname
				+ ": " + ((BngCmtMode) items.get(position)).getBngCmt_cnt() + "    " + timeAgo);
		}
		// The clickable span covers only the name, from index 0 to cname.length(), so for "Ann"
		// characters 0 to 2 respond to taps.
		msp.setSpan(new ClickableTextSpan(activity, bng_cid,
				ChanceApplication.getLoginId()), 0, cname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.content.setText(msp);
		
		//图片
		String imgPath = ((BngCmtMode) items.get(position)).getBng_pic();
		// A null path shows the preloaded default picture. Otherwise the thumbnail is loaded from
		// "chatImgBucket" into the view, with a placeholder until it arrives, and any exception
		// while starting the load is only printed.
		if(imgPath != null){
			try {
				PicassoManager imageLoader = ChanceApplication.getEncryptor();
				imageLoader.loadImage(
										"chatImgBucket",
										imgPath, imageLoader.thumbSize)
						.placeholder(R.drawable.default_photo)
						.fit().centerInside()
						.into(holder.picture);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			holder.picture.setImageDrawable(defaultImage);
		}
			
		//头像监听
		holder.avatar.setOnClickListener(new NoticeClickListener(this, bng_cid));
		//图片监听
		holder.picture.setOnClickListener(new TargetBngClickListener(this, position));
		//item监听
		convertView.setOnClickListener(new BngCmtClickListener2(this, position));
		// Like the three listeners set just above, this one is replaced on every bind, because a
		// recycled row would otherwise keep the handlers for the position it showed before.
		convertView.setOnLongClickListener(new NoticeLongClickListener(this, position));
		
		return convertView;
	}

	public final class ViewHolder {

		CircleImageView avatar;
		TextView content;
		ImageView picture;

	}

}
