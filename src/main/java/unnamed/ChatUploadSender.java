package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Message;
import android.text.TextUtils;

import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.ui.chat.SingleChatActivity;
import com.ralnevio.ui.message.MessageEntity;

import java.io.File;
import java.util.ArrayList;

/**
 * Callback for one upload. It records the resulting send state on the message, in the local store,
 * and on every in-memory list entry that points at the same local file.
 */
public final class ChatUploadSender implements FileUploader.UploadCallback {
    private MessageEntity message;
    private SingleChatActivity chatActivity;
    private String sessionKey;
    private File file;

    public ChatUploadSender(SingleChatActivity chatActivity,
                             MessageEntity entity, String sessionKey, File file) {
        this.chatActivity = chatActivity;
        this.message = entity;
        this.sessionKey = sessionKey;
        this.file = file;
    }

    @Override
    public void onResult(boolean success, String url) {
        boolean isSuccess = false;
        // Flag 1 is the default. Flag 2 is set only when the upload succeeded and uploadVoice ran
        // without throwing.
        int sendState = 1;
        
        Message sendMessage = new Message();
        sendMessage.what = 15;
        
        if (success) {
            // Any exception from setUrl or uploadVoice is swallowed. isSuccess then stays false,
            // so the message is stored with flag 1.
            try {
                message.setUrl(url);
                SingleChatActivity.uploadVoice(
                        chatActivity, message, sessionKey);
                isSuccess = true;
            } catch (Exception e) {
                e.getMessage();
            }
        }
        if (isSuccess) {
            sendState = 2;
        }
        
        message.setSendFlag(sendState);
        
        SingleChatActivity context = SingleChatActivity.getActivity(chatActivity);
        
        // The stored flag is written before the shared list is touched, and outside the lock.
        MessageDao.updateSendFlag(message, SingleChatActivity.getUserId(chatActivity), context);
        synchronized (SingleChatActivity.getLock()) {
            for (int i = 0; i < SingleChatActivity.getMessages(chatActivity).size(); i++) {
                // Entries are matched by local file path, and entries with an empty path are
                // skipped. Every entry with the same path gets the flag, not just the first one.
                if ( !TextUtils.isEmpty(SingleChatActivity.getMessages(chatActivity).get(i).getPath())
                        && SingleChatActivity.getMessages(chatActivity).get(i).getPath().equals(file.getPath())) {
                    if (isSuccess) {
                        SingleChatActivity.getMessages(chatActivity).get(i).setSendFlag(2);
                    } else {
                        SingleChatActivity.getMessages(chatActivity).get(i).setSendFlag(1);
                    }
                    // 返回主线程刷新
                    if (SingleChatActivity.chatHandler != null) {
                        SingleChatActivity.chatHandler.sendMessage(Message.obtain(sendMessage));
                    }
                }
            }
        }
    }

    public ChatUploadSender() {}
    
    /**
     * 添加心思模板
     * @param context
     * @param userId 用户id
     * @param TmMode 心思对象
     */
    public static void insertTmMode(Context context,int userId,TmMode TmMode){
        ContentValues values = new ContentValues();
        values.put("field1", userId);
        values.put("field2", TmMode.getTmID());
        values.put("field3", TmMode.getTmName());
        values.put("field4", TmMode.getTmIcon());
        values.put("field6", TmMode.getTmDesc());
        values.put("field7", TmMode.getTmCrtTime());
        values.put("field8", TmMode.getTmLevel());
        values.put("field10", TmMode.isHasCloseSquare());
        values.put("field11", TmMode.getmRole());
        context.getContentResolver().insert(DiaryCommentUris.uri25, values);
    }
    /**
     * 删除心思模板
     * @param context
     * @param userId 用户id
     * @param tmid 模板id
     */
    public static void deleteTmMode(Context context,int userId,int tmid){
        // Both values are ints, so they can be concatenated into the selection without quoting.
        String where = "field2=" +tmid+" and field1="+userId;
        context.getContentResolver().delete(DiaryCommentUris.uri25, where, null);
    }
    /**
     * 更新心思模板
     * @param context
     * @param userId 用户id
     * @param TmMode 心思对象
     */
    public static void updateTmMode(Context context,int userId,TmMode TmMode){
        // Rows are keyed by field1 (user id) and field2 (template id), so field2 itself is never
        // rewritten here.
        String where = "field2=" +TmMode.getTmID()+" and field1="+userId;
        ContentValues values = new ContentValues();
        values.put("field3", TmMode.getTmName());
        values.put("field4", TmMode.getTmIcon());
        values.put("field6", TmMode.getTmDesc());
        values.put("field7", TmMode.getTmCrtTime());
        values.put("field8", TmMode.getTmLevel());
        values.put("field10", TmMode.isHasCloseSquare());
        values.put("field11", TmMode.getmRole());
        context.getContentResolver().update(DiaryCommentUris.uri25, values, where, null);
    }
    
    /**
     * 查询本地微心思模板
     * @param context
     * @param userId 用户id
     * @return list 心思列表
     */
    public static  ArrayList<TmMode> listTmModes(Context context,int userId){
        ArrayList<TmMode> list = new ArrayList<TmMode>();
        String where = "field1=" +userId ;
        Cursor cursor = context.getContentResolver().query(DiaryCommentUris.uri25, null,where, null, null);
        // The cursor is walked from last to first, so the list comes back in reverse provider
        // order. Only id, name and description are filled in.
        if (cursor.moveToLast()) {
            do {
                TmMode mode = new TmMode();
                mode.setTmID(cursor.getInt(cursor.getColumnIndex("field2")));
                mode.setTmName(cursor.getString(cursor.getColumnIndex("field3")));
                mode.setTmDesc(cursor.getString(cursor.getColumnIndex("field6")));
                list.add(mode);
            } while (cursor.moveToPrevious());
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }
    /**
     * 根据模板id查找本地心思模板
     * @param activity
     * @param userId 用户id
     * @param id  模板id
     */
    public static TmMode findTmMode(Activity activity,int userId,int id){
        // When no row matches, an empty TmMode is returned rather than null. Only the first
        // matching row is read.
        TmMode mode = new TmMode();
        String where = "field1=" +userId+" and field2="+id ;
        Cursor c = activity.getContentResolver().query(DiaryCommentUris.uri25, null, where,
                null, null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            mode.setTmID(c.getInt(c.getColumnIndex("field2")));
            mode.setTmName(c.getString(c.getColumnIndex("field3")));
            mode.setTmDesc(c.getString(c.getColumnIndex("field6")));
            int flag = c.getInt(c.getColumnIndex("field10"));
            // field10 is written from a boolean, and only a stored 1 reads back as true.
            if(flag == 1){
                mode.setHasCloseSquare(true);
            }else{
                mode.setHasCloseSquare(false);
            }
            mode.setmRole(c.getInt(c.getColumnIndex("field11")));
        }
        if (c != null) {
            c.close();
        }
        return mode;
    }


}
