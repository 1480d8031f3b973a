/*
 * One shared instance holds a volatile flag, so a grant set on RootCheckTask's thread is seen by
 * checkRoot on other threads.
 */
package com.cm.root;

/**
 * Remembers whether this process has been granted root.
 */
public class RootManager {
    private static final RootManager sInstance = new RootManager();

    private volatile boolean rootGranted = false;

    public static RootManager getInstance() {
        return sInstance;
    }

    public boolean checkRoot() {
        return rootGranted;
    }

    public void setRootGranted(boolean granted) {
        this.rootGranted = granted;
    }
}
