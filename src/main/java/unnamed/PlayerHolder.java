package unnamed;

import android.media.MediaPlayer;

/**
 * Holds the MediaPlayer of the clip that AudioPlayer is playing.
 */
final class PlayerHolder {
    final MediaPlayer player;

    PlayerHolder(MediaPlayer player) {
        this.player = player;
    }
}
