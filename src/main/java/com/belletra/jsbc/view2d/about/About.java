/*
 * Activity that shows the about layout and opens the store screen. It uses the static flag
 * Init.Voice to decide whether pausing stops the background music. back sets the flag before
 * finishing, so the pause that follows leaves the music playing. Gaining window focus restarts the
 * music if it has stopped and clears the flag, so other pauses, such as opening the store, do
 * pause the music.
 */
package com.belletra.jsbc.view2d.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ycool.game.cr3d.R;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.debug.WLog;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.store.Store;

public class About  extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);		
	}

	@Override
	public void back(View view) {
		back();		
	}


	@Override
	public void store(View view) {
		Intent intent = new Intent(getApplicationContext(), Store.class);
		startActivity(intent);
	}

	@Override
	public void next(View view) {
	}
	
	/**
	 * Both the on-screen back view and the system back key end here.
	 */
	public void back() {
		Init.Voice=true;
		this.finish();
	}
	
	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	protected void onPause() {
		WLog.d("main activity on pause");
		// Init.Voice is shared static state, so a value written by another screen also decides
		// whether the music is paused here.
		if(!Init.Voice){
			AudioPlayer.getSingleton().pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		WLog.d("main activity on resume");
		super.onResume();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Losing focus does nothing here; only gaining focus restarts the music and clears the
		// flag.
		if(hasFocus){
			if (!AudioPlayer.getSingleton().isPlaying()) {
				AudioPlayer.getSingleton().start();
			}
			Init.Voice=false;
		}
			super.onWindowFocusChanged(hasFocus);
	}

}
