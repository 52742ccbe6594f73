/* Stand-in for the old Alibaba OpenIM SDK (com.alibaba.mobileim and its wxlib/tcms/av parts), which is not served:
   a small in-process replacement with the members the app calls. */
package com.alibaba.mobileim.gingko.model.tribe;

/** A member of a tribe; getTribeRole is the role type (1 host, 2 manager, 4 member). */
public class YWTribeMember {
    private final String userId;
    private int tribeRole;
    private String tribeNick;

    public YWTribeMember(String userId, int tribeRole, String tribeNick) {
        this.userId = userId;
        this.tribeRole = tribeRole;
        this.tribeNick = tribeNick;
    }

    public String getUserId() {
        return userId;
    }

    public int getTribeRole() {
        return tribeRole;
    }

    public void setTribeRole(int tribeRole) {
        this.tribeRole = tribeRole;
    }

    public String getTribeNick() {
        return tribeNick;
    }

    public String getShowName() {
        return tribeNick == null || tribeNick.isEmpty() ? userId : tribeNick;
    }
}
