// Stand-in for the app-indexing SDK: a view of a page, reported to no index.
package com.google.firebase.appindexing;

public class Action {
}
