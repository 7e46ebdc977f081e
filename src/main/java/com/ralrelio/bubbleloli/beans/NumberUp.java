/*
 * Shows up to 128 floating numbers, each row holding an active flag, the value, x, y and alpha.
 * addNumUp also adds the value to the running total that getScore returns. logic raises each
 * number one pixel per call and fades it; paint draws it in white at that alpha.
 */
package com.ralrelio.bubbleloli.beans;

import com.catstudio.engine.Global;
import com.catstudio.j2me.lcdui.Graphics;

public class NumberUp {
	
	private final int maxLength=128;
	private float[][] Data;
	private float rateChange=0.025f;
	private int Score=0;
	
	public NumberUp(){
		Data =new float[maxLength][5]; 
	}
	
	public void paint(Graphics g){
		g.setFont(Global.fontItalicFree.setTrueTypeSize(18));
		for(int i=0;i<maxLength;i++){
			if(Data[i][0]==1){
				g.setColor(1f, 1f, 1f, Data[i][4]);
				g.drawString(""+(int)Data[i][1], Data[i][2], Data[i][3], 3);
				g.setColor(1f, 1f, 1f, 1f);
			}
		}
	}
	
	public void logic(){
		for(int i=0;i<maxLength;i++){
			if(Data[i][0]==1){
				// At 0.025 per call a number fades out after about 40 calls.
				if(Data[i][4]-rateChange>0){
					Data[i][3] -- ;
					Data[i][4]-=rateChange;
				}else{
					Data[i][0]=0;
				}
			}
		}
	}
	
	public void addNumUp(int num,int x,int y){
		for(int i=0;i<maxLength;i++){
			if(Data[i][0]==0){
				Data[i][0]=1;
				Data[i][1]=num;
				Data[i][2]=x;
				Data[i][3]=y;
				Data[i][4]=1;
				// When all 128 rows are busy, the number is neither shown nor counted.
				Score+=num;
				break;
			}
		}
	}
	
	public int getScore(){
		return Score;
	}
	
	public void Clear(){
		Data = new float[maxLength][5];
		Score=0;
	}
	
}
