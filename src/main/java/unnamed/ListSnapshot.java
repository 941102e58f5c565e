package unnamed;

import com.ralnevio.platform.mode.DiaryMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns diary keys into the rows of the diary lists (DiaryListAdapter2), reading each diary from
 * DiaryCache: a head row (type 0, or 1 when the diary names people it was with), a picture row
 * (2) when it has pictures, a text row (3) when it has text, and the praise and comment row (4).
 */
public final class ListSnapshot {
    public static final class Builder {
        public static ArrayList<ImageEntry2> of(List<String> keys) {
            ArrayList<ImageEntry2> rows = new ArrayList<ImageEntry2>();
            for (String key : keys) {
                DiaryItem item = DiaryCache.getDiary(key);
                DiaryMode diary = item.cachedDiary.getDiary();
                boolean withPeople = (item.parIds != null && item.parIds.size() > 0)
                        || (diary.getWithList() != null && diary.getWithList().size() > 0);
                rows.add(row(key, withPeople ? 1 : 0, null));
                if (item.pictures != null && item.pictures.size() > 0) {
                    rows.add(row(key, 2, null));
                }
                String content = diary.getC_Diary_Content();
                if (content != null && content.length() > 0) {
                    rows.add(row(key, 3, content));
                }
                rows.add(row(key, 4, null));
            }
            return rows;
        }

        private static ImageEntry2 row(String key, int type, String text) {
            ImageEntry2 entry = new ImageEntry2();
            entry.title = key;
            entry.count = type;
            entry.text = text;
            return entry;
        }
    }
}
