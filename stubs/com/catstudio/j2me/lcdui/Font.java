// Stand-in for the engine's Font (the com.catstudio engine is not available): libGDX's built-in
// BitmapFont scaled to the asked size, made on first use.
package com.catstudio.j2me.lcdui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class Font {
	float offsetX, offsetY;
	int splitWidth;
	private int size = 15;
	private BitmapFont font;

	public void setOffset(float x, float y) {
		offsetX = x;
		offsetY = y;
	}

	public void setSplitWidth(int w) {
		splitWidth = w;
	}

	public Font setTrueTypeSize(int px) {
		size = px;
		return this;
	}

	BitmapFont get() {
		if (font == null) {
			font = new BitmapFont();
		}
		font.getData().setScale(size / 15f);
		return font;
	}
}
