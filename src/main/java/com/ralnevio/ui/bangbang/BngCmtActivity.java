/*
 * Shows the reply thread for one item, identified by the bangbangCID and bangbangID extras, and
 * lets the user post a reply. LoadCommentsTask fetches pages of up to 20 replies through
 * ChanceApplication.getAccountInfo() and inserts them at the front of the comments list that
 * BngCommentAdapter displays. It then takes the paging cursor for the next request from the row at
 * index 0. Sending runs AddMemberTask on its own thread, which builds a BngCmtMode from the input
 * text and atList, posts an AddCommentRunnable to the UI thread and submits the reply. On success
 * it raises the cached reply count. The static accessors expose private state to the helper
 * classes that are constructed with this activity.
 */
package com.ralnevio.ui.bangbang;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.BngCmtMode;
import com.ralnevio.platform.mode.BngOpRtMode;
import com.ralnevio.ui.common.ClientService;
import com.ralnevio.ui.diary.GetAddrActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.layout.PullLoadListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddCommentRunnable;
import unnamed.AddFriendAdapter;
import unnamed.BngCmtLoadMoreListener;
import unnamed.BngCmtScrollTouchListener;
import unnamed.BngCommentAdapter;
import unnamed.BngMessageCache;
import unnamed.CommentReceiver;
import unnamed.CommentTextWatcher2;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.ListTouchListener;
import unnamed.NeighborInfoDao;
import unnamed.PrivacySetting;
import unnamed.ToastRunnable3;

/**
 *	回复记录界面
 */
public class BngCmtActivity extends ChanceBaseActivity implements View.OnClickListener
{
	/**
	 * A new CommentReceiver replaces this on every onResume, and onDestroy sets it back to null,
	 * so it belongs to the most recently resumed instance.
	 */
	public static CommentReceiver currentReceiver = null;
	
	private BngCmtActivity self ;               // 当前Context
	
	/**
	 * Each item of a loaded page is inserted at index 0, which reverses the page and puts its last
	 * item first. Inserts are guarded by commentsLock.
	 */
	private ArrayList comments = new ArrayList();// 评论列表
	private BngCommentAdapter adapter;          // 评论Adapter
	
	private RelativeLayout rootLayout;			// 最外层Layout
	private PullLoadListView listView;			// 评论ListView;
	private BngCmtRelativeLayout commentLayout;	// 评论输入框容器
	private EditText inputField;				// 评论输入框
	
	private Button sendButton;					// 发送按钮
	private ImageView emptyIcon;				// 空白图标
	private ImageView backButton;				// 返回按钮
	private TextView  tvTitle;                  // 界面标题
	
	/**
	 * Paging cursor passed to getListAltFull. It is 0 for the first request and is reset from the
	 * row at index 0 after each load.
	 */
	private int lastCommentId = 0;				// 最后一条评论的ID
	/**
	 * Becomes true once the first load finishes, whether or not it returned any rows, and is never
	 * reset.
	 */
	private boolean commentsLoaded = false;		// 评论是否加载完成

	private boolean atTypeEnabled=false;
	/**
	 * Cleared when Back dismisses the input. AddMemberTask copies it into each reply it sends.
	 */
	private ArrayList atList= new ArrayList();
	
	private Object commentsLock = new Object();	// 同步锁
	private InputMethodManager inputManager;	// 键盘管理器
	
	
	
	/**
	 * 获取评论布局
	 */
	public static BngCmtRelativeLayout getCommentLayout(BngCmtActivity a)
	{
		return a.commentLayout;
	}

	/**
	 * 是否加载完成
	 */
	public static boolean isCommentsLoaded(BngCmtActivity a)
	{
		return a.commentsLoaded;
	}

	/**
	 * 获取加载完成的最后一条评论的ID
	 */
	public static int getLastCommentId(BngCmtActivity a)
	{
		return a.lastCommentId;
	}

	/**
	 * 获取At需要加的Uid列表
	 */
	public static ArrayList getAtList(BngCmtActivity a)
	{
		return a.atList;
	}

	/**
	 * 获取Comments
	 */
	public static ArrayList getComments(BngCmtActivity a)
	{
		return a.comments;
	}

	/**
	 * 获取ListView
	 */
	public static PullLoadListView getListView(BngCmtActivity a)
	{
		return a.listView;
	}

