package com.belletra.jsbc.play;

import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.car.Buff;

/**
 * The buff a car holds; its remaining time counts down each frame and it ends at zero.
 */
public class ComBuff extends Component {
	private Buff mBuff;

	public ComBuff() {
		super(ComponentType.BUFF);
	}

	/** A buff of the type already held is kept, with its remaining time. */
	public void addBuff(Buff.BuffType type) {
		if (mBuff == null || mBuff.getType() != type) {
			mBuff = new Buff(type);
		}
	}

	/** null if none */
	public Buff getBuff() {
		return mBuff;
	}

	public boolean hasSpeedBuff() {
		return mBuff != null && mBuff.getType() == Buff.BuffType.SPEED;
	}

	public void update(long delta) {
		if (mBuff != null) {
			mBuff.setRemanentTime(mBuff.getRemanentTime() - delta);
			if (mBuff.getRemanentTime() <= 0) {
				mBuff = null;
			}
		}
	}
}
