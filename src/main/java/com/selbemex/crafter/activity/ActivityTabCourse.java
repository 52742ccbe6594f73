/*
 * Home tab screen that fetches the home course data and hands it to a list adapter, shows or hides
 * a floating lottery icon from that data, and handles daily sign-in. onLoadData sends a GET for
 * SgkRequestAPI.HOME through DataLogic; the reply comes back in onParseJsonDataFromServer or
 * onParseJsonError, which hide the loading overlay and end the pull-to-refresh. A broadcast
 * receiver scrolls the list to the top or, after a login, either signs in or reloads. One
 * ImageHandler is shared by this activity and the adapter; it is started in onResume and silenced
 * and cleared in onStop. Back needs two presses within 2 seconds to exit the app.
 */
package com.selbemex.crafter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.adapters.AdapterHomeTabCourse;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.bean.receive.BeanHomeCourseData;
import com.selbemex.crafter.bean.receive.BeanHomeCourseInfo;
import com.selbemex.crafter.bean.receive.BeanSignData;
import com.selbemex.crafter.bean.receive.UserInfoBean;
import com.selbemex.crafter.cachelogic.DataLogic;
import com.selbemex.crafter.cachelogic.Request;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.duiba.ActivityH5Lottery;
import com.selbemex.crafter.interfaces.OnTabActivityResultListener;
import com.selbemex.crafter.interfaces.SgkSignInCallBack;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageHandler;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.PoppyViewUtils;
import com.selbemex.crafter.utils.PullToRefreshUtils;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.MyListView;

public class ActivityTabCourse extends BaseActivity implements OnRefreshListener, View.OnClickListener, OnTabActivityResultListener ,SgkSignInCallBack {

    private MyListView listView;
    public AdapterHomeTabCourse mAdpter;
    private PullToRefreshLayout pullToRefreshLayout;
    private TextView topTitle;
    protected ImageView topLeft,topRight;
    private RelativeLayout view_loading;
    final int MSG_NEXT_TOP = 1000;
    int MSG_DEYLAYED = 3000;
    private BeanHomeCourseInfo bhci;
    //悬浮按钮
    private ImageView iv_h5_icon;
    public static int LoopCount;
    /**
     * Static, so all instances share it: the first back press sets it true and a Timer sets it
     * back to false after 2000 ms; a second press while it is true exits.
     */
    private static Boolean isExit = false;
    public ImageHandler imageHandler;// 以弱引用的方式定义handler
    private boolean firstInto = true;
    private boolean onfocus = true;
    /**
     * Built on the first tap of the left top icon and reused on later taps.
     */
    PopupWindow mPopWindowPublish;

