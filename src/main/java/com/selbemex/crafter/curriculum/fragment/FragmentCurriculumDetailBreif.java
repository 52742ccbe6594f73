/*
 * Shows a course's summary header above a list of discussion posts, and lets the user post,
 * re-send and delete discussions. The arguments bundle supplies the page index, the course id and
 * the course detail bean. onInitView builds the list and the header. onInitData creates the
 * adapter, fills the header through initBaseInfo and starts refreshData, whose results come back
 * through the parse and net-task hooks overridden below. courseItems is the one list shared with
 * the adapter; after a failed or empty load it holds a single placeholder item with datatype 2 or
 * 3, which the click, send and finish handlers all check for.
 */
package com.selbemex.crafter.curriculum.fragment;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.receive.BeanClassItem;
import com.selbemex.crafter.cachelogic.DataLogic;
import com.selbemex.crafter.cachelogic.Request;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.curriculum.ActivityCurriculumDetail;
import com.selbemex.crafter.curriculum.adapter.AdapterCurriculumDetailBreif;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumDetailBreif;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumDetailBreifDiscussItem;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumDetailData;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumDetailInfoItem;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumDisscussSendResp;
import com.selbemex.crafter.curriculum.interfaces.OnDiscussLayoutCallback;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SGKTextUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.SpannableHelper;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import uk.co.senab.actionbarpulltorefresh.library.scrollview.MyListView;

/**
 * 课程详情 - 简介/讨论Fragment
 */
