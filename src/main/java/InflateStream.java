import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * Multi-mode input stream that also implements DataInput.
 *
 * Mode 3: wraps a raw stream; numeric reads decode 7-bit varints.
 * Mode 2: waits for data handed over by the engine.
 * Mode 1: inflates DEFLATE data from an input buffer into a circular window.
 * Mode -1: buffers another input stream.
 * Mode 0: reads one entry of the bundled resource (see open()).
 */
public final class InflateStream extends InputStream implements DataInput {

    public InputStream rawIn;
    public DataInputStream dataIn;
    public InputStream source;
    public int mode;
    public int pos;
    public int limit;

    public byte[] inBuf;
    public byte[] window;
    public int outPos;
    public int outLimit;
    public int bufPos;
    public int bufEnd;

    public int bitBuf;
    public int bitCount;
    public int remaining;
    public Hashtable table;

    public boolean errored;
    public boolean finished;

    public int copyLen;
    public int copyFrom;
    public short[] litLenTable;
    public short[] distTable;
    public byte[] scratch;
    public int consumed;
    public long startTime;
    public Object[] slots;
    public int[] flags;
    public f owner;
    public InflateStream next;

    public static int[] distBase = new int[30];
    public static int[] lenBase = new int[29];

    /** Raw mode (mode 3): reads straight from the given stream. */
    public InflateStream(InputStream stream, int unused) {
        mode = 3;
        rawIn = stream;
    }

    /** Buffered mode (mode -1): reads the given stream through a 1 KB buffer. */
    public InflateStream(InputStream in) {
        mode = -1;
        source = in;
        window = new byte[1024];
    }

    /** Empty constructor for open() static factory. */
    public InflateStream() { }

    /** Opens the entry with the given index inside the resource returned by
     *  f.I_17(); the entry's length becomes the read limit. */
    public static InflateStream open(int fileId) throws IOException {
        InflateStream self = new InflateStream();
        // Only the low 15 bits select the entry.
        int entry = fileId & 0x7FFF;

        self.dataIn = new DataInputStream(new ByteArrayInputStream(f.I_17()));
        f index = f.J_13();
        int dictSize = self.dataIn.readShort();
        f.Code(self.dataIn, dictSize);
        self.dataIn.readShort();

        // Skips the 6-byte headers of the entries up to this one and the data of those before it;
        // for entry 2 that is 18 plus F_3(2).
        int headerBytes = entry * 6 + 6;
        int dataBytes = index.F_3(entry);
        self.limit = index.G_2(entry);
        f.Code(self.dataIn, headerBytes + dataBytes);
        return self;
    }

    /** Reads a signed byte of the current entry, or -1 at its end. */
    public final int readEntryByte() throws IOException {
        if (pos == limit) return -1;
        pos++;
        return dataIn.readByte();
    }

    /** Reads a signed short of the current entry, or -1 past its end. */
    public final int readEntryShort() throws IOException {
        // A stored -1 cannot be told apart from the end of the entry.
        if (pos + 2 > limit) return -1;
        pos += 2;
        return dataIn.readShort();
    }

    /** Sets the compressed input consumed by the inflater. */
    public final void setInput(byte[] data, int off, int len) {
        inBuf = data;
        bufPos = off;
        bufEnd = off + len;
    }

    /** Skips up to n bytes of the current entry, returning the count skipped. */
    public final int skipEntry(int n) throws IOException {
        int count = Math.min(n, limit - pos);
        f.Code(dataIn, count);
        pos += count;
        return count;
    }

    /** Streaming mode constructor (mode 1). */
    public InflateStream(int dummy) {
        mode = 1;
        limit = 6;
        litLenTable = new short[574];
        distTable = new short[62];
        scratch = new byte[288];
    }

    /** Engine-fed mode (mode 2); takes over the hashtable held in slot 9. */
    public InflateStream(Object[] slots, int[] flags, int copyLen) {
        mode = 2;
        inBuf = new byte[1];
        this.slots = slots;
        this.flags = flags;
        this.copyLen = copyLen;
        // Slot 9's hashtable moves into this stream; clearing the slot leaves this stream the only
        // holder until takeTable(true).
        flags[46] = 0;
        table = (Hashtable) slots[9];
        slots[9] = null;
    }

