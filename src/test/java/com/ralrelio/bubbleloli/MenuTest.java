/*
 * Drives the cover screen through Headless. Each test first calls menu() or openLevels to reset
 * the shared game to the main menu, then taps window coordinates and reads private state back by
 * reflection through get and set. The game, the cover and the promotion system are single shared
 * instances across tests, so tests put back what they change before returning: zoom, handler,
 * Gdx.app, an open promotion screen, the progress file. One test reads the saved progress file
 * field by field, so the file's layout is pinned here.
 */
package com.ralrelio.bubbleloli;

import static com.ralrelio.bubbleloli.Headless.frames;
import static com.ralrelio.bubbleloli.Headless.get;
import static com.ralrelio.bubbleloli.Headless.main;
import static com.ralrelio.bubbleloli.Headless.menu;
import static com.ralrelio.bubbleloli.Headless.set;
import static com.ralrelio.bubbleloli.Headless.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.doNothing;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.catstudio.android.resource.SoundPlayer;
import com.catstudio.promotion.ui.PromotionSystem;
import com.ralrelio.sys.DMusic;
import com.ralrelio.ui.FairyListAdapter;
import com.ralrelio.ui.FairyListCustor;
import java.io.DataInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;

/** The cover screen, its level lists, the progress file and the promotion screens. */
public class MenuTest {
	/**
	 * Path of the progress file under Gdx.files.external. The round-trip test reads it here and
	 * the no-file test deletes it here.
	 */
	private static final String FILE = "/ralrelio/bubble2/rocard.dat";

	/**
	 * Resets to the main menu and opens only the first n of the 400 mode-0 levels, so the list
	 * starts from a known state.
	 */
	private static BobbleCover openLevels(int n) {
		BobbleCover cover = menu();
		for (int i = 0; i < 400; i++) {
			cover.setOpenMission(0, i, i < n);
		}
		return cover;
	}

	@Test
	public void theNormalListOpensAtTheLastOpenLevelAndStartsOnlyOpenRows() {
		BobbleCover cover = openLevels(6);
		tap(240, 330);
		assertEquals(BobbleCover.STATE_LEVELSELECT, cover.state);
		FairyListCustor list = get(cover, "missionList");
		// A tap at y 330 opens the normal list. With six levels open, the list is expected to
		// scroll to row index 5, the last open one: 90 - 5 * 90 = -360.
		assertEquals(90 - 5 * 90, (int) get(list, "BufferPosY"));
		// The tap at y 300 must leave the cover current. The tap at y 200 starts the game at level
		// 5, and that start is recorded as ContinueLv.
		tap(240, 300);
		assertEquals(cover, BobbleGame.instance.currSubSys);
		tap(240, 200);
		assertEquals(BobbleGame.instance.game, BobbleGame.instance.currSubSys);
		assertEquals(5, (int) get(BobbleGame.instance.game, "Level"));
		assertEquals(5, cover.ContinueLv);
	}

	@Test
	public void theNormalListLeavesOnlyWhenPressAndReleaseAreOnBack() {
		BobbleCover cover = openLevels(1);
		tap(240, 330);
		// The press lands on the list and the release lands on Back. The state must stay
		// STATE_LEVELSELECT, so a release alone does not count as a press on Back.
		main.touchDown(240, 400, 0, 0);
		main.touchUp(65, 40, 0, 0);
		assertEquals(BobbleCover.STATE_LEVELSELECT, cover.state);
		tap(65, 40);
		assertEquals(BobbleCover.STATE_MAINMENU, cover.state);
		tap(240, 420);
		assertEquals(BobbleCover.STATE_LEVELSELECT2, cover.state);
		// The second list is reached from y 420 and holds 200 rows.
		assertEquals(200, ((FairyListAdapter[]) get(cover, "adapter2")).length);
		tap(65, 40);
		assertEquals(BobbleCover.STATE_MAINMENU, cover.state);
	}

