// Stand-in for the maker's f3d engine (not served): a part of a game entity, by type.
package com.belletra.f3d.entity;

public abstract class Component {
	public enum ComponentType {
		MODEL3D, MOVE, EFFECT, BUFF, PRIZE, SCORE
	}

	private final ComponentType mType;

	protected Component(ComponentType type) {
		mType = type;
	}

	public ComponentType getType() {
		return mType;
	}
}
