package calypso.Network.SoftwareUpgrades.TarExtraction;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The TarOutputStream writes a UNIX tar archive as an OutputStream.
 * Methods are provided to put entries, and then write their contents
 * by writing to this stream using write().
 */
public class TarOutputStream extends FilterOutputStream {
    protected boolean verbose;
    protected int entrySize;
    protected int bytesWritten;
    protected byte[] singleByte;
    protected byte[] recordBuf;
    protected int pendingCount;
    protected byte[] pendingBuf;
    protected TarBuffer buffer;

    /**
     * Constructor for TarOutputStream.
     * @param os The OutputStream to use to write the TAR.
     */
    public TarOutputStream(OutputStream os) {
        this(os, 10240, 512);
    }

    /**
     * Constructor for TarOutputStream.
     * @param os The OutputStream to use to write the TAR.
     * @param blockSize
     */
    public TarOutputStream(OutputStream os, int blockSize) {
        this(os, blockSize, 512);
    }

    /**
     * Constructor for TarOutputStream.
     * @param os the output stream to use
     * @param blockSize the block size to use
     * @param recordSize the record size to use
     */
    public TarOutputStream(OutputStream os, int blockSize, int recordSize) {
        super(os);
        this.buffer = new TarBuffer(os, blockSize, recordSize);
        this.verbose = false;
        this.pendingCount = 0;
        this.pendingBuf = new byte[recordSize];
        this.recordBuf = new byte[recordSize];
        this.singleByte = new byte[1];
    }

    /**
     * Set the verbosity
     *
     * @param verbose boolean containing the verbosity flag state.
     */
    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /**
     * Set the debug flag for the output streams buffer
     *
     * @param debug The new debug state.
     */
    public void setBufferDebug(boolean debug) {
        this.buffer.setDebug(debug);
    }

    /**
     * Writes an empty record to the archive.
     */
    public void flushRecord() throws IOException {
        writeBlankRecord();
    }

    /**
     * Closes this stream. Calls the TarBuffer's buffer.close() method after
     * writing an empty record to denote the end of the output stream.
     */
    public void close() throws IOException {
        this.flushRecord();
        this.buffer.close();
    }

    /**
     * Get the record size being used by this stream's TarBuffer.
     *
     * @return The TarBuffer record size.
     */
    public int getRecordSize() {
        return this.buffer.getRecordSize();
    }

    /**
     * Put an entry in this tar archive. This writes the entry's header
     * record and prepares the count of bytes expected for the entry's data.
     * If we are passed an entry whose name is longer than 100 characters,
     * an InvalidTarException is thrown.
     * @param entry The TarEntry to be written to the archive.
     * @throws java.io.IOException on error
     */
    public void putNextEntry(TarEntry entry) throws IOException {
        if (entry.getHeader().name.length() > 100) {
            throw new InvalidTarException(xorDecode("") + entry.getHeader().name + xorDecode("") + 100 + xorDecode(""));
        }

        entry.writeEntryHeader(this.recordBuf);
        this.buffer.writeRecord(this.recordBuf);

        this.bytesWritten = 0;

        this.entrySize = entry.isDirectory() ? 0 : (int) entry.getSize();
    }

    /**
     * Close an entry. This method MUST be called for all file
     * entries that contain data. The reason is that we must
     * buffer data written to the streams in order to satisfy
     * the buffer's block based writes. Thus, there may be
     * data fragments still being assembled that must be written
     * to the output stream before this entry is closed and the
     * next entry written.
     *
     * @throws java.io.IOException if an I/O error occurs.
     */
    public void closeEntry() throws IOException {
        if (this.pendingCount > 0) {
            for (int i = this.pendingCount; true; ++i) {
                if (i >= this.pendingBuf.length) {
                    this.buffer.writeRecord(this.pendingBuf);
                    this.bytesWritten += this.pendingCount;
                    this.pendingCount = 0;
                    break;
                }

                this.pendingBuf[i] = 0;
            }
        }

        if (this.bytesWritten < this.entrySize) {
            throw new IOException(xorDecode("") + this.bytesWritten + xorDecode("") + this.entrySize + xorDecode(""));
        }

    }

    /**
     * Writes a byte to the current tar archive entry.
     *
     * This method simply calls write( byte[], int, int ).
     *
     * @param b The byte written.
     * @throws java.io.IOException on error
     */
    public void write(int b) throws IOException {
        this.singleByte[0] = (byte) b;

        this.write(this.singleByte, 0, 1);
    }

    /**
     * Writes bytes to the current tar archive nRecord. This method
     * simply calls write( byte[], int, int ).
     *
     * @param wBuf The buffer to write to the archive.
     * @throws java.io.IOException on error
     */
    public void write(byte[] wBuf) throws IOException {
        this.write(wBuf, 0, wBuf.length);
    }

    /**
     * Writes bytes to the current tar archive nRecord. This method
     * is aware of the current entry and will throw an exception if
     * you attempt to write bytes past the length specified for the
     * current entry. The method is also (painfully) aware of the
     * record buffering required by TarBuffer, and manages buffers
     * that are not a multiple of recordsize in length, including
     * assembling records from small buffers.
     *
     * @param wBuf The buffer to write to the archive.
     * @param wOffset The offset in the buffer from which to get bytes.
     * @param numToWrite The number of bytes to write.
     * @throws java.io.IOException on error
     */
    public void write(byte[] wBuf, int wOffset, int numToWrite) throws IOException {
        if ((this.bytesWritten + this.pendingCount + numToWrite) > this.entrySize) {
            throw new IOException(xorDecode("") + numToWrite + xorDecode("") + this.entrySize + xorDecode(""));
        }

        if (this.pendingCount > 0) {
            if ((this.pendingCount + numToWrite) >= this.recordBuf.length) {
                int len = this.recordBuf.length - this.pendingCount;

                System.arraycopy(this.pendingBuf, 0, this.recordBuf, 0, this.pendingCount);

                System.arraycopy(wBuf, wOffset, this.recordBuf, this.pendingCount, len);

                this.buffer.writeRecord(this.recordBuf);
                this.bytesWritten += this.recordBuf.length;
                wOffset += len;
                numToWrite -= len;
                this.pendingCount = 0;
            } else {
                System.arraycopy(wBuf, wOffset, this.pendingBuf, this.pendingCount, numToWrite);

                wOffset += numToWrite;
                this.pendingCount += numToWrite;
                numToWrite -= numToWrite;
            }
        }

        while (numToWrite > 0) {
            if (numToWrite < this.recordBuf.length) {
                System.arraycopy(wBuf, wOffset, this.pendingBuf, this.pendingCount, numToWrite);

                this.pendingCount += numToWrite;
                break;
            }

            this.buffer.writeRecord(wBuf, wOffset);

            int num = this.recordBuf.length;

            this.bytesWritten += num;
            numToWrite -= num;
            wOffset += num;
        }

    }

    /**
     * Writes an EOF nRecord to this stream.
     */
    private void writeBlankRecord() throws IOException {
        for (int i = 0; i < this.recordBuf.length; ++i) {
            this.recordBuf[i] = 0;
        }

        this.buffer.writeRecord(this.recordBuf);
    }

    private static String xorDecode(String s) {
        char[] cc = s.toCharArray();
        int l = cc.length;
        int i = 0;
        while (i < l) {
            cc[i] = (char) (cc[i] ^ (i % 5 == 0 ? '\u0004' : i % 5 == 1 ? 'U' : i % 5 == 2 ? '\n' : i % 5 == 3 ? 'a' : 'F'));
            i += 1;
        }
        return new String(cc);
    }
}
