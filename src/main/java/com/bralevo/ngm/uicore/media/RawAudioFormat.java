package com.bralevo.ngm.uicore.media;

/**
 * This class is used to describe raw audio stream.
 * Frame - groups of bits for each channel played in same time frame
 */
public class RawAudioFormat {

    /**
     * Defaults describe 16-bit signed little-endian stereo PCM at 44100 Hz.
     */
    private int channels = 2;
    private int sampleRate = 44100;
    private int sampleSizeInBits = 16;
    private boolean signed = true;
    private boolean bigEndian = false;

    /**
     * bits per second
     */
    private double stride = 0.0;
    /**
     * bytes per channel group
     */
    private int frameSize = 0;
    private double duration = 0.0;
    private int frames = 0;

    /**
     * PCM-16
     */
    public RawAudioFormat() {
        invalidate();
    }

    /**
     * Both constructors and the setters call invalidate(), so stride and frameSize always
     * match the current channel, rate and sample size values.
     */
    public RawAudioFormat(int channels, int sampleRate) {
        this.channels = channels;
        this.sampleRate = sampleRate;

        invalidate();
    }

    public void addFrame(float frameDuration) {
        frames++;
        duration += frameDuration;
    }

    public int getFrames() {
        return frames;
    }

    public int getFrameSize() {
        return frameSize;
    }

    /**
     * Recomputes the derived sizes. Sample bytes round up to whole bytes. For example, 2 channels
     * of 16 bits at 44100 Hz give frameSize 4 and stride 1,411,200 bits per second.
     */
    protected void invalidate() {
        int ch = getChannels();
        int n = (sampleSizeInBits + 7) / 8;
        frameSize = n * ch;
        stride = ch * getSampleRate() * sampleSizeInBits;
    }

    public void setChannels(int channels) {
        this.channels = channels;
        invalidate();
    }

    /**
     * Divides by 8000 to turn bits into bytes and milliseconds into seconds. With the stride
     * above, 1000 ms gives 176,400 bytes. The result is truncated toward zero.
     */
    public int msToBytes(double ms) {
        return (int) (ms * stride / 8000);
    }

    /**
     * Replaces, rather than adds to, the values collected through addFrame(). The count is
     * truncated to whole frames, but the duration keeps the fraction.
     */
    public void setBytesCount(int count) {
        frames = count / frameSize;
        duration = count * 8000.0 / stride;
    }

    public int bytesDuration() {
        return msToBytes(duration);
    }

    public int getChannels() {
        return channels;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        invalidate();
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSampleSizeInBits() {
        return sampleSizeInBits;
    }

    public boolean isSigned() {
        return signed;
    }

    public boolean isBigEndian() {
        return bigEndian;
    }

    public double getStride() {
        return stride;
    }

    public double getDuration() {
        return duration;
    }

    public void setBigEndian(boolean bigEndian) {
        this.bigEndian = bigEndian;
    }

}
