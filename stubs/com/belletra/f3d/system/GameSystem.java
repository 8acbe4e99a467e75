// Stand-in for the maker's f3d engine (not served): a system a game updates each frame.
package com.belletra.f3d.system;

import com.belletra.f3d.framework.GameContext;

public abstract class GameSystem {
	private final GameContext mGameContext;
	private boolean mEnable = true;

	public GameSystem(GameContext gameContext) {
		mGameContext = gameContext;
	}

	public GameContext getGameContext() {
		return mGameContext;
	}

	public void enable() {
		mEnable = true;
	}

	public void disable() {
		mEnable = false;
	}

	public boolean isEnable() {
		return mEnable;
	}

	public void reset() {
	}

	public abstract void update(long deltaTime);

	public void onDestroy() {
	}
}
