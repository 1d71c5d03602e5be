package calypso.Network.SoftwareUpgrades.TarExtraction;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The TarInputStream reads a UNIX tar archive as an InputStream.
 * methods are provided to position at each successive entry in
 * the archive, and the read each entry as a normal input stream
 * using read().
 */
public class TarInputStream extends FilterInputStream {
    protected boolean verbose;
    protected boolean eof;
    protected int entrySize;
    protected int bytesRead;
    protected byte[] singleByte;
    protected byte[] leftover;
    protected TarBuffer buffer;
    protected TarEntry currentEntry;
    protected TarEntryFactory entryFactory;

    /**
     * Constructor for TarInputStream.
     * @param is the input stream to use
     */
    public TarInputStream(InputStream is) {
        this(is, 10240, 512);
    }

    /**
     * Constructor for TarInputStream.
     * @param is the input stream to use
     * @param blockSize the block size to use
     */
    public TarInputStream(InputStream is, int blockSize) {
        this(is, blockSize, 512);
    }

    /**
     * Constructor for TarInputStream.
     * @param is the input stream to use
     * @param blockSize the block size to use
     * @param recordSize the record size to use
     */
    public TarInputStream(InputStream is, int blockSize, int recordSize) {
        super(is);
        buffer = new TarBuffer(is, blockSize, recordSize);
        this.leftover = null;
        this.singleByte = new byte[1];
        this.verbose = false;
        this.eof = false;
        this.entryFactory = null;
    }

    /**
     * Set the verbosity of this input stream.
     *
     * @param verbose whether this stream is verbose.
     */
    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /**
     * Sets the factory used by the stream to build tar enters from
     * buffer data.
     *
     * @param factory the new factory
     */
    public void setEntryFactory(TarEntryFactory factory) {
        this.entryFactory = factory;
    }

    /**
     * Set the debug flag of this input streams buffer.
     *
     * @param debug new debug flag state
     */
    public void setBufferDebug(boolean debug) {
        this.buffer.setDebug(debug);
    }

    /**
     * Closes this stream. Calls the TarBuffer's buffer.close() method.
     */
    public void close() throws IOException {
        this.buffer.close();
    }

    /**
     * Get the record size being used by this stream's TarBuffer.
     *
     * @return TarBuffer record size.
     */
    public int getRecordSize() {
        return this.buffer.getRecordSize();
    }

    /**
     * Get the available data that can be read from the current
     * entry in the archive. This does not indicate how much data
     * is left in the entire archive, only in the current entry.
     * This value is determined from the entry's size header field
     * and the amount of data already read from the current entry.
     *
     * @return The number of available bytes for the current entry.
     */
    public int available() throws IOException {
        return this.entrySize - this.bytesRead;
    }

    /**
     * Skip over a number of bytes on this entry. This method reads the entry so
     * as to position the next read after the skipped bytes.
     *
     * @param n the number of bytes to skip
     */
    public void skipBytes(int n) throws IOException {
        // Reading ensures that we properly skip over bytes via the TarBuffer.
        byte[] skipBuf = new byte[8 * 1024];

        for (int numToRead = n; numToRead > 0; ) {
            int numRead = this.read(skipBuf, 0, (numToRead > skipBuf.length ? skipBuf.length : numToRead));

            if (numRead == -1) {
                break;
            }

            numToRead -= numRead;
        }
    }

    /**
     * Since we do not support marking just yet, we do nothing.
     */
    public boolean markSupported() {
        return false;
    }

    /**
     * Since we do not support marking just yet, we do nothing.
     *
     * @param markLimit ignored
     */
    public void mark(int markLimit) {
    }

    /**
     * Since we do not support marking just yet, we do nothing.
     */
    public void reset() {
    }