	@Test
	public void theListDragsWithinItsEndsAndAFastDragFlingsAndSlowsDown() throws InterruptedException {
		BobbleCover cover = openLevels(1);
		tap(240, 330);
		FairyListCustor list = get(cover, "missionList");
		main.touchDown(240, 600, 0, 0);
		main.touchDragged(240, 550, 0);
		// Dragging from y 600 to 550 moves the offset by -50. Dragging down past the first row
		// clamps it at 0.
		assertEquals(-50, (int) get(list, "BufferPosY"));
		main.touchDragged(240, 700, 0);
		assertEquals(0, (int) get(list, "BufferPosY"));
		main.touchUp(240, 700, 0, 0);
		list.setCurList(399);
		// The offset is clamped at the far end too: -400 * 90 + 630 = -35370.
		assertEquals(-400 * 90 + 630, (int) get(list, "BufferPosY"));
		list.setCurList(0);

		main.touchDown(240, 600, 0, 0);
		main.touchDragged(240, 488, 0);
		// The pause is part of the drag before release. The test only requires the resulting speed
		// to be negative.
		Thread.sleep(250);
		main.touchUp(240, 488, 0, 0);
		float speed = get(list, "speedY");
		assertTrue(speed < 0);
		frames(1);
		// One frame after release, the offset is the 112 px dragged plus one step of speedY.
		assertEquals(-112 + (int) speed, (int) get(list, "BufferPosY"));
		frames(100);
		// After 100 frames the fling has come to rest.
		assertEquals(0, (float) get(list, "speedY"), 0);
		int offset = get(list, "BufferPosY");
		list.PressDown(240, 400);
		// A press and release at one point give the row under it. With offset -200, for example:
		// (400 - 90 + 200) / 90 = 5. At x 450 the point is off the rows and the result is -1.
		assertEquals((400 - 90 - offset) / 90, list.PressUp(240, 400));
		list.PressDown(450, 400);
		assertEquals(-1, list.PressUp(450, 400));
	}

	@Test
	public void setOpenMissionUpdatesTheRowToo() {
		BobbleCover cover = menu();
		// One call must set both isOpen and the open flag of row 150 in the second list.
		cover.setOpenMission(1, 150, true);
		assertTrue(cover.isOpen[1][150]);
		assertTrue(((FairyListAdapter[]) get(cover, "adapter2"))[150].open);
		cover.setOpenMission(1, 150, false);
		assertFalse(((FairyListAdapter[]) get(cover, "adapter2"))[150].open);
	}

	@Test
	public void continueStartsTheNextOpenLevelOrReplaysTheRecordedOne() {
		BobbleCover cover = openLevels(4);
		// With ContinueMode -1, the continue tap at y 510 starts nothing. With mode 0 and
		// ContinueLv 2, it starts level 3.
		cover.ContinueMode = -1;
		tap(240, 510);
		assertEquals(cover, BobbleGame.instance.currSubSys);
		cover.ContinueMode = 0;
		cover.ContinueLv = 2;
		tap(240, 510);
		assertEquals(3, (int) get(BobbleGame.instance.game, "Level"));
		// Only levels 0 to 3 are open, so the level after 3 is closed. The same tap is therefore
		// expected to replay level 3.
		menu();
		tap(240, 510);
		assertEquals(3, (int) get(BobbleGame.instance.game, "Level"));
	}

	@Test
	public void theMenuTogglesSwitchAndSaveAtOnce() {
		BobbleCover cover = menu();
		// Taps at x 90 and 190 on y 620 turn music and sound off. LoadGame then turns them back
		// off after they are set true, which proves each toggle was saved at the moment of the
		// tap.
		tap(90, 620);
		tap(190, 620);
		assertFalse(DMusic.MusicFlag);
		assertFalse(SoundPlayer.enableSound);
		DMusic.MusicFlag = SoundPlayer.enableSound = true;
		cover.LoadGame();
		assertFalse(DMusic.MusicFlag);
		assertFalse(SoundPlayer.enableSound);
		tap(90, 620);
		tap(190, 620);
		assertTrue(DMusic.MusicFlag && SoundPlayer.enableSound);
	}

