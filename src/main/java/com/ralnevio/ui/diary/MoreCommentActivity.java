/*
 * Shows the comments on one diary entry, pages older comments in from the server, and lets the
 * user post a new comment whose @-mentions sit at the front of the text. LoadCommentsTask fetches
 * a page in the background using lastCommentId as the cursor and prepends it to the shared
 * comments list under commentsLock. CommentTextWatcher keeps the mention prefix held by atManager
 * intact while the user types, and onActivityResult rebuilds that prefix from the picker opened by
 * the @ button. Sending builds a DiaryCommentMode on a SendCommentThread, which hands all UI work
 * back through runOnUiThread.
 */
package com.ralnevio.ui.diary;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.platform.mode.ComplexDiaryCommentMode;
import com.ralnevio.platform.mode.DiaryCommentMode;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.common.ClientService;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.layout.PullLoadListView;
import com.ralnevio.ui.views.CommentRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AtMentionList;
import unnamed.CircleImageLoader;
import unnamed.CommentAddTask;
import unnamed.CommentAdapter;
import unnamed.CommentFailedRunnable;
import unnamed.CommentHandler2;
import unnamed.CommentRefreshListener;
import unnamed.CommentTouchListener;
import unnamed.CommentTouchListener2;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.DiaryCache;
import unnamed.DiaryItem;
import unnamed.LoadingDialogs;
import unnamed.MessageStore2;
import unnamed.MoreCommentNoticeTask;
import unnamed.MoreCommentToastTask;

public class MoreCommentActivity   extends ChanceBaseActivity   implements View.OnClickListener
{
	/**
	 * Set to this in onCreate; getSelf returns null for an instance whose onCreate has not run.
	 */
	private MoreCommentActivity thisActivity;
	private Button sendButton;
	public EditText commentInput;
	public PullLoadListView commentList;
	
	
	private ImageView backButton;
	private ImageView emptyIcon = null;
	private TextView emptyHint = null;
	/**
	 * Paging cursor passed to getDiaryComments; 0 until the first non-empty page, then the ID of
	 * the last item of the latest page.
	 */
	private int lastCommentId = 0;
	/**
	 * Applied as a LengthFilter on the raw field text, mentions included; CommentTextWatcher keeps
	 * a separate 120 limit that excludes them.
	 */
	private int maxLength = 120;
	
	
	private ArrayList<DiaryCommentMode> unusedCommentModes = new ArrayList<DiaryCommentMode>();
	
	public CommentAdapter adapter = null;
	/**
	 * Shared with the adapter; onPostExecute mutates it only while holding commentsLock.
	 */
	public ArrayList comments = new ArrayList();
	public Object commentsLock = new Object();
	
	/**
	 * Becomes true after the first response with error code 1, even if that page was empty.
	 */
	private boolean initialLoaded = false;
	
	public int diaryId;
	public int writerId;
	private int status;

	
	private Button atPersonButton;
	private Button secondaryButton;
	
	/**
	 * Points at the handler of the most recently resumed instance and is cleared in onDestroy, so
	 * any instance's onDestroy clears it.
	 */
	public static CommentHandler2 commentHandler = null;
	
	private InputMethodManager inputMethodManager;

	private CircleImageLoader imageLoader;

	private CommentRelativeLayout commentLayout;

	private String diaryPicUrl = "";
	
	private boolean atTypeDiaryComment = false;
	
	private String atTargetNickname = "";
	
	private ArrayList<NeighborInfo> neighbors = new ArrayList<NeighborInfo>();
	
	private Object atLock = new Object();
	
	public static MoreCommentActivity getSelf(MoreCommentActivity owner){
		return owner.thisActivity;
	}
	
	public static LoadCommentsTask getLoadTask(MoreCommentActivity owner){
		return owner.loadTask;
	}
	
	public static AtMentionList getAtManager(MoreCommentActivity owner){
		return owner.atManager;
	}
	
