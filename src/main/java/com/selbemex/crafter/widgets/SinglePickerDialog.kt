/*
 * Shows a non-cancelable, full-width dialog at the bottom of the screen, with a picker over a list
 * of strings, and reports the confirmed choice to a listener. The constructor builds the window,
 * wires the cancel and select buttons to onClick, and preselects the third item. The picker's
 * select listener keeps select current, and the select button hands that value to OnChooseListener
 * before closing.
 */
package com.selbemex.crafter.widgets

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.TextView
import cn.zenneno.load.timeselector.Utils.ScreenUtil
import cn.zenneno.load.timeselector.view.PickerView
import com.selbemex.crafter.R
import com.selbemex.crafter.utils.ext.onClick

class SinglePickerDialog(
        context: Context,
        title: String,
        val data: List<String>
) : Dialog(context, R.style.time_dialog), View.OnClickListener {
    private var listener: OnChooseListener? = null
    /**
     * Index of the default choice, so data needs at least three entries or data[2] in the
     * constructor throws.
     */
    private val defaultSelectIndex = 2
    /**
     * Value sent on confirm; it starts as data[2] and changes with each picker selection.
     */
    private var select: String
    private var pickerView: PickerView? = null


    init {
        setCancelable(false)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_single_picker)
        window?.setGravity(Gravity.BOTTOM)
        var lp = window?.attributes
        var screenWidth = ScreenUtil.getInstance(context).screenWidth
        lp?.width = screenWidth
        window?.attributes = lp
        select = data[defaultSelectIndex]
        findViewById<View>(R.id.tv_cancel).onClick(this)
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<View>(R.id.tv_select).onClick(this)


        pickerView = findViewById(R.id.picker_view)
        pickerView?.apply {
            setData(this@SinglePickerDialog.data)
            setIsLoop(false)
            setOnSelectListener {
                select = it
            }
        }
        setSelected(select)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> {
                dismiss()
            }

            R.id.tv_select -> {
                // Empty values are not reported, but the dialog still closes; with no listener
                // set, the choice is dropped.
                if (!TextUtils.isEmpty(select)) {
                    listener?.onChoose(select)
                }
                dismiss()
            }
        }
    }


    /**
     * 设置选中的值，如果值为空默认选中第三个
     */
    fun setSelected(choose: String?) {
        // A null or empty choice falls back to data[2]; for example, setSelected("") on a list of
        // five shows the third entry.
        pickerView?.setSelected(if (TextUtils.isEmpty(choose)) data[defaultSelectIndex] else choose)

    }

    interface OnChooseListener {
        fun onChoose(choose: String)
    }

    fun setOnChooseListener(listener: OnChooseListener) {
        this.listener = listener
    }

}
