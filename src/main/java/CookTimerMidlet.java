import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class CookTimerMidlet extends MIDlet implements CommandListener{
    // CookTimerMidlet - main class
    public CookTimerCanvas screen;
    private Command exitCommand;
    private Command aboutCommand;
    private boolean initdone=false;
    private TextBox minutesBox;
    private Command minutesOkCommand;
    private Command minutesCancelCommand;
    private Alert aboutAlert;
    private Command aboutOkCommand;
    
    private Timer tm; // timer
    private CookTimerTask tt; // TimerTask
    
    public final String verStr="0.91";

    public CookTimerMidlet(){
    }

    public void init(){
        screen = new CookTimerCanvas(Display.getDisplay(this),this); // Get current display and canvas
        if (exitCommand == null) { // if exit not defined
            exitCommand = new Command("Exit", Command.EXIT, 0);
            aboutCommand = new Command("About", Command.ITEM, 1);
            screen.addCommand(exitCommand);
            screen.addCommand(aboutCommand);
        }
        screen.setCommandListener(this);        // Warn me when the user presses a button in the canvas
        Display.getDisplay(this).setCurrent(screen);    // Set current view

        screen.init();
        
        // Create minutes box
        minutesBox = new TextBox("Minutes", "1", //box name, initial string
            3,TextField.NUMERIC); // max box size, contraint
        minutesOkCommand = new Command("Ok", Command.OK, 0);
        minutesCancelCommand = new Command("Cancel", Command.CANCEL, 1);
        minutesBox.addCommand(minutesOkCommand); // Add ok command to the box
        minutesBox.addCommand(minutesCancelCommand);
        minutesBox.setCommandListener(this);     // Warn me when the user presses a button    
  
        // Create about alert
        aboutAlert = new Alert("About","CookTimer "+verStr+"\n by Alex Sample. 2008",null,
                AlertType.INFO);
        aboutAlert.setTimeout(Alert.FOREVER);
        aboutOkCommand = new Command("Ok",Command.OK,0);
        aboutAlert.addCommand(aboutOkCommand);
        aboutAlert.setCommandListener(this);
  
        //startup timer.
        // 0 ms -> start immediatly
        // 1000 -> repeat every 1000 ms
        tm = new Timer();
        // The task calls screen.cycle once a second from the Timer thread, starting immediately.
        // This is what drives expiry checks and redraws.
        tt = new CookTimerTask(screen);
        tm.schedule(tt,0,1000);

        initdone=true;
    }

    public void askMinutes(){
        Display.getDisplay(this).setCurrent(minutesBox);
    }
    
    public void startApp() {
        // called when we start the midlet
        if (!initdone) init();
    }

    public void pauseApp() {
        // called when put on the background
        notifyPaused();
        // As soon as the app is paused it asks to be resumed, so the timer keeps running even in
        // the background.
        resumeRequest(); // ask to be resumed
    }

    public void destroyApp(boolean unconditional) {
        // called when exiting
    }

    public void commandAction(Command c, Displayable s) {
        // handle command from user
        if (c == aboutOkCommand)
            Display.getDisplay(this).setCurrent(screen); // back to main
        else if (c == aboutCommand) // need about screen?
            Display.getDisplay(this).setCurrent(aboutAlert);
        else if (c == minutesCancelCommand) // cancel get minutes
            Display.getDisplay(this).setCurrent(screen); // back to main
        else if (c == minutesOkCommand) // ok at get minutes
        {   
            // An empty field throws NumberFormatException, which is caught below, so the pan keeps
            // its old timer.
            String mins=minutesBox.getString();
            try{
                screen.gotMinutes(Integer.parseInt(mins));
            }
            catch (NumberFormatException nfe){} // empty or invalid input: keep timer unchanged
            Display.getDisplay(this).setCurrent(screen); // back to main
        }else if (c == exitCommand) // exit command
        {
            try{
                destroyApp(false);
                notifyDestroyed(); // do exit
            }
            catch (Exception ex){}
        }
    }
}
