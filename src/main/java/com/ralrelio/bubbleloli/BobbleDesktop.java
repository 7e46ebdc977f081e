/*
 * Desktop launcher for the game. main builds one BobbleDesktop and passes it to BobbleMain as both
 * the game request handler and the promotion device handler, then opens a 480x800 LWJGL window.
 * exitGame closes the application and showToast logs its message. The other platform queries
 * return fixed values, and the remaining requests do nothing.
 */
package com.ralrelio.bubbleloli;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.catstudio.promotion.IPromoSystemDeviceHandler;

public class BobbleDesktop implements BobbleRequestHandler,
		IPromoSystemDeviceHandler {

	public static void main(String[] argv) {
		BobbleDesktop application = new BobbleDesktop();
		// The same object fills both handler parameters, so BobbleMain.handler and
		// BobbleMain.promoHandler refer to one instance.
		new LwjglApplication(new BobbleMain(application, application), "泡泡龙", 480, 800);
	}

	@Override
	public void exitGame() {
		Gdx.app.exit();
	}
	
	@Override
	public void setEnableAdRequest(boolean enable) {

	}

	@Override
	public String getVersionName() {
		return null;
	}

	@Override
	public void notifyEvents(String... tag) {

	}

	@Override
	public void showDetails(String pkgName) {

	}

	@Override
	public void showConfirmDialog(String... extra) {

	}

	@Override
	public void laterInit() {

	}

	@Override
	public void showToast(String msg) {
		// The desktop has no toast, so the message goes to the log.
		Gdx.app.log("toast", msg);
	}

	@Override
	public String getIMEI() {
		return "000000000000000";
	}

	@Override
	public String[] getInstalledPackages() {
		return new String[] {};
	}

	@Override
	public String getPackageName() {
		// Always reports this fixed package name, whatever package the desktop build runs from.
		return "com.catstudio.bubbleloli";
	}

	@Override
	public int getSystemLanguage() {
		return 0;
	}

	@Override
	public void addRewardPoints(int points) {

	}

	@Override
	public void prepareFeedbackReward() {

	}

	@Override
	public boolean isAdEnabled() {
		// Reporting ads as disabled means BobbleGame's promotion listener stores false and never
		// turns ad requests back on.
		return false;
	}

	@Override
	public int getVersionCode() {
		return 0;
	}
	
	@Override
	public boolean isGooglePlayUser() {
		return false;
	}

}
