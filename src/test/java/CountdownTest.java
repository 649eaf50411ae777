/*
 * Starts pan 0 at one minute and moves its times 52 s back, then expects the status to count down
 * a second at a time, with two-digit seconds, while progress rises.
 */
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

public class CountdownTest extends PhoneTestCase {
    /** Moves the pan's start and end back, as if that much time had gone by. */
    static void timePasses(int pan, long millis) throws Exception {
        for (String name : new String[] {"start_time", "end_time"}) {
            Field f = engine.class.getDeclaredField(name);
            f.setAccessible(true);
            long[] times = (long[]) f.get(canvas.eng);
            // Both arrays move by the same amount, so the pan's length is kept and only its
            // remaining time shrinks.
            times[pan] -= millis;
        }
    }

    @Test
    public void statusAndProgressMoveOnEachSecondWithZeroPaddedSeconds() throws Exception {
        enterMinutes("1", "Ok");
        timePasses(0, 52000);
        String first = status();
        // Waiting for the first change lines the reads up with a tick; with about 8 s left, the
        // pattern allows 0:07 or 0:06.
        waitFor("a second to begin", () -> !status().equals(first));
        String before = status();
        long progressBefore = canvas.eng.getProgress(0);
        assertTrue(before, before.matches("Left: 0:0[67]"));
        waitFor("the next second", () -> !status().equals(before));
        assertTrue(status(), status().matches("Left: 0:0[56]"));
        assertTrue(canvas.eng.getProgress(0) > progressBefore);
    }
}
