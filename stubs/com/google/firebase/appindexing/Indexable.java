// Stand-in for a Firebase App Indexing entry (App Indexing is not served by any registry): the name, URL, description
// and image that the app builds for one game.
package com.google.firebase.appindexing;

public final class Indexable {

    final String name;
    final String url;
    final String description;
    final String image;

    private Indexable(Builder b) {
        name = b.name;
        url = b.url;
        description = b.description;
        image = b.image;
    }

    public static final class Builder {
        private String name;
        private String url;
        private String description;
        private String image;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setImage(String image) {
            this.image = image;
            return this;
        }

        public Indexable build() {
            return new Indexable(this);
        }
    }
}