    public final void initBuffer(int size) {
        // 32 KB covers the largest DEFLATE back-reference distance.
        setWindow(new byte[32768]);
    }

    public final void setWindow(byte[] buf) {
        window = buf;
        // While inflating, pos holds the window length, which read and copyMatch use as the wrap
        // point.
        pos = buf.length;

        // The tables are static and filled once, under a lock so that no other stream sees them
        // half filled; distBase[0] is 0 only before the first window is set.
        synchronized (distBase) {
            if (distBase[0] == 0) {
                distBase[0] = 1;
                distBase[1] = 2;
                for (int i = 1; i < 29; i++) {
                    // DEFLATE distance bases 1, 2, 3, 4, 5, 7, 9, 13, 17, 25, ...; for i = 4 the
                    // entry is 4 + 2 + 1 = 7.
                    distBase[i + 1] = (1 << (i >> 1)) + (1 << ((i - 1) >> 1)) + 1;
                }
                int len = 3;
                for (int i = 0; i < 28; i++) {
                    lenBase[i] = len;
                    // Length bases grow by 1 for the first eight codes, then by 2, 4, 8, 16 every
                    // four codes: 3..10, 11, 13, 15, 17, 19, 23, ...
                    len += (i < 8) ? 1 : (1 << ((i - 4) >> 2));
                }
                // The last length code is fixed at 258 instead of following the series.
                lenBase[28] = 258;
            }
        }
    }

    /**
     * Switches to another location, at most three times; on the first switch
     * the previous value of slot 53 is saved in slot 90.
     */
    public final boolean attach(String location) {
        // In this mode outLimit counts switches, not window output.
        if (outLimit >= 3) return false;
        outLimit++;
        copyLen = f.Code_3(location, null);
        clearOwner();
        if (outLimit == 1) {
            slots[90] = slots[53];
        }
        slots[53] = location;
        flags[46] = 0;
        return true;
    }

    /**
     * Bits are packed least significant first, so bits read as 1, 0, 1 give 5.
     */
    private int readBits(int count) throws IOException {
        int value = 0;
        for (int i = 0; i < count; i++) {
            if (bitCount == 0) {
                bitBuf = readInputByte();
                bitCount = 8;
            }
            value |= (bitBuf & 1) << i;
            bitBuf >>>= 1;
            bitCount--;
        }
        return value;
    }

    private int readInputByte() throws IOException {
        // Calls owner.c(true) until input is available again, so owner must be set before the
        // input runs out.
        while (bufPos >= bufEnd) {
            owner.c(true);
        }
        consumed++;
        return inBuf[bufPos++] & 0xFF;
    }

    /**
     * Build a Huffman lookup table from code length array.
     * A set of lengths that does not form a prefix code fitting the table
     * leaves the table empty.
     */
    private static void buildTable(byte[] codes, int n, short[] table) {
        clearTable(table);
        // The tree is stored as pairs of shorts. Entry node + bit holds either the index of the
        // next pair or a leaf, marked by bit 15 with the symbol in the low bits. A tree with n
        // leaves needs n - 1 pairs: 574 entries for 288 literal codes, 62 for 32 distance codes,
        // 36 for 19 code-length codes.
        int nextNode = 2;
        int code = 0;

        // Codes go to symbols in order of length, then of symbol, and the running code doubles
        // when the length grows. A length of 0 matches no pass, so that symbol gets no code.
        for (int bits = 1; bits <= 16; bits++) {
            for (short sym = 0; sym < n; sym++) {
                if (codes[sym] == bits) {
                    int node = 0;
                    int depth = bits - 1;
                    while (depth >= 0) {
                        if ((code & (1 << depth)) != 0) {
                            node++;
                        }
                        if (depth == 0) break;
                        if (table[node] == 0) {
                            // Running out of pairs means the lengths over-subscribe the code; the
                            // cleared table makes the first decodeSymbol on it throw.
                            if (nextNode + 2 > table.length) {
                                clearTable(table);
                                return;
                            }
                            table[node] = (short) nextNode;
                            node = nextNode;
                            nextNode += 2;
                        } else if (table[node] < 0) {
                            // A leaf sits where an inner node is needed, so one code would be a
                            // prefix of another.
                            clearTable(table);
                            return;
                        } else {
                            node = table[node];
                        }
                        depth--;
                    }
                    // The leaf slot is already taken by an earlier code.
                    if (table[node] != 0) {
                        clearTable(table);
                        return;
                    }
                    table[node] = (short) (sym | 0x8000);
                    code++;
                }
            }
            code <<= 1;
        }
    }

