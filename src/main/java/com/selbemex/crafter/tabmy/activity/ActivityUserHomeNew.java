/*
 * Shows a user's profile: a collapsing header with the user's details, a title bar that shows the
 * name once the header collapses, and four tabs of fragments that all use the same user id.
 * UserHomePresenter fetches the profile and calls back getUserInfoSuccess, which passes the data
 * to both header widgets; clicks in the header come back through the ItemClickListener methods.
 * When the screen is opened with a course id, or a course-publish broadcast arrives, the course is
 * synced, a finish broadcast is sent and the pager jumps to its second tab. A CoursePublishEvent
 * on the EventBus then closes the progress dialog and reports the result. The EventBus
 * registration lasts from onInitView to onDestroy.
 */
package com.selbemex.crafter.tabmy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nim.uikit.common.util.media.BitmapUtil;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityEditUserInfo;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.bean.receive.BeanUserHomeData;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.sgkim.SgkImHandover;
import com.selbemex.crafter.tabmy.fragment.FragmentUserCollection;
import com.selbemex.crafter.tabmy.fragment.FragmentUserCourse;
import com.selbemex.crafter.tabmy.fragment.FragmentUserGoods;
import com.selbemex.crafter.tabmy.fragment.FragmentUserSgqNew;
import com.selbemex.crafter.tabmy.presenter.UserHomePresenter;
import com.selbemex.crafter.tabmy.view.UserInfoView;
import com.selbemex.crafter.tabmy.widget.UserHomeInfoView;
import com.selbemex.crafter.tabmy.widget.UserHomeTitleBar;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.MathUtil;
import com.selbemex.crafter.utils.ProgressDialogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;
import com.selbemex.crafter.widgets.imagewathcher.CustomDotIndexProvider;
import com.selbemex.crafter.widgets.imagewathcher.CustomLoadingUIProvider;
import com.selbemex.crafter.widgets.imagewathcher.GlideSimpleLoader;
import com.selbemex.crafter.widgets.imagewathcher.ImageWatcher;
import com.selbemex.crafter.widgets.imagewathcher.ImageWatcherHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: user home
 */
public class ActivityUserHomeNew extends BaseAppCompatActivity implements UserInfoView, UserHomeInfoView.ItemClickListener {
    private static final String PARAM_USER_ID = "param_user_id";
    private AppBarLayout mAppBarLayout;
    private UserHomeTitleBar mUserTitleBar;
    private UserHomeInfoView mUserInfoView;
    private TabLayout mTlUserHome;
    private ViewPager mVpUserHome;
    /**
     * Read from the intent; it is passed to the presenter calls, the tab fragments and the
     * user-list screens.
     */
    private String uId;
    private String courseId;
    /**
     * True only when uId is non-null and equals the logged-in user's id; a null uId gives false.
     */
    private boolean isSelf;
    private UserHomePresenter presenter;
    private BeanUserHomeData userData;
    /**
     * Set by onClickEdit and used once in onResume, so the profile is reloaded only after
     * returning from the edit screen.
     */
    private boolean needRefreUser;
    private ImageWatcherHelper watcherHelper;
    public static void launchActivity(Context context,String uId){
        context.startActivity(buildIntent(context,uId));
    }

    public static void launchActivity(Context context,String uId,String courseId){
        context.startActivity(buildIntent(context,uId,courseId));
    }
    /**
     * Both buildIntent forms write the extra keys that onInitView reads. The three-argument form
     * also sets "coursemake_id", which starts the course-publish flow when the screen opens.
     */
    public static Intent buildIntent(Context context,String uId) {
        Intent intent = new Intent(context, ActivityUserHomeNew.class);
        intent.putExtra(PARAM_USER_ID, uId);
        return intent;
    }
    public static Intent buildIntent(Context context,String uId,String courseId) {
        Intent intent = new Intent(context, ActivityUserHomeNew.class);
        intent.putExtra(PARAM_USER_ID, uId);
        intent.putExtra("coursemake_id", courseId);
        return intent;
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_user_home_new;
    }

