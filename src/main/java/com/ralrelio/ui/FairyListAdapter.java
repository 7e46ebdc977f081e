package com.ralrelio.ui;

import com.catstudio.engine.animation.normal.Playerr;
import com.catstudio.j2me.lcdui.Graphics;

/**
 * One row of a FairyList: arg1 is its number, bool whether it is open, player its sprites.
 * State 1 is open, 2 pressed and 3 locked.
 */
public abstract class FairyListAdapter {
	public int arg1;
	public boolean bool;
	public Playerr[] player;

	public abstract void DrawBgState1(Graphics g, int x, int y);

	public abstract void DrawBgState2(Graphics g, int x, int y);

	public abstract void DrawBgState3(Graphics g, int x, int y);

	public abstract void DrawAdapter(Graphics g, int x, int y);
}