	@Test
	public void theProgressFileRoundTripsInItsOrder() throws IOException {
		BobbleCover cover = menu();
		cover.bestShoot[1][399] = 7;
		cover.star[0][5] = 2;
		cover.isOpen[1][10] = true;
		cover.hiScore[0][0] = 1234;
		cover.ContinueMode = 1;
		cover.ContinueLv = 9;
		set(cover, "LastRateTime", "2026-01-01 00:00:00");
		cover.SaveGame();
		DataInputStream in = new DataInputStream(Gdx.files.external(FILE).read());
		// The reads follow the write order. First come 800 ints of bestShoot; bestShoot[1][399] is
		// the 800th. Then 800 ints of star, 800 booleans of isOpen and 800 ints of hiScore. Two
		// skipped bytes follow, then ContinueMode, ContinueLv and LastRateTime as UTF.
		in.skipBytes(799 * 4);
		assertEquals(7, in.readInt());
		in.skipBytes(5 * 4);
		assertEquals(2, in.readInt());
		// After star[0][5], 794 star ints remain. Then 410 isOpen bytes come before [1][10]: 400
		// for mode 0 and 10 for mode 1.
		in.skipBytes(794 * 4 + 410);
		assertTrue(in.readBoolean());
		in.skipBytes(389);
		assertEquals(1234, in.readInt());
		in.skipBytes(799 * 4 + 2);
		assertEquals(1, in.readInt());
		assertEquals(9, in.readInt());
		assertEquals("2026-01-01 00:00:00", in.readUTF());
		in.close();

		// The values are zeroed before LoadGame, so the asserts can only pass if the values come
		// from the file.
		cover.bestShoot[1][399] = cover.star[0][5] = cover.hiScore[0][0] = cover.ContinueLv = 0;
		cover.isOpen[1][10] = false;
		cover.LoadGame();
		assertEquals(7, cover.bestShoot[1][399]);
		assertEquals(2, cover.star[0][5]);
		assertTrue(cover.isOpen[1][10]);
		assertEquals(1234, cover.hiScore[0][0]);
		assertEquals(9, cover.ContinueLv);
	}

	@Test
	public void withNoProgressFileTheFirstLevelOfEachModeIsOpen() {
		BobbleCover old = menu();
		// A cover built with no file present shows the defaults. The finally block makes the old
		// cover the instance again and rewrites its file for later tests.
		Gdx.files.external(FILE).delete();
		BobbleCover fresh = new BobbleCover(BobbleGame.instance);
		try {
			fresh.initResource();
			assertTrue(fresh.isOpen[0][0] && fresh.isOpen[1][0]);
			assertFalse(fresh.isOpen[0][1]);
			assertEquals(-1, fresh.ContinueMode);
		} finally {
			BobbleCover.instance = old;
			old.SaveGame();
		}
	}

	@Test
	public void theRatingPromptShowsFirstTimeThenAtMostWeekly() {
		BobbleCover cover = menu();
		PromotionSystem promo = PromotionSystem.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long day = 24L * 3600 * 1000;
		// There are three cases. LastRateTime "null" shows the prompt (state 2). A time an hour
		// short of 7 days ago shows nothing (-1). A time a minute past 7 days ago shows the prompt
		// again.
		for (Object[] c : new Object[][] { { "null", 2 }, { df.format(new Date(System.currentTimeMillis() - 7 * day + 3600000)), -1 },
				{ df.format(new Date(System.currentTimeMillis() - 7 * day - 60000)), 2 } }) {
			promo.hideScreen();
			set(cover, "LastRateTime", c[0]);
			cover.showRateStar();
			assertEquals(c[0].toString(), c[1], promo.state);
			// LastRateTime is expected to change exactly when the prompt shows.
			assertEquals((int) c[1] == 2, !c[0].equals(get(cover, "LastRateTime")));
		}
		promo.hideScreen();
	}

