// Stand-in for the engine's Sys (the com.catstudio engine is not available): the resource roots.
package com.catstudio.engine;

public class Sys {
	public static String rootSuffix = "";
	public static String spriteRoot = "sprite/";
	public static String soundRoot = "sound/";
}
