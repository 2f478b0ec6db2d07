// Stands in for the phone: starts MainActivity under Robolectric, plays the GL thread at 480x800
// with game time in fixed 50 ms steps, and gives it touches, keys, pauses and dialog presses.
// It reports each toast, dialog and started intent, and notices when the program exits.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.lang.reflect.Proxy;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import daltalin.game.jinjipojiang.MainActivity;

public class Phone {
	public static final int WIDTH = 480;
	public static final int HEIGHT = 800;
	public static final float FRAME = 0.05f;

	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	final AndroidGraphics graphics;
	final View view;
	/**
	 * Every GL10 call other than glGetString does nothing here, and glGetString returns the ES 2.0
	 * version string whatever name it is asked for, unlike a device's GL10.
	 */
	final GL10 gl = (GL10) Proxy.newProxyInstance(Phone.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> method.getName().equals("glGetString") ? ShadowGpu.VERSION : null);
	/** What the phone saw happen: toasts, dialogs, intents, the exit. */
	public final List<String> events = new ArrayList<String>();
	public Integer exitStatus;
	int toasts;
	String screen;
	AlertDialog dialog;
	long downTime;

	public Phone() {
		// A day long: Robolectric's looping playback spins once a short track has looped for a while.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new MediaInfo(24 * 60 * 60 * 1000, 0));
		RuntimeEnvironment.getApplication().getAssets().addAssetPath(System.getProperty("assets.zip"));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		view = graphics.getView();
		graphics.onSurfaceCreated(gl, null);
		graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
		toasts = ShadowToast.shownToastCount();
		screen = screen();
	}

	public Game game() {
		return (Game) activity.getApplicationListener();
	}

	public String screen() {
		return game().getScreen() == null ? "none" : game().getScreen().getClass().getSimpleName();
	}

	/** One frame of the GL thread, FRAME seconds of game time after the last. */
	public void frame() {
		ShadowSystemClock.advanceBy(Duration.ofMillis((long) (FRAME * 1000)));
		graphics.onDrawFrame(gl);
		idle();
		if (!screen().equals(screen))
			events.add("screen -> " + (screen = screen()));
		if ("LoadingScreen".equals(screen))
			sleep(5); // AssetManager loads on a thread of its own, in real time
	}

	public void run(float seconds) {
		for (int i = Math.round(seconds / FRAME); i > 0; i--)
			frame();
	}

	/** Frames until done says so, for at most that much game time; tells whether it did. */
	public boolean runUntil(BooleanSupplier done, float seconds) {
		for (int i = Math.round(seconds / FRAME); i > 0 && !done.getAsBoolean(); i--)
			frame();
		return done.getAsBoolean();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			events.add("toast: " + ShadowToast.getTextOfLatestToast());
		}
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		if (latest != null && latest != dialog && latest.isShowing()) {
			dialog = latest;
			events.add("dialog: " + shadowOf(latest).getTitle() + " / " + shadowOf(latest).getMessage() + " ["
					+ latest.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] ["
					+ latest.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
		}
		Intent intent = shadowOf(activity).getNextStartedActivity();
		if (intent != null)
			events.add("intent: " + intent.getAction() + " " + intent.getData());
	}

	void touch(int action, float x, float y) {
		long now = android.os.SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN)
			downTime = now;
		MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		frame();
	}

	/** Screen pixels, origin top-left; each is followed by a frame. */
	public void down(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void move(float x, float y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	public void up(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void tap(float x, float y) {
		down(x, y);
		up(x, y);
	}

	public void swipe(float x1, float y1, float x2, float y2) {
		down(x1, y1);
		for (int i = 1; i <= 5; i++)
			move(x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
		up(x2, y2);
	}

	public void back() {
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	/** libGDX waits for a frame while it pauses, so the GL thread keeps drawing meanwhile. */
	public void pause() {
		Thread glThread = new Thread(() -> {
			while (!Thread.currentThread().isInterrupted()) {
				graphics.onDrawFrame(gl);
				sleep(1);
			}
		});
		glThread.start();
		try {
			controller.pause();
		} finally {
			glThread.interrupt();
			try {
				glThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		idle();
	}

	public void resume() {
		controller.resume();
		frame();
	}

	/** Presses a button of the dialog on screen; the program may exit through it. */
	public void dialog(boolean yes) {
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		if (shown == null || !shown.isShowing())
			throw new IllegalStateException("no dialog on screen");
		Button button = shown.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
		SecurityManager previous = System.getSecurityManager();
		// A System.exit during the click throws here instead of ending the process as it would on
		// a phone, and the status lands in exitStatus; every other permission check passes.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new ExitException(status);
			}
		});
		try {
			button.performClick();
			idle();
		} catch (ExitException e) {
			exitStatus = e.status;
		} finally {
			System.setSecurityManager(previous);
		}
	}

	public boolean exited() {
		return exitStatus != null || activity.isFinishing();
	}

	static class ExitException extends SecurityException {
		final int status;

		ExitException(int status) {
			super("exit " + status);
			this.status = status;
		}
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
