package com.ralrelio.ui;

import com.catstudio.engine.animation.normal.CollisionArea;
import com.catstudio.j2me.lcdui.Graphics;

/**
 * A scrolling list of rows fontHeight high inside Area. Current is the row count and pushListId
 * the last row tapped.
 */
public abstract class FairyList {
	protected int Current;
	protected int fontHeight;
	protected CollisionArea Area;
	protected int pushListId = -1;

	public abstract void Paint(Graphics g, int anchor);

	public abstract void PressDown(int x, int y);

	/**
	 * Returns the row tapped, or -1.
	 */
	public abstract int PressUp(int x, int y);
}