	@Test
	public void detailsMoreGamesAndTheBottomStripOpenScreensThatTheNextPressCloses() {
		BobbleCover cover = menu();
		PromotionSystem promo = PromotionSystem.getInstance();
		// x 290 opens screen state 1. The next tap closes it without reaching the menu button
		// below, which would have opened the list. x 390 opens state 0: a tap at y 760 leaves it
		// open and one at y 100 closes it.
		tap(290, 620);
		assertEquals(1, promo.state);
		tap(240, 330);
		assertEquals(-1, promo.state);
		assertEquals(BobbleCover.STATE_MAINMENU, cover.state);
		tap(390, 620);
		assertEquals(0, promo.state);
		tap(240, 100);
		tap(240, 760);
		assertEquals(0, promo.state);
		tap(240, 100);
		assertEquals(-1, promo.state);
	}

	@Test
	public void adRequestsPauseWhileAScreenShowsAndComeBackOnlyIfTheyWereOn() {
		menu();
		BobbleRequestHandler desktop = main.handler;
		BobbleRequestHandler handler = mock(BobbleRequestHandler.class);
		main.handler = handler;
		try {
			// Ads are reported on while two screens open and off when the last one closes.
			// Requests are switched off once per screen and back on once. A later rate screen must
			// not switch them on, because ads are now reported off.
			when(handler.isAdEnabled()).thenReturn(true);
			PromotionSystem.showDetails();
			PromotionSystem.showMoreGame(false);
			when(handler.isAdEnabled()).thenReturn(false);
			PromotionSystem.getInstance().hideScreen();
			verify(handler, times(2)).setEnableAdRequest(false);
			verify(handler).setEnableAdRequest(true);
			PromotionSystem.showRate();
			PromotionSystem.getInstance().hideScreen();
			verify(handler).setEnableAdRequest(true);
		} finally {
			main.handler = desktop;
		}
	}

	@Test
	public void backLeavesAListThenAsksToExitAndTheConfirmingPressExits() {
		BobbleCover cover = menu();
		tap(240, 330);
		// In a list, Back returns to the menu. In the menu, Back opens the exit prompt (state 3),
		// and a second Back closes it.
		main.keyUp(Keys.BACK);
		assertEquals(BobbleCover.STATE_MAINMENU, cover.state);
		PromotionSystem promo = PromotionSystem.getInstance();
		main.keyUp(Keys.BACK);
		assertEquals(3, promo.state);
		main.keyUp(Keys.BACK);
		assertEquals(-1, promo.state);
		Application app = Gdx.app;
		// exit is stubbed on a spy so the test run goes on. Back only reopens the prompt; the tap
		// at y 100 confirms it and must call exit once.
		Gdx.app = spy(app);
		try {
			doNothing().when(Gdx.app).exit();
			main.keyUp(Keys.BACK);
			verify(Gdx.app, never()).exit();
			tap(240, 100);
			verify(Gdx.app).exit();
			assertEquals(-1, promo.state);
		} finally {
			Gdx.app = app;
		}
	}

	@Test
	public void keysWAndSZoomTheWorldView() {
		menu();
		// Typing 's' raises the zoom from 1 to 1.1. Ten 'w' presses stop at minPinchZoom. The zoom
		// is reset afterwards because the game is shared.
		main.keyTyped('s');
		assertEquals(1.1f, main.targetPinchZoom, 0.001);
		for (int i = 0; i < 10; i++) {
			main.keyTyped('w');
		}
		assertEquals(main.minPinchZoom, main.targetPinchZoom, 0);
		main.targetPinchZoom = 1;
	}
}
