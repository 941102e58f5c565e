/*
 * Plays the bundled welcome video full screen. It dims the status bar, inflates the welcome-guide
 * layout and points its VideoView at the raw resource through an android.resource URI.
 * GuideVideoPreparedListener then handles the prepared event.
 */
package com.ralnevio.ui.guide;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.ralnevio.ui.R;

import unnamed.GuideVideoPreparedListener;
import unnamed.StatusBarHelper;

public class GuideActivity extends Activity
{
	public VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		StatusBarHelper.setStatusBarDim(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome_guide);

		videoView = (VideoView) this.findViewById(R.id.videoView);
		videoView.setVideoURI(Uri
				.parse("android.resource://" + getPackageName() + "/" + R.raw.welcome));
		videoView.setOnPreparedListener(new GuideVideoPreparedListener(this));
	}
	
}