public class FragmentCurriculumDetailBreif extends BaseCurriculumDetailFragment
        implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnDiscussLayoutCallback {

    /**
     * Built in onInitData over the same courseItems instance, so each change to that list is
     * followed by a notifyDataSetChanged call on this adapter.
     */
    private AdapterCurriculumDetailBreif adaperCurriculum;
    /**
     * Holds either real discussion rows or one placeholder item: datatype 2 after a failed load, 3
     * after an empty one.
     */
    private List<BeanCurriculumDetailBreifDiscussItem> courseItems;//评论相关
    /**
     * Discussion list URL built once in onInitData from curriculum_id and reused by every
     * refreshData call.
     */
    private String url;

    //各种信息
    private RatingBar rb_praise;
    private TextView tv_subject, tv_number_lesson, tv_number_person, tv_number_person_total, tv_praise_percent, tv_price, tv_prime_price;
    /**
     * Taken from the arguments bundle; when it is null, initBaseInfo leaves the whole header
     * unfilled.
     */
    private BeanCurriculumDetailData curriculumDetailInfo;//课程基本信息
    private TextView text_order_num, text_class_num, tv_username, text_class_cate, text_teacher_des;
    private LinearLayout ll_info_items;

    //老师信息
    private ImageView iv_header;
    /**
     * user_id is the target of the avatar click; openim_id is checked when the letter button is
     * tapped.
     */
    private String user_id, openim_id;
    private ImageView iv_comment;
    private Button bt_letter;
    private TextView tv_can_use_coupon;//是否可以使用优惠券

    //其他课程
    private View otherClass;
    /**
     * Most recent list request built by refreshData.
     */
    private Request getRequest;

    final String CLASS_ADDRESS = "上课地点";


    @Override
    protected int getFragmentLayout() {
        // The layout must contain the progress_refresh and lv_dicuss ids that onInitView looks up.
        return R.layout.sgk_fragment_curriculum_detail_breif;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        // The creator must supply index, curriculum_id and curriculum_detailinfo. index is this
        // page's position in the activity's pager and is compared with the current page before
        // toasting and before scroll handling.
        Bundle bundle = getArguments();
        index = bundle.getInt("index", 0);
        curriculum_id = bundle.getString("curriculum_id");
        curriculumDetailInfo = (BeanCurriculumDetailData) bundle.getSerializable("curriculum_detailinfo");

        progressBar = (ProgressBar) findViewById(R.id.progress_refresh);
        listview = (MyListView) findViewById(R.id.lv_dicuss);
        listview.initListView(context, 0, Integer.MAX_VALUE);
        // A transparent selector means tapped rows show no highlight.
        listview.setSelector(new ColorDrawable(getResources().getColor(R.color.sgk_transparent)));

        // The header becomes list position 0, which is why onItemClick subtracts one from
        // positions.
        initHeaderView();

    }

    /**
     * 头部view创建
     */
    private void initHeaderView() {
        // Inflated without a parent; the header takes its place in the list only through the
        // addHeaderView call below.
        View header = LayoutInflater.from(context).inflate(R.layout.sgk_layout_curriculumdetail_breif_header, null);
        tv_can_use_coupon = (TextView) header.findViewById(R.id.tv_can_use_coupon);
        tv_subject = (TextView) header.findViewById(R.id.tv_subject);
        tv_price = (TextView) header.findViewById(R.id.tv_price);
        tv_prime_price = (TextView) header.findViewById(R.id.tv_prime_price);
        rb_praise = (RatingBar) header.findViewById(R.id.rb_praise);
        tv_number_lesson = (TextView) header.findViewById(R.id.tv_number);
        tv_number_person = (TextView) header.findViewById(R.id.tv_apply_personnum);
        tv_number_person_total = (TextView) header.findViewById(R.id.tv_apply_personnum_total);
        tv_praise_percent = (TextView) header.findViewById(R.id.tv_praise_value);
        ll_info_items = (LinearLayout) header.findViewById(R.id.ll_info_items);
        tv_username = (TextView) header.findViewById(R.id.tv_username);
        iv_header = (ImageView) header.findViewById(R.id.iv_avater);
        iv_comment = (ImageView) header.findViewById(R.id.iv_comment);
        bt_letter = (Button) header.findViewById(R.id.bt_letter);
        listview.addHeaderView(header);

        text_class_cate = (TextView) header.findViewById(R.id.tv_calss_category);
        text_class_num = (TextView) header.findViewById(R.id.text_class_nums);
        text_order_num = (TextView) header.findViewById(R.id.text_class_students);
        text_teacher_des = (TextView) header.findViewById(R.id.text_teacher_des);

        // Container for the two-column grid of the teacher's other classes; initBaseInfo hides it
        // when there are none.
        otherClass = header.findViewById(R.id.view_other_class);

    }

    @Override
    protected void onInitData() {
        // The course id is appended as an extra query parameter, so it must be set from the bundle
        // before this runs.
        url = SgkRequestAPI.CURRICULUM_DETAIL_DISCUSS + "&id=" + curriculum_id;
        courseItems = new ArrayList<BeanCurriculumDetailBreifDiscussItem>();
        adaperCurriculum = new AdapterCurriculumDetailBreif(context, courseItems);
        listview.setAdapter(adaperCurriculum);

        //设置基本信息
        initBaseInfo(curriculumDetailInfo);

        // Does nothing while a refresh is already running.
        refreshData();
    }

    //各种基本信息 setting
    @Override
    public void initBaseInfo(BeanCurriculumDetailData curriculumDetailInfo) {
        // A null bean skips every field, so views keep their layout defaults.
        BeanCurriculumDetailData infoDetail = curriculumDetailInfo;
        if (infoDetail != null) {
            user_id = infoDetail.getUid();
            openim_id = infoDetail.getOpenIm_id();

            // The coupon label after this line shows only when type is "2" and allow_coupon is
            // "1". getAllow_coupon is dereferenced directly, so it must be non-null whenever type
            // is "2".
            tv_subject.setText(infoDetail.getSubject());
            //是否可以使用优惠券
            if ("2".equals(infoDetail.getType()) && infoDetail.getAllow_coupon().equals("1"))
                tv_can_use_coupon.setVisibility(View.VISIBLE);
            else
                tv_can_use_coupon.setVisibility(View.GONE);

            // A null original_price or is_free falls through to the plain price. When is_free is
            // "1", the free text shows, plus the original price struck through if it is non-empty.
            // Otherwise the price is shown with a yen sign, e.g. price "99" shows "￥99".
            if (infoDetail.getOriginal_price() != null && infoDetail.getIs_free() != null) {
                if (infoDetail.getIs_free().equals("1")) {
                    tv_price.setText("0元抢课");
                    if (!infoDetail.getOriginal_price().equals("")) {
                        tv_prime_price.setVisibility(View.VISIBLE);
                        tv_prime_price.setText(infoDetail.getOriginal_price());
                        tv_prime_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                } else {
                    tv_price.setText("￥" + infoDetail.getPrice());
                }
            } else {
                tv_price.setText("￥" + infoDetail.getPrice());
            }
            List catelogInfo = infoDetail.getCatelog();
            // The lesson count is the catalog size, e.g. 12 entries shows "12课时"; a null catalog
            // shows "error".
            tv_number_lesson.setText(catelogInfo == null ? "error" : catelogInfo.size() + "课时");
            tv_number_person.setText(SpannableHelper.getCurriculumapplyInfo(infoDetail.getBuyer_num(), "本期报名:"));
            tv_number_person_total.setText(SpannableHelper.getCurriculumapplyInfo(infoDetail.getBuyer_all_num(), "累计:"));
            tv_praise_percent.setText(infoDetail.getNew_praise());
            // new_praise must be a parseable number; it is halved for the star bar, e.g. "8.6"
            // gives a rating of 4.3.
            float praise = Float.valueOf(infoDetail.getNew_praise()) / 2;
            rb_praise.setRating(praise);
            rb_praise.setVisibility(View.VISIBLE);

            //规则展示
            setCurriclumRuleInfo(infoDetail);
            Spanned content = StringSpanUtils.getUserNameSpan(context, infoDetail.getUname(), infoDetail.getVip_info(), 11);
            tv_username.setText(content);

            ImageLoadUtil.displayAvatar(context, infoDetail.getFace_pic(), iv_header);

            //设置老师、学生数目等信息

            //老师分类
            text_class_cate.setText(infoDetail.getTeacher_cate());

            //老师课程数目
            String temp = String.format(context.getString(R.string.sgk_class_published), infoDetail.getClass_count());
            // The string resource is formatted with the class count, and the same count plus the
            // green colour are handed to SGKTextUtil.getSpannableString to build the displayed
            // text.
            text_class_num.setText(SGKTextUtil.getSpannableString(temp, infoDetail.getClass_count(), context.getResources().getColor(R.color.sgk_class_green)));
            //完成订单数
            temp = String.format(context.getString(R.string.sgk_class_teached), infoDetail.getOrder_count());
            text_order_num.setText(SGKTextUtil.getSpannableString(temp, infoDetail.getOrder_count(), context.getResources().getColor(R.color.sgk_class_green)));

            //老师描述
            text_teacher_des.setText(infoDetail.getTeacher_des());

            // The grid is built only for a non-null, non-empty list; otherwise the whole section
            // is hidden.
            List<BeanClassItem> other = infoDetail.getOther_class();
            if (other == null || other.size() == 0) {
                otherClass.setVisibility(View.GONE);
            } else {
                otherClass.setVisibility(View.VISIBLE);
                initOtherClass(other);
            }

        }
    }


    /**
     * Lays the classes out two per row, one inflated row view per pair, each cell a square sized
     * from the screen width.
     */
    private void initOtherClass(List<BeanClassItem> classes) {
        LinearLayout parent = (LinearLayout) otherClass.findViewById(R.id.parent_class_recommend);
        int size = classes.size();

        // Rounds up, so an odd count gets a half-filled last row, e.g. 5 classes make 3 rows.
        int row = size % 2 == 0 ? size / 2 : size / 2 + 1;

        ViewGroup.LayoutParams lp;
        // Clearing first keeps repeated initBaseInfo calls from stacking duplicate rows.
        parent.removeAllViews();

        ViewGroup itemView;
        View childItemView;

        for (int i = 0; i < row; i++) {
            itemView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.sgk_layout_class_horizontal, null);

            int color = context.getResources().getColor(R.color.sgk_common_bg_f4f4f4);
            itemView.setBackgroundColor(color);

            for (int j = 0; j < 2; j++) {
                // The row layout must have at least two children, one for each column.
                childItemView = itemView.getChildAt(j);
                childItemView.findViewById(R.id.view_class_item_bg).setBackgroundColor(color);
                // Each cell is half of the screen width minus 30dp. For a 1080 px screen where
                // 30dp is 90 px, that is 990 >> 1 = 495 px square.
                int width = (DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 30)) >> 1;
                lp = new LinearLayout.LayoutParams(width, width);
                // Only the right-hand cell gets a 10dp left margin, giving the gap between the two
                // columns.
                if (j == 1) {
                    ((LinearLayout.LayoutParams) lp).setMargins(DensityUtil.dip2px(context, 10), 0, 0, 0);
                }
                childItemView.setLayoutParams(lp);

                BeanClassItem item;
                try {
                    // In a half-filled last row the index runs one past the end, e.g. size 5, i =
                    // 2, j = 1 gives 5. get then throws, and the caught exception leaves item
                    // null.
                    item = classes.get(i * 2 + j);
                } catch (Exception e) {
                    item = null;
                    e.printStackTrace();
                }

                initClassItem(item, childItemView);
            }
            parent.addView(itemView);
        }
    }


    private void initClassItem(final BeanClassItem item, View view) {
        if (item == null) {
            // INVISIBLE rather than GONE keeps the empty cell's space, so the lone class stays
            // half width.
            view.setVisibility(View.INVISIBLE);
            return;
        }

        view.setVisibility(View.VISIBLE);

        TextView text_class_price, text_class_name, text_nums, text_meter;
        ImageView img_flag, img_class_pic;

        text_class_price = (TextView) view.findViewById(R.id.text_class_price);
        img_class_pic = (ImageView) view.findViewById(R.id.img_class_item_pic);
        text_class_name = (TextView) view.findViewById(R.id.text_class_name);
        text_nums = (TextView) view.findViewById(R.id.text_nums);
        text_meter = (TextView) view.findViewById(R.id.text_meter);
        img_flag = (ImageView) view.findViewById(R.id.img_flag);

        text_class_price.setText(item.getPrice());

        ImageLoadUtil.displayWithoutImageDef(context, item.getHost_pic(), img_class_pic);
        text_class_name.setText(item.getSubject());
        //报名人数
        String temp;
        temp = String.format(context.getString(R.string.sgk_class_sing_up), item.getBuyer_num());
        text_nums.setText(SGKTextUtil.getSpannableString(temp, item.getBuyer_num(), context.getResources().getColor(R.color.sgk_class_green)));


        // Flag and distance views are always hidden in this grid.
        img_flag.setVisibility(View.INVISIBLE);
        text_meter.setVisibility(View.INVISIBLE);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the class's web page by id; context must be an Activity for this cast.
                GoToOtherActivity.go2OfflineClassH5((Activity) context, item.getId());
            }
        });
    }

    private void setCurriclumRuleInfo(BeanCurriculumDetailData curriculumDetailInfo) {
        ll_info_items.removeAllViews();
        // With no rule entries the method stops after clearing, leaving the rules area empty.
        List<BeanCurriculumDetailInfoItem> allInfo = curriculumDetailInfo.getAllInfoNew();
        if (allInfo == null || allInfo.size() == 0)
            return;

        List<BeanCurriculumDetailInfoItem> child;
        LayoutInflater inflater = LayoutInflater.from(context);
        RelativeLayout itemView;
        LinearLayout childView;
        TextView childItem, tv_rulename, tv_rulevalue;
        ImageView img;

        for (BeanCurriculumDetailInfoItem info : allInfo) {
            itemView = (RelativeLayout) inflater.inflate(R.layout.sgk_layout_curriculum_rulebreif_item, null);
            tv_rulename = (TextView) itemView.findViewById(R.id.tv_rulename);
            tv_rulevalue = (TextView) itemView.findViewById(R.id.tv_rulevalue);
            img = (ImageView) itemView.findViewById(R.id.iv_location);
            // The location icon starts hidden on each freshly inflated row.
            img.setVisibility(View.GONE);

            tv_rulename.setText(info.getName());
            tv_rulevalue.setText(info.getValue());

            //线下课可以出现地址
            if ("2".equals(curriculumDetailInfo.getType()) && "上课地点".equals(info.getName())) {
                // The icon appears only for type "2" courses on the row whose name matches the
                // literal here.
                img.setVisibility(View.VISIBLE);
            }

            // Rows are appended to ll_info_items, which is cleared at the start of this method,
            // so each call shows one set.
            ll_info_items.addView(itemView);

            // Sub-entries go into this row's own ll_children container, one text view each.
            child = info.getChildren();
            if (child != null && child.size() != 0) {
                childView = (LinearLayout) itemView.findViewById(R.id.ll_children);
                for (BeanCurriculumDetailInfoItem c : child) {
                    childItem = (TextView) inflater.inflate(R.layout.sgk_layout_curriculum_rulebreif_item_child, null);
                    // Each child shows as name and value joined by a colon, e.g. name "A" and
                    // value "B" gives "A:B".
                    childItem.setText(c.getName() + ":" + c.getValue());
                    childView.addView(childItem);
                }
            }
        }
    }

    @Override
    public void onReLoad() {
        // Clearing and notifying first removes stale rows or a placeholder before the new request
        // runs.
        courseItems.clear();
        adaperCurriculum.notifyDataSetChanged(courseItems);
        refreshData();
    }

    @Override
    public void refreshData() {
        // isRefreshing comes from the base class; a call made while it is true is dropped, not
        // queued.
        if (!isRefreshing) {
            getRequest = Request.getGetRequest(context, url, handler, true);
            // 5 * 60 * 1000 = 300000 ms, i.e. a five-minute cache time for this request.
            getRequest.setCacheTime(5 * 60 * 1000);
            DataLogic.onLoadData(getRequest);
        }
    }

    @Override
    protected void onParseJsonDataFromServer(Bean bean) {
        // A null bean is treated as a parse failure: the error text is queued for the finish toast
        // and the failure placeholder replaces the list.
        if (bean == null) {
            netResult = getString(R.string.sgk_tip_data_parse_error);
            onRefreshFail();
            return;
        }
        BeanCurriculumDetailBreif curriculumDiscuss = JsonParseUtil.getBean(bean.getJson(), BeanCurriculumDetailBreif.class);
        if (curriculumDiscuss == null) {
            netResult = getString(R.string.sgk_tip_data_parse_error);
            onRefreshFail();
            return;
        }
        // Status 1 with non-empty data replaces the list; with no data the empty placeholder is
        // shown. Either way netResult is cleared, so no toast follows.
        if (1 == curriculumDiscuss.getStatus()) {
            List<BeanCurriculumDetailBreifDiscussItem> temResult = curriculumDiscuss.getData();

            if (temResult == null || temResult.size() == 0) {
                onRefreshEmpty();
            } else {
                courseItems.clear();
                courseItems.addAll(temResult);
                adaperCurriculum.notifyDataSetChanged(courseItems);
            }

            netResult = null;
        } else if (-110603 == curriculumDiscuss.getStatus()) {
            onRefreshEmpty();
        } else {
            // Any other status shows the server's info text as a toast and the failure
            // placeholder.
            netResult = curriculumDiscuss.getInfo();
            onRefreshFail();
        }

    }

    @Override
    protected void onParseJsonDataFromCache(Bean locationSIgnBean) {
        // An unparsable cache entry or one without data leaves the list as it is.
        BeanCurriculumDetailBreif cached = JsonParseUtil.getBean(locationSIgnBean.getJson(), BeanCurriculumDetailBreif.class);
        if (cached == null || cached.getData() == null) return;
        // A cached empty list leaves courseItems empty with no placeholder, unlike the server
        // path.
        List<BeanCurriculumDetailBreifDiscussItem> temResult = cached.getData();
        courseItems.clear();
        courseItems.addAll(temResult);
        adaperCurriculum.notifyDataSetChanged(courseItems);
    }

    @Override
    protected void onNetTaskStart() {
        // The progress bar stays visible until onNetTaskFinish hides it.
        setProgressVisible(true);
    }

    @Override
    protected void onParseJsonError() {
        // Sets the network-failure text that onNetTaskFinish later toasts.
        netResult = getString(R.string.sgk_tip_network_failed);
        onRefreshFail();
    }

    @Override
    protected void onNetTaskFinish() {
        setProgressVisible(false);

        // Only the page the pager is currently showing toasts, so a background page does not show
        // messages for a page the user cannot see.
        if (!TextUtils.isEmpty(netResult) && index == ActivityCurriculumDetail.current_page) {
            ToastUtil.show(context, netResult);
        }

        adaperCurriculum.notifyDataSetChanged();

        // The comment button is hidden only when the list is the lone failure placeholder; with
        // the empty placeholder it stays visible so a first post can be made.
        if (1 == courseItems.size() && 2 == courseItems.get(0).getDatatype())
            iv_comment.setVisibility(View.INVISIBLE);
        else iv_comment.setVisibility(View.VISIBLE);

    }


    @Override
    protected void onSetListener() {
        listview.setOnScrollListener(this);
        // The fragment itself handles these clicks in onClick below.
        iv_header.setOnClickListener(this);
        iv_comment.setOnClickListener(this);
        bt_letter.setOnClickListener(this);

        listview.setOnItemClickListener(this);

        // Lets the adapter report delete requests back through onDiscussDelete.
        adaperCurriculum.setDiscussLayoutCallback(this);
    }

    /**
     * Text for the finish toast; null or empty means no toast.
     */
    private String netResult = "";

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The login check runs before any position check, so a logged-out user is sent to login
        // even when tapping the header.
        if (!SgkUserInfoUtil.userHasLogin(context)) {
            GoToOtherActivity.goToLogin((Activity) context);
            return;
        }

        // Position 0 is the header view.
        if (0 == position) return;

        // Shifts by one to skip the header; the bounds check ignores any positions past the list.
        if (position - 1 < courseItems.size()) {
            BeanCurriculumDetailBreifDiscussItem item = courseItems.get(position - 1);
            // Placeholder rows do not respond to taps.
            if (2 == item.getDatatype() || 3 == item.getDatatype())
                return;

            // Send status 0 (sent) opens the keyboard to reply to this item. Status 2 (failed)
            // re-sends the same item object, and status 1 (in flight) only shows a wait message.
            if (item.getSend_status() == 0)
                ManagerBroadCast.sendKeyboardShow(context, item);
            else if (2 == item.getSend_status())
                sendDiscuss(null, item, item.getContent());
            else
                ToastUtil.show(context, "不要着急，玩儿命发送中...");

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Logs on every scroll callback, which can fire many times per gesture.
        LogUtil.e(TAG, "onScroll---" + index);
        ActivityCurriculumDetail cur_activity = (ActivityCurriculumDetail) getActivity();
        // Only the fragment the pager is showing adjusts the parent scroll view; getActivity is
        // null once the fragment is detached.
        if (cur_activity == null || cur_activity.mViewPager.getCurrentItem() != index) {
            return;
        }
        updateParentsViewArgument(cur_activity.myScrollView, view, firstVisibleItem);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onClick(View v) {
        // Handles the avatar, comment and letter buttons from the header.
        switch (v.getId()) {
            case R.id.iv_avater:
                GoToOtherActivity.goToUserHome((Activity) context, user_id, 2);
                break;
            case R.id.iv_comment:
                if (SgkUserInfoUtil.userHasLogin(context)) {
                    // A null target means the new discussion is not a reply to anyone.
                    publishDiscuss(null);
                } else {
                    GoToOtherActivity.goToLogin((Activity) context);
                }
                break;
            case R.id.bt_letter:
                if (SgkUserInfoUtil.userHasLogin(context)) {
                    if (TextUtils.isEmpty(openim_id))
                        return;
                } else {
                    // Logged-out users are sent to login; a logged-in user with an empty openim_id
                    // gets no further action.
                    GoToOtherActivity.go2Login((Activity) context);
                }
                break;
        }
    }

    //@所评论的人
    private void publishDiscuss(BeanCurriculumDetailBreifDiscussItem item/*被@的的人*/) {
        // Broadcasts a keyboard-show request carrying the target item, which may be null.
        ManagerBroadCast.sendKeyboardShow(context, item);
    }

    @Override
    public void onCommentDelete(int position) {
    }

    @Override
    public void onDiscussDelete(int position) {
        // position is used directly as a courseItems index, with no header offset, so the caller
        // must pass a list index.
        final BeanCurriculumDetailBreifDiscussItem breifDiscussItem = courseItems.get(position);

        String url = SgkRequestAPI.CURRICULUM_DISCUSS_DELETE + "&id=" + breifDiscussItem.getId();

        // Sends a GET with the discussion id; the handler below tracks the outcome and updates the
        // row in place.
        AsyncHttpUtil.getHttpClient(context).get(url, new TextHttpResponseHandler() {
            // Set only on a status-1 reply; onFinish reads it after either outcome.
            boolean success;

            @Override
            public void onStart() {
                // Delete status 1 marks the row as deleting while the request is in flight;
                // onFinish sets 2 on success or 0 on failure.
                breifDiscussItem.setDelete_status(1);
                adaperCurriculum.notifyDataSetChanged(courseItems);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BaseSerializableBean commentSend = JsonParseUtil.getBean(responseString, BaseSerializableBean.class);
                if (commentSend != null) {
                    if (commentSend.getStatus() == 1) {
                        ToastUtil.show(context, commentSend.getInfo());
                        success = true;
                    } else {
                        // A non-1 status uploads an error log with the URL and the raw response,
                        // then toasts the server's info.
                        GoToOtherActivity.go2UploadErrorLog(getContext(), null, SgkRequestAPI.CURRICULUM_DISCUSS_DELETE + "&id=" + breifDiscussItem.getId(), responseString, null);
                        ToastUtil.show(context, commentSend.getInfo());
                    }
                } else {
                    GoToOtherActivity.go2UploadErrorLog(getContext(), null, SgkRequestAPI.CURRICULUM_DISCUSS_DELETE + "&id=" + breifDiscussItem.getId(), responseString, null);
                    ToastUtil.show(context, R.string.sgk_tip_data_parse_error);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                GoToOtherActivity.go2UploadErrorLog(getContext(), null, SgkRequestAPI.CURRICULUM_DISCUSS_DELETE + "&id=" + breifDiscussItem.getId(), responseString, null);
                // Shows the raw response body if there is one, otherwise the generic
                // network-failure text.
                ToastUtil.show(context, TextUtils.isEmpty(responseString) ? getString(R.string.sgk_tip_network_failed) : responseString);
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, so the row never stays in the deleting
                // state.
                breifDiscussItem.setDelete_status(success ? 2 : 0);

                if (success) {
                    // On success the row is removed; if that empties the list, the empty
                    // placeholder takes its place.
                    courseItems.remove(breifDiscussItem);
                    if (courseItems.size() == 0) onRefreshEmpty();
                }
                adaperCurriculum.notifyDataSetChanged(courseItems);
            }
        });

    }

    //发送评论 如果是新评论 可能不在课程列表中
    public void sendDiscuss(final BeanCurriculumDetailBreifDiscussItem toItem, BeanCurriculumDetailBreifDiscussItem resend, final String des) {
        // A re-send reuses the failed item already in the list; otherwise a new item is built from
        // the reply target and the text.
        final BeanCurriculumDetailBreifDiscussItem postBreifDiscussItem = resend == null ? creatNewDiscussItem(toItem, des) : resend;
        RequestParams params = new RequestParams();
        params.put("id", curriculum_id);
        params.put("content", postBreifDiscussItem.getContent());
        // to_uid stays unset for a discussion that replies to no one.
        params.put("to_uid", postBreifDiscussItem.getTo_uid());

        AsyncHttpUtil.getHttpClient(context).post(SgkRequestAPI.CURRICULUM_DISCUSS_SEND, params, new TextHttpResponseHandler() {
            boolean success;

            // A lone failure or empty placeholder is cleared first so the new post does not sit
            // beside it. The item is then added only if absent, so a re-send does not duplicate
            // its row.
            @Override
            public void onStart() {
                //清除状态条目 添加正在发送 条目

                if (1 == courseItems.size() && (3 == courseItems.get(0).getDatatype() || 2 == courseItems.get(0).getDatatype())) {
                    courseItems.clear();
                    adaperCurriculum.notifyDataSetChanged(courseItems);
                }

                postBreifDiscussItem.setSend_status(1);
                if (!courseItems.contains(postBreifDiscussItem))
                    courseItems.add(postBreifDiscussItem);
                adaperCurriculum.notifyDataSetChanged(courseItems);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BeanCurriculumDisscussSendResp commentSend = JsonParseUtil.getBean(responseString, BeanCurriculumDisscussSendResp.class);
                if (commentSend != null) {
                    if (commentSend.getStatus() == 1) {
                        // The id is set from info first, then replaced by data.id whenever data is
                        // present.
                        postBreifDiscussItem.setId(commentSend.getInfo());
                        //返回ID
                        BeanCurriculumDisscussSendResp.BeanCurriculumDisscussSendRespData data = commentSend.getData();
                        if (data != null) {
                            postBreifDiscussItem.setId(data.getId());
                        }
                        success = true;
                    } else {
                        // Error logs for sending include the posted params as well as the
                        // response.
                        GoToOtherActivity.go2UploadErrorLog(getContext(), params.toString(), SgkRequestAPI.CURRICULUM_DISCUSS_SEND, responseString, null);
                    }

                    // The server's info is toasted whether or not the status was 1.
                    ToastUtil.show(context, commentSend.getInfo());
                } else {
                    GoToOtherActivity.go2UploadErrorLog(getContext(), params.toString(), SgkRequestAPI.CURRICULUM_DISCUSS_SEND, responseString, null);
                    ToastUtil.show(context, R.string.sgk_tip_data_parse_error);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                GoToOtherActivity.go2UploadErrorLog(getContext(), params.toString(), SgkRequestAPI.CURRICULUM_DISCUSS_SEND, responseString, null);
                ToastUtil.show(context, TextUtils.isEmpty(responseString) ? getString(R.string.sgk_tip_network_failed) : responseString);
            }

            @Override
            public void onFinish() {
                //如果success 刷新实体和数据集合数据
                postBreifDiscussItem.setSend_status(success ? 0 : 2);//0发送成功 2发送失败
                // Send status 0 or 2 set here is what onItemClick reads to offer a reply or a
                // retry, and the time text tells the user which one happened.
                postBreifDiscussItem.setAdd_time(success ? "刚刚" : "发送失败,点击重试");
                adaperCurriculum.notifyDataSetChanged(courseItems);
            }
        });
    }

    //创建新评论
    private BeanCurriculumDetailBreifDiscussItem creatNewDiscussItem(BeanCurriculumDetailBreifDiscussItem toItem/*@人 可能为空*/, String des) {
        // A new item starts with send status 1 and a "sending" time text until onFinish replaces
        // both.
        BeanCurriculumDetailBreifDiscussItem beanItem = new BeanCurriculumDetailBreifDiscussItem();
        beanItem.setClass_id(curriculum_id);
        beanItem.setUid(SgkUserInfoUtil.getUserId(context));
        beanItem.setContent(des);
        beanItem.setAdd_time("正在发送...");
        beanItem.setUname(SgkUserInfoUtil.getUserName(context));
        beanItem.setFace_pic(SgkUserInfoUtil.getUserAvatar(context));
        beanItem.setIs_daren(SgkUserInfoUtil.query(context, "hand_daren"));
        beanItem.setSend_status(1);

        // When replying, the target's name and uid are copied so the post is addressed to that
        // user.
        if (null != toItem) {//被回复的人
            beanItem.setTo_uname(toItem.getUname());
            beanItem.setTo_uid(toItem.getUid());
        }
        return beanItem;
    }

    /**
     * Replaces all rows with one datatype-2 item, which the adapter shows as the failure state.
     */
    private void onRefreshFail() {
        BeanCurriculumDetailBreifDiscussItem failItem = new BeanCurriculumDetailBreifDiscussItem();
        failItem.setDatatype(2);
        this.courseItems.clear();
        this.courseItems.add(failItem);
        adaperCurriculum.notifyDataSetChanged(this.courseItems);
    }

    /**
     * Replaces all rows with one datatype-3 item for the empty state; click handlers and
     * sendDiscuss treat it as a placeholder.
     */
    private void onRefreshEmpty() {
        BeanCurriculumDetailBreifDiscussItem failItem = new BeanCurriculumDetailBreifDiscussItem();
        failItem.setDatatype(3);
        this.courseItems.clear();
        this.courseItems.add(failItem);
        adaperCurriculum.notifyDataSetChanged(this.courseItems);
    }


}
