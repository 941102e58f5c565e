/*
 * Turns a list of MessageEntity into chat rows for SingleChatActivity. getView inflates one of two
 * layouts, chosen by whether the sender is selfId, and keeps the row's child views in a ViewHolder
 * stored as the view's tag. It then sets the time header and fills the row as text, image (via
 * bindImageMessage), location or voice. Views are recycled across message types, so each branch
 * sets visibility explicitly. Taps and long presses are not handled here: listeners post a Message
 * with an action code, the row position plus one and the holder to SingleChatActivity.chatHandler.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.ui.chat.SingleChatActivity;
import com.ralnevio.ui.diary.GetAddrActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.layout.PullLoadListView;
import com.ralnevio.ui.message.MessageEntity;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;

public final class ChatMessageAdapter extends BaseAdapter {
	final SingleChatActivity activity;
	private ArrayList<MessageEntity> messages;
	private Resources resources;
	PullLoadListView listView;
	private PopupWindow popupWindow = null;
	private Drawable drawable;
	private LayoutInflater inflater;
	int ownerId;
	/**
	 * Id treated as the local user: rows whose sender equals it use the right-side layout, and
	 * images not addressed to it load from a local path.
	 */
	private int selfId =0;
	private final ArrayList<View> views = new ArrayList<View>();
	
	public ChatMessageAdapter(SingleChatActivity activity,PullLoadListView list, ArrayList messages, int selfId) {
		this.activity = activity;
		// Kept by reference, not copied, so changes the caller makes to this list are seen by the
		// next getCount and getView calls.
		this.messages = messages;
		this.selfId = selfId;
		this.resources = activity.getResources();
		this.listView = list;
		this.drawable = Drawable.createFromPath(CommonUtils.getAvatarUrl(selfId));
		//获取登陆用户id
		this.ownerId = ChanceApplication.getLoginId();
		this.inflater = LayoutInflater.from(this.activity);
	}
	
	@Override
	public final int getCount() {
		return messages != null ? messages.size() : 0;
	}
	
	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	@Override
	public final int getItemViewType(int position) {
		MessageEntity msg = this.messages.get(position);
		
		int toId = Integer.valueOf(msg.getToID()).intValue();
		
	    // Rows addressed to selfId are type 1 and all others type 0; ListView only passes back a
	    // convertView from a row with the same type.
	    if (toId != this.selfId)
	    	return 0;
	    else {
	    	return 1;
	    }
	}

	@Override
	public final Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	//解析消息内容，显示界面
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MessageEntity entity = this.messages.get(position);
		ViewHolder h;
		
		// Only a fresh view is inflated and searched with findViewById; a recycled one reuses the
		// holder from its tag.
		if (convertView == null) {
			if (Integer.valueOf(entity.getFromID()).intValue() == this.selfId)
				convertView = this.inflater.inflate(R.layout.chating_user_item,
						null);//当前用户在右边
			else
				convertView = this.inflater.inflate(R.layout.chating_setmode_msg_item,//对方用户在左边
						null);
			h = new ViewHolder();

			h.timeText = ((TextView) convertView.findViewById(R.id.chatting_sendtime_time));
			h.avatar = ((CircleImageView) convertView.findViewById(R.id.chatting_avatar_iv));
			h.contentText = ((TextView) convertView.findViewById(R.id.chatting_content_itv));
			h.imageView = ((ImageView) convertView.findViewById(R.id.iv_sendPicture));
			h.voiceIcon = ((ImageView) convertView.findViewById(R.id.iv_voice));
			h.durationText = ((TextView) convertView.findViewById(R.id.tv_length));
			h.progressLayout = ((LinearLayout) convertView.findViewById(R.id.load_progress));
			h.hintText = ((TextView) convertView.findViewById(R.id.click_load));
			h.voiceLayout = ((LinearLayout) convertView.findViewById(R.id.ll_voice));
			h.statusText = ((TextView) convertView.findViewById(R.id.tv_isRead));
			h.frameLayout = ((FrameLayout) convertView.findViewById(R.id.fl_sendimage));
			h.sendingProgress = ((ProgressBar) convertView.findViewById(R.id.pb_sending));
			h.imageProgress = ((ProgressBar) convertView.findViewById(R.id.progress_load));
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		
		if (position == 0) {
			//第一条消息总是显示时间
			h.timeText.setVisibility(View.VISIBLE);
			h.timeText.setText(CommonUtils.formatRelativeDate(activity,
					CommonUtils.formatDateTime(Long.valueOf(entity.getDate()).longValue())));
		} else {
			// For later rows the previous message's formatted time is compared with this one; the
			// header appears only when CommonUtils.isTimeAfter returns true for that pair, and is
			// GONE otherwise so a recycled header takes no space.
			String timeForm = CommonUtils.formatDateTime(Long.valueOf((this.messages.get(position - 1)).getDate()).longValue());
			String someTime = CommonUtils.formatDateTime(Long.valueOf(entity.getDate()).longValue());
			
			if (CommonUtils.isTimeAfter(timeForm, someTime)) {
				h.timeText.setVisibility(View.VISIBLE);
				h.timeText.setText(CommonUtils.formatRelativeDate(activity,someTime));
			} else {
				h.timeText.setVisibility(View.GONE);
			}
		}
		
		entity.getToID();
		int fromId = Integer.valueOf(entity.getFromID()).intValue();
		
		// Avatar and listener are rebound on every call because a recycled view may still show the
		// previous row's sender.
		CircleImageLoader.getInstance(activity).bind(fromId, false, h.avatar);
		h.avatar.setOnClickListener(new ChatAvatarClickListener(
				ChatMessageAdapter.this, fromId));//为头像设置一个事件
	
		if (entity.getType() == 0) {//type=0是文字消息，显示
			h.imageView.setVisibility(View.GONE);
			h.contentText.setVisibility(View.VISIBLE);
			CharSequence str = EmojiManager.getInstance().parseEmoji(this.activity,entity.getText());
			h.contentText.setText(str);
			h.durationText.setVisibility(View.GONE);
			h.voiceIcon.setVisibility(View.GONE);
			h.progressLayout.setVisibility(View.GONE);
			h.frameLayout.setVisibility(View.GONE);
			h.voiceLayout.setVisibility(View.GONE);
			h.sendingProgress.setVisibility(View.GONE);

			// Send flags: 1 shows sent_success, 3 shows the sending spinner, any other value shows
			// neither; the same pair of checks is repeated in the location and voice paths.
			if (entity.getSendFlag() == 1) {//标记为已发送
				h.statusText.setVisibility(View.VISIBLE);
				h.statusText.setText(R.string.sent_success);
			} else
				h.statusText.setVisibility(View.GONE);

			if (entity.getSendFlag() == 3)//标记为正在发送
				h.sendingProgress.setVisibility(View.VISIBLE);
			else
				h.sendingProgress.setVisibility(View.GONE);

			// arg1 is the row position plus one here and in every other listener; text long
			// presses use code 2.
			h.contentText.setOnLongClickListener(new MessageLongClickListener(h, 2,
					(position + 1)));//长按会弹出菜单
		} else if (entity.getType() == 1) {//如果类型是图片，进bindImageMessage，其他的在下面自解析
			bindImageMessage(h, entity, position + 1);
		} else if (entity.getType() ==3){//位置
			h.contentText.setVisibility(View.GONE);
			h.durationText.setVisibility(View.GONE);
			h.voiceIcon.setVisibility(View.GONE);
			h.progressLayout.setVisibility(View.GONE);
			h.imageView.setVisibility(View.VISIBLE);
			h.frameLayout.setVisibility(View.VISIBLE);
			h.hintText.setVisibility(View.GONE);
			h.voiceLayout.setVisibility(View.GONE);
			
			// The box scales with screen density: at 480 dpi it is 480*120/240 = 240 by
			// 480*200/240 = 400 before computeImageSize adjusts it; multiplying first avoids early
			// integer truncation.
			int height = ChanceApplication.getScreenDensityDpi() * 120 / 240;
			int width = ChanceApplication.getScreenDensityDpi() * 200 / 240;
			ViewGroup.LayoutParams params = GetAddrActivity.ViewHolder.computeImageSize(this.activity, width, height);
			if (h.imageView.getLayoutParams().width != params.width) {
				ViewGroup.LayoutParams params2 = h.imageView.getLayoutParams();
				params2.width = params.width;
			}
			if (h.imageView.getLayoutParams().height != params.height) {
				ViewGroup.LayoutParams params2 = h.imageView.getLayoutParams();
				params2.height = params.height;
			}
			
			// The location needs at least three comma-separated parts; the second and third are
			// rejoined into y, so "5,30.1,120.2" gives y = "30.1,120.2".
			String str=entity.getLocation();
			String[] temp = str.split(",");
			String x = temp[0];
			// The result is discarded; the call only throws NumberFormatException when the first
			// part is not an integer.
			Integer.valueOf(x);
			String y = temp[1]+","+temp[2]; 
            
            if (entity.getSendFlag() == 1) {//标记为已发送
				h.statusText.setVisibility(View.VISIBLE);
				h.statusText.setText(R.string.sent_success);
			}else{
				h.statusText.setVisibility(View.GONE);
			}

			if (entity.getSendFlag() == 3) {//标记为正在发送
				h.sendingProgress.setVisibility(View.VISIBLE);
			}else{
				h.sendingProgress.setVisibility(View.GONE);
			}
			
			// A "0.0,0.0" pair shows the default image and overrides the status text set just
			// above with can_not_find_location.
			if(y==null || y.equals("0.0,0.0")){
				h.imageView.setImageResource(R.drawable.default_img);
				h.statusText.setVisibility(View.VISIBLE);
				h.statusText.setText(R.string.can_not_find_location);
			}else{
				// Int addition runs before string concatenation: position 4 with "5,30.1,120.2"
				// gives the tag "55,30.1,120.2".
				String key = position+1+str;
				h.imageView.setTag(key);
				
				// The full location string is the key in mapImgDir; a null result shows the
				// default image, so a recycled view never keeps another row's picture.
				BitmapDrawable bitmap = ImageLoader.getInstance(this.activity).loadThumbnail(AppConstants.mapImgDir, str, -1, new NeighborDbHelper(this,position+1));
				
				if (bitmap != null) {
					h.imageView.setImageDrawable(bitmap);
				}else{
					h.imageView.setImageResource(R.drawable.default_img);
				}
			}

        	// Location rows use code 10 for long press and 9 for click.
        	h.imageView.setOnLongClickListener(new MessageLongClickListener(h, 10, position + 1));
			h.imageView.setOnClickListener(new MessageClickListener(9, h, position + 1));

		} else {//其他类型按语音消息显示
			h.imageView.setVisibility(View.GONE);
			h.contentText.setVisibility(View.GONE);
			h.durationText.setVisibility(View.VISIBLE);
			h.voiceIcon.setVisibility(View.VISIBLE);
			h.voiceLayout.setVisibility(View.VISIBLE);
			h.progressLayout.setVisibility(View.GONE);
			h.frameLayout.setVisibility(View.GONE);
			// Shows the length followed by a double-quote mark, e.g. 12 becomes 12".
			h.durationText.setText(entity.getAudio_timelen() + "\"");
			
			if (entity.getSendFlag() == 1) {//标记为已发送
				h.statusText.setVisibility(View.VISIBLE);
				h.statusText.setText(R.string.sent_success);
			}else{
				h.statusText.setVisibility(View.GONE);
			}

			if (entity.getSendFlag() == 3) {//标记为正在发送
				h.sendingProgress.setVisibility(View.VISIBLE);
			}else{
				h.sendingProgress.setVisibility(View.GONE);
			}

			ViewGroup.LayoutParams params = h.voiceLayout.getLayoutParams();
			int audio_time = entity.getAudio_timelen();
			// Width starts from two thirds of the screen: with 1080 px the base is 720, giving 144
			// up to 3, 150 for 4 to 5, 90 + 720*t/60 for 6 to 30 (t = 10 gives 210) and 540 above
			// 30; zero or negative lengths take the first case.
			int width = (this.activity.getResources().getDisplayMetrics().widthPixels << 1) / 3;
			
			if (audio_time <= 3)
				width /= 5;
			else if ((audio_time > 3) && (audio_time <= 5)){
				width = width / 8 + width / 12;
			}else if ((audio_time > 5) && (audio_time <= 30)){
				width = width / 8 + width * audio_time / 60;
			}else if (audio_time > 30){
				width = width * 6 / 8;
			}
			params.width = width;
			h.voiceLayout.setLayoutParams(params);

			if (entity.getPlay()) {//播放状态时，语音图标显示动画
				// While playing, the background becomes an animation resource picked by sender and
				// is started after the cast to AnimationDrawable; otherwise a static icon replaces
				// any animation a recycled view still carried.
				if (entity.getFromID() == this.selfId){//自己发送的
					h.voiceIcon.setBackgroundResource(R.anim.voice_from_icon);
				}else{//别人发送的
					h.voiceIcon.setBackgroundResource(R.anim.voice_to_icon);
				}
				((AnimationDrawable) h.voiceIcon.getBackground()).start();
			} else {
				if (entity.getFromID() == this.selfId){
					h.voiceIcon.setBackgroundResource(R.drawable.chatfrom_voice_playing);
				}else{
					h.voiceIcon.setBackgroundResource(R.drawable.chatto_voice_playing);
				}
			}
			
			// Voice rows use code 4 for long press and 5 for click.
			h.voiceLayout.setOnLongClickListener(new MessageLongClickListener(h, 4, position + 1));
			h.voiceLayout.setOnClickListener(new MessageClickListener(5, h, position + 1));
		}
		return convertView;
	}

	//显示图片消息：本机用户发送的从本地路径加载，其他的按url加载
	private ViewHolder bindImageMessage(ViewHolder h, MessageEntity entity,
			int position) {
		// position arrives already incremented by one and goes straight to the listeners; getView
		// ignores the returned holder.
		h.contentText.setVisibility(View.GONE);
		h.durationText.setVisibility(View.GONE);
		h.voiceIcon.setVisibility(View.GONE);
		h.imageView.setVisibility(View.VISIBLE);
		h.voiceLayout.setVisibility(View.GONE);
		h.sendingProgress.setVisibility(View.GONE);
		h.frameLayout.setVisibility(View.VISIBLE);
		h.hintText.setVisibility(View.GONE);
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the bounds of the cached thumbnail in thumbDir, named by the URL, are decoded, so
		// no pixels are loaded just to size the view; any decode exception is ignored.
		options.inJustDecodeBounds = true;
		
		try {
			BitmapFactory.decodeFile(AppConstants.thumbDir + entity.getUrl(), options);
		} catch (Exception e) {}
		
		// The fallback is 100 dp rounded by +0.5, so at density 3.0 both sides become 300 px.
		if ((options.outWidth == -1) || (options.outHeight == -1)) {//无法读取本地缩略图尺寸，使用默认大小
			h.imageView.getLayoutParams().height = ((int) 
					(100.0F * this.activity.getResources().getDisplayMetrics().density + 0.5F));
			h.imageView.getLayoutParams().width = ((int) 
					(100.0F * this.activity.getResources().getDisplayMetrics().density + 0.5F));
		} else {
			// Known bounds are scaled by density and rounded, e.g. a 120 by 90 thumbnail at
			// density 2.0 gives 240 by 180, which computeImageSize turns into the final size.
			int width = ((int) 
					(options.outWidth * this.activity.getResources().getDisplayMetrics().density + 0.5F));
			
			int height = ((int) 
					(options.outHeight * this.activity.getResources().getDisplayMetrics().density + 0.5F));
			ViewGroup.LayoutParams params = GetAddrActivity.ViewHolder.computeImageSize(this.activity, width, height);
			if (h.imageView.getLayoutParams().width != params.width) {
				ViewGroup.LayoutParams params2 = h.imageView.getLayoutParams();
				params2.width = params.width;
			}
			
			if (h.imageView.getLayoutParams().height != params.height) {
				ViewGroup.LayoutParams params2 = h.imageView.getLayoutParams();
				params2.height = params.height;
			}
		}
		
		// Images show only the sent text here; the spinner hidden above stays hidden, and a send
		// in progress shows through progressLayout instead.
		if (entity.getSendFlag() == 1) {//标记为已发送
			h.statusText.setVisibility(View.VISIBLE);
			h.statusText.setText(R.string.sent_success);
		}else{
			h.statusText.setVisibility(View.GONE); 
		}

		//本机用户发送的图片，使用本地路径
		if (Integer.valueOf(entity.getToID()).intValue() != this.selfId) {
			h.imageView.setTag(entity.getPath());
			h.progressLayout.setVisibility(View.VISIBLE);
			h.progressLayout.setTag("progress" + entity.getPath());
			h.hintText.setVisibility(View.GONE);
			
			// Loads from thumbDir by local path with the argument 163 and NeighborAvatarCallback;
			// a null result clears the image so a recycled view does not show another row's
			// picture.
			BitmapDrawable drawable = ImageLoader.getInstance(this.activity).loadThumbnail(AppConstants.thumbDir,
					entity.getPath(), 163, new NeighborAvatarCallback(this));
			if (drawable != null) {
				h.imageView.setImageDrawable(drawable);
			} else {
				h.imageView.setImageDrawable(null);
			}

			if (entity.getSendFlag() == 3){//标记为正在发送
				// The overlay is sized like the image (intrinsic size times density, through
				// computeImageSize); without a drawable it keeps its current size.
				if (drawable != null) {
					int width = ((int) (drawable.getIntrinsicWidth()
							* this.activity.getResources().getDisplayMetrics().density + 0.5F));
					int height = ((int) (drawable.getIntrinsicHeight()
							* this.activity.getResources().getDisplayMetrics().density + 0.5F));

					ViewGroup.LayoutParams params = GetAddrActivity.ViewHolder.computeImageSize(this.activity, width, height);
					LinearLayout progressLayout = h.progressLayout;
					ViewGroup.LayoutParams params2 = progressLayout.getLayoutParams();
					params2.width = params.width;
					params2.height = params.height;
					progressLayout.setLayoutParams(params2);
				}
				
				h.progressLayout.setVisibility(View.VISIBLE);
			} else {
				h.progressLayout.setVisibility(View.GONE);
			}
		} else {
			// Received images are keyed by URL, with llt, tv and pb prefixes for the overlay, hint
			// and progress bar tags.
			String str = entity.getUrl();
			h.imageView.setTag(str);
			h.progressLayout.setVisibility(View.VISIBLE);
			h.hintText.setVisibility(View.GONE);
			h.progressLayout.setTag("llt" + str);
			h.hintText.setTag("tv" + str);
			h.imageProgress.setTag("pb" + str);
			BitmapDrawable drawable = ImageLoader.getInstance(this.activity)
			.loadThumbnail(AppConstants.thumbDir,
					entity.getUrl(), 163,
					new PhotoLoadCallback(this));
			
			if (drawable != null) {
				h.imageView.setImageDrawable(drawable);
				h.progressLayout.setVisibility(View.GONE);
			} else {
				h.imageView.setImageDrawable(null);
				h.progressLayout.setVisibility(View.VISIBLE);
			}
		}
		
		// Image rows use code 3 for long press and 8 for click.
		h.imageView.setOnLongClickListener(new MessageLongClickListener(h, 3,
				position));
		h.imageView.setOnClickListener(new MessageClickListener(8, h, position));
		
		h.imageView.getVisibility();
		return h;
	}
	
	/**
	 * Static, so it holds no reference to the adapter; one instance is filled per inflated view
	 * and travels with it.
	 */
	public static final class ViewHolder{
		TextView timeText;//显示消息的发送时间
		CircleImageView avatar;//显示发送消息的人的头像
		ImageView imageView; //图片消息
		ImageView voiceIcon; //语音图片标志
		TextView contentText; //文本消息
		TextView durationText; //语音消息播放时的时长
		/**
		 * Overlay over the image, shown while an own image is sending or a received one has no
		 * thumbnail yet.
		 */
		LinearLayout progressLayout;
		TextView hintText;
		LinearLayout voiceLayout;//语音消息
		TextView statusText;//用于标识消息是否发送出去
		ProgressBar sendingProgress; //消息发送时显示的progressBar
		FrameLayout frameLayout;
		ProgressBar imageProgress; //从网络下载图片时，显示的progressBar
	}
	
	//为显示的消息设置长安触发的时间监听，item中触发
	static final class MessageLongClickListener implements
			View.OnLongClickListener {
		private ViewHolder holder;
		/**
		 * Action code for the handler: 2 text, 3 image, 4 voice, 10 location.
		 */
		private int what;
		private int arg1;

		public MessageLongClickListener(ViewHolder h, int what, int arg1) {
			this.holder = h;
			this.what = what;
			this.arg1 = arg1;
		}

		@Override
		public final boolean onLongClick(View view) {
			//一般需要与Handle配合使用，异步方式处理耗时操作时等
			Message msg = new Message();
			msg.what = this.what; //根据类型确定操作
			msg.arg1 = this.arg1;
			msg.obj = this.holder;
			//在单人聊天页面中发生了这个点击事件
			if (SingleChatActivity.chatHandler != null) {
				SingleChatActivity.chatHandler.sendMessage(msg);//发送消息到主线程
			}
			// Returning true consumes the long press even when no handler is set, so the view's
			// click listener does not also fire.
			return true;
		}
	}
	
	//为显示的消息设置触发的时间监听，item中触发
	static final class MessageClickListener implements View.OnClickListener {
		/**
		 * Action code for the handler: 5 voice, 8 image, 9 location.
		 */
		private int what;  
        private int arg1;
	    private ViewHolder holder;
	    
	    public MessageClickListener(int what, ViewHolder h, int arg1) {
	      this.what = what;
	      this.arg1 = arg1;
	      this.holder = h;
	    }

	    @Override
	    public final void onClick(View view){
	    	//一般需要与Handle配合使用，异步方式处理耗时操作时等
	      Message msg = new Message();
	      msg.what = this.what;//根据类型确定操作
	      msg.arg1 = this.arg1;
	      msg.obj = this.holder;
	      //在单人聊天页面中发生了这个点击事件
	      if (SingleChatActivity.chatHandler != null)
	        SingleChatActivity.chatHandler.sendMessage(msg);//发送消息到主线程
	    }
	}

}
