// Stand-in for the maker's f3d engine (not served): the game's view and loop. Nothing is drawn; the loop runs on
// the main looper about every 16 ms: queued events first, then, unless paused, the game's update
// with the ms passed since the last frame.
package com.belletra.f3d.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GameView extends View {
	private static final long FRAME = 16;
	private final Handler mLoop = new Handler(Looper.getMainLooper());
	private final List<Runnable> mEvents = new ArrayList<Runnable>();
	private Game mGame;
	private long mLastFrame;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			long delta = now - mLastFrame;
			mLastFrame = now;
			Game game = mGame;
			List<Runnable> events = new ArrayList<Runnable>(mEvents);
			mEvents.clear();
			for (Runnable r : events) {
				r.run();
			}
			if (mGame != null && !mGame.getGameContext().getGameController().isPaused()) {
				mGame.update(delta);
			}
			// a game set during this frame has its own loop already
			if (mGame != null && mGame == game) {
				mLoop.postDelayed(this, FRAME);
			}
		}
	};

	public GameView(Context context) {
		super(context);
	}

	public void queueEvent(Runnable r) {
		mEvents.add(r);
	}

	void setGame(Game game) {
		mLoop.removeCallbacks(mFrame);
		mEvents.clear();
		mGame = game;
		if (game != null) {
			mLastFrame = SystemClock.uptimeMillis();
			mLoop.postDelayed(mFrame, FRAME);
		}
	}
}
