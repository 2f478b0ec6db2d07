/*
 * Boots to the menu, turns the weather off, starts a game from the start item, waits until scene 1
 * has scrolled to x 480, then empties the events.
 */
package daltalin.game.jinjipojiang;

import static org.junit.Assert.assertTrue;

import host.Peek;
import host.Phone;

/** Starts a game as a player would: the main menu's start item, once scene 1 has scrolled in. */
class Games {
	static GameWorld start(Phone phone) throws Exception {
		phone.run(6);
		GameWorld.weatherFlag = false;
		GameWorld.weatherCheckTime = 0;
		phone.tap(281, 276);
		assertTrue(phone.runUntil(() -> phone.screen().equals("GameScreen"), 3));
		GameWorld world = Peek.field(phone.game().getScreen(), "gameworld");
		assertTrue(phone.runUntil(() -> GameWorld.screenX == 480, 1.5f));
		phone.events.clear();
		return world;
	}
}
