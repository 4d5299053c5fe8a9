package com.bralevo.ngm.uicore.media;

public interface MediaHandler<T> {
    /** Triggered when the media starts playing. */
    void onStart(T source);
    /** Triggered when the media resumes playing. */
    void onResume(T source);
    /** Triggered when the media stops playing. */
    void onStop(T source);
    /** Triggered when the media pauses playing. */
    void onPause(T source);
    /** Triggered when the media repeats playing. */
    void onRepeat(T source, int repeat);
    /** Triggered when the media completes playing. */
    void onComplete(T source);
    /** Triggered on media progress. */
    void onTick(T source, int frame);

    /**
     * No-op implementation; subclass it and override only the events of interest. The repeat and
     * frame arguments are ignored here.
     */
    public static class Stub<T> implements MediaHandler<T> {
        @Override public void onStart(T source) {}
        @Override public void onResume(T source) {}
        @Override public void onStop(T source) {}
        @Override public void onPause(T source) {}
        @Override public void onRepeat(T source, int repeat) {}
        @Override public void onComplete(T source) {}
        @Override public void onTick(T source, int frame) {}
    }
}
