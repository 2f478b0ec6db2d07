/*
 * Boots the app on a simulated phone, waits until the main menu is current, then acts through
 * screen-pixel taps, presses, drags and back presses. Results are read from the current screen's
 * class name, the phone's event list, audio settings and, through Peek, private fields.
 * startAtMenu empties the event list, so each later list holds only what the test itself caused,
 * in order.
 */
package com.daltalin.game.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.daltalin.game.ninepatch.MenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import daltalin.game.jinjipojiang.Assets;
import daltalin.game.jinjipojiang.LDGame;
import host.Peek;
import host.Phone;

/** The main menu and the screens it opens, driven as a player would on the phone. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	// Screen pixels of the menu items' centres and the buttons.
	static final float[] START = { 281, 276 }, RANK = { 189, 345 }, HELP = { 280, 416 }, ABOUT = { 206, 483 },
			EXIT = { 303, 553 }, MUSIC = { 445, 35 }, SOUND = { 375, 35 }, MORE = { 410, 765 }, BACK_BUTTON = { 438, 758 };

	Phone phone;
	LDGame game;

	/**
	 * Six seconds cover the two-second logo and the menu's loading; a new Phone each call lets a
	 * test restart the app and see what outlasted it.
	 */
	void startAtMenu() {
		phone = new Phone();
		phone.run(6);
		game = (LDGame) phone.game();
		assertEquals("MainMenuScreen", phone.screen());
		phone.events.clear();
	}

	void tap(float[] at) {
		phone.tap(at[0], at[1]);
	}

	@Test
	public void pressEnlargesAnItemAndReleaseOnAnItemRunsIt() throws Exception {
		startAtMenu();
		MainMenuScreen menu = (MainMenuScreen) game.getScreen();
		phone.down(START[0], START[1]);
		MenuItem pressed = menu.mMenu.mActive;
		// A press enlarges the item to MenuItem.SCALE_UP, 1.2, and makes it the active item.
		assertEquals(1.2f, (Float) Peek.field(pressed, "scale"), 0);
		// Dragging off and releasing at (20, 700), away from every item, clears the active item,
		// shrinks it back and opens nothing.
		phone.move(20, 700);
		phone.up(20, 700);
		assertNull(menu.mMenu.mActive);
		assertEquals(1f, (Float) Peek.field(pressed, "scale"), 0);
		assertEquals("MainMenuScreen", phone.screen());

		for (float[] item : new float[][] { RANK, HELP, ABOUT }) {
			tap(item);
			phone.back();
			assertEquals("MainMenuScreen", phone.screen());
		}
		// Each item opens its screen and back returns, so the events alternate between the opened
		// screen and the menu.
		assertEquals(Arrays.asList("screen -> BillboardScreen", "screen -> MainMenuScreen", "screen -> HelpScreen",
				"screen -> MainMenuScreen", "screen -> AboutScreen", "screen -> MainMenuScreen"), phone.events);
		tap(START);
		assertEquals("LoadingScreen", phone.screen());
		phone.run(3);
		assertEquals("GameScreen", phone.screen());
	}

	@Test
	public void musicAndSoundButtonsSwitchTheirSettings() {
		startAtMenu();
		// The option bar draws its off marks last, in a pass of their own.
		SpriteBatch offMarks = (SpriteBatch) ((MainMenuScreen) game.getScreen()).stage.getBatch();
		assertTrue(Assets.menuMusic.isPlaying());
		// renderCalls counts that separate pass: 0 while music and sound are both on, 1 once
		// either is off.
		assertEquals(0, offMarks.renderCalls);
		tap(MUSIC);
		assertFalse(game.audioManager.isMusic());
		assertFalse(Assets.menuMusic.isPlaying());
		assertEquals(1, offMarks.renderCalls);
		tap(MUSIC);
		assertTrue(game.audioManager.isMusic());
		assertTrue(Assets.menuMusic.isPlaying());
		assertEquals(0, offMarks.renderCalls);
		tap(SOUND);
		assertFalse(game.audioManager.isSound());
		assertTrue(game.audioManager.isMusic());
		assertEquals(1, offMarks.renderCalls);
		tap(SOUND);
		assertTrue(game.audioManager.isSound());
		assertEquals(0, offMarks.renderCalls);

		// Switched off, both stay off when the game is started again.
		tap(MUSIC);
		tap(SOUND);
		// Restarting builds a new Phone, so these off settings outlast the running app.
		startAtMenu();
		assertFalse(game.audioManager.isMusic());
		assertFalse(game.audioManager.isSound());
		assertFalse(Assets.menuMusic.isPlaying());
	}

	@Test
	public void moreGamesOpensTheBrowser() {
		startAtMenu();
		tap(MORE);
		// Only the VIEW intent is recorded, with no screen change among the events.
		assertEquals(Arrays.asList("intent: android.intent.action.VIEW http://a.10086.cn"), phone.events);
	}

	@Test
	public void leaderboardShowsStoredScoresBestFirst() {
		// Scores 100 to 500 are stored under leaderboards0 to leaderboards4 before the app starts,
		// so the board reads them.
		SharedPreferences.Editor stored = RuntimeEnvironment.getApplication().getSharedPreferences("LDGame", Context.MODE_PRIVATE).edit();
		for (int i = 0; i < 5; i++)
			stored.putInt("leaderboards" + i, (i + 1) * 100);
		stored.commit();
		startAtMenu();
		final List<String> drawn = new ArrayList<String>();
		BitmapFont font = Assets.leaderboardsfont;
		// The font is swapped after the menu is up but before the board opens, so every string the
		// board draws is recorded.
		Assets.leaderboardsfont = Peek.recording(font, drawn);
		tap(RANK);
		// The title comes first, then rank:score lines from 500 down to 100, the reverse of the
		// stored order.
		assertEquals(Arrays.asList("排行榜", "1:500", "2:400", "3:300", "4:200", "5:100"), drawn.subList(0, 6));

		Object menu = game.mainMenuScreen;
		tap(BACK_BUTTON);
		assertEquals("MainMenuScreen", phone.screen());
		// The board's own back button makes a fresh main menu screen rather than reusing the old
		// one.
		assertNotSame(menu, game.mainMenuScreen);
		tap(RANK);
		phone.back();
		assertEquals("MainMenuScreen", phone.screen());
		Assets.leaderboardsfont = font;
		BillboardScreen board = (BillboardScreen) game.billboardScreen;
		board.dispose();
		// Disposing the board removes its button's listeners, and disposing one that was never
		// shown must not throw.
		assertEquals(0, board.button.getListeners().size);
		new BillboardScreen(game).dispose(); // never shown
	}

	@Test
	public void helpPagesPanWithinTheirEndsAndGlideToAPage() throws Exception {
		startAtMenu();
		tap(HELP);
		HelpScreen help = (HelpScreen) game.getScreen();
		// Dragging right on the first page is held at its end, so tipsPosX stays 0.
		phone.down(100, 400);
		phone.move(300, 400);
		assertEquals(0f, (Float) Peek.field(help, "tipsPosX"), 0);
		phone.up(300, 400);
		// A pan of 200 to the left goes on to the next page (pages are 600 apart).
		phone.swipe(400, 400, 200, 400);
		phone.run(1.5f);
		assertEquals(-600f, (Float) Peek.field(help, "tipsPosX"), 0);
		// A pan of 100 to the left is too short: back to the same page.
		phone.swipe(400, 400, 300, 400);
		phone.run(1.5f);
		assertEquals(-600f, (Float) Peek.field(help, "tipsPosX"), 0);
		tap(BACK_BUTTON);
		assertEquals("MainMenuScreen", phone.screen());
		tap(HELP);
		phone.back();
		assertEquals("MainMenuScreen", phone.screen());
	}

	/**
	 * Counts the stage's labels showing exactly text, to catch a screen that adds its label again
	 * each time it is shown.
	 */
	static int labels(MyScreen<?> screen, String text) {
		int count = 0;
		for (Actor actor : screen.stage.getActors())
			if (actor instanceof Label && ((Label) actor).getText().toString().equals(text))
				count++;
		return count;
	}

	@Test
	public void aboutShowsItsTextAndReturnsEitherWay() {
		startAtMenu();
		tap(ABOUT);
		AboutScreen about = (AboutScreen) game.getScreen();
		assertEquals(1, labels(about, about.aboutStr));
		tap(BACK_BUTTON);
		assertEquals("MainMenuScreen", phone.screen());
		tap(ABOUT);
		// The same AboutScreen object is reused, and showing it twice still leaves one label with
		// its text.
		assertSame(about, game.getScreen());
		assertEquals(1, labels(about, about.aboutStr));
		phone.back();
		assertEquals("MainMenuScreen", phone.screen());
		tap(ABOUT);
		assertEquals("AboutScreen", phone.screen());
	}

	@Test
	public void exitAsksAndQuitsOnlyWhenConfirmed() {
		startAtMenu();
		tap(EXIT);
		assertEquals(Arrays.asList("dialog: 提示 / 退出游戏 [确定] [取消]"), phone.events);
		// Cancelling keeps the app running and the menu current half a second later; confirming
		// exits with status 0 and finishes the activity.
		phone.dialog(false);
		assertFalse(phone.exited());
		phone.run(0.5f);
		assertEquals("MainMenuScreen", phone.screen());
		tap(EXIT);
		phone.dialog(true);
		assertEquals(Integer.valueOf(0), phone.exitStatus);
		assertTrue(phone.activity.isFinishing());
	}
}
