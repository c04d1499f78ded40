/*
 * Checks MainGame's ad calls against the shared frame counter: the banner shown on each menu frame
 * and hidden in play, and interstitials only at certain counter values, which differ between menu
 * and play. A game built without an ad handler must run its menu and play without failing.
 */
package com.lorririx.coolmath;

import static com.lorririx.coolmath.Headless.button;
import static com.lorririx.coolmath.Headless.click;
import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.lorririx.coolmath.screen.ScreenManager;
import org.junit.Test;

public class MainGameTest {

	@Test
	public void bannerShowsOnMenuHidesInPlayAndInterstitialsFollowTheCounter() {
		Headless.start();
		AdHandler ads = mock(AdHandler.class);
		MainGame game = Headless.game(ads);
		ScreenManager sm = Headless.get(game, "sm");
		for (int i = 0; i < 90; i++)
			game.render();
		verify(ads, times(90)).showBannerAd(true);
		verify(ads, times(1)).showInterstitialAd(true);
		game.render();
		verify(ads, times(2)).showInterstitialAd(true);
		// On the menu, setting the counter to 720 brings an interstitial on the next frame.
		sm.setCounter(720);
		game.render();
		verify(ads, times(3)).showInterstitialAd(true);

		click(button("Play Now"));
		// The same 720 brings none in play.
		sm.setCounter(720);
		game.render();
		verify(ads).showBannerAd(false);
		verify(ads, times(3)).showInterstitialAd(true);
		sm.setCounter(3620);
		game.render();
		verify(ads, times(4)).showInterstitialAd(true);
		verify(ads, never()).showInterstitialAd(false);
		// After one frame at 3842 the counter reads 1.
		sm.setCounter(3842);
		game.render();
		assertEquals(1, sm.getCounter());
	}

	@Test
	public void aGameWithoutAnAdHandlerRunsWithoutAds() {
		Headless.start();
		// Built with no ad handler; the test passes if no frame throws.
		MainGame game = new MainGame();
		game.create();
		game.render();
		click(button("Play Now"));
		game.render();
	}
}
