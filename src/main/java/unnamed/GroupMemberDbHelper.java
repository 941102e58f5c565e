/*
 * Pairs a fling callback that moves a GestureImageView with static helpers for membership rows
 * behind uri23. In those rows, field3 holds the caller's cid, field1 the group id and field2 a
 * member id. getMemberIds reads a group's member ids as strings, and addMembers inserts only the
 * ids not yet stored.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.ralnevio.ui.camera.polites.GestureImageView;
import com.ralnevio.ui.groupchat.GroupInfoActivity;

import java.util.ArrayList;

// 实现OnFlingListener，在回调时设置图片位置并重绘
public final class GroupMemberDbHelper
    implements OnFlingListener
{

  private DraggableView owner;
  private GestureImageView imageView;

  GroupMemberDbHelper(DraggableView owner, GestureImageView imageView) {
    this.owner = owner;
    this.imageView = imageView;
  }

  public GroupMemberDbHelper() {}

  @Override
  public final void onFling(float transX, float transY)
  {
    imageView.setPosition(transX, transY);
    // postInvalidate queues a redraw rather than drawing now, so the new position shows on the
    // next frame and the call also works from other threads.
    imageView.postInvalidate();
  }
  public static ArrayList getMemberIds(GroupInfoActivity self,int myCid,int groupId)
  {
    ArrayList members = new ArrayList();
    String where = "field3="+myCid+" and field1="+groupId;
    Cursor cursor = self.getContentResolver().query(DiaryCommentUris.uri23,null,where,null,null);
    if (cursor != null && cursor.getCount() > 0)
    {
      cursor.moveToFirst();
      for (int i=0; i < cursor.getCount(); i++)
      {

        members.add(cursor.getString(cursor.getColumnIndex("field2")));
        cursor.moveToNext();
      }
    }
    if (cursor != null)
      cursor.close();
    return members;
  }

  public static void addMembers(GroupInfoActivity self,int myCid,ArrayList vec,int groupId)
  {
    for (int i = 0; i < vec.size(); i++)
    {
      // Each list item must be a decimal string; otherwise NumberFormatException stops the loop,
      // and rows inserted for earlier items remain.
      int id = Integer.valueOf((String)vec.get(i));
      String where = "field1="+groupId+" and field3="+myCid+" and field2="+id;
      boolean hasMember = false;
      Cursor cursor = self.getContentResolver().query(DiaryCommentUris.uri23,null,where,null,null);
      if (cursor != null && cursor.getCount() > 0)
      {
        hasMember = true;
        cursor.moveToFirst();
      }
      if (cursor != null)
        cursor.close();
      if (!hasMember)
      {
          ContentValues cv = new ContentValues();
          cv.put("field3",myCid);
          cv.put("field1",groupId);
          cv.put("field2",(String)vec.get(i));
          self.getContentResolver().insert(DiaryCommentUris.uri23,cv);
      }

    }
  }
}
