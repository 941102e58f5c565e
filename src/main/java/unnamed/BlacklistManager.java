/*
 * Keeps blocked-user pairs in the content provider table at DiaryCommentUris.uri02, with the own
 * uid in field1, the target uid in field2 and a time in field3, behind static add, remove and
 * lookup helpers. An instance also serves as a swipe-to-refresh listener for its RecvBngFragment.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;

import com.ralnevio.platform.mode.BlacklistMode;
import com.ralnevio.ui.bangbang.RecvBngFragment;
import com.ralnevio.ui.diary.UserInfoActivity;

public final class BlacklistManager implements SwipeRefreshLayout.OnRefreshListener {
  private RecvBngFragment fragment;

  @Override
  public final void onRefresh() {
    RecvBngFragment.refreshFragment(fragment);
  }

  public BlacklistManager(RecvBngFragment fragment) {
    this.fragment = fragment;
  }

  public BlacklistManager() {}

  public static synchronized boolean addToBlacklist(UserInfoActivity activity, BlacklistMode mode) {
    try {
      // An existing pair counts as success, so repeated calls insert no duplicates; the class lock
      // keeps two calls of this method from both passing the check.
      if (isBlacklisted(activity, mode.getBlk_selfUid(), mode.getBlk_targetUid())) return true;
      ContentValues values = new ContentValues();
      values.put("field1", mode.getBlk_selfUid());
      values.put("field2", mode.getBlk_targetUid());
      values.put("field3", mode.getBlk_time());
      // True only if the provider returns a Uri with a non-empty last segment; any exception, a
      // null Uri included, gives false.
      return !TextUtils.isEmpty(activity.getContentResolver()
          .insert(DiaryCommentUris.uri02, values).getLastPathSegment());
    } catch (Exception exception) {
      return false;
    }
  }

  public static boolean removeFromBlacklist(Context context, int selfUid) {
    String s = "field1=" + selfUid;
    try {
      // Deletes every row with this field1, whatever the target, and returns true even when
      // nothing matched.
      context.getContentResolver().delete(DiaryCommentUris.uri02, s, null);
      return true;
    } catch (Exception exception) {
      return false;
    }
  }

  public static boolean removeBlacklistPair(Context context, int uid1, int uid2) {
    String selection = "field2=" + uid2 + " and field1=" + uid1;
    try {
      context.getContentResolver().delete(DiaryCommentUris.uri02, selection, null);
      return true;
    } catch (Exception exception) {
      return false;
    }
  }

  public static boolean isBlacklisted(Context context, int uid1, int uid2) {
    String s = "field2=" + uid2 + " and field1=" + uid1;
    Cursor cursor = context.getContentResolver().query(DiaryCommentUris.uri02, null, s, null, null);
    // A null cursor or zero rows means not listed; e.g. uid1 5 and uid2 9 query field2=9 and
    // field1=5.
    boolean result = cursor == null || cursor.getCount() == 0;
    if (cursor != null) {
      cursor.close();
    }
    return !result;
  }
}
