// Stand-in for the maker's f3d engine (not served): what the systems of a game share: the Android context, the
// renderer world, the controller and the view.
package com.belletra.f3d.framework;

import android.content.Context;

import com.threed.jpct.World;

public class GameContext {
	private final Context mContext;
	private final GameView mGameView;
	private final World mWorld = new World();
	private final GameController mGameController = new GameController();

	public GameContext(Context context, GameView gameView) {
		mContext = context;
		mGameView = gameView;
	}

	public Context getContext() {
		return mContext;
	}

	public World getWorld() {
		return mWorld;
	}

	public GameController getGameController() {
		return mGameController;
	}

	public GameView getGameView() {
		return mGameView;
	}
}
