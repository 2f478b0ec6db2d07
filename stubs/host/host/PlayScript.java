// The start command's runner: plays the script named by -Dscript on the phone stand-in and prints
// each step, the screen showing after it, and what the phone saw (toasts, dialogs, intents, exit).
package host;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayScript {
	@Test
	public void play() throws Exception {
		Phone phone = new Phone();
		System.out.println("[phone] started, screen: " + phone.screen());
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script")), StandardCharsets.UTF_8)) {
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#"))
				continue;
			System.out.println("[phone] > " + line.trim());
			switch (w[0]) {
			case "wait":
				phone.run(Float.parseFloat(w[1]));
				break;
			case "tap":
				phone.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				break;
			case "swipe":
				phone.swipe(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4]));
				break;
			case "key":
				if (!w[1].equals("BACK"))
					throw new IllegalArgumentException("only key BACK: " + line);
				phone.back();
				break;
			case "pause":
				phone.pause();
				break;
			case "resume":
				phone.resume();
				break;
			case "dialog":
				phone.dialog(w[1].equals("yes"));
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + line);
			}
			for (String event : phone.events)
				System.out.println("[phone] " + event);
			phone.events.clear();
			if (phone.exited()) {
				System.out.println("[phone] the program exited" + (phone.exitStatus == null ? "" : " with status " + phone.exitStatus));
				return;
			}
			System.out.println("[phone] screen: " + phone.screen());
		}
	}
}
