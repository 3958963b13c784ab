/*
 * Checks XMLMapper, which fills the annotated fields of an XMLTag subclass from an XML file,
 * string or DOM element and throws InvalidXmlException on any failure. @Attr fields take
 * attributes, @Text and @Tagged take text and child tags, fields whose type is a @Tag class take
 * nested tags, and arrays take every matching child; each mapped tag records its XPath and file.
 * Values are converted to numbers, fractions, percentages, enums, classes, loggers, files and
 * custom types. A failure message gives the cause, then the file and the path.
 */
package com.me.devicemanagement.framework.utility.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.me.devicemanagement.framework.utility.datatype.DontLimitable;
import com.me.devicemanagement.framework.utility.datatype.Fraction;
import com.me.devicemanagement.framework.utility.datatype.Percentage_0_100;
import com.me.devicemanagement.framework.utility.file.FileX;
import com.me.devicemanagement.framework.utility.log.LoggerX;
import com.me.devicemanagement.framework.utility.number.Positive;
import com.me.devicemanagement.framework.utility.xml.meta.Any;
import com.me.devicemanagement.framework.utility.xml.meta.Attr;
import com.me.devicemanagement.framework.utility.xml.meta.Optional;
import com.me.devicemanagement.framework.utility.xml.meta.Tag;
import com.me.devicemanagement.framework.utility.xml.meta.TagExists;
import com.me.devicemanagement.framework.utility.xml.meta.Tagged;
import com.me.devicemanagement.framework.utility.xml.meta.Text;
import com.me.devicemanagement.framework.utility.xml.meta.XMLAttr;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

public class XMLMapperTest {

    private static final LoggerX LOG = new LoggerX("XMLMapperTest");

    /**
     * A library with capacity 3, two books, a note text and an empty archive tag. Only the first
     * book has text and a cover, so one mapping shows optional parts both present and absent.
     */
    private static final String LIBRARY = "<library name='City' capacity='3' kind='public'>"
            + "<note>Open daily</note><address city='Pune'/>"
            + "<book title='A'>first<cover color='red'/></book><book title='B'/><archive/></library>";

    public enum Kind {
        PUBLIC, PRIVATE;

        public static Kind convert(String text) {
            return valueOf(text.toUpperCase());
        }
    }

    @Tag("library")
    public static class Library extends XMLTag {
        @Attr public String name;
        @Attr public int capacity;
        @Attr public Kind kind;
        /**
         * Optional: with no motto attribute, the initial "none" is kept.
         */
        @Optional @Attr public String motto = "none";
        /**
         * True exactly when an archive child tag is present; removing the tag gives false.
         */
        @TagExists public boolean archive;
        /**
         * Reads the text of the note child, and that tag is required.
         */
        @Tagged("note") @Text public String note;
        public Address address;
        /**
         * Takes every book child; when none is present, mapping fails with Required Tag [book].
         */
        @Tag("book") public Book[] books;

        @Override
        public Validation validate() {
            // With capacity 1 and two books this fails, and the mapper turns the failure into
            // InvalidXmlException.
            return Validation.failIf(books.length > capacity, "more books than capacity");
        }

        @Tag("address")
        public class Address extends XMLTag {
            @Attr public String city;
        }
    }

    @Tag("book")
    public static class Book extends XMLTag {
        @Attr public String title;
        /**
         * The text directly inside the book: "first" for the first book, null for the empty
         * second.
         */
        @Optional @Text public String blurb;
        @Tag("cover") public Cover cover;
    }

    @Tag("cover")
    public static class Cover extends XMLTag {
        @Attr public String color;
    }

    @Tag("bag")
    public static class Bag extends XMLTag {
        @Tag public Item[] items;
    }

    @Any
    @Tag
    public static class Item extends XMLTag {
    }

    /**
     * Built through its String constructor from the attribute text, which is then readable as
     * text.
     */
    public static class Code extends XMLAttr {
        public Code(String text) {
            super(text);
        }
    }

    /**
     * Built by its static convert from the attribute text; version='2' gives number 2.
     */
    public static class Version extends XMLCustomDataType {
        public int number;

        public static Version convert(String text) {
            Version version = new Version();
            version.number = Integer.parseInt(text);
            return version;
        }
    }

