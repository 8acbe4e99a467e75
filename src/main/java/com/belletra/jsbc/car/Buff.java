/*
 * Holds one car effect's type, fixed at construction, and its remaining time, which is zero until
 * a caller sets it.
 */
package com.belletra.jsbc.car;

/**
 * A timed effect on a car.
 */
public class Buff {
	public enum BuffType {
		SPEED
	}

	private final BuffType mType;
	private long mRemanentTime;

	public Buff(BuffType type) {
		mType = type;
	}

	public BuffType getType() {
		return mType;
	}

	public long getRemanentTime() {
		return mRemanentTime;
	}

	public void setRemanentTime(long time) {
		mRemanentTime = time;
	}
}
