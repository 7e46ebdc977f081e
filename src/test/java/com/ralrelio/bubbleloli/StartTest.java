/*
 * Checks that Headless.start ends with the cover on its main menu as the current subsystem, with
 * ui_01 and aniFont1 loaded.
 */
package com.ralrelio.bubbleloli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class StartTest {
	@Test
	public void reachesTheMainMenuWithItsResources() {
		Headless.start();
		BobbleCover cover = BobbleGame.instance.cover;
		assertEquals(BobbleCover.STATE_MAINMENU, cover.state);
		assertEquals(cover, BobbleGame.instance.currSubSys);
		assertNotNull(cover.ui_01);
		assertNotNull(BobbleCover.aniFont1);
	}
}
