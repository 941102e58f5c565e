package com.ralnevio.ui.chat;

import android.content.Context;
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
    
    public void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        Bundle localBundle = getIntent().getExtras();
        String str = localBundle.getString("url");
        int i = localBundle.getInt("targetID");
        // The url list loads off the main thread. The pager is filled only when the task finishes.
        CommonUtils.executeTask(new UrlLoadTask(str, i));
    }
    
    final class UrlLoadTask extends AsyncTask
    {
        private String url;
        
        private int targetId;
        
        public UrlLoadTask(String paramString, int paramInt)
        {
            url = paramString;
            targetId = paramInt;
        }
        
        @Override
        protected final Object doInBackground(Object[] paramArrayOfObject)
        {
            Context localContext = ChatImagePager.this;
            int j = ChanceApplication.getLoginId();
            int k = targetId;
            ArrayList localArrayList = new ArrayList();
            String[] arrayOfString = new String[1];
            StringBuilder localStringBuilder = new StringBuilder("field0=");
            int i = j;
            localStringBuilder = localStringBuilder.append(i).append(" and ").append("field2=");
            i = k;
            localStringBuilder.append(i).append(" and ").append("field5").append(" = ").append(1);
            arrayOfString[0] = "field10";
            // Selects field10 of rows where field0 is the login id, field2 is the target id and
            // field5 equals 1, sorted by field1 descending.
            Cursor localCursor = localContext.getContentResolver().query(DiaryCommentUris.uri12, arrayOfString, localStringBuilder.toString(), null, "field1" + " desc ");
            // Reads from the last row back to the first, so the list ends up in ascending field1
            // order. Empty values are skipped.
            if (localCursor != null && localCursor.moveToLast())
                do
                {
                    String str = localCursor.getString(localCursor.getColumnIndex("field10"));
                    if (!TextUtils.isEmpty(str))
                        localArrayList.add(str);
                }
                while (localCursor.moveToPrevious());
            if (localCursor != null)
                localCursor.close();
            return localArrayList;
        }
        
        @Override
        protected final void onPostExecute(Object paramObject)
        {
            ArrayList localArrayList = (ArrayList)paramObject;
            // A null or empty result leaves the pager as it was.
            if (localArrayList != null && !localArrayList.isEmpty())
            {
                ChatImagePager localChatImagePager1 = ChatImagePager.this;
                // If the opened url is not in the loaded list, indexOf gives -1 and that becomes
                // position.
                int i = localArrayList.indexOf(url);
                localChatImagePager1.position = i;
                BaseImagePagerActivity.ImagePagerAdapter localImagePagerAdapter = adapter;
                // The urls are swapped in before notifyDataSetChanged, so observers see the new list.
                // setCurrentItem without smooth scroll then jumps straight to the opened image.
                localImagePagerAdapter.urls = localArrayList;
                localImagePagerAdapter.notifyDataSetChanged();
                ChatImagePager localChatImagePager2 = ChatImagePager.this;
                int j = position;
                localChatImagePager2.pager.setCurrentItem(j, false);
            }
        }
    }
}
