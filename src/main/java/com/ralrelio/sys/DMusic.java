/*
 * Holds looping music tracks in a static array, indexed by their order in the Init arguments. Init
 * must run before any other call. MusicFlag only stops PlayMusic from starting a track; the stop
 * methods work either way.
 */
package com.ralrelio.sys;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.catstudio.android.resource.CatFileReader;
import com.catstudio.engine.Sys;

public class DMusic {

	private static int length;
	private static Music[] music;
	private static float volume = 0.5f;
	public static boolean MusicFlag = true;
	public static void Init(String... strings) {
		length = strings.length;
		music = new Music[length];
		for (int i = 0; i < length; i++) {
			music[i] = Gdx.audio.newMusic(CatFileReader.read(Sys.soundRoot
					+ strings[i]));
		}
	}
	public static void PlayMusic(int Id){
		if(MusicFlag){
			// Every track plays at the fixed volume of 0.5 and loops until it is stopped.
			music[Id].setVolume(volume);
			music[Id].setLooping(true);
			music[Id].play();
		}
	}
	public static void StopMusic(int Id){
		music[Id].stop();
	}
	public static void StopMusicAll(){
		for (int i = 0; i < length; i++) {
			if(music[i].isPlaying()){
				music[i].stop();
			}
		}
	}
	public static void setMusicFlag(boolean flag){
		MusicFlag = flag;
	}
}
