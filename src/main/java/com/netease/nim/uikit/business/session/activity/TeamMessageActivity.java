/*
 * Team chat screen. After the base setup it looks the team up through NimUIKit's TeamProvider and
 * sets the title, tip and input bar from the result.
 */
package com.netease.nim.uikit.business.session.activity;

import android.os.Bundle;
import android.view.View;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

/** Chat of a team; who is no (longer a) member sees a notice in place of the input bar. */
public class TeamMessageActivity extends BaseMessageActivity {
    protected Team team;

    @Override
    protected SessionTypeEnum getSessionType() {
        return SessionTypeEnum.Team;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null team means the provider doesn't know it. The title falls back to the id, the tip
        // says the team does not exist, and the input bar hides.
        team = NimUIKit.getTeamProvider().getTeamById(sessionId);
        titleView.setText(team == null ? sessionId : team.getName());
        // A known team the user doesn't belong to (isMyTeam false) shows the invalid-team tip
        // instead, also without the input bar.
        boolean member = team != null && team.isMyTeam();
        invalidTipView.setText(team == null ? R.string.team_not_exist : R.string.team_invalid_tip);
        invalidTipView.setVisibility(member ? View.GONE : View.VISIBLE);
        inputPanel.setVisibility(member ? View.VISIBLE : View.GONE);
    }
}
