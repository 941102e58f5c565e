/*
 * Vibrates for 500 ms through the Vibrator service of the holder's context, cancelling any
 * vibration already running first.
 */
package unnamed;

import android.content.Context;
import android.os.Vibrator;

/** 
* 振动
*/
final class  VibrateRunnable implements Runnable{

	private AudioPlayer.AmplitudeSamplingTask holder;
	
	VibrateRunnable(AudioPlayer.AmplitudeSamplingTask holder){
		this.holder=holder;
	}

	@Override
	public void run() {
		Vibrator vibrator = (Vibrator) holder.context
				.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.cancel();
		vibrator.vibrate(500);
	}
	
	
}
