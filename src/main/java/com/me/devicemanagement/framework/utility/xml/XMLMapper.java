/*
 * Fills an XMLTag object graph from XML by reflection over annotations on fields and classes. One
 * of the public map entry points parses a file or string into a DOM. The recursive map then checks
 * the element name and walks the object's declared fields. For each field it reads attributes or
 * text through parseElement and convert, records whether a child tag exists, or builds child
 * objects and recurses into the matching child elements. Before recursion each child receives its
 * tag name, parent path, file and, in arrays, its index; a chain of ParentBase wrappers lets
 * findDeclaredObject locate enclosing instances. Each object is validated only after all its
 * fields, children included, are filled, and a mismatch, missing required data or reflection
 * failure is raised as InvalidXmlException.
 */
package com.me.devicemanagement.framework.utility.xml;

import com.me.devicemanagement.framework.utility.anno.NotNull;
import com.me.devicemanagement.framework.utility.datatype.DontLimitable;
import com.me.devicemanagement.framework.utility.datatype.Percentage_0_100;
import com.me.devicemanagement.framework.utility.file.FileX;
import com.me.devicemanagement.framework.utility.log.LoggerX;
import com.me.devicemanagement.framework.utility.number.NumberUtils;
import com.me.devicemanagement.framework.utility.number.Positive;
import com.me.devicemanagement.framework.utility.string.StringUtil;
import com.me.devicemanagement.framework.utility.xml.meta.Any;
import com.me.devicemanagement.framework.utility.xml.meta.Attr;
import com.me.devicemanagement.framework.utility.xml.meta.Optional;
import com.me.devicemanagement.framework.utility.xml.meta.Tag;
import com.me.devicemanagement.framework.utility.xml.meta.TagExists;
import com.me.devicemanagement.framework.utility.xml.meta.Tagged;
import com.me.devicemanagement.framework.utility.xml.meta.Text;
import com.me.devicemanagement.framework.utility.xml.meta.XMLAttr;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Maps XML attributes and tags to a Java object
 */



public class XMLMapper {

    /**
     * <p>
     * Recursively resolve object by tagging mechanism
     * </p>
     *
     * @param <T> Generic Type <T>
     * @param file file which we want to parse
     * @param object base object
     * @return object
     * @throws IOException
     * @throws SAXException
     * @throws ParserConfigurationException
     */
    public static <T extends XMLTag> T map(LoggerX logger, @NotNull FileX file, @NotNull T object) throws ParserConfigurationException, IOException, SAXException {
        // The file is stored before parsing so the root, and through copying each child built from
        // it, carries it during mapping; the string overload sets no file.
        object.file = file;
        XMLParser parser = new XMLParser(file);
        // startRead must run before getDocument, since the document stays null until the parse;
        // malformed input surfaces here as SAXException.
        parser.startRead();
        return map(logger, parser.getDocument().getDocumentElement(), object);
    }


    /**
     * <p>
     * Recursively resolve object by tagging mechanism
     * </p>
     *
     * @param <T> Generic Type <T>
     * @param xmlContent XML content
     * @param object base object
     * @return object
     * @throws IOException
     * @throws SAXException
     * @throws ParserConfigurationException
     */
    public static <T extends XMLTag> T map(LoggerX logger, String xmlContent, T object) throws ParserConfigurationException, IOException, SAXException {
        // The object's file is left as it was, so messages built on this path carry whatever file
        // the object already held.
        XMLParser parser = new XMLParser(xmlContent);
        parser.startRead();
        return map(logger, parser.getDocument().getDocumentElement(), object);
    }

    /**
     * <p>
     * Recursively resolve object by tagging mechanism
     * </p>
     *
     * @param <T> Generic Type <T>
     * @param ele element of xml
     * @param object base object
     * @return object
     */
    public static <T extends XMLTag> T map(LoggerX logger, Element ele, T object) {
        // The root is wrapped with no parent, starts at level 0 and is mapped with notRequired
        // false, so its missing non-array child tags are errors unless marked @Optional.
        return map(logger, 0, ele, new ParentBase<>(null, object), false);
    }

