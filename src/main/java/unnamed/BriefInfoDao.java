package unnamed;

import android.content.Context;
import android.database.Cursor;

/**
 * Reads a person's stored brief (C_Brief) by cid.
 */
public final class BriefInfoDao {

	private BriefInfoDao() {
	}

	public static Cursor queryById(Context context, String cid) {
		return context.getContentResolver().query(DiaryCommentUris.uri10, null, "field1=?",
				new String[] { cid }, null);
	}
}
