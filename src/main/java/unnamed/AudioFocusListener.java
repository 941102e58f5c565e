/*
 * Keeps the owning AudioPlayer's hasAudioFocus flag in step with system audio focus changes. Each
 * of the three kinds of loss clears the flag and stops recording on the owner. Each of the three
 * kinds of gain only sets the flag and does not resume recording. Any other code is ignored.
 */
package unnamed;

import android.media.AudioManager;

/** 
* 监听系统音频焦点的变化.
* 失去焦点时停止, 获得焦点时记下焦点状态.
*/
final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

	/**
	 * The player whose focus flag and recording this listener drives; it is set once in the
	 * constructor.
	 */
	private AudioPlayer owner;
	AudioFocusListener(AudioPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onAudioFocusChange(int focusChange) {


		switch (focusChange) {

			//持续的音频焦点丢失
		case AudioManager.AUDIOFOCUS_LOSS:
			// The flag is cleared before stopRecording is called, so the owner already reads false
			// while it stops.
			owner.hasAudioFocus = false;
			owner.stopRecording();
			break;

			//暂时的音频焦点丢失
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			owner.hasAudioFocus = false;
			owner.stopRecording();
			break;

			//短时间的音频焦点丢失, 可降低音量
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: 
			// Even a loss that allows ducking stops recording rather than lowering the volume.
			owner.hasAudioFocus = false;
			owner.stopRecording();
			break;

			//重新获得了音频焦点
		case AudioManager.AUDIOFOCUS_GAIN:
			owner.hasAudioFocus = true;
			break;
		case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
			owner.hasAudioFocus = true;
			break;
		case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
			owner.hasAudioFocus = true;
			break;
		default:
			break;

		}  
	}
}
