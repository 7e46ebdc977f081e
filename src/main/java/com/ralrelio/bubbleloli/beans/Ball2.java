/*
 * A bubble that, once shot, flies in small steps, bounces off the side walls, and on reaching the
 * map top or touching a fixed ball snaps into a cell of the hex grid
 * BallMapManager.instance.MapPoint. Each step either moves it or calls switchToStill.
 * switchToStill picks the cell, stores a new Ball2 there, plays a sound and asks the map to clear
 * matches, or ends the game when the cell lies past MaxY. The shot then marks itself dead, so
 * drawing and movement stop. Fixed grid entries are Ball2 objects too, located by geziX and geziY.
 */
package com.ralrelio.bubbleloli.beans;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.catstudio.android.resource.SoundPlayer;
import com.catstudio.engine.Global;
import com.catstudio.engine.animation.normal.Playerr;
import com.catstudio.engine.util.Tool;
import com.catstudio.j2me.lcdui.Graphics;
import com.ralrelio.bubbleloli.BobbleConst;
import com.ralrelio.bubbleloli.BobbleMapManager;

import java.util.Vector;

public class Ball2 {
	public static final byte STATE_RUN = 1;
	
	public byte state = STATE_RUN;
	public byte color = 0;
	public float angle = 0;
	public boolean isAlive = true;

	/**
	 * Two centres count as touching within 32 pixels, less than the 40 that twice radius gives, so
	 * a shot overlaps slightly before it sticks.
	 */
	public final int collradius = 16;
	public final int radius = 20;
	public Vector2 pos = new Vector2();
	public Vector2 speed = new Vector2();
	public Vector2 speedBranch = new Vector2();
	
	/**
	 * Column and line chosen by switchToStill; a column of -1 means no cell was found.
	 */
	int newBallRow=0;
	int newBallLine=0;
	
	public Playerr player;
	public BallPlayerManager playMager;
	/**
	 * This ball's column (geziX) and line (geziY) in MapPoint; checkCollisionBall clears
	 * MapPoint[geziY][geziX].
	 */
	public int geziX;
	public int geziY;
	private DropBallManager dropMager;
	public Playerr bomb;
	public Ball2(Playerr Player1, byte Color1, int GeziX, int GeziY,
			DropBallManager DropMager, BallPlayerManager playMager) {
		color = Color1;
		player = Player1;
		this.playMager = playMager;
		geziX = GeziX;
		geziY = GeziY;
		dropMager=DropMager;
		bomb= new Playerr(BobbleConst.bomb, true, true);
	}

	public void setPos(float x1, float y1) {
		pos.x = x1;
		pos.y = y1;
	}

	public void Paint(Graphics g) {
		if (!isAlive)
			return;
		switch (state) {
		case STATE_RUN:
			// The colour doubles as the sprite frame index.
			player.getFrame(color).paintFrame(g, pos.x, pos.y);
			break;
		}
	}

	public void Logic() {
		if (!isAlive)
			return;
		switch (state) {
		case STATE_RUN:
			break;
		}
	}

	public boolean MoveInSpeed() {
		if (!isAlive)
			return false;
		// Up to 10 sub-steps of speedBranch, one tenth of speed each, so a call covers at most the
		// full speed; it stops at the first collision.
		for (int i = 0; i < 10; i++) {
			if (MoveInSpeedNum())
				return true;
		}
		return false;
	}

	private boolean MoveInSpeedNum() {
		float bottomY = 0;
		// Reflects the horizontal step at the walls; with scrWidth 480 the right limit is
		// 480-30-20 = 430.
		if (pos.x + speedBranch.x < 50)
			speedBranch.x = -speedBranch.x;
		if (pos.x + speedBranch.x > Global.scrWidth - 30 - radius)
			speedBranch.x = -speedBranch.x;
		// The ceiling is the map's offset when it is not negative, otherwise 0.
		if (!(BallMapManager.instance.getCurMapPosY() < 0))
			bottomY = BallMapManager.instance.getCurMapPosY();
		boolean isCollision = false;
		if (pos.y + speedBranch.y <= bottomY + radius) {
			pos.y = bottomY + radius;
			switchToStill();
			isCollision = true;
		} else {
			// The hit is tested at the next position, but the ball is not moved on a hit, so
			// switchToStill works from the current position.
			isCollision = checkCollisionBall(pos.x + speedBranch.x, pos.y
					+ speedBranch.y);
			if (!isCollision) {
				pos.x += speedBranch.x;
				pos.y += speedBranch.y;
			}
		}
		return isCollision;
	}

