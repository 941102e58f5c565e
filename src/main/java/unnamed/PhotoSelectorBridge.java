package unnamed;

import android.content.ContentValues;
import android.content.Context;

import com.ralnevio.platform.mode.DiaryCommentMode;
import com.ralnevio.ui.camera.photoselector.ui.PhotoSelectorActivity;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.List;

/**
 * Forwards selected photos to the activity's controller; its static helpers store diary comments
 * through the content resolver.
 */
public final class PhotoSelectorBridge implements PhotoSelectorActivity.OnPhotosSelectedListener {
  private PhotoSelectorActivity activity;
  
  @Override
  public final void onPhotosSelected(List<AlbumInfo> paramList) {
    PhotoSelectorActivity.getController(this.activity).onPhotosSelected(paramList);
  }
  
  public PhotoSelectorBridge(PhotoSelectorActivity paramPhotoSelectorActivity) {
    this.activity = paramPhotoSelectorActivity;
  }
  
  /**
   * Leaves activity null.
   */
  public PhotoSelectorBridge() {}
  
  public static boolean deleteComments(Context paramContext, int paramInt1, int paramInt2, int paramInt3) {
    boolean bool = true;
    // Same columns saveComments fills: (7, 12, 3) gives "field0=7 and field4=12 and field3=3",
    // i.e. login id, diary id and the comment's by-CID.
    String str = "field0=" + paramInt1 + " and field4=" + paramInt2 + " and field3=" + paramInt3;
    try {
      // Any exception gives false; deleting zero rows still returns true.
      paramContext.getContentResolver().delete(DiaryCommentUris.uri08, str, null);
    } catch (Exception exception) {
      bool = false;
    } 
    return bool;
  }
  
  /**
   * One insert per comment; always returns true, and an empty list inserts nothing.
   */
  public static boolean saveComments(Context paramContext, List<DiaryCommentMode> paramList) {
    boolean bool = true;
    int i = paramList.size();
    for (int index = 0; index < i; index++) {
      DiaryCommentMode diaryCommentMode = paramList.get(index);
      ContentValues contentValues = new ContentValues();
      diaryCommentMode.getC_DiaryComment_CID();
      // field0 holds the current login id rather than a comment value, which deleteComments' first
      // argument then matches.
      contentValues.put("field0", Integer.valueOf(ChanceApplication.getLoginId()));
      contentValues.put("field2", Integer.valueOf(diaryCommentMode.getC_DiaryComment_CID()));
      contentValues.put("field3", Integer.valueOf(diaryCommentMode.getC_DiaryComment_ByCID()));
      contentValues.put("field4", Integer.valueOf(diaryCommentMode.getC_DiaryComment_ByDiaryID()));
      contentValues.put("field5", Integer.valueOf(diaryCommentMode.getC_DiaryComment_ContentFlag()));
      contentValues.put("field6", diaryCommentMode.getC_DiaryComment_Content());
      contentValues.put("field7", Integer.valueOf(diaryCommentMode.getC_DiaryComment_Audio_TotalTime()));
      contentValues.put("field8", Long.valueOf(diaryCommentMode.getC_DiaryComment_Time()));
      contentValues.put("field9", diaryCommentMode.getC_DiaryComment_NickName());
      // An exception from insert propagates and stops the remaining inserts.
      paramContext.getContentResolver().insert(DiaryCommentUris.uri08, contentValues);
    } 
    return bool;
  }
}
