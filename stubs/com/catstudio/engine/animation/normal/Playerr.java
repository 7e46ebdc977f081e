// Stand-in for the engine's sprite player (the com.catstudio engine is not available). It reads
// the plain sprite data file <path>.txt (lines "frame x y w h RRGGBBAA", "area x y w h",
// "action f f ..."), plays one action a frame at a time and paints placeholder rectangles.
package com.catstudio.engine.animation.normal;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.catstudio.engine.Global;
import com.catstudio.j2me.lcdui.Graphics;

import java.util.ArrayList;
import java.util.HashMap;

public class Playerr {
	private static final HashMap<String, Object[]> loaded = new HashMap<String, Object[]>();

	private Frame[] frames;
	private Action[] actions;
	public boolean isEnd, isLastFrame;
	public int currActionId, currentFrameID;
	private int loops, loopsPlayed;
	private float rotate;

	public Playerr(String path) {
		Object[] data = loaded.get(path);
		if (data == null) {
			data = parse(Gdx.files.internal(path + ".txt").readString("UTF-8"));
			loaded.put(path, data);
		}
		frames = (Frame[]) data[0];
		actions = (Action[]) data[1];
	}

	public Playerr(String path, boolean a, boolean b) {
		this(path);
	}

	private static Object[] parse(String text) {
		ArrayList<Frame> frames = new ArrayList<Frame>();
		ArrayList<Action> actions = new ArrayList<Action>();
		for (String line : text.split("\n")) {
			int comment = line.indexOf('#');
			String[] p = (comment >= 0 ? line.substring(0, comment) : line).trim().split("\\s+");
			if (p[0].equals("frame")) {
				frames.add(new Frame(Float.parseFloat(p[1]), Float.parseFloat(p[2]),
						Float.parseFloat(p[3]), Float.parseFloat(p[4]), Color.valueOf(p[5])));
			} else if (p[0].equals("area")) {
				frames.get(frames.size() - 1).areas.add(new CollisionArea(Float.parseFloat(p[1]),
						Float.parseFloat(p[2]), Float.parseFloat(p[3]), Float.parseFloat(p[4])));
			} else if (p[0].equals("action")) {
				Frame[] f = new Frame[p.length - 1];
				for (int i = 1; i < p.length; i++) {
					f[i - 1] = frames.get(Integer.parseInt(p[i]));
				}
				actions.add(new Action(f));
			}
		}
		return new Object[] { frames.toArray(new Frame[0]), actions.toArray(new Action[0]) };
	}

	public Frame getFrame(int i) {
		return frames[i];
	}

	public Action getAction(int i) {
		return actions[i];
	}

	/** Starts the action at its first frame; loops -1 plays it forever. */
	public void setAction(int action, int loops) {
		currActionId = action;
		currentFrameID = 0;
		this.loops = loops;
		loopsPlayed = 0;
		isEnd = false;
		isLastFrame = actions[action].frames.length == 1;
	}

	public void setAction1(int action, int loops) {
		setAction(action, loops);
	}

	public void playAction() {
		if (isEnd) {
			return;
		}
		int length = actions[currActionId].frames.length;
		if (currentFrameID < length - 1) {
			currentFrameID++;
		} else if (loops != -1 && ++loopsPlayed >= loops) {
			isEnd = true;
		} else {
			currentFrameID = 0;
		}
		isLastFrame = currentFrameID == length - 1;
	}

	public boolean isEnd() {
		return isEnd;
	}

	public void paint(Graphics g, float x, float y) {
		actions[currActionId].frames[currentFrameID].paintFrame(g, x, y, rotate, false, 1, 1);
	}

	public void paint(Graphics g) {
		paint(g, Global.halfScrW, Global.halfScrH);
	}

	public void setRotate(float degrees) {
		rotate = degrees;
	}

	public void setFilter(Texture.TextureFilter min, Texture.TextureFilter mag) {
		Graphics.setFilter(min, mag);
	}

	public void clear() {
		frames = null;
		actions = null;
	}
}
