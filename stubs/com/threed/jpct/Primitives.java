// Stand-in for the jPCT renderer's Primitives (com.threed.jpct): the shapes have no mesh here,
// only an object centred at the origin with scale 1.
package com.threed.jpct;

public class Primitives {
	public static Object3D getSphere(float scale) {
		return new Object3D();
	}

	public static Object3D getBox(float scale, float scaleHeight) {
		return new Object3D();
	}
}
