/*
 * Calls BallMapManager and DropBall directly on a level entered through Headless. The rules under
 * test therefore run without shots or frames: a pop, the drop of cut-off balls, slot scores and
 * the colour draw.
 */
package com.ralrelio.bubbleloli.beans;

import static com.ralrelio.bubbleloli.Headless.board;
import static com.ralrelio.bubbleloli.Headless.get;
import static com.ralrelio.bubbleloli.Headless.level;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralrelio.bubbleloli.BobbleMapManager;
import org.junit.Test;

/** The rules the rounds rest on: flood fill and drop, landing slots, the colour draw. */
public class BeansTest {
	@Test
	public void fewerThanThreeStayAndThreeOrMorePopThenCutLooseBallsDrop() {
		level(0, 0);
		board("1111111111", "221000000");
		BallMapManager map = BallMapManager.instance;
		map.checkColorClear(map.MapPoint[1][0]);
		assertEquals(-1, map.combo);
		assertTrue(map.MapPoint[1][0] != null && map.MapPoint[1][1] != null);

		map.checkColorClear(map.MapPoint[0][0]);
		assertEquals(0, map.combo);
		for (Ball2 b : map.MapPoint[0]) {
			assertNull(b);
		}
		assertNull(map.MapPoint[1][2]);
		assertTrue(DropBallManager.instance.isEnd());
		map.checkBallDown(map.MapPoint);
		assertNull(map.MapPoint[1][0]);
		assertNull(map.MapPoint[1][1]);
		assertFalse(DropBallManager.instance.isEnd());
	}

	@Test
	public void theSlotsScore100200500FromTheEdgeToTheCentre() {
		level(0, 0);
		int[] x = { 76, 158, 240, 322, 404 };
		int[] score = { 100, 200, 500, 200, 100 };
		// Each ball starts at its x on y 660, falling 5 per step, and must land within 20 steps.
		// The edge slots score 100, the next ones 200 and the centre 500.
		for (int i = 0; i < x.length; i++) {
			DropBall ball = new DropBall(BobbleMapManager.instance.shoot, (byte) 0, 0, 0,
					DropBallManager.instance, BallPlayerManager.instance);
			ball.setCollisionArea(get(DropBallManager.instance, "area"));
			ball.setPosition(x[i], 660);
			ball.setSpeed(0, 5);
			for (int t = 0; t < 20 && ball.state == DropBall.SDROP; t++) {
				ball.Logic();
			}
			assertEquals(DropBall.SDOWN, ball.state);
			assertEquals(score[i], ball.score);
		}
	}

	@Test
	public void theColourDrawKeepsBoardColoursAndGivesPropsOnlyPastLevel20InNormalMode() {
		level(0, 0);
		board("1111111111", "333333333");
		BallMapManager map = BallMapManager.instance;
		// A colour still on the board is kept, and a prop is passed through. Colour 1, which is
		// not on the board, is redrawn as 0 or 2. At level 21, a draw of -1 is expected to give
		// each prop within 300 tries. A combo of 7 gives fire and resets combo to 0.
		assertEquals(0, map.checkRemainBall((byte) 0, 0));
		assertEquals(BallMapManager.Props_Bomb, map.checkRemainBall(BallMapManager.Props_Bomb, 0));
		boolean bomb = false, fire = false;
		for (int i = 0; i < 300; i++) {
			BobbleMapManager.instance.occur = 0;
			byte c = map.checkRemainBall((byte) 1, 20);
			assertTrue("colour " + c, c == 0 || c == 2);
			c = map.checkRemainBall((byte) -1, 21);
			bomb |= c == BallMapManager.Props_Bomb;
			fire |= c == BallMapManager.Props_Fire;
		}
		assertTrue(bomb && fire);
		map.combo = 7;
		assertEquals(BallMapManager.Props_Fire, map.checkRemainBall((byte) 0, 0));
		assertEquals(0, map.combo);
	}
}
