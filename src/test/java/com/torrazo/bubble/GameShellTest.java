/*
 * Checks, under Robolectric, that pressing Back in GameShell raises a confirmation dialog instead
 * of finishing. The view with id 2 dismisses the dialog and keeps the activity. A second Back
 * shows the same dialog again, and its view with id 1 then finishes the activity.
 */
package com.torrazo.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameShellTest {
	private static void back(GameShell game) {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Idling the main looper runs posted work, so the dialog is showing before the caller
		// inspects it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backAsksBeforeLeavingTheGame() {
		GameShell game = Robolectric.buildActivity(GameShell.class).setup().get();
		back(game);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("返回菜单?", shadowOf(ask).getTitle().toString());
		assertTrue(ask.isShowing());
		assertFalse(game.isFinishing());

		ask.findViewById(2).performClick();
		assertFalse(ask.isShowing());
		assertFalse(game.isFinishing());

		back(game);
		assertTrue(ask.isShowing());
		ask.findViewById(1).performClick();
		assertTrue(game.isFinishing());
	}
}
