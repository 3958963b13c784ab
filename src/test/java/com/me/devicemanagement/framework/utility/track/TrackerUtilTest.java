/*
 * Checks that TrackerUtilV1.ENCODER turns TrackerData objects into JSON and that
 * TrackerUtil.decode rebuilds them. Encoding stamps TRACK_VERSION 1 and the object's getVersion as
 * DATA_VERSION; decode looks DATA_VERSION up in a TrackerVersions registry to get a factory and
 * fills the new object's fields. Nested objects, lists, maps and enums round-trip, while
 * @TrackerIgnore fields and static fields are left out. Shortened encoding writes ContainsId enums
 * as ids and ContainsText enums as their text, and unshortened encoding writes constant names.
 */
package com.me.devicemanagement.framework.utility.track;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.me.devicemanagement.framework.utility.contains.ContainsId;
import com.me.devicemanagement.framework.utility.contains.ContainsText;
import com.me.devicemanagement.framework.utility.track.anno.TrackerCreator;
import com.me.devicemanagement.framework.utility.track.anno.TrackerIgnore;
import com.me.devicemanagement.framework.utility.track.exception.InvalidTrackVersionException;
import com.me.devicemanagement.framework.utility.track.exception.InvalidTrackingEntityException;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

public class TrackerUtilTest {

    /**
     * A plain enum; it round-trips in both encodings.
     */
    public enum Color { RED, GREEN }

    public enum Level implements ContainsId {
        LOW(1), HIGH(2);

        private final int id;

        Level(int id) {
            this.id = id;
        }

        @Override
        public int getId() {
            return id;
        }

        /**
         * Marked so that decoding can turn a stored id back into a Level; an unknown id yields
         * null.
         */
        @TrackerCreator
        public static Level of(int id) {
            return Arrays.stream(values()).filter(l -> l.id == id).findAny().orElse(null);
        }
    }

    public enum Mood implements ContainsText {
        CALM;

        @Override
        public String getText() {
            // "calm" is the form shortened encoding writes for CALM.
            return "calm";
        }
    }

    public static class Part {
        public long size;
    }

    /**
     * Covers each kind of field the encoder handles; getVersion 3 is the key under which
     * versions() registers Record::new.
     */
    public static class Record extends TrackerData {
        public int count;
        public String name;
        public boolean active;
        public List<String> tags;
        public Map<String, Integer> scores;
        public Part part;
        public Color color;
        /**
         * Left out of the JSON, so a decoded Record holds null here.
         */
        @TrackerIgnore public String secret;
        public Level level;
        public Map<Level, String> levels;

        @Override
        public int getVersion() {
            return 3;
        }
    }

    public static class MoodRecord extends TrackerData {
        public Mood mood;
        public Map<Mood, Integer> byMood;
        /**
         * Stays null except in the last test, where a List key makes encoding fail.
         */
        public Map<Object, Integer> byAnything;

        @Override
        public int getVersion() {
            return 1;
        }
    }

    public static class Point {
        /**
         * A static field of the class's own type; only x appears in an encoded Point, which shows
         * this field is skipped.
         */
        public static final Point ORIGIN = new Point();
        public int x;
    }

    public static class Shape extends TrackerData {
        public static final String KIND = "shape";
        public Point corner;

        @Override
        public int getVersion() {
            return 2;
        }
    }

    /**
     * Builds a fresh registry on each call, mapping data version 3 to Record::new; registering 3 a
     * second time on the same registry throws.
     */
    private static TrackerVersions versions() {
        TrackerVersions versions = new TrackerVersions();
        versions.addVersion(3, Record::new);
        return versions;
    }

    @Test
    void encodesAndDecodesRecord() throws Exception {
        Record record = new Record();
        record.count = 7;
        record.name = "box";
        record.active = true;
        record.tags = Arrays.asList("a", "b");
        record.scores = Collections.singletonMap("x", 4);
        record.part = new Part();
        record.part.size = 99L;
        record.color = Color.GREEN;
        record.secret = "hidden";
        record.level = Level.HIGH;
        record.levels = Collections.singletonMap(Level.LOW, "low");

        // true asks for the shortened form.
        JSONObject json = TrackerUtilV1.ENCODER.encode(record, true);
        assertEquals(1, json.getInt(TrackerUtil.TRACK_VERSION));
        assertEquals(3, json.getInt(TrackerUtil.DATA_VERSION));
        assertFalse(json.toString().contains("hidden"));
        // Shortened: the ContainsId enum is written as its id, as value and as map key.
        assertTrue(json.toMap().containsValue(2));
        // LOW's id 1 becomes the key, written as the string "1" because JSON keys are text.
        assertTrue(json.toMap().containsValue(Collections.singletonMap("1", "low")));

        Record decoded = TrackerUtil.decode(versions(), json);
        assertEquals(7, decoded.count);
        assertEquals("box", decoded.name);
        assertTrue(decoded.active);
        assertEquals(Arrays.asList("a", "b"), decoded.tags);
        assertEquals(Collections.singletonMap("x", 4), decoded.scores);
        assertEquals(99L, decoded.part.size);
        assertSame(Color.GREEN, decoded.color);
        assertNull(decoded.secret);
        // The id 2 comes back as HIGH, and the key "1" as LOW.
        assertSame(Level.HIGH, decoded.level);
        assertEquals(Collections.singletonMap(Level.LOW, "low"), decoded.levels);
    }

