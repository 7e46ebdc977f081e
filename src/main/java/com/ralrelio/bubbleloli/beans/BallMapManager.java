/*
 * Keeps the bubble grid of one level. It reads a level file into a jagged grid of Ball2 cells,
 * lays the cells out on a hex pattern, and each frame updates, scrolls and draws them. Normal mode
 * lowers the grid 30 px only after NextMove is called; the other mode scrolls all the time and
 * changes speed by how low the bottom row is. Either mode ends the game once the lowest ball
 * passes MaxY. A landed shot is reported through needClearUp and handled a few frames later: a
 * colour flood fill pops groups of three or more, then a link flood fill drops balls no longer
 * joined to the top visible row. Many methods reach the grid through the static instance, so they
 * work on the last manager constructed.
 */
package com.ralrelio.bubbleloli.beans;

import com.badlogic.gdx.Gdx;
import com.catstudio.android.resource.SoundPlayer;
import com.catstudio.engine.Global;
import com.catstudio.engine.Sys;
import com.catstudio.engine.animation.normal.Playerr;
import com.catstudio.engine.util.Tool;
import com.catstudio.j2me.lcdui.Graphics;
import com.ralrelio.bubbleloli.BobbleConst;
import com.ralrelio.bubbleloli.BobbleCover;
import com.ralrelio.bubbleloli.BobbleMapManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

public class BallMapManager {
	/**
	 * Vertical spacing in px between grid rows, used for layout, for the endless start height and
	 * for turning a screen y into a row index.
	 */
	public final int LineHeight=37;
	/**
	 * Set by NextMove and cleared by RunStatus once the 30 px descent is done; only normal mode
	 * reads it.
	 */
	private boolean isNexting=false;
	/**
	 * Screen y of row 0. Each ball is placed at this value plus its row times LineHeight plus 20,
	 * and the top frame and the row lookup follow it too.
	 */
	public float CurrentMapPosY=0;
	/**
	 * Value of CurrentMapPosY when the current descent began.
	 */
	private float BasePosY=0;
	/**
	 * Pixels per frame the grid moves: 1 in normal mode, 0.2 at the start of the other mode, then
	 * 1 or 0.12 from MSpeedChange.
	 */
	private float MoveSpeed=1;
	/**
	 * Frames left before checkClearUp handles the landed ball.
	 */
	private int Delay=0;
	public  int MapPosX;
	public  int MapPosY;
	private boolean ClearUp=false;
	/**
	 * Column of the landed ball, used as the second grid index.
	 */
	private int newBallRow=0;
	/**
	 * Row of the landed ball, used as the first grid index.
	 */
	private int newBallLine=0;
	private byte color=0;
	/**
	 * Balls whose colour is set to color after a clear; needClearUp replaces this vector.
	 */
	Vector<Ball2> ball=new Vector<Ball2>();
	/**
	 * -1 means the last handled shot popped nothing. Each shot that pops three or more raises it
	 * by one, so the second pop in a row makes it 1 and shows a combo number.
	 */
	public int combo=-1;
	/**
	 * Set by each constructor call; many methods read the grid through it instead of through this.
	 */
	public static BallMapManager instance;
	public static int MapScreenPosY = 38;
	/**
	 * Special ball codes compared with Ball2.color; colours 0 to 6 are plain balls.
	 */
	public static final byte Props_Clear=9;
	public static final byte Props_Rainbow=8;
	public static final byte Props_Bomb=19;
	public static final byte Props_Fire=20;
	/**
	 * Lowest screen y a ball may reach; a ball below it ends the game.
	 */
	public static final int MaxY=502;
	private Playerr ballplayer;
	/**
	 * Rows of cells indexed [row][column]. Rows can differ in length, and null marks an empty
	 * cell.
	 */
	public Ball2[][] MapPoint;

