// Stand-in for the engine's BaseSystem (the com.catstudio engine is not available).
package com.catstudio.engine;

import com.catstudio.engine.storage.DataBase;
import com.catstudio.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

public abstract class BaseSystem implements SubSys {
	public void paintHUD(Graphics g) {
	}

	public void save(DataBase db) {
	}

	public void load(DataInputStream dis) throws IOException {
	}
}
