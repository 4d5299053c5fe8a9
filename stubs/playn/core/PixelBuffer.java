/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core;

/** ARGB pixels of an image area, row by row, read and written by index or by x and y. */
public class PixelBuffer {

    private final int[] pixels;
    private final int width;
    private final int height;

    public PixelBuffer(int width, int height) {
        this(new int[width * height], width, height);
    }

    public PixelBuffer(int[] pixels, int width, int height) {
        this.pixels = pixels;
        this.width = width;
        this.height = height;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public int getLength() {
        return pixels.length;
    }

    public int[] getData() {
        return pixels;
    }

    public int getPixel(int index) {
        return pixels[index];
    }

    public int getPixel(int x, int y) {
        return pixels[y * width + x];
    }

    public void setPixel(int argb, int index) {
        pixels[index] = argb;
    }

    public void setPixel(int argb, int x, int y) {
        pixels[y * width + x] = argb;
    }

    public int getAlpha(int x, int y) {
        return getPixel(x, y) >>> 24;
    }

    public int getRed(int x, int y) {
        return (getPixel(x, y) >> 16) & 0xff;
    }

    public int getGreen(int x, int y) {
        return (getPixel(x, y) >> 8) & 0xff;
    }

    public int getBlue(int x, int y) {
        return getPixel(x, y) & 0xff;
    }

    public void setAlpha(int value, int x, int y) {
        setPixel((getPixel(x, y) & 0x00ffffff) | (value & 0xff) << 24, x, y);
    }

    public void setRed(int value, int x, int y) {
        setPixel((getPixel(x, y) & 0xff00ffff) | (value & 0xff) << 16, x, y);
    }

    public void setGreen(int value, int x, int y) {
        setPixel((getPixel(x, y) & 0xffff00ff) | (value & 0xff) << 8, x, y);
    }

    public void setBlue(int value, int x, int y) {
        setPixel((getPixel(x, y) & 0xffffff00) | (value & 0xff), x, y);
    }
}
