package com.belletra.jsbc.view2d.help;

import android.os.Bundle;
import android.view.View;

import com.ycool.game.cr3d.R;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.view2d.init2d.Init;

/**
 * How to play, opened from the main menu; back returns to it.
 */
public class Help extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
	}

	@Override
	public void back(View view) {
		back();
	}

	@Override
	public void store(View view) {
	}

	@Override
	public void next(View view) {
	}

	public void back() {
		// Keeps onPause from pausing the shared music when going back to the menu.
		Init.Voice = true;
		this.finish();
	}

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	protected void onPause() {
		if (!Init.Voice) {
			AudioPlayer.getSingleton().pause();
		}
		super.onPause();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			if (!AudioPlayer.getSingleton().isPlaying()) {
				AudioPlayer.getSingleton().start();
			}
			Init.Voice = false;
		}
		super.onWindowFocusChanged(hasFocus);
	}
}
