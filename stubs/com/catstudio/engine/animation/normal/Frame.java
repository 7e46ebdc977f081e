// Stand-in for the engine's Frame (the com.catstudio engine is not available): placeholder art,
// one coloured rectangle around the frame's origin, and its collision areas.
package com.catstudio.engine.animation.normal;

import com.badlogic.gdx.graphics.Color;
import com.catstudio.engine.Global;
import com.catstudio.j2me.lcdui.Graphics;

import java.util.ArrayList;

public class Frame {
	final float x, y, w, h;
	final Color color;
	final ArrayList<CollisionArea> areas = new ArrayList<CollisionArea>();

	Frame(float x, float y, float w, float h, Color color) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.color = color;
	}

	/** At the screen centre. */
	public void paintFrame(Graphics g) {
		paintFrame(g, Global.halfScrW, Global.halfScrH);
	}

	public void paint(Graphics g) {
		paintFrame(g);
	}

	public void paintFrame(Graphics g, float px, float py) {
		paintFrame(g, px, py, 0, false, 1, 1);
	}

	public void paintFrame(Graphics g, float px, float py, float degrees, boolean flag, float scaleX,
			float scaleY) {
		g.paintRect(px + x, py + y, w, h, color, -x, -y, degrees, scaleX, scaleY);
	}

	public CollisionArea getCollisionArea(int i) {
		return areas.get(i);
	}

	public CollisionArea[] getReformedCollisionAreas(float dx, float dy) {
		CollisionArea[] out = new CollisionArea[areas.size()];
		for (int i = 0; i < out.length; i++) {
			out[i] = reformCollisionArea(areas.get(i), dx, dy);
		}
		return out;
	}

	public static CollisionArea reformCollisionArea(CollisionArea a, float dx, float dy) {
		return new CollisionArea(a.x + dx, a.y + dy, a.width, a.height);
	}
}
