/*
 * Backs a RecyclerView list of daily point tasks. Each row shows a task's name, its reward, a
 * completion count with a proportional bar, and a status button styled by task_state. The
 * constructor and setBtnState sum task_score over the whole list into a finished/total tally shown
 * in an outside TextView, and only state-2 items count as finished. Tapping the button in state 0
 * opens another screen chosen by jumpType, while state 1 hands the item to a registered listener.
 * setBtnState takes an updated item, stores it, and refreshes both that row and the tally.
 */
package com.selbemex.crafter.tabmy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityEditUserInfo;
import com.selbemex.crafter.activity.ActivityMain;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopOrderList;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.sgq.activity.ActivityTabSgqNew;
import com.selbemex.crafter.tabmy.bean.BeanIntegralDailyTaskItem;
import com.selbemex.crafter.utils.ActivityHandover;

import java.util.List;

/**
 * 积分 每日任务适配器
 */
public class AdapterIntegralDailyTask extends BaseRecyclerViewAdapter<AdapterIntegralDailyTask.ViewHolder>{

    private Context context;
    private List<BeanIntegralDailyTaskItem> taskItemList;
    private IntegralEverydayTaskOnclickListener integralEverydayTaskOnclickListener;

    private  TextView tvTaskCourse;

    /**
     * Running sums of task_score, one over all items and one over items in state 2. The
     * constructor and setBtnState both rebuild them from zero.
     */
    private  int allTaskNum;
    private  int finishTaskNum;

    /**
     * The click handler casts this context to Activity, so it must be an Activity.
     */
    public AdapterIntegralDailyTask(Context context,List<BeanIntegralDailyTaskItem> taskItemList,TextView tvTaskCourse){
        super(context, false);
        this.context = context;
        this.taskItemList = taskItemList;
        this.tvTaskCourse=tvTaskCourse;
        allTaskNum =0;
        finishTaskNum  =0;
        // 设置 任务进度
        if(null != taskItemList &&  taskItemList.size()>0){
            // Example tally: scores 10, 20 and 5 with states 2, 0 and 2 give "15/35".
            for (int i=0;i<taskItemList.size();i++){
                allTaskNum+=taskItemList.get(i).getTask_score();
                // 已完成状态
                if(taskItemList.get(i).getTask_state() ==2){
                    finishTaskNum+=taskItemList.get(i).getTask_score();
                }
            }
        }
        if(null != tvTaskCourse){
            tvTaskCourse.setText("今日已领取" + finishTaskNum + "/" + allTaskNum);
        }
    }

    @Override
    public int getNormalItemCount() {
        // A null list counts as zero rows instead of throwing.
        return taskItemList == null? 0: taskItemList.size();
    }

