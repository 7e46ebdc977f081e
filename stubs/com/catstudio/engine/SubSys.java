// Stand-in for the engine's SubSys (the com.catstudio engine is not available): one screen of the
// game.
package com.catstudio.engine;

import com.catstudio.engine.storage.DataBase;
import com.catstudio.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

public interface SubSys {
	void logic();

	void paint(Graphics g, float offx, float offy);

	void paintHUD(Graphics g);

	void init();

	void clear();

	void save(DataBase db);

	void load(DataInputStream dis) throws IOException;

	void pointerPressed(float x, float y, int pointer);

	void pointerDragged(float x, float y, int pointer);

	void pointerReleased(float x, float y, int pointer);

	void HUDPointerPressed(float x, float y, int pointer);

	void HUDPointerDragged(float x, float y, int pointer);

	void HUDPointerReleased(float x, float y, int pointer);

	void keyDown(int keyCode);

	void keyTyped(char character);

	void keyUp(int keyCode);

	void pause();

	void resume();
}
