/*
 * Plays rounds on the shared headless game. Each test enters a level through Headless.level, lays
 * a board with Headless.board and fixes BallColor, then fires with release and runs frames. The
 * board is checked through BallMapManager.instance.MapPoint and through private BobbleMapManager
 * fields read by reflection. Frame counts are the time each shot, drop or panel is given to
 * settle. Releases above y 514 fire the ball; a tap at y 700, as in the first test, swaps the
 * current and next balls instead.
 */
package com.ralrelio.bubbleloli;

import static com.ralrelio.bubbleloli.Headless.board;
import static com.ralrelio.bubbleloli.Headless.frames;
import static com.ralrelio.bubbleloli.Headless.get;
import static com.ralrelio.bubbleloli.Headless.level;
import static com.ralrelio.bubbleloli.Headless.release;
import static com.ralrelio.bubbleloli.Headless.set;
import static com.ralrelio.bubbleloli.Headless.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.catstudio.android.resource.SoundPlayer;
import com.catstudio.engine.animation.normal.CollisionArea;
import com.catstudio.engine.animation.normal.Playerr;
import com.catstudio.promotion.ui.PromotionSystem;
import com.ralrelio.bubbleloli.beans.Ball2;
import com.ralrelio.bubbleloli.beans.BallMapManager;
import com.ralrelio.bubbleloli.beans.DropBallManager;
import com.ralrelio.bubbleloli.beans.PropsBombBall;
import com.ralrelio.bubbleloli.beans.PropsFireBall;
import com.ralrelio.sys.DMusic;
import org.junit.Test;

/** Rounds played through BobbleMapManager as the level list starts them. */
public class PlayTest {
	/**
	 * The live board: one array per line, null for an empty cell.
	 */
	private static Ball2[][] map() {
		return BallMapManager.instance.MapPoint;
	}

	/**
	 * Counts the balls left on the board.
	 */
	private static int balls() {
		int n = 0;
		for (Ball2[] line : map()) {
			for (Ball2 b : line) {
				n += b == null ? 0 : 1;
			}
		}
		return n;
	}

	@Test
	public void aShotSticksUnderTheBoardThenTheNextBallIsTossedAndARelease514DownSwaps() {
		BobbleMapManager m = level(0, 0);
		board("1111111111", "222222222");
		m.BallColor = 0;
		byte next = get(m, "NextBallColor");
		release(240, 300);
		frames(80);
		assertEquals(1, (int) get(m, "CurrShoot"));
		int stuck = 0;
		for (Ball2 b : map()[2]) {
			if (b != null) {
				stuck++;
				assertEquals(0, b.color);
			}
		}
		assertEquals(1, stuck);
		assertEquals(next, m.BallColor);
		// The toss curve from the bear's point ends level with it, 200 px to the left.
		float[] curve = get(m, "Curve");
		CollisionArea bearPoint = ((CollisionArea[]) get(m, "SceneRect"))[3];
		float endX = bearPoint.centerX() - 200;
		// Curve holds a, b and c of y = a x^2 + b x + c. The test checks it to within 0.5 px at
		// the end point.
		assertEquals(bearPoint.centerY(), curve[0] * endX * endX + curve[1] * endX + curve[2], 0.5);

		byte current = m.BallColor;
		next = get(m, "NextBallColor");
		// y 700 is below 514, so the tap swaps the current and next colours and fires nothing;
		// CurrShoot stays 1.
		tap(150, 700);
		frames(40);
		assertEquals(next, m.BallColor);
		assertEquals(current, (byte) get(m, "NextBallColor"));
		assertEquals(1, (int) get(m, "CurrShoot"));
	}

	@Test
	public void theBallBouncesOffTheSideWall() {
		BobbleMapManager m = level(0, 0);
		board("1111111111");
		// A shot aimed left from x 100 must gain a positive x speed within 60 frames and must
		// never pass left of x 45.
		release(100, 450);
		Ball2 ball = get(m, "shootBall");
		assertTrue(ball.speedBranch.x < 0);
		boolean bounced = false;
		for (int i = 0; i < 60 && ball.isAlive; i++) {
			frames(1);
			bounced |= ball.speedBranch.x > 0;
			assertTrue(ball.pos.x >= 45);
		}
		assertTrue(bounced);
	}

