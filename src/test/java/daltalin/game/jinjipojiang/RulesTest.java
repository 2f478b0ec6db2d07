/*
 * Checks the rules of records, life, quotas, gusts and creatures directly, mostly on a game
 * started through Games.start.
 */
package daltalin.game.jinjipojiang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.daltalin.game.actors.Enemy;
import com.daltalin.game.actors.Human;
import com.daltalin.game.screen.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Peek;
import host.Phone;

/** The rules that the jobs rest on, in a started game. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	// Enemy types
	static final int UFO = 3, CLOUD = 4, BIRD = 5, RAIN = 6;
	Phone phone;
	GameWorld world;

	void startGame() throws Exception {
		phone = new Phone();
		world = Games.start(phone);
	}

	@Test
	public void recordsKeepTheBestFiveAndOnlyABetterBest() {
		phone = new Phone();
		RecordManager rm = ((LDGame) phone.game()).rm;
		// A fresh install reports first play until putFirstPlayState is stored.
		assertTrue(rm.getFirstPlayState());
		rm.putFirstPlayState();
		assertFalse(rm.getFirstPlayState());

		int[] board = rm.updateLeaderboards(new int[] { 10, 20, 30, 40, 50 }, 35);
		// The board stays ascending with five entries: 35 pushes out the lowest, 10, and 5, below
		// them all, changes nothing.
		assertArrayEquals(new int[] { 20, 30, 35, 40, 50 }, board);
		assertArrayEquals(board, rm.getLeaderboards(new int[5]));
		assertArrayEquals(new int[] { 20, 30, 35, 40, 50 }, rm.updateLeaderboards(board, 5));

		// A best score is stored only when strictly higher: 300 is taken, a second 300 and 200 are
		// refused.
		assertTrue(rm.putBestScore(300));
		assertFalse(rm.putBestScore(300));
		assertFalse(rm.putBestScore(200));
		assertEquals(300, rm.getBestScore());
	}

	@Test
	public void lifeStaysBetweenNoneAndFiveAndTheQuotaGrowsEachScene() throws Exception {
		startGame();
		// Life is clamped: adding 1 stays at MAX_LIFE and taking 7 stops at 0, which is game over.
		world.updateLife(1);
		assertEquals(GameWorld.MAX_LIFE, GameWorld.life);
		world.updateLife(-7);
		assertEquals(0, GameWorld.life);
		assertTrue(world.isGameOver());
		// The quota of people to save goes 2, 6, 12 over scenes 1 to 3.
		assertEquals(2, world.safeHumanMaxNum);
		world.changeNextScene();
		assertEquals(6, world.safeHumanMaxNum);
		world.changeNextScene();
		assertEquals(12, world.safeHumanMaxNum);
	}

	@Test
	public void gustsBlowTheWayOfTheSwipeWithinBounds() throws Exception {
		startGame();
		Group winds = Peek.field(world, "wind");
		// Up-right (dx 100, dy -100 in screen pixels) gives 45 degrees, and the others 135, 225,
		// 315, counter-clockwise from right.
		float[][] swipes = { { 100, 400, 200, 300 }, { 200, 300, 100, 200 }, { 200, 300, 100, 400 }, { 100, 300, 200, 400 } };
		float[] degrees = { 45, 135, 225, 315 };
		for (int i = 0; i < swipes.length; i++) {
			world.createHuman(0, 720, 700);
			phone.swipe(swipes[i][0], swipes[i][1], swipes[i][2], swipes[i][3]);
			assertEquals(degrees[i], (Float) Peek.field(winds.getChildren().peek(), "degrees"), 0.01f);
		}

		world.createHuman(0, 720, 700);
		Human human = (Human) world.human.getChildren().peek();
		// Eight pushes right stop at speedX 50, and one push left from there gives -10.
		for (int i = 0; i < 8; i++)
			human.speedUp(0);
		assertEquals(50, human.speedX, 0);
		human.speedUp((float) Math.PI);
		assertEquals(-10, human.speedX, 0);
		// Upward pushes slow the fall to a quarter of NORMAL_SPEEDY at most; downward ones bring
		// it back to NORMAL_SPEEDY and no further.
		for (int i = 0; i < 10; i++)
			human.speedUp((float) Math.PI / 2);
		assertEquals(Human.NORMAL_SPEEDY / 4, human.speedY, 0);
		for (int i = 0; i < 20; i++)
			human.speedUp((float) -Math.PI / 2);
		assertEquals(Human.NORMAL_SPEEDY, human.speedY, 0);
	}

	@Test
	public void creaturesDriftInTheirBandAttackOnceAndEnd() throws Exception {
		startGame();
		((GameScreen) phone.game().getScreen()).changeState(GameScreen.GAME_MENU);
		// These creatures are not added to the world, so only the act calls below move them; the
		// rain, built with the cloud's figures then moved 55 down, keeps exactly 55 below it.
		Enemy cloud = new Enemy(CLOUD, 1100, 500, 0, 600, 400);
		Enemy rain = new Enemy(RAIN, 1100, 500, 0, 600, 400);
		rain.posY -= 55;
		Enemy ufo = new Enemy(UFO, 0, 500, 1, 600, 400);
		Enemy shark = new Enemy(1, 600, 40, 0, 0, 0);
		float low = 500, high = 500;
		for (int i = 0; i < 400; i++) {
			for (Enemy enemy : new Enemy[] { cloud, rain, ufo, shark })
				enemy.act(Phone.FRAME);
			if (rain.isAlive())
				assertEquals(cloud.posY - 55, rain.posY, 0.01f);
			if (cloud.isAlive()) {
				low = Math.min(low, cloud.posY);
				high = Math.max(high, cloud.posY);
			}
			if (i == 20) {
				assertFalse(shark.isAlive());
				ufo.changeAction(Enemy.ACTION_ATTACK);
			}
			if (i == 30)
				assertFalse(ufo.enableAttack());
			if (i == 45)
				assertTrue(ufo.enableAttack());
		}
		// Bouncing in the 400-600 band overshoots each end by at most 2 and comes within 10 of
		// both.
		assertTrue(low >= 400 - 2 && low < 410);
		assertTrue(high <= 600 + 2 && high > 590);
		assertFalse(ufo.isAlive());
		assertFalse(cloud.isAlive());

		Enemy bird = new Enemy(BIRD, 700, 500, 0, 600, 400);
		bird.changeAction(Enemy.ACTION_LEAVE);
		for (int i = 0; i < 60; i++)
			bird.act(Phone.FRAME);
		assertTrue(bird.posY > 800);
		assertFalse(bird.isAlive());
	}
}
