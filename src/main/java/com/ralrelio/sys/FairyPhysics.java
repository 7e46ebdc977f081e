package com.ralrelio.sys;

public class FairyPhysics {
	
	/**
	 * <p>加速度计算公式</p>
	 * V2 = V1+1/2at^2，t = 1/fps
	 * @param v1 初速度
	 * @param a 加速度
	 * @param fps 帧率
	 * @return V2
	 */
	public static double acceleration(float v1,float a,int fps){
		double tSquared = Math.pow(1.0/fps,2);
		// With v1 0, a 9.8 and fps 60 this gives about 0.00136.
		return v1+0.5*a*tSquared;
	}
}
