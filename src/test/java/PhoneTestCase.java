import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEDevice;

/**
 * Starts CookTimerMidlet in MicroEmulator, without a window, in the test's own JVM, and acts on it
 * as the host does: keys go to the canvas, commands through the host's command delivery. Surefire
 * gives each test class a JVM of its own, so each class starts the app afresh.
 */
public abstract class PhoneTestCase {
    /**
     * Shared by every test of a class, which all run in one JVM against one app.
     */
    static CookTimerMidlet midlet;
    static CookTimerCanvas canvas;

    /** The phone the app runs on: MicroEmulator's own, which also counts its vibrations. */
    public static class VibratingPhone extends J2SEDevice {
        /**
         * Volatile because vibrate runs on the app's timer thread while tests read it on the JUnit
         * thread.
         */
        static volatile int vibrations;

        public boolean vibrate(int duration) {
            vibrations++;
            return super.vibrate(duration);
        }
    }

    @BeforeClass
    public static void startTheApp() throws Exception {
        // The system class loader lets the test and the app share classes, so the cast to
        // CookTimerMidlet and reflection on engine work.
        Headless.main(new String[] {"--device", VibratingPhone.class.getName(),
                "--appclassloader", "system", "CookTimerMidlet"});
        // Both must hold before screen is read; a current MIDlet may not have set its screen yet.
        waitFor("the app's first screen", () -> MIDletBridge.getCurrentMIDlet() instanceof CookTimerMidlet
                && Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() != null);
        midlet = (CookTimerMidlet) MIDletBridge.getCurrentMIDlet();
        canvas = midlet.screen;
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // 60 tries 50 ms apart make the 3 s named in the failure.
        for (int i = 0; i < 60; i++) {
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("waited 3 s for " + what);
    }

    /** Waits until the host has done what the app asked of it so far: a new screen, its paint. */
    static void settle() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // callSerially runs after the events queued before it, so once the latch opens, earlier
        // screen changes are done.
        Display.getDisplay(midlet).callSerially(done::countDown);
        assertTrue("the host's events", done.await(3, TimeUnit.SECONDS));
        // Then the canvas's pending paint is flushed too.
        canvas.serviceRepaints();
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** The screen's commands, which MicroEmulator keeps in the Displayable. */
    static Vector commands(Displayable screen) throws Exception {
        // getCommands is not public, hence the reflection.
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        return (Vector) getCommands.invoke(screen);
    }

    /** Chooses the current screen's command as a phone's soft-key menu delivers it. */
    static void choose(String label) throws Exception {
        Displayable screen = current();
        for (Object o : commands(screen)) {
            Command c = (Command) o;
            if (c.getLabel().equals(label)) {
                // Sent through the display access, as the host sends a soft-key choice, not
                // straight to the listener.
                MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().commandAction(c, screen);
                return;
            }
        }
        fail("no command " + label + " on " + screen);
    }

    static void press(int gameAction) {
        // The device's key code for the action, so the canvas decodes it as it would a real key.
        canvas.keyPressed(canvas.getKeyCode(gameAction));
    }

    /** FIRE on a quiet pan, the entry in the Minutes box, then Ok or Cancel back to the canvas. */
    static void enterMinutes(String entry, String command) throws Exception {
        // FIRE opens the Minutes box only on a pan that is not ringing; on a ringing one it
        // silences.
        press(Canvas.FIRE);
        settle();
        TextBox box = (TextBox) current();
        assertEquals("Minutes", box.getTitle());
        box.setString(entry);
        choose(command);
        settle();
        assertSame(canvas, current());
    }

    static String status() {
        return canvas.eng.getPanStatusStr(canvas.selectedpan);
    }

    /** The alarm's player, which the app keeps to itself. */
    static Player alarmPlayer() throws Exception {
        Field pl = engine.class.getDeclaredField("pl");
        pl.setAccessible(true);
        return (Player) pl.get(canvas.eng);
    }

    /** Paints the canvas into an image and counts its pure red pixels. */
    static int redPixels() {
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        Image image = Image.createImage(w, h);
        canvas.paint(image.getGraphics());
        int[] rgb = new int[w * h];
        image.getRGB(rgb, 0, w, 0, 0, w, h);
        int red = 0;
        // The mask drops alpha, so only pixels of exactly 0xff0000 count.
        for (int pixel : rgb) if ((pixel & 0xffffff) == 0xff0000) red++;
        return red;
    }
}
