package com.lorririx.coolmath;

/**
 * Implemented per platform; the game calls both methods every frame from MainGame.render.
 */
public interface AdHandler {

	/**take boolean, show ad if true, hide if false.*/
	void showBannerAd(boolean show);
	
	/**take boolean, show ad if true, hide if false.*/
	void showInterstitialAd(boolean show);
}
