/*
 * Constants for the bubble game: sprite paths under Sys.spriteRoot, grid cell size, row lengths,
 * and bottom banner height.
 */
package com.ralrelio.bubbleloli;

import com.catstudio.engine.Sys;

public class BobbleConst {
	public static final String boll= Sys.spriteRoot + "Boll";
	public static final String bomb= Sys.spriteRoot+"Bomb";
	public static final int BlockWidth=40+1;
	public static final int BlockHeight=40+1;
	public static final int RowMaxLength=10;
	public static final int RowMinLength=9;
	public static final int Banner=70;
}
