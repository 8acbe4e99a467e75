// Stand-in for the engine's background-music player (com.belletra.f3d, not published): one looping
// track over android.media.MediaPlayer.
package com.belletra.f3d.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.belletra.f3d.debug.WLog;

public class AudioPlayer
{
	private static AudioPlayer sInstance;
	private final Context mContext;
	private MediaPlayer mPlayer;
	private boolean mEnabled = true;

	private AudioPlayer(Context context)
	{
		mContext = context;
	}

	public static void createSingleton(Context context)
	{
		if (sInstance == null)
		{
			sInstance = new AudioPlayer(context.getApplicationContext());
		}
	}

	public static AudioPlayer getSingleton()
	{
		return sInstance;
	}

	/** Replaces the current track; nothing plays while disabled. */
	public void play(int resId, boolean loop)
	{
		destory();
		if (!mEnabled)
		{
			return;
		}
		// create() answers null when the source cannot be prepared (no codec, no device)
		mPlayer = MediaPlayer.create(mContext, resId);
		if (mPlayer == null)
		{
			WLog.e("AudioPlayer: cannot play resource " + resId);
			return;
		}
		mPlayer.setLooping(loop);
		mPlayer.start();
	}

	public void start()
	{
		if (mEnabled && mPlayer != null && !mPlayer.isPlaying())
		{
			mPlayer.start();
		}
	}

	public void pause()
	{
		if (mPlayer != null && mPlayer.isPlaying())
		{
			mPlayer.pause();
		}
	}

	public boolean isPlaying()
	{
		return mPlayer != null && mPlayer.isPlaying();
	}

	public void enable()
	{
		mEnabled = true;
	}

	public void disable()
	{
		mEnabled = false;
		pause();
	}

	public void destory()
	{
		if (mPlayer != null)
		{
			mPlayer.release();
			mPlayer = null;
		}
	}
}
