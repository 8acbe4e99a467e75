// Stand-in for the maker's f3d engine (not served): hands messages to a game on its loop.
package com.belletra.f3d.components;

import com.belletra.f3d.framework.Game;

public class GameHandler {
	private final Game mGame;

	public GameHandler(Game game) {
		mGame = game;
	}

	public Game getGame() {
		return mGame;
	}

	public void sendMessage(final int msgId, final Object data) {
		mGame.getGameContext().getGameView().queueEvent(new Runnable() {
			@Override
			public void run() {
				mGame.handleMessage(msgId, data);
			}
		});
	}
}
