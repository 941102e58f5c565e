package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.platform.mode.DiaryCommentMode;
import com.ralnevio.platform.mode.DiaryMode;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public final class DiaryStore
{
  MessageStore helper;
  
  public DiaryStore(Context paramContext)
  {
    this.helper = new MessageStore(paramContext);
  }
  
  public DiaryStore() {}
  
  /**
   * Replaces every row stored under paramInt with the given list. If the delete throws, nothing is
   * inserted, so old and new rows are never mixed. Each element must be a DiaryItem. The loop runs
   * from last to first, so the last element is inserted first.
   */
  public static void saveDiaries(FragmentActivity paramFragmentActivity, int paramInt, ArrayList paramArrayList)
  {
    if (!deleteDiaries(paramFragmentActivity, paramInt)) {
      return;
    }
    for (int i = paramArrayList.size() - 1; i >= 0; i--)
    {
      String str1 = "";
      String str2 = "";
      String str3 = "";
      ArrayList<String> localArrayList1 = new ArrayList<String>();
      ArrayList<String> localArrayList2 = new ArrayList<String>();
      ArrayList<String> localArrayList3 = new ArrayList<String>();
      ArrayList<String> localArrayList4 = new ArrayList<String>();
      DiaryMode localDiaryMode = ((DiaryItem)paramArrayList.get(i)).cachedDiary.getDiary();
      // A null at-list leaves field32 and field33 as empty strings. Names and CIDs go into two
      // parallel lists at the same index, so entry j of one encoding matches entry j of the other.
      if (localDiaryMode.getAtList() != null)
      {
        for (int j = 0; j < localDiaryMode.getAtList().size(); j++)
        {
          localArrayList1.add(((AtMode)localDiaryMode.getAtList().get(j)).getAtName());
          localArrayList2.add(String.valueOf(((AtMode)localDiaryMode.getAtList().get(j)).getAtCID()));
        }
        str1 = LengthPrefixCodec.wrapSegments(localArrayList1);
        str2 = LengthPrefixCodec.wrapSegments(localArrayList2);
      }
      String str4;
      // A null or empty with-list leaves field35 empty and puts the parent diary ID into field13.
      // Otherwise field13 holds the encoded with-CIDs. Readers of field13 must check field35 to
      // know which kind of value it holds.
      if ((localDiaryMode.getWithList() != null) && (localDiaryMode.getWithList().size() > 0))
      {
        for (int j = 0; j < localDiaryMode.getWithList().size(); j++)
        {
          localArrayList3.add(((AtMode)localDiaryMode.getWithList().get(j)).getAtName());
          localArrayList4.add(String.valueOf(((AtMode)localDiaryMode.getWithList().get(j)).getAtCID()));
        }
        str3 = LengthPrefixCodec.wrapSegments(localArrayList3);
        str4 = LengthPrefixCodec.wrapSegments(localArrayList4);
      }
      else
      {
        str4 = localDiaryMode.getC_Diary_DiaryParID();
      }
      ContentValues localContentValues = new ContentValues();
      localContentValues.put("field2", Integer.valueOf(localDiaryMode.getC_Diary_CID()));
      localContentValues.put("field3", Integer.valueOf(localDiaryMode.getC_Diary_DiaryID()));
      localContentValues.put("field4", Integer.valueOf(localDiaryMode.getC_Diary_UserID()));
      localContentValues.put("field5", localDiaryMode.getC_Diary_UserNickName());
      localContentValues.put("field6", localDiaryMode.getC_Diary_Content());
      localContentValues.put("field7", Long.valueOf(localDiaryMode.getC_Diary_Time()));
      localContentValues.put("field8", localDiaryMode.getC_Diary_Address());
      localContentValues.put("field9", Integer.valueOf(localDiaryMode.getC_Diary_Authority()));
      localContentValues.put("field10", Integer.valueOf(localDiaryMode.getC_Diary_DiaryType()));
      localContentValues.put("field11", Integer.valueOf(localDiaryMode.getC_Diary_CommentNum()));
      localContentValues.put("field12", Integer.valueOf(localDiaryMode.getC_Diary_PariseNum()));
      localContentValues.put("field14", localDiaryMode.getC_Diary_DiaryPicURL());
      localContentValues.put("field15", localDiaryMode.getC_Diary_ThumbURL());
      localContentValues.put("field16", localDiaryMode.getC_Diary_Audio());
      localContentValues.put("field17", Integer.valueOf(localDiaryMode.getC_Diary_Audio_TotalTime()));
      localContentValues.put("field18", Integer.valueOf(localDiaryMode.getC_Diary_Audio_PlayCount()));
      localContentValues.put("field30", localDiaryMode.getC_Diary_Self_NickName());
      localContentValues.put("field34", Integer.valueOf(localDiaryMode.getpShape()));
      localContentValues.put("field0", Integer.valueOf(paramInt));
      localContentValues.put("field31", Boolean.valueOf(localDiaryMode.isAtType()));
      localContentValues.put("field32", str1);
      localContentValues.put("field33", str2);
      localContentValues.put("field35", str3);
      localContentValues.put("field13", str4);
      paramFragmentActivity.getContentResolver().insert(DiaryCommentUris.uri07, localContentValues);
      // Comments for this diary ID and user ID under the key are always deleted, even when none
      // are saved afterwards. A diary whose comment count dropped to zero therefore loses its
      // stored comments.
      PhotoSelectorBridge.deleteComments(paramFragmentActivity, paramInt, localDiaryMode.getC_Diary_DiaryID(), localDiaryMode.getC_Diary_UserID());
      // Comments are saved only when the count is positive and the list is non-null. A zero count
      // with a non-empty list saves nothing.
      if (localDiaryMode.getC_Diary_CommentNum() > 0)
      {
        List<DiaryCommentMode> localList = ((DiaryItem)paramArrayList.get(i)).cachedDiary.getDiaryCommentModes();
        if (localList != null) {
          PhotoSelectorBridge.saveComments(paramFragmentActivity, localList);
        }
      }
    }
  }
  
  /**
   * Same row mapping as saveDiaries, but for a single item. It does not delete rows stored under
   * paramInt first, so earlier rows for the key stay in place.
   */
  public static void saveDiary(Context paramContext, int paramInt, DiaryItem paramDiaryItem)
  {
    String str1 = "";
    String str2 = "";
    String str3 = "";
    ArrayList<String> localArrayList1 = new ArrayList<String>();
    ArrayList<String> localArrayList2 = new ArrayList<String>();
    ArrayList<String> localArrayList3 = new ArrayList<String>();
    ArrayList<String> localArrayList4 = new ArrayList<String>();
    DiaryMode localDiaryMode = paramDiaryItem.cachedDiary.getDiary();
    if (localDiaryMode.getAtList() != null)
    {
      for (int i2 = 0; i2 < localDiaryMode.getAtList().size(); i2++)
      {
        localArrayList1.add(((AtMode)localDiaryMode.getAtList().get(i2)).getAtName());
        localArrayList2.add(String.valueOf(((AtMode)localDiaryMode.getAtList().get(i2)).getAtCID()));
      }
      str1 = LengthPrefixCodec.wrapSegments(localArrayList1);
      str2 = LengthPrefixCodec.wrapSegments(localArrayList2);
    }
    String str4;
    if ((localDiaryMode.getWithList() != null) && (localDiaryMode.getWithList().size() > 0))
    {
      for (int i1 = 0; i1 < localDiaryMode.getWithList().size(); i1++)
      {
        localArrayList3.add(((AtMode)localDiaryMode.getWithList().get(i1)).getAtName());
        localArrayList4.add(String.valueOf(((AtMode)localDiaryMode.getWithList().get(i1)).getAtCID()));
      }
      str3 = LengthPrefixCodec.wrapSegments(localArrayList3);
      str4 = LengthPrefixCodec.wrapSegments(localArrayList4);
    }
    else
    {
      str4 = localDiaryMode.getC_Diary_DiaryParID();
    }
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("field2", Integer.valueOf(localDiaryMode.getC_Diary_CID()));
    localContentValues.put("field3", Integer.valueOf(localDiaryMode.getC_Diary_DiaryID()));
    localContentValues.put("field4", Integer.valueOf(localDiaryMode.getC_Diary_UserID()));
    localContentValues.put("field5", localDiaryMode.getC_Diary_UserNickName());
    localContentValues.put("field6", localDiaryMode.getC_Diary_Content());
    localContentValues.put("field7", Long.valueOf(localDiaryMode.getC_Diary_Time()));
    localContentValues.put("field8", localDiaryMode.getC_Diary_Address());
    localContentValues.put("field9", Integer.valueOf(localDiaryMode.getC_Diary_Authority()));
    localContentValues.put("field10", Integer.valueOf(localDiaryMode.getC_Diary_DiaryType()));
    localContentValues.put("field11", Integer.valueOf(localDiaryMode.getC_Diary_CommentNum()));
    localContentValues.put("field12", Integer.valueOf(localDiaryMode.getC_Diary_PariseNum()));
    localContentValues.put("field14", localDiaryMode.getC_Diary_DiaryPicURL());
    localContentValues.put("field15", localDiaryMode.getC_Diary_ThumbURL());
    localContentValues.put("field16", localDiaryMode.getC_Diary_Audio());
    localContentValues.put("field17", Integer.valueOf(localDiaryMode.getC_Diary_Audio_TotalTime()));
    localContentValues.put("field18", Integer.valueOf(localDiaryMode.getC_Diary_Audio_PlayCount()));
    localContentValues.put("field30", localDiaryMode.getC_Diary_Self_NickName());
    localContentValues.put("field34", Integer.valueOf(localDiaryMode.getpShape()));
    localContentValues.put("field0", Integer.valueOf(paramInt));
    localContentValues.put("field31", Boolean.valueOf(localDiaryMode.isAtType()));
    localContentValues.put("field32", str1);
    localContentValues.put("field33", str2);
    localContentValues.put("field35", str3);
    localContentValues.put("field13", str4);
    paramContext.getContentResolver().insert(DiaryCommentUris.uri07, localContentValues);
    PhotoSelectorBridge.deleteComments(paramContext, paramInt, localDiaryMode.getC_Diary_DiaryID(), localDiaryMode.getC_Diary_UserID());
    if (localDiaryMode.getC_Diary_CommentNum() > 0)
    {
      List<DiaryCommentMode> localList = paramDiaryItem.cachedDiary.getDiaryCommentModes();
      if (localList != null) {
        PhotoSelectorBridge.saveComments(paramContext, localList);
      }
    }
  }
  
  /**
   * Clears every row whose field0 equals paramInt. The int is concatenated into the selection, so
   * it cannot carry quotes. Any exception is swallowed and reported as false.
   */
  private static boolean deleteDiaries(FragmentActivity paramFragmentActivity, int paramInt)
  {
    try
    {
      paramFragmentActivity.getContentResolver().delete(DiaryCommentUris.uri07, "field0=" + paramInt, null);
      return true;
    }
    catch (Exception localException) {}
    return false;
  }
}