    @Override
    protected void onInitView() {
        // Registered before any data loads, so the CoursePublishEvent that closes the upload
        // dialog from onInitData can be received. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        uId = getIntent().getStringExtra(PARAM_USER_ID);
        courseId = getIntent().getStringExtra("coursemake_id");
        isSelf =uId!=null&&uId.equals(SgkUserInfoUtil.getUserId(this));
        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        mUserTitleBar = (UserHomeTitleBar) findViewById(R.id.user_title_bar);
        mUserInfoView = (UserHomeInfoView) findViewById(R.id.user_info_view);
        mTlUserHome = (TabLayout) findViewById(R.id.tl_user_home);
        mVpUserHome = (ViewPager) findViewById(R.id.vp_user_home);
        // With four pages, a limit of 3 keeps the fragment of every tab alive while the user
        // switches between them.
        mVpUserHome.setOffscreenPageLimit(3);
        mUserInfoView.setItemClickListener(this);
    }

    @Override
    protected void onInitData() {

        watcherHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader())
                .setIndexProvider(new CustomDotIndexProvider())
                .setLoadingUIProvider(new CustomLoadingUIProvider())
                .setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
                    @Override
                    public void onPictureLongPress(ImageView pictureView, final String uri, int pos) {
                        // A long press only opens a confirm dialog; the image is fetched through
                        // Glide only after OK is pressed.
                        AlertDialogUtil.showCustomDilaog(mContext, "确定下载当前图片吗？", new OnDialogClickListener() {
                            @Override
                            public void onClickOk() {
                                  Glide.with(mContext).load(uri).into(new SimpleTarget<Drawable>() {
                                     @Override
                                     public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                         Bitmap bitmap = BitmapUtil.drawable2Bitmap(resource);
                                         // The file name comes from the URI's hashCode, so saving
                                         // the same image again gives the same name, and a
                                         // negative hash gives a name such as "-123.jpg".
                                         XUtils.saveBitmap(bitmap,uri.hashCode()+".jpg",mContext);
                                     }
                                 });
                            }

                            @Override
                            public void onClickCancel() {

                            }
                        });
                    }
                });
        presenter = new UserHomePresenter(this);
        presenter.attachView(this);
        // The adapter has to be attached before doExtraCourseTask below, because setCurrentItem(1)
        // needs the pages to exist.
        HomePageAdapter pageAdapter = new HomePageAdapter(getSupportFragmentManager());
        mVpUserHome.setAdapter(pageAdapter);
        mTlUserHome.setupWithViewPager(mVpUserHome);
        presenter.getUserInfo(uId);
        if (!TextUtils.isEmpty(courseId)) {
            // This dialog stays on screen until coursePublish receives a CoursePublishEvent.
            ProgressDialogUtil.showDefaultProgress(this,"正在上传");
            doExtraCourseTask(courseId);
        }
    }

    /**
     * 教程发布完成后同步教程，并切换到第二个标签页
     * @param courseMakeId
     */
    private void doExtraCourseTask(String courseMakeId) {
        // Called from onInitData when the screen is launched with a course id, and from the
        // receiver on a publish broadcast. Only the onInitData path shows the progress dialog.
        GoToOtherActivity.synchonCourse(mContext, courseMakeId,"yes");
        ManagerBroadCast.sendCourseMakeFinish(mContext);
        // Index 1 is the second page, titled 手工圈 in HomePageAdapter.
        mVpUserHome.setCurrentItem(1);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so each visit to the edit screen causes exactly
        // one refresh.
        if(needRefreUser){
            needRefreUser=false;
            presenter.getUserInfo(uId);
        }
    }

    @Override
    protected void onSetListener() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //折叠超过阈值时在标题栏显示用户名
                int threshold = getResources().getDimensionPixelSize(R.dimen.dimen_100);
                // verticalOffset is 0 when the bar is fully expanded and grows negative as it
                // collapses. With a threshold of 300 px, an offset of -320 shows the name and -150
                // hides it.
                mUserTitleBar.showUserName(Math.abs(verticalOffset) >= threshold);
            }
        });
    }

    private BroadcastReceiver mUserInfoChangReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Of the five registered actions, only this one leads to any work here; the rest
            // arrive and have no effect. An empty course id is also ignored.
            if("com.selbemex.crafter.userhoem_course_publish".equals(action)){
                String courseMakeId = intent.getStringExtra("coursemake_id");
                if (!TextUtils.isEmpty(courseMakeId)) {
                    doExtraCourseTask(courseMakeId);
                }
            }
        }
    };

    @Override
    protected void onRegisterReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selbemex.crafter.userhome_baseinfo_change");
        intentFilter.addAction("com.selbemex.crafter.userhoem_course_publish");
        intentFilter.addAction("com.selbemex.crafter.user_identity_updated");
        intentFilter.addAction("com.selbemex.crafter.user_contentinfo_updated");
        intentFilter.addAction("com.selbemex.crafter.user_fansandfollow_updated");
        registerReceiver(mUserInfoChangReceiver, intentFilter);
    }

    @Override
    protected void onUnRegisterReceiver() {
        if (mUserInfoChangReceiver != null) {
            unregisterReceiver(mUserInfoChangReceiver);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void getUserInfoSuccess(BeanUserHomeData data) {
        userData = data;
        // userData is overwritten even with null, so after a null result onClickMessage does
        // nothing.
        if(userData==null){
            return;
        }
        mUserTitleBar.setUserData(data,uId,this);
        mUserInfoView.setUserInfo(data, uId, isSelf);
    }

    @Override
    public void needLogin() {
        GoToOtherActivity.go2Login(this);
    }

    @Override
    public void onClickFans() {
        // onClickFans passes list type 1 and onClickFlow passes 2, both for the viewed user's uId.
        GoToOtherActivity.goToUserList(this, uId, 1);
    }

    @Override
    public void onClickFlow() {
        GoToOtherActivity.goToUserList(this, uId, 2);
    }

    @Override
    public void onClickToFlow() {
        // Sends the follow request for the viewed user through the presenter.
        presenter.flowUser(uId);
    }

    @Override
    public void onClickMessage(String userId) {
        if(userData!=null){
            try {
                // Chat opens only when the logged-in user's level, read as an int, is at least the
                // viewed user's msg_set_status. For example, level 3 against status 5 shows the
                // toast "5级以上才能使用聊天功能哦~", while level 5 against status 5 opens the chat. Any
                // exception is printed and the user sees nothing.
                if(MathUtil.getInt(SgkUserInfoUtil.getUserInfo(mContext).getLevel())>=MathUtil.getInt(userData.getMsg_set_status())){
                    SgkImHandover.startP2PSession(mContext,userId);
                }else{
                    ToastUtil.show(this, userData.getMsg_set_status()+"级以上才能使用聊天功能哦~");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClickEdit() {
        // The flag is set before the edit screen is launched, so onResume reloads the profile on
        // return.
        needRefreUser=true;
        ActivityHandover.startActivity(this, new Intent(this, ActivityEditUserInfo.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void coursePublish(CoursePublishEvent event){
        // Runs on the main thread and closes the dialog whatever the result; isSuccess only
        // decides which toast is shown.
        if(event!=null){
            ProgressDialogUtil.dismiss();
            if(event.isSuccess){
                ToastUtil.show(this,"教程发布成功");
            }else{
                ToastUtil.show(this,"教程发布失败");
            }
        }
    }

    @Override
    public void onClickUserIcon(ImageView imageView, String imageUrl) {
        // Returns without doing anything when there is no view or the image URL is empty.
        if(imageView==null||TextUtils.isEmpty(imageUrl)){return;}
        // Builds a one-image gallery: the view at key 0 pairs with the URL at index 0, so the
        // viewer opens on that single image, tied to the tapped view.
        SparseArray<ImageView> imageViews = new SparseArray<>();
        imageViews.put(0,imageView);
        List<String> imgList = new ArrayList<>();
        imgList.add(imageUrl);
        watcherHelper.show(imageView, imageViews, imgList);
    }

    private class HomePageAdapter extends FragmentPagerAdapter{
        private String[] titles={"收藏","手工圈","教程","商品"};
        /**
         * The fragments are created once, when the adapter is built, using the uId already read in
         * onInitView. titles and fragments are parallel arrays and getCount uses titles.length, so
         * both arrays must keep the same length.
         */
        private Fragment[] fragments={FragmentUserCollection.newInstance(uId),FragmentUserSgqNew.newInstance(uId,false),FragmentUserCourse.newInstance(uId),FragmentUserGoods.newInstance(uId)};

        public HomePageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    public static class CoursePublishEvent{
        /**
         * Decides whether coursePublish shows the success toast or the failure toast.
         */
        public boolean isSuccess;

        public CoursePublishEvent(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }
    }
}
