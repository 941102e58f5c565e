/*
 * The class has two unrelated roles. Built with a download task, it acts as a playback listener:
 * it marks which chat message is playing and refreshes the chat list when audio starts, completes
 * or fails. Its static methods read, write and delete remark rows through one content-provider
 * URI. Rows are matched by field1 (self CID) and field2 (target CID), and field3 holds the remark
 * text.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralnevio.platform.mode.UserNameRemarkMode;
import com.ralnevio.ui.chat.SingleChatActivity;
import com.ralnevio.ui.message.MessageEntity;

import java.util.HashMap;

/**
 * 用户备注名操作
 */
public final class UserNameRemarkStore implements AudioPlayer.PlaybackListener {

    private MessageDownloadTask parent;

    UserNameRemarkStore(MessageDownloadTask parent) {
        this.parent = parent;
    }

    @Override
    public final void onPlaybackStart(String path) {
        // Recording is stopped before any flags change, so starting playback ends a recording in
        // progress.
        SingleChatActivity.getAudioRecorder(parent.activity).stopRecording();
        // Flags change under the activity's shared lock, and the adapter refresh runs after the
        // lock is released.
        synchronized (SingleChatActivity.getLock()) {
            for (int i = 0; i < SingleChatActivity.getMessages(parent.activity).size(); i++) {
                // Only messages whose non-empty path equals the playing path get play set to true;
                // every other message is reset.
                if (!TextUtils.isEmpty(SingleChatActivity.getMessages(parent.activity).get(i).getPath()) && SingleChatActivity.getMessages(parent.activity).get(i).getPath().equals(path)) {
                    SingleChatActivity.getMessages(parent.activity).get(i).setPlay(true);
                } else {
                    SingleChatActivity.getMessages(parent.activity).get(i).setPlay(false);
                }
            }
        }
        SingleChatActivity.getAdapter(parent.activity).notifyDataSetChanged();
    }

    @Override
    public final void onPlaybackComplete() {
        synchronized (SingleChatActivity.getLock()) {
            for (int i = 0; i < SingleChatActivity.getMessages(parent.activity).size(); i++) {
                SingleChatActivity.getMessages(parent.activity).get(i).setPlay(false);
            }
        }
        SingleChatActivity.getAdapter(parent.activity).notifyDataSetChanged();
    }

    @Override
    public final void onPlaybackError() {
        // Completion and error handling both clear every message's play flag in the same way.
        synchronized (SingleChatActivity.getLock()) {
            for (int i = 0; i < SingleChatActivity.getMessages(parent.activity).size(); i++) {
                SingleChatActivity.getMessages(parent.activity).get(i).setPlay(false);
            }
        }
        SingleChatActivity.getAdapter(parent.activity).notifyDataSetChanged();
    }

    /**
     * This constructor leaves parent null; with such an instance only the static methods are used.
     */
    public UserNameRemarkStore() { }

    /**
     * 保存用户备注名
     *
     * @param context       上下文引用
     * @param remarkMode    保存用户备注名
     * @return              true 保存成功,false 保存失败
     */
    public static boolean saveUserNameRemark(Context context, UserNameRemarkMode remarkMode){

        // Any exception from the lookup, update or insert becomes a false result instead of
        // propagating.
        boolean saveResult = true;
        try {
            ContentValues values = new ContentValues();
            values.put("field1", remarkMode.getUser_NameRemark_SelfCID());
            values.put("field2", remarkMode.getUser_NameRemark_TargetCID());
            values.put("field3", remarkMode.getUser_NameRemark_TargetRemark());

            // A non-null existing remark for the pair means that row is updated. A null means no
            // row was found (or its remark is null), so a new row is inserted.
            String nameRemark = getUserNameRemark(context, remarkMode.getUser_NameRemark_SelfCID(), remarkMode.getUser_NameRemark_TargetCID());
            if (nameRemark != null) {
                // The int ids are concatenated into the clause; for example, self 12 and target 34
                // give "field1=12 and field2=34", with no selection args.
                context.getContentResolver().update(DiaryCommentUris.uri18, values, "field1="
                        + remarkMode.getUser_NameRemark_SelfCID() + " and field2="
                        + remarkMode.getUser_NameRemark_TargetCID(), null);
            } else {
                context.getContentResolver().insert(DiaryCommentUris.uri18, values);
            }
        } catch (Exception e) {
            saveResult = false;
        }

        return saveResult;
    }

    /**
     * 获取用户备注名
     *
     * @param context       上下文引用
     * @param field1Value   （用户自己）
     * @param field2Value   （备注目标用户）
     * @return              返回用户备注名
     */
    public static String getUserNameRemark(Context context, int field1Value, int field2Value){

        String nameRemark = null;
        String whereStr = "field1=" + field1Value + " and field2=" + field2Value;

        Cursor cursor = context.getContentResolver().query(DiaryCommentUris.uri18, null, whereStr, null, null);
        // Only the first matching row is read. With no match or a null cursor, the result stays
        // null.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            nameRemark = cursor.getString(cursor.getColumnIndex("field3"));
        }
        // The cursor is closed whether or not it had rows.
        if (cursor != null) {
            cursor.close();
        }

        return nameRemark;
    }

    /**
     * 获取所有用户备注名
     *
     * @param context   上下文引用
     * @param selfCID   （用户自己）
     * @return          返回所有用户备注名
     */
    public static HashMap<Integer, String> getUserNameRemarks(Context context, int selfCID){
        HashMap<Integer, String> userRemarks = new HashMap<Integer, String>();
        String whereStr = "field1=" + selfCID;
        
        Cursor cursor = context.getContentResolver().query(DiaryCommentUris.uri18, null, whereStr, null, null);
        if(cursor != null && cursor.getCount() > 0){
            cursor.getCount();
            cursor.moveToFirst();
            // The do-while loop is safe because moveToFirst follows a non-zero count check. Each
            // row maps field2 to field3, and a later row with the same target overwrites an
            // earlier one.
            do {
                int cid = cursor.getInt(cursor.getColumnIndex("field2"));
                String remark = cursor.getString(cursor.getColumnIndex("field3"));
                userRemarks.put(cid, remark);
            } while(cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        
        // The result is an empty map, not null, when nothing matches or no cursor is returned.
        return userRemarks;
    }

    /**
     * 删除用户备注名
     *
     * @param context       上下文引用
     * @param field1Value   （用户自己）
     * @param field2Value   （备注目标用户）
     * @return              true 删除成功,false 删除失败
     */
    public static boolean deleteUserNameRemark(Context context, int field1Value, int field2Value){

        boolean deleteResult = true;
        String whereStr = "field1=" + field1Value + " and field2=" + field2Value;
        
        try {
            // Success means only that no exception occurred; deleting zero rows still returns true
            // because the delete count is ignored.
            context.getContentResolver().delete(DiaryCommentUris.uri18, whereStr, null);
        } catch (Exception e) {
            deleteResult = false;
        }

        return deleteResult;
    }

    /**
     * 删除所有用户备注名
     *
     * @param context   上下文引用
     * @param selfCID   （用户自己）
     * @return          true 删除成功,false 删除失败
     */
    public static boolean deleteUserNameRemarks(Context context, int selfCID){

        boolean deleteResult = true;
        String whereStr = "field1=" + selfCID;

        try {
            // Removes every remark row for the self CID, with the same exception-to-false
            // handling.
            context.getContentResolver().delete(DiaryCommentUris.uri18, whereStr, null);
        } catch (Exception e) {
            deleteResult = false;
        }

        return deleteResult;
    }
}
