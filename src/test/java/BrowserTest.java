/*
 * Starts a local HTTP server on a free port, writes a JAD that names it as Start-Location,
 * launches the MIDlet headless and waits for its first load. Each test sets the three static
 * fields, then restarts the MIDlet and reads the text its screen shows. The server answers by path
 * number: a number below switches gets a 302 to the next number, and any other gets page,
 * raw-deflated when deflated is set. The fields are volatile because the server's threads read
 * what the test thread writes.
 */
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.zip.Deflater;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

import static org.junit.Assert.*;

/** Runs the MIDlet in MicroEmulator's headless mode against a local HTTP server. */
public class BrowserTest {

    /** What the start location answers: this many location switches, then the page. */
    static volatile int switches;
    /**
     * The page served before any test changes it.
     */
    static volatile byte[] page = "start".getBytes();
    static volatile boolean deflated;

    @BeforeClass
    public static void startMidlet() throws Exception {
        // Port 0 lets the system pick a free port, which base then reads back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // "/" counts as 0 and "/2" as 2; with switches at 2, "/" goes to "/1", "/1" to "/2",
            // and "/2" serves the page.
            int n = path.length() > 1 ? Integer.parseInt(path.substring(1)) : 0;
            byte[] body = page;
            if (n < switches) {
                exchange.getResponseHeaders().set("Location", base + (n + 1));
                // A length of -1 sends the 302 with no body.
                exchange.sendResponseHeaders(302, -1);
            } else {
                if (deflated) {
                    // The true flag leaves out the zlib header and checksum, so the body is a bare
                    // deflate stream.
                    Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
                    deflater.setInput(body);
                    deflater.finish();
                    byte[] out = new byte[body.length + 64];
                    // copyOf trims out to the byte count that the single deflate call returns.
                    body = java.util.Arrays.copyOf(out, deflater.deflate(out));
                    exchange.getResponseHeaders().set("Content-Encoding", "deflate");
                }
                // The exact length is sent, so the client sees the body end where the page ends.
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
            }
            exchange.close();
        });
        server.start();
        File jad = File.createTempFile("browser", ".jad");
        jad.deleteOnExit();
        try (FileWriter w = new FileWriter(jad)) {
            w.write("MIDlet-1: Browser,,Browser\nMIDlet-Name: Browser\nMIDlet-Vendor: Browser\n"
                    + "MIDlet-Version: 1.0\nStart-Location: " + base + "\n");
        }
        // The system class loader runs the MIDlet from the test's own classpath, so the test reads
        // the same static fields, such as Browser.loaded, that the MIDlet sets.
        Headless.main(new String[] {"--appclassloader", "system", "Browser", "--propertiesjad", jad.getPath()});
        awaitLoaded();
    }

    static void awaitLoaded() throws InterruptedException {
        // Polls at most 200 times, 50 ms apart, which is about ten seconds.
        for (int i = 0; i < 200 && !Browser.loaded; i++) Thread.sleep(50);
        assertTrue("page loaded", Browser.loaded);
    }

    /** Starts the browser anew and returns the text its screen shows. */
    static String restart() throws InterruptedException {
        // Clearing the flag first makes awaitLoaded wait for this load and not see the previous
        // one.
        Browser.loaded = false;
        Browser.instance.destroyApp(true);
        Browser.instance.startApp();
        awaitLoaded();
        // run() appends one string to the Form, which becomes its first item, a StringItem: the
        // page text or the exception's toString.
        return ((StringItem) ((Form) Browser.display.getCurrent()).get(0)).getText();
    }

    @Test
    public void followsSwitchesAndKeepsEngineOverPause() throws Exception {
        switches = 2;
        deflated = false;
        page = "page after two switches".getBytes();
        assertEquals("page after two switches", restart());

        // A pause and a new start keep the same engine object, while a destroy and a new start
        // replace it.
        f engine = Browser.engine;
        Browser.instance.pauseApp();
        Browser.instance.startApp();
        assertSame(engine, Browser.engine);
        restart();
        assertNotSame(engine, Browser.engine);
    }

    @Test
    public void showsDeflatedPage() throws Exception {
        // 8192 bytes of this text end on a request boundary with the end code held in bitBuf.
        StringBuilder text = new StringBuilder();
        for (int i = 0; text.length() < 8192; i++) text.append(i).append(' ');
        text.setLength(8192);
        switches = 0;
        deflated = true;
        page = text.toString().getBytes();
        assertEquals(text.toString(), restart());
    }

    @Test
    public void failsOnFourthSwitch() throws Exception {
        // The expected text is the toString of an IOException with no message, which run() shows
        // when the load fails.
        switches = 4;
        deflated = false;
        assertEquals("java.io.IOException", restart());
    }

    @Test
    public void readsBundledEntries() throws Exception {
        // These reads depend on the bundled entries.bin: entry 0 holds the bytes 1, 2, 3 and entry
        // 1 holds the shorts 300 and 7, and each reader gives -1 past its entry's end.
        InflateStream entry = InflateStream.open(0);
        assertEquals(1, entry.readEntryByte());
        assertEquals(2, entry.readEntryByte());
        assertEquals(3, entry.readEntryByte());
        assertEquals(-1, entry.readEntryByte());

        entry = InflateStream.open(1);
        assertEquals(300, entry.readEntryShort());
        assertEquals(7, entry.readEntryShort());
        assertEquals(-1, entry.readEntryShort());

        entry = InflateStream.open(0);
        assertEquals(2, entry.skipEntry(2));
        assertEquals(3, entry.readEntryByte());
        assertEquals(-1, entry.readEntryByte());
        assertEquals(-1, entry.read());
    }
}
