package com.lorririx.coolmath.desktop;

import com.badlogic.gdx.Gdx;
import com.lorririx.coolmath.AdHandler;

/**
 * Stand-in for the ad network, which is not rebuilt here: it shows no ads and only logs when the
 * banner turns shown or hidden and each interstitial the game asks for.
 */
public class StubAdHandler implements AdHandler {

	private Boolean bannerShown;

	@Override
	public void showBannerAd(boolean show) {
		if (bannerShown == null || bannerShown != show) {
			bannerShown = show;
			Gdx.app.log("Ads", show ? "banner shown" : "banner hidden");
		}
	}

	@Override
	public void showInterstitialAd(boolean show) {
		if (show)
			Gdx.app.log("Ads", "interstitial shown");
	}
}
