/*
 * Feeds a list of diary entries to a ListView and draws each entry as one of five row layouts,
 * chosen by the entry's count field. Each row looks up its full record in the DiaryCache singleton
 * by the entry's title. It then binds header, photo, text or praise-and-comment views from that
 * record. Per-row listeners keep the row position and look the record up again on click. They open
 * profiles or comments, copy text, send a praise on another thread, or pass own-versus-other diary
 * actions to the subclass's two abstract hooks. Listeners index the live list by position, so at
 * click time they see whatever entry sits at that position.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.platform.mode.DiaryMode;
import com.ralnevio.ui.diary.MoreCommentActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.views.MeasureListView;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public abstract class DiaryListAdapter2 extends BaseAdapter {
	/**
	 * True when assertions are off for this class, so getView checks that a row layout was
	 * inflated only when assertions are on.
	 */
	private static boolean assertionsDisabled = !DiaryListAdapter2.class
			.desiredAssertionStatus();
	protected static String TAG = "DiaryAdapter";
	/**
	 * Shared by every adapter: a square the size of the screen's short side. getView falls back to
	 * the image loader's thumbSize only when this is null.
	 */
	public static ImageSizeConfig imageSizeConfig = new ImageSizeConfig(ChanceApplication.getScreenShortSide(), ChanceApplication.getScreenShortSide(), 0);

	/**
	 * Both praise icons are loaded once in the constructor and reused by every praise row.
	 */
	private Drawable unpraisedIcon;
	private Drawable praisedIcon;
	protected ArrayList<ImageEntry2> diaries = null;
	protected Activity activity;
	private LayoutInflater inflater;
	private MeasureListView listView;
	private MessageStore2 avatarLoader;
	protected Handler handler;
	protected int currentUserId;

	public DiaryListAdapter2(Activity activity,
			ArrayList<ImageEntry2> data, MeasureListView listView,
			Handler handler) {
		this.activity = activity;
		this.diaries = data;
		this.inflater = LayoutInflater.from(activity);
		this.listView = listView;
		this.handler = handler;
		this.currentUserId = ChanceApplication.getLoginId();
		this.avatarLoader = new MessageStore2(activity);
		this.praisedIcon = activity.getResources().getDrawable(
				R.drawable.zan_liked);
		this.unpraisedIcon = activity.getResources().getDrawable(
				R.drawable.zan_like);
	}

	/**
	 * Keeps the given list itself, not a copy, so later changes to it show in the adapter, then
	 * redraws.
	 */
	public final void setDiaries(ArrayList<ImageEntry2> diaries) {
		this.diaries = diaries;
		notifyDataSetChanged();
	}

	/**
	 * Needs a list already set. Appending also changes the list the caller passed to the
	 * constructor or setDiaries, because the adapter holds that same list.
	 */
	public final void addDiaries(ArrayList<ImageEntry2> diaries) {
		this.diaries.addAll(diaries);
		notifyDataSetChanged();
	}

	/**
	 * Returns 0 while no list is set. The other lookups assume a list is present.
	 */
	public int getCount() {
		if (this.diaries == null) {
			return 0;
		}
		return this.diaries.size();
	}

	public Object getItem(int position) {
		return this.diaries.get(position);
	}

	/**
	 * An entry's id is its position, so ids shift when entries are inserted or removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Must cover every value getItemViewType returns: types 0 through 4.
	 */
	public int getViewTypeCount() {
		return 5;
	}

	/**
	 * The entry's count field picks the layout. It must lie in 0..4 to match getViewTypeCount and
	 * the layouts getView inflates.
	 */
	public int getItemViewType(int position) {
		return this.diaries.get(position).count;
	}

	/**
	 * Builds or reuses a row in two passes. A fresh row inflates the layout for its type and
	 * caches its child views in a ViewHolder. Then the cached record's data for that same type is
	 * bound. ListView hands back recycled views only of the same type, so the holder fields the
	 * second pass reads are set.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageEntry2 entry = this.diaries.get(position);
		DiaryCache diaryCache = DiaryCache.getInstance();
		// The cache must hold a record for every entry's title, since item is dereferenced below
		// with no null check.
		DiaryItem item = diaryCache.getDiary(entry.title);
		int type = getItemViewType(position);

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
			case 0:
				convertView = this.inflater.inflate(R.layout.diary_type1,
						parent, false);
				holder.avatarView = ((CircleImageView) convertView
						.findViewById(R.id.userimage));
				holder.nicknameText = ((TextView) convertView
						.findViewById(R.id.user_nickname));
				holder.infoText = ((TextView) convertView
						.findViewById(R.id.diary_info));
				holder.actionIcon = ((ImageView) convertView
						.findViewById(R.id.diary_action_icon));
				break;

			case 1:
				convertView = this.inflater.inflate(R.layout.diary_type2,
						parent, false);
				holder.avatarView = ((CircleImageView) convertView
						.findViewById(R.id.userimage));
				holder.nicknameText = ((TextView) convertView
						.findViewById(R.id.user_nickname));
				holder.gridView = ((GridView) convertView
						.findViewById(R.id.gridView));
				holder.infoText = ((TextView) convertView
						.findViewById(R.id.diary_info));
				holder.actionIcon = ((ImageView) convertView
						.findViewById(R.id.diary_action_icon));
				break;

			case 2:
				convertView = this.inflater.inflate(R.layout.diary_type3,
						parent, false);
				holder.pictureView = ((ImageView) convertView
						.findViewById(R.id.img));
				break;

			case 3:
				convertView = this.inflater.inflate(R.layout.diary_type4,
						parent, false);
				holder.contentText = ((TextView) convertView
						.findViewById(R.id.content));
				holder.atButton = ((TextView) convertView
						.findViewById(R.id.at));
				break;

			case 4:
				convertView = this.inflater.inflate(R.layout.diary_type5,
						parent, false);
				holder.praiseLayout = ((LinearLayout) convertView
						.findViewById(R.id.diary_type2_praise_like));
				holder.commentLayout = ((LinearLayout) convertView
						.findViewById(R.id.diary_type2_add_comment));
				holder.praiseCount = ((TextView) convertView
						.findViewById(R.id.like_count));
				holder.commentCount = ((TextView) convertView
						.findViewById(R.id.comment_count));

				holder.praiseIcon = ((ImageView) convertView
						.findViewById(R.id.like_image));
				break;
			}

			// A type outside 0..4 leaves convertView null. With assertions on, this fails here
			// rather than at setTag.
			if (!assertionsDisabled && convertView == null) {
				throw new AssertionError();
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DiaryMode diary = item.cachedDiary.getDiary();
		switch (type) {
		case 0: {
			// Listeners are made anew on every bind because a recycled row may now show another
			// position.
			holder.avatarView.setOnClickListener(new ItemClickListener(position));
			holder.actionIcon.setOnClickListener(new ItemClickListener(position));

			String nickName = diary.getC_Diary_Self_NickName();
			// Formats the nickname with the diary's user id and no with-list. The movement method
			// set next is what lets its clickable parts respond to taps.
			holder.nicknameText.setText(TextFormatter.formatNickname(
					this.activity, nickName, diary.getC_Diary_UserID(), null));

			holder.nicknameText.setMovementMethod(LinkMovementMethod
					.getInstance());

			String timeAgo = CommonUtils.getTimeAgo(this.activity,
					diary.getC_Diary_Download_Time(),
					diary.getC_Diary_Time());
			// A null address becomes empty, so the info text then ends in the time plus a trailing
			// space.
			String place = diary.getC_Diary_Address() == null ? ""
					: diary.getC_Diary_Address();
			holder.infoText.setText(timeAgo + " " + place);

			int userId = diary.getC_Diary_CID();

			// The avatar is keyed by the writer's CID, not the diary's user id.
			CircleImageLoader.getInstance(activity).bind(userId, false, holder.avatarView);
			break;
		}
		case 1: {
			holder.avatarView.setOnClickListener(new ItemClickListener(position));
			holder.actionIcon.setOnClickListener(new ItemClickListener(position));
			String nickNameWithAt = diary.getC_Diary_Self_NickName();
			SpannableStringBuilder nickNameSpan;
			// When the cached record has participant ids, each one becomes an AtMode carrying only
			// its CID for the grid, and the nickname is formatted from the name alone. Otherwise
			// the diary's own with-list fills both the grid and the nickname links.
			if ((item.parIds != null) && (item.parIds.size() > 0)) {
				List lst = new ArrayList();
				for (int j = 0; j < item.parIds.size(); j++) {
					AtMode atm = new AtMode();
					atm.setAtCID(Integer.valueOf(item.parIds.get(j)));
					lst.add(atm);
				}
				holder.gridView.setAdapter(new PhotoGridAdapter2(this.activity,
						holder.gridView, lst));

				nickNameSpan = TextFormatter.formatNickname(this.activity,
						nickNameWithAt);
			} else {
				holder.gridView.setAdapter(new PhotoGridAdapter2(this.activity,
						holder.gridView, diary.getWithList()));

				nickNameSpan = TextFormatter.formatNickname(this.activity,
						nickNameWithAt, diary.getC_Diary_UserID(),
						diary.getWithList());
			}
			holder.nicknameText.setText(nickNameSpan);

			holder.nicknameText.setMovementMethod(LinkMovementMethod
					.getInstance());

			String timeAgo = CommonUtils.getTimeAgo(this.activity,
					diary.getC_Diary_Download_Time(),
					diary.getC_Diary_Time());
			String place = diary.getC_Diary_Address() == null ? ""
					: diary.getC_Diary_Address();
			holder.infoText.setText(timeAgo + " " + place);

			int userId = diary.getC_Diary_CID();
			
			CircleImageLoader.getInstance(activity).bind(userId, false, holder.avatarView);
			break;
		}
		case 2:
			// Photo rows need at least one picture in the cached record; only the first is shown.
			String url = item.pictures.get(0);
			// Skips resizing and loading when the view's tag is the same url object and an image
			// is already shown. The comparison is by reference, so an equal but separate string
			// reloads.
			if ((holder.pictureView.getTag() != url)
					|| (holder.pictureView.getDrawable() == null)) {
				int pShape = diary.getpShape();
				Context context = this.activity;
				ImageView imageView = holder.pictureView;

				ViewGroup.LayoutParams params = imageView.getLayoutParams();
				int screenShortSide = ChanceApplication.getScreenShortSide();
				// Converts 12 density-independent pixels to physical pixels, rounding by adding
				// 0.5 before truncation: at density 3.0, 36.5 becomes 36.
				int padding = (int) (
						12f * context.getResources().getDisplayMetrics().density + 0.5f);
				int imageSize = screenShortSide - padding;
				// pShape sets the height from imageSize. With a short side of 1080 and 36 px
				// padding, imageSize is 1044. Shape 1 then gives (1044*4)/3 = 1392, shape 2 gives
				// 1044*3/4 = 783, and any other shape gives 1044.
				switch (pShape) {
				case 1:
					params.height = (imageSize << 2) / 3;
					break;
				case 2:
					params.height = (imageSize * 3 / 4);
					break;
				default:
					params.height = (imageSize);
				}
				imageView.setLayoutParams(params);
				
				// The tag is set before loading so the check above can match on the next bind.
				holder.pictureView.setTag(url);
				// A RuntimeException from the loader is printed and the row keeps whatever image
				// it had.
				try {
					 PicassoManager encryptor = ChanceApplication.getEncryptor();
					 ImageSizeConfig config = imageSizeConfig != null ? imageSizeConfig : encryptor.thumbSize;
					 encryptor.loadImage("chanceImgBucket", url,
								config)
								.tag(activity)
								.into(holder.pictureView);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
			break;
		case 3:
			// A long press on the text opens the one-item copy menu.
			holder.contentText.setOnLongClickListener(new ItemLongClickListener(
					position));

			// It must be set before setText, which applies it.
			holder.contentText.setAutoLinkMask(Linkify.WEB_URLS);

			SpannableString contentSpannableString = new SpannableString(
					entry.text);

			// Spans are placed back to back from offset 0, one per at-entry, so the text must
			// begin with the '@name' strings joined with nothing between them. For example, names
			// Ann and Bo span 0 to 4 and 4 to 7. A text shorter than that makes setSpan throw.
			List<AtMode> atMap = diary.getAtList();
			if (diary.isAtType() && atMap != null) {
				int atOffset = 0;
				for (int k = 0; k < atMap.size(); k++) {
					String atFormatText = "@"
							+ atMap.get(k).getAtName();
					int textLength = atFormatText.length();
					// Exclusive at both ends, so text typed at either
					// edge does not join the link.
					contentSpannableString.setSpan(new ClickableLinkSpan(
							this.activity, atMap.get(k).getAtCID(),
							ChanceApplication.getLoginId()), atOffset,
							atOffset + textLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					atOffset += textLength;
				}
			}
			holder.contentText.setText(contentSpannableString);

			holder.contentText.setMovementMethod(LinkMovementMethod
					.getInstance());
			// The at button appears only when CID and user id differ, and it names the user id's
			// nickname. Its click opens that user's profile through ItemClickListener.
			if (diary.getC_Diary_CID() != diary.getC_Diary_UserID()) {
				holder.atButton
						.setOnClickListener(new ItemClickListener(
								position));

				holder.atButton.setVisibility(View.VISIBLE);
				holder.atButton.setText(
						activity.getResources().getString(
								R.string.diary_type4_textAt)
								+ diary.getC_Diary_UserNickName());
			} else {
				// Cleared on the hidden path so a recycled row keeps no listener for an old
				// position.
				holder.atButton.setOnClickListener(null);

				holder.atButton.setVisibility(View.GONE);
			}
			break;
		case 4:
			LinearLayout praiseLayout = holder.praiseLayout;
			View.OnClickListener listener = new PraiseClickListener(position);

			praiseLayout.setOnClickListener(listener);

			holder.commentLayout
					.setOnClickListener(new CommentClickListener(position));

			// Counts are shown as plain decimal strings.
			holder.praiseCount.setText(diary.getC_Diary_PariseNum() + "");

			holder.commentCount.setText(diary.getC_Diary_CommentNum()
					+ "");
			// The cached praised flag picks both the icon and the count's text color. The break
			// inside keeps the unpraised settings below from overwriting them.
			if (item.praised) {
				holder.praiseIcon.setImageDrawable(this.praisedIcon);
				activity.getResources();
				holder.praiseCount.setTextColor(-14057287);
				break;
			}

			holder.praiseIcon.setImageDrawable(this.unpraisedIcon);
			activity.getResources();
			holder.praiseCount.setTextColor(-12562342);
			break;
		default:
			break;
		}


		return convertView;
	}

	/**
	 * Called for the action icon when the diary's CID equals the login id read at click time.
	 * onOtherDiaryAction is called otherwise.
	 */
	public abstract void onOwnDiaryAction(Activity activity,
			int position);

	public abstract void onOtherDiaryAction(Activity activity,
			int position);

	/**
	 * Child views of one row, looked up once at inflation. Only the fields of the row's own layout
	 * are set; the rest stay null.
	 */
	static final class ViewHolder {
		public CircleImageView avatarView;
		public TextView nicknameText;
		public TextView infoText;
		public ImageView actionIcon;
		public ImageView pictureView;
		public TextView atButton;
		public TextView contentText;
		public LinearLayout praiseLayout;
		public LinearLayout commentLayout;
		public TextView praiseCount;
		public TextView commentCount;
		public ImageView praiseIcon;
		public GridView gridView;
	}

	/**
	 * Opens the comment screen for the row's diary with its id, writer CID, comment count and
	 * first picture url.
	 */
	final class CommentClickListener implements View.OnClickListener {
		private int position;
		private DiaryListAdapter2 adapter = DiaryListAdapter2.this;

		public CommentClickListener(int position) {
			this.position = position;
		}

		public final void onClick(View v) {
			// Only the add-comment layout triggers it; clicks from other views are ignored.
			if (v.getId() == R.id.diary_type2_add_comment) {
				DiaryItem diaryItem = DiaryCache.getInstance()
						.getDiary(this.adapter.diaries.get(this.position).title);

				DiaryMode dm = diaryItem.cachedDiary.getDiary();

				int commentNum = dm.getC_Diary_CommentNum();

				int diaryId = Integer.valueOf(dm.getC_Diary_DiaryID());

				int diaryWriteUserId = dm.getC_Diary_CID();

				// The first picture url, or empty when the record has no picture list or an empty
				// one.
				String menuUrl = diaryItem.pictures != null ? diaryItem.pictures
						.size() > 0 ? diaryItem.pictures
						.get(0) : ""
						: "";

				Intent moreCommentIntent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("DiaryID", diaryId);
				bundle.putInt("DiaryWriteUserID", diaryWriteUserId);
				bundle.putInt("DiaryCommentNum", commentNum);
				bundle.putString("DiaryUrl", menuUrl);
				moreCommentIntent.putExtras(bundle);
				moreCommentIntent.setClass(this.adapter.activity,
						MoreCommentActivity.class);
				this.adapter.activity
						.startActivity(moreCommentIntent);
			}
		}
	}

	/**
	 * Routes a click by the id of the clicked view: action icon, avatar or at button. Any other
	 * view does nothing.
	 */
	final class ItemClickListener implements View.OnClickListener {
		private int position;
		private DiaryListAdapter2 adapter = DiaryListAdapter2.this;

		public ItemClickListener(int position) {
			this.position = position;
		}

		public final void onClick(View v) {
			if (v.getId() == R.id.diary_action_icon) {
				DiaryCache diaryCache = DiaryCache.getInstance();
				DiaryItem diaryItem = diaryCache
						.getDiary(this.adapter.diaries.get(this.position).title);
				int cachedDiaryId = diaryItem.cachedDiary.getDiary()
						.getC_Diary_DiaryID();
				int cachedWriterId = diaryItem.cachedDiary.getDiary()
						.getC_Diary_CID();
				int currentUserId = Integer
						.valueOf(ChanceApplication.getLoginId()).intValue();

				int diaryProperty = diaryItem.cachedDiary.getDiary()
						.getC_Diary_Property();
				// Own diary when its writer CID matches the login id as read now, at click time.
				if (cachedWriterId == currentUserId) {
					this.adapter.onOwnDiaryAction(
							this.adapter.activity,
							this.position);
				} else {
					this.adapter.onOtherDiaryAction(
							this.adapter.activity,
							this.position);
				}

			} else if (v.getId() == R.id.userimage) {
				DiaryCache diaryCache = DiaryCache.getInstance();
				DiaryItem diaryItem = diaryCache
						.getDiary(this.adapter.diaries.get(this.position).title);
				// The avatar opens the writer's profile, keyed by CID.
				int userId = diaryItem.cachedDiary.getDiary()
						.getC_Diary_CID();
				UserInfoLauncher userInfoLauncher = new UserInfoLauncher(
						this.adapter.activity, userId);

				userInfoLauncher.openUserInfo();
			} else if (v.getId() == R.id.at) {
				DiaryCache diaryCache = DiaryCache.getInstance();
				DiaryItem diaryItem = diaryCache
						.getDiary(this.adapter.diaries.get(this.position).title);
				// The at button opens the profile of the diary's user id, which differs from the
				// writer's CID whenever getView shows this button.
				int authorId = diaryItem.cachedDiary.getDiary()
						.getC_Diary_UserID();
				UserInfoLauncher userInfoLauncher = new UserInfoLauncher(
						this.adapter.activity, authorId);

				userInfoLauncher.openUserInfo();
			}
		}
	}

	final class ItemLongClickListener implements View.OnLongClickListener {
		private int position;
		private DiaryListAdapter2 adapter = DiaryListAdapter2.this;

		public ItemLongClickListener(int position) {
			this.position = position;
		}

		/**
		 * Shows a dialog with one copy entry for the row and hands the record, clipboard and
		 * dialog to CopyItemListener for the item click.
		 */
		public final boolean onLongClick(View v) {
			DiaryCache diaryCache = DiaryCache.getInstance();
			DiaryItem itemEntry = diaryCache
					.getDiary(this.adapter.diaries.get(this.position).title);

			ClipboardManager clip = (ClipboardManager) this.adapter.activity
					.getSystemService("clipboard");

			View dialogView = View.inflate(this.adapter.activity,
					R.layout.diary_longclick_menu, null);

			ListView lv = (ListView) dialogView.findViewById(R.id.menu_list);

			Dialog dialog = new Dialog(this.adapter.activity,
					R.style.no_background_dialog);

			ArrayAdapter menuListAdapter = new ArrayAdapter(
					this.adapter.activity,
					R.layout.diary_longclick_item);

			// The dialog is shown first and its content and window settings are applied after. A
			// tap outside it dismisses it.
			dialog.show();
			dialog.setContentView(dialogView);

			dialog.getWindow().setWindowAnimations(
					R.style.no_background_dialog_animation);

			dialog.setCanceledOnTouchOutside(true);

			// Color 0 is fully transparent, so only the menu layout shows.
			Drawable background = new ColorDrawable(0);

			dialog.getWindow().setBackgroundDrawable(background);

			CharSequence[] menuText = { this.adapter.activity
					.getResources().getString(R.string.diary_menu_Copy) };
			for (int i = 0; i <= 0; i++) {
				menuListAdapter.add(menuText[0].toString());
			}
			lv.setAdapter(menuListAdapter);
			lv.setOnItemClickListener(new CopyItemListener(this, itemEntry,
					clip, dialog));

			// Returning false reports the long press as not consumed.
			return false;
		}
	}

	final class PraiseClickListener implements View.OnClickListener {
		final DiaryListAdapter2 adapter = DiaryListAdapter2.this;
		private int position;

		public PraiseClickListener(int position) {
			this.position = position;
		}

		/**
		 * Starts a PraiseThread for the row's diary, but only after two checks, either of which
		 * can end the click early.
		 */
		public final void onClick(View v) {
			DiaryCache diaryCache = DiaryCache.getInstance();
			DiaryItem diaryItem = diaryCache
					.getDiary(DiaryListAdapter2.this.diaries.get(this.position).title);

			// Despite its name, type holds the writer's CID, which goes both to the record check
			// and to PraiseThread.
			int type = diaryItem.cachedDiary.getDiary()
					.getC_Diary_CID();

			int diaryId = Integer.valueOf(
					diaryItem.cachedDiary.getDiary()
							.getC_Diary_DiaryID()).intValue();

			int diaryType = diaryItem.cachedDiary.getDiary()
					.getC_Diary_DiaryType();
			try {
				// Logged-out users get a toast and nothing is sent.
				if (!ChanceApplication.isLoggedIn()) {
					CustomToast.makeToast(
							DiaryListAdapter2.this.activity,
							DiaryListAdapter2.this.activity
									.getResources().getString(
											R.string.diary_unlogin),
							0).show();
					return;
				}

				// Stops with no message when a praise is already recorded for this login, diary
				// and writer.
				if (PhotoSelectionListener.isRecorded(DiaryListAdapter2.this.activity, Integer
						.valueOf(ChanceApplication.getLoginId()).intValue(),
						diaryId, type)) {
					return;
				}
				new PraiseThread(this, diaryId, type, diaryItem,
						diaryType).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends one praise on a background thread behind a loading dialog and toasts the outcome.
	 */
	final class PraiseTask extends AsyncTask<Object, Object, Boolean> {
		private Dialog progressDialog;
		private int diaryId;
		private int praiseType;
		private DiaryListAdapter2 adapter = DiaryListAdapter2.this;

		public PraiseTask(int diaryId, int praiseType) {
			this.diaryId = diaryId;
			this.praiseType = praiseType;
			// The dialog is built when the task is constructed, before execute is called.
			this.progressDialog = LoadingDialogs.DialogFactory.createDialog(this.adapter.activity,
					this.adapter.activity.getResources().getString(
							R.string.home_toast_loading_text));
		}

		protected final void onPreExecute() {
			// Back can dismiss the dialog, but nothing ties that to the task, which still runs and
			// toasts its result.
			this.progressDialog.setCancelable(true);

			this.progressDialog.show();
			super.onPreExecute();
		}

		protected final Boolean doInBackground(Object... params) {
			Boolean result = sendPraise();
			return result;
		}

		protected final void onPostExecute(Boolean result) {
			// Dismissed only if still showing, since the user may already have closed it.
			if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
				this.progressDialog.dismiss();
			}
			if (result.booleanValue()) {
				CustomToast.makeToast(
						this.adapter.activity,
						this.adapter.activity.getResources().getString(R.string.diary_praise_success),
						0).show();
			} else {
				CustomToast.makeToast(
						this.adapter.activity,
						this.adapter.activity.getResources().getString(R.string.diary_praise_fail),
						0).show();
			}
			super.onPostExecute(result);
		}

		/**
		 * Returns the service's answer, or false when the call throws; the exception is swallowed.
		 */
		private Boolean sendPraise() {
			boolean bool = false;
			try {
				CciService userInfo = ChanceApplication
						.getAccountInfo();

				bool = userInfo.praise(Integer.valueOf(this.diaryId)
						.intValue(), this.praiseType);
			} catch (Exception e) {
				String msg = DiaryListAdapter2.TAG;
				e.getMessage();
			}
			return bool;
		}
	}

	/**
	 * Shields the diaries of another user (menu "shield other follow"): the same relation update
	 * as the user page's menu, updateMessages with 2 and no list, then a toast of the outcome.
	 */
	final class DiaryActionTask extends AsyncTask<Object, Object, Boolean> {
		private int cid;
		private int diaryId;

		public DiaryActionTask(int cid, int diaryId) {
			this.cid = cid;
			this.diaryId = diaryId;
		}

		/**
		 * Stays false when the update throws, so the fail toast shows.
		 */
		protected final Boolean doInBackground(Object... params) {
			boolean bool = false;
			try {
				bool = ChanceApplication.getAccountInfo().updateMessages(this.cid, 2, null);
			} catch (Exception e) {
				e.getMessage();
			}
			return bool;
		}

		protected final void onPostExecute(Boolean result) {
			// Runs on the UI thread and toasts with the adapter's activity.
			CustomToast.makeToast(activity,
					activity.getResources().getString(result.booleanValue() ? R.string.user_report_done : R.string.user_report_fail), 0).show();
			super.onPostExecute(result);
		}
	}
}
