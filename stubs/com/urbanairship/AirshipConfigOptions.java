// Stand-in for Urban Airship's config options (the Airship SDK is not served by any registry): it only holds the
// values the app sets through its Builder.
package com.urbanairship;

public final class AirshipConfigOptions {

    final String developmentAppKey;
    final String developmentAppSecret;
    final int developmentLogLevel;
    final String productionAppKey;
    final String productionAppSecret;
    final String notificationChannel;

    private AirshipConfigOptions(Builder b) {
        developmentAppKey = b.developmentAppKey;
        developmentAppSecret = b.developmentAppSecret;
        developmentLogLevel = b.developmentLogLevel;
        productionAppKey = b.productionAppKey;
        productionAppSecret = b.productionAppSecret;
        notificationChannel = b.notificationChannel;
    }

    public static final class Builder {
        private String developmentAppKey;
        private String developmentAppSecret;
        private int developmentLogLevel;
        private String productionAppKey;
        private String productionAppSecret;
        private String notificationChannel;

        public Builder setDevelopmentAppKey(String key) {
            developmentAppKey = key;
            return this;
        }

        public Builder setDevelopmentAppSecret(String secret) {
            developmentAppSecret = secret;
            return this;
        }

        public Builder setDevelopmentLogLevel(int level) {
            developmentLogLevel = level;
            return this;
        }

        public Builder setProductionAppKey(String key) {
            productionAppKey = key;
            return this;
        }

        public Builder setProductionAppSecret(String secret) {
            productionAppSecret = secret;
            return this;
        }

        public Builder setNotificationChannel(String channel) {
            notificationChannel = channel;
            return this;
        }

        public AirshipConfigOptions build() {
            return new AirshipConfigOptions(this);
        }
    }
}
