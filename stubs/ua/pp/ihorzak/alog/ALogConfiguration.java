// Stand-in for ALog's configuration (the ALog logger is not served by any registry): whether logging is on, whether
// each line starts with the calling thread's name, and the tag used when a call gives none.
package ua.pp.ihorzak.alog;

public final class ALogConfiguration {

    final boolean enabled;
    final boolean threadPrefixEnabled;
    final String tag;

    private ALogConfiguration(Builder b) {
        enabled = b.enabled;
        threadPrefixEnabled = b.threadPrefixEnabled;
        tag = b.tag;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean enabled = true;
        private boolean threadPrefixEnabled;
        private String tag;

        public Builder enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder threadPrefixEnabled(boolean enabled) {
            threadPrefixEnabled = enabled;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public ALogConfiguration build() {
            return new ALogConfiguration(this);
        }
    }
}
