/*
 * Lets the user pick one course video from a classroom playlist and send it as a custom message
 * into a tribe conversation. onInitData posts the intent's class_id to the playlist endpoint, and
 * a successful response fills data and installs the adapter. Tapping a row records cur_pos,
 * redraws the list so the check mark moves, replaces messageListdata with that item and reveals
 * the send button. Pressing send looks up the conversation by the id in the intent and, for tribe
 * conversations, sends each selected item as a JSON custom message before closing.
 */
package com.selbemex.crafter.curriculum.classroomnew;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.curriculum.bean.BeanCurriclumMediasInfo;
import com.selbemex.crafter.curriculum.bean.BeanCurriclumMediasInfoData;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.openim.helper.IMLoginHelper;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送视频界面
 */

public class ActivityVideoList extends BaseActivity {
    private RelativeLayout bottomBack;
    private TextView tvSend;

    private VideoListAdapter adaptr;
    private List<BeanCurriclumMediasInfoData> data;
    private ListView video_list;
    /**
     * Selected row position; -1 means nothing is picked yet, so no row matches it and every row
     * draws the unchecked icon.
     */
    private int cur_pos = -1;
    private ProgressBar loading;
    /**
     * Holds at most one item, because the item click clears it before adding.
     */
    private List<BeanCurriclumMediasInfoData> messageListdata;// 需要传的信息

