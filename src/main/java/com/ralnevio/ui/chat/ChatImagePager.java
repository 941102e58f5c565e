package com.ralnevio.ui.chat;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralnevio.ui.camera.BaseImagePagerActivity;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;

import unnamed.CommonUtils;
import unnamed.DiaryCommentUris;

/**
 * Pages through the images of one conversation, opening at the image given by the "url" extra.
 */
public class ChatImagePager extends BaseImagePagerActivity
{
    
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        String str = extras.getString("url");
        int targetId = extras.getInt("targetID");
        // The url list loads off the main thread. The pager is filled only when the task finishes.
        CommonUtils.executeTask(new UrlLoadTask(str, targetId));
    }
    
    final class UrlLoadTask extends AsyncTask
    {
        private String url;
        
        private int targetId;
        
        public UrlLoadTask(String imageUrl, int targetUserId)
        {
            url = imageUrl;
            targetId = targetUserId;
        }
        
        @Override
        protected final Object doInBackground(Object[] params)
        {
            int loginId = ChanceApplication.getLoginId();
            int targetUserId = targetId;
            ArrayList urls = new ArrayList();
            String[] projection = new String[1];
            StringBuilder selection = new StringBuilder("field0=");
            selection = selection.append(loginId).append(" and ").append("field2=");
            selection.append(targetUserId).append(" and ").append("field5").append(" = ").append(1);
            projection[0] = "field10";
            // Selects field10 of rows where field0 is the login id, field2 is the target id and
            // field5 equals 1, sorted by field1 descending.
            Cursor cursor = ChatImagePager.this.getContentResolver().query(DiaryCommentUris.uri12, projection, selection.toString(), null, "field1" + " desc ");
            // Reads from the last row back to the first, so the list ends up in ascending field1
            // order. Empty values are skipped.
            if (cursor != null && cursor.moveToLast())
                do
                {
                    String str = cursor.getString(cursor.getColumnIndex("field10"));
                    if (!TextUtils.isEmpty(str))
                        urls.add(str);
                }
                while (cursor.moveToPrevious());
            if (cursor != null)
                cursor.close();
            return urls;
        }
        
        @Override
        protected final void onPostExecute(Object result)
        {
            ArrayList urls = (ArrayList)result;
            // A null or empty result leaves the pager as it was.
            if (urls != null && !urls.isEmpty())
            {
                // If the opened url is not in the loaded list, indexOf gives -1 and that becomes
                // position.
                ChatImagePager.this.position = urls.indexOf(url);
                BaseImagePagerActivity.ImagePagerAdapter pagerAdapter = adapter;
                // The urls are swapped in before notifyDataSetChanged, so observers see the new list.
                // setCurrentItem without smooth scroll then jumps straight to the opened image.
                pagerAdapter.urls = urls;
                pagerAdapter.notifyDataSetChanged();
                pager.setCurrentItem(position, false);
            }
        }
    }
}
