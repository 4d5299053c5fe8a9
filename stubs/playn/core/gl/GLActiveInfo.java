/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core.gl;

/** What GL tells about an active uniform or attribute of a program: its name, GL type and array size. */
public class GLActiveInfo {

    private final String name;
    private final int type;
    private final int size;

    public GLActiveInfo(String name, int type, int size) {
        this.name = name;
        this.type = type;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getSize() {
        return size;
    }
}
