import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Form;

/**
 * The browser engine: loads the start location over HTTP through an engine-fed
 * InflateStream and shows the page on its screen.
 */
public class f implements Runnable {

    /** The record Browser sets before it makes the engine. */
    public static f l_6;
    /** The first value Browser makes the engine with. */
    public static int D_3;
    /** Read by InflateStream.getOwnerField(). */
    public f U_3;
    /** True once the response body is read to its end. */
    public boolean an_2;

    /** The constructor's values; the resource index keeps its entry lengths here. */
    private int[] values;

    /** The engine's own key numbers, used by Code_3 when no table is given. */
    private static Hashtable keys = new Hashtable();
    /** The resource index, read once by J_13. */
    private static f index;

    private Form screen;
    private HttpConnection conn;
    /** The response body, read through the 1 KB buffer. */
    private InflateStream body;
    /** The engine-fed stream of the page, and the inflater of a deflated page. */
    private InflateStream page;
    private InflateStream inflater;
    /** The page's undecoded bytes; the inflater reads them in place. */
    private byte[] input;

    public f(int v0, int v1, int v2, int v3, int v4, int v5, int v6, int v7, int v8,
             int v9, int v10, int v11, int v12, int v13, int v14) {
        values = new int[] {v0, v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13, v14};
    }

    public f(int v0, int v1, int v2, int v3) {
        values = new int[] {v0, v1, v2, v3};
    }

    /** Puts the engine's screen up and starts its thread. */
    public void p() {
        screen = new Form("");
        Browser.display.setCurrent(screen);
        new Thread(this).start();
    }

    /** Loads the start location and appends its text, or the failure's, to the screen. */
    public void run() {
        String location = Browser.instance.getAppProperty("Start-Location");
        screen.setTitle(location);
        String text;
        try {
            // Z opens the URL it finds in slots[53], so the location must be in that slot before
            // the stream first reads.
            Object[] slots = new Object[91];
            int[] flags = new int[47];
            slots[53] = location;
            // Code_3 numbers the location in the engine's table, and a location seen before keeps
            // its first number.
            page = new InflateStream(slots, flags, Code_3(location, null));
            page.setOwner(this, 0);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            input = new byte[1024];
            int n = page.read(input, 0, input.length);
            if (page.isFlagSet()) {
                // A deflated body goes through the inflater until its final block is done.
                inflater = new InflateStream(0);
                inflater.initBuffer(0);
                inflater.setOwner(this, 0);
                inflater.setInput(input, 0, n);
                byte[] buf = new byte[1024];
                while (inflater.limit != 7) {
                    // Refill only when the inflater holds no unread input bytes and no buffered
                    // bits, because it reads input in place and an earlier refill would overwrite
                    // bytes it still needs. c throws EOFException on a cut-off page, so this loop
                    // cannot spin on empty input.
                    if (inflater.bufPos >= inflater.bufEnd && inflater.bitCount == 0) c(true);
                    out.write(buf, 0, inflater.read(buf, 0, buf.length));
                }
            } else {
                // A plain body is copied until read returns a negative count.
                for (; n >= 0; n = page.read(input, 0, input.length)) out.write(input, 0, n);
            }
            // This decodes with the platform's default charset.
            text = new String(out.toByteArray());
        } catch (IOException e) {
            // The failure's text is shown as the page, such as "java.io.IOException" for an
            // exception with no message.
            text = e.toString();
        } finally {
            // The page stream is closed on success and on failure alike.
            if (page != null) page.close();
        }
        screen.append(text);
        // This is set after the text is appended, so a waiter that sees it finds the text already
        // on screen.
        Browser.loaded = true;
    }

