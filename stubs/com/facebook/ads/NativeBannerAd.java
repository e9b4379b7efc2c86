// Stand-in for the ad service's NativeBannerAd: no network. loadAd() reports the ad as loaded on
// the main thread, and its texts say that they come from this stand-in.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeBannerAd implements Ad {

	private NativeAdListener listener;
	private final List<View> registeredViews = new ArrayList<>();

	/**
	 * Both arguments are ignored here.
	 */
	public NativeBannerAd(Context context, String placementId) {
	}

	public void setAdListener(NativeAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		// Always reports onAdLoaded on a later main-loop turn and never calls onError, whereas the
		// SDK fetches over the network and can fail.
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null)
				listener.onAdLoaded(this);
		});
	}

	public String getAdvertiserName() {
		return "Stand-in advertiser";
	}

	public String getAdSocialContext() {
		return "Stand-in ad, no network";
	}

	public String getSponsoredTranslation() {
		return "Sponsored (stand-in)";
	}

	public String getAdCallToAction() {
		return "Stand-in action";
	}

	public boolean hasCallToAction() {
		return true;
	}

	public void registerViewForInteraction(View view, AdIconView icon, List<View> clickableViews) {
		for (View clickable : clickableViews) {
			clickable.setOnClickListener(v -> {
				if (listener != null)
					listener.onAdClicked(this);
			});
			registeredViews.add(clickable);
		}
	}

	public void unregisterView() {
		for (View view : registeredViews)
			view.setOnClickListener(null);
		registeredViews.clear();
	}
}
