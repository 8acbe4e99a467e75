// Stand-in for the jPCT renderer's Object3D (com.threed.jpct): keeps centre, translation, parents,
// scale, visibility and transparency so the game's own math works; draws nothing and keeps no
// rotation.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

public class Object3D {
	private final SimpleVector mCenter = new SimpleVector();
	private final SimpleVector mTranslation = new SimpleVector();
	private final List<Object3D> mParents = new ArrayList<Object3D>();
	private float mScale = 1;
	private boolean mVisible = true;
	private int mTransparency = -1;

	public boolean getVisibility() {
		return mVisible;
	}

	public void setVisibility(boolean visible) {
		mVisible = visible;
	}

	/** Own centre, plus own translation, plus the translations of the parents (and theirs). */
	public SimpleVector getTransformedCenter() {
		SimpleVector c = new SimpleVector(mCenter);
		addTranslations(c);
		return c;
	}

	private void addTranslations(SimpleVector v) {
		v.x += mTranslation.x;
		v.y += mTranslation.y;
		v.z += mTranslation.z;
		for (Object3D p : mParents) {
			p.addTranslations(v);
		}
	}

	public SimpleVector getTranslation() {
		return new SimpleVector(mTranslation);
	}

	public void translate(SimpleVector v) {
		translate(v.x, v.y, v.z);
	}

	public void translate(float x, float y, float z) {
		mTranslation.x += x;
		mTranslation.y += y;
		mTranslation.z += z;
	}

	public void clearTranslation() {
		mTranslation.x = mTranslation.y = mTranslation.z = 0;
	}

	public float getScale() {
		return mScale;
	}

	public void setScale(float scale) {
		mScale = scale;
	}

	public void clearRotation() {
		// no rotation is kept
	}

	public void setTransparency(int transparency) {
		mTransparency = transparency;
	}

	public int getTransparency() {
		return mTransparency;
	}

	public void addParent(Object3D parent) {
		mParents.add(parent);
	}
}