    /** Delivers the next bytes of the response to s, opening the connection on the first call. */
    public void Z(InflateStream s) {
        try {
            // The first call opens the connection, and later calls only read on from body.
            if (body == null) {
                conn = (HttpConnection) Connector.open((String) s.slots[53]);
                // A location switch opens the new location in the same call.
                while (conn.getResponseCode() / 100 == 3) {
                    String location = conn.getHeaderField("Location");
                    conn.close();
                    // conn is cleared before attach, so a refused switch leaves x_4 false and
                    // gives Code nothing to close.
                    conn = null;
                    if (!s.attach(location)) {
                        s.fail(0);
                        return;
                    }
                    s.setOwner(this, 0);
                    conn = (HttpConnection) Connector.open(location);
                }
                // Only the exact value "deflate" marks the page as deflated. Any other encoding,
                // or none, is read as plain.
                if ("deflate".equals(conn.getHeaderField("Content-Encoding"))) s.setFlag();
                body = new InflateStream(conn.openInputStream());
            }
            // At most s.remaining bytes are read, into s.scratch at s.bufPos.
            int n = body.read(s.scratch, s.bufPos, s.remaining);
            if (n < 0) {
                // InflateStream reports end of stream only when both are set.
                an_2 = true;
                s.finish();
                s.fail(0);
                return;
            }
            s.consume(n);
            s.resume(n);
        } catch (IOException e) {
            s.fail(0);
        }
    }

    /** Reads the next chunk of the page into the inflater; a cut-off page fails. */
    public void c(boolean wait) throws IOException {
        int n = page.read(input, 0, input.length);
        // A page that ends before the inflater finishes fails here.
        if (n < 0) throw new EOFException();
        inflater.setInput(input, 0, n);
    }

    /** True while the engine's connection is open. */
    public boolean x_4() {
        return conn != null;
    }

    /** Closes the connection of s's owner, if any, and releases s unless keep is true. */
    static void Code(InflateStream s, boolean keep) {
        f engine = s.owner;
        if (engine != null && engine.conn != null) {
            try {
                // A failed close is ignored, and the field is cleared either way so x_4 reports
                // false.
                engine.conn.close();
            } catch (IOException e) {
            }
            engine.conn = null;
        }
        if (!keep) s.release();
    }

    /** Wakes the threads waiting on o. */
    static void Code(Object o) {
        synchronized (o) {
            o.notifyAll();
        }
    }

    /** Waits on o for at most ms milliseconds. */
    static void Code(Object o, int ms) {
        synchronized (o) {
            try {
                // wait(0) waits with no time limit, and an interrupt ends the wait silently.
                o.wait(ms);
            } catch (InterruptedException e) {
            }
        }
    }

    /** Skips exactly n bytes of in. */
    static void Code(InputStream in, int n) throws IOException {
        // An n of zero or less skips nothing, and a stream that ends early throws EOFException.
        while (n-- > 0) {
            if (in.read() < 0) throw new EOFException();
        }
    }

    /** The number table (the engine's own when null) holds for key; a new key gets the next one. */
    static int Code_3(String key, Object table) {
        // Numbers are handed out in insertion order from 0: the first new key gets 0 and the
        // second gets 1. A null key throws NullPointerException from Hashtable.
        Hashtable t = table == null ? keys : (Hashtable) table;
        Integer number = (Integer) t.get(key);
        if (number == null) {
            number = new Integer(t.size());
            t.put(key, number);
        }
        return number.intValue();
    }

    /** The bytes of the bundled resource. */
    static byte[] I_17() throws IOException {
        InputStream in = f.class.getResourceAsStream("/entries.bin");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[256];
        // This reads until read gives no bytes, so the whole resource comes back in one array.
        for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    /**
     * The resource's index, read once: a dictionary, then each entry as an int length, a short 0
     * and its data.
     */
    static f J_13() throws IOException {
        if (index == null) {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(I_17()));
            // This skips the dictionary, whose byte length comes first as a short.
            Code(in, in.readShort());
            f read = new f(0, 0, 0, 0);
            read.values = new int[in.readShort()];
            for (int i = 0; i < read.values.length; i++) {
                read.values[i] = in.readInt();
                // The short after each length is read and dropped. Only the lengths are kept, and
                // each entry's data is skipped.
                in.readShort();
                Code(in, read.values[i]);
            }
            index = read;
        }
        return index;
    }

    /** The total length of the entries before entry i. */
    int F_3(int i) {
        // For lengths {3, 4, 5}, F_3(2) = 3 + 4 = 7 and F_3(0) = 0.
        int total = 0;
        while (i-- > 0) total += values[i];
        return total;
    }

    /** The length of entry i. */
    int G_2(int i) {
        // An i outside the entries throws ArrayIndexOutOfBoundsException.
        return values[i];
    }
}
