package com.ralnevio.ui.chat;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.ralnevio.ui.R;
import com.ralnevio.platform.mode.SigChatMsgMode;
import com.ralnevio.ui.common.ClientService;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.HomeTabActivity;
import com.ralnevio.ui.message.MessageEntity;
import com.ralnevio.ui.msg.MsgFragment;
import com.ralnevio.ui.notification.NotificationActivity;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.HandlerRegistry;
import unnamed.JsonUtils;
import unnamed.MessageDao;
import unnamed.SimpleNotification;
import unnamed.SynchronizedLong;
import unnamed.UserNameRemarkStore;

/**
 * Receives chat broadcasts. The static helpers parse, deduplicate, store and announce incoming
 * messages.
 */
public class ChatMsgRev extends BroadcastReceiver
{
    /**
     * 简单对接受过的消息编号进行相关缓存
     */
    public static ArrayList<String> recentMsgKeys = new ArrayList<String>();
    
    /**
     * Bounds recentMsgKeys. Once 100 keys are held, the oldest is dropped before a new one is
     * added.
     */
    private static int maxRecentMsgKeys = 100;
    
    /**
     * Passes the extras on unchanged under code 161. Nothing is parsed here.
     */
    public void onReceive(Context context, Intent intent)
    {
        //直接把消息通知客户端进行显示
        HandlerRegistry.sendMessage(161, intent.getExtras());
    }
    
    /**
     * 解析接收到的消息
     */
    public static MessageEntity parseMessage(SigChatMsgMode pack)
    {
        // Stays null if any of the caught parse errors occurs, so callers get null for unreadable
        // content.
        MessageEntity message = null;
        try
        {
            String msg = pack.getMsgContent();
            message = (MessageEntity) JsonUtils.fromJson(msg);
            // 2 marks the message as received. The chat id is set to the sender so it is filed
            // under that conversation.
            message.setSendFlag(2);//表示为接收到的消息
            message.setChatID(message.getFromID());
        }
        catch (JsonParseException e)
        {
            String str = e.getMessage();
        }
        catch (JsonMappingException e)
        {
            String str = e.getMessage();
        }
        catch (ClassNotFoundException e)
        {
            String str = e.getMessage();
        }
        catch (IOException e)
        {
            String str = e.getMessage();
        }
        if (message != null)
            message.setDate(String.valueOf(pack.getServRecvTime()));
        return message;
    }
    
    /**
     * 分解收到的消息，并进行消息事件的分发
     * @param message 消息对象
     */
    public static void dispatchMessage(MessageEntity message, ClientService context)
    {
        if (message == null) return;
        
        String datetime= message.getDate();
        
        // The key is the sender id, "_" and the message id, e.g. sender 12 and message 345 give
        // "12_345". A message id of 0 skips the check, so such messages are always delivered.
        String curFlag = new String(String.valueOf(message.getFromID()) + "_" + message.getMsgID());
        
        // 已处理过的消息不再分发
        synchronized (ChatMsgRev.class)
        {
            if ((message.getMsgID() != 0 && recentMsgKeys.contains(curFlag))) return;
        }
        
        // Only types 0 to 4 are delivered, and any other type is dropped. Type 2 has its path
        // cleared first.
        switch (message.getType())
        {
        case 0:
        case 4:
            deliverMessage(message, context);
            break;
        case 1:
            deliverMessage(message, context);
            break;
        case 2:
            message.setPath("");
            deliverMessage(message, context);
            break;
        case 3:
            deliverMessage(message, context);
            break;
        }
        
    }
    
    /**
     * Synchronized, so the key list is changed by one thread at a time. The key is recorded before
     * saving, so the message counts as seen even if a later step throws.
     */
    private synchronized static void deliverMessage(MessageEntity message, Context context)
    {
        String key = new String(String.valueOf(message.getFromID()) + "_" + message.getMsgID());
        if (message.getMsgID() != 0 && recentMsgKeys.contains(key)) return;
        if (recentMsgKeys.size() >= maxRecentMsgKeys) recentMsgKeys.remove(0);
        recentMsgKeys.add(key);
        
        MessageDao.saveMessage(message, ChanceApplication.getLoginId(), context, 0);
        // With MsgFragment in the foreground, the chat handler gets what=1. A notice is shown when
        // the chat screen is paused or has no handler.
        if (MsgFragment.isInForeground())
        {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = message;
            
            if (SingleChatActivity.isPaused)
            {
                showNotification(context, message);
                if (SingleChatActivity.chatHandler != null) SingleChatActivity.chatHandler.sendMessage(msg);
            }
            else
            {
                if (SingleChatActivity.chatHandler == null) showNotification(context, message);
                else SingleChatActivity.chatHandler.sendMessage(msg);
            }
        }
        else
        {
            // Otherwise only the shared handler is told, with what=163, and no notice is shown.
            if (MsgFragment.sharedHandler != null)
            {
                Message msg = new Message();
                msg.what = 163;
                msg.obj = message;
                MsgFragment.sharedHandler.sendMessage(msg);
            }
        }
        
        //刷新会话列表
        if (HomeTabActivity.currentHandler != null) HomeTabActivity.currentHandler.obtainMessage(2578).sendToTarget();
        
    }
    