	/**
	 * Registers itself as instance. CalballPos reads MapPosX through instance, so the manager in
	 * use must be the last one built before loadMission.
	 */
	public BallMapManager(Playerr player,int x,int y) {
		MapPosX=x;
		MapPosY=y;
		CurrentMapPosY=y;
		instance=this;
		ballplayer = player;
	}
	/**
	 * Resets descent, clear-up and combo state, then reads file number mission+1:
	 * miss2/Cdat<n>.pdz in challenge mode, miss/<n>.pdz otherwise. If the file is missing it logs
	 * and returns, leaving MapPoint as it was.
	 */
	public void loadMission(int mission)
	{
		BasePosY=0;
		isNexting=false;
		ClearUp=false;
		combo=-1;
		DataInputStream dis;
		if(BobbleCover.instance.mode==BobbleCover.MODE_CHALLENGE)
		{
			if(!Gdx.files.internal(Sys.rootSuffix+"miss2/"+"Cdat"+(mission+1)+".pdz").exists())
        	{
				System.err.println("本关数据不存在");
        		return;
        	}
			dis=new DataInputStream(Gdx.files.internal(Sys.rootSuffix+"miss2/"+"Cdat"+(mission+1)+".pdz").read());
		}
		else
		{
			if(!Gdx.files.internal(Sys.rootSuffix+"miss/"+(mission+1)+".pdz").exists())
	    	{
				System.err.println("本关数据不存在");
				return;
	    	}
			dis=new DataInputStream(Gdx.files.internal(Sys.rootSuffix+"miss/"+(mission+1)+".pdz").read());
		}

		// The file holds an int row count, then for each row an int length followed by that many
		// cell bytes. A read error is printed and InitData is skipped, so the grid stays
		// unchanged; the stream is closed either way.
		try {
			 int Line=dis.readInt();
		        byte[][] data=new byte[Line][];
		        for(int i=0;i<Line;i++){
		        int Row=dis.readInt();
		        data[i]=new byte[Row];
	            for(int j=0;j<Row;j++){
		        	data[i][j]=dis.readByte();
	            }
	        }
		        InitData(data, Line);	
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				dis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			}
	}
	/**
	 * Builds MapPoint from the cell bytes: a byte v above 0 becomes a ball of colour v-1 at
	 * [row][column], and 0 or less leaves the cell null. CurrentMapPosY is set before any ball is
	 * made because CalballPos reads it.
	 */
	public void InitData(byte[][] data,int line)
	{
		MapPoint = new Ball2[line][];
		for(int i=0;i<line;i++)
		{
			MapPoint[i]= new Ball2[data[i].length];
		}
		int CtHeight;
		// Normal mode puts the grid top at MapPosY and moves 1 px per frame during descents.
		if(BobbleCover.instance.mode==BobbleCover.MODE_NORMAL)
		{
			CurrentMapPosY=MapPosY;
			MoveSpeed=1;
			for(int i=0;i<MapPoint.length;i++)
			{
				for(int z=0;z<MapPoint[i].length;z++)
				{
					if(data[i][z]-1>=0)
					{
						MapPoint[i][z]=new Ball2(ballplayer,(byte) (data[i][z]-1), z, i,DropBallManager.instance,BallPlayerManager.instance);
						float[] pos=CalballPos(z, i);
						MapPoint[i][z].setPos(pos[0], pos[1]);
					}
				}
			}
		}
		else {
			// Other modes start with the bottom row level with MaxY and the rest above the screen.
			// For 20 rows, 20*37=740 gives CurrentMapPosY 502-740=-238, which then creeps down at
			// 0.2 px per frame.
			CtHeight=line*LineHeight;
			CurrentMapPosY=MaxY-CtHeight;
			MoveSpeed=0.2f;
			for(int i=0;i<MapPoint.length;i++)
			{
				for(int z=0;z<MapPoint[i].length;z++)
				{
					if(data[i][z]-1>=0)
					{
						MapPoint[i][z]=new Ball2(ballplayer,(byte) (data[i][z]-1), z, i,DropBallManager.instance,BallPlayerManager.instance);
						float[] pos=CalballPos(z, i);
						MapPoint[i][z].setPos(pos[0], pos[1]);
					}
				}
			}
		}
	}
	/**
	 * Screen centre of the cell at column geziX, row geziY. Odd rows shift 20 px right, which
	 * gives the hex offset the neighbour checks rely on. With CurrentMapPosY 38, row 3 gets y
	 * 3*37+38+20=169.
	 */
	public float[] CalballPos(int geziX,int geziY)
	{
		float[] Pos=new float[2];
		int xx=instance.MapPosX+geziX*BobbleConst.BlockWidth+20;
		
		if(geziY%2==0)
		{
			Pos[0]=xx;
			
		}
		else{
			Pos[0]=xx+20;
		}

		Pos[1]=geziY*LineHeight+instance.getCurMapPosY()+20;
		return Pos;
	}
	/**
	 * Draws one frame at the grid top, then the balls, then one frame on the MaxY line.
	 */
	public void Paint(Graphics g)
	{
			BobbleMapManager.instance.Scene.getFrame(8).paintFrame(g, Global.scrWidth>>1, CurrentMapPosY-5);
			for(int i=0;i<MapPoint.length;i++)
			{
				for(int z=0;z<MapPoint[i].length;z++)
				{
					if(MapPoint[i][z]!=null)
					{
						// Balls in a row are placed at the same y and moved by the same amount, so
						// the first one at or above y 0 ends that row. The outer loop still goes
						// on to the next row.
						if(MapPoint[i][z].pos.y<=0)
						{
							break;
						}
						MapPoint[i][z].Paint(g);
					}
				}
			}
			BobbleMapManager.instance.Scene.getFrame(4).paintFrame(g, Global.scrWidth>>1, MaxY);
	}
	/**
	 * Each frame updates the visible balls, moves the grid for the current mode, then handles any
	 * pending clear-up, so matching sees positions after this frame's move.
	 */
	public void Logic()
	{

		for(int i=0;i<MapPoint.length;i++)
		{
			for(int z=0;z<MapPoint[i].length;z++)
			{
				if(MapPoint[i][z]!=null)
				{
					if(MapPoint[i][z].pos.y<=0)
					{
						break;
					}
					MapPoint[i][z].Logic();
				}
			}
		}

		if(BobbleCover.instance.mode==BobbleCover.MODE_NORMAL)
		{
			RunStatus();
		}
		else {
			RunEndless();
		}

		checkClearUp();
	}
	/**
	 * Starts a 30 px descent in normal mode; RunStatus advances it each frame.
	 */
	public void NextMove()
	{
		isNexting=true;
		BasePosY=CurrentMapPosY;
	}
	/**
	 * Normal-mode descent: while isNexting, moves the grid and every ball by MoveSpeed and checks
	 * for failure on each step.
	 */
	private void RunStatus()
	{
		if(isNexting)
		{
			CurrentMapPosY+=MoveSpeed;
			for(int i=0;i<MapPoint.length;i++)
			{
				for(int z=0;z<MapPoint[i].length;z++)
				{
					if(MapPoint[i][z]!=null)
					{
						MapPoint[i][z].Move(0, MoveSpeed);
					}
				}
			}
			checkNormalFailed();
			// Each NextMove lowers the map by 30 px. The snap sets CurrentMapPosY only, not the
			// balls; at MoveSpeed 1 the 30 px are reached with no overshoot.
			if((CurrentMapPosY-BasePosY)>=30)
			{
				isNexting=false;
				CurrentMapPosY=BasePosY+30;
			}
		}
	}
	/**
	 * Scans rows bottom-up and looks only at the first ball found, which lies in the lowest
	 * occupied row. If that ball is below MaxY, the music stops, a sound plays, all balls drop and
	 * the game ends as lost. The return makes one check per call.
	 */
	private void checkNormalFailed()
	{
		for(int i=MapPoint.length-1;i>=0;i--)
		{
			for(int z=0;z<MapPoint[i].length;z++)
			{
				Ball2 tmp=MapPoint[i][z];
				if(tmp!=null)
				{
					if(tmp.pos.y>MaxY)
					{
						BobbleMapManager.instance.stopBGM();
						SoundPlayer.play(6, true);
						instance.FailedDownBall();
						BobbleMapManager.instance.GameFinish(false);
					}
					return;
				}
			}
		}
	}
	/**
	 * Scrolls every frame, with no NextMove needed.
	 */
	private void RunEndless()
	{
		CurrentMapPosY+=MoveSpeed;
		for(int i=0;i<MapPoint.length;i++)
		{
			for(int z=0;z<MapPoint[i].length;z++)
			{
				if(MapPoint[i][z]!=null)
				{
					MapPoint[i][z].Move(0, MoveSpeed);
				}
			}
		}
		checkEndlessFailed();
	}
	/**
	 * Works like checkNormalFailed, but when the lowest ball is still above MaxY it also sets the
	 * speed from that ball's height.
	 */
	private void checkEndlessFailed()
	{
		for(int i=MapPoint.length-1;i>=0;i--)
		{
			for(int z=0;z<MapPoint[i].length;z++)
			{
				Ball2 tmp=MapPoint[i][z];
				if(tmp!=null)
				{
					if(tmp.pos.y>MaxY)
					{
						BobbleMapManager.instance.stopBGM();
						SoundPlayer.play(6, true);
						instance.FailedDownBall();
						BobbleMapManager.instance.GameFinish(false);
					}
					else{
						MSpeedChange(tmp);
					}
					return;
				}
			}
		}
	}
	/**
	 * Sets speed from how low the lowest ball is. Above MapPosY+82 (two rows plus 8) the grid
	 * speeds up to 1; below MapPosY+184.5 it slows to 0.12; in between it keeps its current speed.
	 */
	private void MSpeedChange(Ball2 b)
	{
		if(b.pos.y<(MapPosY+(LineHeight*2+8)))
		{
			MoveSpeed=1;
		}
		else if(b.pos.y>(MapPosY+184.5))
		{
			MoveSpeed=0.12f;
		}
	}
	public float getCurMapPosY()
	{
		return CurrentMapPosY;
	}
	/**
	 * Row index at screen y, truncated toward zero. With CurrentMapPosY -238, y 0 gives
	 * 238/37=6.4, so row 6. The result is 0 or negative when the grid top is below y.
	 */
	public int getNowMapLine(int y)
	{
		return (int)((y-CurrentMapPosY)/LineHeight);
	}
	/**
	 * Picks the colour for the next shot. At combo 7 or more, combo resets to 0 and a Props_Fire
	 * is given, and a bomb or fire passed in is kept. Otherwise the colours 0 to 6 still on
	 * visible balls are collected.
	 */
	public byte checkRemainBall(byte BallColor,int level)
	{
		 if(combo>=7)
		{
			combo=0;
			return Props_Fire;
		}
		else if(BallColor==Props_Bomb||BallColor==Props_Fire)
 {
	return BallColor;
 }
		else {
			int[] color=new int[7];
			for(int z=0;z<instance.MapPoint.length;z++)
			{
				for(int t=0;t<instance.MapPoint[z].length;t++)
				{
					if(instance.MapPoint[z][t]!=null)
					{
						Ball2 bal=instance.MapPoint[z][t];
						if(!(bal.pos.y<0)&&bal.color>=0&&bal.color<=6)
						{
							color[bal.color]=1;
						}
					}
				}
			}

			int length=0;
			for(int i=0;i<color.length;i++)
			{
				if(color[i]==1)
				{
					length++;
				}
			}
			// -1, or a colour no longer on the grid, is replaced; a colour still present is
			// returned unchanged.
			if(BallColor==-1||color[BallColor]==0)
			{
				int[] remainBall=new int[length];
				int tt=0;
				for(int w=0;w<color.length;w++)
				{
					if(color[w]==1)
					{
						remainBall[tt]=w;
						tt++;
					}
				}
				int remainLength=remainBall.length;
				// A roll under 6 gives a bomb and one over 94 gives fire, each only while occur is
				// below 2, and each raises occur. Otherwise a random colour still present is
				// returned, or any of 0 to 6 when none is left.
				if(BobbleCover.instance.mode==BobbleCover.MODE_CHALLENGE)
				{

					int rand=Tool.getRandom(100);
					if(rand<6&&BobbleMapManager.instance.occur<2)
					{
						BobbleMapManager.instance.occur++;
						return Props_Bomb;
					}
					else if(rand>94&&BobbleMapManager.instance.occur<2)
					{
						BobbleMapManager.instance.occur++;
						return Props_Fire;
					}
					else if(remainLength==0)
					{
						return (byte)new Random().nextInt(7);
					}
					else {
						return (byte)remainBall[new Random().nextInt(remainLength)];
					}
				}
				else {

					// Same draw as challenge mode, but special balls also need level above 20.
					int rand=Tool.getRandom(100);
					if(rand<6&&level>20&&BobbleMapManager.instance.occur<2)
					{
						BobbleMapManager.instance.occur++;
						return Props_Bomb;
					}
					else if(rand>94&&level>20&&BobbleMapManager.instance.occur<2)
					{
						BobbleMapManager.instance.occur++;
						return Props_Fire;
					}
					else if(remainLength==0)
					{
						return (byte)new Random().nextInt(7);
					}
					else {
						return (byte)remainBall[new Random().nextInt(remainLength)];
					}
				}
			}
			else {
				return BallColor;
			}
		}
	}
	/**
	 * Records the landed ball's cell, the colour and the balls to recolour, and starts a 2-frame
	 * delay; checkClearUp does the work.
	 */
	public  void needClearUp(int row,int line,byte color,Vector<Ball2> ball)
	{
		this.color=color;
		newBallLine=line;
		newBallRow=row;
		this.ball=ball;
		ClearUp=true;
		Delay=2;
	}
	private void  checkClearUp()
	{
		if(ClearUp)
		{
			// The landed ball is handled two frames after needClearUp. If its cell is empty by
			// then, ClearUp stays set and HandlerMove runs again every frame until the cell fills.
			if(Delay==0)
			{

				BobbleMapManager.instance.HandlerMove();
				if(instance.MapPoint[newBallLine][newBallRow]!=null)
				{
					// Pops run first so the link check sees the emptied cells; the recolour and
					// checkTran follow.
					checkColorClear(instance.MapPoint[newBallLine][newBallRow]);
					checkBallDown(instance.MapPoint);
					for(int i=0;i<ball.size();i++)
					{
						ball.get(i).color=color;
					}
					BobbleMapManager.instance.checkTran();
					ClearUp=false;
				}
			}
			else{
				Delay--;
			}
		}
	}

