/*
 * Media player callback for the guide screen video: once the player reports it is prepared, it
 * turns on looping and starts the activity's videoView.
 */
package unnamed;

import android.media.MediaPlayer;

import com.ralnevio.ui.guide.GuideActivity;

/**
 * 引导页视频播放事件监听器
 *
 */
public final class GuideVideoPreparedListener implements MediaPlayer.OnPreparedListener {

    /**
     * 引导页对象实例
     */
    private GuideActivity activity;

    /**
     *
     * @param activity
     *            引导页对象实例
     */
    public GuideVideoPreparedListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // Looping is set before playback starts, so the video repeats from its first pass.
        mp.setLooping(true);
        activity.videoView.start();
    }

}
