package com.ralrelio.bubbleloli;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import java.nio.IntBuffer;

/**
 * Starts the game as BobbleDesktop.main does, on libGDX's headless backend with a mock GL20
 * whose shaders always compile, and a 480x800 window.
 */
public class Headless {
	public static BobbleMain main;

	public static synchronized BobbleMain start() {
		if (main != null) {
			return main;
		}
		new HeadlessApplication(new ApplicationAdapter() {
		});
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		when(gl.glGenTexture()).thenReturn(1);
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS),
				any());
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS),
				any());
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.graphics = spy(Gdx.graphics);
		doReturn(480).when(Gdx.graphics).getWidth();
		doReturn(800).when(Gdx.graphics).getHeight();
		BobbleDesktop desktop = new BobbleDesktop();
		main = new BobbleMain(desktop, desktop);
		main.create();
		while (BobbleGame.instance == null || BobbleGame.instance.cover == null
				|| BobbleGame.instance.cover.state != BobbleCover.STATE_MAINMENU) {
			main.render();
			if (BobbleGame.instance != null && BobbleGame.instance.cover != null) {
				main.keyUp(com.badlogic.gdx.Input.Keys.BACK); // Back while the logo shows
			}
		}
		return main;
	}

	/** Runs n frames. */
	public static void frames(int n) {
		for (int i = 0; i < n; i++) {
			main.render();
		}
	}

	/** A press and release at one point of the window, a frame after each. */
	public static void tap(int x, int y) {
		main.touchDown(x, y, 0, 0);
		frames(1);
		main.touchUp(x, y, 0, 0);
		frames(1);
	}

	/** A press, a drag and a release at one point: an aimed shot above y 514. */
	public static void release(int x, int y) {
		main.touchDown(x, y, 0, 0);
		main.touchDragged(x, y, 0);
		main.touchUp(x, y, 0, 0);
	}

	/**
	 * Back to the main menu with no promotion screen, then into a level as the level list does it,
	 * and 30 frames for any toss left from the last round.
	 */
	public static BobbleMapManager level(int mode, int level) {
		menu();
		BobbleCover cover = BobbleGame.instance.cover;
		cover.mode = mode;
		BobbleGame.instance.setCurrSys(BobbleGame.instance.game, -1, true, true, false);
		BobbleGame.instance.game.loadLevel(level);
		frames(30);
		return BobbleGame.instance.game;
	}

	public static BobbleCover menu() {
		start();
		main.targetPinchZoom = 1;
		com.catstudio.promotion.ui.PromotionSystem.getInstance().hideScreen();
		BobbleCover cover = BobbleGame.instance.cover;
		BobbleGame.instance.setCurrSys(cover, -1, true, true, false);
		cover.setState(BobbleCover.STATE_MAINMENU);
		return cover;
	}

	/**
	 * Lays a board of 13 lines, or more if given: one string a line, one digit a cell (0 empty, n
	 * colour n-1, a clear).
	 */
	public static void board(String... lines) {
		byte[][] data = new byte[Math.max(13, lines.length)][];
		for (int i = 0; i < data.length; i++) {
			data[i] = new byte[i % 2 == 0 ? 10 : 9];
			for (int j = 0; i < lines.length && j < lines[i].length(); j++) {
				data[i][j] = (byte) Character.digit(lines[i].charAt(j), 16);
			}
		}
		com.ralrelio.bubbleloli.beans.BallMapManager.instance.InitData(data, data.length);
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(Object o, String name) {
		try {
			java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static void set(Object o, String name, Object value) {
		try {
			java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			f.set(o, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static Object call(Object o, String name) {
		try {
			java.lang.reflect.Method m = o.getClass().getDeclaredMethod(name);
			m.setAccessible(true);
			return m.invoke(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
