// Stand-in for the ad service's AdChoicesView: an empty view, no network.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
	/**
	 * Ignores the ad and draws nothing, whereas the SDK's view shows the AdChoices icon.
	 */
	public AdChoicesView(Context context, NativeBannerAd ad, boolean expandable) {
		super(context);
	}
}
