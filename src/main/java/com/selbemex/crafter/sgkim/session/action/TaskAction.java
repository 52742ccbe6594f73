/*
 * Adds a reply-bar action that opens the work-publishing screen for the current team. It passes
 * the team's server-side group_id and name as extras. The session account is used to look up the
 * team in TeamDataCache, so it must be a cached team.
 */
package com.selbemex.crafter.sgkim.session.action;

import android.content.Intent;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.impl.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.model.Team;
import com.selbemex.crafter.R;
import com.selbemex.crafter.homepage.activity.ActivityPublishWork;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.JsonParseUtil;

public class TaskAction extends BaseAction {

	public TaskAction() {
		super(R.drawable.nim_replybar_item_work, R.string.sgk_group_work);
		setTask(true);
	}

	@Override
	public void onClick() {
		Team team = TeamDataCache.getInstance().getTeamById(getAccount());
		String teamId = JsonParseUtil.getString(team.getExtServer(), "group_id");
		String teamName = team.getName();
		Intent intent = new Intent(getActivity(), ActivityPublishWork.class);
		intent.putExtra("group_id", teamId);
		intent.putExtra("group_name", teamName);
		// Started as a plain activity rather than for a result, so nothing comes back to this
		// action.
		ActivityHandover.startActivity(getActivity(), intent);
	}
}
