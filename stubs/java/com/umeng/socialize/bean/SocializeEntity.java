// Stand-in for the old Umeng social SDK (not served): the descriptor the service was made for.
package com.umeng.socialize.bean;

public class SocializeEntity {
    public final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public String toString() {
        return "SocializeEntity{descriptor=" + descriptor + "}";
    }
}
