/*
 * Plays one video: the path from intent extra "s" is set on the view with a media controller
 * attached, and playback starts during creation.
 */
package com.elraRo.dupevtm;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video whose path the Videos grid hands over in extra "s".
 */
public class ToolbarvActivity extends Activity {
	
	private VideoView videoview1;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.toolbarv);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		videoview1 = findViewById(R.id.videoview1);
	}
	
	private void initializeLogic() {
		// The controller gives the user play, pause and seek controls over the view.
		videoview1.setMediaController(new MediaController(this));
		videoview1.setVideoPath(getIntent().getStringExtra("s"));
		videoview1.start();
	}
}
