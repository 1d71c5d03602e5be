package calypso.tools.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DatabaseFileCopierTest {

    /** A backup whose database file can't be read ends in one failure report to each listener. */
    @Test
    public void backupThatCannotCopyReportsFailureOnce() throws Exception {
        File folder = Files.createTempDirectory("backup").toFile();
        List<Boolean> results = new ArrayList<>();
        DatabaseFileCopier copier = new DatabaseFileCopier(null, folder.getPath(), DatabaseFileCopier.MODE_BACKUP);
        copier.addListener((success, message) -> results.add(success));
        copier.run();
        assertEquals(1, results.size());
        assertFalse(results.get(0));
        folder.delete();
    }
}
