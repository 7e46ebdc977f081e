/*
 * libGDX entry point that wires platform handlers, engine settings, audio and input to one
 * BobbleGame. The constructor stores the handlers and sets the static instance, which BobbleGame's
 * constructor reads. initGameSettings fixes a 480x800 logical screen, frame timing and fonts, and
 * create then registers music and sound effects before building the game. Each frame, render runs
 * game logic and then draws it, and renderHUD draws the game HUD with an ad strip over it. Touch
 * and key events are forwarded to the game or its current subsystem, and a press inside the bottom
 * banner area also opens the promotion "more games" view.
 */
package com.ralrelio.bubbleloli;

import com.badlogic.gdx.Gdx;
import com.catstudio.android.StageApplicationAdapter;
import com.catstudio.android.resource.SoundPlayer;
import com.catstudio.engine.Global;
import com.catstudio.engine.Sys;
import com.catstudio.engine.animation.normal.Playerr;
import com.catstudio.j2me.lcdui.Graphics;
import com.catstudio.promotion.IPromoSystemDeviceHandler;
import com.catstudio.promotion.ui.PromotionSystem;
import com.ralrelio.sys.DMusic;

public class BobbleMain extends StageApplicationAdapter{

	public static final String REC_PATH = "catstudio/";
	public BobbleGame game;
	public static BobbleMain instance;
	public boolean liteVersion;
	public BobbleRequestHandler handler;
	public IPromoSystemDeviceHandler promoHandler;

	public BobbleMain(BobbleRequestHandler handler, IPromoSystemDeviceHandler promoHandler) {
		this.handler = handler;
		this.promoHandler = promoHandler;
		// Must be set here, before create runs, because new BobbleGame() reads
		// BobbleMain.instance.promoHandler.
		instance = this;
	}
	@Override
	public void initGameSettings() {
		Gdx.input.setCatchBackKey(true);
		Global.setScreenResolution(480, 800);
		Global.setHUDResolution(480, 800);
		setFps(40);
		Global.setFrameDuration(50);
		setEnablePinchZoom(false);
		LOG_FPS = true;
		Global.setRootSuffix("data/");
		Global.fontFree.setOffset(0, 0);
		Global.fontFree.setSplitWidth(-10);
		adview=new Playerr(Sys.spriteRoot+"UI_Adview");
	}
	public void create(){
		super.create();
		Global.setDevSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		SoundPlayer.setSuffix(".mp3");
		DMusic.Init("cover.mp3", "bgm.mp3");
		// Effects are played by their position in this array: Ball2 plays 3 (fixball) when a shot
		// sticks and 6 (fail) when it ends the game.
		SoundPlayer.init(new String[]{
				Sys.soundRoot + "shoot.mp3",
				Sys.soundRoot + "bombshoot.mp3",
				Sys.soundRoot + "fireshoot.mp3",
				Sys.soundRoot + "fixball.mp3",
				Sys.soundRoot + "bubble_burst.mp3",
				Sys.soundRoot + "btn.mp3",
				Sys.soundRoot + "fail.mp3",
		});
		// Built last, because its constructor needs instance, and the sounds must be registered
		// before gameplay uses them.
		game=new BobbleGame();
	}
	@Override
	public void render(Graphics g) {
		// Logic advances before drawing, so each frame shows the state after this tick.
		game.logic();
		g.begin();
		g.enableBlending();
		game.render(g);
		g.end();
	}
	private Playerr adview;
	@Override
	public void renderHUD(Graphics g) {
		g.begin();
		g.enableBlending();
		game.renderHUD(g);
		// The ad strip is painted after the game HUD, so it covers the HUD along the bottom edge.
		adview.getFrame(0).paintFrame(g, 0, Global.scrHeight);
		g.end();
	}

	@Override
	public void resume() {

	}

	@Override
	public void pause() {

	}
	
	protected int lastTouchX;
	protected int lastTouchY;
	@Override
	public boolean pTouchDown(float px, float py, int pointer) {
		// The banner band is the bottom 70 pixels: on the 800-high screen, any py above 730 opens
		// the view, and the touch is still passed to the game.
		if(py>Global.scrHeight-BobbleConst.Banner){
			PromotionSystem.showMoreGame(false);
		}
	
		game.pointerPressed(px, py, pointer);
		// Returning false reports the event as unhandled to the adapter.
		return false;
	}
	@Override
	public boolean pTouchDragged(float px, float py, int pointer) {
		
		game.pointerDragged(px, py, pointer);
		return false;
	}
	@Override
	public boolean pTouchUp(float px, float py, int pointer) {
		
		game.pointerReleased(px, py, pointer);
		return false;
	}
	@Override
	public void pHUDToucDown(float px, float py, int pointer) {
		if(py>Global.scrHeight-BobbleConst.Banner){
			PromotionSystem.showMoreGame(false);
		}
		
		game.HUDPointerPressed(px, py, pointer);
	}
	@Override
	public void pHUDTouchDragged(float px, float py, int pointer) {
		
		game.HUDPointerDragged(px, py, pointer);
	}
	@Override
	public void pHUDTouchUp(float px, float py, int pointer) {
		
		game.HUDPointerReleased(px, py, pointer);
	}
	
	@Override
	public void pKeyTyped(char character) {
		// The current subsystem sees the key before the adapter's default handling runs.
		game.currSubSys.keyTyped(character);
		super.pKeyTyped(character);
		// Desktop debug zoom: 'w' lowers the target zoom by 0.1 but not below minPinchZoom, and
		// 's' raises it by 0.1 with no upper clamp.
		if (character == 'w') {
			StageApplicationAdapter.instance.targetPinchZoom -= 0.1f;
			if (StageApplicationAdapter.instance.targetPinchZoom < StageApplicationAdapter.instance.minPinchZoom) {
				StageApplicationAdapter.instance.targetPinchZoom = StageApplicationAdapter.instance.minPinchZoom;
			}
		}
		if (character == 's')
			StageApplicationAdapter.instance.targetPinchZoom += 0.1f;
	}

	@Override
	public void pKeyDown(int keycode) {
		
		game.currSubSys.keyDown(keycode);
	}
	@Override
	public void pKeyUp(int keycode) {
		
		game.currSubSys.keyUp(keycode);
	}
}