    @Test
    void decodesUnshortenedRecord() throws Exception {
        Record record = new Record();
        record.count = 4;
        record.tags = Arrays.asList("a");
        record.scores = Collections.singletonMap("x", 1);
        record.part = new Part();
        record.part.size = 77L;
        record.color = Color.RED;

        JSONObject json = TrackerUtilV1.ENCODER.encode(record, false);
        // Unshortened output keeps the nested Part under its field name, with size inside it.
        assertEquals(77L, json.getJSONObject("part").getLong("size"));

        // Fields left null, such as name, level and levels, stop neither encoding nor decoding.
        Record decoded = TrackerUtil.decode(versions(), json);
        assertEquals(4, decoded.count);
        assertEquals(Arrays.asList("a"), decoded.tags);
        assertEquals(Collections.singletonMap("x", 1), decoded.scores);
        assertEquals(77L, decoded.part.size);
        assertSame(Color.RED, decoded.color);
    }

    @Test
    void staticFieldsAreNoRecordData() throws Exception {
        Shape shape = new Shape();
        shape.corner = new Point();
        shape.corner.x = 5;

        JSONObject json = TrackerUtilV1.ENCODER.encode(shape, false);
        assertFalse(json.has("KIND"));
        // Point.ORIGIN is not written inside corner.
        assertEquals(Collections.singleton("x"), json.getJSONObject("corner").keySet());

        TrackerVersions versions = new TrackerVersions();
        versions.addVersion(2, Shape::new);
        // A record that holds the constant as well still decodes.
        Shape decoded = TrackerUtil.decode(versions, json.put("KIND", "shape"));
        assertEquals(5, decoded.corner.x);
    }

    @Test
    void noDataAndUnknownVersions() throws Exception {
        // noData() decodes to null rather than to an object.
        assertNull(TrackerUtil.decode(versions(), TrackerUtil.noData()));

        Record record = new Record();
        // Data version 9 has no factory in the registry.
        JSONObject unknownData = TrackerUtilV1.ENCODER.encode(record, true).put(TrackerUtil.DATA_VERSION, 9);
        assertThrows(InvalidTrackVersionException.class, () -> TrackerUtil.decode(versions(), unknownData));
        // The encoder writes track version 1, and a record claiming 2 is refused as well.
        JSONObject unknownTrack = TrackerUtilV1.ENCODER.encode(record, true).put(TrackerUtil.TRACK_VERSION, 2);
        assertThrows(InvalidTrackVersionException.class, () -> TrackerUtil.decode(versions(), unknownTrack));

        TrackerVersions versions = versions();
        // Registering version 3 again is refused rather than replacing the factory.
        assertThrows(IllegalArgumentException.class, () -> versions.addVersion(3, Record::new));
    }

    @Test
    void enumsAndKeysByShortening() {
        MoodRecord record = new MoodRecord();
        record.mood = Mood.CALM;
        record.byMood = Collections.singletonMap(Mood.CALM, 1);
        Map<String, Object> shortened = TrackerUtilV1.ENCODER.encode(record, true).toMap();
        assertTrue(shortened.containsValue("calm"));
        // As a map key, CALM is also written as "calm".
        assertTrue(shortened.containsValue(Collections.singletonMap("calm", 1)));

        Map<String, Object> named = TrackerUtilV1.ENCODER.encode(record, false).toMap();
        assertEquals("CALM", named.get("mood"));
        assertEquals(Collections.singletonMap("CALM", 1), named.get("byMood"));

        Map<Object, Integer> badKey = new HashMap<>();
        badKey.put(Arrays.asList(1), 1);
        record.byAnything = badKey;
        // A map key that is a List, not a string or enum, makes encoding throw
        // InvalidTrackingEntityException; the earlier encodings worked because byAnything was
        // null.
        assertThrows(InvalidTrackingEntityException.class, () -> TrackerUtilV1.ENCODER.encode(record, true));
    }
}
