/*
 * Shows the members of one tribe in a ListView and marks the owner and admins. onInitData first
 * builds an ArrayAdapter over the shared mMembers list. It then asks the tribe service for the
 * members of the chosen tribe id. The success callback replaces the contents of mMembers and
 * notifies the adapter, so the adapter and the callback must keep working on the same list
 * instance. A failure only shows a toast, and the back button closes the screen.
 */
package com.selbemex.crafter.openim.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.openim.helper.TribeHelper;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员列表：群为 Intent 的 tribe_id，没有时为 SharedPreferencesUtil 里保存的当前群；群主、管理员标出身份
 */
public class TribeMembersActivity extends BaseActivity {

    private ListView lv_members;
    private ImageView iv_button_back;
    /**
     * Handed to the adapter by reference and only ever cleared and refilled, never reassigned, so
     * notifyDataSetChanged always sees the newest members.
     */
    private final List<YWTribeMember> mMembers = new ArrayList<>();
    private ArrayAdapter<YWTribeMember> mAdapter;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_tribe_members;
    }

    @Override
    protected void onInitView() {
        ((TextView) findViewById(R.id.tv_common_title)).setText("群成员");
        iv_button_back = (ImageView) findViewById(R.id.iv_button_back);
        lv_members = (ListView) findViewById(R.id.lv_members);
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onInitData() {
        mAdapter = new ArrayAdapter<YWTribeMember>(mContext, R.layout.item_tribe_member, R.id.tv_member_name, mMembers) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or recycles item_tribe_member and first writes
                // member.toString() into tv_member_name, and the next line overwrites it with the
                // show name.
                View view = super.getView(position, convertView, parent);
                YWTribeMember member = getItem(position);
                ((TextView) view.findViewById(R.id.tv_member_name)).setText(member.getShowName());
                TextView role = (TextView) view.findViewById(R.id.tv_member_role);
                // Role 1 gets the owner label, 2 the admin label and anything else an empty
                // string. The empty string is needed because a recycled row would otherwise keep
                // the previous member's label.
                role.setText(member.getTribeRole() == 1 ? "群主" : member.getTribeRole() == 2 ? "管理员" : "");
                return view;
            }
        };
        lv_members.setAdapter(mAdapter);
        // The saved tribe id is used only when the Intent carries no tribe_id extra at all.
        long tribeId = getIntent().getLongExtra("tribe_id", SharedPreferencesUtil.getTribeId(this));
        TribeHelper.getTribeService().getMembers(new IWxCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object... result) {
                // Clearing first keeps a repeated callback from duplicating members. If the result
                // is null, empty or not a List, the list ends up empty but the adapter is still
                // refreshed.
                mMembers.clear();
                if (result != null && result.length > 0 && result[0] instanceof List) {
                    mMembers.addAll((List<YWTribeMember>) result[0]);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String info) {
                // Only the message is shown, and mMembers keeps whatever it held before.
                ToastUtil.show(mContext, info);
            }

            @Override
            public void onProgress(int progress) {
            }
        }, tribeId);
    }

    @Override
    protected void onSetListener() {
        iv_button_back.setOnClickListener(this);
    }

    @Override
    protected void onRegisterReceiver() {
    }

    @Override
    protected void onUnRegisterReceiver() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_button_back) {
            finish();
        }
    }
}
