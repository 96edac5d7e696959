// Stand-in for the app-indexing service (Google's index is not rebuilt): it keeps the indexed
// pages in memory, by URL.
package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseAppIndex {
    private static final FirebaseAppIndex instance = new FirebaseAppIndex();
    final Map<String, Indexable> indexed = new LinkedHashMap<>();

    public static FirebaseAppIndex getInstance() {
        return instance;
    }

    public Task<Void> update(Indexable... indexables) {
        for (Indexable indexable : indexables) {
            indexed.put(indexable.url, indexable);
        }
        return Tasks.forResult(null);
    }
}
