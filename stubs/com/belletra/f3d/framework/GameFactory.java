// Stand-in for the maker's f3d engine (not served): the running games by name, each on its view's loop.
package com.belletra.f3d.framework;

import com.belletra.f3d.components.GameHandler;

import java.util.HashMap;

public class GameFactory {
	private static final HashMap<String, GameHandler> sGames = new HashMap<String, GameHandler>();

	public static void start(String name, Game game) {
		stop(name);
		sGames.put(name, new GameHandler(game));
		game.getGameContext().getGameView().setGame(game);
	}

	public static void stop(String name) {
		GameHandler handler = sGames.remove(name);
		if (handler != null) {
			handler.getGame().getGameContext().getGameView().setGame(null);
			handler.getGame().onDestroy();
		}
	}

	/** null when no game of that name runs */
	public static GameHandler getGameHandler(String name) {
		return sGames.get(name);
	}

	public static boolean isGameRuning(String name) {
		return sGames.containsKey(name);
	}
}
