/*
 * Builds an advancement content screen: two horizontal RecyclerViews of topics and teachers, a
 * learned-count label, and a TabLayout bound to a ViewPager with one FragmentAdvancement page per
 * title passed in the intent. onInitView finds and sizes the views, and onInitData, which needs
 * those views, creates the shared topic and teacher lists and attaches the adapters and pager.
 * When a classify_id extra is present, onInitData also starts a request whose response setData
 * appends into the shared lists. Taps from both adapters come back through onChildClick, which
 * opens another app's activity by explicit class name.
 */
package cn.zenneno.handcraftacademy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenneno.handcraftacademy.R;
import cn.zenneno.handcraftacademy.adapter.AdapterChoicenessExpert;
import cn.zenneno.handcraftacademy.adapter.AdapterChoicenessTopic;
import cn.zenneno.handcraftacademy.base.BaseAppCompatActivity;
import cn.zenneno.handcraftacademy.fragment.FragmentAdvancement;
import cn.zenneno.handcraftacademy.interf.network.Interf;
import cn.zenneno.handcraftacademy.model.bean.Advancement;
import cn.zenneno.handcraftacademy.model.bean.DataAdvancement;
import cn.zenneno.load.network.RxHttpUtils;
import cn.zenneno.load.network.rxhelper.CommonSubscriber;
import cn.zenneno.load.network.rxhelper.RxHelper;
import cn.zenneno.load.systemutils.DeviceUtil;
import cn.zenneno.load.treeadapter.Detail;
import cn.zenneno.load.treeadapter.OnChildItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：进阶内容页
 */
