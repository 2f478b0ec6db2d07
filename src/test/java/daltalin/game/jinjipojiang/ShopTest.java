/*
 * Runs the item bar and shop on a game started through Games.start, with item counts written to
 * the shop preferences beforehand so the bar loads them. Items are used by tapping their slots,
 * effects are found by actor name in the bar's effect group, and Purchase reports cancelled unless
 * answerPaid(true) was set.
 */
package daltalin.game.jinjipojiang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltalin.game.actors.Enemy;
import com.daltalin.game.actors.Human;
import com.daltalin.game.screen.GameScreen;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Phone;

/** The item bar, the shop and buying, in a game started from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	// Enemy types
	static final int UFO = 3, CLOUD = 4, BIRD = 5, RAIN = 6;
	static final float SHIP_X = 720;

	Phone phone;
	ShopBar bar;
	GameWorld world;

	/**
	 * Without counts, whatever is already stored is loaded, which the last test uses to check that
	 * counts outlast a restart.
	 */
	void startGame(int... counts) throws Exception {
		if (counts.length > 0) {
			SharedPreferences.Editor stored = RuntimeEnvironment.getApplication().getSharedPreferences("shop", Context.MODE_PRIVATE).edit();
			stored.putInt("itemnum", counts.length);
			for (int i = 0; i < counts.length; i++)
				stored.putInt("itemnum" + i, counts[i]);
			stored.commit();
		}
		phone = new Phone();
		world = Games.start(phone);
		bar = GameScreen.shopbar;
	}

	/** Keeps the player alive meanwhile: the planes' people may fall into the sea. */
	void runUntil(BooleanSupplier done, float seconds) {
		assertTrue(phone.runUntil(() -> {
			GameWorld.life = Math.max(GameWorld.life, 3);
			return done.getAsBoolean();
		}, seconds));
	}

	void useItem(int index) {
		// Slots are 74 pixels apart from x 132, so item 3 sits at 354.
		phone.tap(132 + 74 * index, 765);
	}

	boolean effect(int index) {
		return bar.effectGroup.findActor("effect" + index) != null;
	}

	@Test
	public void itemsDoTheirWorkOneTimedItemAtATime() throws Exception {
		startGame(2, 2, 2, 2);
		GameWorld.life = GameWorld.MAX_LIFE;
		// At full life the healing item is refused and its count stays 2; at life 3 it adds one
		// life and uses one.
		useItem(0);
		assertEquals(2, bar.itemNum[0]);
		GameWorld.life = 3;
		useItem(0);
		assertEquals(4, GameWorld.life);
		assertEquals(1, bar.itemNum[0]);
		assertTrue(effect(0));

		Enemy ufo = new Enemy(UFO, SHIP_X, 600, 0, 800, 266);
		Enemy bird = new Enemy(BIRD, SHIP_X, 500, 0, 800, 266);
		world.enemy.addActor(ufo);
		world.enemy.addActor(bird);
		useItem(1); // while item 0's image still moves: each image goes when its own animation ends
		// Item 1 removes the UFO but leaves the bird.
		assertFalse(world.enemy.getChildren().contains(ufo, true));
		assertTrue(world.enemy.getChildren().contains(bird, true));
		assertTrue(effect(1));
		runUntil(() -> !effect(0) && !effect(1), 4);

		world.createHuman(0, SHIP_X, 700);
		Human falling = (Human) world.human.getChildren().peek();
		phone.frame();
		useItem(2); // the touch opens the parachute (-50), then the item halves it
		assertEquals(-25, falling.speedY, 0);
		assertTrue(effect(2));
		// Only one timed item may run, so item 3 is refused while item 2's effect lasts, keeping
		// its count at 2 and scoreRate at 0.
		useItem(3);
		assertEquals(0, bar.scoreRate);
		assertArrayEquals(new int[] { 1, 1, 1, 2 }, bar.itemNum);
		runUntil(() -> !effect(2), 11);
		// When item 2's effect ends the normal fall speed is back to -100.
		assertEquals(-100, Human.NORMAL_SPEEDY, 0);

		useItem(3);
		assertTrue(effect(3));
		world.createHuman(0, SHIP_X, 300);
		phone.tap(240, 400);
		int before = GameWorld.gameScore;
		runUntil(() -> GameWorld.gameScore > before, 6);
		// Item 3 doubles a save from 100 to 200 while it lasts; afterwards scoreRate is 0 and the
		// used count is stored.
		assertEquals(before + 200, GameWorld.gameScore);
		runUntil(() -> !effect(3), 10);
		assertEquals(0, bar.scoreRate);
		assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("shop", Context.MODE_PRIVATE).getInt("itemnum3", -1));
	}

	@Test
	public void shopOpensStopsTheGameAndClosesThreeWays() throws Exception {
		startGame(1, 1, 1, 1);
		world.createHuman(0, SHIP_X, 700);
		Human falling = (Human) world.human.getChildren().peek();
		// The shop button opens the shop and freezes the world: the person does not fall and items
		// cannot be used.
		phone.tap(50, 760);
		assertTrue(bar.shopsimple.isVisiable());
		float y = falling.posY;
		phone.run(1);
		assertEquals(y, falling.posY, 0);
		useItem(0);
		assertEquals(1, bar.itemNum[0]);
		phone.tap(50, 760);
		assertFalse(bar.shopsimple.isVisiable());
		// One frame after closing, the person falls again.
		phone.frame();
		assertTrue(falling.posY < y);

		phone.tap(50, 760);
		// The panel's arrow and the back key also close the shop, leaving the game playing.
		phone.tap(438, 758); // the panel's arrow
		assertFalse(bar.shopsimple.isVisiable());
		assertEquals(GameScreen.GAME_NORMAL, ((GameScreen) phone.game().getScreen()).gamestate);
		phone.tap(50, 760);
		phone.back();
		assertFalse(bar.shopsimple.isVisiable());
		assertEquals(GameScreen.GAME_NORMAL, ((GameScreen) phone.game().getScreen()).gamestate);
	}

	@Test
	public void buyingIsCancelledUnlessThePurchaseAnswersPaid() throws Exception {
		startGame(0, 3, 9, 0);
		phone.tap(50, 760);
		phone.run(2);
		phone.tap(400, 260); // buy item 1
		// With no paid answer, buying item 1 is cancelled and its count stays 0.
		assertEquals(Arrays.asList("toast: 道具(128398)支付操作被取消。"), phone.events);
		assertEquals(0, bar.itemNum[0]);
		phone.events.clear();
		Purchase.getInstance().answerPaid(true);
		// The paid answer is reset in finally so a failing assertion cannot leave later purchases
		// paid.
		try {
			phone.tap(400, 360); // buy item 2
			assertEquals(Arrays.asList("toast: 道具(128399)支付成功。"), phone.events);
			assertEquals(4, bar.itemNum[1]);
			// A count of 9 is not raised by buying.
			phone.tap(400, 460); // item 3 is at 9 already
			assertEquals(9, bar.itemNum[2]);
		} finally {
			Purchase.getInstance().answerPaid(false);
		}
		phone.tap(50, 760);

		// A restart with nothing written loads the bought counts back, with no effect running.
		startGame();
		assertArrayEquals(new int[] { 0, 4, 9, 0 }, bar.itemNum);
		assertNull(bar.effectGroup.findActor("effect0"));
		assertNotNull(bar.shopsimple);
	}
}
