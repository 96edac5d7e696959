// Stand-in for the app-indexing SDK: builds the actions MainActivity reports.
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Action;

public class Actions {
    public static Action newView(String name, String url) {
        return new Action();
    }
}
