import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The J2ME application entry point.
 */
public class Browser extends MIDlet {

    /** Set by pauseApp; cleared when startApp resumes the MIDlet. */
    public boolean paused;
    /** Set in startApp/destroyApp to track running state. */
    public static boolean running;
    public static boolean loaded;
    /** Singleton MIDlet instance. */
    public static Browser instance;
    /** Singleton browser engine. */
    public static f engine;
    /** Singleton display. */
    public static Display display;

    /**
     * Start or resume the MIDlet. On first launch, initializes the engine;
     * on resume, clears the paused flag.
     */
    public void startApp() {
        // Refreshed on every start, including a resume, so both refer to the current MIDlet.
        instance = this;
        display = Display.getDisplay(this);
        if (paused) {
            paused = false;
            return;
        }
        // running is static and cleared only by destroyApp, so a start that is not a resume does
        // not build a second engine.
        if (running) return;
        running = true;

        f.l_6 = new f(0,0,0,0,0,0,0,0,0,0,0,0,0,0,0);
        engine = new f(f.D_3,0,0,0);
        engine.p();
    }

    /**
     * Pause the MIDlet.
     */
    public void pauseApp() {
        paused = true;
    }

    /**
     * Clean up on destroy.
     *
     * @param unconditional whether this is an unconditional destroy
     */
    public void destroyApp(boolean unconditional) {
        running = false;
    }
}