	/**
	 * 获取当前的Activity
	 */
	public static BngCmtActivity getActivity(BngCmtActivity a)
	{
		return a.self;
	}

	/**
	 * 获取输入框
	 */
	public static EditText getInputField(BngCmtActivity a)
	{
		return a.inputField;
	}

	/**
	 * 获取Adapter
	 */
	public static BngCommentAdapter getAdapter(BngCmtActivity a)
	{
		return a.adapter;
	}
	
	/**
	 * 自减一
	 */
	public static int decrementLastCommentId(BngCmtActivity a)
	{
		// Post-decrement, so it returns the old value: with 57 stored, it returns 57 and leaves
		// 56.
		return a.lastCommentId--;
	}
	
	/**
	 * 获取键盘管理器
	 */
	public static InputMethodManager getInputManager(BngCmtActivity a)
	{
		return a.inputManager;
	}
	

	/**
	 * 设置调用at的状态
	 */
	public static boolean enableAtType(BngCmtActivity a){

		// This is an assignment expression, so the method always returns true.
		return a.atTypeEnabled=true;
	}
	private int bangCid;
	private int bangId;
	/**
	 * Separates the first page, which scrolls to the bottom and shows no empty toast, from later
	 * pages, which keep the scroll position and show a toast when a page comes back empty.
	 */
	private boolean firstLoad = true;
	
