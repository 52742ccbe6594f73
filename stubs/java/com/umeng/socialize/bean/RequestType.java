// Stand-in for the old Umeng social SDK (not served).
package com.umeng.socialize.bean;

public enum RequestType {
    SOCIAL, ANALYTICS
}
