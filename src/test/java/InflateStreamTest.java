/*
 * Tests InflateStream on its own, with no engine to feed it. Streams built by
 * java.util.zip.Deflater are inflated in a loop that reads until limit reaches 7. Further tests
 * cover varint reads, the buffered stream reader and unlinking from a chain of streams.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Random;
import java.util.zip.Deflater;
import org.junit.Test;

import static org.junit.Assert.*;

/** InflateStream's own readers: the inflater, varints, the buffered reader and unlink. */
public class InflateStreamTest {

    /** Deflates data without a header and checks the first block's type. */
    static byte[] deflate(byte[] data, int level, int blockType) {
        // With nowrap set there is no header, so bit 0 of the first byte is the final-block flag
        // and bits 1 and 2 hold the block type.
        Deflater deflater = new Deflater(level, true);
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) out.write(buf, 0, deflater.deflate(buf));
        byte[] z = out.toByteArray();
        // The type is 0 for a stored block, 1 for fixed Huffman codes and 2 for dynamic codes.
        assertEquals("block type", blockType, (z[0] >> 1) & 3);
        return z;
    }

    static byte[] inflate(byte[] z) throws IOException {
        // Set up the same way run() sets up its inflater, but the whole stream is given at once,
        // so no refill is needed.
        InflateStream s = new InflateStream(0);
        s.initBuffer(0);
        s.setInput(z, 0, z.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1000];
        while (s.limit != 7) out.write(buf, 0, s.read(buf, 0, buf.length));
        return out.toByteArray();
    }

    @Test
    public void inflatesStoredFixedAndDynamicBlocks() throws Exception {
        byte[] text = "a short page, a short page".getBytes();
        // A level of NO_COMPRESSION gives a stored block, and this short text at the default level
        // gives fixed codes.
        assertArrayEquals(text, inflate(deflate(text, Deflater.NO_COMPRESSION, 0)));
        assertArrayEquals(text, inflate(deflate(text, Deflater.DEFAULT_COMPRESSION, 1)));
        // read() gives one byte at a time, then -1 once the final block is done.
        InflateStream s = new InflateStream(0);
        s.initBuffer(0);
        byte[] z = deflate("ab".getBytes(), Deflater.DEFAULT_COMPRESSION, 1);
        s.setInput(z, 0, z.length);
        assertEquals('a', s.read());
        assertEquals('b', s.read());
        assertEquals(-1, s.read());

        // Four copies of 20000 random letters: 80000 bytes wrap the window, and each copy
        // refers 20000 bytes back.
        Random random = new Random(1);
        byte[] chunk = new byte[20000];
        for (int i = 0; i < chunk.length; i++) chunk[i] = (byte) ('a' + random.nextInt(26));
        byte[] data = new byte[4 * chunk.length];
        for (int i = 0; i < 4; i++) System.arraycopy(chunk, 0, data, i * chunk.length, chunk.length);
        // The random letters keep the block dynamic, since the helper checks for type 2 on this
        // input.
        assertArrayEquals(data, inflate(deflate(data, Deflater.DEFAULT_COMPRESSION, 2)));
    }

    @Test(expected = IOException.class)
    public void rejectsReservedBlockType() throws Exception {
        // The first byte, 7, is binary 111: the final flag set and block type 3, which is
        // reserved.
        inflate(new byte[] {7, 0, 0, 0});
    }

    @Test
    public void readsVarints() throws Exception {
        // The pair 0x81, 0 is a varint: 0x81 has its continue bit set with payload 1, and 0 ends
        // it, so the value is 1 * 128 + 0 = 128.
        InflateStream s = new InflateStream(new ByteArrayInputStream(
                new byte[] {(byte) 0x81, 0, (byte) 0x81, 0, (byte) 0x81, 0, (byte) 0x81}), 0);
        assertEquals(128, s.readInt());
        assertEquals(128, s.readShort());
        assertEquals(128, s.readChar());
        // readByte takes the raw byte with no varint decoding, so the lone 0x81 comes back as
        // -127.
        assertEquals((byte) 0x81, s.readByte());
        try {
            s.readByte();
            fail("read past the end");
        } catch (EOFException expected) {
        }
    }

    @Test
    public void readsThroughBuffer() throws Exception {
        byte[] data = new byte[2500];
        new Random(2).nextBytes(data);
        // 2500 bytes is more than the 1 KB buffer holds, so the reads must cross refills; one byte
        // is read alone first, to mix the two read forms.
        InflateStream s = new InflateStream(new ByteArrayInputStream(data));
        byte[] read = new byte[data.length];
        read[0] = (byte) s.read();
        int n = 1;
        for (int k; (k = s.read(read, n, read.length - n)) > 0;) n += k;
        assertEquals(data.length, n);
        assertArrayEquals(data, read);
        // Once at the end, both read forms give -1 again.
        assertEquals(-1, s.read());
        assertEquals(-1, s.read(read, 0, 1));

        // readFully goes on past the 1 KB that one buffered read gives.
        s = new InflateStream(new ByteArrayInputStream(data));
        read = new byte[data.length];
        s.readFully(read);
        assertArrayEquals(data, read);
    }

    @Test
    public void unlinksFromChain() {
        // Builds the chain a -> b -> c by hand.
        InflateStream a = new InflateStream(), b = new InflateStream(), c = new InflateStream();
        a.next = b;
        b.next = c;
        // A stream that is not in the chain leaves it as it was, and the head is returned.
        assertSame(a, a.unlink(new InflateStream()));
        assertSame(b, a.next);
        assertSame(c, b.next);

        // Removing the middle stream links a to c and clears b's own link.
        assertSame(a, a.unlink(b));
        assertSame(c, a.next);
        assertNull(b.next);

        // Removing the head returns the new head, c, and clears a's link.
        assertSame(c, a.unlink(a));
        assertNull(a.next);
    }
}