	public static InputMethodManager getInputMethodManager(MoreCommentActivity owner){
		return owner.inputMethodManager;
	}
	
	public static LoadCommentsTask setLoadTask(MoreCommentActivity owner, LoadCommentsTask task){
		owner.loadTask = task;
		return task;
	}
	
	public static boolean setAtChanging(MoreCommentActivity owner, boolean changing){
		owner.atChanging = changing;
		return changing;
	}
	
	public static CommentRelativeLayout getCommentLayout(MoreCommentActivity owner){
		return owner.commentLayout;
	}
	
	public static boolean isInitialLoaded(MoreCommentActivity owner){
		return owner.initialLoaded;
	}
	
	/**
	 * Returns the value before the decrement, as postfix -- does: with 40 stored, 40 is returned
	 * and 39 is left.
	 */
	public static int decrementLastCommentId(MoreCommentActivity owner){
		return owner.lastCommentId--;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diaryanswer);
		
		thisActivity = this;
		
		inputMethodManager = (InputMethodManager) this.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		
		commentLayout = (CommentRelativeLayout) findViewById(R.id.f_diary_answer_all_layout);
		commentInput = (EditText)findViewById(R.id.f_diary_answer_compose_mood_text);
		sendButton = (Button)findViewById(R.id.f_diary_answer_send);
		backButton = (ImageView)findViewById(R.id.f_diary_answer_return);	
		emptyIcon = (ImageView)findViewById(R.id.f_dynamic_center_nocomment_parent);
		emptyHint = (TextView)findViewById(R.id.f_dynamic_center_nocomment_content);
		commentList = (PullLoadListView)findViewById(R.id.f_diary_answer_list);
		secondaryButton = (Button)findViewById(R.id.secondary_btn);
		atPersonButton = (Button)findViewById(R.id.at_person_btn);
		imageLoader = CircleImageLoader.getInstance(this.thisActivity);
		
		sendButton.setVisibility(View.VISIBLE);
	
		Bundle src = this.getIntent().getExtras();
		diaryId = src.getInt("DiaryID");
		writerId = src.getInt("DiaryWriteUserID");
		diaryPicUrl = src.getString("DiaryUrl");
		// status is only assigned here in this class.
		status = CommonUtils.checkNeighborCid(writerId);
		
		
		backButton.setOnClickListener(this);
		
		emptyIcon.setVisibility(View.INVISIBLE);
		emptyHint.setText(R.string.f_diary_answerinthat);
		
		sendButton.setOnClickListener(this);
		atPersonButton.setOnClickListener(this);
		
		// The adapter wraps the comments list itself, so the prepends in onPostExecute show after
		// notifyDataSetChanged without re-setting the adapter.
		adapter = new CommentAdapter(this, comments, commentList);
		// The task is created before setAdapter and executed right after, so the first page loads
		// while the rest of the listeners are attached.
		loadTask = new LoadCommentsTask(thisActivity);
		commentList.setAdapter(adapter);

		commentList.setOnTouchListener(new CommentTouchListener(this));
		
		CommonUtils.executeTask(loadTask);
		
		
		
		commentList.setonRefreshListener(new CommentRefreshListener(this));
		commentInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
		
