/*
 * Shows one event as three tabs: its description page, its newest works and its works ordered by
 * votes. The event id and status are read from the launching intent. Each tab's fragment gets a
 * list or page URL with "&cid=" plus the id, along with the status and id themselves. Tab titles
 * come from a string array resource and are cached after the first read. Shake feedback is active
 * only between onResume and onPause.
 */
package com.selbemex.crafter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseTabActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.fragments.FragmentEventDes;
import com.selbemex.crafter.fragments.FragmentOpus;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.utils.XUtils;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class ActivityEvent extends BaseTabActivity implements OnRefreshListener{


    /**
     * These values are compared with the position passed to getAdapterContent, so they must follow
     * the order of the titles in R.array.activity_event.
     */
    private final int TAB_EVENT_DES=0;     //活动描述
    private final int TAB_OPUS_NEW=1;   //最新作品
    private final int TAB_OPUS_VOTE=2;      //投票作品
    private String event_id;
    private String event_status;
    public ActivityEvent() {
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        Intent intent=getIntent();
        // A missing extra leaves the field null, and string concatenation then puts "cid=null"
        // into the tab URLs.
        event_id=intent.getStringExtra("event_id");
        event_status=intent.getStringExtra("event_status");
    }

    @Override
    protected String getTopTitle() {
      return "活动";
    }

    private String[] titlies=null;
    @Override
    protected String[] getPageTitles() {
        // The array is loaded on the first call and reused afterwards; an empty array is reloaded
        // on each call.
        if (titlies == null || titlies.length < 1) {
            titlies= getResources().getStringArray(R.array.activity_event);
        }
        return titlies;
    }

    @Override
    protected Fragment getAdapterContent(int position) {
        // A position outside the three tabs falls through to default and returns null.
        BaseFragment fragment=null;
        Bundle bundle=new Bundle();
        switch (position){

            case TAB_EVENT_DES:
                // The base URL is extended with "&cid=", which assumes it already carries a query
                // string.
                bundle.putString("url", SgkRequestAPI.SGQ_COMPETITION_DES + "&cid=" + event_id);
                bundle.putString("event_status", event_status);
                bundle.putString("event_id", event_id);
                fragment = new FragmentEventDes();
                fragment.setArguments(bundle);
                break;
            case TAB_OPUS_NEW:
                bundle.putString("url",SgkRequestAPI.SGQ_COMPETITION_OPUS_LIST+"&cid="+event_id);
                bundle.putString("event_status", event_status);
                bundle.putString("event_id", event_id);
                // Only the newest-works tab sets is_new. The vote tab uses the same fragment class
                // with no flag and adds order=votes to its URL.
                bundle.putBoolean("is_new",true);
                fragment=new FragmentOpus();
                fragment.setArguments(bundle);
                break;
            case TAB_OPUS_VOTE:
                bundle.putString("url",SgkRequestAPI.SGQ_COMPETITION_OPUS_LIST+"&order=votes&cid="+event_id);
                bundle.putString("event_status", event_status);
                bundle.putString("event_id", event_id);
                fragment=new FragmentOpus();
                fragment.setArguments(bundle);
                break;
            default:
                break;
        }
        return fragment;
    }


    @Override
    public void onRefreshStarted(View view) {

    }

    @Override
    protected void onSetListener() {

    }

    @Override
    public void onScrollToBottom() {

    }

    @Override
    protected void onRegisterReceiver() {
        super.onRegisterReceiver();
    }

    @Override
    protected void onUnRegisterReceiver() {
        super.onUnRegisterReceiver();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        XUtils.registerFeedbackShake(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }

    @Override
    protected boolean getTabShouldExpand() {
        return true;
    }

    @Override
    protected void recoverPopViewStatus(int viewtag){}

}
