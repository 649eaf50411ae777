/*
 * Timer task that refreshes the canvas by calling its cycle on every run.
 */
import java.util.TimerTask;

public class CookTimerTask extends TimerTask {
        private CookTimerCanvas canvas;

        public CookTimerTask(CookTimerCanvas c) {
            canvas=c;
        }

	public final void run(){
            // periodic task goes here
            canvas.cycle();
	}
}