		commentInput.setOnTouchListener(new CommentTouchListener2(this));
		commentInput.addTextChangedListener(new CommentTextWatcher());
		
	}
	
	protected void onStart(){
		// Set before super.onStart; onStop clears the background again with a null drawable.
		GetAddrActivity.ViewHolder.setWindowBackground(getWindow());
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Redraws rows in case the comments list changed while the activity was not in front.
		adapter.notifyDataSetChanged();
		
		if(!ChanceApplication.isLoggedIn()){
			checkLoginState();
		}
		
		// A new handler is made on every resume, replacing any earlier one in the static field.
		commentHandler = new CommentHandler2(this);
		
	}
	
	public void onPause() {
		super.onPause();
	}
	
	protected void onStop() {
		super.onStop();
		this.getWindow().setBackgroundDrawable(null);
	}
	
	public void onDestroy() {
		super.onDestroy();
		commentHandler = null;
		// Cancels the load so onPostExecute does not run against a destroyed activity.
		CommonUtils.cancelTask(loadTask);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
		super.onActivityResult(requestCode, resultCode, data);  
		if(resultCode != RESULT_OK){
			return;
		}
		
		// 11 is the request code onClick uses when it opens DiaryAtPersonActivity.
		if(requestCode == 11){
			Bundle bundle = data.getExtras();  
			if(bundle == null){
				return;
			}
			ArrayList<AtMode> list = bundle.getParcelableArrayList("uidList");
			if(list != null){
				// Old mentions are cleared because the picker was handed all of them as srcList,
				// so the returned list replaces rather than extends them.
				atManager.atModes.clear();
				// Preset so the watcher does not revert the setText below as an edit inside the
				// mention prefix.
				atChanging = true;
				
				int index = atManager.indexAt(commentInput.getSelectionStart());
				if (index == -1) {
					index = atManager.atModes.size();
				}
				
				for (AtMode atMode : list) {
					atManager.addAt(index, atMode);
					index++;
				}
				commentInput.setText(atManager.serialize());
				CharSequence charSequence = commentInput.getText();
				if (charSequence instanceof Spannable) {
					Spannable spanText = (Spannable) charSequence;
					// Puts the caret at the end of the rebuilt text.
					Selection.setSelection(spanText, charSequence.length());
				}
				
			}else{
				Toast.makeText(this, "result data is null", Toast.LENGTH_SHORT).show();
			}
		}
	}
			
	/**
	 * Loads one page of comments; a toast reports failure, error codes 2 and 3 close the activity,
	 * and code 1 prepends the page and scrolls.
	 */
	public final class LoadCommentsTask  extends AsyncTask
	{
		private Dialog progressDialog = null;
		private MoreCommentActivity activity;
		
		/**
		 * The loading dialog is built up front and can be dismissed by touching outside it.
		 */
		public LoadCommentsTask(MoreCommentActivity activity)
		{
			super();
			this.activity = activity;
			Context context = activity;

			Dialog _tmp = LoadingDialogs.DialogFactory.createLoadingDialog(
					context, context.getResources().getString(R.string.custom_loading));
			this.progressDialog = _tmp;
			_tmp.setCanceledOnTouchOutside(true);
		}
		
		/**
		 * The dialog is shown only for the first load, when firstLoad is still true.
		 */
		protected final void onPreExecute()
		{
			super.onPreExecute();
			
			if (this.progressDialog != null && firstLoad) {
				this.progressDialog.show();
			}
		}
		
		protected final Object doInBackground(Object[] paramssss)
		{
			return queryComments();
		}

		@SuppressWarnings("unchecked")
		private ComplexDiaryCommentMode queryComments()
		{
			ComplexDiaryCommentMode items = null;
			
			try
			{
				int lastId = getLastCommentId(MoreCommentActivity.this);
				// The neighbor flag is computed from writerId on each call.
				items = ChanceApplication.getAccountInfo().getDiaryComments(writerId, diaryId, lastId,MessageStore2.isNeighbor(writerId));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return items;
		}

		protected final void onPostExecute(Object dataList)
		{
			ComplexDiaryCommentMode complexComments = (ComplexDiaryCommentMode) dataList;
			
			// Row count before inserting, used below to keep the user's place after older rows are
			// added.
			final int prevCommentCount = commentList.getCount();
			
			if (this.progressDialog != null)
			{
				if (this.progressDialog.isShowing())
				{
					this.progressDialog.dismiss();
				}
			}
			
			// A null result and error code -1 are treated alike.
			if (complexComments == null || complexComments.getErrorCode() == -1)
			{
				CustomToast.makeToast(activity, R.string.time_out, Toast.LENGTH_SHORT).show();
			}
			else if (complexComments.getErrorCode() == 1)
			{
				List<DiaryCommentMode> list = complexComments.getDiaryCommentModes();
				if (list != null && list.size() > 0)
				{
					// The cursor moves to the last item of the page, cast down to int.
					lastCommentId = (int)list.get(list.size() - 1).getC_DiaryComment_ID();
					
					synchronized (MoreCommentActivity.this.commentsLock)
					{
						// older comments are inserted at the top of the list
						for (int i = 0; i < list.size(); i++)
						{
							DiaryCommentMode commentItem = (DiaryCommentMode) list.get(i);
							
							// Each item goes to index 0, so a page [a, b, c] ends up as [c, b, a]
							// ahead of the rows already shown.
							MoreCommentActivity.this.comments.add(0, commentItem);
						}
						adapter.notifyDataSetChanged();
					}
				} else {
					// An empty page on a later load tells the user there are no more comments; on
					// the first load the empty hint is left to speak.
					if (!firstLoad) {
						CustomToast.makeToast(activity, getResources().getString(R.string.f_diary_there_have_no_answer), Toast.LENGTH_SHORT).show();
					}
				}
				
				initialLoaded = true;
				commentList.setVisibility(View.VISIBLE);
				commentList.state = 3;
				commentList.updateHeader();
				
				if (firstLoad) {
					// On the first load the list jumps to its last row.
					commentList.setSelection(commentList.getCount() - 1);
					firstLoad = false;
				} else {
					// With 10 rows shown and 5 prepended, getCount() is 15 and selecting 15 - 10 =
					// 5 lands on the row that was at the top before.
					commentList.setSelection(commentList.getCount() - prevCommentCount);
				}
			}
			else if (complexComments.getErrorCode() == 2) {
				CustomToast.makeToast(activity, R.string.cannot_read_other_comment, Toast.LENGTH_SHORT).show();
				finish();
			}
			else if (complexComments.getErrorCode() == 3) {
				CustomToast.makeToast(activity, R.string.have_no_authority, Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	
	/**
	 * Treats the text as a mention prefix of atManager.getLength() characters followed by body
	 * text; edits in the body pass through, other edits are reverted, and a single-character
	 * delete in the prefix drops that whole mention.
	 */
	final class CommentTextWatcher implements TextWatcher{

		private MoreCommentActivity owner = MoreCommentActivity.this;
		private String beforeText = null;
		/**
		 * Shadows the activity's field of the same name.
		 */
		private int maxLength = 120;
		private boolean handlingChange = false;
		
		
		
		@Override
		public void afterTextChanged(Editable s) {
			
			// Flags are reset after each change so the next onTextChanged decides afresh.
			atChanging = false;
			beforeText = null;
			handlingChange = false;
			
			selectionStart = owner.commentInput.getSelectionStart();
			selectionEnd = owner.commentInput.getSelectionEnd();
			
			// mentions do not count toward the length limit
			int length = lastText.length() - MoreCommentActivity.getAtManager(owner).getLength();
			if(length > maxLength){	
				CustomToast.makeToast(MoreCommentActivity.getSelf(owner), owner.getResources().getString(R.string.f_diary_exceed_limit), Toast.LENGTH_SHORT).show();
				// Removes one character before the caret plus any selected range.
				s.delete(selectionStart - 1, selectionEnd);
				int tmpCaret = selectionStart;
				owner.commentInput.setText(s);
				owner.commentInput.setSelection(tmpCaret);
			}
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Saved so an edit inside the prefix can be undone in onTextChanged.
			beforeText = s.toString();
		}

		int selectionStart;
		int selectionEnd;
		private CharSequence lastText;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			
			// Prefix length before this edit is applied to atManager.
			int at_length = MoreCommentActivity.getAtManager(owner).getLength();
			this.lastText = s;
			// An edit starting at or after the prefix, for example at 7 with a prefix of 5, is
			// body text: atManager.text takes everything from index 5 on.
			if (at_length <= start) {
				atChanging = true;
				MoreCommentActivity.getAtManager(owner).text = s.subSequence(at_length, s.length()).toString();
				
				handlingChange = true;
			}
			
			// edits inside the mention prefix are reverted
			if (!owner.atChanging) {
				owner.commentInput.removeTextChangedListener(this);
				owner.commentInput.getEditableText().replace(0, s.length(), beforeText);
				owner.commentInput.setSelection(start + before);
				owner.commentInput.addTextChangedListener(this);
			}
			
			// a single deleted character inside the prefix removes the whole mention
			if (!handlingChange && before == 1 && count == 0) {
				int index = MoreCommentActivity.getAtManager(owner).indexAt(start);
				AtMentionList atList = MoreCommentActivity.getAtManager(owner);
				try {
					// An unusable index, such as -1 from indexAt, throws here and is ignored,
					// leaving the mentions unchanged.
					atList.atModes.remove(index);
				} catch (Exception e) {
				}
				owner.commentInput.removeTextChangedListener(this);
				owner.commentInput.setText(MoreCommentActivity.getAtManager(owner).serialize());
				EditText input = owner.commentInput;
				AtMentionList caretList = MoreCommentActivity.getAtManager(owner);
				int caret = 0;
				int size = caretList.atModes.size();
				// The caret lands after the mentions before the removed one; with names "Ann" and
				// "Bo" and index 1 removed, caret = 3 + 1 = 4.
				for (int i = 0; i < index && i < size; i++) {
					caret += caretList.atModes.get(i).getAtName().length() + 1;
				}
				input.setSelection(caret);
				owner.commentInput.addTextChangedListener(this);
			}
		}
		
	}
	
	/**
	 * Posts one comment off the UI thread and reports the outcome through runnables run on the UI
	 * thread.
	 */
	final class SendCommentThread extends Thread{
		private MoreCommentActivity owner = MoreCommentActivity.this;
		private String content;
		
		
		public SendCommentThread(String content) {
			super();
			this.content = content;
		}

		@Override
		public void run() {
			ArrayList lists = new ArrayList();
			
			DiaryCommentMode diar = new DiaryCommentMode();
			// The clock in milliseconds is cut to int and made non-negative for use as a
			// provisional comment ID.
			int time = (int) System.currentTimeMillis();
			
			if (time < 0) {
				time = -time;
			}
			
			int uid = Integer.valueOf(ChanceApplication.getLoginId());
			String name = ChanceApplication.getNickname();
			
			List<AtMode> atUIDList = new ArrayList<AtMode>();
			long commentTime = System.currentTimeMillis();
			// Every current mention is copied into the comment, and atTypeDiaryComment records
			// whether there were any.
			if (owner.atManager != null && owner.atManager.atModes.size() > 0) {
				atTypeDiaryComment = true;
				for (int i = 0; i < atManager.atModes.size(); i++) {
					atUIDList.add(atManager.atModes.get(i));
				}
			}else {
				atTypeDiaryComment = false;
			}
			
			diar.setAtList(atUIDList);
			diar.setC_DiaryComment_ID(time);
			diar.setC_DiaryComment_CID(uid);
			diar.setC_DiaryComment_NickName(name);
			diar.setC_DiaryComment_Content(content);
			diar.setC_DiaryComment_Time(commentTime);
			diar.setC_DiaryComment_ByCID(writerId);
			diar.setC_DiaryComment_ByDiaryID(diaryId);
			diar.setC_DiaryPicUrl(diaryPicUrl);
			diar.setAtTypeDiaryComment(atTypeDiaryComment);
			diar.setAtTargetUID(0);
			diar.setAtTargetNickname(atTargetNickname);
			
			lists.add(diar);
			
			try {
				// When offline, only the toast runnable is posted and the comment is neither shown
				// nor sent.
				if (!ClientService.isNetworkConnected()) {
					
					owner.runOnUiThread(new MoreCommentToastTask(owner));
					
					return;
				}
				// CommentAddTask is posted with the comment before the server call, so it runs
				// without waiting for the result.
				owner.runOnUiThread(new CommentAddTask(owner, diar));
				
				// A result of zero or less is treated as failure.
				int result = ChanceApplication.getAccountInfo().addDiaryComments(lists);
				if (result <= 0) {
					owner.runOnUiThread(new CommentFailedRunnable(owner));
					
				} else {
					// The cache key joins writer and diary IDs, for example "7-42", and the cached
					// comment count goes up by one after a successful send.
					String diaryCode = writerId + "-" + diaryId;
					DiaryItem item = new DiaryItem();
					item = DiaryCache.getInstance().getDiary(diaryCode);
					int currentCommentNums = item.cachedDiary.getDiary().
							getC_Diary_CommentNum();
					item.cachedDiary.getDiary().
							setC_Diary_CommentNum(currentCommentNums+1);
					synchronized (DiaryCache.getInstance().lock) {
						DiaryCache.cache.put(diaryCode, item);
					}
				}
			} catch (Exception e) {
				// Any exception from the send or cache steps ends with MoreCommentNoticeTask on
				// the UI thread.
				e.getMessage();
				owner.runOnUiThread(new MoreCommentNoticeTask(owner));
			}
		}
		
	}
	
	
	@Override
	public void onClick(View view) {
		if(view == backButton){
			finish();
		}else if (sendButton == view) {
			// Sending needs a login; otherwise checkLoginState runs and nothing is sent.
			if(!ChanceApplication.isLoggedIn()){
				checkLoginState();
				return;
			}
			
			// Newlines are stripped before the empty check, so "\n\n" counts as empty; the mention
			// prefix is part of the sent text.
			final String content = commentInput.getText().toString().replace("\n", "");
			if (content.equals("")) {
				CustomToast.makeToast(this.thisActivity, getResources().getString(R.string.dialog_enter_wonderful_comment), Toast.LENGTH_SHORT).show();
				return;
			}
			new SendCommentThread(content).start();
			
		}else if (atPersonButton == view) {
			
			// Current mentions go to the picker as srcList; the result returns under "uidList"
			// with request code 11.
			ArrayList<AtMode> tmpList = new ArrayList<AtMode>();
			List<AtMode> atModes = atManager.atModes;
			for (int i = 0; i < atModes.size(); i++) {
				tmpList.add(atModes.get(i));
			}
				
			Intent intent = new Intent(MoreCommentActivity.this.thisActivity, DiaryAtPersonActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("srcList", tmpList);
			intent.putExtras(bundle);
			MoreCommentActivity.this.startActivityForResult(intent, 11);
			
		}
		
	}
	
	
	
	/**
	 * Read from doInBackground, off the UI thread.
	 */
	public static int getLastCommentId(MoreCommentActivity owner){
		return owner.lastCommentId;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {	
		// Back with the emoji panel hidden finishes the activity and still passes the key to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK && commentLayout.emojiPanel.getVisibility() != View.VISIBLE)
		{	
			finish();
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			boolean isFastSwitch = false;
			if (commentLayout.emojiPanel.getVisibility() == View.VISIBLE)
			{
				// Back with the panel showing only hides it and consumes the key, leaving the
				// activity open.
				commentLayout.emojiPanel.setVisibility(View.GONE);
				isFastSwitch = true;
			}
			if (isFastSwitch)
			{
				return true;
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Set true by onTextChanged for body edits and by onActivityResult; when still false,
	 * onTextChanged reverts the edit.
	 */
	private boolean atChanging = false;
	/**
	 * Controls both the loading dialog and whether the list scrolls to the end or holds position.
	 */
	boolean firstLoad = true;
	
	private AtMentionList atManager = new AtMentionList();
	
	private LoadCommentsTask loadTask = null;

}
