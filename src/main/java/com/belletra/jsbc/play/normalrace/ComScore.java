package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.entity.Component;

import java.util.ArrayList;
import java.util.List;

/**
 * A car's standing in a normal race: distance covered, laps and place.
 */
public class ComScore extends Component {
	/** 名次, 1 = first */
	public int ranking;
	/** Distance covered; the grid is behind the start line, so it starts negative. */
	public float distance;

	/** The number of finished laps; lap 1 runs from the start of the race. */
	private int mCircle = 0;
	private final List<Long> mCircleTimes = new ArrayList<Long>();

	public ComScore() {
		super(ComponentType.SCORE);
	}

	public int getCircle() {
		return mCircle;
	}

	/** The time of finished lap i (0 = the first lap). */
	public long getCircleTime(int i) {
		return mCircleTimes.get(i);
	}

	void setCircle(int circle) {
		mCircle = circle;
	}

	void addCircleTime(long time) {
		mCircleTimes.add(time);
	}
}
