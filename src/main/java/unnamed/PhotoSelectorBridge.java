/*
 * Serves two unrelated jobs. As a listener, it passes the albums chosen in a PhotoSelectorActivity
 * to that activity's controller. Its static helpers insert diary comments into, and delete them
 * from, the content provider at DiaryCommentUris.uri08. Rows are keyed by the login id in field0,
 * the ByCID value in field3 and the ByDiaryID value in field4, so the delete selection and the
 * saved columns must stay in step.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;

import com.ralnevio.platform.mode.DiaryCommentMode;
import com.ralnevio.ui.camera.photoselector.ui.PhotoSelectorActivity;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.List;

public final class PhotoSelectorBridge implements PhotoSelectorActivity.OnPhotosSelectedListener {
  private PhotoSelectorActivity activity;
  
  @Override
  public final void onPhotosSelected(List<AlbumInfo> albums) {
    PhotoSelectorActivity.getController(this.activity).onPhotosSelected(albums);
  }
  
  public PhotoSelectorBridge(PhotoSelectorActivity photoSelectorActivity) {
    this.activity = photoSelectorActivity;
  }
  
  public PhotoSelectorBridge() {}
  
  /**
   * Builds the selection from the three ids and deletes the matching rows: for example, loginId 7,
   * diaryId 42 and byCid 3 give "field0=7 and field4=42 and field3=3". Any exception from the
   * resolver is caught and reported as false; matching zero rows still returns true.
   */
  public static boolean deleteComments(Context context, int loginId, int diaryId, int byCid) {
    boolean deleted = true;
    String str = "field0=" + loginId + " and field4=" + diaryId + " and field3=" + byCid;
    try {
      context.getContentResolver().delete(DiaryCommentUris.uri08, str, null);
    } catch (Exception exception) {
      deleted = false;
    } 
    return deleted;
  }
  
  /**
   * Inserts one row per comment, stamping each with the current login id rather than a value
   * carried by the comment. Inserts are not wrapped in a try, so a resolver exception stops the
   * loop and propagates; otherwise the method returns true, and an empty list inserts nothing.
   */
  public static boolean saveComments(Context context, List<DiaryCommentMode> comments) {
    boolean saved = true;
    int i = comments.size();
    for (int index = 0; index < i; index++) {
      DiaryCommentMode diaryCommentMode = comments.get(index);
      ContentValues contentValues = new ContentValues();
      diaryCommentMode.getC_DiaryComment_CID();
      contentValues.put("field0", Integer.valueOf(ChanceApplication.getLoginId()));
      contentValues.put("field2", Integer.valueOf(diaryCommentMode.getC_DiaryComment_CID()));
      contentValues.put("field3", Integer.valueOf(diaryCommentMode.getC_DiaryComment_ByCID()));
      contentValues.put("field4", Integer.valueOf(diaryCommentMode.getC_DiaryComment_ByDiaryID()));
      contentValues.put("field5", Integer.valueOf(diaryCommentMode.getC_DiaryComment_ContentFlag()));
      contentValues.put("field6", diaryCommentMode.getC_DiaryComment_Content());
      contentValues.put("field7", Integer.valueOf(diaryCommentMode.getC_DiaryComment_Audio_TotalTime()));
      contentValues.put("field8", Long.valueOf(diaryCommentMode.getC_DiaryComment_Time()));
      contentValues.put("field9", diaryCommentMode.getC_DiaryComment_NickName());
      context.getContentResolver().insert(DiaryCommentUris.uri08, contentValues);
    } 
    return saved;
  }
}
