/*
 * Starts a zero-minute pan, has the host pause the MIDlet, then expects the phone still to vibrate
 * and the same MIDlet to stay current.
 */
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class BackgroundTest extends PhoneTestCase {
    @Test
    public void timersKeepRunningWhileTheHostPausesTheMidlet() throws Exception {
        enterMinutes("0", "Ok");
        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        int before = VibratingPhone.vibrations;
        waitFor("the alarm while paused", () -> VibratingPhone.vibrations > before);
        assertSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
