/*
 * Stand-in for doodle.bubblepro.FrozenBubble, the bubble game that GameShell wraps.
 * The game itself is outside code that can't be had here and is not rebuilt:
 * this plain Activity only lets GameShell build and run.
 */
package doodle.bubblepro;

import android.app.Activity;

public class FrozenBubble extends Activity {
}
