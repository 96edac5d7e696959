// Stand-in for the app-indexing SDK: a page to index, sent to no index.
package com.google.firebase.appindexing;

public class Indexable {
    public static class Builder {
        public Builder setName(String name) {
            return this;
        }

        public Builder setUrl(String url) {
            return this;
        }

        public Indexable build() {
            return new Indexable();
        }
    }
}
