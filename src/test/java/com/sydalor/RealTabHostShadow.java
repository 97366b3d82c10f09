package com.sydalor;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Takes the place of Robolectric's ShadowTabHost (and its TabSpec shadow), which keeps tabs in a
 * list of its own and adds no indicator to the TabWidget, so that android.widget.TabHost's own code
 * runs as on a device.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

	/**
	 * Empty on purpose: with no methods here, TabSpec's real code runs in place of Robolectric's
	 * own TabSpec shadow.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpecShadow {
	}
}
