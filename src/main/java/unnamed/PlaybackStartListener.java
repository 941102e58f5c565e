package unnamed;

import android.media.MediaPlayer;

final class PlaybackStartListener implements MediaPlayer.OnPreparedListener {

	private AudioPlayer instance;

	PlaybackStartListener(AudioPlayer instance) {
		this.instance = instance;
	}

	/**
	 * Starts the current player once preparation completes; the prepared player passed
	 * in is not used.
	 */
	@Override
	public final void onPrepared(MediaPlayer mp) {
		AudioPlayer.currentPlayer.player.start();
	}
}
