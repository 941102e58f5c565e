/*
 * Binds team chat messages to list rows. getView compares each message's sender id with the static
 * selfId to choose an outgoing or incoming layout, and caches child views in a ViewHolder. It
 * shows a date header, then fills the row by message type: a plain line of text (4), emoji text
 * (0), a photo (1), a map snapshot (3), or a voice clip (any other value). Thumbnails load
 * asynchronously through ImageLoader, and callbacks find the views again by tag. Taps and long
 * presses become Messages sent to the chat activity's static handler.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.Spannable;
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

import com.ralnevio.ui.diary.GetAddrActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.layout.PullLoadListView;
import com.ralnevio.ui.message.TeamMsgEntity;
import com.ralnevio.ui.team.PublicChatActivity;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Date;

public final class PublicChatAdapter extends BaseAdapter {
	
	   /**
	    * Static, so the id from the latest constructor call applies to every instance. It decides
	    * both the inflated layout and the view type.
	    */
	   private static int selfId = 0;	
       private ArrayList<TeamMsgEntity> messages;
       private PopupWindow popupWindow = null;
       final PublicChatActivity activity;
   	   private Resources resources;
   	   int appId;
   	   /**
   	    * Package-visible so the image callbacks can search it with findViewWithTag.
   	    */
   	   PullLoadListView listView;
   	   private Drawable placeholder;
   	   private final ArrayList<View> views = new ArrayList<View>();
       
       /**
        * Keeps the caller's list reference itself, so later changes to that list show after
        * notifyDataSetChanged. The raw type means elements are read as TeamMsgEntity by casting.
        */
       public PublicChatAdapter(PublicChatActivity activity, PullLoadListView listView,
       		ArrayList messages, int id) {
           this.activity = activity;
               this.messages = messages;
           selfId = id;
           this.resources = activity.getResources();
           this.listView = listView;
           // createFromPath yields null when the file at the avatar path cannot be decoded.
           placeholder = Drawable.createFromPath(CommonUtils.getAvatarUrl(selfId));
           
           appId = ChanceApplication.getLoginId();
           
       }

       @Override
       public final int getCount() {
               // A null list counts as empty, so the list shows no rows instead of failing.
               if (messages != null) {
                       return messages.size();
               }
               return 0;
       }

       @Override
       public final Object getItem(final int position) {
               return messages.get(position);
       }

       @Override
       public final long getItemId(final int position) {
               // The position doubles as the id, so ids shift whenever messages are inserted
               // above.
               return position;
       }

    @Override
    public final int getViewTypeCount() {
        // There are two row kinds, incoming (0) and outgoing (1). This count must match the values
        // getItemViewType returns.
        return 2;
    }

    @Override
    public final int getItemViewType(final int position) {
        TeamMsgEntity entity = messages.get(position);
        // Uses the same test as the inflate choice in getView. A convertView handed back for a row
        // therefore already has that row's side of the layout.
        if(entity.getfCID() == selfId)
        	return 1;
        else
        	return 0;
    }

    @SuppressWarnings("deprecation")
	@Override
       public final View getView(final int position, View convertView,
                       final ViewGroup parent) {

               ViewHolder viewHolder;
               // One more than the adapter position. This value is what the handler receives as
               // arg1 and what the map image tag starts with.
               final int fpos = position + 1;
               final TeamMsgEntity entity = messages.get(position);

               // Only new rows inflate a layout. Recycled rows keep theirs, which is correct
               // because getItemViewType grouped them by the same side.
               if (convertView == null) {
                       final LayoutInflater l = LayoutInflater.from(activity);
                       if (entity.getfCID() == selfId ) {
                       	convertView = l.inflate(R.layout.team_msg_out_item, null);
                       } else {
                       	convertView = l.inflate(R.layout.team_msg_in_item, null);
                       }

                       viewHolder = new ViewHolder();
                       viewHolder.dateView = (TextView) convertView.findViewById(R.id.message_date);
                       viewHolder.typeText = (TextView) convertView.findViewById(R.id.message_time);
                       viewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.headImage);
                       viewHolder.textContent = (TextView) convertView.findViewById(R.id.message_content);
                       viewHolder.image = (ImageView) convertView.findViewById(R.id.message_image);
                       viewHolder.voiceIcon = (ImageView) convertView.findViewById(R.id.voice_icon);
                       viewHolder.timeView = (TextView) convertView.findViewById(R.id.timetext);
                       viewHolder.imageLayout = (LinearLayout) convertView.findViewById(R.id.imagelayout);
                       viewHolder.imageText = (TextView) convertView.findViewById(R.id.imagetext);
                       viewHolder.voiceLayout = (LinearLayout) convertView.findViewById(R.id.voicelayout);
                       viewHolder.sendStatus = (TextView) convertView.findViewById(R.id.message_sendstatus);
                       viewHolder.imageContainer = (FrameLayout) convertView.findViewById(R.id.imagecontainer);
                       viewHolder.sendProgress = (ProgressBar) convertView.findViewById(R.id.voice_sendstatus);
                       viewHolder.loadProgress = (ProgressBar) convertView.findViewById(R.id.imagepb);
                       viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
                       
                       // The holder rides on the view's tag, so findViewById runs once per
                       // inflated row and never on reuse.
                       convertView.setTag(viewHolder);
               } else {
                       viewHolder = (ViewHolder) convertView.getTag();
               }

               // getDate must be a numeric string; Long.valueOf throws NumberFormatException
               // otherwise.
               final String dateNow = CommonUtils.formatDateTime(Long.valueOf(entity.getDate())
               		);
               // The first row always shows its date. Later rows show it only when
               // isTimeAfter(previous, current) returns true. The GONE branch matters because a
               // recycled row may still show an old header.
               if (position != 0) {
                       final String datePrev = CommonUtils.formatDateTime(Long.valueOf(
                       		messages.get(position-1).getDate()));
                       if (CommonUtils.isTimeAfter(datePrev, dateNow)) {
                               viewHolder.dateView.setVisibility(View.VISIBLE);
                               viewHolder.dateView.setText(CommonUtils.formatRelativeDate(activity, dateNow));
                       } else {
                               viewHolder.dateView.setVisibility(View.GONE);
                       }
               } else {
                       viewHolder.dateView.setVisibility(View.VISIBLE);
                       viewHolder.dateView.setText(CommonUtils.formatRelativeDate(activity, dateNow));
               }

               // Each branch sets the visibility of the views it uses and hides the rest, since a
               // recycled row may carry views left from another message type.
               switch (entity.getType()) {
               	//时间
               case 4:
				// A type 4 row hides the avatar, name and all bubble parts and shows only typeText
				// with the content.
				viewHolder.image.setVisibility(View.GONE);
				viewHolder.textContent.setVisibility(View.GONE);
				viewHolder.timeView.setVisibility(View.GONE);
				viewHolder.voiceIcon.setVisibility(View.GONE);
				viewHolder.imageLayout.setVisibility(View.GONE);
				viewHolder.imageContainer.setVisibility(View.GONE);
				viewHolder.voiceLayout.setVisibility(View.GONE);
				viewHolder.sendProgress.setVisibility(View.GONE);
				viewHolder.avatar.setVisibility(View.GONE);
				viewHolder.sendStatus.setVisibility(View.GONE);
				
				viewHolder.typeText.setVisibility(View.VISIBLE);
				viewHolder.typeText.setText(entity.getContent());
				viewHolder.nameView.setVisibility(View.GONE);
				break;
				default:
					// Every type except 4 shows the avatar loaded by sender id, and tapping it
					// opens that sender's info.
					viewHolder.typeText.setVisibility(View.GONE);
					viewHolder.avatar.setVisibility(View.VISIBLE);
					int DCTId = entity.getfCID();
                    CircleImageLoader.getInstance(activity).bind(
                    		DCTId, false, viewHolder.avatar);
                    viewHolder.avatar.setOnClickListener(new AvatarClickListener3(this, entity));
                    viewHolder.nameView.setVisibility(View.VISIBLE);
					if(entity.getType() == 0)
					{
						PublicChatActivity activity = this.activity;
						ShowName(viewHolder.nameView, entity);
						viewHolder.image.setVisibility(View.GONE);
						viewHolder.textContent.setVisibility(View.VISIBLE);
						// Emoji codes in the content become image spans before display.
						Spannable span = EmojiManager.getInstance().parseEmoji(activity, entity.getContent());
		            	viewHolder.textContent.setText(span);
						viewHolder.timeView.setVisibility(View.GONE);
						viewHolder.voiceIcon.setVisibility(View.GONE);
						viewHolder.imageLayout.setVisibility(View.GONE);
						viewHolder.imageContainer.setVisibility(View.GONE);
						viewHolder.voiceLayout.setVisibility(View.GONE);
						viewHolder.sendProgress.setVisibility(View.GONE);
						// Send flag 1 shows the "sending" label and flag 3 shows the spinner; any
						// other flag hides both. Each message branch repeats this pair of checks.
						if(entity.getSendFlag() == 1)
		                {
		                	viewHolder.sendStatus.setVisibility(View.VISIBLE);
		                	viewHolder.sendStatus.setText(R.string.sending);
		                }
		                else
		                {
		                	viewHolder.sendStatus.setVisibility(View.GONE);
		                }
						if(entity.getSendFlag() == 3)
		                {
		                	viewHolder.sendProgress.setVisibility(View.VISIBLE);
		                }
		                else
		                {
		                	viewHolder.sendProgress.setVisibility(View.GONE);
		                }
						// A long press posts action code 2 with fpos.
						viewHolder.textContent.setOnLongClickListener(new MessageLongClickListener(viewHolder, 
	                    		2, fpos));   
					}else if(entity.getType() == 1)
					{
						// bindImageItem fills photo rows and returns the same holder it was given.
						viewHolder = bindImageItem(viewHolder, entity, fpos);
					}else if(entity.getType() == 3)
					{
						ShowName(viewHolder.nameView, entity);
						viewHolder.textContent.setVisibility(View.GONE);
						viewHolder.timeView.setVisibility(View.GONE);
						viewHolder.voiceIcon.setVisibility(View.GONE);
						viewHolder.imageLayout.setVisibility(View.GONE);
						viewHolder.image.setVisibility(View.VISIBLE);
						viewHolder.imageContainer.setVisibility(View.VISIBLE);
						viewHolder.imageText.setVisibility(View.GONE);
						viewHolder.voiceLayout.setVisibility(View.GONE);
						// A fixed 200x120 box scaled by screen dpi against 240. At 480 dpi this
						// gives 400x240 before computeImageSize adjusts it; integer division
						// truncates.
						int screenHeight = 120 * ChanceApplication.getScreenDensityDpi() / 240;
						int screenWidth = 200 * ChanceApplication.getScreenDensityDpi() / 240;
						
						ViewGroup.LayoutParams layout = GetAddrActivity.ViewHolder.computeImageSize(activity, screenWidth, screenHeight);
						// Layout params are changed in place, and only when they differ.
						if(viewHolder.image.getLayoutParams().width != layout.width)
							viewHolder.image.getLayoutParams().width = layout.width;
						if(viewHolder.image.getLayoutParams().height != layout.height)
							viewHolder.image.getLayoutParams().height = layout.height;
						
						// Content is read as three comma-separated fields, an integer and then two
						// coordinate parts. For "2,31.2,121.4", ltStr becomes "31.2,121.4". Fewer
						// than three parts, or a non-integer first field, leaves ltStr null.
						String content = entity.getContent();
						String[] parts = content.split(",");
						String ltStr = null;
						if (parts.length >= 3) {
							// a malformed type field leaves no coordinates
							try {
								Integer.valueOf(parts[0]);
								ltStr = parts[1] + "," + parts[2];
							} catch (NumberFormatException e) {
								ltStr = null;
							}
						}
						if(entity.getSendFlag() == 1)
		                {
		                	viewHolder.sendStatus.setVisibility(View.VISIBLE);
		                	viewHolder.sendStatus.setText(R.string.sending);
		                }
		                else
		                {
		                	viewHolder.sendStatus.setVisibility(View.GONE);
		                }
						if(entity.getSendFlag() == 3)
		                {
		                	viewHolder.sendProgress.setVisibility(View.VISIBLE);
		                }
		                else
		                {
		                	viewHolder.sendProgress.setVisibility(View.GONE);
		                }
						// A null pair or "0.0,0.0" counts as no location. The row then shows the
						// default map picture and the coordinate-failure label, which replaces the
						// sending label set just above.
						if(ltStr != null && !ltStr.equals("0.0,0.0"))
						{
							// The tag is fpos followed by the content: fpos 5 and "2,1.5,2.5" give
							// "52,1.5,2.5". ChatImageCallback rebuilds the tag from the same fpos.
							viewHolder.image.setTag(fpos+content);
			                
			                
			                // A non-null result is shown at once. On null, the default map picture
			                // stays unless ChatImageCallback later finds the tagged view.
			                BitmapDrawable bMap = ImageLoader.getInstance(activity).loadThumbnail(
						    		AppConstants.mapImgDir, content, -1, new ChatImageCallback(this, fpos));
			                if(bMap == null)
			                {
			                	viewHolder.image.setImageResource(R.drawable.map_pic_01);
			                }
			                else
			                viewHolder.image.setImageDrawable(bMap);
						}
						else
						{
							// Clearing the tag means a late callback from this recycled view's
							// earlier binding can no longer find it.
							viewHolder.image.setTag(null);
							viewHolder.image.setImageResource(R.drawable.map_pic_01);
							viewHolder.sendStatus.setVisibility(View.VISIBLE);
							viewHolder.sendStatus.setText(R.string.get_coordinate_fail);
						}
						// A long press posts code 10 and a tap posts code 9, both with fpos.
						viewHolder.image.setOnLongClickListener(new MessageLongClickListener(viewHolder, 
	                    		10, fpos));
						viewHolder.image.setOnClickListener(new MessageClickListener(9, viewHolder, fpos));
					}
					else
					{
						// The remaining types are drawn as voice clips: the duration in seconds
						// followed by a quote mark, a bubble whose width grows with duration, and
						// an arrow or animation chosen by side.
						ShowName(viewHolder.nameView, entity);
						viewHolder.image.setVisibility(View.GONE);
						viewHolder.textContent.setVisibility(View.GONE);
						viewHolder.timeView.setVisibility(View.VISIBLE);
						viewHolder.voiceIcon.setVisibility(View.VISIBLE);
						viewHolder.voiceLayout.setVisibility(View.VISIBLE);
						viewHolder.imageLayout.setVisibility(View.GONE);
						viewHolder.imageContainer.setVisibility(View.GONE);
						viewHolder.timeView.setText(entity.getAuTime()+"\"");
						if(entity.getSendFlag() == 1)
		                {
		                	viewHolder.sendStatus.setVisibility(View.VISIBLE);
		                	viewHolder.sendStatus.setText(R.string.sending);
		                }
		                else
		                {
		                	viewHolder.sendStatus.setVisibility(View.GONE);
		                }
						if(entity.getSendFlag() == 3)
		                {
		                	viewHolder.sendProgress.setVisibility(View.VISIBLE);
		                }
		                else
		                {
		                	viewHolder.sendProgress.setVisibility(View.GONE);
		                }
						
						ViewGroup.LayoutParams voiceLayout = viewHolder.voiceLayout.getLayoutParams();
						int sec = entity.getAuTime();
						// maxLength is two thirds of the screen width, since the shift doubles it
						// before dividing by 3. At 1080 px, maxLength is 720, so 3 s gives 144, 5
						// s gives 60+90=150, 10 s gives 120+90=210, 30 s gives 360+90=450 and 31 s
						// gives 540. Values of 0 or below take the first branch.
						int maxLength = (activity.getResources().getDisplayMetrics().widthPixels<<1)/3;
						if(sec <= 3)
							voiceLayout.width = maxLength/5;
						else if(sec > 3 && sec <=5)
							voiceLayout.width = maxLength/12 + maxLength/8;
						else if(sec > 5 && sec <=30)
							voiceLayout.width = maxLength*sec/60 + maxLength/8;
						else if(sec > 30)
							voiceLayout.width = maxLength*6/8;
						viewHolder.voiceLayout.setLayoutParams(voiceLayout);
						
						// A playing clip gets its side's animation as background and starts it.
						// Otherwise a static arrow replaces any animation left from an earlier
						// binding.
						if(entity.isPlay())
						{
							if(entity.getfCID() == selfId)
								viewHolder.voiceIcon.setBackgroundResource(R.anim.vioce_out);
							else
								viewHolder.voiceIcon.setBackgroundResource(R.anim.vioce_in);
							// The cast holds only while both animation resources are
							// animation-list drawables.
							AnimationDrawable voiceAnim = (AnimationDrawable) viewHolder.voiceIcon.getBackground();
		                    voiceAnim.start();
						}else
						{
							if(entity.getfCID() == selfId)
		                		viewHolder.voiceIcon.setBackgroundResource(R.drawable.jiantou_out);
		                	else
		                		viewHolder.voiceIcon.setBackgroundResource(R.drawable.jiantou_in);
						}
						// A long press posts code 4 and a tap posts code 5, both with fpos.
						viewHolder.voiceLayout.setOnLongClickListener(new MessageLongClickListener(viewHolder, 
	                    		4, fpos)); 
						viewHolder.voiceLayout.setOnClickListener(new MessageClickListener(5, viewHolder, fpos));
					}
					break;
               }
               return convertView;
       }

    /**
     * Turns a long press into a Message whose what is the action code, whose arg1 is the row's
     * fpos and whose obj is the holder. When no handler is set, the press is dropped.
     */
    static final class MessageLongClickListener implements
                    View.OnLongClickListener {

            private ViewHolder holder;
            private int what;
            private int arg;

            public MessageLongClickListener(final ViewHolder holder, 
            		final int what, final int arg) {
                this.holder = holder;
                this.what = what;
                this.arg = arg;
            }

            @Override
            public final boolean onLongClick(final View v) {
            	Message msg = new Message();
        		msg.what = what;
        		msg.arg1 = arg;
        		msg.obj = holder;
        		if(PublicChatActivity.activeHandler != null)
        			PublicChatActivity.activeHandler.sendMessage(msg);
        		
                // Returning true marks the long press as handled, so the view does not also run
                // its click on release.
                return true;
            }

    }

    /**
     * Same as the long-press listener but for taps. Note the constructor order: the code comes
     * first, then the holder, then fpos.
     */
    static final class MessageClickListener implements
            View.OnClickListener {

    	private int what;
    	private int arg;
    	private ViewHolder holder;
    	
    	public MessageClickListener(int what, final ViewHolder holder, final int arg) { 
    		this.what = what;
    		this.arg = arg;
    		this.holder = holder;
    	}
    	
		@Override
		public final void onClick(View v) {
			Message msg = new Message();
    		msg.what = what;
    		msg.arg1 = arg;
    		msg.obj = holder;
			if(PublicChatActivity.activeHandler != null)
    			PublicChatActivity.activeHandler.sendMessage(msg);
		}

	}
    
    /**
     * Child views of one inflated row, looked up once. A field stays null when the inflated layout
     * has no view with that id.
     */
    public static final class ViewHolder{
        TextView timeView;
        TextView dateView;
        ImageView image;
        CircleImageView avatar;
        TextView imageText;
        LinearLayout imageLayout;
        ImageView voiceIcon;
        LinearLayout voiceLayout;
        TextView textContent;
        TextView typeText;
        TextView sendStatus;
        FrameLayout imageContainer;
        ProgressBar sendProgress;
        ProgressBar loadProgress;
        TextView nameView;
    }
    
    
    /**
     * Lays out a photo row. The image box is sized from the thumbnail file's dimensions, falling
     * back to a 100 dp square. Own photos and others' photos are then tagged differently for their
     * load callbacks.
     */
    private ViewHolder bindImageItem(ViewHolder holder, TeamMsgEntity entity, int fpos) {
    	ShowName(holder.nameView, entity);
    	holder.nameView.setVisibility(View.VISIBLE);
    	holder.textContent.setVisibility(View.GONE);
		holder.timeView.setVisibility(View.GONE);
		holder.voiceIcon.setVisibility(View.GONE);
		holder.image.setVisibility(View.VISIBLE);
		holder.voiceLayout.setVisibility(View.GONE);
		holder.sendProgress.setVisibility(View.GONE);
		holder.imageContainer.setVisibility(View.VISIBLE);
		holder.imageText.setVisibility(View.GONE);
		// Only the file's dimensions are read; no bitmap is allocated.
		BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        try{
        	BitmapFactory.decodeFile(AppConstants.thumbDir+entity.getContent(), opt);
        }catch(Exception e){}
        // -1 is how BitmapFactory marks dimensions it failed to decode.
        if(opt.outWidth != -1 && opt.outHeight != -1)
        {
        	// Pixel size is scaled by density and rounded. A 150 px side at density 2.0 gives
        	// 300.5, stored as 300, before computeImageSize fits the box.
        	opt.outWidth = (int) (opt.outWidth * activity.getResources().getDisplayMetrics().density + 0.5f);
        	opt.outHeight = (int) (opt.outHeight * activity.getResources().getDisplayMetrics().density + 0.5f);
        	
        	ViewGroup.LayoutParams layout = GetAddrActivity.ViewHolder.computeImageSize(activity, opt.outWidth, opt.outHeight);
        	if(holder.image.getLayoutParams().width != layout.width)
        		holder.image.getLayoutParams().width = layout.width;
        	if(holder.image.getLayoutParams().height != layout.height)
        		holder.image.getLayoutParams().height = layout.height;
        }
        else
        {
        	// The fallback is a 100 dp square; at density 3.0 this is 300 px per side.
        	holder.image.getLayoutParams().height = (int) (100 * activity.getResources().getDisplayMetrics().density + 0.5f);
        	holder.image.getLayoutParams().width = (int) (100 * activity.getResources().getDisplayMetrics().density + 0.5f);
        }
		if(entity.getSendFlag() == 1)
        {
        	holder.sendStatus.setVisibility(View.VISIBLE);
        	holder.sendStatus.setText(R.string.sending);
        }
        else
        {
        	holder.sendStatus.setVisibility(View.GONE);
        }
		// Own photos are tagged with the bare content and a "progress" overlay, which are the two
		// tags ChatImageLoadCallback searches for.
		if(entity.getfCID() == selfId)
        {
        	holder.image.setTag(entity.getContent());
        	holder.imageLayout.setVisibility(View.VISIBLE);
        	holder.imageText.setVisibility(View.GONE);
        	holder.imageLayout.setTag("progress"+entity.getContent());
        	ChatImageLoadCallback call = new ChatImageLoadCallback(this);
        	
        	BitmapDrawable bMap = ImageLoader.getInstance(activity).loadThumbnail(
		    		AppConstants.thumbDir, entity.getContent(), 163, call);
			// Setting null on a miss keeps a recycled row from showing the previous photo.
			if (bMap != null) {
				holder.image.setImageDrawable(bMap);
    		} else {
    			holder.image.setImageDrawable(null);
    		}
			// Flag 3 keeps the overlay visible, sized to the cached thumbnail when there is one.
			// Any other flag hides the overlay that was made visible above.
			if(entity.getSendFlag() == 3)
        	{
				if(bMap != null)
				{
					ViewGroup.LayoutParams layout = GetAddrActivity.ViewHolder.computeDrawableSize(activity, bMap);
					ViewGroup.LayoutParams imgLayout = holder.imageLayout.getLayoutParams();
					imgLayout.width = layout.width;
					imgLayout.height = layout.height;
					holder.imageLayout.setLayoutParams(imgLayout);
				}
				
        		holder.imageLayout.setVisibility(View.VISIBLE);
        	}else
        		holder.imageLayout.setVisibility(View.GONE);
        }else{
        	String imgArr = entity.getContent();
        	
        	// Each helper view gets its own prefix on the same content string, so every tag
        	// differs from the image's bare-content tag.
        	holder.imageLayout.setTag("llt"+imgArr);
        	holder.imageText.setTag("tv"+imgArr);
        	holder.loadProgress.setTag("pb"+imgArr);
        	
        	holder.image.setTag(imgArr);
        	holder.imageLayout.setVisibility(View.VISIBLE);
        	holder.imageText.setVisibility(View.GONE);
        	
        	ImageLoader.ImageLoadListener call = new ImageLoadCallback2(this);
        	
        	BitmapDrawable bMap = ImageLoader.getInstance(activity).loadThumbnail(
		    		AppConstants.thumbDir, imgArr, 163, call);
        	// A ready thumbnail hides the overlay. Otherwise the image is cleared and the overlay
        	// stays visible while the load runs.
        	if(bMap != null)
			{
				holder.image.setImageDrawable(bMap);
				holder.imageLayout.setVisibility(View.GONE);
			}
			else{
				holder.image.setImageDrawable(null);
				holder.imageLayout.setVisibility(View.VISIBLE);
				}
			
        }
		// A long press posts code 3 and a tap posts code 8, both with fpos.
		holder.image.setOnLongClickListener(new MessageLongClickListener(holder, 
                3, fpos));
		holder.image.setOnClickListener(new MessageClickListener(8, holder, fpos));
		return holder;
    }
    
    /**
     * Shows the sender's name. Every message branch except the type 4 row calls it.
     */
    private void ShowName(TextView textView, TeamMsgEntity entity){
    	textView.setText(entity.getuName());
    }
    
}
