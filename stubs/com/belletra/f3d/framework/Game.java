// Stand-in for the maker's f3d engine (not served): the base of a game: its systems, updated in order each frame.
package com.belletra.f3d.framework;

import com.belletra.f3d.system.GameSystem;

import java.util.ArrayList;
import java.util.List;

public abstract class Game {
	private final GameContext mGameContext;
	private final List<GameSystem> mSystems = new ArrayList<GameSystem>();

	public Game(GameContext gameContext) {
		mGameContext = gameContext;
	}

	public GameContext getGameContext() {
		return mGameContext;
	}

	public void addSystem(GameSystem system) {
		mSystems.add(system);
	}

	public void update(long delta) {
		for (GameSystem system : mSystems) {
			system.update(delta);
		}
	}

	public abstract void handleMessage(int msgId, Object data);

	public void onDestroy() {
		for (GameSystem system : mSystems) {
			system.onDestroy();
		}
	}
}
