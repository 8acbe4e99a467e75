package com.belletra.jsbc.play;

import com.belletra.f3d.entity.Component;

/**
 * The effects shown on a car, set while a speed buff lasts.
 */
public class ComEffect extends Component {
	public boolean showSkidMarkEffect;
	public boolean showSpeedUpEffect;

	public ComEffect() {
		super(ComponentType.EFFECT);
	}
}
