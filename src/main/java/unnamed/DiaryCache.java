/*
 * Holds diaries in a static map keyed by identify and returns a placeholder item when one is
 * missing. Removal takes the instance lock, then broadcasts an intent whose extras carry type 0
 * and the identify.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnevio.platform.mode.DiaryAndCommentMode;
import com.ralnevio.platform.mode.DiaryMode;

import java.util.HashMap;

public final class DiaryCache {
    /**
     * Guards the map only inside removeDiaryAndBroadcast; getDiary reads the map without taking
     * it.
     */
    public Object lock = new Object();

    // 按 identify 缓存的日记
    public static HashMap<String, DiaryItem> cache = new HashMap<String, DiaryItem>();
    private static DiaryCache instance = null;

    /**
     * The single instance is created on the first call and returned on every later one.
     */
    public static DiaryCache getInstance() {
        if(instance == null)
            instance = new DiaryCache();

        return instance;
    }

    /**
     * A missing entry yields a new DiaryItem wrapping a DiaryAndCommentMode with a fresh
     * DiaryMode. That item is not put into cache, so each miss returns a different object.
     */
    public static DiaryItem getDiary(String identify) {
        DiaryItem diary = new DiaryItem();
        if(cache.get(identify) != null){
            diary = cache.get(identify);
        }else {
            DiaryAndCommentMode modeItem = new DiaryAndCommentMode();
            modeItem.setDiary(new DiaryMode());
            diary.cachedDiary = modeItem;
        }
        return diary;
    }

    public final void removeDiaryAndBroadcast(Context context, String identify) {
        synchronized (lock) {
            cache.remove(identify);
        }
        // The broadcast is sent after the lock is released, so receivers run with the entry
        // already gone.
        Intent intent = new Intent("com.ralnevio.ui.diary.recv");

        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        bundle.putString("identify", identify);

        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }
}
