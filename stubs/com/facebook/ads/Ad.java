// Stand-in for the ad service's SDK (com.facebook.ads): an ad unit.
package com.facebook.ads;

public interface Ad
{
	String getPlacementId();

	void destroy();
}
