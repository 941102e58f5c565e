/*
 * Backs the group chat list: each row shows one MessageEntity, with a layout chosen by whether the
 * sender is the current user and content chosen by message type (4 system notice, 0 text, 1 image,
 * 3 map location, any other value audio). getView either inflates a row and caches its views in a
 * MessageViewHolder or reuses a recycled one, so the branches reset the visibility of shared views
 * rather than relying on layout defaults. Images load through ImageLoader and come back through
 * callbacks that find their view by tag, so the tags set here must match the ones those callbacks
 * build. Taps and long presses post a Message with a what code, the one-based row number and the
 * holder to GroupChatActivity.activeHandler.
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

import com.ralnevio.R;
import com.ralnevio.ui.diary.GetAddrActivity;
import com.ralnevio.ui.groupchat.GroupChatActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.layout.PullLoadListView;
import com.ralnevio.ui.message.MessageEntity;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;

public final class GroupChatAdapter extends BaseAdapter {
    /**
     * Static, so the id passed to the most recent constructor applies to every adapter;
     * getItemViewType and getView compare sender ids with it.
     */
    private static int currentUserId = 0;
    private PopupWindow popupWindow = null;
    private final ArrayList<View> viewList = new ArrayList<>();
    private final GroupChatActivity activity;
    private ArrayList<MessageEntity> messages;
    private Resources resources;
    private PullLoadListView listView;
    private Drawable pathDrawable;
    /**
     * Login id read from the application at construction; ProfileClickListener reads it through
     * this package-private field.
     */
    int appFlag;

    /**
     * Static accessors let the callback and listener classes reach the private activity and list
     * view.
     */
    public static GroupChatActivity getActivity(GroupChatAdapter adapter) {
        return adapter.activity;
    }

    public static PullLoadListView getListView(GroupChatAdapter adapter) {
        return adapter.listView;
    }

    /**
     * messageEntities is kept by reference, so changes made to that list show up after
     * notifyDataSetChanged.
     */
    public GroupChatAdapter(GroupChatActivity activity,
            PullLoadListView listView, ArrayList<MessageEntity> messageEntities,
            int myUserId) {
        this.activity = activity;
        this.messages = messageEntities;
        currentUserId = myUserId;
        this.resources = activity.getResources();
        this.listView = listView;
        this.pathDrawable = Drawable.createFromPath(CommonUtils
                .getAvatarUrl(myUserId));
        this.appFlag = ChanceApplication.getLoginId();
    }

    /**
     * Two view types: messages from other users and messages from the current user.
     */
    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    /**
     * if item from other use type =0 else type =1
     */
    @Override
    public final int getItemViewType(int position) {
        // getView inflates its layout from the same sender test, so a recycled view of type 1
        // always holds the own-message layout.
        MessageEntity msg = messages.get(position);
        if (msg.getFromID() == currentUserId) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public final int getCount() {
        // A null list counts as empty; getItem and getView index the list directly and assume it
        // is set.
        if (messages != null) {
            return messages.size();
        } else {
            return 0;
        }

    }

    @Override
    public final Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so a row's id changes whenever messages are inserted above it.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View currentView;
        MessageViewHolder holder;
        // One-based row number passed to listeners and used in image tags; row 0 becomes 1.
        int currentPosition = position + 1;
        MessageEntity mes = messages.get(position);
        // Only a fresh row is inflated and has its views looked up; a recycled row reuses the
        // holder saved in its tag.
        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(activity);
            // Own messages use the from layout, others the to layout; this matches
            // getItemViewType, so recycling never mixes them.
            if (mes.getFromID() == currentUserId) {
                currentView = mInflater.inflate(
                        R.layout.groupchat_item_list_from, null);
            } else {
                currentView = mInflater.inflate(
                        R.layout.groupchat_item_list_to, null);
            }
            holder = new MessageViewHolder();
            holder.timeLabel = (TextView) currentView
                    .findViewById(R.id.time_label);
            holder.systemText = (TextView) currentView
                    .findViewById(R.id.system_text);
            holder.avatar = (CircleImageView) currentView
                    .findViewById(R.id.groupchat_avatar);
            holder.textContent = (TextView) currentView
                    .findViewById(R.id.text_content);
            holder.contentImage = (ImageView) currentView
                    .findViewById(R.id.content_image);
            holder.audioIcon = (ImageView) currentView
                    .findViewById(R.id.audio_icon);
            holder.audioLengthText = (TextView) currentView
                    .findViewById(R.id.audio_length);
            holder.imageLoadingLayout = (LinearLayout) currentView
                    .findViewById(R.id.image_loading_layout);
            holder.loadingText = (TextView) currentView
                    .findViewById(R.id.loading_text);
            holder.audioContainer = (LinearLayout) currentView
                    .findViewById(R.id.audio_container);
            holder.statusText = (TextView) currentView
                    .findViewById(R.id.status_text);
            holder.imageContainer = (FrameLayout) currentView
                    .findViewById(R.id.image_container);
            holder.failedIcon = (ProgressBar) currentView
                    .findViewById(R.id.failed_icon);
            holder.imageProgress = (ProgressBar) currentView
                    .findViewById(R.id.progress_bar);
            currentView.setTag(holder);
        } else {

            currentView = convertView;
            holder = (MessageViewHolder) currentView.getTag();
        }

        // Position 0 shows its time even for a system notice, since this test runs before the type
        // check.
        if (position == 0) {
            // the first message always shows its time
            String currentTime = CommonUtils
                    .formatDateTime(Long.valueOf(mes.getDate()).longValue());
            holder.timeLabel.setVisibility(View.VISIBLE);
            holder.timeLabel.setText(CommonUtils.formatRelativeDate(activity,
                    currentTime));
        } else if (mes.getType() == 4) {
            holder.timeLabel.setVisibility(View.GONE);
        } else {
            // Both dates are formatted to strings and compared by CommonUtils.isTimeAfter; the
            // label appears only when it returns true, otherwise the row sits under the previous
            // row's time.
            String lastTime = CommonUtils.formatDateTime(Long
                    .valueOf(
                            messages.get(
                                    position - 1)
                                    .getDate())
            .longValue());

            String currentTime = CommonUtils
                    .formatDateTime(Long.valueOf(mes.getDate()).longValue());
            boolean isGreaterThanHalfAnHour = CommonUtils.isTimeAfter(
                    lastTime, currentTime);
            if (isGreaterThanHalfAnHour) {
                holder.timeLabel.setVisibility(View.VISIBLE);
                String dateFromNow = CommonUtils.formatRelativeDate(activity,
                        currentTime);
                holder.timeLabel.setText(dateFromNow);
            } else {
                holder.timeLabel.setVisibility(View.GONE);
            }
        }

        // System notice: all content views, the avatar and the status are hidden, leaving only the
        // notice text.
        if (mes.getType() == 4) {
            holder.contentImage.setVisibility(View.GONE);
            holder.textContent.setVisibility(View.GONE);
            holder.audioLengthText.setVisibility(View.GONE);
            holder.audioIcon.setVisibility(View.GONE);
            holder.imageLoadingLayout.setVisibility(View.GONE);
            holder.imageContainer.setVisibility(View.GONE);
            holder.audioContainer.setVisibility(View.GONE);
            holder.failedIcon.setVisibility(View.GONE);
            holder.avatar.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.GONE);
            holder.systemText.setVisibility(View.VISIBLE);
            holder.systemText.setText(mes.getText());

        } else {
            holder.systemText.setVisibility(View.GONE);
            holder.avatar.setVisibility(View.VISIBLE);
            int fromUserId = mes.getFromID();
            // The loader is bound on every call, recycled row or not, so the avatar view gets the
            // current sender's picture.
            CircleImageLoader.getInstance(activity)
                    .bind(fromUserId, false, holder.avatar);
            // A new listener per bind ties the click to this row's message, not to whatever the
            // recycled view showed before.
            holder.avatar.setOnClickListener(new ProfileClickListener(this, mes));

            // Text type: only the text view is shown, its content passed through EmojiManager.
            if (mes.getType() == 0) {
                holder.contentImage.setVisibility(View.GONE);
                holder.textContent.setVisibility(View.VISIBLE);
                holder.textContent.setText(EmojiManager.getInstance()
                        .format(activity, mes.getText()));
                holder.audioLengthText.setVisibility(View.GONE);
                holder.audioIcon.setVisibility(View.GONE);
                holder.imageLoadingLayout.setVisibility(View.GONE);
                holder.imageContainer.setVisibility(View.GONE);
                holder.audioContainer.setVisibility(View.GONE);
                holder.failedIcon.setVisibility(View.GONE);
                // Send flag 1 shows the sending label and 3 shows the failed icon; other values
                // hide both.
                if (mes.getSendFlag() == 1) {
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText(R.string.status_sending);
                } else {
                    holder.statusText.setVisibility(View.GONE);
                }

                if (mes.getSendFlag() == 3) {
                    holder.failedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.failedIcon.setVisibility(View.GONE);
                }

                // Long-pressing text posts what code 2.
                holder.textContent
                        .setOnLongClickListener(new MessageLongClickListener(
                                holder, 2, currentPosition));
            } else if (mes.getType() == 1) {

                // Image messages are bound in bindImageMessage, which returns the same holder.
                holder = this.bindImageMessage(holder, mes, currentPosition);
            } else if (mes.getType() == 3) {
                holder.textContent.setVisibility(View.GONE);
                holder.audioLengthText.setVisibility(View.GONE);
                holder.audioIcon.setVisibility(View.GONE);
                holder.imageLoadingLayout.setVisibility(View.GONE);
                holder.contentImage.setVisibility(View.VISIBLE);
                holder.imageContainer.setVisibility(View.VISIBLE);
                holder.loadingText.setVisibility(View.GONE);
                holder.audioContainer.setVisibility(View.GONE);
                // The map preview scales 200 by 120 with screen density against 240 dpi: at 480
                // dpi that is 400 by 240 before computeImageSize adjusts it.
                int height = 120 * ChanceApplication.getScreenDensityDpi() / 240;
                int width = 200 * ChanceApplication.getScreenDensityDpi() / 240;

                android.view.ViewGroup.LayoutParams p = GetAddrActivity.ViewHolder
                        .computeImageSize(activity, width, height);
                if (holder.contentImage.getLayoutParams().width != p.width) {
                    holder.contentImage.getLayoutParams().width = p.width;
                }

                if (holder.contentImage.getLayoutParams().height != p.height) {
                    holder.contentImage.getLayoutParams().height = p.height;
                }
                String fileKey = mes.getLocation();
                String local = fileKey;
                // The location must hold at least three comma-separated parts, the first numeric;
                // the second and third form partkey, so "5,31.2,121.4" gives "31.2,121.4".
                String[] key = local.split(",");
                // the first part must be a number
                Integer.valueOf(key[0]);
                String partkey = key[1] + "," + key[2];

                if (mes.getSendFlag() == 1) {
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText(R.string.status_sending);
                } else {
                    holder.statusText.setVisibility(View.GONE);
                }

                if (mes.getSendFlag() == 3) {

                    holder.failedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.failedIcon.setVisibility(View.GONE);
                }
                // A "0.0,0.0" pair shows the map placeholder and a failure message instead of
                // loading.
                if (partkey == null || partkey.equals("0.0,0.0")) {

                    holder.contentImage
                            .setImageResource(R.drawable.live_img_map);
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText(R.string.map_loading_failed);
                } else {
                    // AvatarImageCallback looks up exactly this tag, so it must stay row number
                    // plus the full location string.
                    holder.contentImage.setTag(currentPosition + fileKey);
                    // Returns a cached thumbnail or null; on null the placeholder shows until the
                    // callback sets the image.
                    BitmapDrawable bitmap = ImageLoader.getInstance(activity).loadThumbnail(
                            AppConstants.mapImgDir,
                            fileKey, -1, new AvatarImageCallback(this,currentPosition));
                    if (bitmap == null) {
                        holder.contentImage
                                .setImageResource(R.drawable.live_img_map);
                    } else {
                        holder.contentImage.setImageDrawable(bitmap);
                    }
                }

                // Map rows post code 10 on long press and 9 on tap.
                holder.contentImage
                        .setOnLongClickListener(new MessageLongClickListener(
                                holder, 10,
                                currentPosition));
                holder.contentImage.setOnClickListener(new MessageClickListener(
                        9, holder, currentPosition));

            } else {
                holder.contentImage.setVisibility(View.GONE);
                holder.textContent.setVisibility(View.GONE);
                holder.audioLengthText.setVisibility(View.VISIBLE);
                holder.audioIcon.setVisibility(View.VISIBLE);
                holder.audioContainer.setVisibility(View.VISIBLE);
                holder.imageLoadingLayout.setVisibility(View.GONE);
                holder.imageContainer.setVisibility(View.GONE);
                holder.audioLengthText.setText(mes.getAudio_timelen() + "\"");
                if (mes.getSendFlag() == 1) {
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText(R.string.status_sending);
                } else {
                    holder.statusText.setVisibility(View.GONE);
                }

                if (mes.getSendFlag() == 3) {
                    holder.failedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.failedIcon.setVisibility(View.GONE);
                }

                // The container's own params object is edited and set back so the new width takes
                // effect.
                ViewGroup.LayoutParams layoutParams = holder.audioContainer
                        .getLayoutParams();
                int audioLength = mes.getAudio_timelen();
                // Bubble width grows with length from a base of two thirds of the screen width:
                // with a 1080 pixel screen the base is 720, so 3 or less gives 144, 4 to 5 gives
                // 150, 10 gives 210, 30 gives 450, and above 30 a fixed 540.
                int maxLength = (this.activity.getResources().getDisplayMetrics().widthPixels * 2) / 3;

                if (audioLength <= 3) {
                    maxLength = maxLength / 5;
                } else if (audioLength > 3 && audioLength <= 5) {
                    maxLength = maxLength / 12 + maxLength / 8;
                } else if (audioLength > 5 && audioLength <= 30) {
                    maxLength = audioLength * maxLength / 60 + maxLength / 8;
                } else if (audioLength > 30) {
                    maxLength = 6 * maxLength / 8;
                }
                layoutParams.width = maxLength;
                holder.audioContainer.setLayoutParams(layoutParams);

                // A playing message gets an animation-list background, which the cast below needs,
                // started on each bind; otherwise a still sound icon chosen by sender.
                if (mes.getPlay()) {
                    if (mes.getFromID() == currentUserId) {
                        holder.audioIcon
                                .setBackgroundResource(R.drawable.animation_play_right);
                    } else {
                        holder.audioIcon
                                .setBackgroundResource(R.drawable.animation_play_left);
                    }
                    AnimationDrawable animation = (AnimationDrawable) holder.audioIcon
                            .getBackground();
                    animation.start();
                } else {
                    if (mes.getFromID() == currentUserId) {
                        holder.audioIcon
                                .setBackgroundResource(R.drawable.ic_left_sound);
                    } else {
                        holder.audioIcon
                                .setBackgroundResource(R.drawable.ic_right_sound);
                    }
                }

                // Audio rows post code 4 on long press and 5 on tap.
                holder.audioContainer
                        .setOnLongClickListener(new MessageLongClickListener(
                                holder, 4,
                                currentPosition));

                holder.audioContainer.setOnClickListener(new MessageClickListener(
                        5, holder, currentPosition));

            }
        }

        return currentView;
    }

    /**
     * Binds an image message: sizes the image view and loads the thumbnail.
     */

    private MessageViewHolder bindImageMessage(MessageViewHolder holder,
            MessageEntity message, int currentPosition) {
        holder.textContent.setVisibility(View.GONE);
        holder.audioLengthText.setVisibility(View.GONE);
        holder.audioIcon.setVisibility(View.GONE);
        holder.contentImage.setVisibility(View.VISIBLE);
        holder.audioContainer.setVisibility(View.GONE);
        holder.failedIcon.setVisibility(View.GONE);
        holder.imageContainer.setVisibility(View.VISIBLE);
        holder.loadingText.setVisibility(View.GONE);

        // A bounds-only decode reads the thumbnail's size without allocating pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(AppConstants.thumbDir
                    + message.getUrl(), options);
        } catch (Exception e) {
        }

        // BitmapFactory leaves the out size at -1 when the file is missing or unreadable; the view
        // then falls back to 100 dp square, 200 pixels at density 2.
        if (options.outWidth == -1 || options.outHeight == -1) {
            holder.contentImage.getLayoutParams().height = (int) (100 * activity
                    .getResources().getDisplayMetrics().density + 0.5f);

            holder.contentImage.getLayoutParams().width = (int) (100 * activity
                    .getResources().getDisplayMetrics().density + 0.5f);
        } else {
            // Known sizes are scaled from thumbnail pixels by density with rounding, e.g. 80
            // pixels at density 2 becomes 160, then handed to computeImageSize.
            android.view.ViewGroup.LayoutParams p = GetAddrActivity.ViewHolder
                    .computeImageSize(activity, (int) (options.outWidth
                            * activity.getResources()
                            .getDisplayMetrics().density + 0.5f),
                            (int) (options.outHeight
                                    * activity.getResources()
                                    .getDisplayMetrics().density + 0.5f));

            if (holder.contentImage.getLayoutParams().width != p.width) {
                holder.contentImage.getLayoutParams().width = p.width;
            }

            if (holder.contentImage.getLayoutParams().height != p.height) {
                holder.contentImage.getLayoutParams().height = p.height;
            }

        }

        if (message.getSendFlag() == 1) {
            // sending
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(R.string.status_sending);
        } else {

            holder.statusText.setVisibility(View.GONE);
        }

        // Own messages key the thumbnail, image tag and progress layout tag by local path;
        // received ones below key everything by url.
        if (message.getFromID() == currentUserId) {
            holder.contentImage.setTag(message.getPath());
            holder.imageLoadingLayout.setVisibility(View.VISIBLE);
            holder.loadingText.setVisibility(View.GONE);
            // The progress layout tag is "progress" plus the path, distinct from the image's
            // plain-path tag.
            holder.imageLoadingLayout.setTag("progress" + message.getPath());
            BitmapDrawable bitmap = ImageLoader.getInstance(activity).loadThumbnail(
                    AppConstants.thumbDir,
                    message.getPath(), 163,
                    new ImageLoadCallback5(this));

            if (bitmap != null) {
                holder.contentImage.setImageDrawable(bitmap);
            } else {
                holder.contentImage.setImageDrawable(null);
            }

            // A failed send keeps the overlay visible, sized to the thumbnail when one is cached;
            // any other flag hides it.
            if (message.getSendFlag() == 3) {
                if (bitmap != null) {
                    android.view.ViewGroup.LayoutParams lp = GetAddrActivity.ViewHolder
                            .computeDrawableSize(activity, bitmap);
                    View child = holder.imageLoadingLayout;
                    ViewGroup.LayoutParams childParams = child.getLayoutParams();
                    childParams.width = lp.width;
                    childParams.height = lp.height;
                    child.setLayoutParams(childParams);
                }

                holder.imageLoadingLayout.setVisibility(View.VISIBLE);
            } else {

                holder.imageLoadingLayout.setVisibility(View.GONE);
            }
        } else {
            String url = message.getUrl();
            // Each view gets the url behind its own prefix, so the views of one row are told apart
            // by tag.
            holder.imageLoadingLayout.setTag("llt" + url);
            holder.loadingText.setTag("tv" + url);
            holder.imageProgress.setTag("pb" + url);
            holder.contentImage.setTag(url);
            holder.imageLoadingLayout.setVisibility(View.VISIBLE);
            holder.loadingText.setVisibility(View.GONE);
            final BitmapDrawable bitmap = ImageLoader.getInstance(activity)
                    .loadThumbnail(AppConstants.thumbDir, url,
                            163,
                            new ImageLoadCallback4(this));

            // The loading overlay stays up until a thumbnail is available.
            if (bitmap != null) {
                holder.contentImage.setImageDrawable(bitmap);
                holder.imageLoadingLayout.setVisibility(View.GONE);
            } else {
                holder.contentImage.setImageDrawable(null);
                holder.imageLoadingLayout.setVisibility(View.VISIBLE);
            }

        }

        // Image rows post code 3 on long press and 8 on tap.
        holder.contentImage
                .setOnLongClickListener(new MessageLongClickListener(holder,
                        3, currentPosition));

        holder.contentImage.setOnClickListener(new MessageClickListener(
                8, holder, currentPosition));

        return holder;
    }


    /**
     * Views looked up once per inflated row and stored as the row's tag; listeners also pass the
     * holder in Message.obj.
     */
    public static final class MessageViewHolder {
        TextView systemText;
        TextView timeLabel;
        TextView textContent;
        TextView statusText;
        ImageView audioIcon;
        TextView audioLengthText;
        TextView loadingText;
        CircleImageView avatar;
        LinearLayout imageLoadingLayout;
        LinearLayout audioContainer;
        FrameLayout imageContainer;

        ImageView contentImage;
        ProgressBar imageProgress;
        ProgressBar failedIcon;
    }

    /**
     * Posts the what code, one-based row number and holder to GroupChatActivity.activeHandler. A fresh
     * Message is built per click, since a sent Message belongs to the queue until it is handled.
     */
    final static class MessageClickListener implements
            android.view.View.OnClickListener {
        private int what;
        private int arg;

        private MessageViewHolder holder;

        public MessageClickListener(int what, MessageViewHolder holder,
                int currentPosition) {
            this.what = what;
            this.arg = currentPosition;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            Message m = new Message();
            m.what = what;
            m.arg1 = arg;
            m.obj = holder;
            GroupChatActivity.activeHandler.sendMessage(m);
        }

    }

    /**
     * Like MessageClickListener, posts a fresh Message with the what code, one-based row and
     * holder to GroupChatActivity.activeHandler.
     */
    final static class MessageLongClickListener implements View.OnLongClickListener {

        private MessageViewHolder holder;
        private int what;
        private int arg;

        public MessageLongClickListener(MessageViewHolder holder, int what,
                int currentPosition) {
            this.holder = holder;
            this.what = what;
            this.arg = currentPosition;
        }

        @Override
        public boolean onLongClick(View v) {
            Message m = new Message();
            m.what = what;
            m.arg1 = arg;
            m.obj = holder;
            GroupChatActivity.activeHandler.sendMessage(m);
            // Returning true consumes the long press, so the view's click listener does not also
            // fire.
            return true;
        }

    }

}
