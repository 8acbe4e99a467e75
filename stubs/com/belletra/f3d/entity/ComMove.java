// Stand-in for the maker's f3d engine (not served): the speed of an entity.
package com.belletra.f3d.entity;

public class ComMove extends Component {
	public float currentSpeed;
	public float maxSpeed;
	public float acceleration;

	public ComMove() {
		super(ComponentType.MOVE);
	}
}
