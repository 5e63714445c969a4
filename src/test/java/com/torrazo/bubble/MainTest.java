/*
 * Drives the launcher activity under Robolectric with native graphics and identifies each screen
 * by the colour of the centre pixel in a software render of the decor view. Tests launch from the
 * manifest and poll until the expected screen colour appears. They then send scaled touches at
 * menu coordinates and check the activity started or the dialog raised.
 */
package com.torrazo.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTest {
	// the colours of the placeholder art: logo.jpg, logo2.jpg, xxx.jpg (the menu)
	static final int LOGO = 0xC62828, LOGO2 = 0x1565C0, MENU = 0x2E7D32;

	/** Starts the app as Android would, from its manifest's launcher entry. */
	private Main launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Resolving the class from the launch intent shows that the manifest names Main as its
		// launcher, not merely that Main can be built.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		assertEquals(Main.class, launcher);
		return (Main) Robolectric.buildActivity(launcher, intent).setup().get();
	}

	/** The colour at the middle of the screen as it is drawn now. */
	private int shown(Main main) {
		View screen = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// Masking with 0xFFFFFF drops the alpha byte, so the result compares directly with the
		// six-digit colour constants.
		return bitmap.getPixel(screen.getWidth() / 2, screen.getHeight() / 2) & 0xFFFFFF;
	}

	private static boolean near(int a, int b) {
		// Compares the blue, green and red bytes in turn, at shifts 0, 8 and 16, allowing up to 12
		// per channel to absorb small colour drift; for example 0xC62828 against 0xC82A25 differs
		// by 2, 2 and 3 and passes.
		for (int shift = 0; shift < 24; shift += 8) {
			if (Math.abs((a >> shift & 0xFF) - (b >> shift & 0xFF)) > 12) return false;
		}
		return true;
	}

	/** Waits, by bounded polling, until the screen shows that colour. */
	private void waitFor(Main main, int colour) throws InterruptedException {
		// Allows up to 300 tries 100 ms apart, about 30 seconds, before failing with the colour
		// actually shown; idling the looper after each sleep lets timed splash transitions run.
		for (int tries = 0; !near(shown(main), colour); tries++) {
			assertTrue("shown " + Integer.toHexString(shown(main)) + ", not " + Integer.toHexString(colour), tries < 300);
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Touches a point of the 320x480 menu layout, scaled to the screen. */
	private void touch(Main main, int x, int y) {
		// The scale factors map the 320x480 layout onto the real screen; on a 640x960 screen, for
		// example, the point (65, 169) is sent as (130, 338).
		float sx = main.SCREEN_WIDTH / 320.0f, sy = main.SCREEN_HEIGHT / 480.0f;
		main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x * sx, y * sy, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Main menu() throws Exception {
		Main main = launch();
		waitFor(main, MENU);
		return main;
	}

	@Test
	public void startShowsTwoSplashesThenTheMenu() throws Exception {
		Main main = launch();
		assertTrue(near(shown(main), LOGO));
		// A touch during the first splash must not start any activity, even at the coordinates
		// that open the game from the menu.
		touch(main, 65, 169);
		assertNull(shadowOf(main).getNextStartedActivity());
		waitFor(main, LOGO2);
		waitFor(main, MENU);
	}

	@Test
	public void menuStartOpensTheGame() throws Exception {
		Main main = menu();
		touch(main, 65, 169);
		assertEquals(GameShell.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void menuAboutShowsTheAboutText() throws Exception {
		Main main = menu();
		touch(main, 171, 164);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(about.isShowing());
		assertEquals("关于", shadowOf(about).getTitle().toString());
		assertTrue(shadowOf(about).getMessage().toString().startsWith("Copyright 2011-2021@ Sample"));
		assertEquals("返回", about.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
	}

	@Test
	public void menuExitAsksThenCloses() throws Exception {
		Main main = menu();
		touch(main, 277, 164);
		AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("退出?", shadowOf(exit).getTitle().toString());
		exit.findViewById(2).performClick();
		assertFalse(exit.isShowing());
		assertFalse(main.isFinishing());
		touch(main, 277, 164);
		assertTrue(exit.isShowing());
		exit.findViewById(1).performClick();
		assertTrue(main.isFinishing());
	}
}
