/*
 * Walks FileX and FolderX through one temporary server home: creating a folder, writing and
 * reading text, replacing lines, copying and deleting, and round-tripping properties and JSON.
 * Each step reuses the file the one before left, so the order of the assertions matters.
 */
package com.me.devicemanagement.framework.utility.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileNotFoundException;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class FileXTest {

    @Test
    void filesAndFolders(@TempDir Path dir) throws Exception {
        // SERVER_HOME is read from the server.home system property, so pointing it at the
        // temporary folder keeps every file inside it.
        System.setProperty("server.home", dir.toString());
        FolderX conf = FolderX.SERVER_HOME().cd("conf").mkdirIfNotExist();
        assertTrue(conf.isDirectory());
        FileX file = conf.file("a.txt");
        assertEquals(dir.resolve("conf/a.txt").toString(), file.getLocation());
        assertEquals("conf/a.txt", FolderX.SERVER_HOME().getRelativePath(file));
        assertThrows(FileNotFoundException.class, file::requiresExist);
        // mkdir is refused on a FileX, even one that does not exist yet.
        assertThrows(UnsupportedOperationException.class, file::mkdir);

        file.write("one\ntwo");
        assertEquals("one\ntwo", file.requiresExist().read());
        assertNull(new FolderX(file).cd("x"));
        file.write(writer -> writer.write("one\ntwo\none"));
        file.replaceLines("one", "1");
        assertEquals(Arrays.asList("1", "two", "1"), file.readFileLines());
        file.replaceLines(line -> line.startsWith("t"), String::toUpperCase);
        assertEquals(Arrays.asList("1", "TWO", "1"), file.readFileLines());

        file.writeFileLines(Arrays.asList("a", "# begin", "old", "old", "# end", "b", "# begin", "open"));
        // Only a block closed by the end marker is replaced and its markers stay; the second "#
        // begin", with no "# end" after it, leaves "open" untouched.
        file.replaceLinesWithin(line -> line.equals("# begin"), (start, line) -> line.equals("# end"), (start, end) -> "new");
        assertEquals(Arrays.asList("a", "# begin", "new", "# end", "b", "# begin", "open"), file.readFileLines());

        FileX copy = conf.file("b.txt");
        file.pasteTo(copy);
        assertEquals(file.readFileLines(), copy.readFileLines());
        assertTrue(copy.deleteIfExists());
        assertFalse(copy.deleteIfExists());

        Properties properties = new Properties();
        // An Integer is stored, yet it is read back as the text 8080.
        properties.put("port", 8080);
        FileX props = conf.file("a.properties");
        props.writeProperties(properties);
        assertEquals("8080", props.readAsProperties().getProperty("port"));

        FileX json = conf.file("a.json");
        // The line break inside the JSON text does not stop it from parsing.
        json.write("{\"name\":\n\"box\"}");
        assertEquals("box", json.readAsJSONObject().getString("name"));
    }
}