    @Override
    public void onResume() {
        super.onResume();
        if (imageHandler != null) {
            // Starts the image cycle after MSG_DELAY; the null check covers the case where
            // onInitView has not yet created the handler.
            imageHandler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
        }
        XUtils.registerFeedbackShake(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (imageHandler != null) {
            // KEEP_SILENT is sent first, then removeCallbacksAndMessages(null) drops every queued
            // message and callback, including the delayed update posted in onResume.
            imageHandler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
            imageHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_tab_course;
    }

    @Override
    protected void onInitView() {
        topTitle = (TextView) findViewById(R.id.top_title);
        topTitle.setText("首页");
        topLeft = (ImageView) findViewById(R.id.img_layout_common_top_left);
        topLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lazy creation: AlertDialogUtil builds the popup once and the field keeps it, so
                // later taps only show it again under the title.
                if (mPopWindowPublish == null) {
                    mPopWindowPublish = AlertDialogUtil.showPopWindowPublish(mContext, mPopWindowPublish);
                }
                mPopWindowPublish.showAsDropDown(findViewById(R.id.top_title));
            }
        });
        topRight = (ImageView) findViewById(R.id.img_layout_common_top_right);
        topRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityTabCourse.this, ActivitySearch.class);
                ActivityHandover.startActivity(ActivityTabCourse.this, intent);
            }
        });

        iv_h5_icon = (ImageView) findViewById(R.id.iv_h5_icon);
        // Hidden until a server reply sets the lottery state to "1" (see
        // onParseJsonDataFromServer).
        iv_h5_icon.setVisibility(View.GONE);

        view_loading = (RelativeLayout) findViewById(R.id.view_loading);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_activity_msg_base);
        listView = (MyListView) findViewById(R.id.lv_course);
        // The handler reaches this activity only through a WeakReference, and the same instance is
        // given to the adapter so both drive the same image messages.
        imageHandler = new ImageHandler(new WeakReference<>(this));
        mAdpter=new AdapterHomeTabCourse(mContext,imageHandler);
        mAdpter.setSignIn(this);
        listView.setAdapter(mAdpter);
        PoppyViewUtils.initSlideTopViewByListView(this, listView, R.id.top_title);
        listView.initListView(mContext, 0, 10);
        PullToRefreshUtils.initPullToRefreshScene(this, pullToRefreshLayout);
        // Paging is off: the home data comes in one response, so the list never asks for more and
        // shows no footer.
        listView.setNeedLoadMore(false);
        listView.showFooter(false);
    }

    /**
     * 重置H5图标
     * @param isVisibility
     */
    private void resetH5Icon(boolean isVisibility){
      // true shows the floating lottery icon, false removes it from layout (GONE).
      if(isVisibility){
          iv_h5_icon.setVisibility(View.VISIBLE);
      }else {
          iv_h5_icon.setVisibility(View.GONE);
      }
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onInitData() {
        onLoadData();
    }

    @Override
    protected void onSetListener() {
        iv_h5_icon.setOnClickListener(this);
        listView.setOnRefreshListener(this);
        // Setting a listener, even null, makes the overlay clickable, so taps on it are consumed
        // and do not reach the list underneath while loading.
        view_loading.setOnClickListener(null);
    }

    /**
     * Handles two actions: the scroll-to-top action for this tab, and the login action, which
     * carries an int extra LOGIN_TAG.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.selbemex.crafter.action_scrollableview_recover_tab_course".equals(action)) {
                listView.smoothScrollToPosition(0);
            } else if ("com.selbemex.crafter.login".equals(action)) {
                // Defaults to -1 when the extra is missing, which falls through to a plain
                // refresh.
                int action1 = intent.getIntExtra("LOGIN_TAG",-1);
                //签到
                if(action1== 1001 &&  !SgkUserInfoUtil.isSginToday(mContext)) {
                    signIn();
                }else{
                    onRefreshStarted(null);
                }
            }
        }

    };

    @Override
    protected void onRegisterReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selbemex.crafter.action_scrollableview_recover_tab_course");
        filter.addAction("com.selbemex.crafter.login");
        // Both actions go to the same receiver; onUnRegisterReceiver removes it.
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onUnRegisterReceiver() {
        if (broadcastReceiver != null)
            unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        // The overlay stays visible until onParseJsonDataFromServer or onParseJsonError hides it.
        view_loading.setVisibility(View.VISIBLE);
        DataLogic.onLoadData(Request.getGetRequest(mContext, SgkRequestAPI.HOME, handler, true));
    }

    @Override
    protected void onRefreshData() {
    }

    @Override
    protected void onLoadMoreData() {
        super.onLoadMoreData();
    }

    @Override
    protected void onParseJsonDataFromServer(Bean bean) {
        LogUtil.i(TAG,bean.getJson());
        // The overlay and refresh spinner are cleared before parsing, so they stop even when the
        // reply is unusable.
        view_loading.setVisibility(View.GONE);
        pullToRefreshLayout.setRefreshComplete();
        BeanHomeCourseData temp = JsonParseUtil.parseBean(bean.getJson(), BeanHomeCourseData.class);
        // A reply that fails to parse or has no data block is treated as a failure.
        if (temp == null || temp.getData() == null) {
            loadFail();
            return;
        }
        // Both status 1 and -203001 are accepted as usable data; any other status goes to
        // loadFail.
        if(temp.getStatus()==1||temp.getStatus()==-203001) {
            bhci = temp.getData();
            // Only the exact string "1" shows the icon; null, empty or any other value hides it.
            if(!TextUtils.isEmpty(bhci.getSgk_luck_h5_state())&&"1".equals(bhci.getSgk_luck_h5_state())){
                resetH5Icon(true);
            }else{
                resetH5Icon(false);
            }
            mAdpter.onUpdate(bhci);
        }else{
            loadFail();
        }
    }

    @Override
    protected void onParseJsonError() {
        super.onParseJsonError();
        view_loading.setVisibility(View.GONE);
        pullToRefreshLayout.setRefreshComplete();
        loadFail();
    }

    /*
     * 数据加载失败
     */
    private void loadFail() {
    }

    private void reLoadData() {
    }

    @Override
    public void onScrollToBottom() {
    }


    @Override
    public void onBackPressed() {
        exitBy2Click();
    }

    /**
     * Example: a press at t=0 shows the warning and schedules the reset for t=2000 ms; a press at
     * t=1500 exits, while a press at t=2500 shows the warning again. Exiting stops image loading,
     * closes the cache manager, broadcasts the app-exit action and calls realFinish.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            ToastUtil.show(mContext, R.string.sgk_exit_warnning);
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            ImageLoadUtil.stop();
            ((CrafterApplication) getApplicationContext()).getManagerCache().onClose();
            sendBroadcast(new Intent("com.selbemex.crafter.action_exit_app"));
            realFinish();
        }
    }

    @Override
    public void onTabActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * The view is ignored, which is why the login receiver can call this with null.
     */
    @Override
    public void onRefreshStarted(View view) {
        onLoadData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_h5_icon:
                // A logged-out user is sent to login; a logged-in user gets the lottery page URL
                // from the server.
                if(!SgkUserInfoUtil.userHasLogin(mContext)) {
                GoToOtherActivity.goToLogin(this);
            }else {
                    gotoFanFanLe();
                }
                break;
        }
    }

    /**
     * POSTs the user id and, on status 1, opens ActivityH5Lottery with the returned URL plus fixed
     * navigation bar and title colors.
     */
    private void gotoFanFanLe() {

        RequestParams params = new RequestParams();
        params.put("id",SgkUserInfoUtil.getUserId(mContext));
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.HTML_FANFANLE, params, new TextHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, String arg2) {
                UserInfoBean bean = JsonParseUtil.parseBean(arg2, UserInfoBean.class);
                // Unparseable reply: the raw response text is passed to showFailedReason.
                if(bean == null) {
                    ToastUtil.showFailedReason(mContext, arg2);
                    return;
                }
                // Status 0 or below ends silently with no message; a positive status other than 1
                // also does nothing.
                if(bean.getStatus() <= 0) {
                   return;
                }
                if(bean.getStatus() == 1) {
                    Intent intent = new Intent(ActivityTabCourse.this,ActivityH5Lottery.class);
                    //url	string	H5地址
                    intent.putExtra("url",	bean.getData().getUrl());
                    //navColor	string	需要设置的导航栏颜色
                    intent.putExtra("navColor",	 "#EE554D");
                    //titleColor	string	标题的颜色
                    intent.putExtra("titleColor",	 "#ffffff");
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                ToastUtil.showNetWorkFailed(mContext);
            }
        });

    }

    @Override
    public void signIn() {
        AsyncHttpUtil.doGet(mContext, SgkRequestAPI.SGK_SIGN_IN, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                ToastUtil.show(mContext, "签到失败，请重试");
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                BeanSignData signData = JsonParseUtil.parseBean(arg2, BeanSignData.class);
                if (signData != null) {
                    if (1 == signData.getStatus()) {
                        SgkUserInfoUtil.saveUserSginInInfo(mContext, signData.getData());
                        mAdpter.notifyDataSetChanged();
                        if(signData.getData()!=null&& !TextUtil.isEmpty(signData.getData().getSignIn_num())){
                            ToastUtil.showCheckInToast(mContext,signData.getData().getAdd_score(),signData.getData().getSignIn_num(),3000);
                        }
                        // One stream on STREAM_MUSIC; play is only called from the load-complete
                        // listener, because a sample cannot be played before it finishes loading.
                        SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 5);
                        final int soundId = soundPool.load(mContext, R.raw.sgk_sgb_receivegold, 1);
                        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                            @Override
                            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                                // Full left and right volume, priority 0, loop 0 (plays once),
                                // normal rate 1.
                                soundPool.play(soundId, 1, 1, 0, 0, 1);
                            }
                        });
                    } else {
                        ToastUtil.show(mContext, signData.getInfo());
                    }
                }
            }
        });
    }
}
