/* Stand-in for the old Alibaba OpenIM SDK (com.alibaba.mobileim and its wxlib/tcms/av parts), which is not served:
   a small in-process replacement with the members the app calls. */
package com.alibaba.mobileim.gingko.model.tribe;

/** A member’s role; type 1 host, 2 manager, 4 plain member. */
public enum YWTribeRole {
    TRIBE_HOST(1), TRIBE_MANAGER(2), TRIBE_MEMBER(4);

    public final int type;

    YWTribeRole(int type) {
        this.type = type;
    }

    public static YWTribeRole valueOf(int type) {
        for (YWTribeRole r : values()) {
            if (r.type == type) {
                return r;
            }
        }
        return TRIBE_MEMBER;
    }
}
