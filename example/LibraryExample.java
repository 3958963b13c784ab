/*
 * Maps the XML file whose path is the first command-line argument onto a new Library, then prints
 * its name, kind, capacity, address city and each book's title and page count, with each nested
 * tag's path. XMLMapper fills the annotated fields from attributes and child tags and consults
 * Library.validate. A missing required part, an unreadable value or a failed validation reaches
 * main as InvalidXmlException; its message is printed and the process exits with status 1.
 */
import com.me.devicemanagement.framework.utility.file.FileX;
import com.me.devicemanagement.framework.utility.log.LoggerX;
import com.me.devicemanagement.framework.utility.xml.InvalidXmlException;
import com.me.devicemanagement.framework.utility.xml.Validation;
import com.me.devicemanagement.framework.utility.xml.XMLMapper;
import com.me.devicemanagement.framework.utility.xml.XMLTag;
import com.me.devicemanagement.framework.utility.xml.meta.Attr;
import com.me.devicemanagement.framework.utility.xml.meta.Tag;

/**
 * Maps the XML file named on the command line onto a library and prints it.
 */
public class LibraryExample {

    public enum Kind {
        PUBLIC, PRIVATE;

        /**
         * Uppercases before valueOf, so kind='public' gives PUBLIC; a word matching no constant
         * makes valueOf throw IllegalArgumentException.
         */
        public static Kind convert(String text) {
            return valueOf(text.toUpperCase());
        }
    }

    @Tag("library")
    public static class Library extends XMLTag {
        @Attr public String name;
        @Attr public Kind kind;
        @Attr public int capacity;
        public Address address;
        @Tag("book") public Book[] books;

        @Override
        public Validation validate() {
            // Fails when the file holds more book tags than the capacity attribute allows, e.g.
            // capacity 1 with two books.
            return Validation.failIf(books.length > capacity, "holds " + books.length + " books, more than its capacity " + capacity);
        }

        @Tag("address")
        public class Address extends XMLTag {
            @Attr public String city;
        }
    }

    @Tag("book")
    public static class Book extends XMLTag {
        @Attr public String title;
        @Attr public int pages;
    }

    public static void main(String[] args) throws Exception {
        try {
            Library library = XMLMapper.map(new LoggerX("example"), new FileX(args[0]), new Library());
            System.out.println(library.name + " (" + library.kind + ", capacity " + library.capacity + ")");
            System.out.println("  " + library.address.getPath() + " : " + library.address.city);
            for (Book book : library.books) {
                System.out.println("  " + book.getPath() + " : " + book.title + ", " + book.pages + " pages");
            }
        } catch (InvalidXmlException e) {
            System.out.println(e.getMessage());
            System.exit(1);
        }
    }
}
