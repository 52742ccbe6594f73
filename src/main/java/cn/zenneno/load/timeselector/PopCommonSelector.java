/*
 * Shows a bottom-anchored popup in which the user picks one string from a list in a
 * NumberPickerView, then reports the chosen string and its index through ResultHandler. The
 * constructor inflates the layout, builds the PopupWindow and wires the cancel and done buttons.
 * show then loads the data, starts the result at the first item, dims the activity and displays
 * the window. The dismiss listener undoes the dimming for the buttons and for outside touches
 * alike.
 */
package cn.zenneno.load.timeselector;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.R;
import cn.zenneno.load.timeselector.view.NumberPickerView;

import java.util.ArrayList;
import java.util.List;

public class PopCommonSelector {
    /**
     * Each instance keeps its own window, so building a second selector leaves the first one's intact.
     */
    private PopupWindow mPopupWindow;

    private ResultHandler handler;
    private View popupView;

    /**
     * Holds the current choice: show sets it to the first item, the picker listener replaces it on
     * each selection, and the done button reads it.
     */
    private String result="";
    private NumberPickerView npv_list;
    private List<String> resultPositionList;
    private TextView tv_cancel, tv_select;
    private Context context;

    private PopupWindow getInstance(View view, int mWidth, int mHeight, Activity aty) {
        view.setFocusableInTouchMode(true);
        // Always builds a new window for this selector.
        mPopupWindow=null;
        mPopupWindow = new PopupWindow(view, mWidth, mHeight, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);

        mPopupWindow.setOutsideTouchable(true);

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(aty.getResources(), (Bitmap)
                null));
        return mPopupWindow;
    }

    /**
     * Sets the whole activity window's alpha: 0.5 dims it while the popup is open and 1 restores
     * it.
     */
    private static void backgroundAlpha(Activity context, float bgAlpha)
    {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }
    public void show(Activity activity,List<String> data) {
        // The copy lets the done handler map the result back to a position; data must not be
        // empty, since get(0) throws on an empty list.
        resultPositionList.clear();
        resultPositionList.addAll(data);
        result=resultPositionList.get(0);
        npv_list.setData(data);
        // For lists of one or two items the picker's selection is left as setData leaves it.
        if(data.size()>2){
            npv_list.setSelected(0);
        }
        npv_list.setOnSelectListener(new NumberPickerView.onSelectListener() {
            @Override
            public void onSelect(String s) {
                result=s;
            }
        });

        backgroundAlpha(activity, 0.5f);
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public PopCommonSelector(Context context,ResultHandler handler) {
        this.context=context;
        this.handler=handler;
        resultPositionList=new ArrayList<>();
        // The context is cast, so anything other than an Activity throws ClassCastException here.
        initDialog((Activity)context);
        initView();

    }

    private void initDialog(Activity activity) {
        if (popupView == null) {
            popupView = LayoutInflater.from(activity).inflate(R.layout.pop_layout_common_selector, null);
            // Width fills the parent and height is a fixed 750 pixels.
            getInstance(popupView, RelativeLayout.LayoutParams.MATCH_PARENT,
                    750, activity);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(activity, 1f);
                }
            });
        }
    }

    private void initView() {
        npv_list=popupView.findViewById(R.id.npv_data_list);
        tv_cancel=popupView.findViewById(R.id.tv_select_cancel);
        tv_select=popupView.findViewById(R.id.tv_select_done);
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // indexOf returns the first match, so with duplicates such as ["a","b","a"],
                // choosing the last "a" reports position 0.
                handler.handle(result,resultPositionList.indexOf(result));
                mPopupWindow.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }
    /**
     * Receives the chosen string and its index in the list last passed to show.
     */
    public interface ResultHandler {
        void handle(String result,int position);
    }
}
