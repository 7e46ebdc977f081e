/*
 * A scrolling list of rows, each fontHeight tall, shifted by BufferPosY. That offset is kept
 * between -(Current·fontHeight − Area.height) and 0. PressDown records the touch and highlights a
 * row, and DragList follows the finger. PressUp either starts an inertial fling or returns the
 * tapped row index. Paint draws the visible rows and lets the fling decay. setListAdapter must be
 * called before painting or touch handling.
 */
package com.ralrelio.ui;

import com.catstudio.engine.Global;
import com.catstudio.engine.animation.normal.CollisionArea;
import com.catstudio.engine.animation.normal.Frame;
import com.catstudio.engine.animation.normal.Playerr;
import com.catstudio.j2me.lcdui.Graphics;

public class FairyListCustor extends FairyList{
	
	private boolean showScrollBar = false;
	private int ScrollBarPosY = 0;
	private int BarMaxY;
	private int BarMinY;
	
	private int PushId = 6;
	private int y = 0;
	private int Sy = 0;
	private float speedY = 0;
	private int pushButId = -1;
	private int TpBufferPosY;
	private FairyListAdapter[] adapter;
	private int contextLength;
	private Playerr player;
	private CollisionArea touchRect;
	
	public FairyListCustor(Playerr player){
		this.player = player;
		touchRect = Frame.reformCollisionArea(player.getFrame(0).getCollisionArea(0),0,0);
	}
	
	public void setListAdapter(FairyListAdapter[] adapter,CollisionArea area,int fontHeight) {
		this.adapter = adapter;
		this.Current = adapter.length;
		this.fontHeight = fontHeight;
		Area = area;
		contextLength = Current*fontHeight-60;
		y = (int) Area.y;
		// The scrollbar range sits 20 pixels inside the top and bottom of the area.
		BarMinY = y+20;
		BarMaxY = (int)(area.bottom()-20);
		ScrollBarPosY = BarMinY;
	}
	public void setCurList(int cur){
		if(0<=cur&&cur<Current){
			// Scrolls so that row cur lines up at the list top, then clamps the offset. For
			// example, with 10 rows of 40 and a height of 200, the offset cannot go below -200.
			BufferPosY = y-cur * fontHeight;
			if(BufferPosY>0){BufferPosY=0;}
			else if(BufferPosY<-Current*fontHeight+Area.height){BufferPosY=(int) (-Current*fontHeight+Area.height);}
		}
	}
	@Override
	public void Paint(Graphics g,int anchor) {
		// Rows are drawn only if their top falls between -20 and the screen height. Open rows show
		// a pressed or normal background, and closed rows show a third background.
		for (int i = Current-1; i >= 0; i--) {
			Sy = y + fontHeight*i + BufferPosY;
			if(Sy>=-20&&(Sy<=Global.scrHeight)){
				if(adapter[i].open){
					if(pushButId==i){
						adapter[i].DrawBgState2(g,(int)Area.x, Sy);
					}else{
						adapter[i].DrawBgState1(g,(int)Area.x, Sy);
					}
				}else{
					adapter[i].DrawBgState3(g,(int)Area.x, Sy);
				}
				adapter[i].DrawAdapter(g,(int)Area.x, Sy);
				if(showScrollBar){
					player.getFrame(PushId).paintFrame(g, (int)Area.right(), ScrollBarPosY);
				}
			}
		}
		// 惯性滚动，速度逐帧衰减
		if(speedY!=0){
			// The fling speed moves 0.5 toward zero each frame. PressUp always sets a whole
			// number, so a speed of 3 stops after 6 frames.
			BufferPosY+=speedY;
			speedY+=speedY>0?-0.5f:0.5f;
			if(BufferPosY>0){BufferPosY=0;}
			else if(BufferPosY<-Current*fontHeight+Area.height){BufferPosY=(int) (-Current*fontHeight+Area.height);}
			
		} 
	}
	
	public void setShowBar(boolean flag){
		showScrollBar = flag;
	}
	
	private int PressDownY;
	private long PressDownTime = 0;

	@Override
	public void PressDown(int xx,int y) {
		PressDownY = y;
		speedY = 0;
		TpBufferPosY = BufferPosY;
		PressDownTime = System.currentTimeMillis();
		// The rightmost 20 pixels are left out of the hit area. For example, with the top at 100,
		// an offset of -40 and a row height of 40, a touch at y 150 gives ty 90, which is row 2.
		if((xx>Area.x&&xx<Area.right()-20)&&(y>Area.y&&y<Area.bottom())){
			int ty = y - this.y- BufferPosY;
			int click = ty/fontHeight;
			if(click<Current){
				pushButId = click;
			}
		}
	}
	private int PressUpY;
	private int BufferPosY=0;
	public void DragList(int x,int y){
		if((x>Area.x&&x<Area.right()-20)&&(y>Area.y&&y<Area.bottom())){
			// The offset is the offset saved on press plus the finger's movement. It changes only
			// while the finger is inside the area, but it is clamped every time.
			BufferPosY = TpBufferPosY+ (y - PressDownY);
		}
		if(BufferPosY>0){BufferPosY=0;}
		else if(BufferPosY<-Current*fontHeight+Area.height){BufferPosY=(int) (-Current*fontHeight+Area.height);}
	}
	private long PressUpTime = 0;
	@Override
	public int PressUp(int xx,int y) {
		PressUpTime = System.currentTimeMillis();
		PressUpY = y;
		int dis = PressUpY-PressDownY;
		if(Math.abs(dis)>7){
			long time = PressUpTime - PressDownTime;
			if(time<2000){
				// Both divisions are integer divisions. For example, moving 84 pixels in 199 ms
				// gives 3 × 5 = 15. Moves under 28 pixels, or presses lasting 1000 ms or more,
				// give 0.
				speedY = (dis/28)*(1000/(time+1));
			}
			PushId = 6;
			pushButId = -1;
			return -1;
		}else{
			PushId = 6;
			pushButId = -1;
			
		}
		// Only a move of 7 pixels or less counts as a tap. A tap records and returns its row, or
		// returns -1 outside the area.
		if((xx>Area.x&&xx<Area.right()-20)&&(y>Area.y&&y<Area.bottom())){
			int ty = y - this.y - BufferPosY;
			int click = ty/fontHeight;
			if(click<Current){
				pushListId = click;
				return pushListId;
			}
		}
		return -1;
	}
}
