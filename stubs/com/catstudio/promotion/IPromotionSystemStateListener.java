// Stand-in for the promotion service's state listener (the ad / cross-promotion service is not
// available).
package com.catstudio.promotion;

public interface IPromotionSystemStateListener {
	void stateChanged(int oldState, int newState);
}