    private final int SUCCESS = 0;
    private final int ERROR = 1;

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_video_list;
    }

    @Override
    protected void onInitView() {
        loading = (ProgressBar) findViewById(R.id.loading);
        video_list = (ListView) findViewById(R.id.video_recyclerview_activity);
        TextView centerTitle = (TextView) findViewById(R.id.text_layout_common_top_title);
        centerTitle.setText(R.string.sgk_select_video_courseware_title);
        tvSend = (TextView) findViewById(R.id.tv_classroom_video_list);
        bottomBack = (RelativeLayout) findViewById(R.id.rl_bottom_back);
    }

    @Override
    protected void onInitData() {
        data = new ArrayList<BeanCurriclumMediasInfoData>();
        messageListdata = new ArrayList<BeanCurriclumMediasInfoData>();
        // The list stays empty until this asynchronous request answers.
        getServerFromData();
    }

    private void getServerFromData() {
        String class_id = getIntent().getStringExtra("class_id");
        RequestParams params = new RequestParams();
        params.put("cid", class_id);
        AsyncHttpUtil.doPost(this, SgkRequestAPI.CURRICULUM_CLASSROOM_PLAYLIST, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                BeanCurriclumMediasInfo beanCurriclumMediasInfo = JsonParseUtil.parseBean(s, BeanCurriclumMediasInfo.class);
                // On an unparsable body or missing data only a toast is shown, and the method
                // returns before the loading spinner is hidden.
                if (beanCurriclumMediasInfo == null || beanCurriclumMediasInfo.getData() == null) {
                    ToastUtil.showNetWorkFailed(mContext);
                    return;
                }
                // The adapter is given this same list, so rows reflect what is appended here.
                data.addAll(beanCurriclumMediasInfo.getData());
                // The adapter is created only here, after a successful response.
                adaptr = new VideoListAdapter(mContext, data);
                video_list.setAdapter(adaptr);
                adaptr.notifyDataSetChanged();
                loading.setVisibility(View.GONE);

                if (!beanCurriclumMediasInfo.getData().isEmpty()) {
                    String url = beanCurriclumMediasInfo.getData().get(0).getUrl();
                    LogUtil.i("dbg", "________________________+dbg" + url);
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtil.showNetWorkFailed(mContext);

            }
        });
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {
        tvSend.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);

        // The mark itself is drawn from cur_pos in getView, not from the ListView's checked state.
        video_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        video_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                cur_pos = i;
                // A full redraw is needed so the previously checked row is repainted unchecked.
                adaptr.notifyDataSetChanged();
                messageListdata.clear();
                messageListdata.add(data.get(i));
                // The send button appears only after the first pick.
                tvSend.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.tv_classroom_video_list:
                String ywConversationId = getIntent().getStringExtra("ywConversation");
                IYWConversationService conversationService = IMLoginHelper.getInstance().getIMKit().getConversationService();
                YWConversation ywConversation = conversationService.getConversationByConversationId(ywConversationId);
                // Only tribe conversations send anything; other types fall through and the screen
                // still closes.
                if (ywConversation.getConversationType() == YWConversationType.Tribe) {
                    for (BeanCurriclumMediasInfoData messageData : messageListdata) {
                        sendTribeCustomMessage(ywConversation, messageData);
                    }
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a JSON payload tagged with customizeMessageType SendingVideo and carrying the item's
     * url, subject as name and pic as imageUrl, wraps it in a tribe custom message and hands it to
     * the conversation's sender. The call passes 120 with a null callback, so the send result is
     * not observed here.
     */
    public void sendTribeCustomMessage(YWConversation ywConversation, BeanCurriclumMediasInfoData messageData) {
        YWMessageBody body = new YWMessageBody();

        JSONObject jsonobj = new JSONObject();
        try {
            //自定义的消息类型
            jsonobj.put("customizeMessageType", "SendingVideo");
            jsonobj.put("videoUrl", messageData.getUrl());
            jsonobj.put("name", messageData.getSubject());
            jsonobj.put("imageUrl", messageData.getPic());

        } catch (JSONException e) {

        }
        // If a put throws, the JSON built so far is still sent as the body.
        body.setContent(jsonobj.toString());
        body.setSummary("视频消息");
        YWMessage message = YWMessageChannel.createTribeCustomMessage(body);
        ywConversation.getMessageSender().sendMessage(message, 120l, null);
    }


    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {


    }

    /**
     * Inner, non-static class: it reads the activity's cur_pos and mContext directly.
     */
    public class VideoListAdapter extends BaseAdapter {
        private List<BeanCurriclumMediasInfoData> infoDataList;
        private Context context;

        public VideoListAdapter(Context context, List<BeanCurriclumMediasInfoData> infoDataList) {
            this.context = context;
            this.infoDataList = infoDataList;
        }

        @Override
        public int getCount() {
            // The list passed in is the activity's data, created in onInitData, so it is non-null
            // here.
            return infoDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return infoDataList.get(position);

        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, matching the position stored in cur_pos.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.activity_video_list_item, null);
                holder.select = (ImageView) convertView
                        .findViewById(R.id.cb_video_left);
                holder.videoImg = (ImageView) convertView
                        .findViewById(R.id.iv_video);
                holder.videoTitle = (TextView) convertView
                        .findViewById(R.id.tv_video_item_title);
                holder.videoTime = (TextView) convertView
                        .findViewById(R.id.tv_video_item_time);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();
            BeanCurriclumMediasInfoData infoData = (BeanCurriclumMediasInfoData) getItem(position);
            if (infoData != null) {
                // The cover image loads with view options built from icon_video_msg_bg.
                ImageLoadUtil.displayImage(mContext,infoData.getPic(),holder.videoImg,ImageLoadUtil.getViewOption(R.drawable.icon_video_msg_bg));
                holder.videoTitle.setText(infoData.getSubject());
                holder.videoTime.setText(infoData.getDuration());
            }
            // The icon is reset on every bind so a recycled row does not keep an old check mark.
            if (position == cur_pos) {
                holder.select.setBackgroundResource(R.drawable.icon_xuanzhong_true);
            } else {
                holder.select.setBackgroundResource(R.drawable.icon_xuanzhong_false);
            }
            return convertView;
        }

        public class ViewHolder {
            ImageView select;
            ImageView videoImg;
            TextView videoTitle;
            TextView videoTime;
        }
    }

}
