/*
 * Runs on the thread that toggleRecording starts and joins. It prepares the AudioPlayer's recorder
 * and starts it, and on success marks recording and schedules the countdown task. A failed start
 * gets one retry with a released and re-prepared recorder. If preparation fails, or the retry
 * fails, the recorder is released and set to null and isRecording stays false.
 */
package unnamed;

final class PlaybackStarter implements Runnable {
  private AudioPlayer audioPlayer;
  
  private String directory;
  
  private String fileName;
  
  PlaybackStarter(AudioPlayer player, String dir, String name) {
    this.audioPlayer = player;
    this.directory = dir;
    this.fileName = name;
  }
  
  @Override
  public final void run() {
    if (this.audioPlayer.prepareRecorder(this.directory, this.fileName)) {
      try {
        this.audioPlayer.recorder.start();
      } catch (Exception exception) {
        // Retry once with a freshly prepared recorder.
        try {
          try {
            // A stop failure is ignored so that the release below still runs.
            this.audioPlayer.recorder.stop();
          } catch (Exception stopException) {}
          if (this.audioPlayer.recorder != null) {
            this.audioPlayer.recorder.reset();
            this.audioPlayer.recorder.release();
            this.audioPlayer.recorder = null;
          } 
          this.audioPlayer.prepareRecorder(this.directory, this.fileName);
          this.audioPlayer.recorder.start();
        } catch (Exception exception1) {
          if (this.audioPlayer.recorder != null) {
            this.audioPlayer.recorder.reset();
            this.audioPlayer.recorder.release();
            this.audioPlayer.recorder = null;
          } 
          return;
        }
      } 
      this.audioPlayer.isRecording = true;
      if (AudioPlayer.progressTimer != null) {
        // First tick after 50 s, then one per second; toggleRecording created this task just
        // before starting the thread.
        AudioPlayer.progressTimer.schedule(this.audioPlayer.amplitudeTask, 50000L, 1000L);
        this.audioPlayer.peakAmplitude = 0.0D;
      } 
    } else if (this.audioPlayer.recorder != null) {
      this.audioPlayer.recorder.reset();
      this.audioPlayer.recorder.release();
      this.audioPlayer.recorder = null;
    } 
  }
}
