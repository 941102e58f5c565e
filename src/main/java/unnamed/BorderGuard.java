/*
 * Decides whether a gesture image view's parent may intercept touches: the parent gets them back
 * only when the reported position is exactly half the scaled image width from either side of the
 * view. A separate static helper stores a diary comment through the content resolver at
 * DiaryCommentUris.diaryCommentUri. It first queries for a row with the same owner, time,
 * commenter id and diary id, and inserts only when none is found.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ralnevio.platform.mode.DiaryCommentMode;
import com.ralnevio.ui.camera.polites.GestureImageView;

public final class BorderGuard implements BorderCallback {
  private GestureImageView imageView;

  public BorderGuard(GestureImageView view) {
    this.imageView = view;
  }

  @Override
  public final void onEdgeReached(float position) {
    GestureImageView view;
    // half of the scaled image width
    double halfWidth = (double)Math.round(((view = this.imageView).drawable != null?view.drawable.getIntrinsicWidth():0) * view.scale) / 2.0D;
    double viewWidth = (double)this.imageView.getWidth();
    System.out.println(position);
    System.out.println(halfWidth + "::" + (viewWidth - halfWidth));
    // The comparison is exact. With a view 1080 wide and halfWidth 225, only a position of exactly
    // 225 or 855 releases the parent; any other value, including one past those bounds, keeps
    // interception blocked.
    if(position == halfWidth || position == viewWidth - halfWidth) {
      this.imageView.getParent().requestDisallowInterceptTouchEvent(false);
    } else {
      this.imageView.getParent().requestDisallowInterceptTouchEvent(true);
    }
  }

  public BorderGuard() {
  }

  public static boolean saveCommentIfNew(Context context, int ownerId, DiaryCommentMode comment) {
    byte found = 0;
    boolean saved = false;
    // Values are concatenated straight into the where clause as numeric literals, with no
    // selection args, and the match uses only field1, field7, field9 and field10.
    String selection = "field1=" + ownerId + " and " + "field7" + "=" + comment.getC_DiaryComment_Time() + " and " + "field9" + " = " + comment.getC_DiaryComment_ByCID() + " and " + "field10" + "=" + comment.getC_DiaryComment_ByDiaryID();
    Cursor cursor = context.getContentResolver().query(DiaryCommentUris.diaryCommentUri, (String[])null, selection, (String[])null, (String)null);
    if(cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
      found = 1;
    }

    if(cursor != null) {
      cursor.close();
    }

    // A match counts as a duplicate, so nothing is inserted and false is returned.
    if(found != 0) {
      return false;
    } else {
      ContentValues values;
      (values = new ContentValues()).put("field1", Integer.valueOf(ownerId));
      values.put("field2", Integer.valueOf(comment.getC_DiaryComment_CID()));
      values.put("field3", comment.getC_DiaryComment_NickName());
      values.put("field4", Integer.valueOf(comment.getC_DiaryComment_ContentFlag()));
      values.put("field5", comment.getC_DiaryComment_Content());
      values.put("field6", Integer.valueOf(comment.getC_DiaryComment_Audio_TotalTime()));
      values.put("field7", Long.valueOf(comment.getC_DiaryComment_Time()));
      values.put("field8", Long.valueOf(comment.getC_DiaryComment_Download_Time()));
      values.put("field9", Integer.valueOf(comment.getC_DiaryComment_ByCID()));
      values.put("field10", Integer.valueOf(comment.getC_DiaryComment_ByDiaryID()));
      values.put("field11", comment.getC_DiaryPicUrl());
      values.put("field12", Boolean.valueOf(comment.isAtTypeDiaryComment()));
      values.put("field13", Integer.valueOf(comment.getAtTargetUID()));
      values.put("field14", comment.getAtTargetNickname());

      // Any exception from insert is swallowed and leaves saved false; a call that returns without
      // throwing counts as saved, whatever Uri insert returns.
      try {
        context.getContentResolver().insert(DiaryCommentUris.diaryCommentUri, values);
        saved = true;
      } catch (Exception e) {
        ;
      }

      return saved;
    }
  }

}