    @Override
    public AdapterIntegralDailyTask.ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_integral_daily_task_item,parent,false);
        // Normal rows always use view type 0, matching getNormalItemViewType.
        ViewHolder viewHolder = new ViewHolder(view ,0);
        viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
        viewHolder.tvIntegral = (TextView) view.findViewById(R.id.tv_get_integral);
        viewHolder.viewFinishTask = view.findViewById(R.id.view_finish_task);
        viewHolder.viewAllTask = view.findViewById(R.id.view_all_task);
        viewHolder.tvProgress = (TextView) view.findViewById(R.id.tv_task_progress);
        viewHolder.tvStatus = (TextView) view.findViewById(R.id.tv_task_status);
        viewHolder.viewLine = view.findViewById(R.id.view_line);
        return viewHolder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View v, int viewType) {
        // Load-more rows keep the type passed in and bind no child views, so their view fields
        // stay null.
        return new ViewHolder(v,viewType);
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBaseBindViewHolder(AdapterIntegralDailyTask.ViewHolder holder, final int position) {
        // Any exception here is printed, and the rest of this row keeps whatever the recycled
        // holder showed before. Examples are a zero total_num or an empty button name reaching the
        // divisions below.
        try{
            final BeanIntegralDailyTaskItem beanIntegralDailyTask = taskItemList.get(position);
            // 最后一项没有 分割线
            holder.viewLine.setVisibility((position+1) == taskItemList.size()? View.INVISIBLE : View.VISIBLE);

            holder.tvName.setText(beanIntegralDailyTask.getTask_name());
            holder.tvIntegral.setText("积分+"+ beanIntegralDailyTask.getTask_score());
            holder.tvProgress.setText( beanIntegralDailyTask.getComplete_num()+ "/" + beanIntegralDailyTask.getTotal_num());

            holder.viewAllTask.getLayoutParams().width = DisplayUtil.dip2px(context,55);
            // Multiplying before dividing keeps integer precision. If 55dp is 110px, 1 completed
            // out of 3 gives 110*1/3 = 36px.
            holder.viewFinishTask.getLayoutParams().width =
                    DisplayUtil.dip2px(context,55)* beanIntegralDailyTask.getComplete_num()/beanIntegralDailyTask.getTotal_num() ;


            holder.tvStatus.setText(beanIntegralDailyTask.getBtn_name());

            // State 0 gives an enabled, unselected button with orange text, and state 1 gives the
            // selected look with white text.
            if(beanIntegralDailyTask.getTask_state()==0){
                holder.tvStatus.setEnabled(true);
                holder.tvStatus.setBackgroundResource(R.drawable.selector_integral_task_status);
                holder.tvStatus.setSelected(false);
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.sgk_text_ff6d09));
            }else if(beanIntegralDailyTask.getTask_state()==1){
                holder.tvStatus.setEnabled(true);
                holder.tvStatus.setBackgroundResource(R.drawable.selector_integral_task_status);
                holder.tvStatus.setSelected(true);
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.white));
            }else {
                // State 2 (finished) disables the button and swaps its background. States 0
                // and 1 re-enable it and restore the layout's background.
                holder.tvStatus.setEnabled(false);
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.white));
                holder.tvStatus.setBackgroundResource(R.drawable.shape_integral_task_finish);
            }

            // 设置文本自适应  btn 宽50 ; 文字最大 字体12
            int textLength = beanIntegralDailyTask.getBtn_name().length();
            // Fits the label into a 50dp button. 50dp in px is divided by the character count to
            // get a per-character px size, and the result is capped at 12sp. If 50dp is 100px and
            // 12sp is 24px, four characters give 25px, which is not under 24, so 12sp is used.
            // Five characters give 20px, which is converted back to sp.
            int textMaxSize = 12;
            int textMaxSizeDP = DisplayUtil.sp2px(context,textMaxSize);
            int textSize = DisplayUtil.dip2px(context , 50) / textLength;
            int textSizeSP = DisplayUtil.px2sp(context,textSize);
            textSizeSP = textSize < textMaxSizeDP ? textSizeSP : textMaxSize ;
            holder.tvStatus.setTextSize(textSizeSP);

            // Each bind sets a new listener, replacing the one left on the holder by its previous
            // item.
            holder.tvStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only states 0 and 1 act here, so a tap in state 2 does nothing.
                    if(beanIntegralDailyTask.getTask_state() == 0){
                        // For jumpType 2, 3 and 5 the current screen is closed after the target
                        // starts. For 4 and any other value the screen stays open, and the main
                        // screen opens with index 2 or 0.
                        switch (beanIntegralDailyTask.getJumpType()){
                            case 2: // 跳转至 编辑资料页
                                Intent userInfo = new Intent(context,ActivityEditUserInfo.class);
                                ActivityHandover.startActivity((Activity) context,userInfo);
                                ((Activity) context).finish();
                                break;
                            case 3: // 跳转至 手工圈页
                                Intent publish = new Intent(context,ActivityTabSgqNew.class);
                                ActivityHandover.startActivity((Activity) context,publish);
                                ((Activity) context).finish();
                                break;
                            case 4: // 跳转到 主页 index 2
                                Intent collect = new Intent(context,ActivityMain.class);
                                collect.putExtra("index",2);
                                ActivityHandover.startActivity((Activity) context,collect);
                                break;
                            case 5: // 跳转至 订单列表页
                                Intent youxf = new Intent(context,ActivityShopOrderList.class);
                                youxf.putExtra("page_type",0);
                                ActivityHandover.startActivity((Activity) context,youxf);
                                ((Activity) context).finish();
                                break;
                            default:
                                Intent intent = new Intent(context,ActivityMain.class);
                                intent.putExtra("index",0);
                                ActivityHandover.startActivity((Activity) context,intent);
                                break;
                        }
                    }else if(beanIntegralDailyTask.getTask_state() == 1){
                        // This needs a listener registered through
                        // setIntegralEverydayTaskOnclickListener. The call runs at click time,
                        // outside the bind's try block.
                        integralEverydayTaskOnclickListener.everyTaskOnClick(taskItemList.get(position),position);
                    }

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only taps on a state-1 button reach this listener.
     */
    public void setIntegralEverydayTaskOnclickListener(IntegralEverydayTaskOnclickListener integralEverydayTaskOnclickListener) {
        this.integralEverydayTaskOnclickListener = integralEverydayTaskOnclickListener;
    }

    public interface IntegralEverydayTaskOnclickListener {
        public void everyTaskOnClick(BeanIntegralDailyTaskItem model,int position);
    }

    /**
     * Holds the row's views, which onBaseCreateViewHolder fills in.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder{

        TextView tvName;
        TextView tvIntegral;
        TextView tvProgress;
        View viewAllTask;
        View viewFinishTask;
        TextView tvStatus;
        View viewLine;
        public ViewHolder(View itemView, int type) {
            super(itemView, type);
        }
    }

    /**
     * Replaces the item at position in the list given to the constructor, so position must be a
     * valid index of that list. The tally is recomputed only when a course TextView exists;
     * otherwise the old sums stay. Only the changed row is rebound.
     */
    public void setBtnState(BeanIntegralDailyTaskItem model,int position){
        taskItemList.set(position,model);

        allTaskNum = 0;
        finishTaskNum = 0;
        // 设置 任务进度
        if(null != tvTaskCourse && null != taskItemList && taskItemList.size() >0){
            for (int i=0;i<taskItemList.size();i++){
                allTaskNum+=taskItemList.get(i).getTask_score();
                // 已完成状态
                if(taskItemList.get(i).getTask_state() ==2){
                    finishTaskNum+=taskItemList.get(i).getTask_score();
                }
            }
            tvTaskCourse.setText("今日已领取" + finishTaskNum + "/" + allTaskNum);
        }
        notifyItemChanged(position);
    }

}
