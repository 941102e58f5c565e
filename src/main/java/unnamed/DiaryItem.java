package unnamed;

import com.ralnevio.platform.mode.DiaryAndCommentMode;

import java.util.ArrayList;

/**
 * One diary as the lists hold it: the diary with its comments, its picture URLs and partner ids
 * split from their segment strings, and whether the current user has praised it.
 */
public final class DiaryItem {
    public DiaryAndCommentMode cachedDiary;
    public ArrayList<String> pictures;
    public ArrayList<String> parIds;
    public boolean praised;
}