	/**
	 * Flood fill from the landed ball over neighbours of its colour: vBall is the queue, sBall the
	 * finished set and dBall the Props_Clear balls touching the group. Only balls with y above 0
	 * join. If sBall holds three or more they are popped; otherwise combo resets to -1.
	 */
	public void checkColorClear(Ball2 ball)
	{
		Vector<Ball2> dBall=new Vector<Ball2>();
		Vector<Ball2> sBall=new Vector<Ball2>();
		Vector<Ball2> vBall=new Vector<Ball2>();
		Ball2 findBall;
		vBall.add(ball);
		byte color=ball.color;
		while(vBall.size()>0)
		{
			findBall=vBall.get(0);
			checkNodeColorClear(vBall,sBall,dBall,instance.MapPoint,findBall,color);
		}
		int size=sBall.size();
		if(size>=3)
		{
			this.combo++;
			Ball2 mBall;
			for(int i=0;i<size;i++)
			{
				mBall=sBall.get(i);

				instance.MapPoint[mBall.geziY][mBall.geziX]=null;
				// Animation delay is twice the grid distance from the landed ball (|dx|+|dy|), so
				// pops ripple outward; a ball two columns and one row away waits 6.
				int delay=Math.abs(ball.geziX-mBall.geziX)+Math.abs(ball.geziY-mBall.geziY);
				// Score is BombScore100*(i-2) when that is over 100, else 100, where i counts
				// popped balls from 0.
				int score = (BallPlayerManager.BombScore100*(i-2)>100)?BallPlayerManager.BombScore100*(i-2) : 100;//计算得分
				BallPlayerManager.instance.AddAnBallAni(new Playerr(BobbleConst.bomb,true,true), (int)sBall.get(i).pos.x, (int)sBall.get(i).pos.y, sBall.get(i).color, delay*2, score);

			}
			// Props_Clear balls next to the popped group take its colour.
			for(int i=0;i<dBall.size();i++)
			{
				dBall.get(i).color  =color;
			}
		}
		else {
			this.combo=-1;
		}
		// The first pop after a miss makes combo 0, so no number is shown.
		if(combo>0)
		{
			BobbleMapManager.instance.comboUp.addNumUp(combo,(int)ball.pos.x,(int) ball.pos.y);
		}
	}
	/**
	 * Queues the unvisited neighbours of findBall that match color, records Props_Clear neighbours
	 * in dBall, then moves findBall from vBall to sBall, so each call takes one ball off the
	 * queue. A Props_Clear ball can be added to dBall more than once.
	 */
	public void checkNodeColorClear(Vector<Ball2> vBall,Vector<Ball2> sBall,Vector<Ball2> dBall,Ball2[][] Mapball,Ball2 findBall,byte color)
	{
		int x=findBall.geziX;
		int y=findBall.geziY;
		if(x>0)
		{
			Ball2 ball=Mapball[y][x-1];
			if(ball!=null)
			{
				if(ball.color==color)
				{
					if(!sBall.contains(ball)&&!vBall.contains(ball))
					{
						if(ball.pos.y>0)	{vBall.add(ball);}
					}
				}
				if(ball.color == Props_Clear)
				{
					dBall.add(ball);
				}

			}
		}
		int rw=Mapball[y].length-1;
		if(x<rw)
		{
			Ball2 ball=Mapball[y][x+1];
			if(ball!=null)
			{
				if(ball.color==color)
				{
					if(!sBall.contains(ball)&&!vBall.contains(ball))
					{
						if(ball.pos.y>0)	{vBall.add(ball);}
					}
				}
				if(ball.color == Props_Clear)
				{
					dBall.add(ball);
				}
			}
		}
		if(y>0)
		{
			// Odd rows sit 20 px right, so the cells above an odd row are columns x and x+1 of the
			// previous row; for an even row they are x-1 and x.
			if(y%2==1)
			{
				Ball2 ball1=Mapball[y-1][x];
				Ball2 ball2=Mapball[y-1][x+1];

				if(ball1!=null)
				{
					if(ball1.color==color)
					{
						if(!sBall.contains(ball1)&&!vBall.contains(ball1))
						{
							if(ball1.pos.y>0)	{vBall.add(ball1);}
						}
					}
					if(ball1.color == Props_Clear)
					{
						dBall.add(ball1);
					}
				}
				if(ball2!=null)
				{
					if(ball2.color==color)
					{
						if(!sBall.contains(ball2)&&!vBall.contains(ball2))
						{
							if(ball2.pos.y>0)	{vBall.add(ball2);}
						}
					}
					if(ball2.color == Props_Clear)
					{
						dBall.add(ball2);
					}
				}
			}
			else {
				int up1=x-1;
				int up2=x;
				if(up1>=0)
				{
					Ball2 ball1=Mapball[y-1][up1];
					if(ball1!=null)
					{
						if(ball1.color==color)
						{
							if(!sBall.contains(ball1)&&!vBall.contains(ball1))
							{
								if(ball1.pos.y>0)	{vBall.add(ball1);}
							}
						}
						if(ball1.color == Props_Clear)
						{
							dBall.add(ball1);
						}
					}
				}
				// Column 8 is the highest index checked here.
				if(up2<=8)
				{
					Ball2 ball2=Mapball[y-1][up2];
					if(ball2!=null)
					{
						if(ball2.color==color)
						{
							if(!sBall.contains(ball2)&&!vBall.contains(ball2))
							{
								if(ball2.pos.y>0)	{vBall.add(ball2);}
							}
						}
						if(ball2.color == Props_Clear)
						{
							dBall.add(ball2);
						}
					}
				}
			}
		}
		// Neighbours in the row below follow the same odd/even offset as the row above.
		int lw=Mapball.length-1;
		if(y<lw)
		{
			if(y%2==1)
			{

				Ball2 ball1=Mapball[y+1][x];
				Ball2 ball2=Mapball[y+1][x+1];
				if(ball1!=null)
				{
					if(ball1.color==color)
					{
						if(!sBall.contains(ball1)&&!vBall.contains(ball1))
						{
							if(ball1.pos.y>0)	{vBall.add(ball1);}
						}
					}
					if(ball1.color == Props_Clear)
					{
						dBall.add(ball1);
					}
				}
				if(ball2!=null)
				{
					if(ball2.color==color)
					{
						if(!sBall.contains(ball2)&&!vBall.contains(ball2))
						{
							if(ball2.pos.y>0)	{vBall.add(ball2);}
						}
					}
					if(ball2.color == Props_Clear)
					{
						dBall.add(ball2);
					}
				}
			}
			else {
				int down1=x-1;
				int down2=x;
				if(down1>=0)
				{
					Ball2 ball1=Mapball[y+1][down1];
					if(ball1!=null)
					{
						if(ball1.color==color)
						{
							if(!sBall.contains(ball1)&&!vBall.contains(ball1))
							{
								if(ball1.pos.y>0)	{vBall.add(ball1);}

							}
						}
						if(ball1.color == Props_Clear)
						{
							dBall.add(ball1);
						}
					}
				}
				if(down2<=8)
				{
					Ball2 ball2=Mapball[y+1][down2];
					if(ball2!=null)
					{
						if(ball2.color==color)
						{
							if(!sBall.contains(ball2)&&!vBall.contains(ball2))
							{
								if(ball2.pos.y>0)	{vBall.add(ball2);}
							}
						}
						if(ball2.color == Props_Clear)
						{
							dBall.add(ball2);
						}
					}
				}
			}
		}
		sBall.add(findBall);
		vBall.remove(findBall);
	}
	/**
	 * Same hex walk as checkNodeColorClear but with no colour test, so it collects every visible
	 * ball linked to the seeds.
	 */
	private void checkNodeDownBall(Vector<Ball2> vBall,Vector<Ball2> sBall,Ball2[][] Mapball,Ball2 findBall)
	{
		int x=findBall.geziX;
		int y=findBall.geziY;
		if(x>0)
		{
			Ball2 ball=Mapball[y][x-1];
			if(ball!=null)
			{
				if(!sBall.contains(ball)&&!vBall.contains(ball))
				{
					if(ball.pos.y>0)
					{
						vBall.add(ball);
					}
				}
			}
		}
		int rw=Mapball[y].length-1;
		if(x<rw)
		{
			Ball2 ball=Mapball[y][x+1];
			if(ball!=null)
			{
				if(!sBall.contains(ball)&&!vBall.contains(ball))
				{
					if(ball.pos.y>0)
					{
						vBall.add(ball);
					}
				}
			}
		}
		if(y>0)
		{
			if(y%2==1)
			{
				Ball2 ball1=Mapball[y-1][x];
				Ball2 ball2=Mapball[y-1][x+1];

				if(ball1!=null)
				{
					if(!sBall.contains(ball1)&&!vBall.contains(ball1))
					{
						if(ball1.pos.y>0)
						{
							vBall.add(ball1);
						}
					}
				}
				if(ball2!=null)
				{
					if(!sBall.contains(ball2)&&!vBall.contains(ball2))
					{
						if(ball2.pos.y>0)
						{
							vBall.add(ball2);
						}
					}
				}
			}
			else {
				int up1=x-1;
				int up2=x;
				if(up1>=0)
				{
					Ball2 ball1=Mapball[y-1][up1];
					if(ball1!=null)
					{
						if(!sBall.contains(ball1)&&!vBall.contains(ball1))
						{
							if(ball1.pos.y>0)
							{
								vBall.add(ball1);
							}
						}
					}
				}
				if(up2<=8)
				{
					Ball2 ball2=Mapball[y-1][up2];
					if(ball2!=null)
					{
						if(!sBall.contains(ball2)&&!vBall.contains(ball2))
						{
							if(ball2.pos.y>0)
							{
								vBall.add(ball2);
							}
						}
					}
				}
			}
		}
		int lw=Mapball.length-1;
		if(y<lw)
		{
			if(y%2==1)
			{

				Ball2 ball1=Mapball[y+1][x];
				Ball2 ball2=Mapball[y+1][x+1];
				if(ball1!=null)
				{
					if(!sBall.contains(ball1)&&!vBall.contains(ball1))
					{
						if(ball1.pos.y>0)
						{
							vBall.add(ball1);
						}
					}
				}
				if(ball2!=null)
				{
					if(!sBall.contains(ball2)&&!vBall.contains(ball2))
					{
						if(ball2.pos.y>0)
						{
							vBall.add(ball2);
						}
					}
				}
			}
			else {
				int down1=x-1;
				int down2=x;
				if(down1>=0)
				{
					Ball2 ball1=Mapball[y+1][down1];
					if(ball1!=null)
					{
						if(!sBall.contains(ball1)&&!vBall.contains(ball1))
						{
							if(ball1.pos.y>0)
							{
								vBall.add(ball1);
							}
						}
					}
				}
				if(down2<=8)
				{
					Ball2 ball2=Mapball[y+1][down2];
					if(ball2!=null)
					{
						if(!sBall.contains(ball2)&&!vBall.contains(ball2))
						{
							if(ball2.pos.y>0)
							{
								vBall.add(ball2);
							}
						}
					}
				}
			}
		}
		sBall.add(findBall);
		vBall.remove(findBall);
	}
	/**
	 * Drops balls no longer linked to the top row on screen. It seeds from row lev and floods
	 * through checkNodeDownBall into baseBall. Each ball from row lev down that is not in baseBall
	 * becomes a DropBall at its position, and its cell is cleared. Rows above lev are not checked.
	 */
	public void checkBallDown(Ball2[][] Mapball)
	{
		int lev=instance.getNowMapLine(0);
		if(lev<0)
		{
			lev=0;
		}
		Vector<Ball2> vBall=new Vector<Ball2>();
		Vector<Ball2> baseBall=new Vector<Ball2>();
		Ball2 findBall;
		Ball2 bBall;
		int len;
		// The seed row uses RowMaxLength cells when lev is even and RowMinLength when it is odd.
		if(lev%2==0)
		{
			len=BobbleConst.RowMaxLength;
		}
		else {
			len=BobbleConst.RowMinLength;
		}
		for(int i=0;i<len;i++)
		{
			bBall=Mapball[lev][i];
			if(bBall!=null)
			{
				vBall.add(bBall);
			}
		}
		while(vBall.size()>0)
		{
			findBall=vBall.get(0);
			checkNodeDownBall(vBall, baseBall, instance.MapPoint, findBall);
		}
		
		for(int z=lev;z<instance.MapPoint.length;z++)
		{
			for(int t=0;t<instance.MapPoint[z].length;t++)
			{
				if(instance.MapPoint[z][t]!=null)
				{
					Ball2 bal=instance.MapPoint[z][t];
					if(!baseBall.contains(bal))
					{
						DropBall dropball=new DropBall(ballplayer, bal.color, z, z, DropBallManager.instance, BallPlayerManager.instance);
						dropball.setPosition(bal.pos.x, bal.pos.y);
						DropBallManager.instance.AddAnDropBall(dropball);

						instance.MapPoint[bal.geziY][bal.geziX]=null;
					}
				}
			}
		}
	}
	/**
	 * Game-over clear: every ball, bottom row first, becomes a DropBall queued with 0 and its row
	 * mod 12, and every cell is emptied.
	 */
	public void FailedDownBall()
	{

		for(int z=instance.MapPoint.length-1;z>=0;z--)
		{
			for(int t=0;t<instance.MapPoint[z].length;t++)
			{
				if(instance.MapPoint[z][t]!=null)
				{
					Ball2 bal=instance.MapPoint[z][t];

						DropBall dropball=new DropBall(ballplayer, bal.color, z, z, DropBallManager.instance, BallPlayerManager.instance);
						dropball.setPosition(bal.pos.x, bal.pos.y);
						DropBallManager.instance.AddAnDropBall(dropball,0, z%12);
						instance.MapPoint[bal.geziY][bal.geziX]=null;
					}
			}
		}
	}
}
