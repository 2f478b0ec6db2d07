/*
 * Plays through GameScreen once Games.start has brought scene 1 into view, placing people and
 * creatures straight into GameWorld and acting on them with taps and swipes at screen pixels.
 * GameWorld's static fields, such as life, score, scene and the weather flag, carry over between
 * frames and are set by hand where a test needs a fixed state. runUntil advances simulated time
 * until a condition holds and fails the test when the given seconds run out.
 */
package daltalin.game.jinjipojiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.daltalin.game.actors.Enemy;
import com.daltalin.game.actors.Human;
import com.daltalin.game.actors.Ship;
import com.daltalin.game.screen.BillboardScreen;
import com.daltalin.game.screen.GameScreen;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Peek;
import host.Phone;

/** A game played from the main menu's start item, as a player would on the phone. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	// Enemy types
	static final int UFO = 3, CLOUD = 4, BIRD = 5, RAIN = 6;
	// The ship of scene 1 stands at world x 720, screen x 240; the sea is left of x 180.
	static final float SHIP_X = 720, SEA_X = 530;

	Phone phone;
	LDGame game;
	GameScreen screen;
	GameWorld world;

	void startGame() throws Exception {
		phone = new Phone();
		world = Games.start(phone);
		game = (LDGame) phone.game();
		screen = (GameScreen) game.getScreen();
	}

	/**
	 * createHuman appends to the human group, so the newest person is its last child.
	 */
	Human drop(float x, float y) {
		world.createHuman(0, x, y);
		return (Human) world.human.getChildren().peek();
	}

	Enemy enemy(int type, float x, float y) {
		// Horizon 0 moves it left; a band from 0 to 1000 keeps it from turning while a test runs.
		Enemy enemy = new Enemy(type, x, y, 0, 1000, 0);
		world.enemy.addActor(enemy);
		return enemy;
	}

	void runUntil(java.util.function.BooleanSupplier done, float seconds) {
		assertTrue(phone.runUntil(done, seconds));
	}

	@Test
	public void gameStartsWithItsShipAPlaneAndTheStatusBar() throws Exception {
		startGame();
		List<String> drawn = new ArrayList<String>();
		BitmapFont font = Assets.statebarfont;
		// The font is swapped before the game runs on, so the status bar's strings are recorded.
		Assets.statebarfont = Peek.recording(font, drawn);
		assertTrue(Assets.manager.isLoaded("res/game.atlas"));
		Group ships = Peek.field(world, "ship");
		assertEquals(1, ships.getChildren().size);
		assertEquals(SHIP_X, ((Ship) ships.getChildren().first()).shipX, 0);
		Group planes = Peek.field(world, "plane");
		assertEquals(0, planes.getChildren().size);
		// A plane appears within three seconds and a person within ten, and the status bar shows
		// score and best as 0.
		runUntil(() -> planes.getChildren().size > 0, 3);
		runUntil(() -> world.allHumanNum > 0, 10);
		assertTrue(drawn.toString(), drawn.containsAll(Arrays.asList("我的得分：0", "最好成绩：0")));
		Assets.statebarfont = font;
	}

	@Test
	public void tapOpensParachutesSwipeBlowsWindAndShipsSavePeople() throws Exception {
		startGame();
		Human saved = drop(SHIP_X, 300);
		phone.frame();
		// A touch finds a person where it is drawn on screen.
		Stage stage = Peek.field(screen, "stage");
		assertSame(saved, stage.hit(saved.posX, saved.posY, true));
		// The tap opens the parachute of the falling person, who then walks.
		phone.tap(240, 400);
		assertTrue(saved.isAction(Human.ACTION_WALK));
		Human pushed = drop(SHIP_X + 100, 600);
		// A rightward swipe pushes the person right and adds to the wind group; swiping back
		// leftward turns the push around.
		phone.swipe(100, 300, 200, 300);
		assertTrue(pushed.isAction(Human.ACTION_WALK));
		assertTrue(pushed.speedX > 0);
		Group winds = Peek.field(world, "wind");
		assertEquals(2, winds.getChildren().size);
		phone.swipe(200, 300, 100, 300);
		assertTrue(pushed.speedX < 0);
		Human lost = drop(SEA_X, 300);

		// The person at SEA_X falls into the sea: life drops to 4 and one sea creature, type 0 to
		// 2, rises at that person's x; the saved person then scores 100.
		runUntil(() -> GameWorld.life == 4, 3);
		assertEquals(1, world.enemy.getChildren().size);
		Enemy creature = (Enemy) world.enemy.getChildren().first();
		assertTrue(creature.type <= 2);
		assertEquals(lost.posX, creature.posX, 0);
		runUntil(() -> saved.isAction(Human.ACTION_VICTORY), 5);
		assertEquals(1, world.safeHumanNum);
		assertEquals(100, GameWorld.gameScore);

		// The quota of scene 1 is two; once nobody is in the air, scene 2 scrolls in.
		drop(SHIP_X, 300);
		phone.tap(240, 400);
		runUntil(() -> {
			GameWorld.life = GameWorld.MAX_LIFE; // the planes' people may fall into the sea meanwhile
			return GameWorld.scene == 2;
		}, 60);
		// Scene 2's view starts at 960, and its ship at 1200 keeps scene 1's screen x, since 720 -
		// 480 = 240 = 1200 - 960.
		assertEquals(960, world.targetScreenX, 0);
		runUntil(() -> GameWorld.screenX == 960, 2);
		Group ships = Peek.field(world, "ship");
		assertEquals(1200, ((Ship) ships.getChildren().peek()).shipX, 0);
	}

	@Test
	public void creaturesAttackHealAndWindMakesPeopleFallFaster() throws Exception {
		startGame();
		Human taken = drop(SHIP_X, 400);
		// A UFO 10 above a person makes them run and leaves it unable to attack again, yet life
		// stays 4.
		Enemy ufo = enemy(UFO, SHIP_X, 410);
		phone.frame();
		assertTrue(taken.isAction(Human.ACTION_RUN));
		assertFalse(ufo.enableAttack());
		assertEquals(4, GameWorld.life);
		Human struck = drop(SHIP_X - 100, 400);
		// A cloud touching a person kills them and costs a life.
		enemy(CLOUD, SHIP_X - 100, 410);
		phone.frame();
		assertFalse(struck.isAlive());
		assertEquals(3, GameWorld.life);
		Human healed = drop(SHIP_X + 100, 600);
		// A bird 5 below a person restores a life within two frames, then cannot act again and is
		// gone within five seconds.
		Enemy bird = enemy(BIRD, SHIP_X + 100, 595);
		phone.frame();
		phone.frame();
		assertEquals(4, GameWorld.life);
		assertFalse(bird.enableAttack());
		assertTrue(healed.isAlive());
		runUntil(() -> !world.enemy.getChildren().contains(bird, true), 5);

		float calm = fallIn(0.5f, false);
		float windy = fallIn(0.5f, true);
		// Wind adds 30 per second to the fall, so half a second gives 15 more.
		assertEquals(calm + 0.5f * 30, windy, 0.01f);
		Actor background = Peek.field(world, "background");
		assertEquals(Arrays.asList("background", "weather"), drawnBy(background, true));
		assertEquals(Arrays.asList("background"), drawnBy(background, false));

		// With creatures cleared and the weather off and rechecked from zero, the first flier to
		// come is a cloud with its rain right after it in the group, or a UFO.
		world.removeAllEnemy();
		GameWorld.weatherFlag = false;
		GameWorld.weatherCheckTime = 0;
		runUntil(() -> {
			GameWorld.life = GameWorld.MAX_LIFE; // the planes' people keep falling into the sea meanwhile
			return flier() != null;
		}, 30);
		Enemy flier = flier();
		int index = world.enemy.getChildren().indexOf(flier, true);
		if (flier.type == CLOUD)
			assertEquals(RAIN, ((Enemy) world.enemy.getChildren().get(index + 1)).type);
		else
			assertEquals(UFO, flier.type);
	}

	/**
	 * Returns the first creature of type 3 or above in group order, or null when there is none.
	 */
	Enemy flier() {
		for (Actor actor : world.enemy.getChildren())
			if (((Enemy) actor).type >= UFO)
				return (Enemy) actor;
		return null;
	}

	static List<String> drawnBy(Actor actor, boolean windy) {
		GameWorld.weatherFlag = windy;
		List<String> drawn = new ArrayList<String>();
		// The proxy records the region name passed first to every Batch call, which works because
		// Background only calls draw with atlas regions.
		actor.draw((Batch) Proxy.newProxyInstance(GameTest.class.getClassLoader(), new Class<?>[] { Batch.class },
				(proxy, method, args) -> drawn.add(((TextureAtlas.AtlasRegion) args[0]).name)), 1);
		return drawn;
	}

	/**
	 * Measures how far a new person at y 700 falls in the given time, then ends that person so
	 * later calls are not affected.
	 */
	float fallIn(float seconds, boolean windy) {
		GameWorld.weatherFlag = windy;
		Human human = drop(SHIP_X, 700);
		phone.frame();
		float y = human.posY;
		phone.run(seconds);
		human.setEnd();
		return y - human.posY;
	}

	@Test
	public void gameOverShowsTheResultStoresTheBestAndRestarts() throws Exception {
		startGame();
		drop(SHIP_X, 300);
		phone.tap(240, 400);
		// One save brings the score to 100 before a fall into the sea with one life left ends the
		// game.
		runUntil(() -> GameWorld.gameScore == 100, 6);
		GameWorld.life = 1;
		drop(SEA_X, 300);
		runUntil(() -> screen.gamestate == GameScreen.GAME_FAIL, 4);
		// The score is stored as the best and as the last, highest, entry of the ascending
		// leaderboard.
		assertEquals(100, game.rm.getBestScore());
		int[] board = ((BillboardScreen) game.billboardScreen).getResult();
		assertEquals(100, board[board.length - 1]);
		Resultbar result = Peek.field(screen, "resultbar");
		assertEquals(100, result.result[2]);
		assertEquals(100, result.result[3]);

		// Restart waits for the result bar, then builds a new GameScreen that still holds the best
		// score; setting life to 0 ends that game too.
		phone.run(1.5f);
		phone.tap(25, 789); // 重新营救
		phone.run(3);
		assertEquals("GameScreen", phone.screen());
		assertNotSame(screen, game.getScreen());
		screen = (GameScreen) game.getScreen();
		assertEquals(100, GameWorld.bestGameScore);
		GameWorld.life = 0;
		phone.run(1.5f);
		assertEquals(GameScreen.GAME_FAIL, screen.gamestate);
		phone.tap(455, 789); // 返回菜单
		phone.run(3);
		assertEquals("MainMenuScreen", phone.screen());
	}

	@Test
	public void pauseMenuContinuesShowsHelpAndGoesBack() throws Exception {
		startGame();
		// Back opens the pause menu and the view stops scrolling; continue and the arrow switch
		// between play and the menu, and pausing the app opens it as well.
		phone.back();
		assertEquals(GameScreen.GAME_MENU, screen.gamestate);
		float x = GameWorld.screenX;
		phone.run(1);
		assertEquals(x, GameWorld.screenX, 0);
		phone.tap(240, 273); // continue
		assertEquals(GameScreen.GAME_NORMAL, screen.gamestate);
		phone.tap(438, 758); // the arrow
		assertEquals(GameScreen.GAME_MENU, screen.gamestate);
		phone.tap(240, 273);
		phone.pause();
		assertEquals(GameScreen.GAME_MENU, screen.gamestate);
		phone.resume();

		phone.tap(240, 407); // help
		GameMenu menu = Peek.field(screen, "gamemenu");
		assertTrue(menu.helpVisibleFlag);
		// In this help a 200-pixel pan stays on the first page while a 400-pixel one reaches the
		// next.
		phone.swipe(400, 400, 200, 400);
		phone.run(1.5f);
		assertEquals(0f, (Float) Peek.field(menu, "tipsPosX"), 0);
		phone.swipe(450, 400, 50, 400);
		phone.run(1.5f);
		assertEquals(-600f, (Float) Peek.field(menu, "tipsPosX"), 0);
		phone.tap(438, 758);
		assertFalse(menu.helpVisibleFlag);
		phone.tap(240, 540); // back
		phone.run(3);
		assertEquals("MainMenuScreen", phone.screen());
	}
}
