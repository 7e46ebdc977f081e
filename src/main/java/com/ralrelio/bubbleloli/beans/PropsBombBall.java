/*
 * A bomb shot that moves like a Ball2 but explodes instead of sticking to the board. MoveInSpeed
 * bounces it between side walls and explodes it at the ceiling or when its next position touches a
 * board ball. An explosion clears every grid ball within bombPower (90 px) of the bomb and queues
 * a bomb animation worth BombScore100 for each one. It then queues one more for the bomb itself
 * (action 11), kills the bomb, re-enables shooting and runs checkBallDown. A touched ball of color
 * 7 is removed on its own, and the bomb flies on.
 */
package com.ralrelio.bubbleloli.beans;

import com.catstudio.engine.Global;
import com.catstudio.engine.animation.normal.Playerr;
import com.catstudio.engine.util.Tool;
import com.ralrelio.bubbleloli.BobbleConst;
import com.ralrelio.bubbleloli.BobbleMapManager;

import java.util.Vector;

public class PropsBombBall extends Ball2 {
	private int bombPower = 90;
	public PropsBombBall(Playerr player, byte color, int GeziX, int GeziY,
			DropBallManager dropMager, BallPlayerManager playMager) {
		super(player, color, GeziX, GeziY, dropMager, playMager);
	}

	@Override
	public void Logic() {
		super.Logic();
	}
	@Override
	public void Move(float x, float y) {
		super.Move(x, y);
	}
	@Override
	public boolean MoveInSpeed() {
		if (!isAlive)
			return false;
		// 对边界碰撞的判断
		if (pos.x < 25 + 36) {
			pos.x =  25 + 36;
			speed.x = -speed.x;
		}
		if (pos.x > Global.scrWidth - 25 - 36 ) {
			pos.x = Global.scrWidth - 25 - 36;
			speed.x = -speed.x;
		}
		// The ceiling follows the map's top offset but is taken as 0 while that offset is
		// negative. The blast centres 20 px below that ceiling.
		float bottom = 0;
		if(!(BallMapManager.instance.getCurMapPosY() < 0)){
			bottom = BallMapManager.instance.getCurMapPosY();
		}
		// The test uses the next step's position, so the bomb explodes before it would cross the
		// ceiling.
		if (pos.y + speed.y <= bottom) {
			pos.y = bottom + 20;
			Vector<Ball2> vector = checkRoundBall(bombPower, pos.x, pos.y);
			int size=vector.size();
			for(int w=0;w<size;w++){
				// The grid is indexed [geziY][geziX]; clearing these cells before checkBallDown
				// lets that call find balls left unattached.
				BallMapManager.instance.MapPoint[vector.get(w).geziY][vector.get(w).geziX]=null;
				playMager.AddAnBallAni(
						new Playerr(BobbleConst.bomb, true,true), (int) vector.get(w).pos.x, (int) vector.get(w).pos.y, vector.get(w).color, BallPlayerManager.BombScore100);
			}
			playMager.AddAnBallAni(new Playerr(BobbleConst.bomb, true,true),
					(int) pos.x, (int) pos.y, 11, BallPlayerManager.BombScore100);
			// 这里创建球的爆炸动画
			isAlive = false;
			BobbleMapManager.instance.setShootState(true);
			BallMapManager.instance.checkBallDown(BallMapManager.instance.MapPoint);
			return true;
		}
		// Returns true only when the bomb exploded on contact; otherwise the bomb advances by its
		// speed.
		if (checkCollisionBall(pos.x + speed.x, pos.y + speed.y))
			return true;
		else {
			pos.x += speed.x;
			pos.y += speed.y;
			return false;
		}
	}
	
	/**
	 * Scans rows from the bottom up, comparing a 32×32 box centred on the proposed position with
	 * one centred on each ball. Meeting any ball at y 0 or above the top ends the scan with no
	 * hit.
	 */
	private boolean checkCollisionBall(float x, float y) {
		Ball2[][] Mapball = BallMapManager.instance.MapPoint;
		int line = Mapball.length;
		int row;
		Ball2 tp;
		for (int i = line - 1; i >= 0; i--) {
			row = Mapball[i].length;
			for (int j = 0; j < row; j++) {
				tp = Mapball[i][j];
				if (tp != null) {
					if (tp.pos.y <= 0)// 这个层以上都不要接触。不然不能继续把球添加上去，否则会一直掉下去
						return false;
					float rx = x - 16;
					float ry = y - 16;
					float width = 32;
					float height = 32;
					float r2x = tp.pos.x - 16;
					float r2y = tp.pos.y - 16;
					if (Tool.intersects(rx, ry, width, height, r2x, r2y, width, height)) {
							// A color-7 ball is removed alone, with its own animation and a
							// checkBallDown, and the scan continues.
							if (tp.color == 7){
								BallMapManager.instance.MapPoint[tp.geziY][tp.geziX]=null;
								playMager.AddAnBallAni(
										new Playerr(BobbleConst.bomb,true,true), (int)tp.pos.x, (int)tp.pos.y,tp.color , BallPlayerManager.BombScore100);
								BallMapManager.instance.checkBallDown(Mapball);
							}else{
					// The blast centres on the bomb's current position, not the proposed one that
					// touched.
					Vector<Ball2> vector = checkRoundBall(bombPower, pos.x,
							pos.y);
					int size=vector.size();
					for(int w=0;w<size;w++){
						BallMapManager.instance.MapPoint[vector.get(w).geziY][vector.get(w).geziX]=null;
						playMager.AddAnBallAni(
								new Playerr(BobbleConst.bomb, true,true), (int) vector.get(w).pos.x, (int) vector.get(w).pos.y, vector.get(w).color, BallPlayerManager.BombScore100);
					}
					playMager.AddAnBallAni(new Playerr(BobbleConst.bomb, true,true),
							(int) pos.x, (int) pos.y, 11, BallPlayerManager.BombScore100);
					// 这里创建球的爆炸动画
					isAlive = false;
					BobbleMapManager.instance.setShootState(true);
					BallMapManager.instance.checkBallDown(BallMapManager.instance.MapPoint);
					return true;
				}
			}
			}
			}
		}
		return false;

	}
	
	/**
	 * Collects every non-null grid ball whose centre lies at most round px from (x, y) by
	 * Tool.getDistance. The caller clears their cells.
	 */
	private Vector<Ball2> checkRoundBall(int round, float x, float y) {
		Vector<Ball2> vector = new Vector<Ball2>();
		Ball2[][] Mapball = BallMapManager.instance.MapPoint;
		int line = Mapball.length;
		int row;
		Ball2 tp;
		for (int i = line - 1; i >= 0; i--) {
			row = Mapball[i].length;
			for (int j = 0; j < row; j++) {
				tp = Mapball[i][j];
				if (tp != null) {
					if (Tool.getDistance(x, y, tp.pos.x, tp.pos.y)<=round) {
							vector.add(tp);
						}
					}
		}
		}
		return vector;
	}
}