    /**
     * Builds the log indent at two tabs per nesting level, so level 3 yields six tabs.
     */
    private static String space(int total) {
        return StringUtil.repeatChar('\t', total * 2).toString();
    }

    /**
     * <p>
     * Recursively resolve object by tagging mechanism
     * </p>
     *
     * @param <T> Generic Type <T>
     * @param <P> Generic Type <P>
     * @param level level in xml
     * @param ele element of xml
     * @param pb object wrapper which inherits structure
     * @param notRequired when true, a missing child tag of a non-array field is not treated as an error
     * @return object
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends XMLTag, P extends XMLTag> T map(LoggerX logger, int level, Element ele, ParentBase<ParentBase<?, P>, T> pb, boolean notRequired) {

        // The base object's class must carry @Tag. A non-empty value overrides tagName; an empty
        // value keeps the name already set, which for children is the actual element name assigned
        // by the caller.
        String tagName = pb.base.getClass().getAnnotation(Tag.class).value();
        if (!tagName.isEmpty()) { pb.base.tagName = tagName; }


        // Children get the matched element's name before recursion, so for them this only fails
        // when the class's @Tag value names a different tag, e.g. a class tagged "server" reached
        // through @Any on an element <host>.
        if (!ele.getTagName().equals(pb.base.tagName)) {
            throw new InvalidXmlException("Cannot map to java object. Tag name [" + pb.base.tagName + "] expected in xml. But found [" + ele.getTagName() + "]" + System.lineSeparator() + pb.base.getFileAndPath());
        }


        // Only fields declared on the base's own class are visited, not inherited ones. Fields are
        // set without setAccessible, so they must be accessible from this class, or the
        // IllegalAccessException ends up as InvalidXmlException.
        for (Field declaredField : pb.base.getClass().getDeclaredFields()) {
            logger.fine(() -> space(level) + "Searching for field : " + declaredField.getName());
            /* Handle field with @Attr */
            if (declaredField.getAnnotation(Attr.class) != null) {
                if (declaredField.getAnnotation(Text.class) != null) {
                    throw new InvalidXmlException("Field should not have both @Attr and @Text attribute. Java Reference " + getFieldReference(declaredField));
                }
                // Attribute fields are read from this element, or from a child when @Tagged, and
                // converted by field type.
                parseElement(Attr.class, ele, declaredField, pb);
                /* Handle field with @Text */
            } else if (declaredField.getAnnotation(Text.class) != null) {
                parseElement(Text.class, ele, declaredField, pb);
                /* Handle field with @TagExists */
            } else if (declaredField.getAnnotation(TagExists.class) != null) {
                String expectedTagName = declaredField.getAnnotation(TagExists.class).value();
                if (expectedTagName.isEmpty()) expectedTagName = declaredField.getName();

                // Only direct children are searched and @Any is ignored here; the boolean becomes
                // true when at least one such child exists and false otherwise, so a missing tag
                // is never an error.
                Element reqNode = getRequiredElement(ele, false, expectedTagName);
                try  {
                    declaredField.set(pb.base, reqNode != null);
                } catch (IllegalAccessException e) {
                    throw new InvalidXmlException("Unable to set value to Field " + getFieldReference(declaredField));
                }
                /* Handle Tag */
            } else {
                // firstly we define variable for future use
                String expectedTagName = null;
                boolean isTag;
                Object baseObject;
                boolean isStaticBase;
                Class<?>[] declaredClasses;

                // With @Tag on the field, only the field's own type or array component type is
                // tried as the child class, and the field's @Tag value takes priority as the tag
                // name.
                if (declaredField.getAnnotation(Tag.class) != null) { // if its not 'innerclass' then
                    isTag = true;
                    expectedTagName = declaredField.getAnnotation(Tag.class).value();
                    // A null result means no enclosing instance is used and children are built
                    // with the no-argument constructor; otherwise the returned object is passed to
                    // a one-argument constructor.
                    baseObject = findDeclaredObject(declaredField.getType(), pb);
                    isStaticBase = baseObject == null;

                    if (declaredField.getType().isArray()) {
                        // in case of it is array
                        declaredClasses = new Class[]{declaredField.getType().getComponentType()};
                    } else {
                        // in case of it is not array
                        declaredClasses = new Class[]{declaredField.getType()};
                    }

                } else { // if its 'innerclass' then
                    // Without @Tag on the field, every member class of the base's class is a
                    // candidate and the base itself is the enclosing instance, so a matching class
                    // needs a constructor taking exactly the base's class, as a non-static inner
                    // class of it has.
                    isStaticBase = false;
                    isTag = false;
                    declaredClasses = pb.base.getClass().getDeclaredClasses();
                    baseObject = pb.base;
                }


                // Candidates without @Tag are skipped; the first candidate equal to the field's
                // type or its array component type is mapped and the loop then stops.
                for (Class<?> declaredClass : declaredClasses) {
                    if (declaredClass.getAnnotation(Tag.class) != null) {

                        // With @Any on the child class, the first child element of any name is
                        // taken for a single field, and every child element for an array.
                        final boolean isAny = declaredClass.isAnnotationPresent(Any.class);


                        if (declaredField.getType().equals(declaredClass)) {
                            // Tag name priority is the field's @Tag value, then the class's @Tag
                            // value, then the field name; e.g. a field named db whose type has
                            // @Tag("") and no field @Tag looks for <db>.
                            if (expectedTagName == null || expectedTagName.isEmpty()) {
                                expectedTagName = declaredClass.getAnnotation(Tag.class).value();
                            }

                            if (expectedTagName.isEmpty()) expectedTagName = declaredField.getName();

                            try {
                                // Only the first direct child with that name is used; later
                                // duplicates are ignored for a single field.
                                final Element reqNode = getRequiredElement(ele, isAny, expectedTagName);

                                if (reqNode != null) {
                                    XMLTag newObj;
                                    if (isStaticBase) {
                                        newObj = (XMLTag) declaredClass.newInstance();
                                    } else {
                                        // getDeclaredConstructor matches parameter types exactly,
                                        // so the enclosing object's runtime class must equal the
                                        // constructor's parameter type, not a subclass of it.
                                        newObj = (XMLTag) declaredClass.getDeclaredConstructor(baseObject.getClass()).newInstance(baseObject);
                                    }
                                    // The actual element name is recorded, which differs from
                                    // expectedTagName under @Any, and the recursive map checks
                                    // against it.
                                    newObj.tagName = reqNode.getTagName();
                                    newObj.parentPath = pb.base.getPath();
                                    newObj.file = pb.base.file;
                                    // The child is mapped with notRequired equal to isTag, so
                                    // under a field with @Tag its own missing single child tags
                                    // are tolerated and its final null check is skipped, while its
                                    // arrays still require elements.
                                    map(logger, level+1, reqNode, new ParentBase(pb, newObj), isTag);

                                    // Assigned only after the recursion has mapped and validated
                                    // the child, so a failure leaves the field untouched.
                                    declaredField.set(pb.base, newObj);
                                } else if (declaredClass.getAnnotation(Optional.class) != null || declaredField.getAnnotation(Optional.class) != null || notRequired) {

                                } else {
                                    // Reached when no child matches, neither the class nor the
                                    // field has @Optional, and notRequired is false.
                                    throw new InvalidXmlException("Required Tag [" + expectedTagName + "] not present in XML." + System.lineSeparator() +
                                            pb.base.getFileAndPath() + System.lineSeparator() + getFieldReference(declaredField));
                                }
                                // Stops scanning candidate classes once the matching one is
                                // handled, whether or not its tag was found.
                                break;
                            } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException | InstantiationException e) {
                                throw new InvalidXmlException("Reflection Exception for : " + getFieldReference(declaredField), e);
                            }
                        } else if (declaredField.getType().isArray() && declaredField.getType().getComponentType().equals(declaredClass)) {
                            if (expectedTagName == null || expectedTagName.isEmpty()) {
                                expectedTagName = declaredClass.getAnnotation(Tag.class).value();
                            }

                            if (expectedTagName.isEmpty()) expectedTagName = declaredField.getName();
                            try {
                                final NodeList nodes = ele.getChildNodes();
                                final List<Element> reqNodes = new ArrayList<>();
                                // Collects direct child elements in document order; text and
                                // comment nodes are skipped.
                                for (int i = 0; i < nodes.getLength(); i++) {
                                    Node node = nodes.item(i);
                                    if (node.getNodeType() == Node.ELEMENT_NODE && (isAny || ((Element) node).getTagName().equals(expectedTagName))) {
                                        reqNodes.add((Element) node);
                                    }
                                }

                                // notRequired does not relax arrays: with no matching children the
                                // array is required unless @Optional is on the class or the field.
                                if (reqNodes.size() == 0) {
                                    if (declaredClass.getAnnotation(Optional.class) == null && declaredField.getAnnotation(Optional.class) == null) {
                                        throw new InvalidXmlException("Required Tag [" + expectedTagName + "] not present in XML." + System.lineSeparator() + pb.base.getFileAndPath() + getFieldReference(declaredField));
                                    }
                                }

                                // An optional array with no matches still gets a zero-length array
                                // rather than null; three <item> children give a length-3 array
                                // with indexes 0, 1 and 2.
                                final Object fieldObject = Array.newInstance(declaredClass, reqNodes.size());
                                for (int i = 0; i < reqNodes.size(); i++) {
                                    Element reqNode = reqNodes.get(i);
                                    XMLTag newObj;
                                    if (isStaticBase) {
                                        newObj = (XMLTag) declaredClass.newInstance();
                                    } else {
                                        newObj = (XMLTag) declaredClass.getDeclaredConstructor(baseObject.getClass()).newInstance(baseObject);
                                    }
                                    newObj.tagName = reqNode.getTagName();
                                    newObj.parentPath = pb.base.getPath();
                                    newObj.file = pb.base.file;
                                    // index is the element's position among the matched siblings,
                                    // not among all child nodes.
                                    newObj.index = i;
                                    map(logger, level+1, reqNode, new ParentBase(pb, newObj), isTag);
                                    Array.set(fieldObject, i, newObj);
                                }
                                // The array is assigned only after every element maps, so one
                                // failing item leaves the field unchanged.
                                declaredField.set(pb.base, fieldObject);
                                break;
                            } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException | InstantiationException e) {
                                throw new InvalidXmlException("Reflection Exception for : " + getFieldReference(declaredField), e);
                            }
                        }
                    }
                }
                // This is the final check: a non-final field whose type carries @Tag must not stay
                // null unless it is marked @Optional or notRequired skipped it above.
                try {
                    // Array-typed fields skip this check, since an array class carries no @Tag,
                    // and final fields or fields already holding an object, such as one set by an
                    // initializer, also pass.
                    if (!notRequired && declaredField.getType().getAnnotation(Tag.class) != null && !Modifier.isFinal(declaredField.getModifiers()) && declaredField.get(pb.base) == null && declaredField.getAnnotation(Optional.class) == null && declaredField.getType().getAnnotation(Optional.class) == null) {
                        throw new InvalidXmlException("Field " + getFieldReference(declaredField) + " is not available in xml." + System.lineSeparator() + pb.base.getFileAndPath());
                    }
                } catch (IllegalAccessException e) {
                    throw new InvalidXmlException("Reflection Exception for : " + getFieldReference(declaredField), e);
                }
            }
        }
        // Validation runs after all fields, so it sees children already mapped and validated; a
        // failed result is turned into InvalidXmlException.
        pb.base.validate().throw_if_failed(pb.base, InvalidXmlException::new);
        return pb.base;
    }


    /**
     * <p>
     * Reads an attribute or text value into the given field
     * </p>
     *
     * @param <T> Generic Type <T>
     * @param <P> Generic Type <P>
     * @param <A> Generic Type <A>
     * @param tagClass tag class Attr or Text
     * @param ele xml element
     * @param pb object wrapper
     * @param declaredField field
     * 
     */
    @SuppressWarnings("unchecked")
    private static <T extends XMLTag, P extends XMLTag, A extends Annotation> void parseElement(Class<A> tagClass, Element ele, Field declaredField, ParentBase<ParentBase<?, P>, T> pb) {
        try {
            // With @Tagged the value is read from a child element named by its value, or from any
            // child when the field has @Any, instead of from ele itself.
            final boolean isTagged = (declaredField.getAnnotation(Tagged.class) != null);
            String expectedAttributeName = null;
            boolean isText;
            if(tagClass.equals(Attr.class)){
                isText = false;
                expectedAttributeName = declaredField.getAnnotation(Attr.class).value();
                // An empty @Attr value falls back to the field name; for @Text the name stays null
                // and only appears in messages.
                if(expectedAttributeName.isEmpty()) expectedAttributeName = declaredField.getName();
            } else if(tagClass.equals(Text.class)) {
                isText = true;
            } else {
                throw new InvalidXmlException("Unexpected Tag : " + tagClass.getName() + " for " + getFieldReference(declaredField));
            }
            
            final boolean containsOptional = declaredField.getAnnotation(Optional.class) != null;

            if (!declaredField.getType().isArray()) {
                Element reqElement = ele;

                if(isTagged) { 
                    boolean isAny = declaredField.getAnnotation(Any.class) != null;
                    String expectedTagName = declaredField.getAnnotation(Tagged.class).value();
                    reqElement = getRequiredElement(ele, isAny, expectedTagName);
                    // A missing tagged child is an error unless the field has @Optional, in which
                    // case the field keeps its current value.
                    if ((reqElement == null) && (!containsOptional)) {
                        throw new InvalidXmlException("Required Tag [" + expectedTagName + "] not present in XML." + System.lineSeparator() +
                                pb.base.getFileAndPath() + System.lineSeparator() + getFieldReference(declaredField));
                    }
                }

                if (reqElement != null) {
                    Object converted = convert(pb.base, isText, reqElement, expectedAttributeName, containsOptional, declaredField.getType(), declaredField.getGenericType());
                    // convert returns null only for a missing value under @Optional, so the field
                    // keeps its initializer value instead of becoming null.
                    if(converted != null) {
                        declaredField.set(pb.base, converted);
                    }
                }
            } else {
                List<Element> reqElements;

                if(isTagged) {
                    boolean isAny = declaredField.getAnnotation(Any.class) != null;
                    String expectedTagName = declaredField.getAnnotation(Tagged.class).value();
                    reqElements = getRequiredElements(ele, isAny, expectedTagName);
                } else {
                    // An untagged array always gets exactly one entry, converted from ele itself;
                    // e.g. @Attr on a String[] field gives a length-1 array.
                    reqElements = new LinkedList<Element>();
                    reqElements.add(ele);
                }
                
                // An empty list only occurs with @Tagged; with @Optional the field is left
                // unchanged, not set to an empty array.
                if (reqElements.isEmpty()) {
                    if (!containsOptional) {
                        throw new InvalidXmlException("Required Attribute [" + expectedAttributeName + "] not present in XML." + System.lineSeparator() +
                                pb.base.getFileAndPath() + System.lineSeparator() + getFieldReference(declaredField));
                    }
                } else {
                    Class<?> componentType = declaredField.getType().getComponentType();
                    Type genericType;
                    // For DontLimitable elements, convert needs the component's own parameterized
                    // type such as DontLimitable<Integer>, taken from the array's generic type;
                    // other component types get the field's generic type as is.
                    if(componentType.equals(DontLimitable.class)) {
                       genericType = ((GenericArrayType) declaredField.getGenericType()).getGenericComponentType();
                    } else {
                       genericType = declaredField.getGenericType();
                    }
                    final Object fieldObject = Array.newInstance(componentType, reqElements.size());
                    for (int i = 0; i < reqElements.size(); i++) {
                        Element reqElement = reqElements.get(i);
                        // Under @Optional a missing attribute or empty text yields null in that
                        // slot rather than an error.
                        Object newObj = convert(pb.base, isText, reqElement, expectedAttributeName, containsOptional, declaredField.getType().getComponentType(), genericType);
                        Array.set(fieldObject, i, newObj);
                    }
                    declaredField.set(pb.base, fieldObject);
                }
            }
            if(isTagged) { // a @Tagged field without @Optional requires its tag to be present
                boolean isAny = declaredField.getAnnotation(Any.class) != null;
                String expectedTagName = declaredField.getAnnotation(Tagged.class).value();
                Element reqElement = getRequiredElement(ele, isAny, expectedTagName);
                if ((reqElement == null) && (!containsOptional)) {
                    throw new InvalidXmlException("Required Attribute [" + expectedAttributeName + "] not present in XML." + System.lineSeparator() +
                            pb.base.getFileAndPath() + System.lineSeparator() + getFieldReference(declaredField));
                }
            }
        } catch (IllegalAccessException | ClassNotFoundException e) {
            // ClassNotFoundException comes from convert when a Class field names an unknown class;
            // IllegalAccessException comes from setting an inaccessible field.
            throw new InvalidXmlException("Reflection Exception for" + getFieldReference(declaredField), e);
        }
    }

    /**
     * <p>
     * get one element based on condition
     * </p>
     *
     * @param element main element
     * @param isAny match any tag name
     * @param expectedTagName expected tag name
     * @return Element 
     */
    private static Element getRequiredElement(Element element, boolean isAny, String expectedTagName) {
        // Only direct children are searched, not deeper descendants; the first match in document
        // order wins, and null means none, which callers turn into an error, a false flag or a
        // skipped field.
        final NodeList nodes = element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE && (isAny || ((Element) node).getTagName().equals(expectedTagName))) {
                return (Element) node;
            }
        }
        return null;
    }

    /**
     * <p>
     * get an array of elements based on condition
     * </p>
     *
     * @param element main element
     * @param isAny match any tag name
     * @param expectedTagName expected tag name
     * @return all child elements matching the condition
     */
    private static List<Element> getRequiredElements(Element element, boolean isAny, String expectedTagName) {
        // Same matching as getRequiredElement but keeps every match in document order, and returns
        // an empty list, not null, when none match.
        final List<Element> elements = new LinkedList<>();
        final NodeList nodes = element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE && (isAny || ((Element) node).getTagName().equals(expectedTagName))) {
                elements.add((Element) node);
            }
        }
        return elements;
    }

    /**
     * <p> Recursively checks whether check is type or one of its superclasses
     *
     * @return result
     */
    private static boolean isInstanceOf(@NotNull Class<?> type, Class<?> check) {
        // The walk stops at Object, or at the null superclass of an interface or a primitive.
        // Interfaces are never matched.
        if(type == null) {
            return false;
        } else if(type == Object.class) {
            return check == Object.class;
        } else if(type == check) {
            return true;
        } else {
            // e.g. for C extends B extends XMLAttr, the walk checks C, then B, then XMLAttr, which
            // matches and returns true.
            return isInstanceOf(type.getSuperclass(), check);
        }
    }

    /**
     * <p>
     * Recursively find an object
     * </p>
     *
     * @param <T> Generic Type <T>
     * @param <P> Generic Type <P>
     * @param searchClass class to search
     * @param object object wrapper
     * @return objects
     */
    private static <T extends XMLTag, P extends XMLTag> Object findDeclaredObject(Class<?> searchClass, ParentBase<ParentBase<?, P>, T> object) {
        // Array field types are searched by component type, so Foo[] looks for a wrapper whose
        // object is of class Foo.
        Class<?> actualSearch = searchClass;
        if(searchClass.isArray()) {
            actualSearch = searchClass.getComponentType();
        }
        // This matches the exact class, not a subclass. The enclosing instance returned is the
        // parent of the wrapper whose object has that class. A static or top-level class needs
        // none, and the root wrapper has no parent to give.
        if (object.base.getClass() == actualSearch) {
            boolean isInner = actualSearch.getEnclosingClass() != null && !Modifier.isStatic(actualSearch.getModifiers());
            return object.parent == null || !isInner ? null : object.parent.base;
        } else {
            // Reaching the root without a match returns null, which map treats as a static base
            // and so builds children with their no-argument constructor.
            if (object.parent == null) {
                return null;
            } else {
                // The raw cast lets recursion climb a chain whose parent types the generics do not
                // track.
                return findDeclaredObject(searchClass, (ParentBase) object.parent);
            }
        }
    }


    /**
     * <p>
     * Converts an attribute or text value to the given type
     * </p>
     *
     * @param tag xml tag
     * @param isText text or not
     * @param reqElement required xml elemement
     * @param attributeName attribute name
     * @param containsOptional to check for optional conditon 
     * @param type class type
     * @param genericType generic class type
     * @return objects
     * @throws ClassNotFoundException
     */
    @SuppressWarnings({ "unchecked", "rawtypes" }) 
    private static Object convert(XMLTag tag, boolean isText, Element reqElement, String attributeName, boolean containsOptional, Class<?> type, Type genericType) throws ClassNotFoundException {
        Object casted;
        // Presence is checked first: text counts as missing only when getTextContent, which
        // includes descendants' text, is empty, so whitespace-only text passes; an absent
        // attribute is missing, while an empty attribute value goes on to conversion.
        if (isText && reqElement.getTextContent().isEmpty()) {
            if(!containsOptional) {
                throw new InvalidXmlException("Required Text not present in XML." + System.lineSeparator() + tag.getFileAndPath());
            }
            // null tells callers to leave the field or array slot unset.
            return null;
        } else if (!isText && !reqElement.hasAttribute(attributeName)) {
            if(!containsOptional) {
                throw new InvalidXmlException("Required Attribute [" + attributeName + "] not present in XML." + System.lineSeparator() + tag.getFileAndPath());
            }
            return null;
        }

        final String value;
        if(isText) {
            value = reqElement.getTextContent();
        } else {
            value = reqElement.getAttribute(attributeName);
        }
        
        // The checks run in order and the first type that fits wins, so a type fitting several
        // branches, such as an enum that also implements XMLCustomDataType, is handled by the
        // earlier branch.
        if (NumberUtils.isSimpleNumber(type)) {
            try {
                casted = NumberUtils.toSimpleNumber(value, type);
            } catch (NumberFormatException ex) {
                throw new InvalidXmlException("Not a simple number [" + value + "]" + System.lineSeparator() + tag.getFileAndPath() + System.lineSeparator() + "Message : " + ex.getMessage());
            }
        } else if (NumberUtils.isAdvancedNumber(type)) {
            try {
                casted = NumberUtils.toAdvancedNumber(value, type, genericType);
            } catch (IllegalArgumentException ex) {
                throw new InvalidXmlException("Not a number [" + value + "]" + System.lineSeparator() + tag.getFileAndPath() + System.lineSeparator() + "Message : " + ex.getMessage());
            }
        } else if (type == Percentage_0_100.class) {
            try {
                casted = new Percentage_0_100(value);
            } catch (IllegalArgumentException ex) {
                throw new InvalidXmlException("Not a Percentage_0_100 [" + value + "]" + System.lineSeparator() + tag.getFileAndPath() + System.lineSeparator() + "Message : " + ex.getMessage());
            }
        } else if (type == Boolean.class || type == boolean.class) {
            // Any value other than "true" in any letter case, such as "yes" or "1", becomes false
            // without error.
            casted = Boolean.parseBoolean(value);
        } else if (type == String.class) {
            casted = value;
        } else if (type == Class.class) {
            // An unknown class name throws ClassNotFoundException, which the caller turns into
            // InvalidXmlException.
            casted = Class.forName(value);
        } else if (type.isEnum()) {
            try {
                try {
                    // The enum needs a public static convert(String); a NullPointerException
                    // thrown inside it is reported as an unconvertible value, while any other
                    // failure is rethrown and reported as a missing convert method.
                    casted = type.getMethod("convert", String.class).invoke(null, value);
                } catch (InvocationTargetException e) {
                    if(e.getCause() instanceof NullPointerException) {
                        throw new InvalidXmlException("Cant convert [" + value + "] to Enum [" + type.getTypeName() + "]");
                    } else {
                        throw e;
                    }
                }
            } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
                throw new InvalidXmlException("Enum [" + type.getTypeName() + "] should contains [public static convert(String)] method which returns enum");
            }
        } else if (type == DontLimitable.class) {
            // genericType must be DontLimitable<X>. If X is parameterized only Positive is
            // accepted and its raw class used, e.g. DontLimitable<Positive<Integer>> gives
            // Positive.class with type Positive<Integer>; otherwise X is a class, e.g.
            // DontLimitable<Long> gives Long.class.
            Type wrappedType = ((ParameterizedType) genericType).getActualTypeArguments()[0];
            Class<?> wrappedParameter;
            if(wrappedType instanceof ParameterizedType) {
                if(((ParameterizedType) wrappedType).getRawType().equals(Positive.class)) {
                    wrappedParameter = (Class<?>) ((ParameterizedType) wrappedType).getRawType();
                } else {
                    throw new InvalidXmlException("Unknown datatype [" + ((ParameterizedType) wrappedType).getRawType() + "]");
                }
            } else {
                wrappedParameter = (Class<?>) ((ParameterizedType) genericType).getActualTypeArguments()[0];
            }
            try {
                casted = DontLimitable.convert(wrappedParameter, wrappedType, value);
            } catch (IllegalArgumentException ex) {
                throw new InvalidXmlException("Not a number [" + value + "]" + System.lineSeparator() + tag.getFileAndPath() + System.lineSeparator() + "Message : " + ex.getMessage());
            }
        } else if (XMLCustomDataType.class.isAssignableFrom(type)) {
            try {
                // Subtypes of XMLCustomDataType need a public static convert(String); an exception
                // thrown inside it is reported as unable to create, and a missing or inaccessible
                // method as a construction error.
                casted = type.getMethod("convert", String.class).invoke(null, value);
            } catch (InvocationTargetException ex) {
                throw new InvalidXmlException("Unable to create " + type.getSimpleName() + System.lineSeparator() + tag.getFileAndPath(), ex);
            } catch (NoSuchMethodException | IllegalAccessException ex) {
                throw new InvalidXmlException("No Such Constructor public (String, Function) in " + type.getSimpleName(), ex);
            }
        } else if (isInstanceOf(type, XMLAttr.class)) {
            try {
                // Matched by walking superclasses, so a class extending XMLAttr directly or
                // indirectly qualifies; it needs a public constructor taking the raw String.
                casted = type.getConstructor(String.class).newInstance(value);
            } catch (InstantiationException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
                throw new InvalidXmlException("Class [" + type.getTypeName() + "] should contains [public " + type.getSimpleName() + "(String)] constructor");
            }
        } else if (type == Logger.class) {
            // Logger.getLogger returns the existing logger with that name or creates one.
            casted = Logger.getLogger(value);
        } else if (type == FileX.class) {
            // The value is a path relative to the server.home system property; e.g. home H and
            // value conf/a.xml give H, the platform separator, then conf/a.xml.
            casted = new FileX(System.getProperty("server.home") + File.separator + value);
        } else {
            // Any other field type is rejected during mapping rather than left unset.
            throw new InvalidXmlException("Required Attribute [" + attributeName + "] not has required datatype. It should be String or Number type or enum or class which extends XMLAttr or DontLimitable or Logger" + System.lineSeparator() + tag.getFileAndPath());
        }
        return casted;
    }

    /**
     * <p>
     * get java file reference of field
     * </p>
     *
     * @param field field object
     * @return String
     */
    private static String getFieldReference(Field field) {
        // e.g. a String field named host gives [java.lang.String#host].
        return "[" + field.getType().getName() + "#" + field.getName() + "]";
    }

}
