package com.belletra.jsbc.view2d.set;

import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import com.ycool.game.cr3d.R;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

/**
 * Settings: the voice switch (music and sounds), saved with the player's data.
 */
public class Set extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set);
		((ToggleButton) findViewById(R.id.set_voice)).setChecked(PlayerInfo.isVoiceEnable);
	}

	/** Bound to the voice toggle: its new state turns music and sounds on or off. */
	public void voice(View view) {
		PlayerInfo.isVoiceEnable = ((ToggleButton) view).isChecked();
		if (PlayerInfo.isVoiceEnable) {
			AudioPlayer.getSingleton().enable();
			SoundPlayer.getSingleton().enableSound();
			AudioPlayer.getSingleton().play(R.raw.game_2d, true);
		} else {
			AudioPlayer.getSingleton().disable();
			SoundPlayer.getSingleton().disableSound();
		}
		Init.save(getApplicationContext());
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
			if (PlayerInfo.isVoiceEnable && !AudioPlayer.getSingleton().isPlaying()) {
				AudioPlayer.getSingleton().start();
			}
			Init.Voice = false;
		}
		super.onWindowFocusChanged(hasFocus);
	}
}
