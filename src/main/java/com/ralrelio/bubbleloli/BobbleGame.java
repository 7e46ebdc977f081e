/*
 * Top-level game object that sits between the promotion overlay and the game screens. The
 * constructor stores itself in the static instance and builds a PromotionSystem from
 * BobbleMain.instance.promoHandler, so BobbleMain must be constructed first. A state listener on
 * that system turns ad requests off while a promotion screen is showing. onLoadFinish creates the
 * cover and map manager and makes the cover current. HUD touches reach the promotion system first
 * and reach the game only when it does not consume them.
 */
package com.ralrelio.bubbleloli;

import com.badlogic.gdx.Gdx;
import com.catstudio.engine.Global;
import com.catstudio.engine.SimpleGame;
import com.catstudio.engine.Sys;
import com.catstudio.engine.animation.normal.Playerr;
import com.catstudio.j2me.lcdui.Graphics;
import com.catstudio.promotion.IPromotionSystemStateListener;
import com.catstudio.promotion.ui.PromotionSystem;

public class BobbleGame extends SimpleGame {

	public  static BobbleGame instance;

	public BobbleMapManager game;
	public PromotionSystem promoSystem;
	/**
	 * Set in onLoadFinish when the device screen exceeds the logical screen; nothing here resets
	 * it.
	 */
	public static boolean Beyond800 = false;
	public BobbleCover cover;
	private Playerr adview;

	public BobbleGame() {
		instance=this;
		promoSystem = new PromotionSystem(BobbleMain.instance.promoHandler, false);
		promoSystem.setStateListener(new IPromotionSystemStateListener() {
			// Holds the ad setting that was in effect when the promotion system left state -1, so
			// it can be put back on return.
			private boolean lastAdEnable = false;

			// ad requests are paused in states 0..3 and restored when the state returns to -1
			public void stateChanged(int oldState, int newState) {
				if (newState == -1) {
					if (lastAdEnable) {
						BobbleMain.instance.handler.setEnableAdRequest(true);
					}
				} else if (newState == 1 || newState == 0 || newState == 2
						|| newState == 3) {
					// Captured only when leaving -1, so a move such as 0 to 2, after ads were
					// already turned off, does not overwrite the saved value with false.
					if (oldState == -1) {
						lastAdEnable = BobbleMain.instance.handler.isAdEnabled();
					}
					BobbleMain.instance.handler.setEnableAdRequest(false);
				}
			}
		});
		adview=new Playerr(Sys.spriteRoot+"UI_Adview");
	}

	public void onLoadFinish() {
		super.onLoadFinish();
		int w=Gdx.graphics.getWidth();
		int h=Gdx.graphics.getHeight();
		// Example: a 720x1280 device against the 480x800 logical screen sets the flag.
		if(w>Global.scrWidth||h>Global.scrHeight){
			Beyond800=true;
		}
		cover=new BobbleCover(this);
		game=new BobbleMapManager();
		setCurrSys(cover, -1, true, true, false);
	}
	public void renderHUD(Graphics g){
		super.renderHUD(g);
		// The ad strip is drawn at the bottom edge only while the cover is not in state 0; the
		// promotion HUD is painted after it so it stays on top.
		if(cover.state!=0)
			adview.getFrame(0).paintFrame(g, 0, Global.scrHeight);
		promoSystem.paintHUD(g);
	}

	public void HUDPointerPressed(float x, float y, int id) {
		// A true result means the promotion overlay handled the touch, and the game must not see
		// it.
		boolean block = promoSystem.HUDPointerPressed(x, y, id);
		if (!block)
			super.HUDPointerPressed(x, y, id);
	}

	public void HUDPointerDragged(float x, float y, int id) {
		boolean block = promoSystem.HUDPointerDragged(x, y, id);
		if (!block)
			super.HUDPointerDragged(x, y, id);
	}

	public void HUDPointerReleased(float x, float y, int id) {
		boolean block = promoSystem.HUDPointerReleased(x, y, id);
		if (!block)
			super.HUDPointerReleased(x, y, id);
	}
}
