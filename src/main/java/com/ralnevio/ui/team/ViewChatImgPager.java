/*
 * Opens a pager over the images of one chat, starting at the image the caller tapped. onCreate
 * reads the tapped url, target id and topic id from the extras and runs ChatImageLoadTask, which
 * queries a content provider for matching image urls on a worker thread. onPostExecute puts the
 * list into the adapter and jumps without animation to the index of the tapped url. An empty
 * result leaves the pager as the base class set it up.
 */
package com.ralnevio.ui.team;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralnevio.ui.camera.BaseImagePagerActivity;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;

import unnamed.CommonUtils;
import unnamed.DiaryCommentUris;

public class ViewChatImgPager extends BaseImagePagerActivity {
	private int targetId;
	private int imageTcId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle politBundle = getIntent().getExtras();
		// getExtras must be non-null, and missing ids read as 0.
		String imgUrl = politBundle.getString("url");
		targetId = politBundle.getInt("targetID");
		imageTcId = politBundle.getInt("_imag_tcid_key");
		CommonUtils.executeTask(new ChatImageLoadTask(imgUrl, targetId, imageTcId));
		
	}
	
	final class ChatImageLoadTask extends AsyncTask{
		private ViewChatImgPager owner;
		private String url;
		private int targetId;
		private int imageTcId;
		public ChatImageLoadTask(String url, int targetId,int imageTcId){
			super();
			this.owner = ViewChatImgPager.this;
			this.url = url;
			this.targetId = targetId;
			this.imageTcId = imageTcId;
		}
		
		@Override
		protected final Object doInBackground(Object[] params) {
			// Runs on a worker thread with the ids captured when the task was built.
			return loadRefreshedMessage(targetId,imageTcId);
		}
		
		@Override
		protected final void onPostExecute(Object result) {
			ArrayList data = (ArrayList)result;
			// A null or empty list changes nothing.
			boolean isEmpty = (data == null || data.isEmpty()) ? true : false;
			if(!isEmpty){
				// indexOf finds the tapped url: for urls [a, b, c] and url b the position is 1. A
				// url that is not in the list gives -1.
				owner.position = data.indexOf(url);
				adapter.urls = data;
				adapter.notifyDataSetChanged();
				owner.pager.setCurrentItem(owner.position, false);
			}
		}
		
		private ArrayList loadRefreshedMessage(int targetId,int tcId){
			int userId = ChanceApplication.getLoginId();
			ArrayList result = new ArrayList();
			// Rows must match the login user, target and topic ids and have field6 equal to 1. The
			// ints are concatenated directly into the selection.
			String sql = "field1=" + userId + " and "
					+ "field2=" + targetId + " and "
					+ "field3=" + tcId + " and "
					+ "field6 = 1";
			Cursor cursor = owner.getApplicationContext().getContentResolver().query(DiaryCommentUris.uri24, new String[]{"field4"}, sql, 
					null, "field0 desc ");
			
			// The query sorts by field0 descending. Walking from the last row back yields
			// ascending field0, for example 3, 7, 9 from rows 9, 7, 3.
			if(cursor.moveToLast()){
				do{
					String url = cursor.getString(cursor.getColumnIndex("field4"));
					// Empty urls are skipped, so list indexes count only non-empty entries.
					if(!TextUtils.isEmpty(url)){
						result.add(url);
					}
				}while(cursor.moveToPrevious());
			}
			if(cursor!=null)cursor.close();
			return result;
		}
	}
	
}