	@Test
	public void aGroupPopsItsLooseBallFallsIntoASlotAndASecondClearIsACombo() {
		BobbleMapManager m = level(0, 0);
		board("1111111111", "222222222", "0000300000");
		m.BallColor = 1;
		release(380, 150);
		frames(40);
		for (Ball2 b : map()[1]) {
			assertNull(b);
		}
		assertNull(map()[2][4]);
		assertFalse(DropBallManager.instance.isEnd());
		frames(400);
		assertTrue(DropBallManager.instance.isEnd());
		// Everything above 3100 must be the score of one slot: 100, 200 or 500.
		int slot = m.scoreNum.getScore() - 3100;
		assertTrue("slot score " + slot, slot == 100 || slot == 200 || slot == 500);
		assertEquals(0, m.comboUp.getScore());

		m.BallColor = 0;
		release(240, 300);
		frames(40);
		assertEquals(400, m.comboUp.getScore());
	}

	@Test
	public void aBallOfColour7IsRemovedOnTouchAndTheShotGoesOn() {
		BobbleMapManager m = level(0, 0);
		board("1111111111", "000080000");
		m.BallColor = 1;
		release(240, 300);
		frames(60);
		assertEquals(1, map()[1][4].color);
		assertEquals(11, balls());
	}

	@Test
	public void aRainbowBallTakesTheShotsColour() {
		BobbleMapManager m = level(0, 0);
		// Digit 9 is the rainbow ball; it must end with the shot's colour 1.
		board("1111111111", "000090000");
		m.BallColor = 1;
		release(240, 300);
		frames(60);
		assertEquals(1, map()[1][4].color);
	}

	@Test
	public void aClearBallTakesThePoppedGroupsColour() {
		BobbleMapManager m = level(0, 0);
		// Digit a is the clear ball. The shot from the left joins the three 2s into a group that
		// pops. The clear ball at [1][3] stays and takes colour 1, the colour of the popped group.
		board("1111111111", "222a00000");
		m.BallColor = 1;
		release(90, 105);
		frames(60);
		assertNull(map()[1][0]);
		assertEquals(1, map()[1][3].color);
	}

	@Test
	public void theBombBlowsUpWhatIsNearItsHit() {
		BobbleMapManager m = level(0, 0);
		// Four full lines hold 38 balls. The bomb must leave some of them but not all, and must
		// empty [3][4], the cell where it hits.
		board("1111111111", "111111111", "1111111111", "111111111");
		m.BallColor = BallMapManager.Props_Bomb;
		release(240, 300);
		assertTrue(get(m, "shootBall") instanceof PropsBombBall);
		frames(40);
		int left = balls();
		assertTrue(left > 0 && left < 38);
		assertNull(map()[3][4]);

		// A challenge board whose top is above the screen: a bomb that reaches the ceiling blasts
		// the top visible line, not the board's first line.
		m = level(1, 0);
		String[] high = new String[20];
		for (int i = 0; i < 20; i++) {
			high[i] = i > 5 ? "" : i % 2 == 0 ? "1111111111" : "111111111";
		}
		high[6] = "0001000000";
		high[14] = "1"; // low enough that the board scrolls slowly
		board(high);
		assertTrue(BallMapManager.instance.getCurMapPosY() < -200);
		m.BallColor = BallMapManager.Props_Bomb;
		release(240, 300);
		frames(40);
		// The blast takes [6][3] near the visible top, while [0][4] off screen survives.
		assertNull(map()[6][3]);
		assertNotNull(map()[0][4]);
	}

	@Test
	public void theFireBallBurnsItsWayUpWithItsParticleEffect() {
		BobbleMapManager m = level(0, 0);
		board("1111111111", "222222222", "3333333333");
		m.BallColor = BallMapManager.Props_Fire;
		release(240, 300);
		PropsFireBall fire = get(m, "shootBall");
		frames(10);
		ParticleEffect effect = get(fire, "particle");
		// Ten frames in, its emitter has live particles. Once the ball is dead, the sprite's
		// texture handle reads 0, which libGDX sets when a texture is deleted; the mock GL hands
		// out 1 for a live texture.
		assertTrue(effect.getEmitters().first().getActiveCount() > 0);
		frames(40);
		assertFalse(fire.isAlive);
		assertEquals(0, effect.getEmitters().first().getSprites().first().getTexture().getTextureObjectHandle());
		assertNull(map()[1][4]);
		assertNull(map()[0][4]);
	}

