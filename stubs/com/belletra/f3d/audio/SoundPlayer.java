// Stand-in for the engine's sound-effect player (com.belletra.f3d, not published): short sounds
// over android.media.SoundPool.
package com.belletra.f3d.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

public class SoundPlayer
{
	private static SoundPlayer sInstance;
	private final Context mContext;
	private final SoundPool mPool;
	/** resource id -> SoundPool sound id */
	private final Map<Integer, Integer> mSounds = new HashMap<Integer, Integer>();
	private boolean mEnabled = true;

	private SoundPlayer(Context context)
	{
		mContext = context;
		mPool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME).build()).build();
	}

	public static void createSingleton(Context context)
	{
		if (sInstance == null)
		{
			sInstance = new SoundPlayer(context.getApplicationContext());
		}
	}

	public static SoundPlayer getSingleton()
	{
		return sInstance;
	}

	public void addSound(int resId)
	{
		mSounds.put(resId, mPool.load(mContext, resId, 1));
	}

	public boolean hasSound(int resId)
	{
		return mSounds.containsKey(resId);
	}

	/** A sound not added yet is loaded now and plays from the next call on. */
	public void playSound(int resId)
	{
		if (!hasSound(resId))
		{
			addSound(resId);
		}
		if (mEnabled)
		{
			mPool.play(mSounds.get(resId), 1f, 1f, 1, 0, 1f);
		}
	}

	public void enableSound()
	{
		mEnabled = true;
	}

	public void disableSound()
	{
		mEnabled = false;
	}
}
