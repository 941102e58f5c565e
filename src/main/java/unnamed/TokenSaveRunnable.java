/*
 * Stores the login and ID tokens for one user in uri06, matching the user on field6. With no row
 * for that user it inserts field6 together with both tokens. With a row it updates only the two
 * token columns. Any exception from the resolver is printed and the task ends.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ralnevio.platform.mode.TokenMode;
import com.ralnevio.ui.receive.LoginTokenRecv;

public final class TokenSaveRunnable implements Runnable {
    private Context context;
    private TokenMode mode;
    private LoginTokenRecv recv;
    private int userId;

    public TokenSaveRunnable(LoginTokenRecv loginTokenRecv, Context context2, int i, TokenMode tokenMode) {
        this.recv = loginTokenRecv;
        this.context = context2;
        this.userId = i;
        this.mode = tokenMode;
    }

    @Override
    public final void run() {
        Context context2 = this.context;
        int i = this.userId;
        TokenMode tokenMode = this.mode;
        String str = "field6=" + i;
        ContentValues contentValues = new ContentValues();
        try {
            Cursor query = context2.getContentResolver().query(DiaryCommentUris.uri06, null, str, null, null);
            // A null cursor is treated like an empty one, so the tokens are inserted as a new row.
            if (query == null || query.getCount() <= 0) {
                contentValues.put("field6", Integer.valueOf(i));
                contentValues.put("field7", tokenMode.getLgToken());
                contentValues.put("field9", tokenMode.getIdToken());
                context2.getContentResolver().insert(DiaryCommentUris.uri06, contentValues);
            } else {
                contentValues.put("field7", tokenMode.getLgToken());
                contentValues.put("field9", tokenMode.getIdToken());
                context2.getContentResolver().update(DiaryCommentUris.uri06, contentValues, str, null);
            }
            if (query != null) {
                query.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
