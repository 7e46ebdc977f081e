// Stand-in for the engine's SimpleGame (the com.catstudio engine is not available): holds the
// current sub-system and hands it logic, painting and touches.
package com.catstudio.engine;

import com.catstudio.j2me.lcdui.Graphics;

public class SimpleGame {
	public SubSys currSubSys;
	private boolean loaded;

	public void setCurrSys(SubSys sys, int transition, boolean a, boolean b, boolean c) {
		if (currSubSys != null) {
			currSubSys.clear();
		}
		currSubSys = sys;
		sys.init();
	}

	public void onLoadFinish() {
	}

	public void logic() {
		if (!loaded) {
			loaded = true;
			onLoadFinish();
		}
		if (currSubSys != null) {
			currSubSys.logic();
		}
	}

	public void render(Graphics g) {
		if (currSubSys != null) {
			currSubSys.paint(g, 0, 0);
		}
	}

	public void renderHUD(Graphics g) {
		if (currSubSys != null) {
			currSubSys.paintHUD(g);
		}
	}

	public void pointerPressed(float x, float y, int id) {
		if (currSubSys != null) {
			currSubSys.pointerPressed(x, y, id);
		}
	}

	public void pointerDragged(float x, float y, int id) {
		if (currSubSys != null) {
			currSubSys.pointerDragged(x, y, id);
		}
	}

	public void pointerReleased(float x, float y, int id) {
		if (currSubSys != null) {
			currSubSys.pointerReleased(x, y, id);
		}
	}

	public void HUDPointerPressed(float x, float y, int id) {
		if (currSubSys != null) {
			currSubSys.HUDPointerPressed(x, y, id);
		}
	}

	public void HUDPointerDragged(float x, float y, int id) {
		if (currSubSys != null) {
			currSubSys.HUDPointerDragged(x, y, id);
		}
	}

	public void HUDPointerReleased(float x, float y, int id) {
		if (currSubSys != null) {
			currSubSys.HUDPointerReleased(x, y, id);
		}
	}
}