    private static void clearTable(short[] table) {
        for (int i = 0; i < table.length; i++) {
            table[i] = 0;
        }
    }

    private int decodeSymbol(short[] table) throws IOException {
        int node = 0;
        while (node >= 0) {
            if (bitCount == 0) {
                bitBuf = readInputByte();
                bitCount = 8;
            }
            int nextNode = table[node + (bitBuf & 1)];
            bitBuf >>>= 1;
            bitCount--;
            // A zero entry means no code continues this way, which includes a table cleared by
            // buildTable.
            if (nextNode == 0) throw new IOException();
            node = nextNode;
        }
        // Leaves are negative as shorts; the low 12 bits give the symbol, e.g. 0x8100 yields 256.
        return node & 0xFFF;
    }

    private byte[] readCodeLengths(short[] codeTable, int count)
            throws IOException {
        byte[] result = new byte[count];
        int i = 0;
        while (i < count) {
            int symbol = decodeSymbol(codeTable);
            if (symbol < 16) {
                result[i++] = (byte) symbol;
                continue;
            }
            // 16 repeats the previous length 3-6 times (2 extra bits), 17 writes 3-10 zeros (3
            // bits), 18 writes 11-138 zeros (7 bits plus 8).
            int extra = 3 + readBits(symbol == 18 ? 7 : symbol - 14);
            if (symbol == 18) extra += 8;
            // A repeat with no previous length, or a run past count, is rejected.
            if ((symbol == 16 && i == 0) || extra > count - i) {
                throw new IOException();
            }
            byte value = (symbol > 16) ? 0 : result[i - 1];
            while (extra-- > 0) {
                result[i++] = value;
            }
        }
        return result;
    }

    /**
     * Copy decoded match bytes into the circular window.
     */
    private boolean copyMatch() {
        // Copies one byte at a time so an overlapping match repeats recent output: distance 1 and
        // length 5 writes the previous byte five times. copyFrom wraps at pos, the window length.
        while (copyLen-- > 0) {
            window[outPos++] = window[copyFrom++];
            if (copyFrom == pos) copyFrom = 0;
            // When the request fills mid-match, copyLen keeps the bytes still owed for the next
            // call.
            if (outLimit == outPos) return true;
        }
        return false;
    }

    /**
     * Decode one Huffman-coded block (literals and/or back-references).
     * Returns true when the requested output is full.
     */
    private boolean decodeBlock() throws IOException {
        // A match left over from the previous call is finished before any new symbol is decoded.
        if (copyLen > 0) {
            if (copyMatch()) return true;
        }

        int sym;
        while ((sym = decodeSymbol(litLenTable)) != 256) {
            if (sym > 256) {
                int lenCode = sym - 257;
                if (lenCode >= lenBase.length) throw new IOException();
                copyLen = lenBase[lenCode];
                // Length codes 8 to 27 carry (code >> 2) - 1 extra bits, e.g. code 12 reads 2
                // bits; codes 0-7 and 28 carry none.
                if (lenCode > 7 && lenCode != 28) {
                    copyLen += readBits((lenCode >> 2) - 1);
                }
                int distCode = decodeSymbol(distTable);
                if (distCode >= distBase.length) throw new IOException();
                int dist = distBase[distCode];
                // Distance codes above 3 carry (code >> 1) - 1 extra bits, e.g. code 6 adds 2 bits
                // to base 9, giving 9 to 12.
                if (distCode > 3) {
                    dist += readBits((distCode >> 1) - 1);
                }
                // pos is the window length here, so no distance may reach further back than the
                // window.
                if (dist > pos) throw new IOException();
                copyFrom = outPos - dist;
                if (copyFrom < 0) copyFrom += pos;
                if (copyMatch()) return true;
            } else {
                window[outPos++] = (byte) sym;
            }
            if (outLimit == outPos) return true;
        }
        return false;
    }

