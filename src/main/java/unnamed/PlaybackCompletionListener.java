package unnamed;

import android.media.MediaPlayer;

/**
 * Ends one playAudio call: releases the player, gives up audio focus and tells the listener.
 */
final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    private AudioPlayer audioPlayer;
    private AudioPlayer.PlaybackListener listener;
    private String path;

    PlaybackCompletionListener(AudioPlayer audioPlayer, AudioPlayer.PlaybackListener listener, String path) {
        this.audioPlayer = audioPlayer;
        this.listener = listener;
        this.path = path;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
        if (AudioPlayer.currentPlayer != null && AudioPlayer.currentPlayer.player == mp) {
            AudioPlayer.currentPlayer = null;
        }
        if (audioPlayer.hasAudioFocus) {
            audioPlayer.audioManager.abandonAudioFocus(audioPlayer.audioFocusListener);
            audioPlayer.hasAudioFocus = false;
        }
        listener.onPlaybackComplete();
    }
}
