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
}
