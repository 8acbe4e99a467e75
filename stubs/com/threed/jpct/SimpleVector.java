// Stand-in for the jPCT renderer's SimpleVector (com.threed.jpct): a plain 3D vector.
package com.threed.jpct;

public class SimpleVector {
	public float x, y, z;

	public SimpleVector() {
	}

	public SimpleVector(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public SimpleVector(SimpleVector v) {
		this(v.x, v.y, v.z);
	}
}
