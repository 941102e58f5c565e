package unnamed;

import com.ralnevio.ui.chat.SingleChatActivity;
import com.ralnevio.ui.message.MessageEntity;

/**
 * Keeps the play flags of the single chat's messages in step with the player: only the message of
 * the playing file is marked as playing.
 */
final class SinglePlayStateCallback implements AudioPlayer.PlaybackListener {
    private SingleChatActivity activity;

    SinglePlayStateCallback(SingleChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackStart(String path) {
        synchronized (SingleChatActivity.getLock()) {
            for (Object o : SingleChatActivity.getMessages(activity)) {
                MessageEntity m = (MessageEntity) o;
                m.setPlay(path.equals(m.getPath()));
            }
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onPlaybackComplete() {
        clear();
    }

    @Override
    public void onPlaybackError() {
        clear();
    }

    private void clear() {
        synchronized (SingleChatActivity.getLock()) {
            for (Object o : SingleChatActivity.getMessages(activity)) {
                ((MessageEntity) o).setPlay(false);
            }
        }
        activity.adapter.notifyDataSetChanged();
    }
}
