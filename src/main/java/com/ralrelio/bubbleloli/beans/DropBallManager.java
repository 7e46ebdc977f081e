/*
 * Holds up to 96 DropBalls and forwards Paint and Logic to each of them. isEnd reports true once
 * every stored ball has reached SDIS, and also when the pool is empty. Both add methods give the
 * ball the shared collision area, a random launch velocity and the failed-ball flag, then place it
 * in the first empty or SDIS slot. When no slot is free the ball is dropped. setCollisionArea must
 * be called before adding, since the area is handed over at add time.
 */
package com.ralrelio.bubbleloli.beans;

import com.catstudio.engine.animation.normal.CollisionArea;
import com.catstudio.engine.util.Tool;
import com.catstudio.j2me.lcdui.Graphics;

public class DropBallManager {
	public static DropBallManager instance;
	private final int MaxLength=96;
	private DropBall[] ball;
	private CollisionArea area;
	public DropBallManager (){
		ball=new DropBall[MaxLength];
		instance=this;
	}
	
	public void setCollisionArea(CollisionArea area){
		this.area=area;
	}
	
	public void Paint(Graphics g){
		for(int i=0; i<MaxLength;i++){
			if(ball[i]!=null)
				ball[i].Paint(g);
		}
	}
	
	public void Logic(){
		for (int i = 0; i < MaxLength; i++) {
			if(ball[i] != null)
				ball[i].Logic();
		}
	}
	
	public void AddAnDropBall(DropBall newball){
		float speedx=Tool.getRandomIn(1, 3);
		// Vertical speed is getRandom(8) minus 12, so any result under 12 launches the ball
		// upward.
		float speedy=Tool.getRandom(8)-8-4; 
		speedx=Tool.getRandomBoolean()?speedx:-speedx;
		// A second coin flip may reverse the sign again and pushes the size out by 0.5, so 2
		// becomes 2.5 or -2.5.
		speedx=Tool.getRandomBoolean()?speedx+0.5f:-speedx-0.5f;
		for (int i = 0; i < MaxLength; i++) {
			if(ball[i] == null){
				ball[i] = newball;
				ball[i].setCollisionArea(area);
				ball[i].setSpeed(speedx, speedy);
				ball[i].isFailedBall=false;
				break;
			}
			if(ball[i].state==DropBall.SDIS){
				ball[i] = newball;
				ball[i].setCollisionArea(area);
				ball[i].setSpeed(speedx, speedy);
				ball[i].isFailedBall=false;
				break;
			}
		}
	}
	/**
	 * Uses the same random launch as the other overload, but marks the ball as failed, so it
	 * explodes for 0 points where it lands in a slot.
	 */
	public void AddAnDropBall(DropBall newball,float speedx,float speedy){
		float speedx2=Tool.getRandomIn(1, 3);
		float speedy2=Tool.getRandom(8)-8-4; 
		speedx2=Tool.getRandomBoolean()?speedx2:-speedx2;
		speedx=Tool.getRandomBoolean()?speedx2+0.5f:-speedx2-0.5f;
		for (int i = 0; i < MaxLength; i++) {
			if(ball[i] == null){
				ball[i] = newball;
				ball[i].setCollisionArea(area);
				ball[i].setSpeed(speedx, speedy2);
				ball[i].isFailedBall=true;
				break;
			}
			if(ball[i].state==DropBall.SDIS){
				ball[i] = newball;
				ball[i].setCollisionArea(area);
				ball[i].setSpeed(speedx, speedy2);
				ball[i].isFailedBall=true;
				break;
			}
		}
	}
	
	public boolean isEnd(){
		boolean ret=true;
		for(int i=0;i<MaxLength;i++){
			if(ball[i]!=null&&ball[i].state!=DropBall.SDIS){
				ret=false;
				break;
			}
		}
		return ret;
	}
	
	public void Clear(){
		for(int i=0;i<MaxLength;i++){
			ball[i]=null;
		}
	}
	
}
