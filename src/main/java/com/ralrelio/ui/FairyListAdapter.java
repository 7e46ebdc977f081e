package com.ralrelio.ui;

import com.catstudio.engine.animation.normal.Playerr;
import com.catstudio.j2me.lcdui.Graphics;

/**
 * One row of a FairyList: its one-based number, whether it is open, and its sprites.
 * State 1 is open, 2 pressed and 3 locked.
 */
public abstract class FairyListAdapter {
	public int number;
	public boolean open;
	public Playerr[] player;

	public abstract void DrawBgState1(Graphics g, int x, int y);

	public abstract void DrawBgState2(Graphics g, int x, int y);

	public abstract void DrawBgState3(Graphics g, int x, int y);

	public abstract void DrawAdapter(Graphics g, int x, int y);
}
