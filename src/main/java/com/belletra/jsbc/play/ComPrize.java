package com.belletra.jsbc.play;

import com.belletra.f3d.entity.Component;

/**
 * The gold a car has won in the race.
 */
public class ComPrize extends Component {
	public int prize;

	public ComPrize() {
		super(ComponentType.PRIZE);
	}
}