    @Tag("values")
    public static class Values extends XMLTag {
        @Attr public Fraction share;
        @Attr public Percentage_0_100 filled;
        @Attr public Positive<Integer> floors;
        @Attr public DontLimitable<Integer> users;
        @Attr public DontLimitable<Positive<Integer>> size;
        /**
         * One entry for each cap child, taken from its max attribute: -1 gives no limit, and 5
         * gives Positive 5.
         */
        @Tagged("cap") @Attr("max") public DontLimitable<Positive<Integer>>[] caps;
        @Attr public boolean open;
        @Attr public Class<?> type;
        @Attr public Logger log;
        /**
         * Resolved under server.home, which the test sets to the temporary folder.
         */
        @Attr public FileX conf;
        @Attr public Code code;
        @Attr public Version version;
    }

    @Tag("city")
    public static class City extends XMLTag {
        @Attr public String name;
    }

    @Tag("folder")
    public static class Folder extends XMLTag {
        @Attr public String name;
        /**
         * An optional child of the same type, so one class maps folders nested three deep.
         */
        @Optional @Tag("folder") public Folder sub;
    }

    @Tag("sign")
    public static class Sign extends XMLTag {
        /**
         * char is not among the convertible types, so mapping fails with a datatype message.
         */
        @Attr public char letter;
    }

    /**
     * Every attribute here is valid, and badValuesAreInvalidXml swaps in a bad one at a time;
     * open='TRUE' shows uppercase TRUE is read as true.
     */
    private static final String VALUES = "<values share='3/4' filled='42.5' floors='7' users='-1' size='12' open='TRUE'"
            + " type='java.lang.String' log='lib' conf='conf/a.xml' code='X1' version='2'><cap max='-1'/><cap max='5'/></values>";

    /**
     * Maps the text into the given tag and returns the InvalidXmlException that mapping must
     * throw.
     */
    private static InvalidXmlException fails(String xml, XMLTag tag) {
        return assertThrows(InvalidXmlException.class, () -> XMLMapper.map(LOG, xml, tag));
    }

    @Test
    void mapsFileOntoTaggedClasses(@TempDir Path dir) throws Exception {
        File file = dir.resolve("library.xml").toFile();
        Files.writeString(file.toPath(), LIBRARY);

        Library library = XMLMapper.map(LOG, new FileX(file), new Library());

        assertEquals("City", library.name);
        assertEquals(3, library.capacity);
        assertSame(Kind.PUBLIC, library.kind);
        assertEquals("none", library.motto);
        assertTrue(library.archive);
        assertEquals("Open daily", library.note);
        assertEquals("Pune", library.address.city);
        assertEquals("/library/address", library.address.getPath());
        assertEquals(2, library.books.length);
        // The index counts among book siblings, so the second book is book[1].
        assertEquals("/library/book[1]", library.books[1].getPath());
        assertEquals("first", library.books[0].blurb);
        assertNull(library.books[1].blurb);
        assertEquals("red", library.books[0].cover.color);
        // Under a field marked @Tag a missing child tag is not an error.
        assertNull(library.books[1].cover);
        // When mapping from a file, each tag can name the file's absolute path.
        assertTrue(library.books[1].getFileAndPath().startsWith("File   : " + file.getAbsolutePath()));
    }

    @Test
    void mapsTextAndElement() throws Exception {
        Library fromText = XMLMapper.map(LOG, LIBRARY.replace("<archive/>", ""), new Library());
        assertFalse(fromText.archive);

        // Parses the text with startRead, then maps from the root element of the resulting
        // Document, passed through a second XMLParser built from it.
        Document document = new XMLParser(LIBRARY).startRead().getDocument();
        Library fromElement = XMLMapper.map(LOG, new XMLParser(document).getDocument().getDocumentElement(), new Library());
        assertEquals("B", fromElement.books[1].title);
    }

    @Test
    void wrongDocumentNamesFileAndPath(@TempDir Path dir) throws Exception {
        File file = dir.resolve("bad.xml").toFile();
        // capacity 1 with two books passes mapping but fails Library.validate.
        Files.writeString(file.toPath(), LIBRARY.replace("capacity='3'", "capacity='1'"));
        Document document = new XMLParser(file).startRead().getDocument();
        assertEquals("library", document.getDocumentElement().getTagName());

        InvalidXmlException e = assertThrows(InvalidXmlException.class, () -> XMLMapper.map(LOG, new FileX(file), new Library()));
        assertTrue(e.getMessage().startsWith("Validation failed for [library] : more books than capacity"));
        assertTrue(e.getMessage().contains("File   : " + file.getAbsolutePath() + "\nXPath : /library"));
    }

