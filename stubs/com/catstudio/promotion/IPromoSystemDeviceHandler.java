// Stand-in for the promotion service's device handler (the ad / cross-promotion service is not
// available).
package com.catstudio.promotion;

public interface IPromoSystemDeviceHandler {
	void showDetails(String pkgName);

	String getIMEI();

	String[] getInstalledPackages();

	String getPackageName();

	int getSystemLanguage();

	void addRewardPoints(int points);

	void prepareFeedbackReward();

	int getVersionCode();

	boolean isGooglePlayUser();

	void exitGame();
}