	public  void switchToStill(){
		int StartX=BallMapManager.instance.MapPosX;
		newBallRow =-1;
		newBallLine = BallMapManager.instance.getNowMapLine((int)pos.y);
		// Even lines hold 10 cells 41 wide from StartX; e.g. pos.x = StartX+100 lies in 82..123,
		// giving column 2. On a shared edge, break keeps the lower column.
		if (newBallLine % 2 == 0) {
			for (int z = 0; z < BobbleConst.RowMaxLength; z++) {
				if (pos.x >= StartX + (BobbleConst.BlockWidth * z)
						&& pos.x <= StartX + (BobbleConst.BlockWidth * (z + 1))) {
					newBallRow = z;
					break;
				}
			}
		} else {
			// odd lines are shifted by half a block
			for (int z = 0; z < BobbleConst.RowMinLength; z++) {
				// Odd cells start at StartX+20+41z. The loop runs through all 9 cells, so an x
				// left of the cells ends as 0 and one to the right ends as 8, never -1.
				if (pos.x >= StartX + (BobbleConst.BlockWidth * z) + 20
						&& pos.x <= StartX
								+ (BobbleConst.BlockWidth * (z + 1)) + 20) {
					newBallRow = z;
					break;
				}
				if(pos.x<StartX + (BobbleConst.BlockWidth * z) + 20){
					newBallRow=0;
				}
				else if(pos.x>StartX
						+ (BobbleConst.BlockWidth * (z + 1)) + 20){
					newBallRow=8;
				}
			}
		}
		// Only an even line can miss; the shot is then left alive and unplaced.
		if(newBallRow==-1){
			System.err.println("没有找到小球摆放的位置");
			return;
		}
		// A cell past MaxY ends the game: the fail sound plays, the shot falls as a DropBall, and
		// GameFinish(false) is called.
		if(pos.y>BallMapManager.MaxY){
			BobbleMapManager.instance.stopBGM();
			SoundPlayer.play(6,true);
			BallMapManager.instance.FailedDownBall();
			
			DropBall dropBall = new DropBall(player,
					color, 0, 0, DropBallManager.instance,
					BallPlayerManager.instance);
			dropBall.setPosition(pos.x, pos.y);
			DropBallManager.instance.AddAnDropBall(dropBall,
					0, 2);
			Gdx.app.debug("cat-bubble2", "游戏结束" + "  over");
			BobbleMapManager.instance.GameFinish(false);
			isAlive=false;
			
		}else{
			Vector<Ball2> ball = new Vector<Ball2>();
			// Rainbow neighbours are gathered so needClearUp can take them into account with this
			// colour.
			CheckPropsRainbowBall(newBallRow,newBallLine,ball);
			
			Ball2 newBall = new Ball2(player,
					color, newBallRow, newBallLine, dropMager,
					playMager);// color,geziX,geziY
			// The fixed ball sits at the cell centre from CalballPos, not at the hit point.
			float[] cellPos = BallMapManager.instance.CalballPos(newBallRow,newBallLine);
			newBall.setPos(cellPos[0], cellPos[1]);
			BallMapManager.instance.MapPoint[newBallLine][newBallRow] = newBall;

			SoundPlayer.play(3,true);
			isAlive=false;
			BobbleMapManager.instance.setShootState(true);
		
			BallMapManager.instance.needClearUp(newBallRow,newBallLine,color,ball);
			
		}
	}
	
