/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core.gl;

/** A GL vertex or index buffer filled on the CPU side and sent to GL. The fork adds byte buffers. */
public interface GLBuffer {

    interface Float extends GLBuffer {
        float[] array();
        Float add(float value);
        Float add(float x, float y);
        Float add(float[] data);
        Float add(float[] data, int offset, int length);
    }

    interface Short extends GLBuffer {
        short[] array();
        Short add(int value);
        Short add(int x, int y);
        Short add(short[] data);
        Short add(short[] data, int offset, int length);
        void drawElements(int mode, int count);
    }

    interface Byte extends GLBuffer {
        byte[] array();
        Byte add(int value);
        Byte add(byte[] data);
        Byte add(byte[] data, int offset, int length);
    }

    int capacity();

    int position();

    int byteSize();

    void skip(int count);

    void expand(int capacity);

    void bind(int target);

    int send(int target, int usage);

    void flush();

    void reset();

    void destroy();
}
