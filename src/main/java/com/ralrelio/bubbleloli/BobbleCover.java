/*
 * Runs the front-end screens of a bubble game: a timed logo fade, a main menu, and two scrollable
 * level lists for the normal and challenge modes. It also saves and loads progress to an external
 * file. paint dispatches on state every frame, and drawLogo drives the logo timeline itself. When
 * that timeline ends it calls initResource, which loads the save, builds sprites, fonts and list
 * adapters, and then switches to the main menu. Touch input is split: HUDPointerPressed records
 * the press point and highlights a button through pushButId, and pointerReleased clears it and
 * acts on the hit. The per-level arrays, indexed [mode][level], are shared by the menus, the row
 * adapters and SaveGame/LoadGame, which must keep the same field order.
 */
package com.ralrelio.bubbleloli;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.catstudio.android.resource.SoundPlayer;
import com.catstudio.engine.Global;
import com.catstudio.engine.SubSys;
import com.catstudio.engine.Sys;
import com.catstudio.engine.animation.normal.CollisionArea;
import com.catstudio.engine.animation.normal.Playerr;
import com.catstudio.engine.storage.DataBase;
import com.catstudio.engine.util.AniFont;
import com.catstudio.engine.util.Tool;
import com.catstudio.j2me.lcdui.Graphics;
import com.catstudio.promotion.IPromoSystemRewardHandler;
import com.catstudio.promotion.ui.PromotionSystem;
import com.ralrelio.sys.DMusic;
import com.ralrelio.ui.FairyListAdapter;
import com.ralrelio.ui.FairyListCustor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BobbleCover implements SubSys {

	/**
	 * Each state selects the branch that paint and the pointer and key handlers take; help, about,
	 * shop and record-select have empty handlers here.
	 */
	public static final int STATE_LOGO = 0;
	public static final int STATE_MAINMENU = 1;
	public static final int STATE_HELP = 2;
	public static final int STATE_ABOUT = 3;
	public static final int STATE_SHOP = 4;
	public static final int STATE_RECORDSELECT = 5;
	public static final int STATE_LEVELSELECT = 6;
	public static final int STATE_LEVELSELECT2 = 7;

	public static BobbleCover instance;

	public int state;
	public BobbleGame game;
	
	/**
	 * Mode values double as the first index into the per-level arrays, so they must stay 0 and 1.
	 */
	public static final int MODE_NORMAL = 0;
	public static final int MODE_CHALLENGE = 1;
	
	public int mode = MODE_NORMAL;

	/**
	 * One position per cloud frame 40 to 47 of ui_01, filled in initResource; both level-select
	 * screens draw and move them.
	 */
	private Vector2[] cloud = new Vector2[8];

	public Playerr cover, ui_01;
	private Playerr logo;

	private FairyListCustor missionList;
	private FairyListCustor missionList2;

	private ListAdapter[] adapter;
	private ListAdapter2[] adapter2;
	private Playerr select,select2;
	
	private Playerr NumPlayer1,NumPlayer2,NumPlayer3,NumPlayer4;
	
	public static AniFont aniFont1,aniFont2,aniFont3,aniFont4;

	private CollisionArea[] coverRect;
	public CollisionArea[] ui01Rect1, ui01Rect10, ui01Rect11,
			ui01Rect12;

	/**
	 * Index of the button currently held down, or -1 for none; paint methods read it to choose the
	 * pressed frame.
	 */
	private int pushButId = -1;
	/**
	 * Kept so the normal level list can require both the press and the release inside the back
	 * button.
	 */
	private float PressX, PressY;

	/**
	 * Frame counter for the logo screen, from 0 up to 200, advanced once per drawLogo call.
	 */
	private int logoStep = 0;

	public BobbleCover(BobbleGame game) {
		this.game = game;
		instance = this;
		// setState(STATE_LOGO) touches neither level list, which do not exist until initResource
		// runs.
		setState(STATE_LOGO);
		logo = new Playerr(Sys.spriteRoot + "UI_Logo");
		logo.setAction(0, 1);
	}

	/**
	 * Only the logo state is handled and its handler is empty; logo timing is driven from drawLogo
	 * instead.
	 */
	public void logic() {
		switch (state) {
		case STATE_LOGO:
			case_state_logo();
			break;
		}
	}

	private void case_state_logo() {
	}

	/**
	 * offx and offy are not used; each screen draws at its own fixed positions.
	 */
	public void paint(Graphics g, float offx, float offy) {
		switch (state) {
		case STATE_LOGO:
			drawLogo(g);
			break;
		case STATE_MAINMENU:
			draw_state_mainmenu(g);
			break;
		case STATE_HELP:
			draw_state_help(g);
			break;
		case STATE_ABOUT:
			draw_state_about(g);
			break;
		case STATE_SHOP:
			draw_state_shop(g);
			break;
		case STATE_RECORDSELECT:
			draw_state_recordselect(g);
			break;
		case STATE_LEVELSELECT:
			draw_state_levelselect(g);
			break;
		case STATE_LEVELSELECT2:
			draw_state_levelselect2(g);
			break;
		}
	}

	/**
	 * Same layout as the normal list but with challenge frames 25, 26, 27 and 32 and missionList2.
	 */
	private void draw_state_levelselect2(Graphics g) {

		ui_01.getFrame(25).paintFrame(g);
		for (int i = 0; i < cloud.length; i++) {
			ui_01.getFrame(40 + i).paintFrame(g, cloud[i].x, cloud[i].y);
			// Clouds fall 2 px per frame and wrap from below y 900 back to -100, so their speed
			// follows the frame rate.
			cloud[i].y += 2f;
			if (cloud[i].y > 900) {
				cloud[i].y = -100;
			}
		}

		missionList2.Paint(g, 3);

		ui_01.getFrame(27).paintFrame(g, 0, 0);
		ui_01.getFrame(26).paintFrame(g, 0, Global.scrHeight - 70);
		// While the back button is held its static frame 32 is drawn; otherwise the current ui_01
		// action animates there.
		if (pushButId == 1) {
			ui_01.getFrame(32).paintFrame(g, ui01Rect1[1].centerX(),
					ui01Rect1[1].centerY());
		} else {
			ui_01.paint(g, ui01Rect1[1].centerX(), ui01Rect1[1].centerY());
			ui_01.playAction();
		}

	}

	public void paintHUD(Graphics g) {
	}

	/**
	 * Timeline: steps 0 to 49 fade the logo in with alpha logoStep/50, steps 50 to 150 show it
	 * fully, and steps 151 to 200 fade it out while a black overlay fades in. At 175 both alphas
	 * are 0.5.
	 */
	private void drawLogo(Graphics g) {
		g.setColor2D(0xffffffff);
		g.fillRect(-160, 0, 1280, 1440);
		if (logoStep > 150) {
			float color = 1 - ((logoStep - 150) / 50f);
			g.setColor(1, 1, 1, color);
			logo.getFrame(0).paintFrame(g);
			logo.getFrame(1).paintFrame(g);
			g.setColor(1, 1, 1, 1f);
			g.setColor2D(0);
			float color2 = 1 - ((200 - logoStep) / 50f);
			g.setColor(0, 0, 0, color2);
			g.fillRect(-160, 0, 1280, 1440);
		} else if (logoStep < 50) {
			float color = ((logoStep) / 50f);
			g.setColor(1, 1, 1, color);
			logo.getFrame(0).paintFrame(g);
			logo.getFrame(1).paintFrame(g);
			g.setColor(1, 1, 1, 1f);
		} else {
			logo.getFrame(0).paintFrame(g);
			logo.getFrame(1).paintFrame(g);
		}
		g.setColor(1, 1, 1, 1);
		if (logoStep < 200) {
			logoStep++;
			// logoStep passes 5 only once, so laterInit runs a single time, a few frames into the
			// logo.
			if (logoStep == 5)
				BobbleMain.instance.handler.laterInit();
		} else {
			// Runs on the first call with logoStep at 200. initResource must come before
			// logo.clear() because it may call logo.setFilter.
			initResource();

			logo.clear();
			logo = null;
			setState(STATE_MAINMENU);
			playBGM();

			PromotionSystem.showFeature();
			// The reward handler ignores the coin amount.
			PromotionSystem.getReward(new IPromoSystemRewardHandler() {
				@Override
				public void rewardCoins(int coins) {
				}
			});

		}
	}

	public void setState(int state) {
		this.state = state;
		// scroll the level list to the last unlocked level
		switch (state) {
		case STATE_LEVELSELECT: {
			// The scan stops at the first locked level. With levels 0, 1 and 2 open, 3 locked and
			// 4 open, id is 2. It relies on missionList and missionList2 having been built by
			// initResource.
			int id = 0;
			for (int i = 0; i < 400; i++) {
				if (isOpen[0][i]) {
					id = i;
					continue;
				} else {
					break;
				}
			}
			missionList.setCurList(id);
		}
			break;
		case STATE_LEVELSELECT2: {
			int id = 0;
			for (int i = 0; i < 400; i++) {
				if (isOpen[1][i]) {
					id = i;
					continue;
				} else {
					break;
				}
			}
			missionList2.setCurList(id);
		}
			break;
		}
	}

	/**
	 * cover is rebuilt here if it is null. Button areas are 0 start normal, 1 challenge, 2
	 * continue, 3 music, 4 sound, 5 promotion details and 6 more games.
	 */
	private void draw_state_mainmenu(Graphics g) {

		if (cover == null) {
			cover = new Playerr(Sys.spriteRoot + "UI_Cover");
			coverRect = cover.getFrame(0).getReformedCollisionAreas(
					Global.halfScrW, Global.halfScrH);
		}

		cover.getFrame(0).paint(g);

		if (pushButId == 0) {
			cover.getFrame(2).paintFrame(g, coverRect[0].centerX(),
					coverRect[0].centerY());
		} else {
			cover.paint(g, coverRect[0].centerX(), coverRect[0].centerY());
			cover.playAction();
		}

		if (pushButId == 1) {
			cover.getFrame(4).paintFrame(g, coverRect[1].centerX(),
					coverRect[1].centerY());
		} else {
			cover.getFrame(3).paintFrame(g, coverRect[1].centerX(),
					coverRect[1].centerY());
		}

		// With no continue record (ContinueMode -1), the continue button is always drawn with
		// frame 6, the same frame as its pressed state.
		if ((ContinueMode == MODE_NORMAL)
				|| (ContinueMode == MODE_CHALLENGE)) {
			if (pushButId == 2) {
				cover.getFrame(6).paintFrame(g, coverRect[2].centerX(),
						coverRect[2].centerY());
			} else {
				cover.getFrame(5).paintFrame(g, coverRect[2].centerX(),
						coverRect[2].centerY());
			}
		} else {
			cover.getFrame(6)
					.paintFrame(g, coverRect[2].centerX(),
							coverRect[2].centerY());
		}

		// The music and sound buttons show the current setting rather than the press state.
		if (DMusic.MusicFlag) {
			cover.getFrame(7).paintFrame(g, coverRect[3].centerX(),
					coverRect[3].centerY());
		} else {
			cover.getFrame(8).paintFrame(g, coverRect[3].centerX(),
					coverRect[3].centerY());
		}

		if (SoundPlayer.enableSound) {
			cover.getFrame(9).paintFrame(g, coverRect[4].centerX(),
					coverRect[4].centerY());
		} else {
			cover.getFrame(10).paintFrame(g, coverRect[4].centerX(),
					coverRect[4].centerY());
		}

		if (pushButId == 5) {
			cover.getFrame(12).paintFrame(g, coverRect[5].centerX(),
					coverRect[5].centerY());
		} else {
			cover.getFrame(11).paintFrame(g, coverRect[5].centerX(),
					coverRect[5].centerY());
		}

		cover.getFrame(13).paintFrame(g, coverRect[6].centerX(),
				coverRect[6].centerY());

	}

	private void draw_state_help(Graphics g) {

	}

	private void draw_state_about(Graphics g) {

	}

	private void draw_state_shop(Graphics g) {

	}

	private void draw_state_recordselect(Graphics g) {

	}

	private void draw_state_levelselect(Graphics g) {
		// Background frame 0, top bar frame 9 at the top, bottom bar frame 8 at scrHeight - 70;
		// frame 2 is the pressed back button.
		ui_01.getFrame(0).paintFrame(g);
		for (int i = 0; i < cloud.length; i++) {
			ui_01.getFrame(40 + i).paintFrame(g, cloud[i].x, cloud[i].y);
			cloud[i].y += 2f;
			if (cloud[i].y > 900) {
				cloud[i].y = -100;
			}
		}

		missionList.Paint(g, 3);

		ui_01.getFrame(9).paintFrame(g, 0, 0);
		ui_01.getFrame(8).paintFrame(g, 0, Global.scrHeight - 70);
		if (pushButId == 1) {
			ui_01.getFrame(2).paintFrame(g, ui01Rect1[1].centerX(),
					ui01Rect1[1].centerY());
		} else {
			ui_01.paint(g, ui01Rect1[1].centerX(), ui01Rect1[1].centerY());
			ui_01.playAction();
		}

	}

	public void playBGM() {
		// init calls this on return to the cover, except during the logo, whose end starts the
		// music itself.
		if (DMusic.MusicFlag) {
			DMusic.PlayMusic(0);
		}
	}

	public void stopBGM() {
		DMusic.StopMusic(0);
	}

	public void init() {
		if (state != STATE_LOGO) {
			playBGM();
		}
	}

	/**
	 * LoadGame runs before the adapters are built so each row's open flag copies the loaded
	 * isOpen. Level 0 of both modes is then forced open, so a missing save still leaves one
	 * playable level.
	 */
	public void initResource() {

		Global.antiAlias = true;
		Playerr ballPlayer = new Playerr(BobbleConst.boll, true, true);
		Playerr scenePlayer = new Playerr(Sys.spriteRoot + "Scene", true,
				true);
		Playerr bearPlayer = new Playerr(Sys.spriteRoot + "Bear");

		LoadGame();

		isOpen[0][0] = true;
		isOpen[1][0] = true;

		NumPlayer1=new Playerr(Sys.spriteRoot + "Number1");
		NumPlayer2=new Playerr(Sys.spriteRoot + "Number2");
		aniFont1=new AniFont(NumPlayer1, new char[] { '0', '1', '2', '3',
				'4', '5', '6', '7', '8', '9' ,' '}, 30, 42);
		aniFont2=new AniFont(NumPlayer2, new char[] { '0', '1', '2', '3',
				'4', '5', '6', '7', '8', '9' ,' '}, 45, 42);
		
		
		NumPlayer3=new Playerr(Sys.spriteRoot + "Number3");
		NumPlayer4=new Playerr(Sys.spriteRoot + "Number4");
		aniFont3=new AniFont(NumPlayer3, new char[] { '0', '1', '2', '3',
				'4', '5', '6', '7', '8', '9' ,' '}, 12, 42);
		aniFont4=new AniFont(NumPlayer4, new char[] { '0', '1', '2', '3',
				'4', '5', '6', '7', '8', '9' ,' '}, 20, 42);

		cover = new Playerr(Sys.spriteRoot + "UI_Cover");
		coverRect = cover.getFrame(0).getReformedCollisionAreas(
				Global.halfScrW, Global.halfScrH);
		cover.setAction(0, -1);

		ui_01 = new Playerr(Sys.spriteRoot + "UI_01");
		// Areas are reformed around the screen centre so contains works in screen coordinates;
		// ui01Rect1[0] is the list area and ui01Rect1[1] the back button.
		ui01Rect1 = ui_01.getFrame(0).getReformedCollisionAreas(
				Global.halfScrW, Global.halfScrH);
		ui01Rect10 = ui_01.getFrame(10).getReformedCollisionAreas(
				Global.halfScrW, Global.halfScrH);
		ui01Rect11 = ui_01.getFrame(11).getReformedCollisionAreas(
				Global.halfScrW, Global.halfScrH);
		ui01Rect12 = ui_01.getFrame(12).getReformedCollisionAreas(
				Global.halfScrW, Global.halfScrH);
		ui_01.setAction(0, -1);


		missionList = new FairyListCustor(ui_01);
		// 400 normal rows; row i shows number i + 1 and draws with the shared ui_01.
		adapter = new ListAdapter[400];
		for (int i = 0; i < adapter.length; i++) {
			adapter[i] = new ListAdapter();
			adapter[i].number = i + 1;
			adapter[i].open = isOpen[0][i];
			adapter[i].player = new Playerr[1];
			adapter[i].player[0] = ui_01;
		}


		missionList.setListAdapter(adapter, ui01Rect1[0], 90);

		missionList2 = new FairyListCustor(ui_01);
		// The challenge list has 200 rows though isOpen[1] holds 400 entries; setOpenMission
		// depends on these lengths.
		adapter2 = new ListAdapter2[200];
		for (int i = 0; i < adapter2.length; i++) {
			adapter2[i] = new ListAdapter2();
			adapter2[i].number = i + 1;
			adapter2[i].open = isOpen[1][i];
			adapter2[i].player = new Playerr[1];
			adapter2[i].player[0] = ui_01;
		}


		missionList2.setListAdapter(adapter2, ui01Rect1[0], 90);

		// Only logo, NumPlayer1, NumPlayer2, cover and ui_01 get linear filtering.
		if (BobbleGame.Beyond800) {
			logo.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

			NumPlayer1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			NumPlayer2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			cover.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			ui_01.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}

		// Start positions are random in x 0 to 480 and y 0 to 800.
		for (int i = 0; i < cloud.length; i++) {
			cloud[i] = new Vector2(Tool.getRandomIn(0, 480), Tool.getRandomIn(
					0, 800));
		}
	}

	public void clear() {
		// Clearing only stops the music; sprites and lists are kept.
		stopBGM();

	}

	public void save(DataBase db) {
	}

	public void load(DataInputStream dis) throws IOException {
	}

	public void pointerPressed(float x, float y, int pointer) {

	}

	public void pointerReleased(float x, float y, int pointer) {
		// Cleared first so a held button reverts whatever the release hits.
		pushButId = -1;
		switch (state) {
		case STATE_MAINMENU:
			if (coverRect[0].contains(x, y)) {

				mode = MODE_NORMAL;
				setState(STATE_LEVELSELECT);

			} else if (coverRect[1].contains(x, y)) {

				mode = MODE_CHALLENGE;
				setState(STATE_LEVELSELECT2);
			} else if (coverRect[2].contains(x, y)) {
				// Continue needs mode 0 or 1, and ContinueLv + 1 must be below 400. With mode 0
				// and ContinueLv 4, level 5 loads if it is open; otherwise level 4 replays.
				if (((ContinueMode == MODE_NORMAL)
						|| (ContinueMode == MODE_CHALLENGE))) {
					if (ContinueLv + 1 >= isOpen[0].length) {
						break;
					}
					// mode is set so the level-select handlers and the row index use the continued
					// mode.
					mode = ContinueMode;

					if (isOpen[ContinueMode][ContinueLv + 1]) {
						game.setCurrSys(game.game, -1, true, true, false);
						game.game.loadLevel(ContinueLv + 1);
					} else {
						game.setCurrSys(game.game, -1, true, true, false);
						game.game.loadLevel(ContinueLv);
					}
				}
			} else if (coverRect[3].contains(x, y)) {

				// The toggle is saved at once, so the setting survives a restart.
				DMusic.MusicFlag = !DMusic.MusicFlag;
				if (DMusic.MusicFlag) {
					playBGM();
				} else {
					stopBGM();
				}
				SaveGame();
			} else if (coverRect[4].contains(x, y)) {

				SoundPlayer.enableSound = !SoundPlayer.enableSound;
				SaveGame();

			} else if (coverRect[5].contains(x, y)) {

				PromotionSystem.showDetails();
			} else if (coverRect[6].contains(x, y)) {
				PromotionSystem.showMoreGame(false);
			}
			break;
		case STATE_HELP:

			break;
		case STATE_ABOUT:

			break;
		case STATE_SHOP:

			break;
		case STATE_RECORDSELECT:

			break;
		case STATE_LEVELSELECT: {

			// Back needs both the press and the release inside the button; the challenge list
			// below checks only the release.
			if (ui01Rect1[1].contains(x, y) && ui01Rect1[1].contains(PressX, PressY)) {
				setState(STATE_MAINMENU);

			} else {
				// A negative id means no row was chosen; locked rows are ignored.
				int id = missionList.PressUp((int) x, (int) y);
				if (id >= 0) {
					// The list row index is the zero-based level index. Rows display number, which
					// is one-based.
					if (isOpen[mode][id]) {
						game.setCurrSys(game.game, -1, true, true, false);
						game.game.loadLevel(id);
					}
				}
			}
		}
			break;
		case STATE_LEVELSELECT2: {
			// Only the release point is tested for the back button here.
			if (ui01Rect1[1].contains(x, y)) {
				setState(STATE_MAINMENU);
			} else {
				int id = missionList2.PressUp((int) x, (int) y);
				if (id >= 0) {
					if (isOpen[mode][id]) {
						game.setCurrSys(game.game, -1, true, true, false);
						game.game.loadLevel(id);
					}
				}
			}
		}
			break;
		case STATE_LOGO:
			break;
		}
	}

	public void pointerDragged(float x, float y, int pointer) {
	}

	public void HUDPointerPressed(float x, float y, int pointer) {
		// Stored on every press for the release test in the normal level list.
		PressX = x;
		PressY = y;
		switch (state) {
		case STATE_MAINMENU:

			if (coverRect == null) {

				cover = new Playerr(Sys.spriteRoot + "UI_Cover");
				coverRect = cover.getFrame(0).getReformedCollisionAreas(
						Global.halfScrW, Global.halfScrH);
			}
			// Only areas 0 to 4 are checked, so pressing 5 or 6 plays no click and leaves
			// pushButId at -1.
			for (int i = 0; i < 5; i++) {
				if (coverRect[i].contains(x, y)) {
					pushButId = i;
					SoundPlayer.play(5, true);
					break;
				}
			}
			break;
		case STATE_HELP:

			break;
		case STATE_ABOUT:

			break;
		case STATE_SHOP:

			break;
		case STATE_RECORDSELECT:

			break;
		case STATE_LEVELSELECT: {
			if (ui01Rect1[1].contains(x, y)) {
				pushButId = 1;

			}
			// The list receives every press, including presses on the back button, and the click
			// plays on each press.
			missionList.PressDown((int) x, (int) y);
			SoundPlayer.play(5, true);
		}
			break;
		case STATE_LEVELSELECT2: {
			if (ui01Rect1[1].contains(x, y)) {
				pushButId = 1;

			}
			missionList2.PressDown((int) x, (int) y);
			SoundPlayer.play(5, true);
		}
			break;
		case STATE_LOGO:
			break;
		}
	}

	public void HUDPointerReleased(float x, float y, int pointer) {
	}

	public void HUDPointerDragged(float x, float y, int pointer) {
		switch (state) {
		case STATE_MAINMENU:

			break;
		case STATE_HELP:

			break;
		case STATE_ABOUT:

			break;
		case STATE_SHOP:

			break;
		case STATE_RECORDSELECT:

			break;
		case STATE_LEVELSELECT: {

			// Drag positions are forwarded so the list can scroll.
			missionList.DragList((int) x, (int) y);
		}
			break;
		case STATE_LEVELSELECT2: {

			missionList2.DragList((int) x, (int) y);
		}
			break;
		case STATE_LOGO:
			break;
		}
	}

	public void keyDown(int keyCode) {
	}

	public void keyTyped(char character) {
	}

	public void keyUp(int key) {
		// Back is ignored while the logo shows: the menus and level lists are built when it ends.
		if (key == Keys.BACK && state != STATE_LOGO) {
			// From any other screen Back returns to the menu. On the menu it opens the exit dialog
			// when PromotionSystem's state is -1, or otherwise hides its open screen.
			if (state != STATE_MAINMENU) {
				setState(STATE_MAINMENU);
			} else {
				if (PromotionSystem.getInstance().state == -1) {
					PromotionSystem.showExitDialog();
				} else {
					PromotionSystem.getInstance().hideScreen();
				}
			}
		}
	}

	public void pause() {

	}

	public void resume() {

	}

	/**
	 * gameMode must be 0 or 1. LevelId must be below 400 for mode 0 and below 200 for mode 1, the
	 * lengths of adapter and adapter2. The adapter flag is updated together with isOpen so the
	 * list shows the change without being rebuilt.
	 */
	public void setOpenMission(int gameMode, int LevelId, boolean open) {
		// Only memory changes here; SaveGame must run for the change to persist.
		isOpen[gameMode][LevelId] = open;
		if (gameMode == MODE_NORMAL) {
			adapter[LevelId].open = open;
		} else if (gameMode == MODE_CHALLENGE) {
			adapter2[LevelId].open = open;
		}

	}

	
	/**
	 * The save lives at this path on external storage.
	 */
	private final String path = "/ralrelio/bubble2/";
	private final String fileName = "rocard.dat";
	/**
	 * Each array is indexed [mode][level], 2 by 400, and saved in the order declared.
	 */
	public int[][] bestShoot = new int[2][400];
	public int[][] star = new int[2][400];
	public boolean[][] isOpen = new boolean[2][400];
	public int[][] hiScore = new int[2][400];
	/**
	 * -1 means no level to continue; the continue button acts only on 0 or 1.
	 */
	public int ContinueMode = -1;
	public int ContinueLv = -1;
	
	/**
	 * The literal "null" marks that no rating was asked yet; otherwise it holds a "yyyy-MM-dd
	 * HH:mm:ss" time. writeUTF needs it non-null.
	 */
	private String LastRateTime = "null";
	
	/**
	 * The layout is fixed: 3 × 800 ints, 800 booleans, two booleans, two ints, then the UTF
	 * string. With "null" that is 9600 + 800 + 2 + 8 + 2 + 4 = 10416 bytes. write(false) replaces
	 * the old file, and errors are only printed.
	 */
	public void SaveGame() {
		try {
			if (!Gdx.files.external(path).exists()) {
				Gdx.files.external(path).mkdirs();
			}
			DataOutputStream dos = new DataOutputStream(
					Gdx.files.external(path + fileName).write(false));

			for (int i = 0; i < bestShoot.length; i++) {
				for (int j = 0; j < bestShoot[0].length; j++) {
					dos.writeInt(bestShoot[i][j]);
				}
			}
			for (int i = 0; i < star.length; i++) {
				for (int j = 0; j < star[0].length; j++) {
					dos.writeInt(star[i][j]);
				}
			}
			for (int i = 0; i < isOpen.length; i++) {
				for (int j = 0; j < isOpen[0].length; j++) {
					dos.writeBoolean(isOpen[i][j]);
				}
			}
			for (int i = 0; i < hiScore.length; i++) {
				for (int j = 0; j < hiScore[0].length; j++) {
					dos.writeInt(hiScore[i][j]);
				}
			}
			dos.writeBoolean(DMusic.MusicFlag);
			dos.writeBoolean(SoundPlayer.enableSound);

			dos.writeInt(ContinueMode);
			dos.writeInt(ContinueLv);

			dos.writeUTF(LastRateTime);
			dos.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void LoadGame() {
		try {

			// Only the directory is checked. A missing file inside it throws, is caught and
			// printed, and leaves the default values.
			if (Gdx.files.external(path).exists()) {
				// The stream closes after the last read, or on a read error.
				try (DataInputStream din = new DataInputStream(
						Gdx.files.external(path + fileName).read())) {

					// Reads mirror SaveGame's order exactly. If a read fails partway, values read
					// before the failure stay loaded.
					for (int i = 0; i < bestShoot.length; i++) {
						for (int j = 0; j < bestShoot[0].length; j++) {
							bestShoot[i][j] = din.readInt();
						}
					}
					for (int i = 0; i < star.length; i++) {
						for (int j = 0; j < star[0].length; j++) {
							star[i][j] = din.readInt();
						}
					}
					for (int i = 0; i < isOpen.length; i++) {
						for (int j = 0; j < isOpen[0].length; j++) {
							isOpen[i][j] = din.readBoolean();
						}
					}
					for (int i = 0; i < hiScore.length; i++) {
						for (int j = 0; j < hiScore[0].length; j++) {
							hiScore[i][j] = din.readInt();
						}
					}
					DMusic.MusicFlag = din.readBoolean();
				
					SoundPlayer.enableSound = din.readBoolean();
					ContinueMode = din.readInt();
					ContinueLv = din.readInt();
					LastRateTime = din.readUTF();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void showRateStar() {

		// The first call asks at once and stores the current time.
		if(LastRateTime.equals("null")) {
			
			LastRateTime = getCurrentTime();
			PromotionSystem.showRate();
		}else {
			
			try {
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date d1 = df.parse(LastRateTime);
				Date d2 = new Date();

				long diff = d2.getTime() - d1.getTime();
				// 86,400,000 ms per day with integer division, so 6 days and 23 hours counts as 6
				// and gives no prompt.
				long days = diff / (1000 * 60 * 60 * 24);
				
				// ask for a rating again at most once a week
				if (days >= 7) {
					LastRateTime = getCurrentTime();
					PromotionSystem.showRate();
				}
			} catch (ParseException e) {
				e.printStackTrace();
				// An unparsable stored time is replaced without prompting.
				LastRateTime = getCurrentTime();
			}
		}
		
		// Saved on every call, so the updated time persists.
		SaveGame();
	}

	private String getCurrentTime() {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		return df.format(new Date());
	}

	/**
	 * Draws rows of the normal list. Frames 4, 3 and 5 are the three background states. Locked
	 * rows draw only their background.
	 */
	class ListAdapter extends FairyListAdapter {
		@Override
		public void DrawBgState1(Graphics g, int x, int y) {
			player[0].getFrame(4).paintFrame(g, x, y);
		}

		@Override
		public void DrawBgState2(Graphics g, int x, int y) {
			player[0].getFrame(3).paintFrame(g, x, y);
		}

		@Override
		public void DrawBgState3(Graphics g, int x, int y) {
			player[0].getFrame(5).paintFrame(g, x, y);
		}

		@Override
		public void DrawAdapter(Graphics g, int x, int y) {
			if (open) {
				g.setColor2D(0xffffffff);
				
				g.setFont(Global.fontFree.setTrueTypeSize(45));
				g.drawString("" + number, x + 70, y + 7, 3);
				
				g.setFont(Global.fontFree.setTrueTypeSize(26));
				
				// number is one-based, so number - 1 indexes the per-level arrays.
				g.drawString("" + bestShoot[0][number - 1], x + 170, y + 40, 3);

				// Three star slots: the first star[0][number - 1] are drawn in full colour and the
				// rest tinted grey. With 2 stars, two are bright and one grey.
				for (int i = 0; i < 3; i++) {
					if (i < star[0][number - 1]) {
						ui_01.getFrame(34).paintFrame(g, x + 270 + 50 * i,
								y + 45);
					} else {
						g.setColor(0.3f, 0.3f, 0.3f, 1f);
						ui_01.getFrame(34).paintFrame(g, x + 270 + 50 * i,
								y + 45);
						// The colour is restored after each grey star so later drawing is not
						// tinted.
						g.setColor(1, 1, 1, 1);
					}
				}
				
				
			}
		}
	}

	/**
	 * Same as ListAdapter but uses the challenge frames 28 to 30 and index 1 of the per-level
	 * arrays.
	 */
	class ListAdapter2 extends FairyListAdapter {
		@Override
		public void DrawBgState1(Graphics g, int x, int y) {
			player[0].getFrame(28).paintFrame(g, x, y);
		}

		@Override
		public void DrawBgState2(Graphics g, int x, int y) {
			player[0].getFrame(29).paintFrame(g, x, y);
		}

		@Override
		public void DrawBgState3(Graphics g, int x, int y) {
			player[0].getFrame(30).paintFrame(g, x, y);
		}

		@Override
		public void DrawAdapter(Graphics g, int x, int y) {
			if (open) {
				g.setColor2D(0xffffffff);
				g.setFont(Global.fontFree.setTrueTypeSize(45));
				g.drawString("" + number, x + 70, y + 7, 3);
				g.setFont(Global.fontFree.setTrueTypeSize(26));
				
				// number is one-based, as in the normal rows.
				g.drawString("" + bestShoot[1][number - 1], x + 170, y + 40, 3);

				for (int i = 0; i < 3; i++) {
					if (i < star[1][number - 1]) {
						ui_01.getFrame(34).paintFrame(g, x + 270 + 50 * i,
								y + 45);
					} else {
						g.setColor(0.3f, 0.3f, 0.3f, 1f);
						ui_01.getFrame(34).paintFrame(g, x + 270 + 50 * i,
								y + 45);
						g.setColor(1, 1, 1, 1);
					}
				}
			}
		}
	}

}
