// Stand-in for the engine's AniFont (the com.catstudio engine is not available): writes a string
// with one sprite frame per character.
package com.catstudio.engine.util;

import com.catstudio.engine.animation.normal.Playerr;
import com.catstudio.j2me.lcdui.Graphics;

public class AniFont {
	private final Playerr player;
	private final String chars;
	private final int charWidth;

	public AniFont(Playerr player, char[] chars, int charWidth, int charHeight) {
		this.player = player;
		this.chars = new String(chars);
		this.charWidth = charWidth;
	}

	/** x, y is the top left of the first character. */
	public void drawString(Graphics g, String s, float x, float y, int anchor) {
		for (int i = 0; i < s.length(); i++) {
			int frame = chars.indexOf(s.charAt(i));
			if (frame >= 0) {
				player.getFrame(frame).paintFrame(g, x + i * charWidth, y);
			}
		}
	}
}
