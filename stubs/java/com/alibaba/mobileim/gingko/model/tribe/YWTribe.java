/* Stand-in for the old Alibaba OpenIM SDK (com.alibaba.mobileim and its wxlib/tcms/av parts), which is not served:
   a small in-process replacement with the members the app calls. */
package com.alibaba.mobileim.gingko.model.tribe;

import com.alibaba.mobileim.OpenImStore;

/** A tribe (group); role and message settings are read for the signed-in account. */
public class YWTribe {
    private final long tribeId;
    String tribeName;
    String tribeNotice;
    String tribeIcon;
    int msgRecType = 2;
    int atFlag = 1;

    public YWTribe(long tribeId, String tribeName, String tribeNotice, String tribeIcon) {
        this.tribeId = tribeId;
        this.tribeName = tribeName;
        this.tribeNotice = tribeNotice;
        this.tribeIcon = tribeIcon;
    }

    public long getTribeId() {
        return tribeId;
    }

    public String getTribeName() {
        return tribeName;
    }

    public void setTribeName(String tribeName) {
        this.tribeName = tribeName;
    }

    public String getTribeNotice() {
        return tribeNotice;
    }

    public void setTribeNotice(String tribeNotice) {
        this.tribeNotice = tribeNotice;
    }

    public String getTribeIcon() {
        return tribeIcon;
    }

    /** 0 block, 1 receive without alert, 2 receive and alert. */
    public int getMsgRecType() {
        return msgRecType;
    }

    public void setMsgRecType(int msgRecType) {
        this.msgRecType = msgRecType;
    }

    public int getAtFlag() {
        return atFlag;
    }

    public YWTribeRole getTribeRole() {
        YWTribeMember me = OpenImStore.member(tribeId, OpenImStore.userId());
        return YWTribeRole.valueOf(me == null ? 4 : me.getTribeRole());
    }
}
