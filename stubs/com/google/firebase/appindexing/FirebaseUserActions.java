// Stand-in for the app-indexing service (Google's index is not rebuilt): it keeps the started
// actions in memory until they are ended.
package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class FirebaseUserActions {
    private static final FirebaseUserActions instance = new FirebaseUserActions();
    final List<Action> started = new ArrayList<>();

    public static FirebaseUserActions getInstance() {
        return instance;
    }

    public Task<Void> start(Action action) {
        started.add(action);
        return Tasks.forResult(null);
    }

    public Task<Void> end(Action action) {
        started.remove(action);
        return Tasks.forResult(null);
    }
}
