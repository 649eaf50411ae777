/*
 * Draws a four-pan cook timer screen and turns key presses into pan selection, timer start and
 * alarm dismissal. A once-per-second task calls cycle, which polls the engine for the selected pan
 * and repaints. paint then asks the engine for the status text and the progress of every pan. Fire
 * either stops an alert on the selected pan or asks the midlet for minutes, which come back
 * through gotMinutes to the engine. The selected pan index, 0 to 3, is shared by key handling,
 * painting and the engine calls.
 */
import java.util.Date;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class CookTimerCanvas extends Canvas {
    public Display disp;
    public int selectedpan;
    public engine eng;
    private CookTimerMidlet midl;
    
    /**
     * The returned value is discarded; the call is made because getProgress also turns expired
     * pans into alerting ones and sounds the alarm if the selected pan is alerting.
     */
    public void cycle(){ // called each second from CookTimerTask
        eng.getProgress(selectedpan);
        repaint();
    }
        
    public CookTimerCanvas(Display d,CookTimerMidlet m) {
        // constructor
        disp=d;
        midl=m;
        selectedpan=0;
        eng = new engine(m);
    }
    
    public void gotMinutes(int m){
        eng.setPanTimer(selectedpan,m);
    }

    protected void hideNotify() {
        // called when canvas hidden
    }
    
    protected void showNotify() {
        // called when canvas shown
    }

    public void init(){
        setFullScreenMode(true);
        repaint();
    }

    
    /**
     * Pans form a 2x2 grid (0 1 / 2 3): UP and DOWN move by 2 with wrap, so UP from 1 gives
     * -1+4=3, while LEFT and RIGHT step through 0..3 as a ring, so RIGHT from 3 goes to 0.
     */
    protected void keyPressed(int keyCode) {
        // handle key pressed
        int gc=getGameAction(keyCode);
        switch (gc){
        case UP:
            selectedpan-=2;
            if (selectedpan<0) selectedpan+=4;
            break;
        case DOWN:
            selectedpan+=2;
            if (selectedpan>3) selectedpan-=4;
            break;
        case LEFT:
            selectedpan--;
            if (selectedpan<0) selectedpan=3;
            break;
        case RIGHT:
            selectedpan++;
            if (selectedpan>3) selectedpan=0;
            break;
        case FIRE:
            if (eng.isPanAlert(selectedpan)) {
                eng.stopPanAlert(selectedpan);
            } else {
                midl.askMinutes();
            }
            break;
        }
        repaint();
    }



    protected void paint(Graphics g) {
        // paint screen
        int x,y,w,h,fontHeight,d;
        x=g.getClipX();
        y=g.getClipY();
        w=g.getClipWidth();
        h=g.getClipHeight();
        g.setColor(0xffffff);
        g.fillRect(x,y,w,h); // clear screen
        Font font=g.getFont();
        fontHeight = font.getHeight();
        g.setColor(0x000000); // select black
        g.setFont(font);
        g.drawString("Cook Timer "+midl.verStr,x+2,y+2, //left, top
                Graphics.LEFT | Graphics.TOP
        );
        // The clock is centred 18 pixels left of the clip width rather than the clip's right edge.
        g.drawString(getTimeStr(),w-18,y+2,Graphics.HCENTER | Graphics.TOP);
        
        g.drawString(eng.getPanStatusStr(selectedpan),x+2,y+4+fontHeight,Graphics.LEFT | Graphics.TOP);

        //  0 1
        //  2 3

        if (h-(6+2*fontHeight)>=w) {
            d=(w-30)/2;
        }else{
            d=(h-(6+2*fontHeight)-30)/2;
        }
        
        int[] xp = new int[4];
        int[] yp = new int[4];
        
        xp[0]=10;
        // Circles are anchored to the bottom of the screen; with d=70 and h=208 the top row starts
        // at y=48, the bottom row at y=128, and the columns at x=10 and x=90.
        yp[0]=h-(d+10)*2;
        xp[1]=20+d;
        yp[1]=h-(d+10)*2;
        xp[2]=10;
        yp[2]=h-(d+10);
        xp[3]=20+d;
        yp[3]=h-(d+10);
        
        for(int i=0;i<=3;i++){
            g.drawArc(xp[i],yp[i],
                d,d,
                0,
                360);
            
            
        } 

        g.setColor(0xff0000); // select red

        // The red selection ring sits 5 pixels outside the selected circle.
        g.drawArc(xp[selectedpan]-5,yp[selectedpan]-5,
            d+10,d+10,
            0,
            360);

        long pr;
        for(int i=0;i<=3;i++){
            pr=eng.getProgress(i);
            
            // Progress 0..100 means running, -1 means alerting (filled red), and -2 means
            // inactive, which leaves only the outline.
            if (pr>=0){
                g.setColor(0xcccccc); // select gray
                g.fillArc(xp[i]+1,yp[i]+1,
                    d-2,d-2,
                    0,
                    360);
                
                // Percent becomes degrees, so 50% gives 180; the negative angle fills clockwise
                // from the 3 o'clock position.
                int ext=(int)(3.6*pr);
                
                g.setColor(0x0000ff); // select blue
                g.fillArc(xp[i],yp[i],
                    d,d,
                    0,
                    -ext);
            }
            else if (pr==-1){
                g.setColor(0xff0000); // select red
                g.fillArc(xp[i]+1,yp[i]+1,
                    d-2,d-2,
                    0,
                    360);                
            }
            
        }
    }
    
    public String getTimeStr(){
        // Characters 11 to 16 of Date.toString() are the HH:mm part of its fixed format.
        return new Date().toString().substring(11,16);
    }
    
}