	private String picUrl;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.bng_comment_activity);
       self =BngCmtActivity.this;
        
       Intent intent = this.getIntent();
       // The intent must carry extras. A missing int key reads as 0 and a missing PicUrl reads as
       // null.
       Bundle bundle = intent.getExtras();
       bangCid = bundle.getInt("bangbangCID");
       bangId = bundle.getInt("bangbangID");
       picUrl = bundle.getString("PicUrl");
       inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
       rootLayout=(RelativeLayout) BngCmtActivity.this.findViewById(R.id.root_layout);
       backButton = (ImageView) BngCmtActivity.this.findViewById(R.id.community_ib_left);
       tvTitle=(TextView) BngCmtActivity.this.findViewById(R.id.community_tv_title);
       listView = (PullLoadListView) BngCmtActivity.this.findViewById(R.id.community_comment_message);
       commentLayout = (BngCmtRelativeLayout)BngCmtActivity. this.findViewById(R.id.community_comment_edit_layout);
       sendButton = (Button) BngCmtActivity.this.findViewById(R.id.community_btn_comment_send);
       inputField = (EditText) BngCmtActivity.this.findViewById(R.id.community_edittxt_comment);  
       emptyIcon = (ImageView) BngCmtActivity.this.findViewById(R.id.right_icon_layout);
       
   	   inputField.setOnTouchListener(new BngCmtScrollTouchListener(this));
       inputField.addTextChangedListener(new CommentTextWatcher2(self));
        rootLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        emptyIcon.setVisibility(View.INVISIBLE);
        tvTitle.setText("回复");
        sendButton.setOnClickListener(this);
        adapter =new BngCommentAdapter(self, comments, listView);
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new ListTouchListener(this));
        // The first page load starts here, while lastCommentId is still 0.
        CommonUtils.executeTask(new LoadCommentsTask(self));
        listView.setonRefreshListener(new BngCmtLoadMoreListener(this));
	}
	
	
    public void onResume()
	{
    	super.onResume();
		adapter.notifyDataSetChanged();
		if(!ChanceApplication.isLoggedIn()){
			checkLoginState();
		}
		BngCmtActivity.currentReceiver=new CommentReceiver(this);
	}

	protected void onStart()
	{
		// Pairs with onStop, which clears the window background again.
		GetAddrActivity.ViewHolder.setWindowBackground(getWindow());
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		 super.onStop();
		 getWindow().setBackgroundDrawable(null);
		 inputManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
	}
    public void onDestroy()
	{
		super.onDestroy();
		currentReceiver=null;
		inputManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
	}

	public void onPause()
	{
		super.onPause();
		inputManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
	}
    
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Both checks always run because | does not short-circuit, so the emoji panel is
			// closed even when the keyboard is active.
			boolean dismissKeyboard = inputManager.isActive(inputField);
			boolean dismissPanel = commentLayout.closeEmojiPanel();
			// If the keyboard or the panel was open, Back only resets the text, hint and mentions
			// and consumes the key. Otherwise the activity finishes.
			if (dismissKeyboard | dismissPanel)
			{
				inputField.clearFocus();
				inputField.setText("");
	            inputField.setHint(R.string.bng_edt_hint);
	            atList.clear();
	            
				inputManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
				return true;
			}
			finish();
		}	
		return super.onKeyDown(keyCode, event);
	}
    
	  public final class LoadCommentsTask extends AsyncTask
	   {
		    private BngCmtActivity context; 
		    private Dialog progressDialog;	
		  	private BngCmtActivity activity;
			
	        public LoadCommentsTask(BngCmtActivity context)
	        {
	        	// activity always points to the enclosing instance. The constructor argument is
	        	// used only for the dialog and the toast.
	        	activity = BngCmtActivity.this;
	            this.context = context;
	        }
	        protected final void onPreExecute()  
	        {  
	            super.onPreExecute();
	            context.getResources();
	            progressDialog= AddFriendAdapter.ViewHolder.createDialog(context, "正在加载...");
	            progressDialog.setCancelable(true); 
	            progressDialog.show();
	            
	        }
	        
	        /**
	         * 加载评论
	         */
	        private ArrayList loadComments()
	        {
	        	// Returns null when no account info is available or the remote call throws.
	        	// onPostExecute handles null the same way as an empty page.
	        	ArrayList result=null;
	        	if(ChanceApplication.getAccountInfo()!=null){
	        		
	        		int ccid = activity.bangCid;
	        		int cid = activity.bangId;
		        	try
		         	{           		
		        		// Asks for up to 20 replies from the current cursor. The first call passes
		        		// 0.
		        		result= ChanceApplication.getAccountInfo().getListAltFull(activity.bangCid,activity.bangId,
		        				getLastCommentId(activity), 20);
		        		
		        	}
		        	catch (RemoteException e)
		    		{
		    			String msg = e.getMessage();	    			
		    		}
	        	}
	        	
	        	return result;
	        	
	        }
	        
	        protected final Object doInBackground(Object[] params)
	        {
	        	return loadComments();
	        }

	        @SuppressWarnings("unchecked")
			protected final void onPostExecute(Object result)
	        {
	        	List<BngCmtMode> list = (List<BngCmtMode>)result;
	        	super.onPostExecute(list);
	        	if(progressDialog!=null&&progressDialog.isShowing()){
	        		progressDialog.dismiss();
	        	}
	        	
	        	// Row count taken before the insert, so the scroll position can be restored after
	        	// rows are prepended.
	        	int listViewCount = getListView(activity).getCount();
	        	if(list!=null&&list.size()>0){
	        		// Inserting each row at index 0 turns a page [a, b, c] into c, b, a, placed
	        		// ahead of the rows already shown.
	        		synchronized (activity.commentsLock){
	        			for (BngCmtMode BngCmtMode : list)
	        			{
	        				getComments(activity).add(0, BngCmtMode);
	        			}
	        		}
	        	}
	        	else{
	        		// An empty result on the first load shows nothing. On later loads it tells the
	        		// user there are no more replies.
	        		if(!firstLoad){
	        			activity.getResources();
	        			CustomToast.makeToast(context, 
	        					"没有更多回复了", Toast.LENGTH_SHORT).show();
	        		}
	        	}
	    		// These assignments reach the enclosing activity's fields, because
	    		// LoadCommentsTask is an inner class.
	    		commentsLoaded =true;
	    		getListView(activity).setVisibility(View.VISIBLE);
	    		final PullLoadListView listView = getListView(activity);
	    		
	    		listView.state = 3;
	    		listView.updateHeader();
	    		getAdapter(activity).notifyDataSetChanged();
	    		if(getComments(activity)!=null&&getComments(activity).size()>0){
	    			// The next cursor comes from the row at index 0, the last item of the newest
	    			// page. For example, if that row's id is 120, the next request passes 120.
	    			lastCommentId = ((BngCmtMode)getComments(activity).get(0)).getBngCmt_ID();
	    		}
	    		if(firstLoad){
	    			// On the first load the list jumps to its last row.
	    			getListView(activity).setSelection(getListView(activity).getCount() - 1);
	    			firstLoad = false;
	    		}
	    		else{
	    			// Later loads select the new count minus the old count. With 15 rows before
	    			// and 35 after, position 20 is selected, so the view stays near where the user
	    			// was instead of jumping.
	    			getListView(activity).setSelection(getListView(activity).
	    					getCount()-listViewCount);
	    		}
	    		
	        }
	    }
	 
    /**
     * 点击事件处理方法
     */
	public void onClick(View v)
	{
		if(v == backButton)
		{
			inputManager.hideSoftInputFromWindow(
					inputField.getWindowToken(), 0);
			finish();
		}
		else if (v == rootLayout)
		{
			// A zero-distance smooth scroll halts a fling in progress, so setSelection(0) can take
			// effect.
			listView.smoothScrollBy(0,0);
			listView.setSelection(0);
		}	
		else if (v == sendButton) {
			
			if(!ChanceApplication.isLoggedIn()){
				checkLoginState();
				return;
			}
			
			// Newlines are removed before the empty check, so input made only of line breaks
			// counts as empty, while spaces alone do not.
			String content = inputField.getText().toString().replace("\n", "");
			
			if(content.equals("")){
				CustomToast.makeToast(self, 
						getResources().getString(R.string.reply_empty_alert), 
						Toast.LENGTH_SHORT).show();
			}
			else{
			  // Runs the remote submit on a separate thread rather than the UI thread.
			  new  AddMemberTask(content).start(); 
			}
		}
	}	
	final class AddMemberTask extends Thread
	{                                         
		private BngCmtActivity activity;  
		private String content;			 
		public AddMemberTask(String content1)
		{                                            
		    activity = BngCmtActivity.this;
		    content=content1;
		}            
		public final void run()
		{
			BngOpRtMode orm = new BngOpRtMode();
			
			BngCmtMode mode = new BngCmtMode();
			// Local id built from the low 32 bits of the clock and negated when negative. For
			// example, a cast result of -5000 becomes 5000.
			int cmtId = (int) System.currentTimeMillis();
			if(cmtId < 0){
				cmtId = - cmtId;
			}
			// getLoginId is parsed as a decimal integer.
			int cid = Integer.valueOf(ChanceApplication.getLoginId());
			String name = NeighborInfoDao.getNickName(self, cid);
			
			List list = new ArrayList();
			
			long time = System.currentTimeMillis();
			
			/**
			 * 获取At列表
			 */
			if(atList!=null&&atList.size()>0){
				// atTypeEnabled follows whether any mention was selected, which overwrites an
				// earlier enableAtType call.
				atTypeEnabled = true;
				for(int i=0;i<atList.size();i++){
					list.add(atList.get(i));
				}
			}
			else
			{
				atTypeEnabled=false;
			}
					
			/**
			 * 赋值
			 */
			mode.setBngCmt_ID(cmtId);
			mode.setBngCmt_CID(cid);
			mode.setBngCmt_Name(name);
			mode.setBngCmt_cnt(content);
			mode.setBngCmt_time(time);
			mode.setBngCmt_byCID(bangCid);
			mode.setBngCmt_byID(bangId);
			mode.setBng_pic(picUrl);
			mode.setAtList(list);
			mode.setAtType(atTypeEnabled);
			// When offline, nothing is posted or sent, because the AddCommentRunnable is queued
			// only inside this branch.
			if (ClientService.isNetworkConnected())
			{
				try
				{
					final BngCmtActivity context=BngCmtActivity.this;
					// Posted to the UI thread before the remote call, so it does not wait for the
					// submit result.
					context.runOnUiThread(new AddCommentRunnable(context, mode));
					
					orm = ChanceApplication.getAccountInfo().getBngCmtOpResult(mode);
					
					mode.isAtType();
					if(orm!=null)
					{
						if(orm.isOpSuc())
						{
							// The key joins the two ids with a dash: CID 12 and ID 345 give
							// 12-345.
							String key = bangCid+"-"+bangId;
							PrivacySetting conversation = new PrivacySetting();
							BngMessageCache cache = BngMessageCache.getInstance();
							// The cached entry replaces the new PrivacySetting. The increment
							// below requires an entry to exist for this key.
							conversation=cache.getConversation(key);
							int cmtTotal = conversation.mode.getBng_cmtNum();
							cmtTotal++;
							conversation.mode.setBng_cmtNum(cmtTotal);
							cache.addKey(key, conversation);
						}
						else
						{
								activity.runOnUiThread(new ToastRunnable3(activity));
						}
					}
				}
				catch (Exception e)
				{
					// Any exception, including a null account info, shows the same toast as a
					// failure reported by the server.
					activity.runOnUiThread(new ToastRunnable3(activity));
				}
			}
			
		}
	}
}
