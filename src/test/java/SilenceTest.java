/*
 * Starts pan 2 at zero minutes and waits for its player to start, then presses FIRE and expects
 * the canvas to stay current, the player back at prefetched, the pan inactive and its progress -2.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

public class SilenceTest extends PhoneTestCase {
    @Test
    public void fireOnARingingPanSilencesItWithoutAskingForMinutes() throws Exception {
        press(Canvas.DOWN);
        enterMinutes("0", "Ok");
        Player player = alarmPlayer();
        waitFor("the alarm", () -> player.getState() == Player.STARTED);
        press(Canvas.FIRE);
        settle();
        assertSame(canvas, current());
        assertEquals(Player.PREFETCHED, player.getState());
        assertEquals("Inactive.", status());
        assertEquals(-2, canvas.eng.getProgress(2));
    }
}