    // === Accessors and helpers ===

    public final void setOwner(f engine, int bitCount) {
        owner = engine;
        this.bitCount = bitCount;
    }

    public final void clearOwner() {
        owner = null;
    }

    /**
     * Removes target from the list chained through next and returns the new head: next when target
     * is this, otherwise this. An absent target leaves the list unchanged.
     */
    public final InflateStream unlink(InflateStream target) {
        if (target == this) {
            InflateStream first = next;
            next = null;
            return first;
        }
        InflateStream prev = this;
        while (prev.next != null) {
            if (prev.next == target) {
                prev.next = target.next;
                target.next = null;
                break;
            }
            prev = prev.next;
        }
        return this;
    }

    public final Hashtable takeTable(boolean claim) {
        Hashtable t = table;
        if (claim) {
            table = null;
        }
        return t;
    }

    public final void setFlag() { flags[46] = 1; }

    public final void release() { slots = null; flags = null; }

    public final boolean isReleased() { return slots == null; }

    public final boolean isFlagSet() { return flags[46] != 0; }

    public final synchronized void resume(int bytesAvailable) {
        remaining = bytesAvailable;
        scratch = null;
        // Wakes threads waiting on this stream's monitor.
        notifyAll();
    }

    public final boolean ownerDone() { return owner != null && owner.an_2; }

    public final void finish() { finished = true; f.Code(this); }

    public final void fail(int errorOffset) { errored = true; bufEnd = errorOffset; f.Code(this); }

    public final void consume(int bytes) { consumed += bytes; }

    public final void markStart() { startTime = System.currentTimeMillis(); }

    public final f getOwnerField() { return owner.U_3; }

    public final int elapsedSinceStart() { return (int) (System.currentTimeMillis() - startTime); }

    public final boolean ownerReady() { return owner.x_4(); }

    // === InputStream overrides ===

    /**
     * Read a single byte according to the stream's mode.
     */
    public final int read() throws IOException {
        // Raw mode: read from the wrapped stream
        if (mode == 3) {
            return rawIn.read();
        }
        if (mode == 2) {
            if (read(inBuf, 0, 1) < 0) return -1;
            return inBuf[0] & 0xFF;
        }
        // Streaming mode: read from window
        if (mode == 1) {
            // read(null, ...) inflates one byte into the window without copying it out; no byte
            // means the final block is done or the input ran out.
            if (read(null, 0, 1) <= 0) return -1;
            return window[outPos - 1] & 0xFF;
        }
        // Buffered mode: refill from the underlying stream when drained
        if (mode == -1) {
            // In this mode pos is the count of buffered bytes and limit the next index to hand
            // out.
            if (limit == pos) {
                pos = source.read(window);
                if (pos < 0) {
                    // The buffer stays drained, so a later read asks the source again.
                    pos = limit;
                    return -1;
                }
                limit = 0;
            }
            return window[limit++] & 0xFF;
        }
        if (pos == limit) return -1;
        int b = dataIn.read();
        if (b < 0) return -1;
        pos++;
        return b;
    }

    /** Not supported; always returns null. */
    public final String readUTF() { return null; }

    /** Not supported; always returns null. */
    public final String readLine() { return null; }

    /** Read a float from the bits of readInt. */
    public final float readFloat() throws IOException { return Float.intBitsToFloat(readInt()); }

    /** Read a double from the bits of readLong. */
    public final double readDouble() { return Double.longBitsToDouble(readLong()); }

    /** Read a raw unsigned byte. */
    public final int readUnsignedByte() throws IOException { return readRawByte(); }

    /** Read a raw byte. */
    public final byte readByte() throws IOException { return (byte) readRawByte(); }

    /** Read a raw byte as a boolean. */
    public final boolean readBoolean() throws IOException { return readRawByte() != 0; }

    /** Read a varint-encoded char via readVarInt. */
    public final char readChar() throws IOException { return (char) readVarInt(); }

    /** Read a short value via readVarInt. */
    public final short readShort() throws IOException { return (short) readVarInt(); }

    /** Read an unsigned 2-byte value via readVarInt. */
    public final int readUnsignedShort() throws IOException { return readVarInt(); }

