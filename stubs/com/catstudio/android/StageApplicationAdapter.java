// Stand-in for the engine's application base (the com.catstudio engine is not available): a world
// camera and a HUD camera over the logical screen with y growing downward, and touches and keys
// handed to the p... methods, the HUD ones first; a press begun on a promotion screen reaches only
// the HUD ones.
package com.catstudio.android;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.catstudio.engine.Global;
import com.catstudio.j2me.lcdui.Graphics;
import com.catstudio.promotion.ui.PromotionSystem;

public abstract class StageApplicationAdapter implements ApplicationListener, InputProcessor {
	public static StageApplicationAdapter instance;
	public static boolean LOG_FPS;
	/** Counts touches, so a screen can tell the touch that opened it from the next one. */
	public static int touchCount;
	public float targetPinchZoom = 1, minPinchZoom = 0.5f;
	private boolean pinchZoom;
	private OrthographicCamera worldCamera, hudCamera;
	private Graphics g;
	private final FPSLogger fpsLogger = new FPSLogger();
	private final Vector3 touch = new Vector3();
	/** Pointers whose press began while a promotion screen showed: the screen is modal for them. */
	private final boolean[] modalPress = new boolean[20];

	public StageApplicationAdapter() {
		instance = this;
	}

	public abstract void initGameSettings();

	public abstract void render(Graphics g);

	public abstract void renderHUD(Graphics g);

	public void setFps(int fps) {
		Gdx.graphics.setForegroundFPS(fps);
	}

	public void setEnablePinchZoom(boolean enable) {
		pinchZoom = enable;
	}

	public void create() {
		Gdx.input.setInputProcessor(this);
		initGameSettings();
		worldCamera = new OrthographicCamera();
		worldCamera.setToOrtho(false, Global.scrWidth, Global.scrHeight);
		hudCamera = new OrthographicCamera();
		hudCamera.setToOrtho(false, Global.hudWidth, Global.hudHeight);
	}

	public void render() {
		if (g == null) {
			g = new Graphics();
		}
		Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		worldCamera.zoom = targetPinchZoom;
		worldCamera.update();
		g.setProjectionMatrix(worldCamera.combined);
		render(g);
		hudCamera.update();
		g.setProjectionMatrix(hudCamera.combined);
		renderHUD(g);
		if (LOG_FPS) {
			fpsLogger.log();
		}
	}

	public void resize(int width, int height) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void dispose() {
	}

	private float[] toScreen(OrthographicCamera camera, int screenX, int screenY) {
		camera.unproject(touch.set(screenX, screenY, 0));
		return new float[] { touch.x, camera.viewportHeight - touch.y };
	}

	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		touchCount++;
		PromotionSystem promo = PromotionSystem.getInstance();
		modalPress[pointer] = promo != null && promo.state != -1;
		float[] hud = toScreen(hudCamera, screenX, screenY);
		pHUDToucDown(hud[0], hud[1], pointer);
		if (modalPress[pointer]) {
			return true;
		}
		float[] world = toScreen(worldCamera, screenX, screenY);
		return pTouchDown(world[0], world[1], pointer);
	}

	public boolean touchDragged(int screenX, int screenY, int pointer) {
		float[] hud = toScreen(hudCamera, screenX, screenY);
		pHUDTouchDragged(hud[0], hud[1], pointer);
		if (modalPress[pointer]) {
			return true;
		}
		float[] world = toScreen(worldCamera, screenX, screenY);
		return pTouchDragged(world[0], world[1], pointer);
	}

	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		float[] hud = toScreen(hudCamera, screenX, screenY);
		pHUDTouchUp(hud[0], hud[1], pointer);
		if (modalPress[pointer]) {
			modalPress[pointer] = false;
			return true;
		}
		float[] world = toScreen(worldCamera, screenX, screenY);
		return pTouchUp(world[0], world[1], pointer);
	}

	public boolean keyDown(int keycode) {
		pKeyDown(keycode);
		return false;
	}

	public boolean keyUp(int keycode) {
		pKeyUp(keycode);
		return false;
	}

	public boolean keyTyped(char character) {
		pKeyTyped(character);
		return false;
	}

	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	public boolean pTouchDown(float px, float py, int pointer) {
		return false;
	}

	public boolean pTouchDragged(float px, float py, int pointer) {
		return false;
	}

	public boolean pTouchUp(float px, float py, int pointer) {
		return false;
	}

	public void pHUDToucDown(float px, float py, int pointer) {
	}

	public void pHUDTouchDragged(float px, float py, int pointer) {
	}

	public void pHUDTouchUp(float px, float py, int pointer) {
	}

	public void pKeyDown(int keycode) {
	}

	public void pKeyUp(int keycode) {
	}

	public void pKeyTyped(char character) {
	}
}
