// Stand-in for the engine's j2me-style Graphics (the com.catstudio engine is not available): a
// SpriteBatch that takes y growing downward over the logical screen. setColor(r,g,b,a) sets the
// sprite tint and the 2D colour; setColor2D, setColor(int) and setAlpha set the 2D colour alone;
// fillRect and drawString draw in the 2D colour, frames with the tint.
package com.catstudio.j2me.lcdui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.catstudio.engine.Global;

public class Graphics extends SpriteBatch {
	public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32;

	private static Texture white;
	private static Texture.TextureFilter minFilter = Texture.TextureFilter.Nearest,
			magFilter = Texture.TextureFilter.Nearest;
	private final Color color2D = new Color(Color.WHITE);
	private final Color tint = new Color();
	private final GlyphLayout layout = new GlyphLayout();
	private Font font = Global.fontFree;

	public static void setFilter(Texture.TextureFilter min, Texture.TextureFilter mag) {
		minFilter = min;
		magFilter = mag;
		if (white != null) {
			white.setFilter(min, mag);
		}
	}

	private static Texture white() {
		if (white == null) {
			Pixmap p = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			p.setColor(Color.WHITE);
			p.fill();
			white = new Texture(p);
			p.dispose();
			white.setFilter(minFilter, magFilter);
		}
		return white;
	}

	@Override
	public void setColor(float r, float g, float b, float a) {
		super.setColor(r, g, b, a);
		color2D.set(r, g, b, a);
	}

	public void setColor(int argb) {
		setColor2D(argb);
	}

	public void setColor2D(int argb) {
		color2D.set(((argb >> 16) & 0xff) / 255f, ((argb >> 8) & 0xff) / 255f, (argb & 0xff) / 255f,
				((argb >>> 24) & 0xff) / 255f);
	}

	public void setAlpha(float alpha) {
		color2D.a = alpha;
	}

	/**
	 * Draws a rectangle whose top left is (x, y) in the colour times the tint, turned by degrees
	 * around (x + originX, y + originY).
	 */
	public void paintRect(float x, float y, float w, float h, Color color, float originX,
			float originY, float degrees, float scaleX, float scaleY) {
		float packed = getPackedColor();
		tint.set(getColor()).mul(color);
		super.setColor(tint);
		draw(white(), x, Global.scrHeight - y - h, originX, h - originY, w, h, scaleX, scaleY, degrees, 0,
				0, 1, 1, false, false);
		setPackedColor(packed);
	}

	public void fillRect(float x, float y, float w, float h) {
		float packed = getPackedColor();
		super.setColor(color2D);
		draw(white(), x, Global.scrHeight - y - h, w, h);
		setPackedColor(packed);
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public void drawString(String s, float x, float y, int anchor) {
		BitmapFont f = font.get();
		layout.setText(f, s, color2D, 0, com.badlogic.gdx.utils.Align.left, false);
		if ((anchor & HCENTER) != 0) {
			x -= layout.width / 2;
		} else if ((anchor & RIGHT) != 0) {
			x -= layout.width;
		}
		if ((anchor & VCENTER) != 0) {
			y -= layout.height / 2;
		} else if ((anchor & BOTTOM) != 0) {
			y -= layout.height;
		}
		f.draw(this, layout, x + font.offsetX, Global.scrHeight - y - font.offsetY);
	}

	public void setClipF(float x, float y, float w, float h) {
		flush();
		float sx = Gdx.graphics.getBackBufferWidth() / (float) Global.scrWidth;
		float sy = Gdx.graphics.getBackBufferHeight() / (float) Global.scrHeight;
		Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
		Gdx.gl.glScissor((int) (x * sx), (int) ((Global.scrHeight - y - h) * sy), (int) (w * sx),
				(int) (h * sy));
	}

	public void setClip(int x, int y, int w, int h) {
		setClipF(x, y, w, h);
	}
}
