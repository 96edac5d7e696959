// Stand-in for the app-indexing service (Google's index is not rebuilt): an update succeeds at
// once and is kept nowhere.
package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAppIndex {
    private static final FirebaseAppIndex instance = new FirebaseAppIndex();

    public static FirebaseAppIndex getInstance() {
        return instance;
    }

    public Task<Void> update(Indexable... indexables) {
        return Tasks.forResult(null);
    }
}
