/*
 * Checks that a pan set to zero minutes rings at once and again each second: it counts the phone's
 * vibrations, expects the alarm player started, progress -1 and a red-filled pan. It then clears
 * the engine's private player by reflection and expects ringing to go on until FIRE makes the pan
 * inactive.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import org.junit.Test;

public class AlarmTest extends PhoneTestCase {
    @Test
    public void aPanWhoseTimeIsUpRingsEachSecond() throws Exception {
        // Reads the first track of the MIDI resource found beside engine; the loop ORs each
        // message's test, so one note-on anywhere in the track is enough.
        Track track = MidiSystem.getSequence(engine.class.getResourceAsStream("ding.mid")).getTracks()[0];
        boolean noteOn = false;
        for (int i = 0; i < track.size(); i++) {
            noteOn |= track.get(i).getMessage().getStatus() == ShortMessage.NOTE_ON;
        }
        assertTrue("ding.mid has a note-on", noteOn);

        enterMinutes("0", "Ok");
        assertEquals("IT IS TIME!!!", status());
        // Each count is taken before its wait, so only vibrations after that point meet the
        // condition.
        int before = VibratingPhone.vibrations;
        // From here on only the one-second timer task's cycle() rings the alarm again.
        waitFor("the alarm", () -> VibratingPhone.vibrations > before);
        assertEquals(Player.STARTED, alarmPlayer().getState());
        int rung = VibratingPhone.vibrations;
        waitFor("the alarm a second later", () -> VibratingPhone.vibrations > rung);
        assertEquals(-1, canvas.eng.getProgress(canvas.selectedpan));
        assertTrue("a pan filled red", redPixels() > 1000);

        // A phone that could not make the player still rings each second, and FIRE silences it.
        Field pl = engine.class.getDeclaredField("pl");
        pl.setAccessible(true);
        pl.set(canvas.eng, null);
        int unheard = VibratingPhone.vibrations;
        // Waiting for three more rings, not one, shows several ticks go by with pl null.
        waitFor("rings without a player", () -> VibratingPhone.vibrations > unheard + 2);
        press(Canvas.FIRE);
        assertEquals("Inactive.", status());
    }
}
