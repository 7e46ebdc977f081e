/*
 * Static helpers for shot paths. parseCurve fits a parabola to an arc, getSpeed returns a velocity
 * that points at a target, and the two getAngle overloads return a direction in radians or in
 * rotated degrees.
 */
package com.ralrelio.sys;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class FairyMath {
	/**
	 * Fits y = a·x² + b·x + c through three points: the start, an apex half a width along and
	 * shotHeight lower in y, and the end at the start's height. It returns {a, b, c}. For example,
	 * start (0,0) with width 4 and height 4 gives {1, -4, 0}. A width of 0 makes the x values
	 * coincide, and the float division then gives NaN or infinity.
	 */
	public static float[] parseCurve(int bulletX,int bulletY,int shotWidth,int shotHeight){
		float[] curve = new float[3];
		
		int x1 = bulletX,y1 = bulletY;
		int x2 = bulletX + (shotWidth/2), y2= bulletY-shotHeight;
		int x3 = bulletX + shotWidth, y3 = bulletY;
		
		curve[1] = ((y1-y3)*(x1*x1-x2*x2)-(y1-y2)*(x1*x1-x3*x3))/
							(float) ((x1-x3)*(x1*x1-x2*x2)-(x1-x2)*(x1*x1-x3*x3));
		curve[0] = (y1-y2-curve[1]*(x1-x2))/(x1*x1-x2*x2);
		curve[2] = y1-curve[0]*x1*x1-curve[1]*x1;
		
		return curve;
	}
	
	/**
	 * Scales the offset to the goal so its length becomes maxSpeed. For example, a goal at (3,4)
	 * from the origin with maxSpeed 10 gives (6,8). A goal equal to pos divides by zero and gives
	 * NaN.
	 */
	public static Vector2 getSpeed(float goalX,float goalY,float posX,float posY,int maxSpeed){
		Vector2 vector = new Vector2();
		double line = Math.sqrt((goalX-posX)*(goalX-posX)+
								(goalY-posY)*(goalY-posY));
		vector.x = (float) ((goalX-posX)*maxSpeed/line);
		vector.y = (float) ((goalY-posY)*maxSpeed/line);
		return vector;
	}
	public static float getAngle(float goalX,float goalY,float posX,float posY,int maxSpeed){
		Vector2 vector = new Vector2();
		double line = Math.sqrt((goalX-posX)*(goalX-posX)+
								(goalY-posY)*(goalY-posY));
		vector.x = (float) ((goalX-posX)*maxSpeed/line);
		vector.y = (float) ((goalY-posY)*maxSpeed/line);
		return MathUtils.atan2(vector.y, vector.x);
	}
	/**
	 * Converts to degrees and adds 270 modulo 360, so the result lies in [0,360). Direction (0,1)
	 * gives 0 and direction (1,0) gives 270.
	 */
	public static double getAngle(float x1, float y1, float x2, float y2) {
	    return (Math.atan2(y2 - y1, x2 -x1 ) * 180 / Math.PI + 270) % 360;
	}
}
