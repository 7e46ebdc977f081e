// Stand-in for the engine's SoundPlayer (the com.catstudio engine is not available): libGDX
// sounds played by index.
package com.catstudio.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

public class SoundPlayer {
	public static boolean enableSound = true;
	private static String suffix;
	private static Sound[] sounds = new Sound[0];

	public static void setSuffix(String s) {
		suffix = s;
	}

	public static void init(String[] files) {
		sounds = new Sound[files.length];
		for (int i = 0; i < files.length; i++) {
			sounds[i] = Gdx.audio.newSound(CatFileReader.read(files[i]));
		}
	}

	public static void play(int id, boolean restart) {
		if (enableSound) {
			sounds[id].play();
		}
	}
}
