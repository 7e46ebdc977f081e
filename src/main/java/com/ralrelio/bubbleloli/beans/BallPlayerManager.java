/*
 * Keeps up to 128 one-shot ball animations in fixed slots, each paired with a row of five ints: x,
 * y, frames of delay, action id and score. Logic counts each delay down and plays sound 4 when it
 * reaches zero, then steps the animation. While an entry is delayed, Paint draws a still frame
 * from the map manager's shoot sheet, and draws the animation once the delay is over. When an
 * animation reaches its last frame in an allowed game state, its score floats up through the map
 * manager's scoreNum and the slot is freed. Both add overloads take the first empty or ended slot
 * and drop the request if none is free.
 */
package com.ralrelio.bubbleloli.beans;

import com.badlogic.gdx.graphics.Texture;
import com.catstudio.android.resource.SoundPlayer;
import com.catstudio.engine.animation.normal.Playerr;
import com.catstudio.j2me.lcdui.Graphics;
import com.ralrelio.bubbleloli.BobbleGame;
import com.ralrelio.bubbleloli.BobbleMapManager;

public class BallPlayerManager {
	public static BallPlayerManager instance;
	public static int BombScore100=100;
	/**
	 * Columns: [0] x, [1] y, [2] frames left before the animation starts, [3] action id, which is
	 * also the shoot-sheet frame shown during the delay, [4] score passed on when the animation
	 * finishes.
	 */
	private int[][] ballPos;
	private final int MaxLength = 128;
	private Playerr[] ball;

	public BallPlayerManager() {
		ball = new Playerr[MaxLength];
		ballPos = new int[MaxLength][5];
		instance = this;

	}
	public void Paint(Graphics g) {
		for (int i = 0; i < MaxLength; i++) {
			if (ball[i] != null) {
				// An entry whose delay is zero and whose animation has ended is drawn by neither
				// branch.
				if (!ball[i].isEnd && ballPos[i][2]==0) {
					ball[i].paint(g, ballPos[i][0], ballPos[i][1]);
				}else if(ballPos[i][2]>0){
					BobbleMapManager.instance.shoot.getFrame(ballPos[i][3]).paintFrame(g, ballPos[i][0], ballPos[i][1]);
				}
			}
		}
	}
	public void Logic() {
		for (int i = 0; i < MaxLength; i++) {
			if (ball[i] != null) {
				if (!ball[i].isEnd&&ballPos[i][2]==0) {
					ball[i].playAction();
					if (ball[i].isLastFrame) {
						// && binds tighter than ||, so this reads (isSuccess and GAME_GAP) or
						// GAME_RUN. In any other state the finished animation keeps its slot and shows no
						// score.
						if(BobbleMapManager.instance.isSuccess&&BobbleMapManager.instance.state==BobbleMapManager.GAME_GAP
								||BobbleMapManager.instance.state==BobbleMapManager.GAME_RUN){
						BobbleMapManager.instance.scoreNum.addNumUp(ballPos[i][4],
								ballPos[i][0], ballPos[i][1] - 25);
						ball[i] = null;
						}
					}
				}else if(ballPos[i][2]>0){
					// With waitTime 3, three calls take the delay to 2, 1 and 0, and the sound
					// plays on the third. The animation starts playing on the fourth call.
					ballPos[i][2] -- ;
					if(ballPos[i][2]==0){
						SoundPlayer.play(4, true);
					}
				}
			}
		}
	}

	public void AddAnBallAni(Playerr newball, int x, int y, int playId,int waitTime,int score) {
		for (int i = 0; i < MaxLength; i++) {
			if (ball[i] == null) {
				ball[i] = newball;
				ballPos[i][0] = x;
				ballPos[i][1] = y;
				ballPos[i][2] = waitTime;
				ballPos[i][3] = playId;
				ballPos[i][4] = score;
				ball[i].setAction1(playId, 1);
				break;
			}
			// Only reached for a non-null slot. An ended animation that kept its slot, for example
			// one that finished outside the allowed states, is overwritten here.
			if (ball[i].isEnd()) {
				ball[i] = newball;
				ballPos[i][0] = x;
				ballPos[i][1] = y;
				ballPos[i][2] = waitTime;
				ballPos[i][3] = playId;
				ballPos[i][4] = score;
				ball[i].setAction1(playId, 1);
				break;
			}
		}
	}
	

	/**
	 * Same slot search as the delayed overload, but the animation starts at once and gets linear
	 * filtering when BobbleGame.Beyond800 is set.
	 */
	public void AddAnBallAni(Playerr newball, int x, int y, int playId,int score) {
		if (BobbleGame.Beyond800) {
			newball.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		for (int i = 0; i < MaxLength; i++) {
			if (ball[i] == null) {
				ball[i] = newball;
				ballPos[i][0] = x;
				ballPos[i][1] = y;
				ballPos[i][2] = 0;
				ballPos[i][3] = playId;
				ballPos[i][4] = score;
				ball[i].setAction1(playId, 1);
				break;
			}
			if (ball[i].isEnd()) {
				ball[i] = newball;
				ballPos[i][0] = x;
				ballPos[i][1] = y;
				ballPos[i][2] = 0;
				ballPos[i][3] = playId;
				ballPos[i][4] = score;
				ball[i].setAction1(playId, 1);
				break;
			}
		}
	}

	/**
	 * Only the animation references are dropped; the old ballPos rows stay until an add overwrites
	 * them.
	 */
	public void Clear() {
		for (int i = 0; i < MaxLength; i++) {
			ball[i] = null;
		}
	}
}
