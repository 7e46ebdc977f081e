/*
 * Runs one level of the bubble shooter, from setup through win or loss, as a BaseSystem driven by
 * init, loadLevel, logic, paint and the pointer callbacks. init loads sprites and layout
 * rectangles once; loadLevel then resets counters, the board, the score and the two queued ball
 * colors. logic advances the board, drop, score and bear animations by state, and paint draws the
 * scene plus a panel for pause, failure or success. Touches aim and fire in the RUN state and
 * press panel buttons in the others. The end of a level goes through GameFinish into GAME_GAP,
 * which waits for falling balls to settle before showing a result panel.
 */
package com.ralrelio.bubbleloli;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.catstudio.android.resource.SoundPlayer;
import com.catstudio.engine.BaseSystem;
import com.catstudio.engine.Global;
import com.catstudio.engine.Sys;
import com.catstudio.engine.animation.normal.CollisionArea;
import com.catstudio.engine.animation.normal.Playerr;
import com.catstudio.engine.util.Tool;
import com.catstudio.j2me.lcdui.Graphics;
import com.catstudio.promotion.ui.PromotionSystem;
import com.ralrelio.bubbleloli.beans.Ball2;
import com.ralrelio.bubbleloli.beans.BallMapManager;
import com.ralrelio.bubbleloli.beans.BallPlayerManager;
import com.ralrelio.bubbleloli.beans.ComboNum;
import com.ralrelio.bubbleloli.beans.DropBallManager;
import com.ralrelio.bubbleloli.beans.NumberUp;
import com.ralrelio.bubbleloli.beans.PropsBombBall;
import com.ralrelio.bubbleloli.beans.PropsFireBall;
import com.ralrelio.sys.DMusic;
import com.ralrelio.sys.FairyMath;

/**
 * Holds the live game state and mirrors it into the shared save data on BobbleCover. The static
 * instance is how other classes reach the running game.
 */
public class BobbleMapManager extends BaseSystem{
	public static BobbleMapManager instance;
	/**
	 * State codes for the switch in logic, paint and the pointer handlers. GAME_GAP is the pause
	 * between a win or loss and its result panel.
	 */
	public final static int GAME_READY = 0;
	public final static int GAME_RUN = 1;
	public final static int GAME_PAUSE = 2;
	public final static int GAME_FAILED = 3;
	public final static int GAME_SUCCESS = 4;
	public final static int GAME_GAP = 5;
	public int state = GAME_READY;
	/**
	 * Three coefficients a, b, c of the parabola y = a*x*x + b*x + c that carries the next ball
	 * from the bear to the launcher.
	 */
	private float[] Curve;
	public Playerr Scene;
	public Playerr Scene2;
	private float ShootAngle =0; //点击屏幕设置的角度;
	/**
	 * Length of every shot's speed vector, in pixels per logic tick.
	 */
	private final int MaxSpeed = 20;
	/**
	 * False while a shot is in flight. Firing, success detection and the out-of-balls countdown
	 * all wait for it to be true.
	 */
	private boolean isReady =true;
	public NumberUp scoreNum;
	public ComboNum comboUp;
	/**
	 * Color or prop code of the ball on the launcher. NextBallColor is the one waiting at the
	 * bear. Both are used as frame indices into the shoot sprite.
	 */
	public byte BallColor =0;
	private byte NextBallColor = 0;
	/**
	 * Index of the panel button under the pointer, used only to draw its pressed frame; -1 means
	 * none.
	 */
	private int pushButId = -1;
	/**
	 * Logic ticks GAME_GAP waits before it starts checking whether the dropping balls are done.
	 */
	private int SuccessOutTime =90;
	private boolean isShowShoot =true;
	/**
	 * True while the next ball travels along the arc to the launcher. No shot can be fired while
	 * it is set.
	 */
	private boolean throwing =false;
	/**
	 * X position of the ball on the arc. It starts at the bear anchor and moves toward the
	 * launcher.
	 */
	private int currPoint =0;
	public int occur =0;
	/**
	 * Shots fired in this level. In normal mode it drives the shot limit, the progress bar and the
	 * star count.
	 */
	private int CurrShoot =0;
	private int Level = 0;
	private Vector2[] cloud = new Vector2[3]; 
	/**
	 * Consecutive logic ticks spent with no shots left, counted by checkOutofBall.
	 */
	private int noMoreBall = 0;
	public boolean isSuccess = false;
	/**
	 * Decides what BallTran does when the arc ends. True after a real shot promotes the next ball;
	 * false after a tap on the bottom strip swaps the two balls.
	 */
	private boolean Shoot_Tran =false;
	/**
	 * RecordShoot counts calls to HandlerMove. TotalShoot is the count that triggers a board move,
	 * alternating between 6 and 7.
	 */
	private int RecordShoot =0;
	private int TotalShoot =6;
	private BallMapManager ballMap;
	private DropBallManager dropMap;
	private BallPlayerManager playMag;
	private Ball2 shootBall;
	/**
	 * Layout rectangles taken from Scene frames. SceneRect indices serve as anchors for the
	 * launcher, drop area, pause button, bear, labels and the columns in isDownInGuanzi.
	 * progressArea holds the three star slots and the bar.
	 */
	private CollisionArea[] progressArea;
	private CollisionArea[] SceneRect;
	private boolean inited;
	int showScore;
	
	
	/**
	 * Registers this object as the static instance, so constructing another one replaces it. The
	 * sprites still need init.
	 */
	public BobbleMapManager()
	{
		instance = this;
		scoreNum = new NumberUp();
		comboUp = new ComboNum();
		
	}

