/*
 * Shows up to four floating "Combo N" labels at a time, each row holding an active flag, the combo
 * count, x, y and alpha. Adding a label also adds combo × 400 to a running score. logic raises
 * each label one pixel per call and fades it. paint draws the title 25 px above the points.
 */
package com.ralrelio.bubbleloli.beans;

import com.catstudio.engine.Global;
import com.catstudio.j2me.lcdui.Graphics;

public class ComboNum {
	
	private final int maxLength=4;
	private float[][] Data;
	private float rateChange=0.015f;
	private int Score=0;
	
	private int ComboBaseScore=400;
	public ComboNum(){
		Data =new float[maxLength][5]; 
	}
	
	public void paint(Graphics g){
		g.setColor(-1);
		g.setFont(Global.fontFree.setTrueTypeSize(33));
		for(int i=0;i<maxLength;i++){
			if(Data[i][0]==1){
				g.setAlpha(Data[i][4]);
				g.drawString("Combo "+(int)Data[i][1], Data[i][2], Data[i][3]-25, 3);
				g.drawString(""+((int)Data[i][1]*ComboBaseScore), Data[i][2], Data[i][3], 3);
				g.setAlpha(1f);
			}
		}
		g.setColor(0xffffffff);
	}
	
	public void logic(){
		for(int i=0;i<maxLength;i++){
			if(Data[i][0]==1){
				// Alpha falls by 0.015 per call, so a label lives about 66 calls before the next
				// step would take alpha to zero or below.
				if(Data[i][4]-rateChange>0){
					Data[i][3] -- ;
					Data[i][4]-=rateChange;
				}else{
					Data[i][0]=0;
				}
			}
		}
	}
	
	public void addNumUp(int Combo,int x,int y){
		for(int i=0;i<maxLength;i++){
			if(Data[i][0]==0){
				Data[i][0]=1;
				Data[i][1]=Combo;
				Data[i][2]=x;
				Data[i][3]=y;
				Data[i][4]=1;
				// For example, combo 3 adds 1200. When all four rows are busy, the label is
				// dropped and no score is added.
				Score+=ComboBaseScore*Combo;
				break;
			}
		}
	}
	
	public int getScore(){
		return Score;
	}
	
	public void Clear(){
		Data=new float[maxLength][5];
		Score=0;
	}
	
}
