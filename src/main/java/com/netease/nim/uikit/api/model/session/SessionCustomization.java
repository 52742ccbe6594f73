/*
 * Per-session extras that a chat screen reads from its intent. BaseMessageActivity lays out the
 * actions and title buttons from it and forwards activity results to it. Everything here, each
 * action and button included, must be Serializable because the whole object travels as an intent
 * extra.
 */
package com.netease.nim.uikit.api.model.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;
import java.util.ArrayList;

/** What a chat screen adds to the plain chat: more actions under the input, buttons in the title bar, an extension. */
public class SessionCustomization implements Serializable {
    /** Actions shown under the input bar (share goods, group work, welfare). */
    public ArrayList<BaseAction> actions;

    /** Buttons on the right of the title bar. */
    public ArrayList<OptionsButton> buttons;

    /** Extra JSON the screen shows above the input (a goods card, when its type is goods). */
    public String extension;

    public boolean withSticker;

    /**
     * Subclasses must stay Serializable. onClick receives the chat activity, the tapped icon and
     * the session id.
     */
    public abstract static class OptionsButton implements Serializable {
        public int iconId;

        public abstract void onClick(Context context, View view, String sessionId);
    }

    /**
     * BaseMessageActivity calls this before the actions receive the same result. It does nothing
     * by default.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** The attachment the extension stands for, sent when the user taps send on it. */
    public MsgAttachment createExtensionAttachment() {
        return null;
    }
}
