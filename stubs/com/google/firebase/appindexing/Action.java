// Stand-in for the app-indexing SDK: a view of a page; equal when name and URL are.
package com.google.firebase.appindexing;

import java.util.Objects;

public class Action {
    final String name;
    final String url;

    public Action(String name, String url) {
        this.name = name;
        this.url = url;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Action && ((Action) other).name.equals(name) && ((Action) other).url.equals(url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, url);
    }
}
