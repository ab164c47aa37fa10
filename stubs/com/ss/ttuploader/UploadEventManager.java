// Stand-in for the TT uploader's UploadEventManager: keeps a line per file the stand-in
// uploaders handled, until popped.
package com.ss.ttuploader;

import java.util.ArrayList;
import java.util.List;

public class UploadEventManager {

    public static UploadEventManager instance = new UploadEventManager();

    private final List<String> events = new ArrayList<>();

    synchronized void add(String event) {
        events.add(event);
    }

    public synchronized List<String> popAllImageEvents() {
        List<String> popped = new ArrayList<>(events);
        events.clear();
        return popped;
    }
}
