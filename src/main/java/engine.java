/*
 * Keeps four pan timers as start and end times in milliseconds and vibrates and plays a MIDI sound
 * when one expires. Each pan is inactive, active or alerting: setPanTimer makes it active,
 * progress moves expired active pans to alerting, and stopPanAlert clears the alert. Only
 * getProgress and getPanStatusStr call progress, so expiry is noticed only when one of them is
 * called. The timer thread and the UI thread both reach this state, and the methods that change it
 * are synchronized.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class engine {
    private boolean[] pan_is_active;
    private boolean[] pan_is_alert;
    private long[] start_time;
    private long[] end_time;
    private Player pl;
    private InputStream is;
    private VolumeControl vc;
    private CookTimerMidlet emid;
    
    public engine(CookTimerMidlet m) {
        emid=m;
        // Media and IO exceptions are ignored, so when the player cannot be created pl stays null
        // and playAlarm only vibrates.
        try {
            is = this.getClass().getResourceAsStream("ding.mid"); // load sound sample
            pl = Manager.createPlayer(is,"audio/midi"); // create player
            pl.realize();
            vc=(VolumeControl)pl.getControl("VolumeControl");
            pl.prefetch();
        } catch (MediaException pe) {
        } catch (IOException ioe) {
        }

        // init vars
        pan_is_active=new boolean[4];
        pan_is_alert=new boolean[4];
        start_time=new long[4];
        end_time=new long[4];
        for(int i=0;i<=3;i++){
            pan_is_active[i]=false;
            pan_is_alert[i]=false;
        }
    }

    /**
     * This runs on every getProgress call for an alerting pan, so vibration is renewed each time,
     * while the state check keeps an already playing sound from being restarted.
     */
    public void playAlarm(){
            Display.getDisplay(emid).vibrate(2000);
            try{
                if (pl!=null && pl.getState() != Player.STARTED) { 
                    pl.start();
                }
                if(vc!=null){
                    vc.setLevel(100);
                }
            } catch (MediaException e) {}
    }
    
    public boolean isPanActive(int p){
        return pan_is_active[p];
        
    }

    public boolean isPanAlert(int p){
        return pan_is_alert[p];
        
    }


    /**
     * Restarting a pan also clears its alert; for example m=3 puts end_time 180000 ms after
     * start_time.
     */
    public synchronized void setPanTimer(int p, int m){
        long curtime=System.currentTimeMillis();
        start_time[p]=curtime;
        end_time[p]=curtime+m*60*1000;
        pan_is_active[p]=true;
        pan_is_alert[p]=false;
    }
    
    /**
     * The float division keeps fractions, so 90 s into a 5-minute timer gives 90000/300000*100=30
     * instead of 0.
     */
    public synchronized long getProgress(int p){
        progress();
        if (pan_is_alert[p]){
            playAlarm();
            return -1;
        }
        if (!pan_is_active[p]) return -2;
        long curtime=System.currentTimeMillis();
        
        return (long)(((float)(curtime-start_time[p]))/(end_time[p]-start_time[p])*100);
    }

    /**
     * An active pan whose end time has been reached is switched to alerting in the same step, so
     * it is never both active and alerting.
     */
    private void progress(){ // updates timer status - call from various functions when needed
        long curtime=System.currentTimeMillis();
        for(int i=0;i<=3;i++){
            if (pan_is_active[i]){
                if (curtime>=end_time[i]){
                    pan_is_active[i]=false;
                    pan_is_alert[i]=true;
                }
            }
        }
    }

    public synchronized void stopPanAlert(int p){
        pan_is_alert[p]=false;
        try{
            if(pl!=null) pl.stop();
        } catch (MediaException pe) {}
    }

    public synchronized String getPanStatusStr(int p){
        progress();
        if (pan_is_alert[p]) return "IT IS TIME!!!";
        if (!pan_is_active[p]) return "Inactive.";
        long curtime=System.currentTimeMillis();
        // For example remaining=125400 gives smins=2 and ssecs=5, and the zero padding produces
        // "Left: 2:05".
        long remaining=end_time[p]-curtime;
        long smins=remaining/(60*1000);
        long ssecs=(remaining-smins*60*1000)/1000;
        return "Left: " + String.valueOf(smins) + (ssecs<10 ? ":0" : ":")  + String.valueOf(ssecs);
    }
    

}
