/*
 * Keeps a registry of UI cursors in static maps: system cursors filled by the static block,
 * per-type overrides and named custom cursors. Callers hold stable Ref proxies from getReference,
 * and each Ref resolves to the current cursor on every use, so set calls take effect without
 * replacing references; set also asks Stage to refresh its cursor. init must run before register
 * or config loading, because it creates the factory that builds custom cursor classes;
 * CursorsFactory.setup then applies a config object through set.
 */
package com.bralevo.ngm.uicore.project;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Cursor;
import com.bralevo.ngm.uicore.common.Cursor.Type;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.resources.ResourceFactory;
import com.bralevo.ngm.uicore.widget.cursors.CustomCursor;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.TypeFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper for Cursors
 * Usage eg:
 * {@code Cursors.set(Type.DEFAULT, Cursors.get(Type.MOVE)); }
 */
public class Cursors {

    private static final Log logger = Logger.getLogger(Cursors.class);

    private static TypeFactory<CustomCursor> fCursors;
    /**
     * One Ref per id, created lazily by getReference. It is declared above the public Ref
     * constants because static fields initialise in text order and those constants call
     * getReference. reset leaves this map alone, so Refs handed out earlier stay valid.
     */
    private static final Map<String, Ref> references = new HashMap<String, Cursors.Ref>();

    private static final Map<Type, Cursor> systemCursors = new EnumMap<Type, Cursor>(Type.class);
    /**
     * Overrides keyed by built-in Type; a missing entry means get(Type) returns the system cursor
     * for that type.
     */
    private static final Map<Type, Cursor> defaultCursors = new EnumMap<Type, Cursor>(Type.class);
    /**
     * Cursors set under names that don't parse as a Type; names that do parse go to defaultCursors
     * instead.
     */
    private static final Map<String, Cursor> customCursors = new HashMap<String, Cursor>();

    /**
     * Each constant is a live Ref, not a fixed cursor: after set(Type.MOVE, c), MOVE paints c.
     */
    public static final Cursor DEFAULT = getReference(Type.DEFAULT);
    public static final Cursor HAND = getReference(Type.HAND);
    public static final Cursor WAIT = getReference(Type.WAIT);
    public static final Cursor CROSSHAIR = getReference(Type.CROSSHAIR);
    public static final Cursor MOVE = getReference(Type.MOVE);
    public static final Cursor TEXT = getReference(Type.TEXT);
    public static final Cursor HELP = getReference(Type.HELP);
    public static final Cursor N_RESIZE = getReference(Type.N_RESIZE);
    public static final Cursor NE_RESIZE = getReference(Type.NE_RESIZE);
    public static final Cursor E_RESIZE = getReference(Type.E_RESIZE);
    public static final Cursor SE_RESIZE = getReference(Type.SE_RESIZE);
    public static final Cursor S_RESIZE = getReference(Type.S_RESIZE);
    public static final Cursor SW_RESIZE = getReference(Type.SW_RESIZE);
    public static final Cursor W_RESIZE = getReference(Type.W_RESIZE);
    public static final Cursor NW_RESIZE = getReference(Type.NW_RESIZE);
    public static final Cursor COL_RESIZE = getReference(Type.COL_RESIZE);
    public static final Cursor ROW_RESIZE = getReference(Type.ROW_RESIZE);
    public static final Cursor NONE = getReference(Type.NONE);

    static {
        // These system cursors are the fallback for get(Type) and the target of set(type, null).
        registerSystem(Cursor.DEFAULT);
        registerSystem(Cursor.HAND);
        registerSystem(Cursor.WAIT);
        registerSystem(Cursor.CROSSHAIR);
        registerSystem(Cursor.MOVE);
        registerSystem(Cursor.TEXT);
        registerSystem(Cursor.HELP);
        registerSystem(Cursor.N_RESIZE);
        registerSystem(Cursor.NE_RESIZE);
        registerSystem(Cursor.E_RESIZE);
        registerSystem(Cursor.SE_RESIZE);
        registerSystem(Cursor.S_RESIZE);
        registerSystem(Cursor.SW_RESIZE);
        registerSystem(Cursor.W_RESIZE);
        registerSystem(Cursor.NW_RESIZE);
        registerSystem(Cursor.COL_RESIZE);
        registerSystem(Cursor.ROW_RESIZE);
        registerSystem(Cursor.NONE);
    }

    static void init() {
        fCursors = Resources.registerFactory(new CursorsFactory("cursors"));
    }

    /**
     * Drops overrides and custom cursors so lookups return system cursors again; fCursors is
     * cleared too, so init must run again before register.
     */
    public static void reset() {
        defaultCursors.clear();
        customCursors.clear();
        fCursors = null;
    }

    public static void register(String name, Class<? extends CustomCursor> cursorClass) {
        // A name that parses as a built-in Type is refused with a logged error, so a custom class
        // cannot shadow a system type.
        if (Type.parse(name, null) != null) {
            logger.error("Can't register cursor type. You are try to override default cursor type: " + name);
        } else {
            fCursors.register(name, cursorClass);
        }
    }

    /**
     * Get the system cursor, default by given type
     */
    public static Cursor getSystem(Type type) {
        return systemCursors.get(type);
    }

    private static Cursor registerSystem(Cursor cursor) {
        systemCursors.put(cursor.getType(), cursor);
        return cursor;
    }