public class AdvancementContent extends BaseAppCompatActivity implements OnChildItemClickListener {
    private RecyclerView recyclerViewTopic, recyclerViewExpert;
    private List<DataAdvancement.TopicBean> topic;
    private List<DataAdvancement.TeacherBean> teacher;
    private AdapterChoicenessTopic adapterTopic;
    private AdapterChoicenessExpert adapterExpert;
    private TextView tv_learned_num;
    private String classify_id;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<String> titles;
    /**
     * Filled in onInitView from DeviceUtil; only screenHeight and screenWidth are used afterwards,
     * to size the topic row.
     */
    int screenHeight, screenWidth, statusBarHeight;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_advancement_content;
    }

    @Override
    protected void onInitView() {
        screenWidth = DeviceUtil.getScreenWidth(mContext);
        screenHeight = DeviceUtil.getScreenHeight(mContext);
        statusBarHeight = DeviceUtil.getStatusBarHeight(mContext);

        // The row height is a fixed fraction of the screen height, truncated to int. For example,
        // a 2000-pixel-tall screen gives 292.35, so the row is 292 pixels high and as wide as the
        // screen.
        float homeItemHeight = screenHeight * 0.1461769f;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, (int) homeItemHeight);

        TextView tv_top_title = findViewById(R.id.tv_top_title);
        tv_learned_num = findViewById(R.id.tv_learned_num);

        recyclerViewTopic = findViewById(R.id.rv_topic);
        recyclerViewTopic.setLayoutParams(layoutParams);
        recyclerViewExpert = findViewById(R.id.rv_expert);
        mTabLayout = findViewById(R.id.tl_advancement);
        mViewPager = findViewById(R.id.vp_advancement);

        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot be
        // attached to two RecyclerViews.
        LinearLayoutManager linearLayoutManagerTopic = new LinearLayoutManager(getBaseContext());
        LinearLayoutManager linearLayoutManagerExpert = new LinearLayoutManager(getBaseContext());
        linearLayoutManagerTopic.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManagerExpert.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewTopic.setLayoutManager(linearLayoutManagerTopic);
        recyclerViewExpert.setLayoutManager(linearLayoutManagerExpert);

        // The title extra is optional; when it is missing or empty, the layout's own text for
        // tv_top_title stays.
        String top_title = getIntent().getStringExtra("top_title");
        if (!TextUtils.isEmpty(top_title)) {
            tv_top_title.setText(top_title);
        }
    }

    /**
     * Returns the y coordinate of the tab strip. Both arrays are created with length 2, so the
     * on-screen y is returned and the in-window value is never used.
     */
    public int getTabLayoutLocation() {
        int locationInWindow[] = new int[2];
        int location[] = new int[2];
        mTabLayout.getLocationInWindow(locationInWindow);
        mTabLayout.getLocationOnScreen(location);

        if (location.length > 1)
            return location[1];
        else
            return locationInWindow[1];
    }

    @Override
    protected void onInitData() {
        // titles must be non-null before mViewPager.setAdapter below, because the pager adapter's
        // getCount reads titles.size(). A missing or empty "titles" extra leaves the pager with
        // zero pages.
        titles = new ArrayList<>();
        List<String> title = getIntent().getStringArrayListExtra("titles");
        if (title != null && title.size() > 0) {
            titles.addAll(title);
        }
        topic = new ArrayList<>();
        teacher = new ArrayList<>();
        // The adapters keep the same list objects that setData later appends to, so
        // notifyDataSetChanged is enough to show new items. Passing this makes this activity
        // receive their child clicks.
        adapterTopic = new AdapterChoicenessTopic(getBaseContext(), topic, this);
        adapterExpert = new AdapterChoicenessExpert(getBaseContext(), teacher, this);
        recyclerViewTopic.setAdapter(adapterTopic);
        recyclerViewExpert.setAdapter(adapterExpert);
        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive instead of recreating them
        // as the user swipes.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);

        classify_id = getIntent().getStringExtra("classify_id");
        if (!TextUtils.isEmpty(classify_id)) {
            getData(classify_id, getBaseContext());
        }
    }

    @Override
    protected void OnViewSetListener() {

    }

    /**
     * One page per title. Each fragment receives the category id and a 1-based "stall" string, so
     * position 0 gets "1" and position 2 gets "3".
     */
    FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            FragmentAdvancement fragment = new FragmentAdvancement();
            Bundle bundle = new Bundle();
            bundle.putString("classify_id", classify_id);
            bundle.putString("stall", (position + 1) + "");
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    };

    @Override
    public void onChildClick(String tag, String id, Detail detail) {
        // tag selects the target. For "user", id is a user id, and an empty id shows a short toast
        // saying the user may have been deleted instead of navigating. For "topic", id is passed
        // on as the "url" extra. Any other tag is ignored.
        switch (tag) {
            case "user":
                if (TextUtils.isEmpty(id)) {
                    Toast.makeText(getBaseContext(), "该用户可能已被删除", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.setClassName("com.selbemex.crafter", "com.selbemex.crafter.activity.ActivityUserHome");
                    intent.putExtra("user_id", id);
                    startActivity(intent);
                }
                break;
            case "topic":
                Intent intent = new Intent();
                intent.setClassName("com.selbemex.crafter", "com.selbemex.crafter.actiivtytoh5.ActivityTopicDetailH5");
                intent.putExtra("url", id);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    public void setNestedScrollingEnabled(boolean enabled) {

    }

    /**
     * Appends rather than replaces, so each successful call adds more items to the existing lists.
     * A null response or null data leaves the screen unchanged. A non-empty learned value such as
     * "12" is shown as "12人已学过"; an empty one hides the label.
     */
    private void setData(Advancement advancement){
        if (advancement == null || advancement.getData() == null)
            return;

        if (advancement.getData().getTopic() != null) {
            topic.addAll(advancement.getData().getTopic());
            adapterTopic.notifyDataSetChanged();
        }

        if (advancement.getData().getTeacher() != null) {
            teacher.addAll(advancement.getData().getTeacher());
            adapterExpert.notifyDataSetChanged();
        }

        String learned = advancement.getData().getLearned();
        if (!TextUtils.isEmpty(learned)) {
            tv_learned_num.setText(learned + "人已学过");
        } else {
            tv_learned_num.setVisibility(View.GONE);
        }
    }

    /**
     * The request result is handed to setData through onSuccess. onError does nothing, so on
     * failure the lists stay empty and the learned label keeps its layout text.
     */
    private void getData(String classify_id , Context context){
        RxHttpUtils.getInstance().createApi(Interf.AdvancementTop.class , context)
                .getData(classify_id)
                .compose(RxHelper.io_main())
                .subscribe(new CommonSubscriber<Advancement>(context) {
                    @Override
                    protected void onSuccess(Advancement advancement) {
                        setData(advancement);
                    }

                    @Override
                    protected void onError(String errorMsg) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