	/**
	 * Adds to ball each hex neighbour of (row, line) coloured Props_Rainbow. On the same line it
	 * checks row-1 and row+1. Above and below, even lines check row-1 and row, and odd lines check
	 * row and row+1, matching the half-block shift of odd lines.
	 */
	private void CheckPropsRainbowBall(int newBallRow,int newBallLine,Vector<Ball2> ball) {
		Ball2 tt1;
		Ball2 tt2;
		if (newBallRow - 1 >=0) {
			tt1 = BallMapManager.instance.MapPoint[newBallLine][newBallRow
					- 1];
			if (tt1 != null)
				if (tt1.color==BallMapManager.Props_Rainbow)
					{ball.add(tt1);
					}
		}
		if (newBallRow + 1 < BallMapManager.instance.MapPoint[newBallLine].length) {
			tt1 = BallMapManager.instance.MapPoint[newBallLine][newBallRow
					+ 1];
			if (tt1 != null)
				if (tt1.color==BallMapManager.Props_Rainbow)
					{ball.add(tt1);}
		}

		if (newBallLine > 0) {
			if (newBallLine % 2 == 0) {
				if (newBallRow - 1 >=0) {
					tt2 = BallMapManager.instance.MapPoint[newBallLine - 1][newBallRow
							- 1];
					if (tt2 != null)
						if (tt2.color==BallMapManager.Props_Rainbow)
							{ball.add(tt2);
							}
				}
				if (newBallRow < BallMapManager.instance.MapPoint[newBallLine - 1].length) {
					tt2 = BallMapManager.instance.MapPoint[newBallLine - 1][newBallRow];
					if (tt2 != null)
						if (tt2.color==BallMapManager.Props_Rainbow)
							{ball.add(tt2);
							}
				}
			} else {
				tt2 = BallMapManager.instance.MapPoint[newBallLine - 1][newBallRow];
				if (tt2 != null)
					if (tt2.color==BallMapManager.Props_Rainbow)
						{ball.add(tt2);
					}
	
				if (newBallRow + 1 <BallMapManager.instance.MapPoint[newBallLine - 1].length) {
					tt2 = BallMapManager.instance.MapPoint[newBallLine
							- 1][newBallRow + 1];
					if (tt2 != null)
						if (tt2.color==BallMapManager.Props_Rainbow){ball.add(tt2);
					}
				}
			}

		}
		
		if (newBallLine < BallMapManager.instance.MapPoint.length-1) {
			if (newBallLine % 2 == 0) {
				if (newBallRow - 1 >=0) {
					tt2 = BallMapManager.instance.MapPoint[newBallLine + 1][newBallRow
							- 1];
					if (tt2 != null) if (tt2.color==BallMapManager.Props_Rainbow){ball.add(tt2);}
				}
				if (newBallRow <BallMapManager.instance.MapPoint[newBallLine + 1].length) {
					tt2 = BallMapManager.instance.MapPoint[newBallLine + 1][newBallRow];
					if (tt2 != null)if (tt2.color==BallMapManager.Props_Rainbow){ball.add(tt2);}
				}
			} else {
				tt2 = BallMapManager.instance.MapPoint[newBallLine + 1][newBallRow];
				if (tt2 != null) if (tt2.color==BallMapManager.Props_Rainbow){ball.add(tt2);}
				
				if (newBallRow + 1 < BallMapManager.instance.MapPoint[newBallLine + 1].length) {
					tt2 = BallMapManager.instance.MapPoint[newBallLine
							+ 1][newBallRow + 1];
					if (tt2 != null)if (tt2.color==BallMapManager.Props_Rainbow){ball.add(tt2);}
				}
			}
		}
			
		
	}

	/**
	 * Scans lines from last to first; the first grid ball with pos.y <= 0 ends the scan with no
	 * hit. Within 32 pixels, a colour 7 ball is removed with a bomb animation scored BombScore100,
	 * followed by checkBallDown, and the scan goes on so the shot passes through; any other colour
	 * fixes the shot.
	 */
	private boolean checkCollisionBall(float x, float y) {
		Ball2[][] Mapball = BallMapManager.instance.MapPoint;
		int line = Mapball.length;
		for (int i = line - 1; i >= 0; i--) {
			int row = Mapball[i].length;
			for (int j = 0; j < row; j++) {
				Ball2 tp = Mapball[i][j];
				if (tp != null) {
					if (tp.pos.y <= 0) {
						return false;
					}
					if (Tool.getDistanceF(x, y, tp.pos.x, tp.pos.y) <= collradius*2) {
						if(tp.color!=7){
							switchToStill();
							return true;
						}else{
							BallMapManager.instance.MapPoint[tp.geziY][tp.geziX] = null;
							playMager.AddAnBallAni(new Playerr(BobbleConst.bomb, true, true),
									(int) (tp.pos.x ), (int) (tp.pos.y),tp.color, BallPlayerManager.BombScore100);
							
							BallMapManager.instance.checkBallDown(Mapball);
						}
					}
				}
			}
		}
		
		return false;
	}

	public void Move(float x, float y) {
		pos.x += x;
		pos.y += y;
	}

	/**
	 * Example: speed (30,-100) gives sub-steps of (3,-10) for MoveInSpeed.
	 */
	public void setSpeed(float x, float y) {
		speed.x = x;
		speed.y = y;
		speedBranch.x = speed.x / 10;
		speedBranch.y = speed.y / 10;
	}

	private void setState(byte state) {
		this.state = state;
	}


}
