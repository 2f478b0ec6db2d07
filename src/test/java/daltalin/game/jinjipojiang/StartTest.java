package daltalin.game.jinjipojiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Phone;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void logoThenLoadingThenMainMenuWithMusic() {
		Phone phone = new Phone();
		assertEquals("LogoScreen", phone.screen());
		phone.run(1.5f);
		assertEquals("LogoScreen", phone.screen());
		phone.run(4.5f);
		// The list must match exactly, so nothing besides these two screen changes was seen in
		// those six seconds: no toast, dialog or intent.
		assertEquals(Arrays.asList("screen -> LoadingScreen", "screen -> MainMenuScreen"), phone.events);
		assertTrue(Assets.manager.isLoaded("res/main.atlas"));
		assertTrue(Assets.menuMusic.isPlaying());
	}
}
