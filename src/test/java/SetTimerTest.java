/*
 * Sets minutes on pans 1 and 3 through the Minutes box and reads the status; each pattern also
 * accepts the next second down, in case a tick falls between entry and check.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SetTimerTest extends PhoneTestCase {
    @Test
    public void okWithANumberStartsTheSelectedPan() throws Exception {
        press(Canvas.RIGHT);
        enterMinutes("2", "Ok");
        assertTrue(status(), status().matches("Left: (2:00|1:5\\d)"));
        long progress = canvas.eng.getProgress(1);
        assertTrue("progress " + progress, progress >= 0 && progress <= 99);
        // Pan 0 is still inactive, so only the selected pan started.
        assertEquals("Inactive.", canvas.eng.getPanStatusStr(0));
    }

    @Test
    public void cancelEmptyAndNonNumberEntriesKeepThePansTimer() throws Exception {
        press(Canvas.DOWN);
        enterMinutes("3", "Ok");
        // After a 3-minute start, Cancel, an empty entry and a minus sign each leave the status
        // near 3 minutes.
        enterMinutes("9", "Cancel");
        assertTrue(status(), status().matches("Left: (3:00|2:5\\d)"));
        enterMinutes("", "Ok");
        assertTrue(status(), status().matches("Left: (3:00|2:5\\d)"));
        enterMinutes("-", "Ok");
        assertTrue(status(), status().matches("Left: (3:00|2:5\\d)"));
    }
}