    /**
     * Get the next entry in this tar archive. This will skip
     * over any remaining data in the current entry, if there
     * is one, and place the input stream at the header of the
     * next entry, and read the header and instantiate a new
     * TarEntry from the header bytes and return that entry.
     * If there are no more entries in the archive, null will
     * be returned to indicate that the end of the archive has
     * been reached.
     *
     * @return The next TarEntry in the archive, or null.
     */
    public TarEntry getNextEntry() throws Exception {
        if (this.eof) {
            return null;
        }

        if (this.currentEntry != null) {
            int numToSkip = this.entrySize - this.bytesRead;

            if (this.verbose) {
                System.err.println(xorDecode("") + this.currentEntry.getName()
                    + xorDecode("") + this.entrySize + xorDecode("") + this.bytesRead
                    + xorDecode("") + numToSkip + xorDecode(""));
            }

            if (numToSkip > 0) {
                this.skipBytes(numToSkip);
            }

            this.leftover = null;
        }

        byte[] hdr = this.buffer.readRecord();

        if (hdr == null) {
            if (this.verbose) {
                System.err.println(xorDecode(""));
            }

            this.eof = true;
        } else if (this.buffer.isEOFRecord(hdr)) {
            if (this.verbose) {
                System.err.println(xorDecode(""));
            }

            this.eof = true;
        }

        if (this.eof) {
            this.currentEntry = null;
            return this.currentEntry;
        }

        try {
            if (this.entryFactory == null) {
                this.currentEntry = new TarEntry(hdr);
            } else {
                this.currentEntry = this.entryFactory.createEntry(hdr);
            }

            if ((hdr[257] != 'u') || (hdr[258] != 's') || (hdr[259] != 't') || (hdr[260] != 'a') || (hdr[261] != 'r')) {
                String magic = "" + hdr[257] + hdr[258] + hdr[259] + hdr[260] + hdr[261];

                throw new InvalidTarException(xorDecode("") + magic + xorDecode("") + hdr[257] + xorDecode("") + hdr[258] + xorDecode("") + hdr[259] + xorDecode("") + hdr[260] + xorDecode("") + hdr[261]);
            }

            if (this.verbose) {
                System.err.println(xorDecode("") + this.currentEntry.getName() + xorDecode("") + this.currentEntry.getSize());
            }

            this.bytesRead = 0;
            this.entrySize = (int) (this.currentEntry.getSize());
        } catch (InvalidTarException ex) {
            this.entrySize = 0;
            this.bytesRead = 0;
            this.currentEntry = null;

            throw new InvalidTarException(xorDecode("") + this.buffer.getCurrentRecordNum() + xorDecode("") + this.buffer.getCurrentBlockNum() + xorDecode("") + ex.getMessage());
        }

        return this.currentEntry;
    }

    /**
     * Reads a byte from the current tar archive entry.
     *
     * This method simply calls read( byte[], int, int ).
     *
     * @return The byte read, or -1 at EOF.
     */
    public int read() throws IOException {
        int num = this.read(this.singleByte, 0, 1);

        if (num == -1) {
            return num;
        }

        return this.singleByte[0] & 0xFF;
    }

    /**
     * Reads bytes from the current tar archive entry.
     *
     * This method simply calls read( byte[], int, int ).
     *
     * @param buf The buffer into which to place bytes read.
     * @return The number of bytes read, or -1 at EOF.
     * @throws java.io.IOException if an I/O error has occurred.
     */
    public int read(byte[] buf) throws IOException {
        return this.read(buf, 0, buf.length);
    }

    /**
     * Reads bytes from the current tar archive entry.
     *
     * This method is aware of the boundaries of the current
     * entry in the archive and will deal with them appropriately.
     *
     * @param buf The buffer into which to place bytes read.
     * @param offset The offset at which to place bytes read.
     * @param numToRead The number of bytes to read.
     * @return The number of bytes read, or -1 at EOF.
     * @throws java.io.IOException if an I/O error has occurred.
     */
    public int read(byte[] buf, int offset, int numToRead) throws IOException {
        int totalRead = 0;

        if (this.bytesRead >= this.entrySize) {
            return -1;
        }

        if ((numToRead + this.bytesRead) > this.entrySize) {
            numToRead = this.entrySize - this.bytesRead;
        }

        if (this.leftover != null) {
            int sz = (numToRead > this.leftover.length) ? this.leftover.length : numToRead;

            System.arraycopy(this.leftover, 0, buf, offset, sz);

            if (sz >= this.leftover.length) {
                this.leftover = null;
            } else {
                byte[] tmp = new byte[this.leftover.length - sz];

                System.arraycopy(this.leftover, sz, tmp, 0, tmp.length);
                this.leftover = tmp;
            }

            totalRead += sz;
            numToRead -= sz;
            offset += sz;
        }

        while (numToRead > 0) {
            byte[] rec = this.buffer.readRecord();

            if (rec == null) {
                throw new IOException(xorDecode("") + numToRead + xorDecode(""));
            }

            int sz = numToRead;

            if (rec.length > sz) {
                System.arraycopy(rec, 0, buf, offset, numToRead);

                this.leftover = new byte[rec.length - numToRead];
                System.arraycopy(rec, numToRead, this.leftover, 0, rec.length - numToRead);
            } else {
                sz = rec.length;
                System.arraycopy(rec, 0, buf, offset, rec.length);
            }

            totalRead += sz;
            numToRead -= sz;
            offset += sz;
        }

        this.bytesRead += totalRead;

        return totalRead;
    }

    /**
     * Copies the contents of the current tar archive entry directly into
     * an output stream.
     *
     * @param out The OutputStream into which to write the entry's data.
     * @throws java.io.IOException if an I/O error has occurred.
     */
    public void copyEntryContents(OutputStream out) throws IOException {
        byte[] buf = new byte[32 * 1024];

        while (true) {
            int numRead = this.read(buf, 0, buf.length);

            if (numRead == -1) {
                break;
            }

            out.write(buf, 0, numRead);
        }
    }

    private static String xorDecode(String s) {
        char[] cc = s.toCharArray();
        int l = cc.length;
        int i = 0;
        while (i < l) {
            cc[i] = (char) (cc[i] ^ (i % 5 == 0 ? '@' : i % 5 == 1 ? '\u0011' : i % 5 == 2 ? '6' : i % 5 == 3 ? '&' : '/'));
            i += 1;
        }
        return new String(cc);
    }
}
