/*
 * Writes diary entries into the content provider table at DiaryCommentUris.uri07, tagging each row
 * with an int key in field0. Both save methods map a DiaryMode onto numbered columns the same way
 * and encode the at and with lists with LengthPrefixCodec.wrapSegments. They then pass that
 * diary's comments to PhotoSelectorBridge. saveDiaries first clears all rows for the key, while
 * saveDiary only adds. The static methods take their Context per call and do not use the
 * instance's MessageStore.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.ralnevio.platform.mode.DiaryCommentMode;
import com.ralnevio.platform.mode.DiaryMode;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public final class DiaryStore
{
  /**
   * Created from the context in the first constructor; the no-argument constructor leaves it null.
   */
  MessageStore helper;
  
  public DiaryStore(Context context)
  {
    this.helper = new MessageStore(context);
  }
  
  public DiaryStore() {}
  
  /**
   * Replaces every row stored under key with the given list. If the delete throws, nothing is
   * inserted, so old and new rows are never mixed. Each element must be a DiaryItem. The loop runs
   * from last to first, so the last element is inserted first.
   */
  public static void saveDiaries(FragmentActivity activity, int key, ArrayList items)
  {
    if (!deleteDiaries(activity, key)) {
      return;
    }
    for (int i = items.size() - 1; i >= 0; i--)
    {
      String atNames = "";
      String atCids = "";
      String withNames = "";
      ArrayList<String> atNameList = new ArrayList<String>();
      ArrayList<String> atCidList = new ArrayList<String>();
      ArrayList<String> withNameList = new ArrayList<String>();
      ArrayList<String> withCidList = new ArrayList<String>();
      // Each element supplies both the DiaryMode and its comment list through cachedDiary.
      DiaryMode diary = ((DiaryItem)items.get(i)).cachedDiary.getDiary();
      // With no at list, field32 and field33 are stored as empty strings.
      if (diary.getAtList() != null)
      {
        // Names and CIDs are added in step, so the nth segment of each encoded string comes from
        // the same at entry.
        for (int j = 0; j < diary.getAtList().size(); j++)
        {
          atNameList.add(diary.getAtList().get(j).getAtName());
          atCidList.add(String.valueOf(diary.getAtList().get(j).getAtCID()));
        }
        atNames = LengthPrefixCodec.wrapSegments(atNameList);
        atCids = LengthPrefixCodec.wrapSegments(atCidList);
      }
      String withCidsOrParentId;
      // field13 holds either the encoded with CIDs or, when the with list is null or empty, the
      // parent diary ID. For example, two with entries store two wrapped CIDs here and their names
      // in field35; with none, field35 stays empty.
      if ((diary.getWithList() != null) && (diary.getWithList().size() > 0))
      {
        for (int j = 0; j < diary.getWithList().size(); j++)
        {
          withNameList.add(diary.getWithList().get(j).getAtName());
          withCidList.add(String.valueOf(diary.getWithList().get(j).getAtCID()));
        }
        withNames = LengthPrefixCodec.wrapSegments(withNameList);
        withCidsOrParentId = LengthPrefixCodec.wrapSegments(withCidList);
      }
      else
      {
        withCidsOrParentId = diary.getC_Diary_DiaryParID();
      }
      // The same field-to-column mapping appears in saveDiary, so a column change must be made in
      // both methods.
      ContentValues values = new ContentValues();
      values.put("field2", Integer.valueOf(diary.getC_Diary_CID()));
      values.put("field3", Integer.valueOf(diary.getC_Diary_DiaryID()));
      values.put("field4", Integer.valueOf(diary.getC_Diary_UserID()));
      values.put("field5", diary.getC_Diary_UserNickName());
      values.put("field6", diary.getC_Diary_Content());
      values.put("field7", Long.valueOf(diary.getC_Diary_Time()));
      values.put("field8", diary.getC_Diary_Address());
      values.put("field9", Integer.valueOf(diary.getC_Diary_Authority()));
      values.put("field10", Integer.valueOf(diary.getC_Diary_DiaryType()));
      values.put("field11", Integer.valueOf(diary.getC_Diary_CommentNum()));
      values.put("field12", Integer.valueOf(diary.getC_Diary_PariseNum()));
      values.put("field14", diary.getC_Diary_DiaryPicURL());
      values.put("field15", diary.getC_Diary_ThumbURL());
      values.put("field16", diary.getC_Diary_Audio());
      values.put("field17", Integer.valueOf(diary.getC_Diary_Audio_TotalTime()));
      values.put("field18", Integer.valueOf(diary.getC_Diary_Audio_PlayCount()));
      values.put("field30", diary.getC_Diary_Self_NickName());
      values.put("field34", Integer.valueOf(diary.getpShape()));
      // field0 is the column deleteDiaries selects on when clearing a key.
      values.put("field0", Integer.valueOf(key));
      values.put("field31", Boolean.valueOf(diary.isAtType()));
      values.put("field32", atNames);
      values.put("field33", atCids);
      values.put("field35", withNames);
      values.put("field13", withCidsOrParentId);
      activity.getContentResolver().insert(DiaryCommentUris.uri07, values);
      // Runs after each insert whatever the comment count; new comments are written only when the
      // count is positive and the cached list is non-null.
      PhotoSelectorBridge.deleteComments(activity, key, diary.getC_Diary_DiaryID(), diary.getC_Diary_UserID());
      if (diary.getC_Diary_CommentNum() > 0)
      {
        List<DiaryCommentMode> comments = ((DiaryItem)items.get(i)).cachedDiary.getDiaryCommentModes();
        if (comments != null) {
          PhotoSelectorBridge.saveComments(activity, comments);
        }
      }
    }
  }
  
  /**
   * Same row mapping as saveDiaries, but for a single item. It does not delete rows stored under
   * key first, so earlier rows for the key stay in place.
   */
  public static void saveDiary(Context context, int key, DiaryItem item)
  {
    // Start empty, so a diary without at or with lists stores empty strings in field32, field33
    // and field35.
    String atNames = "";
    String atCids = "";
    String withNames = "";
    ArrayList<String> atNameList = new ArrayList<String>();
    ArrayList<String> atCidList = new ArrayList<String>();
    ArrayList<String> withNameList = new ArrayList<String>();
    ArrayList<String> withCidList = new ArrayList<String>();
    DiaryMode diary = item.cachedDiary.getDiary();
    if (diary.getAtList() != null)
    {
      for (int i = 0; i < diary.getAtList().size(); i++)
      {
        atNameList.add(diary.getAtList().get(i).getAtName());
        atCidList.add(String.valueOf(diary.getAtList().get(i).getAtCID()));
      }
      atNames = LengthPrefixCodec.wrapSegments(atNameList);
      atCids = LengthPrefixCodec.wrapSegments(atCidList);
    }
    String withCidsOrParentId;
    if ((diary.getWithList() != null) && (diary.getWithList().size() > 0))
    {
      for (int i = 0; i < diary.getWithList().size(); i++)
      {
        withNameList.add(diary.getWithList().get(i).getAtName());
        withCidList.add(String.valueOf(diary.getWithList().get(i).getAtCID()));
      }
      withNames = LengthPrefixCodec.wrapSegments(withNameList);
      withCidsOrParentId = LengthPrefixCodec.wrapSegments(withCidList);
    }
    else
    {
      // Same dual use of field13 as in saveDiaries.
      withCidsOrParentId = diary.getC_Diary_DiaryParID();
    }
    ContentValues values = new ContentValues();
    values.put("field2", Integer.valueOf(diary.getC_Diary_CID()));
    values.put("field3", Integer.valueOf(diary.getC_Diary_DiaryID()));
    values.put("field4", Integer.valueOf(diary.getC_Diary_UserID()));
    values.put("field5", diary.getC_Diary_UserNickName());
    values.put("field6", diary.getC_Diary_Content());
    values.put("field7", Long.valueOf(diary.getC_Diary_Time()));
    values.put("field8", diary.getC_Diary_Address());
    values.put("field9", Integer.valueOf(diary.getC_Diary_Authority()));
    values.put("field10", Integer.valueOf(diary.getC_Diary_DiaryType()));
    values.put("field11", Integer.valueOf(diary.getC_Diary_CommentNum()));
    values.put("field12", Integer.valueOf(diary.getC_Diary_PariseNum()));
    values.put("field14", diary.getC_Diary_DiaryPicURL());
    values.put("field15", diary.getC_Diary_ThumbURL());
    values.put("field16", diary.getC_Diary_Audio());
    values.put("field17", Integer.valueOf(diary.getC_Diary_Audio_TotalTime()));
    values.put("field18", Integer.valueOf(diary.getC_Diary_Audio_PlayCount()));
    values.put("field30", diary.getC_Diary_Self_NickName());
    values.put("field34", Integer.valueOf(diary.getpShape()));
    values.put("field0", Integer.valueOf(key));
    values.put("field31", Boolean.valueOf(diary.isAtType()));
    values.put("field32", atNames);
    values.put("field33", atCids);
    values.put("field35", withNames);
    values.put("field13", withCidsOrParentId);
    context.getContentResolver().insert(DiaryCommentUris.uri07, values);
    PhotoSelectorBridge.deleteComments(context, key, diary.getC_Diary_DiaryID(), diary.getC_Diary_UserID());
    if (diary.getC_Diary_CommentNum() > 0)
    {
      List<DiaryCommentMode> comments = item.cachedDiary.getDiaryCommentModes();
      if (comments != null) {
        PhotoSelectorBridge.saveComments(context, comments);
      }
    }
  }
  
  /**
   * Clears every row whose field0 equals key. The int is concatenated into the selection, so
   * it cannot carry quotes. Any exception is swallowed and reported as false.
   */
  private static boolean deleteDiaries(FragmentActivity activity, int key)
  {
    try
    {
      activity.getContentResolver().delete(DiaryCommentUris.uri07, "field0=" + key, null);
      return true;
    }
    catch (Exception e) {}
    return false;
  }
}