	@Test
	public void theBoardMovesDown30AfterSixThenSevenShots() {
		BobbleMapManager m = level(0, 0);
		board("1111111111");
		BallMapManager map = BallMapManager.instance;
		// Each HandlerMove counts as a shot. In each rhythm of 6, 7 and 6, the first rhythm - 1
		// calls leave CurrentMapPosY where it was. The last call moves it down 30, which leaves
		// ball [0][0] 50 below the old top.
		for (int rhythm : new int[] { 6, 7, 6 }) {
			float top = map.CurrentMapPosY;
			for (int i = 1; i < rhythm; i++) {
				m.HandlerMove();
			}
			frames(35);
			assertEquals(top, map.CurrentMapPosY, 0);
			m.HandlerMove();
			frames(35);
			assertEquals(top + 30, map.CurrentMapPosY, 0);
			assertEquals(top + 50, map()[0][0].pos.y, 0);
		}
	}

	@Test
	public void theSpentBudgetLosesSixtyTicksAfterTheLastBall() {
		BobbleMapManager m = level(0, 0);
		board("1111111111");
		set(m, "CurrShoot", 9);
		release(240, 300);
		assertNull(get(m, "shootBall"));
		frames(55);
		assertEquals(BobbleMapManager.GAME_RUN, m.state);
		frames(10);
		assertEquals(BobbleMapManager.GAME_GAP, m.state);
		assertFalse(m.isSuccess);
	}

	@Test
	public void theDeadLineLosesForAStuckBallAndForTheMovingBoard() {
		// Twelve full lines reach the dead line. One more stuck ball loses the round, and so does
		// one NextMove of the board with no shot.
		String[] twelve = new String[12];
		for (int i = 0; i < 12; i++) {
			twelve[i] = i % 2 == 0 ? "1111111111" : "111111111";
		}
		BobbleMapManager m = level(0, 0);
		board(twelve);
		m.BallColor = 1;
		release(240, 300);
		frames(20);
		assertEquals(BobbleMapManager.GAME_GAP, m.state);
		assertFalse(m.isSuccess);

		m = level(0, 0);
		board(twelve);
		BallMapManager.instance.NextMove();
		frames(30);
		assertEquals(BobbleMapManager.GAME_GAP, m.state);
	}

	@Test
	public void starsFollowTheShotCountInNormalModeAndTheScoreInChallengeMode() {
		BobbleMapManager m = level(0, 3);
		// At normal level 3, 0 and 8 shots give 3 stars, 11 give 2, 15 give 1 and 16 give none. In
		// challenge mode a score of 10000 gives 0 stars, and 10001, 20001 and 30001 give 1, 2 and
		// 3.
		int[] expect = { 3, 3, 2, 1, 0 };
		int[] shots = { 0, 8, 11, 15, 16 };
		for (int i = 0; i < shots.length; i++) {
			set(m, "CurrShoot", shots[i]);
			assertEquals(expect[i], (int) Headless.call(m, "getStar"));
		}
		m = level(1, 0);
		int[] scores = { 10000, 10001, 20001, 30001 };
		for (int i = 0; i < scores.length; i++) {
			m.scoreNum.Clear();
			m.scoreNum.addNumUp(scores[i], 0, 0);
			assertEquals(i, (int) Headless.call(m, "getStar"));
		}
	}

	@Test
	public void theChallengeBoardScrollsByItselfAndSlowsDownWithNoShotLimit() {
		BobbleMapManager m = level(1, 0);
		BallMapManager map = BallMapManager.instance;
		float top = map.CurrentMapPosY;
		frames(10);
		// The board first moves 1 px a frame (10 px in 10 frames), and by frame 140 its speed has
		// dropped to 0.12.
		assertEquals(top + 10, map.CurrentMapPosY, 0.01);
		frames(130);
		assertEquals(0.12f, (float) get(map, "MoveSpeed"), 0);
		set(m, "CurrShoot", 500);
		release(240, 300);
		Ball2 ball = get(m, "shootBall");
		assertNotNull(ball);
		frames(2);
		release(240, 300);
		assertSame(ball, get(m, "shootBall"));
		assertEquals(501, (int) get(m, "CurrShoot"));
		frames(60);
		assertFalse(ball.isAlive);
	}

