package calypso.Network.SoftwareUpgrades.TarExtraction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

/** A tar archive written with TarOutputStream and read back with TarInputStream. */
public class TarStreamsTest {
    static byte[] bytes(int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) b[i] = (byte) (i * 7 + 3);
        return b;
    }

    static void put(TarOutputStream out, String name, byte[] content) throws IOException {
        TarEntry entry = new TarEntry(name);
        entry.setSize(content.length);
        out.putNextEntry(entry);
        out.write(content, 0, 100 < content.length ? 100 : content.length);
        if (content.length > 100) out.write(content, 100, content.length - 100);
        out.closeEntry();
    }

    @Test
    public void roundTripKeepsEntriesSizesAndBytes() throws Exception {
        ByteArrayOutputStream archive = new ByteArrayOutputStream();
        TarOutputStream out = new TarOutputStream(archive);
        put(out, "part1.bin", bytes(9));
        put(out, "part2.bin", bytes(1500));
        out.close();

        TarInputStream in = new TarInputStream(new ByteArrayInputStream(archive.toByteArray()));
        TarEntry first = in.getNextEntry();
        assertEquals("part1.bin", first.getName());
        assertEquals(9, first.getSize());
        // the second entry is read although the first one was left unread
        TarEntry second = in.getNextEntry();
        assertEquals("part2.bin", second.getName());
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        in.copyEntryContents(content);
        assertArrayEquals(bytes(1500), content.toByteArray());
        assertEquals(-1, in.read());
        assertNull(in.getNextEntry());
    }

    @Test
    public void tooLongNameAndShortEntryAreRefused() throws Exception {
        TarOutputStream out = new TarOutputStream(new ByteArrayOutputStream());
        StringBuffer name = new StringBuffer();
        for (int i = 0; i < 101; i++) name.append('n');
        try {
            out.putNextEntry(new TarEntry(name.toString()));
            fail();
        } catch (InvalidTarException e) {
            // refused
        }
        TarEntry entry = new TarEntry("short");
        entry.setSize(10);
        out.putNextEntry(entry);
        out.write(bytes(4), 0, 4);
        try {
            out.closeEntry();
            fail();
        } catch (IOException e) {
            // fewer bytes than the entry's size
        }
    }

    /** Data past the entry's size is refused when it comes in small pieces too. */
    @Test
    public void dataPastTheSizeInSmallPiecesIsRefused() throws Exception {
        TarOutputStream out = new TarOutputStream(new ByteArrayOutputStream());
        TarEntry entry = new TarEntry("small");
        entry.setSize(10);
        out.putNextEntry(entry);
        out.write(bytes(6), 0, 6);
        try {
            out.write(bytes(6), 0, 6);
            fail();
        } catch (IOException e) {
            // 12 bytes for an entry of 10
        }
    }
}
