/*
 * Binds group-chat history messages to list rows, choosing an outgoing or an incoming row layout
 * by whether the sender id equals the owner id given at construction. getView reuses rows through
 * a ViewHolder kept in the view tag and decides per row whether to show a timestamp from the
 * previous message's time. It then sets the visibility and content of every child view by message
 * type: content only, text, image, location map or voice. Image and map thumbnails come through
 * ImageLoader, and the map image is tagged so ImageLoadCallback can find its row later. Avatars
 * open the sender's profile through AvatarClickListener.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import com.ralnevio.ui.groupchat.GroupHisActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.layout.PullLoadListView;
import com.ralnevio.ui.message.MessageEntity;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;

public final class GroupHisMessageAdapter extends BaseAdapter {
    /**
     * Static, so every adapter instance shares it and each constructor call overwrites it; each
     * row compares its sender id against it to pick both the layout and the view type.
     */
    private static int ownUserId = 0;
    /**
     * Package-visible so AvatarClickListener can launch profiles from this activity.
     */
    final GroupHisActivity activity;
    int appUserId;
    private Drawable defaultAvatar;
    /**
     * Kept as passed in; getCount treats null as empty, but getItem, getItemViewType and getView
     * index it directly and throw on a bad position.
     */
    private ArrayList<MessageEntity> messages;
    private PopupWindow popupWindow = null;
    /**
     * Package-visible so ImageLoadCallback can search it for the tagged map image.
     */
    PullLoadListView listView;
    private Resources resources;
    private final ArrayList<View> pendingViews = new ArrayList();

    public GroupHisMessageAdapter(GroupHisActivity activity, PullLoadListView listView, ArrayList<MessageEntity> messages, int ownersId) {
        this.activity = activity;
        this.messages = messages;
        ownUserId = ownersId;
        this.resources = activity.getResources();
        this.listView = listView;
        // Drawable.createFromPath yields null when the owner's avatar file cannot be decoded.
        this.defaultAvatar = Drawable.createFromPath(CommonUtils.getAvatarUrl(ownersId));
        appUserId = ChanceApplication.getLoginId();
    }

    @Override
    public final int getCount() {
        return this.messages != null ? this.messages.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return this.messages.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        // Two view types make ListView recycle outgoing rows only into outgoing rows and incoming
        // rows only into incoming ones. This is needed because getView inflates a layout only when
        // no convertView is given.
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 1 is for the owner's own messages and 0 for all others; this must agree with the
        // layout test in getView, or a recycled row would carry the wrong layout.
        return this.messages.get(position).getFromID() == ownUserId ? 1 : 0;
    }

    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {
        GroupHisMessageAdapter.ViewHolder holder;
        final GroupHisMessageAdapter vvEntity = this;

        // One-based row number, used only as the prefix of the map image's tag.
        int position = index + 1;
        final MessageEntity entity = this.messages.get(index);
        // A recycled row already holds its ViewHolder in its tag, so the findViewById lookups run
        // only once per inflated row.
        if(convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(vvEntity.activity);
            if(entity.getFromID() == ownUserId) {
                convertView = inflater.inflate(R.layout.group_his_item_to, ((ViewGroup)null));
            } else {
                convertView = inflater.inflate(R.layout.group_his_item_from, ((ViewGroup)null));
            }

            holder = new GroupHisMessageAdapter.ViewHolder();
            holder.timeText = (TextView)convertView.findViewById(R.id.his_time);
            holder.contentText = (TextView)convertView.findViewById(R.id.his_content);
            holder.avatarView = (CircleImageView)convertView.findViewById(R.id.his_avatar);
            holder.bodyText = (TextView)convertView.findViewById(R.id.his_body);
            holder.imageView = (ImageView)convertView.findViewById(R.id.his_image);
            holder.voiceIcon = (ImageView)convertView.findViewById(R.id.his_voice_icon);
            holder.voiceLengthText = (TextView)convertView.findViewById(R.id.his_voice_length);
            holder.imageProgressLayout = (LinearLayout)convertView.findViewById(R.id.his_image_progress_layout);
            holder.imageProgressText = (TextView)convertView.findViewById(R.id.his_image_progress_text);
            holder.voiceLayout = (LinearLayout)convertView.findViewById(R.id.his_voice_layout);
            holder.statusText = (TextView)convertView.findViewById(R.id.his_status);
            holder.imageFrame = (FrameLayout)convertView.findViewById(R.id.his_image_frame);
            holder.failIcon = (ProgressBar)convertView.findViewById(R.id.his_fail_icon);
            holder.imageProgressBar = (ProgressBar)convertView.findViewById(R.id.his_image_progress);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // The first row always shows its time; later rows only when the time moved on
        boolean showTime = true;
        String formattedTime;
        String textContent;
        // The previous and current timestamps both pass through Long.valueOf and the same
        // formatter, and isTimeAfter compares the two formatted strings.
        if(index != 0) {
            formattedTime = CommonUtils.formatDateTime(Long.valueOf(this.messages.get(index - 1).getDate()).longValue());
            textContent = CommonUtils.formatDateTime(Long.valueOf(entity.getDate()).longValue());
            showTime = CommonUtils.isTimeAfter(formattedTime, textContent);
        }

        if(!showTime) {
            holder.timeText.setVisibility(View.GONE);
        } else {
            holder.timeText.setVisibility(View.VISIBLE);
            formattedTime = CommonUtils.formatDateTime(Long.valueOf(entity.getDate()).longValue());
            String temp = CommonUtils.formatRelativeDate(vvEntity.activity, formattedTime);
            holder.timeText.setText(temp);
        }

        // Type 4 rows show only the content text, with no avatar. Every other view is hidden
        // because a recycled row may still show parts of a previous message.
        if(entity.getType() == 4) {
            holder.imageView.setVisibility(View.GONE);
            holder.bodyText.setVisibility(View.GONE);
            holder.voiceLengthText.setVisibility(View.GONE);
            holder.voiceIcon.setVisibility(View.GONE);
            holder.imageProgressLayout.setVisibility(View.GONE);
            holder.imageFrame.setVisibility(View.GONE);
            holder.voiceLayout.setVisibility(View.GONE);
            holder.failIcon.setVisibility(View.GONE);
            holder.avatarView.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.GONE);
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(entity.getText());
        } else {
            // All other types show the avatar, bound by sender id. They attach a fresh listener
            // each time so a recycled row opens the profile of the message it now shows.
            holder.contentText.setVisibility(View.GONE);
            holder.avatarView.setVisibility(View.VISIBLE);
            int fromId = entity.getFromID();
            CircleImageLoader.getInstance(vvEntity.activity).bind(fromId, false, holder.avatarView);
            holder.avatarView.setOnClickListener(new AvatarClickListener(vvEntity, entity));
            // Type 0 is text, passed through DraftManager.parseEmoji, whose returned CharSequence
            // is what the body shows.
            if(entity.getType() == 0) {
                GroupHisActivity temp1 = vvEntity.activity;
                holder.imageView.setVisibility(View.GONE);
                holder.bodyText.setVisibility(View.VISIBLE);
                CharSequence plainString = DraftManager.getInstance().parseEmoji(temp1, entity.getText());
                holder.bodyText.setText(plainString);
                holder.voiceLengthText.setVisibility(View.GONE);
                holder.voiceIcon.setVisibility(View.GONE);
                holder.imageProgressLayout.setVisibility(View.GONE);
                holder.imageFrame.setVisibility(View.GONE);
                holder.voiceLayout.setVisibility(View.GONE);
                holder.failIcon.setVisibility(View.GONE);
                // Send flag 1 shows the failed-send status text and flag 3 shows the failIcon
                // progress bar. The two checks are separate, and any other flag hides both.
                if(entity.getSendFlag() == 1) {
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText(R.string.chat_send_failed_status);
                } else {
                    holder.statusText.setVisibility(View.GONE);
                }

                if(entity.getSendFlag() == 3) {
                    holder.failIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.failIcon.setVisibility(View.GONE);
                }
            } else if(entity.getType() == 1) {
                vvEntity.bindImageMessage(holder, entity);
            } else if(entity.getType() == 3) {
                // Type 3 is a location row shown as a map image.
                holder.bodyText.setVisibility(View.GONE);
                holder.voiceLengthText.setVisibility(View.GONE);
                holder.voiceIcon.setVisibility(View.GONE);
                holder.imageProgressLayout.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageFrame.setVisibility(View.VISIBLE);
                holder.imageProgressText.setVisibility(View.GONE);
                holder.voiceLayout.setVisibility(View.GONE);
                // The map size scales from 200 x 120 at 240 dpi by screen density, e.g. 480 dpi
                // gives 400 wide and 240 high, before computeImageSize turns it into layout sizes.
                int mapHeight = ChanceApplication.getScreenDensityDpi() * 120 / 240;
                int mapWidth = ChanceApplication.getScreenDensityDpi() * 200 / 240;
                ViewGroup.LayoutParams layoutSize = GetAddrActivity.ViewHolder.computeImageSize(vvEntity.activity, mapWidth, mapHeight);
                if(holder.imageView.getLayoutParams().width != layoutSize.width) {
                    holder.imageView.getLayoutParams().width = layoutSize.width;
                }

                if(holder.imageView.getLayoutParams().height != layoutSize.height) {
                    holder.imageView.getLayoutParams().height = layoutSize.height;
                }

                // Location is stored as "id,latitude,longitude"
                String location = entity.getLocation();
                // Fewer than three comma-separated fields throw ArrayIndexOutOfBoundsException,
                // and a first field that is not an integer makes Integer.valueOf throw
                // NumberFormatException.
                String element = location.split(",")[0];
                Integer.valueOf(element);
                // Rebuilt from the second and third fields, e.g. "7,30.5,120.1" gives
                // "30.5,120.1".
                String latitude_longitude = location.split(",")[1] + "," + location.split(",")[2];
                if(entity.getSendFlag() == 1) {
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText(R.string.chat_send_failed_status);
                } else {
                    holder.statusText.setVisibility(View.GONE);
                }

                if(entity.getSendFlag() == 3) {
                    holder.failIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.failIcon.setVisibility(View.GONE);
                }

                // A "0.0,0.0" position means no known place. The placeholder is shown and the
                // status text is overwritten with the unknown-place message, even if the send flag
                // set it to failed.
                if(latitude_longitude != null && !latitude_longitude.equals("0.0,0.0")) {
                    // The tag is the one-based position followed by the whole location string, the
                    // same key ImageLoadCallback rebuilds, e.g. position 5 gives "57,30.5,120.1".
                    holder.imageView.setTag(position + location);
                    // A null return shows the placeholder, and ImageLoadCallback later sets the
                    // loaded drawable if a row with the same tag is still in the list.
                    BitmapDrawable bd = ImageLoader.getInstance(vvEntity.activity).loadThumbnail(AppConstants.mapImgDir, location, -1, new ImageLoadCallback(vvEntity, position));
                    if(bd == null) {
                        holder.imageView.setImageResource(R.drawable.chat_his_image_placeholder);
                    } else {
                        holder.imageView.setImageDrawable(bd);
                    }
                } else {
                    holder.imageView.setImageResource(R.drawable.chat_his_image_placeholder);
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText(R.string.meet_place_unknown);
                }
            } else {
                // Any other type, including 2 or unknown values, is drawn as a voice clip.
                holder.imageView.setVisibility(View.GONE);
                holder.bodyText.setVisibility(View.GONE);
                holder.voiceLengthText.setVisibility(View.VISIBLE);
                holder.voiceIcon.setVisibility(View.VISIBLE);
                holder.voiceLayout.setVisibility(View.VISIBLE);
                holder.imageProgressLayout.setVisibility(View.GONE);
                holder.imageFrame.setVisibility(View.GONE);
                // The length is shown followed by a double-quote mark, e.g. 12 becomes 12".
                holder.voiceLengthText.setText(entity.getAudio_timelen() + "\"");
                if(entity.getSendFlag() == 1) {
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText(R.string.chat_send_failed_status);
                } else {
                    holder.statusText.setVisibility(View.GONE);
                }

                if(entity.getSendFlag() == 3) {
                    holder.failIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.failIcon.setVisibility(View.GONE);
                }

                // The voice bubble grows with the clip length, up to a fixed share of the screen
                ViewGroup.LayoutParams temp2 = holder.voiceLayout.getLayoutParams();
                int time = entity.getAudio_timelen();
                // The base is two thirds of the screen width, using a left shift to double it,
                // e.g. 1080 px gives 720.
                int maxWidth = (vvEntity.activity.getResources().getDisplayMetrics().widthPixels << 1) / 3;
                // With a base of 720: up to 3 gives 144, which also covers 0 or negatives. 4 to 5
                // gives 90 + 60 = 150. 6 to 30 gives 90 + 720 * t / 60, so 10 gives 210 and 30
                // gives 450. Above 30 gives 540.
                if(time <= 3) {
                    maxWidth = maxWidth / 5;
                } else if(time > 3 && time <= 5) {
                    maxWidth = maxWidth / 8 + maxWidth / 12;
                } else if(time > 5 && time <= 30) {
                    maxWidth = maxWidth / 8 + maxWidth * time / 60;
                } else if(time > 30) {
                    maxWidth = maxWidth * 6 / 8;
                }

                temp2.width = maxWidth;
                // setLayoutParams is called even though the same params object was changed in
                // place, so the view is asked to lay out again with the new width.
                holder.voiceLayout.setLayoutParams(temp2);
                // A playing clip gets the left drawable for its side and starts it, so those
                // drawables must be AnimationDrawables or the cast throws. Idle clips use the
                // right drawables without animating.
                if(entity.getPlay()) {
                    if(entity.getFromID() == ownUserId) {
                        holder.voiceIcon.setBackgroundResource(R.drawable.chat_his_voice_left);
                    } else {
                        holder.voiceIcon.setBackgroundResource(R.drawable.chat_his_voice_play_left);
                    }

                    ((AnimationDrawable)holder.voiceIcon.getBackground()).start();
                } else if(entity.getFromID() == ownUserId) {
                    holder.voiceIcon.setBackgroundResource(R.drawable.chat_his_voice_right);
                } else {
                    holder.voiceIcon.setBackgroundResource(R.drawable.chat_his_voice_play_right);
                }
            }
        }

        return convertView;
    }

    /**
     * Lays out an image row. It sizes the image from the thumbnail file's bounds and shows the
     * send status. It then loads the thumbnail through ImageLoader, with one callback for the
     * owner's own messages and another for everyone else's. Returns the holder it was given.
     */
    private ViewHolder bindImageMessage(ViewHolder holder, MessageEntity entity) {
        holder.bodyText.setVisibility(View.GONE);
        holder.voiceLengthText.setVisibility(View.GONE);
        holder.voiceIcon.setVisibility(View.GONE);
        holder.imageView.setVisibility(View.VISIBLE);
        holder.voiceLayout.setVisibility(View.GONE);
        holder.failIcon.setVisibility(View.GONE);
        holder.imageFrame.setVisibility(View.VISIBLE);
        holder.imageProgressText.setVisibility(View.GONE);
        // Only the image bounds are read here
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;
        try {
            String dirPath = AppConstants.thumbDir;
            String fileName = entity.getUrl();
            // The bounds are read from thumbDir followed by the message URL.
            BitmapFactory.decodeFile(dirPath + fileName, op);
        } catch (Exception e) {
        }

        int scaledHeight;
        // BitmapFactory reports -1 for width or height when it cannot decode the file. In that
        // case a fixed 100 dp square is used, e.g. density 3.0 gives (int)(300 + 0.5) = 300 px per
        // side.
        if(op.outWidth == -1 || op.outHeight == -1) {
            holder.imageView.getLayoutParams().height = (int)(100.0F * this.activity.getResources().getDisplayMetrics().density + 0.5F);
            holder.imageView.getLayoutParams().width = (int)(100.0F * this.activity.getResources().getDisplayMetrics().density + 0.5F);
        } else {
            // Otherwise the pixel bounds are scaled by density and rounded, e.g. 120 x 80 at
            // density 2.0 gives 240 x 160, before computeImageSize turns them into layout sizes.
            int scaledWidth = (int)((float)op.outWidth * this.activity.getResources().getDisplayMetrics().density + 0.5F);
            scaledHeight = (int)((float)op.outHeight * this.activity.getResources().getDisplayMetrics().density + 0.5F);
            ViewGroup.LayoutParams temp = GetAddrActivity.ViewHolder.computeImageSize(this.activity, scaledWidth, scaledHeight);
            if(holder.imageView.getLayoutParams().width != temp.width) {
                holder.imageView.getLayoutParams().width = temp.width;
            }

            if(holder.imageView.getLayoutParams().height != temp.height) {
                holder.imageView.getLayoutParams().height = temp.height;
            }
        }

        // Unlike the other types, flag 3 here shows the progress layout instead of failIcon, which
        // this method always hides.
        if(entity.getSendFlag() == 1) {
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(R.string.chat_send_failed_status);
        } else {
            holder.statusText.setVisibility(View.GONE);
        }

        // The owner's own images are keyed by local path, and other senders' images by URL.
        if(entity.getFromID() == ownUserId) {
            holder.imageView.setTag(entity.getPath());
            holder.imageProgressLayout.setVisibility(View.VISIBLE);
            holder.imageProgressText.setVisibility(View.GONE);
            // The "progress" prefix keeps this layout's tag distinct from the image view's
            // bare-path tag in findViewWithTag lookups.
            holder.imageProgressLayout.setTag("progress" + entity.getPath());
            // A null thumbnail clears the image instead of leaving a recycled row's old picture.
            BitmapDrawable thumbnail = ImageLoader.getInstance(this.activity).loadThumbnail(AppConstants.thumbDir, entity.getPath(), 163, new DiaryImageCallback(this));
            if(thumbnail != null) {
                holder.imageView.setImageDrawable(thumbnail);
            } else {
                holder.imageView.setImageDrawable((Drawable)null);
            }

            // The progress layout stays visible only for flag 3, resized to the thumbnail's
            // computed size when a thumbnail is available; for every other flag it is hidden.
            if(entity.getSendFlag() == 3) {
                if(thumbnail != null) {
                    ViewGroup.LayoutParams size = GetAddrActivity.ViewHolder.computeDrawableSize(this.activity, thumbnail);
                    LinearLayout progressLayout = holder.imageProgressLayout;
                    ViewGroup.LayoutParams layoutParams = progressLayout.getLayoutParams();
                    layoutParams.width = size.width;
                    layoutParams.height = size.height;
                    progressLayout.setLayoutParams(layoutParams);
                }

                holder.imageProgressLayout.setVisibility(View.VISIBLE);
            } else {
                holder.imageProgressLayout.setVisibility(View.GONE);
            }
        } else {
            String url = entity.getUrl();
            // The distinct "llt", "tv" and "pb" prefixes let the layout, text and progress bar
            // carry tags built from the same URL without matching the image view's bare-URL tag.
            holder.imageProgressLayout.setTag("llt" + url);
            holder.imageProgressText.setTag("tv" + url);
            holder.imageProgressBar.setTag("pb" + url);
            holder.imageView.setTag(url);
            holder.imageProgressLayout.setVisibility(View.VISIBLE);
            holder.imageProgressText.setVisibility(View.GONE);
            BitmapDrawable thumbnail = ImageLoader.getInstance(this.activity).loadThumbnail(AppConstants.thumbDir, url, 163, new ProgressImageCallback(this));
            // A thumbnail already in hand hides the progress layout; otherwise the image is
            // cleared and the progress layout stays shown.
            if(thumbnail != null) {
                holder.imageView.setImageDrawable(thumbnail);
                holder.imageProgressLayout.setVisibility(View.GONE);
            } else {
                holder.imageView.setImageDrawable((Drawable)null);
                holder.imageProgressLayout.setVisibility(View.VISIBLE);
            }
        }

        return holder;
    }

    /**
     * Set once per inflated row; one holder then serves every message later bound to that row.
     */
    public static final class ViewHolder {
        TextView voiceLengthText;
        FrameLayout imageFrame;
        ImageView imageView;
        TextView bodyText;
        TextView statusText;
        ProgressBar failIcon;
        ProgressBar imageProgressBar;
        TextView timeText;
        TextView contentText;
        CircleImageView avatarView;
        LinearLayout voiceLayout;
        LinearLayout imageProgressLayout;
        ImageView voiceIcon;
        TextView imageProgressText;
    }
}
