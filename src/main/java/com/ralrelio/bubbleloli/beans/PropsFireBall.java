/*
 * A ball that trails a fire particle effect and, on each movement step, removes every map ball its
 * box overlaps instead of stopping at the first one. MoveInSpeed bounces it off the side walls.
 * The isCollision flag is shared by both walls, so the second wall contact ends the shot. The shot
 * also ends just before it would cross the top of the map, which is the only case that returns
 * true. Paint draws the ball and the particle only while it is alive, and the particle is disposed
 * on the step where the ball dies.
 */
package com.ralrelio.bubbleloli.beans;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.catstudio.engine.Global;
import com.catstudio.engine.animation.normal.Playerr;
import com.catstudio.engine.util.Tool;
import com.catstudio.j2me.lcdui.Graphics;
import com.ralrelio.bubbleloli.BobbleConst;
import com.ralrelio.bubbleloli.BobbleMapManager;

public class PropsFireBall extends Ball2 {

	private boolean isCollision = false;
	
	private ParticleEffect particle = new ParticleEffect();
	
	public PropsFireBall(Playerr player, byte color, int GeziX, int GeziY, DropBallManager dropMager, BallPlayerManager playMager) {
		super(player, color, GeziX, GeziY, dropMager, playMager);
		particle.load(Gdx.files.internal("data/particle/fire"), Gdx.files.internal("data/particle"));
		particle.start();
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
	public void Paint(Graphics g) {
		if (isAlive) {
			super.Paint(g);
			// The particle's y is flipped against the screen height. For example, with scrHeight
			// 800 and pos.y 100, the effect is placed at y 700.
			particle.setPosition(pos.x, Global.scrHeight-pos.y);
			particle.draw(g, Gdx.graphics.getDeltaTime());
		}
	}

	@Override
	public boolean MoveInSpeed() {
		float topY = 0;
		boolean overGame = false;
		if (isAlive) {
			// 左右边界碰撞测试
			// 如果左边界的x坐标小于play的x坐标
			if (pos.x < 61) {
				// 置pos的x为play的左边界x坐标
				pos.x = 61;
				// 反响速度
				speed.x = -speed.x;
				// The first wall contact only reflects the ball and sets the flag; any later
				// contact with either wall kills it.
				if (isCollision) {
					isAlive = false;
					BobbleMapManager.instance.setShootState(true);
				} else {
					isCollision = true;
				}
			}
			// The right limit is scrWidth minus 61. For example, a 480-wide screen gives 419.
			if (pos.x > Global.scrWidth
					- 45 - 16) {
				pos.x = Global.scrWidth
						- 45 - 16;
				speed.x = -speed.x;
				if (isCollision) {
					isAlive = false;
					BobbleMapManager.instance.setShootState(true);
				} else {
					isCollision = true;
				}
			}
			// The map's top position is clamped to no less than 0.
			topY = BallMapManager.instance.getCurMapPosY() < 0 ? 0
					: BallMapManager.instance.getCurMapPosY();
			// The test uses the next y, so the ball dies before it passes topY rather than after.
			if (pos.y + speed.y <= topY) {
				isAlive = false;
				BobbleMapManager.instance.setShootState(true);
				overGame = true;
			} else {
				// Hits are tested at the current position, before this step's move is applied.
				checkCollisionBall(pos.x, pos.y);
				pos.x = pos.x + speed.x;
				pos.y = pos.y + speed.y;

			}
			// A dead fireball frees its effect and the effect's textures.
			if (!isAlive)
				particle.dispose();
		}
		return overGame;
	}

	/**
	 * Scans grid rows from last to first. If it finds any ball at y 0 or above the top, it calls
	 * checkBallDown once and abandons the whole scan. Each ball hit has its grid cell cleared,
	 * gets a bomb animation scored with BombScore100, and triggers checkBallDown. The fireball
	 * itself stays alive.
	 */
	private void checkCollisionBall(float x, float y) {
		Ball2[][] Mapball = BallMapManager.instance.MapPoint;
		int line = Mapball.length;
		for (int i = line - 1; i >= 0; i--) {
			int row = Mapball[i].length;
			for (int j = 0; j < row; j++) {
				Ball2 tp = Mapball[i][j];
				if (tp != null) {
					if (tp.pos.y <= 0) {
						BallMapManager.instance.checkBallDown(
								BallMapManager.instance.MapPoint);
						return;
					}
					float rx = x - 16;
					float ry = y - 16;
					float width = 32;
					float height = 32;
					// The half-widths 16 and 20 add to 36, which is the centre gap on each axis
					// within which the two boxes can meet.
					float r2x = tp.pos.x - 20;
					float r2y = tp.pos.y - 20;
					if (Tool.intersects(rx, ry, width, height, r2x, r2y, 40,
							40)) {
						BallMapManager.instance.MapPoint[tp.geziY][tp.geziX] = null;
						playMager.AddAnBallAni(new Playerr(
								BobbleConst.bomb, true, true),
								(int) tp.pos.x, (int) tp.pos.y, tp.color,
								BallPlayerManager.BombScore100);
						BallMapManager.instance.checkBallDown(
								BallMapManager.instance.MapPoint);
					}
				}
			}

		}
	}
}