    /**
     * 显示消息
     */
    public static void showNotification(Context context, MessageEntity message)
    {
        // The sender id as text is added once. The whitelist size then counts distinct senders.
        String url = "" + message.getFromID();
        
        //检查whitelist中是否有url存在
        if (!ChanceApplication.whitelist.contains(url))
            ChanceApplication.whitelist.add(url);
        
        //控制声音时间间隔
        long now = (System.currentTimeMillis());
        // The time is stored even when the notice is skipped. So calls 1500 ms apart show nothing
        // after the first, since each gap is under 2000.
        long gap = now - SynchronizedLong.getValue();
        SynchronizedLong.setValue(now);
        if (gap < 2000) { return; }
        
        int whiteListSize = ChanceApplication.whitelist.size();
        
        int iconId = CommonUtils.getAppIconRes();
        
        Intent intent = new Intent();
        // More than one sender gives a summary notice that opens HomeTabActivity. One sender gives
        // a notice that opens that chat.
        if (whiteListSize > 1)
        {
            //显示列表
            intent.setClass(context, HomeTabActivity.class);
            intent.putExtra("type", AppConstants.modeValues[3]);
            Intent intentN = new Intent(context, NotificationActivity.class);
            intentN.putExtra("intent", intent);
            // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent, so only
            // the newest target stays valid.
            PendingIntent activity = PendingIntent.getActivity(context, 0, intentN, PendingIntent.FLAG_CANCEL_CURRENT);
            String text = context.getResources().getString(R.string.chat_notice_new_messages) + whiteListSize + context.getResources().getString(R.string.chat_notice_friends_suffix) + context.getResources().getString(R.string.chat_notice_friends_prefix);
            SimpleNotification notificaion = new SimpleNotification(context, iconId, text);
            notificaion.builder.setContentIntent(activity);
            notificaion.showNotice(context.getResources().getString(R.string.share_app_name), 1);
        }
        else
        {
            //显示详细对话内容
            Bundle bundle = new Bundle();
            
            String remark = UserNameRemarkStore.getUserNameRemark(context, ChanceApplication.getLoginId(), message.getFromID());
            // A stored remark replaces the chat name for both the title and the extras.
            if (remark != null) message.setChatName(remark);
            bundle.putInt("RecvID", message.getFromID());
            bundle.putString("NickName", message.getChatName());
            intent.putExtra("notification", bundle);
            intent.setClass(context, SingleChatActivity.class);
            
            int count = MessageDao.countUnread(context, ChanceApplication.getLoginId(), message.getFromID(), message.getGroupFlag());
            String text = "";
            Intent intentN = new Intent(context, NotificationActivity.class);
            intentN.putExtra("intent", intent);
            PendingIntent activity = PendingIntent.getActivity(context, 0, intentN, PendingIntent.FLAG_CANCEL_CURRENT);
            // With more than one unread message, the text is the count. A single unread message
            // shows its content.
            if (count > 1)
            {
                text = count + context.getResources().getString(R.string.chat_notice_count_suffix);
                SimpleNotification notificaion = new SimpleNotification(context, iconId, text);
                notificaion.builder.setContentIntent(activity);
                notificaion.showNotice(message.getChatName(), 1);
            }
            else
            {
                // Types outside 0 to 4 leave the text empty.
                if (message.getType() == 0 || message.getType() == 4)
                {
                    text = message.getText();
                    // Text over 120 characters is cut to 120 and "..." is added, so it is at most
                    // 123 long.
                    if (text != null && text.length() > 120) text = text.substring(0, 120) + "...";
                }
                else
                 if (message.getType() == 1)
                    text = context.getResources().getString(R.string.chat_notice_picture);
                else
                 if (message.getType() == 2)
                    text = context.getResources().getString(R.string.chat_notice_voice);
                else
                 if (message.getType() == 3)
                    text = context.getResources().getString(R.string.chat_notice_location);
                                
                SimpleNotification notificaion = new SimpleNotification(context, iconId, text);
                notificaion.builder.setContentIntent(activity);
                notificaion.showNotice(message.getChatName(), 1);
            }
        }
    }
    
    /**
     * A null mode shows nothing. Tapping goes through NotificationActivity to CshareActivity with
     * the mode and the package name.
     */
    public static void showShareNotification(ClientService context, String pkgName, SigChatMsgMode mode)
    {
        if (mode == null) return;
        String content = null;
        String notificationTitle = context.getResources().getString(R.string.chat_share_notice_title);
        content = (String.valueOf(mode.getSendNickName()) + context.getString(R.string.chat_share_notice_text));
        int notificationIcon = R.drawable.chat_share_notification_icon;
        SimpleNotification notification = new SimpleNotification(context, notificationIcon, content);
        Intent intent = new Intent(context, CshareActivity.class);
        
        Bundle bundle = new Bundle();
        bundle.putParcelable("msgContentKey", mode);
        bundle.putString("apk", pkgName);
        
        intent.putExtras(bundle);
        
        Intent intentN = new Intent(context, NotificationActivity.class);
        intentN.putExtra("intent", intent);
        PendingIntent activity = PendingIntent.getActivity(context, 0, intentN, PendingIntent.FLAG_CANCEL_CURRENT);
        
        notification.builder.setContentIntent(activity);
        notification.showNotice(notificationTitle, 3);
    }
    
}
