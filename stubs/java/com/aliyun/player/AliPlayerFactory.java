// Stand-in for the Aliyun player SDK (not served): hands out the state-keeping player of this stand-in.
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {

    public static AliPlayer createAliPlayer(Context context) {
        return new StandInPlayer();
    }
}
