/*
 * Adapts a shared list of team members for a RecyclerView through BaseRecyclerViewAdapter's hooks:
 * item count, view type, holder creation and binding. Each member row shows the member's team
 * display name and avatar. It also shows a coloured role badge for a manager or the owner, and a
 * tap opens that user's home page. Holders of other kinds get no bound fields, and binding fills
 * only member rows.
 */
package com.selbemex.crafter.sgkim.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.sgkim.SgkImHelper;
import com.selbemex.crafter.utils.GoToOtherActivity;

import java.util.List;

/**
 * 群成员列表适配器
 */

public class AdapterTeamMembers extends BaseRecyclerViewAdapter<AdapterTeamMembers.ViewHolder> {
    private static final String TAG = "AdapterTribeMembers";
    private List<TeamMember> mList;
    /**
     * View types: TYPE_ITEM for a member row, TYPE_EMPTY for the empty-list layout.
     */
    private static final int TYPE_ITEM = 0x0001;
    private static final int TYPE_EMPTY = 0x0194;
    private int convertViewWidth;
    private Context context;
    private LayoutInflater inflater;
    private int max_visible_item_count;

    public AdapterTeamMembers(Activity context, List<TeamMember> mList) {
        super(context,false);
        this.context = context;
        // Keeps the caller's list reference rather than a copy, so the caller's changes show up
        // after it calls notifyDataSetChanged.
        this.mList = mList;
        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Because the list is typed TeamMember, instanceof fails only on a null entry, so a null
        // element gets the empty layout.
        if(mList.get(position) instanceof TeamMember) {
            return TYPE_ITEM;
        } else
            return TYPE_EMPTY;
    }

    @Override
    public int getNormalItemCount() {
        // A null list counts as zero rows.
        return null == mList ? 0 : mList.size();
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view,int viewType) {
        // These holders are built without the member fields, which stay null.
        return new ViewHolder(view,viewType);
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            // Inflating with a null parent drops the root's XML layout params, so full-width,
            // wrap-height params are set explicitly next.
            View view = View.inflate(context, R.layout.sgkim_tribe_members_item, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            ViewHolder holder = new ViewHolder(view,TYPE_ITEM);
            holder.member_item = view.findViewById(R.id.member_item);
            holder.headView = (HeadImageView) view.findViewById(R.id.head);
            holder.nick = (TextView) view.findViewById(R.id.nick);
            holder.role = (TextView) view.findViewById(R.id.role);
            view.setTag(holder);
            return holder;
        } else {
            // The empty layout binds nothing; onBaseBindViewHolder skips every type other than
            // TYPE_ITEM.
            View view = View.inflate(context, R.layout.sgk_common_layout_list_empty, null);
            return new ViewHolder(view,TYPE_EMPTY);
        }
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, int position) {
        if (this.getItemViewType(position) == TYPE_ITEM) {
            try {
                final TeamMember tm = mList.get(position);
                if (tm != null) {
                    holder.nick.setText(TeamHelper.getTeamMemberDisplayName(tm.getTid(), tm.getAccount()));
                    holder.headView.loadBuddyAvatar(tm.getAccount());
                    // A manager gets the "管理员" badge and the owner gets "群主", each on its own
                    // colour. Every other member type hides the badge.
                    if (tm.getType() == TeamMemberType.Manager) {
                        holder.role.setVisibility(View.VISIBLE);
                        holder.role.setText("管理员");
                        holder.role.setBackgroundColor(context.getResources().getColor(R.color.tribe_manager));
                    } else if (tm.getType() == TeamMemberType.Owner) {
                        holder.role.setVisibility(View.VISIBLE);
                        holder.role.setText("群主");
                        holder.role.setBackgroundColor(context.getResources().getColor(R.color.tribe_host));
                    } else {
                        // Holders are recycled, so without hiding the badge here a plain member
                        // could keep a badge from an earlier row.
                        holder.role.setVisibility(View.GONE);
                    }
                    // A new listener on each bind captures this row's member, so a recycled row
                    // opens the current member and not an earlier one.
                    holder.member_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The cast holds because the constructor only accepts an Activity. The
                            // IM account is turned into the app's user id before navigation.
                            GoToOtherActivity.goToUserHome((Activity) context, SgkImHelper.getSgkUidFromIM(tm.getAccount()));
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The member fields are filled only for TYPE_ITEM holders created in onBaseCreateViewHolder.
     */
    public class ViewHolder extends BaseViewHolder {
        View member_item;
        HeadImageView headView;
        TextView nick;
        TextView role;

        public ViewHolder(View itemView,int viewType) {
            super(itemView,viewType);
        }
    }
}
