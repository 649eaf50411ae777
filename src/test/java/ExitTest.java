/*
 * Chooses Exit and waits until the host's current MIDlet is no longer a CookTimerMidlet.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends PhoneTestCase {
    @Test
    public void exitEndsTheMidletAndTheHostGoesBackToItsLauncher() throws Exception {
        choose("Exit");
        waitFor("the launcher", () -> !(MIDletBridge.getCurrentMIDlet() instanceof CookTimerMidlet));
    }
}
