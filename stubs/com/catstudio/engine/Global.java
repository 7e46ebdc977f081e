// Stand-in for the engine's Global (the com.catstudio engine is not available): screen sizes and
// the two shared fonts.
package com.catstudio.engine;

import com.catstudio.j2me.lcdui.Font;

public class Global {
	public static int scrWidth = 480, scrHeight = 800, halfScrW = 240, halfScrH = 400;
	public static int hudWidth = 480, hudHeight = 800;
	public static int devWidth, devHeight;
	public static int frameDuration;
	public static boolean antiAlias;
	public static Font fontFree = new Font();
	public static Font fontItalicFree = new Font();

	public static void setScreenResolution(int w, int h) {
		scrWidth = w;
		scrHeight = h;
		halfScrW = w / 2;
		halfScrH = h / 2;
	}

	public static void setHUDResolution(int w, int h) {
		hudWidth = w;
		hudHeight = h;
	}

	public static void setFrameDuration(int ms) {
		frameDuration = ms;
	}

	public static void setRootSuffix(String s) {
		Sys.rootSuffix = s;
		Sys.spriteRoot = s + "sprite/";
		Sys.soundRoot = s + "sound/";
	}

	public static void setDevSize(int w, int h) {
		devWidth = w;
		devHeight = h;
	}
}
