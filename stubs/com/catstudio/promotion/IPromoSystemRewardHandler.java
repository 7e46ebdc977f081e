// Stand-in for the promotion service's reward handler (the ad / cross-promotion service is not
// available).
package com.catstudio.promotion;

public interface IPromoSystemRewardHandler {
	void rewardCoins(int coins);
}
