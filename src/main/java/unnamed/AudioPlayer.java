/*
 * Plays audio files through MediaPlayer and records microphone audio to AMR-NB files through
 * MediaRecorder, asking for transient audio focus before either starts. playAudio prepares a
 * player from a file descriptor and sends every failure through releaseFailedPlayback and the
 * listener's error callback. toggleRecording either stops an active recording or starts one. To
 * start, it creates the timer and a countdown task, then runs PlaybackStarter on a separate thread
 * and waits for it while it prepares and starts the recorder and schedules the task. The static
 * currentPlayer and progressTimer are shared by every instance, while recorder, isRecording,
 * amplitudeTask and peakAmplitude are also written by PlaybackStarter.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import com.ralnevio.ui.home.ChanceBaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayer implements SensorEventListener {
  /**
   * Static, so the player started by one instance is the one any instance's stopPlayback acts on.
   */
  static PlayerHolder currentPlayer = null;
  
  /**
   * Static timer shared across instances: toggleRecording creates it lazily, PlaybackStarter
   * schedules on it, and stopRecording cancels and clears it.
   */
  static Timer progressTimer = null;
  
  private String simpleName = AudioPlayer.class.getSimpleName();
  
  public MediaRecorder recorder = null;
  
  /**
   * Reset to zero by PlaybackStarter when the countdown task is scheduled.
   */
  double peakAmplitude = 0.0D;
  
  /**
   * Set true by PlaybackStarter only after the recorder has started, and cleared on every stop
   * path; it decides which branch toggleRecording takes.
   */
  boolean isRecording = false;
  
  /**
   * Full path of the current recording, kept so that a failed stop can delete the partial file.
   */
  private String outputPath = "";
  
  private Handler handler = new Handler();
  
  AmplitudeSamplingTask amplitudeTask = null;
  
  /**
   * Tracks whether this instance holds focus, so that stop and failure paths abandon it only when
   * held and the next play or record asks for it again.
   */
  boolean hasAudioFocus = false;
  
  AudioFocusListener audioFocusListener = new AudioFocusListener(this);
  
  AudioManager audioManager;
  
  public AudioPlayer(Context context) {
    // "audio" is the Context.AUDIO_SERVICE name, so this is the system AudioManager.
    this.audioManager = (AudioManager)context.getSystemService("audio");
  }
  
  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {}
  
  @Override
  public void onSensorChanged(SensorEvent event) {}
  
  /**
   * Calls onPlaybackStart before anything can fail, so for a bad path the listener sees a start
   * followed by an error.
   */
  public final void playAudio(String path, PlaybackListener listener) {
    listener.onPlaybackStart(path);
    if (!this.hasAudioFocus) {
      boolean granted = false;
      // Only a granted request sets the flag, and playback goes on either way.
      int result = this.audioManager.requestAudioFocus(this.audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
      if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
        granted = true; 
      this.hasAudioFocus = granted;
    } 
    // The new player becomes currentPlayer before preparation, so releaseFailedPlayback can
    // recognise and clear it by identity.
    MediaPlayer mediaPlayer = new MediaPlayer();
    currentPlayer = new PlayerHolder(mediaPlayer);
    FileInputStream fileInputStream = null;
    try {
      currentPlayer.player.reset();
      fileInputStream = new FileInputStream(path);
      // MediaPlayer lets the caller close the descriptor once setDataSource returns, so the stream
      // can be closed after setup.
      mediaPlayer.setDataSource(fileInputStream.getFD());
      mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      mediaPlayer.prepare();
      // The completion listener is given the PlaybackListener and the path so it has what it needs
      // to report the end of playback.
      mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this, listener, path));
      mediaPlayer.setOnPreparedListener(new PlaybackStartListener(this));
      fileInputStream.close();
      return;
    } catch (IllegalArgumentException illegalArgumentException) {
      illegalArgumentException.printStackTrace();
      releaseFailedPlayback(mediaPlayer, fileInputStream);
      listener.onPlaybackError();
      if (this.hasAudioFocus) {
        this.audioManager.abandonAudioFocus(this.audioFocusListener);
        this.hasAudioFocus = false;
      } 
      return;
    } catch (IllegalStateException illegalStateException) {
      illegalStateException.printStackTrace();
      releaseFailedPlayback(mediaPlayer, fileInputStream);
      listener.onPlaybackError();
      return;
    } catch (IOException iOException) {
      iOException.printStackTrace();
      releaseFailedPlayback(mediaPlayer, fileInputStream);
      listener.onPlaybackError();
      if (this.hasAudioFocus) {
        this.audioManager.abandonAudioFocus(this.audioFocusListener);
        this.hasAudioFocus = false;
      } 
      return;
    } 
  }
  
  /**
   * Shared cleanup for a failed playAudio: it closes the stream if it was opened, releases the
   * player, forgets it as currentPlayer only while it is still the same object, and gives up audio
   * focus. The stream check is needed because a failing FileInputStream constructor leaves the
   * stream null.
   */
  private void releaseFailedPlayback(MediaPlayer mediaPlayer, FileInputStream fileInputStream) {
    if (fileInputStream != null)
      try {
        fileInputStream.close();
      } catch (IOException iOException) {
        iOException.printStackTrace();
      }
    mediaPlayer.release();
    if (currentPlayer != null && currentPlayer.player == mediaPlayer)
      currentPlayer = null;
    if (this.hasAudioFocus) {
      this.audioManager.abandonAudioFocus(this.audioFocusListener);
      this.hasAudioFocus = false;
    }
  }
  
  /**
   * Reuses or creates the recorder and records the microphone in AMR-NB to dir + fileName. The two
   * are joined directly, so dir must end with a separator, for example "/sdcard/rec/" + "a.amr".
   * Returns true only when prepare succeeds. When prepare fails, the recorder is released and set
   * to null.
   */
  public final boolean prepareRecorder(String dir, String fileName) {
    if (this.recorder == null)
      this.recorder = new MediaRecorder(); 
    // Reset first so a recorder left from an earlier session is back in its initial state before
    // the setters. MediaRecorder requires them in this order: source, format, encoder, output
    // file.
    this.recorder.reset();
    this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
    this.recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
    this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
    this.outputPath = dir + fileName;
    File dirFile = new File(dir);
    File outputFile = new File(this.outputPath);
    if (!dirFile.exists())
      dirFile.mkdirs(); 
    if (!outputFile.exists())
      try {
        outputFile.createNewFile();
      } catch (IOException iOException) {
        iOException.printStackTrace();
        return false;
      }  
    this.recorder.setOutputFile(this.outputPath);
    try {
      this.recorder.prepare();
      return true;
    } catch (IllegalStateException illegalStateException) {
      if (this.recorder != null) {
        this.recorder.reset();
        this.recorder.release();
        this.recorder = null;
      } 
      illegalStateException.printStackTrace();
      return false;
    } catch (IOException iOException) {
      if (this.recorder != null) {
        this.recorder.reset();
        this.recorder.release();
        this.recorder = null;
      } 
      iOException.printStackTrace();
      return false;
    } 
  }
  
  /**
   * Only a player that is still playing is stopped and released; focus is abandoned either way.
   */
  public final void stopPlayback() {
    if (currentPlayer != null && currentPlayer.player.isPlaying()) {
      currentPlayer.player.stop();
      currentPlayer.player.reset();
      currentPlayer.player.release();
      currentPlayer = null;
    } 
    if (this.hasAudioFocus) {
      this.audioManager.abandonAudioFocus(this.audioFocusListener);
      this.hasAudioFocus = false;
    } 
  }
  
  /**
   * Cancels the timer and countdown task before touching the recorder so that no more ticks
   * arrive. MediaRecorder.stop throws a RuntimeException when no valid audio was captured; in that
   * case the output file is deleted.
   */
  public final void stopRecording() {
    if (progressTimer != null) {
      progressTimer.cancel();
      progressTimer = null;
    } 
    if (this.amplitudeTask != null) {
      this.amplitudeTask.cancel();
      this.amplitudeTask = null;
    } 
    if (this.recorder != null) {
      try {
        this.recorder.stop();
      } catch (RuntimeException runtimeException) {
        File file = new File(this.outputPath);
        if (file.exists())
          file.delete(); 
      } 
      this.recorder.release();
      this.recorder = null;
      this.isRecording = false;
    } 
    if (this.hasAudioFocus) {
      this.audioManager.abandonAudioFocus(this.audioFocusListener);
      this.hasAudioFocus = false;
    } 
  }
  
  /**
   * Focus is requested in both branches, so a stop call also acquires focus, and stopRecording
   * then releases it.
   */
  public final void toggleRecording(ChanceBaseActivity activity, Handler tickHandler, String dir, String fileName) {
    if (!this.hasAudioFocus) {
      boolean granted = false;
      int result = this.audioManager.requestAudioFocus(this.audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
      if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
        granted = true; 
      this.hasAudioFocus = granted;
    } 
    // A call while recording stops and releases the recorder instead.
    if (this.isRecording) {
      try {
        this.recorder.stop();
        if (this.recorder != null) {
          this.recorder.reset();
          this.recorder.release();
          this.recorder = null;
        } 
        this.isRecording = false;
      } catch (Exception exception) {
        exception.printStackTrace();
        File file = new File(this.outputPath);
        if (file.exists())
          file.delete(); 
        if (this.recorder != null) {
          this.recorder.release();
          this.recorder = null;
        } 
        this.isRecording = false;
      } 
      // By this point the recorder is null on both paths, so stopRecording only clears the timer,
      // the task and focus.
      stopRecording();
      return;
    } 
    // The timer is kept if it already exists, but any previous task is cancelled and replaced,
    // because a TimerTask cannot be scheduled twice.
    if (progressTimer == null)
      progressTimer = new Timer(); 
    if (this.amplitudeTask != null)
      this.amplitudeTask.cancel(); 
    this.amplitudeTask = new AmplitudeSamplingTask(activity.getApplicationContext(), tickHandler);
    // join makes the start synchronous: the caller waits until PlaybackStarter has prepared and
    // started the recorder, or given up.
    Thread thread = new Thread(new PlaybackStarter(this, dir, fileName));
    thread.start();
    try {
      thread.join();
    } catch (InterruptedException interruptedException) {
      interruptedException.printStackTrace();
    } 
  }
  
  /**
   * Countdown reported through the caller's handler; PlaybackStarter schedules it with a 50 s
   * delay and then one run per second.
   */
  final class AmplitudeSamplingTask extends TimerTask {
    Context context;
    
    /**
     * Ticks left; run decrements it after each report.
     */
    private int remainingTicks = 10;
    
    private Handler handler;
    
    public AmplitudeSamplingTask(Context appContext, Handler tickHandler) {
      this.context = appContext;
      this.handler = tickHandler;
    }
    
    // Counts down once per tick and reports the remaining ticks to the handler.
    @Override
    public final void run() {
      Message message = new Message();
      // Trace from 10: ticks 10 and 9 post a VibrateRunnable, ticks 8 down to 1 send code 19 with
      // the count in arg1, and at 0 the task cancels itself and sends code 20.
      if (this.remainingTicks <= 0) {
        cancel();
        message.what = 20;
      } else if (this.remainingTicks <= 8 || this.remainingTicks > 10) {
        message.what = 19;
        message.arg1 = this.remainingTicks;
      } else {
        this.handler.post(new VibrateRunnable(this));
      } 
      if (this.handler != null)
        this.handler.sendMessage(message); 
      this.remainingTicks--;
    }
  }
  
  /**
   * Callbacks from playAudio: onPlaybackStart fires first, and onPlaybackError fires on any setup
   * failure.
   */
  public static interface PlaybackListener {
    void onPlaybackComplete();
    
    void onPlaybackError();
    
    void onPlaybackStart(String path);
  }
}
