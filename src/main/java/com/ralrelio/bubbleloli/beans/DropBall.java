/*
 * A ball that falls from the board under gravity, bouncing off the side walls of the collision
 * area and a floor at y 665 until BobbleMapManager.isDownInGuanzi reports a tube slot under it. A
 * normal ball takes its score from that slot, switches to SDOWN, sinks 40 px further and then
 * explodes through BallPlayerManager with that score. A failed ball explodes at once with score 0.
 * SDIS ends the ball so DropBallManager can reuse its slot. setCollisionArea must be called before
 * Logic, because fallDown reads the area.
 */
package com.ralrelio.bubbleloli.beans;

import com.badlogic.gdx.graphics.Texture;
import com.catstudio.engine.animation.normal.CollisionArea;
import com.catstudio.engine.animation.normal.Playerr;
import com.catstudio.engine.util.Tool;
import com.catstudio.j2me.lcdui.Graphics;
import com.ralrelio.bubbleloli.BobbleConst;
import com.ralrelio.bubbleloli.BobbleGame;
import com.ralrelio.bubbleloli.BobbleMapManager;
import com.ralrelio.sys.FairyPhysics;

public class DropBall extends Ball2 {
	public static final byte SDROP=0;
	public static final byte SROP=1;
	public static final byte SDIS=2;
	public static final byte SDOWN=3;
	private CollisionArea area;
	public byte state=0;
	public boolean isFailedBall=false;
	private final float GravityAccel = 9.8f;// 重力加速度为9.8
	private BallPlayerManager playMager;
	int score=100;
	private Playerr player;
	private byte color;
	private boolean flag=true;
	private int bottom=665;

	public DropBall(Playerr player, byte color, int GeziX, int GeziY,DropBallManager dropMap,
			BallPlayerManager playMager) {
		// The grid coordinates go to the superclass as 0, 0; the real position is set later
		// through setPosition.
		super(player, color, 0, 0, dropMap, playMager);
		this.playMager=playMager;
		this.color=color;
		this.player=player;
		if(BobbleGame.Beyond800){
			player.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
	}

	public void setPosition(float x,float y){
		pos.x=x;
		pos.y=y;
	}

	public void setCollisionArea(CollisionArea area){
		this.area=area;
	}


	@Override
	public void Paint(Graphics g) {
	
			switch (state) {
			case SDOWN:
			case SDROP:
				player.getFrame(color).paintFrame(g, pos.x, pos.y);	
				break;
			case SROP:
				// SROP draws frame color+12 only while that stays at or below 18, that is for
				// colors up to 6. SDIS draws nothing.
				if(color+12<=18)
				player.getFrame(color+12).paintFrame(g, pos.x, pos.y);
				break;
		
		}
	}
// 执行下落算法
	@Override
	public void Logic() {
		switch (state) {
		case SROP:
		case SDROP:
			fallDown();
			break;
		case SDOWN:
			fallDown2();
			break;
		}
	}
	
	
	private void fallDown() {
		 
		speed.y = (float) FairyPhysics.acceleration(speed.y, GravityAccel, 3);
		pos.y+=speed.y;
		pos.x+=speed.x;
		// Clamping to bottom+1 keeps the landing test below true on the same step.
		if(pos.y>bottom){
			pos.y=bottom+1;
		}
		// Only the direction flips; the position is not pulled back inside the area.
		if(pos.x<area.x||pos.x>area.right()){
			speed.x=-speed.x;
		}
		if(pos.y>bottom&&speed.y>0){
			if(isFailedBall){
				if(BobbleMapManager.instance.isDownInGuanzi((int)pos.x, (int)pos.y)!=-1){
					setState(SDIS);
					playMager.AddAnBallAni(
							new Playerr(BobbleConst.bomb,true,true), (int)pos.x, (int)pos.y, color, 0);
				}else{
					  // A slow ball gets a fresh upward speed from Tool.getRandomIn(2, 4). A
					  // faster one rebounds with half its speed, so 10 becomes -10 + 5 = -5.
					  if(speed.y<2){
						  speed.y=-Tool.getRandomIn(2, 4);
					  }else{
						  speed.y=-speed.y+speed.y/2f;
					  }
				}
			}else{
				int slot=BobbleMapManager.instance.isDownInGuanzi((int)pos.x, (int)pos.y);
				if(slot!=-1){
					// Slots 0 and 4 score 100, 1 and 3 score 200, and 2 scores 500. Any other
					// value keeps the previous score, which starts at 100.
					if(slot==0||slot==4){
						score=100;
					}
					if(slot==1||slot==3){
						score=200;
					}
					if(slot==2){
						score=500;
					}
					// Horizontal speed is zeroed so the ball drops straight down into the tube.
					speed.x=0;
					setState(SDOWN);
				}else{
					  if(speed.y<2){
						  speed.y=-Tool.getRandomIn(2, 4);
					  }else{
						  speed.y=-speed.y+speed.y/2f;
					  }
				}
			}
		}
	}
	
	private void fallDown2() {
		speed.y = (float) FairyPhysics.acceleration(speed.y, GravityAccel, 3);
		pos.y+=speed.y;
		// The ball explodes once it is 40 px below the floor, handing its slot score to the
		// animation manager.
		if(pos.y>bottom+40){
			setState(SDIS);
			playMager.AddAnBallAni(
					new Playerr(BobbleConst.bomb,true,true), (int)pos.x, (int)pos.y, color, score);
		}
	}
	
	private void setState(byte state){
		this.state=state;
	}

}
