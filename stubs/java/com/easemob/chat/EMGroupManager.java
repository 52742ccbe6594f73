// Stand-in for the old Easemob (HX) chat SDK, which can't be had: groups live only in this process, so
// there are none to load.
package com.easemob.chat;

public class EMGroupManager {
    private static final EMGroupManager INSTANCE = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    public void loadAllGroups() {
    }
}