    /**
     * Get being on the stage tracked reference to current cursor of given id (system or custom type)
     */
    public static Ref getReference(String id) {
        // The same id always yields the same Ref; an id that is neither a Type nor a known custom
        // name still gets one, which resolves to Cursor.DEFAULT until a cursor is set under that
        // name.
        Ref ref = references.get(id);
        if (ref == null) {
            references.put(id, ref = new Ref(id));
        }
        return ref;
    }

    public static Ref getReference(Type type) {
        return getReference(type.getId());
    }

    public static Cursor dereference(Cursor cursor) {
        // Unwraps Refs recursively until a non-Ref is reached; null comes back as null.
        return (cursor != null && cursor instanceof Ref) ? dereference(((Ref) cursor).getReal()) : cursor;
    }

    /**
     * Get the current cursor by name
     * Checks if specified type is set to default or custom cursor.
     */
    public static Cursor get(String name, Cursor fallback) {
        // Custom names are checked first; a null stored by set(name, null) reads as missing, so
        // the lookup falls through to the Type parse and then to the fallback.
        Cursor custom = customCursors.get(name);
        if (custom != null) return custom;
        Type type = Type.parse(name, null);
        return type != null ? get(type) : fallback;
    }

    public static Cursor get(String name) {
        return get(name, Cursor.DEFAULT);
    }

    /**
     * Get the current system cursor, configured by Type
     */
    public static Cursor get(Type type) {
        Cursor cursor = defaultCursors.get(type);
        return cursor == null ? getSystem(type) : cursor;
    }

    /**
     * Change the default cursor by Type, configured by Type or custom
     */
    public static void set(Type type, Cursor cursor) {
        // Stores the resolved cursor, never a Ref: without this, set(Type.DEFAULT,
        // Cursors.DEFAULT) would make the DEFAULT Ref resolve through itself. A null cursor
        // restores the system cursor.
        defaultCursors.put(type, cursor == null ? getSystem(type) : dereference(cursor));
        Stage.invalidateCursor();
    }

    /**
     * Change the default cursor by name, configured by Type or custom
     */
    public static void set(String name, Cursor cursor) {
        Type type = Type.parse(name, null);
        if (type != null) {
            set(type, cursor);
        } else {
            customCursors.put(name, dereference(cursor));
            Stage.invalidateCursor();
        }
    }

    public static List<String> getCustom() {
        Map<String, Cursor> custom = customCursors;
        if (custom.isEmpty()) {
            return Collections.emptyList();
        } else {
            // Returns a copy of the names, so later set calls don't change a list the caller
            // already holds.
            return new ArrayList<String>(custom.keySet());
        }
    }

    /**
     * Reads the cursors config: each field maps a cursor name to a system type name,
     * to null for the default cursor, or to an object whose "type" names a system
     * or registered custom cursor.
     */
    static class CursorsFactory extends ResourceFactory<CustomCursor> {

        public CursorsFactory(String name) {
            super(CustomCursor.class, name);
        }

        @Override
        public void setup(JMObject<JMNode> object) {
            super.setup(object);

            // Each field name becomes the name passed to set, so a field named after a Type
            // overrides that system cursor and any other name becomes a custom entry.
            for (String fieldName : object.fields()) {
                JMNode node = object.get(fieldName);
                Type type = null;
                switch (node.nodeType()) {
                    case VALUE:
                        String value = JMHelper.asValue(node).asText();
                        type = Type.parse(value, null);
                        break;
                    case NULL:
                        type = Type.DEFAULT;
                        break;
                    case OBJECT:
                        JMObject<JMNode> cursorObject = JMM.toObject(node);
                        String typeName = cursorObject.getString("type");
                        type = Type.parse(typeName, null);
                        // A type that isn't a system Type is built by the factory from its
                        // registered class, configured with the whole object and stored; continue
                        // skips the system-type step below.
                        if (type == null) {
                            CustomCursor cursor = fCursors.create(typeName);
                            cursor.setup(cursorObject);
                            Cursors.set(fieldName, cursor);
                            continue;
                        }
                        break;
                }
                // type stays null for an unparseable value or any other node kind; such fields are
                // logged and skipped rather than failing the whole config.
                if (type != null) {
                    Cursors.set(fieldName, getSystem(type));
                } else {
                    logger.warn("Illegal cursor config: " + node);
                }
            }
        }
    }

    /**
     * Cursor proxy to track on the stage
     */
    public static final class Ref extends Cursor {

        private String id;
        private Type systemType;

        private Ref(String id) {
            this.id = id;
            // Parsed once: a Type id resolves through get(Type), and any other id through the
            // custom lookup by name.
            systemType = Type.parse(id, null);
        }

        public String getId() {
            return id;
        }

        public Cursor getReal() {
            // Resolved on every call, so the Ref follows later set and reset calls.
            return systemType == null ? Cursors.get(getId()) : Cursors.get(systemType);
        }

        @Override
        public Type getType() {
            return getReal().getType();
        }

        @Override
        public boolean isPaintable() {
            return getReal().isPaintable();
        }

        @Override
        public void activate() {
            super.activate();
            getReal().activate();
        }

        @Override
        public void deactivate() {
            super.deactivate();
            getReal().deactivate();
        }

        @Override
        public void paint(G2D g2d, float xPos, float yPos) {
            getReal().paint(g2d, xPos, yPos);
        }

        @Override
        public String toString() {
            return "Cursor.Ref{" +
                    "id=" + getId() +
                    ", real=" + getReal() +
                    '}';
        }
    }

}
