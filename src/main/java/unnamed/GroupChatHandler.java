package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ralnevio.ui.groupchat.GroupChatActivity;
import com.ralnevio.ui.message.MessageEntity;

/**
 * Drives the group chat screen from msg.what codes: 1 an incoming message, 2/3/4/10 a long press
 * on a text, picture, voice or location row, 5/8/9 a tap on a voice, picture or location row,
 * 6 scroll to the end, 7 and 25 toasts, 13 close, 14/16/21 append a message, 15 redraw,
 * 18 send the finished recording, 19 the recording countdown, 20 the recording time is up,
 * 22 the group was renamed.
 */
public final class GroupChatHandler extends Handler {
    final GroupChatActivity activity;

    public GroupChatHandler(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1: {
            MessageEntity entity = (MessageEntity) msg.obj;
            // A message of another group only counts as unread; it is not shown here.
            if (entity.getChatID() != GroupChatActivity.getGroupId(activity)) {
                return;
            }
            synchronized (GroupChatActivity.getMessageLock()) {
                GroupChatActivity.getMessages(activity).add(entity);
            }
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
            activity.listView.setSelection(activity.listView.getCount() - 1);
            break;
        }
        case 2:
            GroupChatActivity.showMessageOptions(activity, msg, 0);
            break;
        case 3:
            GroupChatActivity.showMessageOptions(activity, msg, 1);
            break;
        case 4:
            GroupChatActivity.showMessageOptions(activity, msg, 2);
            break;
        case 10:
            GroupChatActivity.showMessageOptions(activity, msg, 3);
            break;
        case 8:
            GroupChatActivity.onMessageClicked(activity, msg, 1);
            break;
        case 5:
            GroupChatActivity.onMessageClicked(activity, msg, 2);
            break;
        case 9:
            GroupChatActivity.onMessageClicked(activity, msg, 3);
            break;
        case 6:
            activity.listView.setSelection(activity.listView.getCount() - 1);
            break;
        case 7:
            CustomToast.makeToast(GroupChatActivity.getSelf(activity),
                    activity.getResources().getString(R.string.chat_send_failed), 0).show();
            break;
        case 25:
            CustomToast.makeToast(GroupChatActivity.getSelf(activity), R.string.chat_record_failed, 0).show();
            break;
        case 13:
            activity.finish();
            break;
        case 14:
        case 16:
        case 21:
            synchronized (GroupChatActivity.getMessageLock()) {
                GroupChatActivity.getMessages(activity).add((MessageEntity) msg.obj);
            }
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
            break;
        case 15:
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
            break;
        case 22:
            CommonUtils.executeTask(activity.new LoadGroupInfoTask(GroupChatActivity.getSelf(activity),
                    GroupChatActivity.getLoginId(activity), GroupChatActivity.getGroupId(activity)));
            break;
        case 19:
            GroupChatActivity.getRecordHintText(activity).setText(activity.getResources().getString(R.string.chat_record_left_prefix)
                    + msg.arg1 + activity.getResources().getString(R.string.chat_record_left_suffix));
            break;
        case 20:
            // Time is up: the panel closes and the recording is sent as if released.
            GroupChatActivity.getRecordingPanel(activity).setVisibility(android.view.View.GONE);
            GroupChatActivity.resetRecordState(activity);
            GroupChatActivity.resetRecording(activity);
            sendEmptyMessage(18);
            break;
        case 18: {
            GroupChatActivity.getAudioPlayer(activity).stopRecording();
            GroupChatActivity.setRecordEndTime(activity, System.currentTimeMillis());
            // Whole seconds, at most 60.
            int seconds = (int) ((GroupChatActivity.getRecordEndTime(activity)
                    - GroupChatActivity.getRecordStartTime(activity)) / 1000L);
            GroupChatActivity.setAudioDuration(activity, Math.min(seconds, 60));
            String path = GroupChatActivity.getAudioDir(activity) + GroupChatActivity.getAudioFileName(activity);
            GroupChatActivity.setAudioDir(activity, "");
            GroupChatActivity.setAudioFileName(activity, "");
            if (GroupChatActivity.getAudioDuration(activity) <= 0 || TextUtils.isEmpty(path)) {
                return;
            }
            MessageEntity entity = new MessageEntity();
            entity.setChatID(GroupChatActivity.getGroupId(activity));
            entity.setPath(path);
            entity.setType(2);
            entity.setDate(GroupChatActivity.currentTimestamp());
            entity.setFromID(GroupChatActivity.getLoginId(activity));
            entity.setToID("");
            entity.setSendFlag(3);
            entity.setAudio_timelen(GroupChatActivity.getAudioDuration(activity));
            entity.setChatName(GroupChatActivity.getChatName(activity));
            entity.setGroupFlag(1);
            entity.setGroupFrom(GroupChatActivity.getGroupFlag(activity));
            entity.setuName(GroupChatActivity.getNickname(activity));
            entity.setMsgID(System.currentTimeMillis());
            GroupChatActivity.uploadVoice(activity, GroupChatActivity.getGroupId(activity),
                    GroupChatActivity.getOwnerCid(activity), GroupChatActivity.getTopMemberIds(activity), entity);
            break;
        }
        default:
            break;
        }
        super.handleMessage(msg);
    }
}
