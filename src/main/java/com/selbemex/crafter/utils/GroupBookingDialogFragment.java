/*
 * Shows a group-buy invitation dialog built from a GroupBeanJoinBooking that getInstance passes in
 * the arguments. The dialog holds a masked starter nickname, the number of places still missing,
 * the member list in a horizontal RecyclerView and a countdown to the deadline. onViewCreated
 * turns the bean's end time from absolute seconds into remaining seconds, then a Handler re-posts
 * a runnable every second that decrements timestamp and redraws the label through setTextStr. At
 * zero the join button is disabled and handlerStop clears the runnable, and onDestroy does the
 * same clearing; tapping join passes the bean to a GroupBookingListener and dismisses the dialog.
 */
package com.selbemex.crafter.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.actiivtytoh5.bean.GroupBeanJoinBooking;
import com.selbemex.crafter.adapters.AdapterGroupBookingDialog;
import com.selbemex.crafter.bean.BeanGroupBookingMember;
import com.selbemex.crafter.widgets.LinHorViewDecoration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GroupBookingDialogFragment extends DialogFragment {

    private RecyclerView recyclerView;
    private TextView tvGroupBooking;
    private ImageView ivClose;

    private GroupBeanJoinBooking groupBeanJoinBooking;
    private int totalNum;
    private int differenceNum;
    /**
     * Holds the end time in epoch seconds until onViewCreated and the seconds still left after
     * that; the tick, handlerStop and onDestroy all write it.
     */
    private long timestamp; //秒 倒计时
    private List<BeanGroupBookingMember> list = new ArrayList<>();

    private LinearLayoutManager linearLayoutManager;
    private AdapterGroupBookingDialog mAdapter;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvNum;

    private String mNickName;

    /**
     * The bean travels in the arguments Bundle, so it is restored with the fragment, unlike the
     * listener field.
     */
    public static GroupBookingDialogFragment getInstance(GroupBeanJoinBooking beanJoinBooking) {
        GroupBookingDialogFragment instance = new GroupBookingDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupBeanJoinBooking", beanJoinBooking);
        instance.setArguments(bundle);
        return instance;
    }

    public void setGroupBookingListener(GroupBookingListener groupBookingListener) {
        this.groupBookingListener = groupBookingListener;
    }

    public interface GroupBookingListener {
        void onGoGroupBookingClick(GroupBeanJoinBooking groupBeanJoinBooking);
    }

    private GroupBookingListener groupBookingListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.group_booking_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Touches outside the dialog do not close it; the close icon and the join button both
        // dismiss it.
        getDialog().setCanceledOnTouchOutside(false);
        if (getArguments() != null) {
            groupBeanJoinBooking = (GroupBeanJoinBooking) getArguments().getSerializable("groupBeanJoinBooking");
            mNickName = groupBeanJoinBooking.getUname();
            totalNum = groupBeanJoinBooking.getNumber_of_total();
            differenceNum = groupBeanJoinBooking.getNumber_of_differ();
            timestamp = groupBeanJoinBooking.getEnd_time();
            list = groupBeanJoinBooking.getList();

        }
        // Without a bean the method returns before any view is wired, so the buttons do nothing
        // and no countdown starts.
        if (groupBeanJoinBooking == null) {
            return;
        }
        tvTitle = view.findViewById(R.id.tv_user_title);
        tvTime = view.findViewById(R.id.tv_count_down);
        tvNum = view.findViewById(R.id.tv_remain_num);
        recyclerView = view.findViewById(R.id.rv_group_booking_photo);
        tvGroupBooking = view.findViewById(R.id.tv_group_booking);
        ivClose = view.findViewById(R.id.iv_close);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        tvGroupBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // groupBookingListener is unset after the dialog is recreated; the host screen then takes the tap.
                if (groupBookingListener == null && getActivity() instanceof GroupBookingListener) {
                    groupBookingListener = (GroupBookingListener) getActivity();
                }
                if (groupBookingListener != null) {
                    groupBookingListener.onGoGroupBookingClick(groupBeanJoinBooking);
                }
                getDialog().dismiss();
            }
        });

        // Any exception while filling the views is printed and swallowed, which leaves the dialog
        // partly filled rather than crashing.
        try {
            tvTitle.setText(setNickNameAstrict());
            tvNum.setText(differenceNum + "");
            long tempsamp = System.currentTimeMillis() / 1000;
            // For example, an end time 3725 seconds ahead of now leaves timestamp at 3725, while
            // an end time already past gives 0 and the label shows 00:00:00.
            if (tempsamp > timestamp) {
                 timestamp = 0;
            } else {
                timestamp = timestamp - tempsamp;
            }
            setTextStr();
            linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            int itemSpaceCenter = getResources().getDimensionPixelSize(R.dimen.dimen_10);
            int itemSpaceLeft = getResources().getDimensionPixelSize(R.dimen.dimen_10);
            recyclerView.addItemDecoration(new LinHorViewDecoration(itemSpaceLeft, itemSpaceCenter));
            mAdapter = new AdapterGroupBookingDialog(getContext(), list, totalNum);
            recyclerView.setAdapter(mAdapter);
            // Only a live countdown enables the join button and schedules the first tick one
            // second later; an expired one leaves the button as the layout defines it.
            if (timestamp>0){
                tvGroupBooking.setEnabled(true);
            handler.postDelayed(runnable, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Zeroing timestamp makes any tick that still runs return at once without re-posting.
        timestamp = 0;
        handler.removeCallbacks(runnable);
    }

    private String hour = "00";
    private String minute = "00";
    private String second = "00";

    /**
     * Pads each part of the h:m:s text from formatLongToTimeStr to two digits: 3725 gives "1:2:5"
     * and shows "01:02:05后截止". Hours above 99 keep all their digits, so 360000 shows "100:00:00".
     */
    private void setTextStr() {
        if (timestamp <= 0) {
            tvTime.setText("00:00:00后截止");
        } else {
            String timestampStr = formatLongToTimeStr(timestamp);
            String[] retList = timestampStr.split(":");
            for (int i = 0; i < retList.length; i++) {
                if (i == 0) {
                    if (!TextUtil.isEmpty(retList[0])) {
                        hour = new DecimalFormat("00").format(Integer.parseInt(retList[0]));
                    } else {
                        hour = "00";
                    }
                }
                if (i == 1) {
                    if (!TextUtil.isEmpty(retList[1])) {
                        minute = new DecimalFormat("00").format(Integer.parseInt(retList[1]));
                    } else {
                        minute = "00";
                    }
                }
                if (i == 2) {
                    if (!TextUtil.isEmpty(retList[2])) {
                        second = new DecimalFormat("00").format(Integer.parseInt(retList[2]));
                    } else {
                        second = "00";
                    }
                }
            }
            tvTime.setText(hour + ":" + minute + ":" + second + "后截止");
        }

    }
    /**
     * new Handler() binds to the Looper of the thread that constructs the fragment, so every tick
     * runs on that thread.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // A zero count means the countdown was stopped or destroyed, so the tick does nothing
            // and does not re-post.
            if(timestamp == 0){
                return;
            }
            timestamp --;
            setTextStr();
            // On reaching zero the button is disabled and message 1 goes to handlerStop, which
            // clears timestamp and any queued tick.
            if (timestamp > 0) {
                handler.postDelayed(this, 1000);
            } else {

                tvGroupBooking.setEnabled(false);
                Message message = new Message();
                message.what = 1;
                handlerStop.sendMessage(message);
            }

        }
    };

    final Handler handlerStop = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                timestamp = 0;
                handler.removeCallbacks(runnable);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 把秒改为 时:分:秒
     *
     * @param second
     * @return
     */
    public String formatLongToTimeStr(Long second) {
        // Splits seconds into hours, minutes and seconds without padding: 3725 gives minute 62 and
        // s 5, then hour 1 and minute 2, so "1:2:5". intValue narrows the Long to an int.
        int hour = 0;
        int minute = 0;
        int s = second.intValue();

        if (s >= 60) {
            minute = s / 60;//分
            s = s % 60;//秒
        }
        if (minute >= 60) {
            hour = minute / 60;//时
            minute = minute % 60;//分
        }
        return hour + ":" + minute + ":" + s;
    }

    /**
     * Names longer than four characters keep their first two characters and their last one around
     * a single asterisk inside Chinese quotes, so "abcdef" becomes "参与“ab*f”的拼单". Names of four
     * characters or fewer appear whole without quotes, and an empty name gives "参与**的拼单".
     */
    public String setNickNameAstrict() {
        String setNickName = "";
        if (TextUtil.isEmpty(mNickName)) {
            setNickName = "参与**的拼单";
        } else {
            if (mNickName.length() > 4) {
                String substring = mNickName.substring(0, 2);
                String substring1 = mNickName.substring(mNickName.length() - 1, mNickName.length());
                setNickName = "参与“" + substring + "*" + substring1 + "”的拼单";
            } else {
                setNickName = "参与" + mNickName + "的拼单";
            }
        }
        return setNickName;
    }
}
