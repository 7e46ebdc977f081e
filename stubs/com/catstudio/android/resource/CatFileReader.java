// Stand-in for the engine's CatFileReader (the com.catstudio engine is not available).
package com.catstudio.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public class CatFileReader {
	public static FileHandle read(String path) {
		return Gdx.files.internal(path);
	}
}