    @Test
    void requiredPartsMissing() {
        // Given as text, the message has no file but still names the path.
        assertTrue(fails(LIBRARY.replace("name='City'", ""), new Library()).getMessage()
                .startsWith("Required Attribute [name] not present in XML.\nFile   : null\nXPath : /library"));
        assertTrue(fails(LIBRARY.replace("<note>Open daily</note>", ""), new Library()).getMessage().startsWith("Required Tag [note]"));
        assertTrue(fails(LIBRARY.replace("<address city='Pune'/>", ""), new Library()).getMessage().startsWith("Required Tag [address]"));
        // With both books removed, the array field still needs at least one book.
        assertTrue(fails(LIBRARY.replace("<book title='B'/>", "").replace("<book title='A'>first<cover color='red'/></book>", ""), new Library())
                .getMessage().startsWith("Required Tag [book]"));
        // The root tag must carry the name given in Library's @Tag.
        assertTrue(fails("<shelf/>", new Library()).getMessage().startsWith("Cannot map to java object. Tag name [library] expected in xml. But found [shelf]"));
    }

    @Test
    void textIsReadAsUtf8() throws Exception {
        // Non-ASCII letters in the text come back unchanged.
        assertEquals("M\u00fcnchen \u00c5re", XMLMapper.map(LOG, "<city name='M\u00fcnchen \u00c5re'/>", new City()).name);
    }

    @Test
    void unknownFieldTypeIsInvalidXml() {
        assertTrue(fails("<sign letter='a'/>", new Sign()).getMessage().startsWith("Required Attribute [letter] not has required datatype"));
    }

    @Test
    void mapsRecursiveTags() throws Exception {
        Folder root = XMLMapper.map(LOG, "<folder name='a'><folder name='b'><folder name='c'/></folder></folder>", new Folder());
        assertEquals("c", root.sub.sub.name);
        assertEquals("/folder/folder/folder", root.sub.sub.getPath());
    }

    @Test
    void anyCollectsEveryChildWithIndex() throws Exception {
        Bag bag = XMLMapper.map(LOG, "<bag><a/><b/></bag>", new Bag());
        assertEquals(2, bag.items.length);
        assertEquals("a", bag.items[0].tagName);
        // Here the index follows the position among all collected children: b is the second item,
        // so its path ends in b[1], though it is the only b.
        assertEquals("/bag/b[1]", bag.items[1].getPath());
    }

    @Test
    void convertsValueTypes(@TempDir Path dir) throws Exception {
        System.setProperty("server.home", dir.toString());
        Values values = XMLMapper.map(LOG, VALUES, new Values());

        // share='3/4' gives 3.0 / 4 = 0.75.
        assertEquals(0.75, values.share.doubleValue());
        assertEquals(42.5, values.filled.get());
        assertEquals(7, values.floors.intValue());
        // users='-1' means no limit, so get would return null.
        assertTrue(values.users.isDontLimit());
        assertFalse(values.size.isDontLimit());
        assertEquals(new Positive<>(12), values.size.get());
        assertTrue(values.caps[0].isDontLimit());
        assertEquals(5, values.caps[1].get().intValue());
        assertTrue(values.open);
        assertSame(String.class, values.type);
        assertEquals("lib", values.log.getName());
        assertEquals(dir.resolve("conf/a.xml").toString(), values.conf.getLocation());
        assertEquals("X1", values.code.text);
        assertEquals(2, values.version.number);
    }

    @Test
    void badValuesAreInvalidXml() {
        // Each case replaces one valid attribute with a bad one and expects the given message. The
        // bad values are a zero denominator, a percentage above 100, a negative count for
        // Positive, a word for a limit, and -2 for a limit, where -1 is the only negative a limit
        // accepts.
        String[][] cases = {
                {"share='3/4'", "share='1/0'", "Not a simple number [1/0]"},
                {"filled='42.5'", "filled='101'", "Not a Percentage_0_100 [101]"},
                {"floors='7'", "floors='-7'", "Not a number [-7]"},
                {"users='-1'", "users='many'", "Not a number [many]"},
                {"size='12'", "size='-2'", "Not a number [-2]"},
        };
        for (String[] c : cases) {
            InvalidXmlException e = fails(VALUES.replace(c[0], c[1]), new Values());
            assertTrue(e.getMessage().startsWith(c[2] + "\nFile   : null\nXPath : /values"), e.getMessage());
        }
    }
}
