// Stand-in for the maker's f3d engine (not served): the 3D model of an entity (a renderer object).
package com.belletra.f3d.entity;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

public class ComModel3D extends Component {
	private final Object3D mObject3d;

	public ComModel3D(Object3D object3d) {
		super(ComponentType.MODEL3D);
		mObject3d = object3d;
	}

	public Object3D getObject3d() {
		return mObject3d;
	}

	public SimpleVector position() {
		return mObject3d.getTransformedCenter();
	}

	public void translate(SimpleVector v) {
		mObject3d.translate(v);
	}

	public void translate(float x, float y, float z) {
		mObject3d.translate(x, y, z);
	}

	public void clearTranslation() {
		mObject3d.clearTranslation();
	}
}