	@Test
	public void anEmptyBoardWinsOpensTwoLevelsRecordsAndShowsTheSuccessPanel() {
		BobbleMapManager m = level(0, 0);
		BobbleCover cover = BobbleCover.instance;
		// Levels 1 to 3 are closed and there is no best, so the effects of a win show. One shot
		// clears the only line and the win is expected to do several things: open the next two
		// levels, record 1 shot and 3 stars, set bear action 2 and write the progress file.
		cover.isOpen[0][1] = cover.isOpen[0][2] = cover.isOpen[0][3] = false;
		cover.bestShoot[0][0] = 0;
		board("1111111111");
		m.BallColor = 0;
		release(240, 300);
		frames(30);
		assertEquals(BobbleMapManager.GAME_GAP, m.state);
		assertTrue(m.isSuccess);
		assertTrue(cover.isOpen[0][1] && cover.isOpen[0][2] && !cover.isOpen[0][3]);
		assertEquals(1, cover.bestShoot[0][0]);
		assertEquals(3, cover.star[0][0]);
		assertEquals(2, ((Playerr) get(m, "bear")).currActionId);
		assertTrue(com.badlogic.gdx.Gdx.files.external("/ralrelio/bubble2/rocard.dat").exists());
		frames(100);
		assertEquals(BobbleMapManager.GAME_SUCCESS, m.state);

		// On the success panel, y 600 replays the same level, y 480 goes to the next and y 540
		// returns to the list. After level 399 of normal mode and level 199 of challenge mode,
		// next goes to the main menu.
		tap(240, 600);
		assertEquals(BobbleMapManager.GAME_RUN, m.state);
		assertEquals(0, (int) get(m, "Level"));
		m.GameFinish(true);
		frames(100);
		tap(240, 480);
		assertEquals(1, (int) get(m, "Level"));
		m.GameFinish(true);
		frames(100);
		tap(240, 540);
		assertEquals(cover, BobbleGame.instance.currSubSys);
		assertEquals(BobbleCover.STATE_LEVELSELECT, cover.state);

		for (int[] last : new int[][] { { 0, 399 }, { 1, 199 } }) {
			m = level(last[0], last[1]);
			m.GameFinish(true);
			frames(100);
			tap(240, 480);
			assertEquals(cover, BobbleGame.instance.currSubSys);
			assertEquals(BobbleCover.STATE_MAINMENU, cover.state);
		}
	}

	@Test
	public void theFailPanelRetriesOrGoesBackToTheList() {
		BobbleMapManager m = level(0, 4);
		// A loss sets bear action 1. On the fail panel, y 450 retries level 4 and y 520 returns to
		// the list.
		m.GameFinish(false);
		assertEquals(1, ((Playerr) get(m, "bear")).currActionId);
		frames(100);
		assertEquals(BobbleMapManager.GAME_FAILED, m.state);
		tap(240, 450);
		assertEquals(BobbleMapManager.GAME_RUN, m.state);
		assertEquals(4, (int) get(m, "Level"));
		m.GameFinish(false);
		frames(100);
		tap(240, 520);
		assertEquals(BobbleCover.STATE_LEVELSELECT, BobbleCover.instance.state);
	}

	@Test
	public void thePausePanelAndBack() {
		BobbleMapManager m = level(0, 7);
		// The pause button is at (40, 545). On the panel, y 230 resumes, and Back pauses again. y
		// 300 restarts the round with CurrShoot 0. On y 500, x 140 toggles music, x 240 toggles
		// sound and x 340 opens promotion state 0. y 370 quits to the list, where the rate prompt
		// shows because LastRateTime is "null".
		tap(40, 545);
		assertEquals(BobbleMapManager.GAME_PAUSE, m.state);
		tap(240, 230);
		assertEquals(BobbleMapManager.GAME_RUN, m.state);
		Headless.main.keyUp(Keys.BACK);
		assertEquals(BobbleMapManager.GAME_PAUSE, m.state);
		set(m, "CurrShoot", 3);
		tap(240, 300);
		assertEquals(BobbleMapManager.GAME_RUN, m.state);
		assertEquals(0, (int) get(m, "CurrShoot"));
		Headless.main.keyUp(Keys.BACK);
		tap(140, 500);
		assertFalse(DMusic.MusicFlag);
		tap(140, 500);
		assertTrue(DMusic.MusicFlag);
		tap(240, 500);
		assertFalse(SoundPlayer.enableSound);
		tap(240, 500);
		tap(340, 500);
		assertEquals(0, PromotionSystem.getInstance().state);
		PromotionSystem.getInstance().hideScreen();
		set(BobbleCover.instance, "LastRateTime", "null");
		tap(240, 370);
		assertEquals(BobbleCover.instance, BobbleGame.instance.currSubSys);
		assertEquals(BobbleCover.STATE_LEVELSELECT, BobbleCover.instance.state);
		assertEquals(2, PromotionSystem.getInstance().state);
		PromotionSystem.getInstance().hideScreen();
	}
}
