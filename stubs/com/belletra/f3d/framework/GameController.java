// Stand-in for the maker's f3d engine (not served): pauses and resumes a game's updates.
package com.belletra.f3d.framework;

public class GameController {
	private boolean mPaused;

	public void pauseGame() {
		mPaused = true;
	}

	public void resumeGame() {
		mPaused = false;
	}

	/** The game loop runs on the main looper here, so this is pauseGame. */
	public void pauseGameInGLThread() {
		mPaused = true;
	}

	public boolean isPaused() {
		return mPaused;
	}
}