	@Override
	public void init() {
		if(!inited)
		{
			shoot = new Playerr(BobbleConst.boll,true,true);
			Scene = new Playerr(Sys.spriteRoot+"Scene",true,true);
			Scene2 = new Playerr(Sys.spriteRoot+"Scene",true,true);
			Scene2.setAction(2, -1);
			Scene.setAction(0, -1);
			Scene.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			// Frame collision areas shifted by half the screen size, so their coordinates can be
			// used directly as screen positions.
			SceneRect = Scene.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			progressArea = Scene.getFrame(3).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			// The arc starts at the bear anchor. The fixed arguments -200 and 34 give the curve
			// its shape.
			currPoint =(int)SceneRect[3].centerX();
			Curve = FairyMath.parseCurve((int)SceneRect[3].centerX(), (int)SceneRect[3].centerY(), -200, 34);
			bear = new Playerr(Sys.spriteRoot+"Bear");
			// Needs shoot to exist already, since the board draws its balls from that sprite. On a
			// 480-wide screen the x offset is (480-410)/2 = 35.
			ballMap = new BallMapManager(shoot,(Global.scrWidth-410)/2 ,48);
			playMag = new BallPlayerManager();
			//播放器初始化
			dropMap = new DropBallManager();
			dropMap.setCollisionArea(SceneRect[1]);
			//地图初始化
			if(BobbleGame.Beyond800)
			{
				shoot.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				Scene.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);	
				bear.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			}
			inited =true;
		}
	}
	
	public void playBGM()
	{
		if(DMusic.MusicFlag)
			DMusic.PlayMusic(1);	
	}
	public void stopBGM()
	{
		DMusic.StopMusic(1);
	}
	
	public void loadLevel(int level)
	{
		
		// Goes straight to GAME_RUN, so the GAME_READY cover animation does not play on level
		// load.
		setState(GAME_RUN);
		//加载关卡
		BobbleCover.instance.ContinueMode = BobbleCover.instance.mode;
		BobbleCover.instance.ContinueLv =level;
		BobbleCover.instance.SaveGame();
		Level = level;
		// Resets the shot counters so the first board move again comes after 6 HandlerMove calls.
		TotalShoot =6;
		CurrShoot =0;
		SuccessOutTime =90;
		RecordShoot =0;
		setShootState(true);
		// Marks the bear animation as ended, so the next RUN tick sets it back to its looping
		// action 3.
		bear.isEnd = true;
		bear.setAction(3, -1);
		isShowShoot =true;
		playMag.Clear();
		dropMap.Clear();
		scoreNum.Clear();
		comboUp.Clear();
		shootBall = null;
		ballMap.loadMission(level);
		occur = 0;
		// The first color drawn goes to the launcher and the second to the bear, so two draws are
		// needed before play starts.
		NextBallColor = ballMap.checkRemainBall((byte)-1 ,Level);
		BallColor = NextBallColor;
		NextBallColor = ballMap.checkRemainBall((byte)-1,Level);
		
		// Scatters the clouds across the sky at random. DrawGame then drifts them.
		for(int i=0;i<cloud.length;i++)
		{
			cloud[i] = new Vector2(Tool.getRandomIn(0, 480),Tool.getRandomIn(100, 450));
		}
		playBGM();
	}

	/**
	 * Every state draws the game scene first; the overlay states then add a full-screen fill and
	 * their panel on top.
	 */
	public void paint(Graphics g, float offx, float offy) {
		switch (state) {
		case GAME_READY:
			DrawGame(g, offx, offy);
			// During GAME_READY the cover sprite's current animation is drawn over the game. logic
			// plays it until it ends.
			BobbleGame.instance.cover.cover.paint(g);
			break;
		case GAME_RUN:
			DrawGame(g, offx, offy);
			break;
		case GAME_PAUSE:
				DrawGame(g,offx,offy);
				// The full-screen fill sits behind the pause panel. Each panel button then uses
				// one frame when pushButId marks it pressed and another otherwise.
				g.setColor2D(0x66000000);
				g.fillRect(0f, 0f, Global.scrWidth, Global.scrHeight);
				BobbleGame.instance.cover.ui_01.getFrame(10).paintFrame(g);
				if(pushButId ==0)
					BobbleGame.instance.cover.ui_01.getFrame(24).paintFrame(g,BobbleGame.instance.cover.ui01Rect10[0].centerX(),BobbleGame.instance.cover.ui01Rect10[0].centerY());
				else
					BobbleGame.instance.cover.ui_01.getFrame(23).paintFrame(g,BobbleGame.instance.cover.ui01Rect10[0].centerX(),BobbleGame.instance.cover.ui01Rect10[0].centerY());
				//继续游戏
				
				if(pushButId ==1)
					BobbleGame.instance.cover.ui_01.getFrame(18).paintFrame(g,BobbleGame.instance.cover.ui01Rect10[1].centerX(),BobbleGame.instance.cover.ui01Rect10[1].centerY());
				else
					BobbleGame.instance.cover.ui_01.getFrame(17).paintFrame(g,BobbleGame.instance.cover.ui01Rect10[1].centerX(),BobbleGame.instance.cover.ui01Rect10[1].centerY());
				//重新开始
				
				
				if(pushButId ==2)
					BobbleGame.instance.cover.ui_01.getFrame(16).paintFrame(g,BobbleGame.instance.cover.ui01Rect10[2].centerX(),BobbleGame.instance.cover.ui01Rect10[2].centerY());
				else
					BobbleGame.instance.cover.ui_01.getFrame(15).paintFrame(g,BobbleGame.instance.cover.ui01Rect10[2].centerX(),BobbleGame.instance.cover.ui01Rect10[2].centerY());
				//退出
				
				if(DMusic.MusicFlag)
				{
					// Music and sound buttons show their on or off frame from the global flags,
					// not from pushButId.
					BobbleGame.instance.cover.cover.getFrame(7).paintFrame(g,BobbleGame.instance.cover.ui01Rect10[3].centerX(),BobbleGame.instance.cover.ui01Rect10[3].centerY());
				}
				else
				{
					BobbleGame.instance.cover.cover.getFrame(8).paintFrame(g,BobbleGame.instance.cover.ui01Rect10[3].centerX(),BobbleGame.instance.cover.ui01Rect10[3].centerY());
				}
				//音乐
				
				
				if(SoundPlayer.enableSound)
				{
					BobbleGame.instance.cover.cover.getFrame(9).paintFrame(g,BobbleGame.instance.cover.ui01Rect10[4].centerX(),BobbleGame.instance.cover.ui01Rect10[4].centerY());
				}
				else
				{
					BobbleGame.instance.cover.cover.getFrame(10).paintFrame(g,BobbleGame.instance.cover.ui01Rect10[4].centerX(),BobbleGame.instance.cover.ui01Rect10[4].centerY());
				}
				//音效
				
				
				if(pushButId ==5)
				{
					BobbleGame.instance.cover.cover.getFrame(12).paintFrame(g,BobbleGame.instance.cover.ui01Rect10[5].centerX(),BobbleGame.instance.cover.ui01Rect10[5].centerY());
				}
				else
				{
					BobbleGame.instance.cover.cover.getFrame(11).paintFrame(g,BobbleGame.instance.cover.ui01Rect10[5].centerX(),BobbleGame.instance.cover.ui01Rect10[5].centerY());
				}
				//更多游戏
				break;
		case GAME_FAILED:
			DrawGame(g, offx, offy);
			g.setColor2D(0x66000000);
			g.fillRect(0f, 0f, Global.scrWidth, Global.scrHeight);
			BobbleGame.instance.cover.ui_01.getFrame(12).paintFrame(g);
			
			
			if(pushButId == 0)
				BobbleGame.instance.cover.ui_01.getFrame(20).paintFrame(g, BobbleGame.instance.cover.ui01Rect12[0].centerX(), BobbleGame.instance.cover.ui01Rect12[0].centerY());
			else
				BobbleGame.instance.cover.ui_01.getFrame(19).paintFrame(g, BobbleGame.instance.cover.ui01Rect12[0].centerX(), BobbleGame.instance.cover.ui01Rect12[0].centerY());
			
			
			if(pushButId == 1)
				BobbleGame.instance.cover.ui_01.getFrame(14).paintFrame(g, BobbleGame.instance.cover.ui01Rect12[1].centerX(), BobbleGame.instance.cover.ui01Rect12[1].centerY());
			else
				BobbleGame.instance.cover.ui_01.getFrame(13).paintFrame(g, BobbleGame.instance.cover.ui01Rect12[1].centerX(), BobbleGame.instance.cover.ui01Rect12[1].centerY());
			// Level is zero-based, so the display adds one.
			BobbleCover.aniFont1.drawString(g, ""+(Level+1),BobbleGame.instance.cover.ui01Rect12[2].x,BobbleGame.instance.cover.ui01Rect12[2].y, 20);
			break;
		case GAME_SUCCESS:
			DrawGame(g, offx, offy);
			g.setColor2D(0x66000000);
			g.fillRect(0f, 0f, Global.scrWidth, Global.scrHeight);
			
			BobbleGame.instance.cover.ui_01.getFrame(11).paintFrame(g);
			
			
			if(pushButId == 0)
				BobbleGame.instance.cover.ui_01.getFrame(22).paintFrame(g,BobbleGame.instance.cover.ui01Rect11[0].centerX(),BobbleGame.instance.cover.ui01Rect11[0].centerY());
			else
				BobbleGame.instance.cover.ui_01.getFrame(21).paintFrame(g,BobbleGame.instance.cover.ui01Rect11[0].centerX(),BobbleGame.instance.cover.ui01Rect11[0].centerY());
			
			
			if(pushButId == 1)
				BobbleGame.instance.cover.ui_01.getFrame(16).paintFrame(g,BobbleGame.instance.cover.ui01Rect11[1].centerX(),BobbleGame.instance.cover.ui01Rect11[1].centerY());
			else
				BobbleGame.instance.cover.ui_01.getFrame(15).paintFrame(g,BobbleGame.instance.cover.ui01Rect11[1].centerX(),BobbleGame.instance.cover.ui01Rect11[1].centerY());
			
			
			if(pushButId == 2)
				BobbleGame.instance.cover.ui_01.getFrame(18).paintFrame(g,BobbleGame.instance.cover.ui01Rect11[2].centerX(),BobbleGame.instance.cover.ui01Rect11[2].centerY());
			else
				BobbleGame.instance.cover.ui_01.getFrame(17).paintFrame(g,BobbleGame.instance.cover.ui01Rect11[2].centerX(),BobbleGame.instance.cover.ui01Rect11[2].centerY());
			
			g.setColor2D(0xFFDBEEE6);
			g.setFont(Global.fontFree.setTrueTypeSize(25));
			// Shows this run's shot count next to the stored best for this mode and level, and the
			// current score.
			g.drawString("Your Shoot: "+CurrShoot,BobbleGame.instance.cover.ui01Rect11[3].x,BobbleGame.instance.cover.ui01Rect11[3].y -10,20);
			g.drawString("Best Shoot: "+BobbleCover.instance.bestShoot[BobbleCover.instance.mode][Level],BobbleGame.instance.cover.ui01Rect11[4].x,BobbleGame.instance.cover.ui01Rect11[4].y -10,20);
			g.drawString("Score: "+scoreNum.getScore(),BobbleGame.instance.cover.ui01Rect11[10].x+20,BobbleGame.instance.cover.ui01Rect11[10].y -10,20);
			BobbleCover.aniFont4.drawString(g, ""+(Level+1), BobbleGame.instance.cover.ui01Rect11[8].x+3, BobbleGame.instance.cover.ui01Rect11[8].y+20, 20);
			
			for(int i=0;i<3;i++)
			{
				
				// Stars come from the saved star array, which GameFinish updates only when the
				// shot record improves. So the panel can show more stars than this run earned.
				if(i < BobbleCover.instance.star[BobbleCover.instance.mode][Level])
				{
					BobbleCover.instance.ui_01.getFrame(34).paintFrame(g,BobbleGame.instance.cover.ui01Rect11[i+5].centerX(),BobbleGame.instance.cover.ui01Rect11[i+5].centerY());
				}
				else
				{
					BobbleCover.instance.ui_01.getFrame(48).paintFrame(g,BobbleGame.instance.cover.ui01Rect11[i+5].centerX(),BobbleGame.instance.cover.ui01Rect11[i+5].centerY());
				}
			}
			//三颗星
			
			break;
			
		case GAME_GAP:
				DrawGame(g,offx,offy);
				break;
		}
	}
	
	
	private void DrawGame(Graphics g,float offx ,float offy)
	{
		if(BobbleCover.instance.mode == BobbleCover.MODE_NORMAL)
			Scene.getFrame(0).paintFrame(g);
		else
			Scene.getFrame(9).paintFrame(g);
		
		
		for(int i=0;i<cloud.length;i++)
		{
			Scene.getFrame(i+18).paintFrame(g, cloud[i].x, cloud[i].y);
			// Clouds drift one pixel to the right per frame and wrap from past x = 600 back to x =
			// -200, off screen on the left.
			cloud[i].x +=1f;
			if(cloud[i].x >600)
				cloud[i].x =-200;
		}

		Scene2.getFrame(2).paintFrame(g, SceneRect[0].centerX(), SceneRect[0].centerY());
		// The fire animation plays only while a fire prop sits on the launcher.
		if(BallColor == BallMapManager.Props_Fire)
		{
			Scene2.playAction();
			Scene2.paint(g);
		}
		
		ballMap.Paint(g);
		
		if(!bear.isEnd)
		{
			bear.paint(g, SceneRect[3].centerX(), SceneRect[3].centerY());
			
		}
		// The arc begins when the bear's throw action (action 0) reaches frame 3. This frame check
		// is what starts the arc after ThrowBall.
		if(bear.currActionId ==0 && bear.currentFrameID ==3)
		{
			throwing =true;
			
		}
		
		
		Scene.playAction();
		// The launcher sprite turns to the current aim angle.
		Scene.setRotate(ShootAngle);
		Scene.paint(g, SceneRect[0].centerX(), SceneRect[0].centerY());
		
		
		if(isShowShoot)
		{
			if(throwing)
			{
				// The shot limit is the one-star shot count from row 0 plus five spare shots. For
				// level 0 that is 4 + 5 = 9. Challenge mode has no limit.
				int maxBall = threeStarNormalScore[0][Level];
				int availableBall = maxBall+5;
				if(CurrShoot < availableBall || BobbleCover.instance.mode == BobbleCover.MODE_CHALLENGE)
				{
					if(currPoint > SceneRect[0].centerX())
					{
						// Moves 8 pixels toward the launcher per frame. Once it arrives, the arc
						// ends and BallTran decides which colors end up where.
						currPoint -=8;
					}
					else
					{
						throwing =false;
						BallTran();
					}
					// The ball's height comes from the parabola in Curve at the current x.
					int y = (int) (currPoint*currPoint*Curve[0]+Curve[1]*currPoint+Curve[2]);
					
					shoot.getFrame(NextBallColor).paintFrame(g, currPoint,y );
				}
			}
			else
			{
				int maxBall = threeStarNormalScore[0][Level];
				int availableBall = maxBall+5;
				if(BobbleCover.instance.mode == BobbleCover.MODE_NORMAL)
				{
					// In normal mode the queued balls vanish as shots run out. With a limit of 9,
					// the bear's ball goes after 8 shots and the launcher ball after 9.
					if(CurrShoot < availableBall-1)
					shoot.getFrame(NextBallColor).paintFrame(g,  SceneRect[3].centerX(), SceneRect[3].centerY());
					
					if(CurrShoot < availableBall)
					shoot.getFrame(BallColor).paintFrame(g,SceneRect[0].centerX(), SceneRect[0].centerY(),0,true,1,1);
					
				}
				else
				{
					shoot.getFrame(NextBallColor).paintFrame(g,  SceneRect[3].centerX(), SceneRect[3].centerY());
					shoot.getFrame(BallColor).paintFrame(g,SceneRect[0].centerX(), SceneRect[0].centerY(),0,true,1,1);
				}
			}
		}
		// The moving shot is hidden while any overlay panel is up or during the gap.
		if(shootBall != null && (state == GAME_RUN || state == GAME_READY))
			shootBall.Paint(g);
		
		if(!bear.isEnd)
		{
			// The bear's actions 1 and 3 also draw one frame from action 4 or 5, at the same frame
			// index, on top of the balls.
			if(bear.currActionId ==1)
			{
				bear.getAction(4).getFrameId(bear.currentFrameID).paintFrame(g,SceneRect[3].centerX(), SceneRect[3].centerY());
			}
			else if(bear.currActionId ==3)
			{
				bear.getAction(5).getFrameId(bear.currentFrameID).paintFrame(g,SceneRect[3].centerX(), SceneRect[3].centerY());
			}
			
		}
		// Frame 13 is drawn rotated by the aim angle over the launcher ball.
		Scene.getFrame(13).paintFrame(g, SceneRect[0].centerX(), SceneRect[0].centerY(),ShootAngle,true,1,1);
		Scene.getFrame(11).paintFrame(g);
		Scene.getFrame(12).paintFrame(g);
		
		if(BobbleCover.instance.mode == BobbleCover.MODE_NORMAL)
			Scene.getFrame(1).paintFrame(g);
		else
			Scene.getFrame(10).paintFrame(g);
		
		playMag.Paint(g);
		scoreNum.paint(g);
		comboUp.paint(g);
		Scene.getFrame(23).paint(g);
		dropMap.Paint(g);
	
		Scene.getFrame(1).paint(g);
		
		
		g.setColor2D(0xFFFFFFFF);
		g.setFont(Global.fontFree.setTrueTypeSize(25));
		// Labels are placed at fixed SceneRect anchors. The level uses the animated font and the
		// shot and score text use the free font.
		BobbleCover.aniFont4.drawString(g, ""+(Level+1), SceneRect[4].x, SceneRect[4].y, 16);
		g.drawString("shoot:"+CurrShoot, SceneRect[5].x, SceneRect[5].y, 32);
		g.drawString("Score:"+scoreNum.getScore(), SceneRect[6].x, SceneRect[6].y, 32);
		
		Scene.getFrame(3).paintFrame(g);
		if(BobbleCover.instance.mode == BobbleCover.MODE_NORMAL)
		{
			// The normal-mode bar uses 60% to 100% of its width while shots stay within the
			// one-star count. It then falls from 60% to 0 over the five spare shots. With maxBall
			// 20, 10 shots gives 0.4*0.5+0.6 = 0.8; 22 shots gives 0.6*(25-22)/5 = 0.36.
			int maxBall = threeStarNormalScore[0][Level];
			int availableBall = maxBall+5;
			float value = (maxBall - CurrShoot +0f)/maxBall;
			if(value < 0)
			{
				value =  (availableBall - CurrShoot +0f)/(availableBall-maxBall);
				if(value < 0)
					value =0;
				// The bar is revealed by clipping frame 21 to a fraction of the bar width, and the
				// clip is restored to the full screen afterwards.
				g.setClipF(progressArea[3].x, progressArea[3].y, progressArea[3].width*(0.6f*value), SceneRect[3].height);
				Scene.getFrame(21).paintFrame(g);
				g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
			}
			else
			{
				g.setClipF(progressArea[3].x, progressArea[3].y, progressArea[3].width*(0.4f*value + 0.6f), SceneRect[3].height);
				Scene.getFrame(21).paintFrame(g);
				g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
			}
		}
		else
		{
			// In challenge mode the bar fills with score over the three-star target and is capped
			// at full.
			int maxScore = threeStarChallengeScore[Level];
			
			float value = scoreNum.getScore()/(float)maxScore;
			if(value >=1)
				value = 1;
			g.setClipF(progressArea[3].x, progressArea[3].y, progressArea[3].width*value, SceneRect[3].height);
			Scene.getFrame(21).paintFrame(g);
			g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
		}
		
		
		// The three star slots along the bar light up from getStar, so they track the current run.
		int star = getStar();
		for(int i=0;i<3;i++)
		{
			if(star > i)
			{
				Scene.getFrame(25).paintFrame(g,progressArea[i].centerX(),progressArea[i].centerY());
			}
			else
			{
				Scene.getFrame(24).paintFrame(g,progressArea[i].centerX(),progressArea[i].centerY());
			}
		}
		
				// The pause button is drawn in every state except GAME_PAUSE.
				if(state!= GAME_PAUSE)
					BobbleGame.instance.cover.ui_01.getFrame(7).paintFrame(g,SceneRect[2].centerX(),SceneRect[2].centerY(),0,true,1,1);
	}
	

	/**
	 * Advances one tick for the current state. PAUSE, FAILED and SUCCESS freeze everything and
	 * wait for input.
	 */
	public void logic() {
		switch (state) {
		case GAME_READY:
			// The cover animation keeps playing until it reports its end, then play starts.
			if(BobbleGame.instance.cover.cover.isEnd)
			setState(GAME_RUN);
			else{
				BobbleGame.instance.cover.cover.playAction();
			}
			break;
		case GAME_RUN:
			// Runs before the ball moves, so a board that was emptied on the previous tick
			// finishes the level before anything else updates.
			checkSuccess();
			if(shootBall != null)
				shootBall.MoveInSpeed();
			ballMap.Logic();
			dropMap.Logic();
			playMag.Logic();
			scoreNum.logic();
			comboUp.logic();
			// When the bear finishes a one-shot action it goes back to the looping action 3.
			if(bear.isEnd)
			{
				bear.setAction(3,-1);
			}
			else
				bear.playAction();
			
			// Only normal mode limits shots, so only it can fail by running out.
			if(BobbleCover.instance.mode == BobbleCover.MODE_NORMAL)
				checkOutofBall();
			break;
		case GAME_PAUSE:
			
			break;
		case GAME_FAILED:
			
			break;
		case GAME_SUCCESS:
			break;
		case GAME_GAP:
			// During the gap the board and the shot no longer update. Only the bear, the drops,
			// the effects and the score keep animating.
			if(!bear.isEnd)
			{
				bear.playAction();
				
			}
			dropMap.Logic();
			playMag.Logic();
			scoreNum.logic();
			comboUp.logic();
			// Waits at least SuccessOutTime ticks, and after that for every dropping ball to
			// finish. Only then does it show the result panel chosen by isSuccess.
			if(SuccessOutTime  > 0)
			{
				SuccessOutTime --;
			}
			else
			{
				if(dropMap.isEnd())
				{
					if(isSuccess)
						setState(GAME_SUCCESS);
					else
						setState(GAME_FAILED);
				}
			}
			break;
		}
	}
	
	
	/**
	 * Fails the level once the shot limit is used up and the state has stayed idle for 60 ticks in
	 * a row. The delay gives a last shot time to clear the board first. Any tick with a shot in
	 * flight, an arc running or shots left resets the count. Returns whether failure was triggered
	 * on this call.
	 */
	private boolean checkOutofBall()
	{
		boolean OutBall = false;
		int maxBall = threeStarNormalScore[0][Level];
		int availableBall = maxBall+5;
		if(isReady && !throwing && CurrShoot >= availableBall)
		{
				if(noMoreBall < 60)
				{
					noMoreBall ++;
				}
				else
				{
					instance.stopBGM();
					SoundPlayer.play(6, true);
					// Asks the board to drop its remaining balls before the result is recorded.
					BallMapManager.instance.FailedDownBall();
					instance.GameFinish(false);
					OutBall = true;
				}
		}
		else
			noMoreBall = 0;
		return OutBall;
	}
	
	/**
	 * Records the result in the shared save data, sets the bear's win or lose action, and moves
	 * into GAME_GAP. Calling it more than once would record and save again.
	 */
	public void GameFinish(boolean success)
	{
		isSuccess = success;
		if(isSuccess)
		{
			// A win unlocks up to two following levels and never goes past the last level of the
			// mode. For level 398 in normal mode, 399 is unlocked but 400 is not.
			int endMode =  BobbleCover.instance.mode == BobbleCover.MODE_NORMAL ? 400 : 200;
					if(Level+1 < endMode)
					{
						BobbleCover.instance.setOpenMission(BobbleCover.instance.mode, Level + 1,true);
					}
					if(Level+2 < endMode)
					{
						BobbleCover.instance.setOpenMission(BobbleCover.instance.mode, Level + 2,true);
					}
					
					
					isShowShoot =false;
			TakeBearAction(2, -1);
			// A best shot of 0 means no record yet. Stars are stored only together with a new
			// best, so a worse run keeps the older star count.
			if(BobbleCover.instance.bestShoot[BobbleCover.instance.mode][Level] ==0 || BobbleCover.instance.bestShoot[BobbleCover.instance.mode][Level] > CurrShoot)
			{
				BobbleCover.instance.bestShoot[BobbleCover.instance.mode][Level] = CurrShoot;
				BobbleCover.instance.star[BobbleCover.instance.mode][Level] = getStar();
			}
			
			
			// The high score is overwritten with this run's score, whether it is higher or not.
			BobbleCover.instance.hiScore[BobbleCover.instance.mode][Level] = scoreNum.getScore();
			//胜利处理
		}
		else
		{
			isShowShoot =false;
			TakeBearAction(1, -1);
		}
		BobbleCover.instance.SaveGame();
		setState(GAME_GAP);
	}
	private boolean checkSuccess()
	{
		
		boolean success =false;
		int length = ballMap.MapPoint.length;
		for(int i=0;i<length;i++)
		{
			int rowlength = ballMap.MapPoint[i].length;
			for(int j=0;j<rowlength;j++)
			{
				if(ballMap.MapPoint[i][j] != null)
					return success;
			}
		}
		if(isReady)
		{
			GameFinish(true);
			success = true;
		}
		return success;
	}
	

	public Playerr shoot;

	private Playerr bear;

	@Override
	public void pointerDragged(float x, float y, int pointer) {
		switch (state) {
		case GAME_RUN:	
			if (y >= 514f)
				return;
			else
				MarkAngle(x,y);
			break;
		case GAME_READY:
			break;
		case GAME_PAUSE:
			break;
		case GAME_FAILED:
			break;
		case GAME_SUCCESS:
			break;
		case GAME_GAP:
			break;
		}

	}

	/**
	 * Puts the next ball back at the start of its arc and plays the bear's throw action once. The
	 * arc itself starts later, when DrawGame sees frame 3 of that action.
	 */
	private void ThrowBall() {
		currPoint =(int) SceneRect[3].centerX();
		TakeBearAction(0,1);
	}
	
	/**
	 * Counts shots and moves the board once every 6, then 7, then 6 calls, and so on. TotalShoot
	 * flips between the two after each move.
	 */
	public void HandlerMove()
	{
		RecordShoot ++;
		if(RecordShoot >=TotalShoot)
		{
			RecordShoot =0;
			TotalShoot = TotalShoot == 6 ? 7 : 6;
			ballMap.NextMove();
		}
	}
	
	private void MarkAngle(float x, float y) {
		// The offsets are taken from the launcher center.
		float hvalue = y - SceneRect[0].centerY();
		float wvalue = x - SceneRect[0].centerX();
		// atan2 takes (dx, dy) in that order, so the angle is measured from the downward vertical.
		// A touch directly above the launcher gives atan2(0, -d) = 180°, which
		// minus 180 is 0. Up and to the right, (d,-d) gives 135°, so ShootAngle is -45.
		ShootAngle = (float) Math.atan2(wvalue, hvalue) * MathUtils.radiansToDegrees
				- 180;
		
	}
	
	
	private void shoot(float angle) {
		// Blocks further shots until setShootState(true) is called again. loadLevel is one place
		// that makes that call.
		instance.setShootState(false);
		CurrShoot ++;
		// The prop code on the launcher picks the ball class and the sound. Any other value fires
		// a plain colored ball.
		if (BallColor == BallMapManager.Props_Bomb) {
            shootBall = new PropsBombBall(shoot, BallMapManager.Props_Bomb, 0, 0, dropMap, playMag);
            SoundPlayer.play(1, true);
		} else if(BallColor == BallMapManager.Props_Fire)
		{
			shootBall = new PropsFireBall(shoot, BallMapManager.Props_Fire, 0, 0, dropMap, playMag);
            SoundPlayer.play(2, true);
		}
		else
		{
			shootBall = new Ball2(shoot, BallColor, 0, 0, dropMap, playMag);
			 SoundPlayer.play(0, true);
		}
		shootBall.setPos((int)SceneRect[0].centerX(), (int)SceneRect[0].centerY());
		// The speed vector always has length MaxSpeed (20).
		float x = MaxSpeed * MathUtils.cos(angle * MathUtils.degreesToRadians);
		float y = MaxSpeed * MathUtils.sin(angle * MathUtils.degreesToRadians);
		shootBall.setSpeed(x, y);
		int maxBall = threeStarNormalScore[0][Level];
		int availableBall = maxBall+5;
		// CurrShoot has already been incremented, so the shot that uses up the limit does not
		// bring up a new ball. With a limit of 9, the ninth shot starts no throw.
		if(CurrShoot < availableBall || BobbleCover.instance.mode == BobbleCover.MODE_CHALLENGE)
		{
			ThrowBall();
		}
		
	}
	
	
	public void BallTran()
	{
		if(Shoot_Tran)
		{
			BallColor = NextBallColor;
			NextBallColor = ballMap.checkRemainBall((byte)-1, Level);
		}
		else
			TranBall();
	}
	
	public void checkTran()
	{
		BallColor = ballMap.checkRemainBall(BallColor, Level);
		NextBallColor = ballMap.checkRemainBall(NextBallColor, Level);
	}
	
	private void TranBall() {
		byte temp = BallColor;
		BallColor = NextBallColor;
		NextBallColor = temp;
	}

	public void TakeBearAction(int Id, int time) {
		bear.setAction(Id, time);
	}

	@Override
	public void pointerPressed(float x, float y, int pointer) {
		switch (state) {
		case GAME_PAUSE:
			for(int i=0;i<6;i++)
			{
				if(BobbleGame.instance.cover.ui01Rect10[i].contains(x, y))
				{
					pushButId = i;
					SoundPlayer.play(5,true);
					break;
				}
			}
			
			break;
		case GAME_FAILED:
			for(int i=0;i<=1;i++)
			{
				if(BobbleGame.instance.cover.ui01Rect12[i].contains(x, y))
				{
					pushButId = i;
					SoundPlayer.play(5,true);
					break;
				}
			}
			break;
		case GAME_SUCCESS:
			for(int i=0;i<=2;i++)
			{
				if(BobbleGame.instance.cover.ui01Rect11[i].contains(x, y))
				{
					pushButId = i;
					SoundPlayer.play(5,true);
					break;
				}
			}
			break;
		}

	}
	
	/**
	 * Returns 0 to 4 for the column among SceneRect[7] to [11] whose x span strictly contains x,
	 * or -1 when none does. The y coordinate is not checked.
	 */
	public int isDownInGuanzi(int x,int y)
	{
		int id =-1;
		for(int i=7;i<=11;i++)
		{
			if(x > SceneRect[i].x && x < SceneRect[i].right())
			{
				id = i-7;
				break;
			}
		}
		return id;
	}

	public void setShootState(boolean ready) {
		isReady = ready;
	}

	/**
	 * Only GAME_READY has an entry action: it starts the cover animation once. The other states
	 * just store the code.
	 */
	private void setState(int state) {
		this.state = state;
		switch (state) {
		case GAME_READY:
			BobbleGame.instance.cover.cover.setAction(0, 1);
			break;
		}
	}
	@Override
	public void pointerReleased(float x, float y, int pointer) {
		// The pressed highlight is cleared on every release, before the action runs.
		pushButId = -1;
		switch (state) {
		case GAME_RUN:	
			// The pause button is checked first and returns, so tapping it never fires or swaps.
			if(SceneRect[2].contains(x, y))
				{
					setState(GAME_PAUSE);
					return;
				}
			// A release on the bottom strip asks the bear to throw and marks the throw as a swap,
			// so the two queued colors trade places when the arc ends.
			if (y >= 514f)
			{
				ThrowBall();
				Shoot_Tran = false;
			}
			else
			{
				Shoot_Tran = true;
				MarkAngle(x,y);
				if(BobbleCover.instance.mode == BobbleCover.MODE_NORMAL)
				{
					int maxBall = threeStarNormalScore[0][Level];
					int availableBall = maxBall+5;
					if (isReady && !throwing && CurrShoot < availableBall)
					{
						// Turns the aim into a firing angle in [0, 360). ShootAngle lies in [-360,
						// 0], so 270 - ShootAngle is never negative before the modulo. Aim 0 gives
						// 270, straight up; aim -45 gives 315, up and to the right.
						float angle = (90-ShootAngle+180)%360;
						shoot(angle);
					}
				}
				else if (isReady && !throwing)
				{
					float angle = (90-ShootAngle+180)%360;
					shoot(angle);
				}
			}
			break;
		case GAME_READY:
			break;
		case GAME_PAUSE:
			
					// Pause panel buttons in order: resume, restart this level, leave to the level
					// select of the current mode, toggle music, toggle sound, and the promotion
					// screen.
					if(BobbleGame.instance.cover.ui01Rect10[0].contains(x, y))
					{
						setState(GAME_RUN);
					}
					else if(BobbleGame.instance.cover.ui01Rect10[1].contains(x, y))
					{
						loadLevel(Level);
					}
					else if(BobbleGame.instance.cover.ui01Rect10[2].contains(x, y))
					{
						
						
						BobbleGame.instance.setCurrSys(BobbleGame.instance.cover, -1, true,true,false);
						if(BobbleCover.instance.mode == BobbleCover.MODE_CHALLENGE)
							BobbleGame.instance.cover.setState(BobbleCover.STATE_LEVELSELECT2);
						else
							BobbleGame.instance.cover.setState(BobbleCover.STATE_LEVELSELECT);
						// The rating prompt appears only when leaving a level with index above 6.
						if(Level >6)
							BobbleCover.instance.showRateStar();
						//退出
					}
					else if(BobbleGame.instance.cover.ui01Rect10[3].contains(x, y))
					{
						DMusic.MusicFlag = !DMusic.MusicFlag;
						if(DMusic.MusicFlag)
						{
							playBGM();
						}	
							
						else
						{
							stopBGM();
						}
							
					}
					else if(BobbleGame.instance.cover.ui01Rect10[4].contains(x, y))
					{
						SoundPlayer.enableSound = !SoundPlayer.enableSound;
					}
					else if(BobbleGame.instance.cover.ui01Rect10[5].contains(x, y))
					{
						PromotionSystem.showMoreGame(false);
					}
			
			
			break;
		case GAME_FAILED:
			
					// Failure panel: retry the same level, or go back to the level select of the
					// current mode.
					if(BobbleGame.instance.cover.ui01Rect12[0].contains(x, y))
					{
						loadLevel(Level);
					}
					else if(BobbleGame.instance.cover.ui01Rect12[1].contains(x, y))
					{
						
						BobbleGame.instance.setCurrSys(BobbleGame.instance.cover, -1, true,true,false);
						if(BobbleCover.instance.mode == BobbleCover.MODE_CHALLENGE)
							BobbleGame.instance.cover.setState(BobbleCover.STATE_LEVELSELECT2);
						else
							BobbleGame.instance.cover.setState(BobbleCover.STATE_LEVELSELECT);
					}
			
			break;
		case GAME_SUCCESS:
			
					// Success panel: next level, level select, or replay the same level.
					if(BobbleGame.instance.cover.ui01Rect11[0].contains(x, y))
					{
						// 400 normal and 200 challenge levels. Past the last, the player returns to
						// the cover screen instead of loading another level.
						if(Level+1 < (BobbleCover.instance.mode == BobbleCover.MODE_NORMAL ? 400 : 200))
							loadLevel(Level+1);
						else
						{
							BobbleMain.instance.handler.showToast("Final mission accomplished");
							BobbleGame.instance.setCurrSys(BobbleGame.instance.cover, -1, true,true,false);
							BobbleGame.instance.cover.setState(BobbleCover.STATE_MAINMENU);
						}
					}
					else if(BobbleGame.instance.cover.ui01Rect11[1].contains(x, y))
					{
						
						BobbleGame.instance.setCurrSys(BobbleGame.instance.cover, -1, true,true,false);
						if(BobbleCover.instance.mode == BobbleCover.MODE_CHALLENGE)
							BobbleGame.instance.cover.setState(BobbleCover.STATE_LEVELSELECT2);
						else
							BobbleGame.instance.cover.setState(BobbleCover.STATE_LEVELSELECT);
						if(Level >6)
							BobbleCover.instance.showRateStar();
					}
					else if(BobbleGame.instance.cover.ui01Rect11[2].contains(x, y))
					{
						loadLevel(Level);
					}
			
			break;
		case GAME_GAP:
			break;
		}
	}
	
	@Override
	public void HUDPointerDragged(float x, float y, int pointer) {
		
	}

	@Override
	public void HUDPointerPressed(float x, float y, int pointer) {
		
	}

	@Override
	public void HUDPointerReleased(float x, float y, int pointer) {

	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void keyDown(int keyCode) {
		
	}

	@Override
	public void keyTyped(char character) {
		
	}

	@Override
	public void keyUp(int keyCode) {
		// The back key toggles between running and paused.
		if(keyCode == Keys.BACK)
		{
			if(state == GAME_RUN)
			{
				setState(GAME_PAUSE);
			}
			else if(state == GAME_PAUSE)
			{
				setState(GAME_RUN);
			}
		}
		
	}

	@Override
	public void clear() {
		stopBGM();
	}
	
	
	/**
	 * Normal mode compares shots with rows 2, 1 and 0 of threeStarNormalScore. For level 0 (4, 3,
	 * 2) that gives 3 stars for up to 2 shots, 2 for 3, 1 for 4 and 0 for more. Challenge mode
	 * needs a score strictly above the target, or above 2/3 or 1/3 of it with integer division.
	 * For a target of 30000 the cuts are 20000 and 10000, and exactly 30000 earns 2 stars.
	 */
	private int getStar()
	{
		
		if(BobbleCover.instance.mode == BobbleCover.MODE_NORMAL)
		{
			if(CurrShoot <=threeStarNormalScore[2][Level])
				return 3;
			else if(CurrShoot <= threeStarNormalScore[1][Level])
				return 2;
			else if(CurrShoot <= threeStarNormalScore[0][Level])
				return 1;
		}
		else
		{
			int maxScore = threeStarChallengeScore[Level];
			if(scoreNum.getScore() > maxScore)
				return 3;
			else if(scoreNum.getScore() > maxScore*2/3)
				return 2;
			else if(scoreNum.getScore() > maxScore/3)
				return 1;
		}
		return 0;
	}
	
	/**
	 * Shot counts per normal level, indexed [row][Level]. Rows 0, 1 and 2 are the one-, two- and
	 * three-star limits. Row 0 plus five is also the level's shot limit.
	 */
	private int[][]threeStarNormalScore = new int[][]
						{
						{ 4, 5, 6, 15, 20, 8, 10, 12, 25, 20, 25, 25, 30, 35, 15, 18, 30, 25, 25, 25, 18, 30, 25, 20, 25, 12, 15, 25, 22, 22, 26, 25, 30, 30, 20, 20, 20, 20, 55, 25, 22, 15, 20, 35, 35, 25, 15, 28, 35, 30, 20, 35, 25, 20, 25, 18, 25, 15, 36, 13, 25, 20, 20, 15, 45, 20, 65, 35, 56, 15, 40, 12, 15, 20, 20, 60, 15, 25, 30, 25, 35, 35, 35, 35, 35, 35, 30, 45, 45, 20, 25, 20, 30, 20, 25, 40, 25, 20, 40, 55, 40, 25, 25, 40, 30, 25, 35, 15, 25, 25, 30, 30, 25, 30, 30, 25, 40, 30, 8, 70, 20, 40, 20, 25, 30, 25, 20, 18, 20, 45, 40, 35, 30, 25, 20, 35, 35, 35, 55, 25, 8, 25, 30, 35, 30, 30, 20, 25, 30, 35, 25, 30, 25, 25, 30, 20, 25, 30, 30, 35, 20, 20, 35, 30, 20, 20, 20, 15, 25, 50, 35, 25, 20, 25, 55, 30, 30, 25, 25, 25, 45, 25, 35, 30, 30, 30, 30, 25, 25, 25, 50, 40, 35, 30, 25, 35, 30, 20, 80, 60, 30, 35, 60, 40, 25, 35, 25, 60, 30, 50, 35, 25, 50, 40, 30, 40, 35, 30, 30, 35, 30, 25, 20, 20, 30, 30, 25, 40, 40, 50, 25, 35, 40, 37, 45, 25, 30, 30, 25, 30, 50, 35, 35, 55, 60, 30, 20, 26, 25, 40, 25, 25, 30, 45, 30, 45, 30, 35, 60, 60, 80, 27, 35, 30, 25, 30, 20, 23, 20, 25, 30, 40, 50, 40, 25, 65, 35, 38, 35, 60, 60, 55, 30, 45, 45, 35, 55, 30, 30, 22, 20, 20, 65, 70, 60, 30, 35, 40, 40, 30, 40, 30, 30, 25, 25, 30, 20, 20, 20, 25, 35, 20, 25, 15, 25, 25, 20, 35, 30, 25, 20, 25, 30, 20, 50, 25, 20, 35, 25, 50, 35, 45, 40, 25, 20, 30, 40, 35, 25, 25, 25, 30, 50, 40, 35, 35, 25, 30, 15, 35, 35, 25, 25, 35, 35, 25, 50, 40, 28, 40, 30, 45, 55, 60, 50, 25, 50, 25, 45, 25, 40, 25, 25, 35, 45, 35, 60, 40, 40, 40, 40, 25, 40, 30, 35, 70, 20, 20, 40, 40, 20, 35, 50, 60, 35, 55, 40, 50, 25, 15},
						{ 3, 4, 5, 11, 15, 5, 8, 9, 20, 15, 20, 20, 25, 30, 10, 13, 25, 20, 20, 20, 12, 25, 20, 18, 20, 8, 12, 20, 17, 15, 20, 20, 25, 25, 15, 15, 15, 15, 45, 20, 18, 10, 15, 30, 30, 20, 10, 25, 30, 25, 15, 30, 20, 15, 20, 13, 20, 10, 25, 10, 20, 15, 15, 13, 30, 15, 40, 30, 40, 10, 35, 8, 10, 15, 15, 40, 10, 20, 25, 20, 25, 30, 25, 30, 25, 25, 25, 40, 40, 15, 20, 15, 20, 15, 20, 30, 20, 15, 30, 35, 35, 20, 20, 35, 25, 20, 25, 10, 15, 20, 25, 25, 20, 25, 25, 20, 35, 25, 6, 60, 12, 30, 15, 20, 25, 18, 15, 12, 15, 40, 15, 25, 25, 15, 16, 30, 25, 25, 45, 18, 6, 20, 25, 30, 25, 25, 15, 20, 20, 30, 15, 25, 15, 20, 15, 15, 15, 25, 25, 30, 15, 15, 30, 20, 15, 15, 16, 10, 15, 40, 15, 20, 15, 20, 40, 25, 20, 20, 15, 15, 40, 15, 30, 25, 25, 15, 25, 20, 20, 20, 40, 30, 25, 25, 20, 30, 25, 15, 70, 50, 25, 15, 50, 30, 20, 30, 15, 50, 20, 40, 26, 15, 40, 35, 25, 30, 30, 25, 25, 30, 25, 20, 15, 15, 25, 18, 20, 30, 30, 40, 15, 28, 35, 17, 40, 20, 25, 25, 20, 25, 35, 15, 30, 40, 50, 20, 15, 21, 18, 30, 18, 16, 25, 40, 15, 35, 25, 25, 50, 50, 60, 17, 15, 25, 15, 25, 15, 18, 15, 18, 25, 35, 40, 30, 20, 55, 30, 28, 30, 50, 50, 50, 25, 40, 35, 30, 50, 25, 20, 12, 10, 15, 50, 60, 50, 20, 30, 30, 30, 15, 30, 20, 25, 20, 20, 20, 10, 15, 15, 15, 28, 15, 18, 10, 20, 20, 12, 30, 25, 20, 15, 20, 25, 15, 45, 20, 15, 30, 20, 40, 30, 40, 30, 20, 15, 25, 30, 25, 20, 20, 20, 25, 40, 35, 25, 25, 15, 20, 10, 30, 30, 6, 15, 30, 30, 20, 40, 30, 20, 35, 25, 35, 45, 50, 40, 20, 40, 20, 40, 20, 35, 15, 20, 25, 25, 25, 50, 30, 30, 30, 30, 15, 35, 25, 25, 60, 15, 15, 30, 30, 15, 30, 40, 55, 30, 45, 35, 45, 15, 10},
						{ 2, 3, 4, 8, 10, 3, 6, 5, 15, 10, 15, 15, 20, 20, 5, 9, 20, 15, 15, 15, 9, 20, 15, 15, 15, 4, 10, 15, 12, 12, 15, 15, 15, 15, 10, 10, 10, 8, 25, 15, 12, 8, 10, 25, 25, 15, 5, 20, 25, 20, 10, 25, 15, 10, 15, 10, 15, 4, 20, 5, 15, 10, 10, 10, 20, 10, 20, 25, 30, 5, 25, 4, 5, 10, 10, 35, 5, 15, 20, 15, 20, 25, 20, 20, 20, 20, 15, 35, 30, 4, 15, 10, 15, 10, 15, 20, 15, 10, 20, 25, 30, 15, 15, 25, 20, 15, 15, 5, 10, 15, 17, 17, 15, 20, 20, 15, 30, 20, 4, 50, 9, 22, 10, 15, 20, 13, 8, 6, 10, 35, 10, 15, 20, 10, 11, 25, 15, 15, 35, 12, 2, 15, 20, 25, 20, 20, 10, 15, 2, 25, 5, 20, 3, 15, 10, 9, 10, 20, 20, 25, 6, 10, 25, 10, 10, 10, 13, 5, 10, 30, 5, 15, 9, 15, 30, 20, 15, 15, 10, 10, 30, 10, 25, 20, 17, 10, 20, 15, 15, 15, 30, 20, 15, 20, 15, 25, 20, 10, 60, 40, 15, 5, 40, 20, 15, 25, 10, 40, 15, 30, 23, 3, 30, 30, 16, 25, 25, 20, 20, 25, 19, 15, 8, 10, 20, 12, 15, 25, 20, 30, 4, 23, 30, 7, 35, 15, 20, 20, 15, 20, 30, 9, 25, 30, 40, 15, 10, 16, 13, 20, 13, 6, 20, 35, 8, 30, 20, 20, 40, 40, 50, 7, 10, 20, 10, 20, 10, 12, 8, 11, 20, 30, 30, 20, 15, 45, 25, 22, 15, 40, 40, 43, 17, 30, 30, 20, 40, 20, 12, 1, 3, 12, 40, 50, 40, 10, 25, 20, 20, 10, 20, 15, 15, 15, 15, 15, 2, 6, 5, 9, 20, 3, 15, 6, 15, 15, 7, 20, 20, 15, 5, 15, 20, 10, 40, 15, 10, 20, 15, 30, 20, 30, 20, 10, 10, 20, 20, 15, 15, 15, 15, 20, 30, 30, 15, 15, 10, 10, 5, 20, 20, 2, 10, 20, 20, 15, 30, 20, 15, 25, 20, 25, 35, 40, 30, 15, 30, 15, 30, 15, 30, 2, 15, 20, 15, 15, 40, 20, 20, 20, 20, 10, 25, 20, 20, 50, 10, 10, 20, 20, 10, 25, 30, 45, 25, 35, 25, 40, 5, 5}
						};
	
	
	/**
	 * Challenge score target per level, 200 entries, one for each challenge level. It steps up by
	 * 10000 every 20 levels up to 100000, then every 10 levels.
	 */
	private  int[] threeStarChallengeScore = new int[]
						{
				30000, 30000, 30000, 30000, 30000, 30000, 30000, 30000, 30000, 30000,
				30000, 30000, 30000, 30000, 30000, 30000, 30000, 30000, 30000, 30000,
				40000, 40000, 40000, 40000, 40000, 40000, 40000, 40000, 40000, 40000, 
				40000, 40000, 40000, 40000, 40000, 40000, 40000, 40000, 40000, 40000,
				50000, 50000, 50000, 50000, 50000, 50000, 50000, 50000, 50000, 50000,
				50000, 50000, 50000, 50000, 50000, 50000, 50000, 50000, 50000, 50000,
				60000, 60000, 60000, 60000, 60000, 60000, 60000, 60000, 60000, 60000,
				60000, 60000, 60000, 60000, 60000, 60000, 60000, 60000, 60000, 60000,
				70000, 70000, 70000, 70000, 70000, 70000, 70000, 70000, 70000, 70000,
				70000, 70000, 70000, 70000, 70000, 70000, 70000, 70000, 70000, 70000,
				80000, 80000, 80000, 80000, 80000, 80000, 80000, 80000, 80000, 80000,
				80000, 80000, 80000, 80000, 80000, 80000, 80000, 80000, 80000, 80000,
				90000, 90000, 90000, 90000, 90000, 90000, 90000, 90000, 90000, 90000,
				90000, 90000, 90000, 90000, 90000, 90000, 90000, 90000, 90000, 90000,
				100000, 100000, 100000, 100000, 100000, 100000, 100000, 100000, 100000, 100000,
				110000, 110000, 110000, 110000, 110000, 110000, 110000, 110000, 110000, 110000, 
				120000, 120000, 120000, 120000, 120000, 120000, 120000, 120000, 120000, 120000, 
				130000, 130000, 130000, 130000, 130000, 130000, 130000, 130000, 130000, 130000,
				140000, 140000, 140000, 140000, 140000, 140000, 140000, 140000, 140000, 140000,
				150000, 150000, 150000, 150000, 150000, 150000, 150000, 150000, 150000, 150000
				};
	
	
}