    /** Read a 4-byte value from the entry (-1 past its end), or a varint in raw mode. */
    public final int readInt() throws IOException {
        // Outside mode 3 this reads a big-endian int from the entry, or returns -1 when fewer than
        // 4 bytes remain.
        if (mode != 3) {
            if (pos + 4 > limit) return -1;
            pos += 4;
            return dataIn.readInt();
        }
        return readVarInt();
    }

    /** Read an 8-byte long value, or -1 past the entry end or in raw mode. */
    public final long readLong() {
        long r = -1;
        try {
            if (mode != 3 && pos + 8 <= limit) { pos += 8; r = dataIn.readLong(); }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        return r;
    }

    /** Skip n bytes, returning the count skipped. */
    public final int skipBytes(int n) throws IOException { return (int) skip(n); }

    /** Read the entire buffer, throwing EOFException if insufficient data. */
    public final void readFully(byte[] buf) throws IOException { readFully(buf, 0, buf.length); }

    /** Read exactly len bytes into buf at off, reading again after a short read, throwing
     *  EOFException if insufficient. */
    public final void readFully(byte[] buf, int off, int len) throws IOException {
        for (int n; len > 0; off += n, len -= n) {
            if ((n = read(buf, off, len)) <= 0) throw new EOFException();
        }
    }

    /** Mode-specific bulk read: mode 2 waits for the engine to fill the buffer,
     *  mode 1 inflates into the window, mode -1 reads through the buffer,
     *  mode 0 reads within the entry and mode 3 reads byte by byte. */
    public final int read(byte[] buf, int off, int len) throws IOException {
        if (mode != 3) {
            if (mode == 2) {
                // The request is published through bufPos, remaining and scratch; resume() clears
                // scratch and stores the bytes delivered, which ends the loop.
                bufPos = off;
                remaining = len;
                scratch = buf;
                f.Code(this);
                while (!errored) {
                    f current = owner;
                    if (current != null) current.Z(this);
                    // A delivery of 0 bytes starts the request over.
                    if (scratch == null) return remaining == 0
                            ? read(buf, off, len) : remaining;
                    f.Code((Object) this, 1000);
                }
                // Once errored is set, a stream also marked finished reports end of stream;
                // otherwise the read fails.
                if (finished) return -1;
                throw new IOException();
            }
            if (mode == 1) {
                // consumed counts the input bytes taken by this call only.
                consumed = 0;
                // outPos returns to the window start once it reaches the end, and a request is
                // capped at the window end, so output never wraps within one call.
                if (outPos == pos) outPos = 0;
                int avail = pos - outPos;
                int n = len < avail ? len : avail;
                outLimit = outPos + n;
                int start = outPos;

                inflate:
                while (outLimit != outPos && (bufPos < bufEnd || bitCount > 0)) {
                    // In this mode limit is the block state: 6 before the first header, 0, 1 or 2
                    // just after a stored, fixed or dynamic header, 3, 4 or 5 while that block's
                    // data is produced, and 7 after the final block. Cases 0, 1 and 2 fall through
                    // into 3, 4 and 5, so a block cut off by a full request resumes in its data
                    // state on the next call.
                    switch (limit) {
                        case 0: // stored block
                            // Stored blocks start on a byte boundary, so the rest of the current
                            // byte is dropped; LEN is read least significant byte first.
                            bitCount = 0;
                            copyLen = readBits(16);
                            readBits(16); // skip NLEN
                            limit = 3;
                        case 3: // copy stored data
                            while (copyLen > 0) {
                                copyLen--;
                                window[outPos++] = (byte) readInputByte();
                                if (outLimit == outPos) break inflate;
                            }
                            break;

                        case 1: // fixed Huffman
                            int k;
                            // The fixed DEFLATE lengths: 8 bits for 0-143, 9 for 144-255, 7 for
                            // 256-279, 8 for 280-287, and 5 bits for all 32 distance codes.
                            for (k = 0; k < 144; k++) scratch[k] = 8;
                            for (; k < 256; k++) scratch[k] = 9;
                            for (; k < 280; k++) scratch[k] = 7;
                            for (; k < 288; k++) scratch[k] = 8;
                            buildTable(scratch, 288, litLenTable);
                            for (k = 0; k < 32; k++) scratch[k] = 5;
                            buildTable(scratch, 32, distTable);
                            limit = 4;
                        case 4:
                            if (decodeBlock()) break inflate;
                            break;

                        case 2: // dynamic Huffman
                            int numLit = readBits(5) + 257;
                            int numDist = readBits(5) + 1;
                            int numCodes = readBits(4) + 4;
                            for (int i = 0; i < 19; i++) {
                                // Maps read order i to a code-length symbol, giving 16, 17, 18, 0,
                                // 8, 7, 9, 6, 10, 5, 11, 4, ...; lengths past numCodes stay 0.
                                int slot = i < 3 ? i + 16
                                        : (i == 3 ? 0
                                        : ((i & 1) == 1 ? 7 - (i - 5 >>> 1)
                                                        : 8 + (i - 4 >>> 1)));
                                scratch[slot] = (byte) (i < numCodes
                                        ? readBits(3) : 0);
                            }
                            short[] codeLenTable = new short[36];
                            buildTable(scratch, 19, codeLenTable);
                            buildTable(readCodeLengths(codeLenTable, numLit),
                                       numLit, litLenTable);
                            buildTable(readCodeLengths(codeLenTable, numDist),
                                       numDist, distTable);
                            limit = 5;
                        case 5:
                            if (decodeBlock()) break inflate;
                            break;

                        case 7: // done
                            return 0;

                        default: // initial state: read the first block header
                            break;
                    }

                    // remaining holds the final-block bit of the block that just ended; once it is
                    // 1, no further header is read.
                    if (remaining == 1) {
                        // final block
                        limit = 7;
                        break;
                    }
                    // The first header bit marks the final block; the next two give the block
                    // type.
                    remaining = readBits(1);
                    limit = readBits(2);
                    // Block type 3 is reserved.
                    if (limit == 3) throw new IOException();
                }

                if (buf != null) {
                    System.arraycopy(window, start, buf, off, outPos - start);
                }
                return outPos - start;
            }
            if (mode == -1) {
                if (buf == null) throw new NullPointerException();
                if (off < 0 || len < 0 || off + len > buf.length) throw new IndexOutOfBoundsException();
                if (len == 0) return 0;
                int copied = 0;
                // Only an empty buffer triggers an underlying read, so one call returns at most
                // one buffer's worth.
                if (limit == pos) {
                    int b = read();
                    if (b < 0) return -1;
                    buf[off++] = (byte) b;
                    len--;
                    copied = 1;
                }
                int count = Math.min(pos - limit, len);
                if (count > 0) {
                    System.arraycopy(window, limit, buf, off, count);
                    limit += count;
                }
                return copied + count;
            }
            // Returns -1 only when a non-empty read starts at the entry end; reads are capped at
            // limit - pos.
            if (pos == limit && len > 0) return -1;
            int n = dataIn.read(buf, off, Math.min(len, limit - pos));
            pos += n;
            return n;
        }
        return super.read(buf, off, len);
    }

    /** Close the stream. Mode 2 hands it back to the engine; mode 0 closes
     *  and drops the entry reader. */
    public final void close() {
        try {
            if (mode != 3) {
                if (mode == 2) {
                    f.Code(this, false);
                } else if (mode == 1 || mode == -1) {
                    super.close();
                } else {
                    // dataIn is dropped, so later reads of this entry fail.
                    dataIn.close();
                    dataIn = null;
                }
            } else super.close();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    private int readVarInt() throws IOException {
        int b = readRawByte();
        // Big-endian varint: 7 bits per byte, high bit set on all but the last; 0x81 0x00 gives
        // 128. Beyond five bytes the earliest bits are shifted out of the int.
        int result = b & 0x7F;
        while ((b & 0x80) != 0) {
            result <<= 7;
            b = readRawByte();
            result |= b & 0x7F;
        }
        return result;
    }

    private int readRawByte() throws IOException {
        // rawIn is set only by the raw constructor, so reads through here work only in mode 3.
        int b = rawIn.read();
        if (b == -1) throw new EOFException();
        return b;
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the checked exception reaches callers that do not declare it; the
        // return type only lets callers write throw.
        throw (T) thrown;
    }

}
