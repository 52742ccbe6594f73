// Stand-in for the Aliyun player SDK (not served): the kinds of info events.
package com.aliyun.player.bean;

public enum InfoCode {
    Unknown, LoopingStart, BufferedPosition, CurrentPosition, AutoPlayStart
}
