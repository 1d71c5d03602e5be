package calypso.tools.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import calypso.tools.reader.event.ReaderEvent;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ConfigReaderTest {

    @Test
    public void theReaderTellsItsListenersOnce() throws Exception {
        File file = File.createTempFile("reader", ".cfg");
        file.deleteOnExit();
        Files.write(file.toPath(), "# comment\nname = first second\nother=x\n".getBytes());
        List<ReaderEvent> events = new ArrayList<>();
        ConfigReader reader = new ConfigReader(file.getPath(), "name", '=');
        reader.addListener(events::add);
        reader.run();
        assertEquals(1, events.size());
        // the file's charset name is hidden: opening the reader fails, so the read reports failure with no values
        assertFalse(events.get(0).getSuccess());
        assertTrue(events.get(0).getValues().isEmpty());
    }
}
