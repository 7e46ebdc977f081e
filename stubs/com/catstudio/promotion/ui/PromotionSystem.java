// Plain stand-in for the ad / cross-promotion service (not available): each screen is a dimmed
// window that names itself. While one shows it takes the HUD touches; the next press closes it,
// or on the exit screen confirms and exits.
package com.catstudio.promotion.ui;

import com.catstudio.android.StageApplicationAdapter;
import com.catstudio.engine.Global;
import com.catstudio.j2me.lcdui.Graphics;
import com.catstudio.promotion.IPromoSystemDeviceHandler;
import com.catstudio.promotion.IPromoSystemRewardHandler;
import com.catstudio.promotion.IPromotionSystemStateListener;

public class PromotionSystem {
	private static final String[] NAMES = { "More games", "Details", "Rate this game",
			"Exit? Tap to confirm" };
	private static PromotionSystem instance;
	public int state = -1;
	private final IPromoSystemDeviceHandler handler;
	private IPromotionSystemStateListener listener;
	private int openingTouch = -1;

	public PromotionSystem(IPromoSystemDeviceHandler handler, boolean flag) {
		this.handler = handler;
		instance = this;
	}

	public static PromotionSystem getInstance() {
		return instance;
	}

	public void setStateListener(IPromotionSystemStateListener listener) {
		this.listener = listener;
	}

	private void setState(int newState) {
		int old = state;
		state = newState;
		if (old != newState && listener != null) {
			listener.stateChanged(old, newState);
		}
	}

	private static void show(int screen) {
		instance.openingTouch = StageApplicationAdapter.touchCount;
		instance.setState(screen);
	}

	public static void showMoreGame(boolean flag) {
		show(0);
	}

	public static void showDetails() {
		show(1);
	}

	public static void showRate() {
		show(2);
	}

	public static void showExitDialog() {
		show(3);
	}

	/** Nothing to show without the promotion server. */
	public static void showFeature() {
	}

	/** Nothing to give without the promotion server. */
	public static void getReward(IPromoSystemRewardHandler h) {
	}

	public void hideScreen() {
		setState(-1);
	}

	public void paintHUD(Graphics g) {
		if (state == -1) {
			return;
		}
		g.setColor2D(0xaa000000);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor2D(0xffffffff);
		g.setFont(Global.fontFree.setTrueTypeSize(30));
		g.drawString(NAMES[state], Global.halfScrW, Global.halfScrH, Graphics.HCENTER | Graphics.VCENTER);
	}

	public boolean HUDPointerPressed(float x, float y, int id) {
		if (state == -1) {
			return false;
		}
		if (StageApplicationAdapter.touchCount != openingTouch) {
			if (state == 3) {
				handler.exitGame();
			}
			hideScreen();
		}
		return true;
	}

	public boolean HUDPointerDragged(float x, float y, int id) {
		return state != -1;
	}

	public boolean HUDPointerReleased(float x, float y, int id) {
		return state != -1;
	}
}
