/*
 * Checks the canvas's first state and its commands, that arrow keys move the selection round a
 * two-by-two grid of pans, and that About opens an alert which Ok dismisses.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

import org.junit.Test;

/** Start, selection and About; each test leaves the app as it found it. */
public class MidletTest extends PhoneTestCase {
    @Test
    public void startShowsTheCanvasWithPanZeroInactiveAndExitAndAbout() throws Exception {
        assertSame(canvas, current());
        assertEquals(0, canvas.selectedpan);
        assertEquals("Inactive.", status());
        String labels = "";
        // Each label gets a trailing space, so the expected string fixes both the commands and
        // their order.
        for (Object c : commands(canvas)) labels += ((Command) c).getLabel() + " ";
        assertEquals("Exit About ", labels);
        // That the one-second timer task runs shows in AlarmTest.
    }

    @Test
    public void arrowsStepThroughThePansAndWrapAtBothEnds() {
        //  0 1
        //  2 3
        int[][] steps = {{Canvas.LEFT, 3}, {Canvas.RIGHT, 0}, {Canvas.UP, 2}, {Canvas.DOWN, 0},
            {Canvas.RIGHT, 1}, {Canvas.UP, 3}, {Canvas.DOWN, 1}, {Canvas.LEFT, 0}};
        for (int i = 0; i < steps.length; i++) {
            press(steps[i][0]);
            assertEquals("step " + i, steps[i][1], canvas.selectedpan);
        }
    }

    @Test
    public void aboutShowsTheVersionAndOkGoesBack() throws Exception {
        choose("About");
        // settle lets the host show the alert before current() is cast to Alert.
        settle();
        assertTrue(((Alert) current()).getString().startsWith("CookTimer 0.91"));
        choose("Ok");
        settle();
        assertSame(canvas, current());
    }
}
