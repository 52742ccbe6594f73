/*
 * Drives a RecyclerView form for editing a course. It covers a header with cover image, title and
 * description, group titles, tool and material rows, numbered step rows with images, add-one
 * buttons, a tips box, attribute pickers and a publish button. Every row is an EditCourseBean in
 * the shared list mData, and its viewType picks the holder. Each holder's setData binds one bean,
 * writes typed text back into the bean or mData, and forwards picker and image clicks to
 * HandleClickListener. The adapter keeps counts of tools, materials and steps and the index of the
 * first step row, which the add and remove methods update. It registers with the default EventBus
 * on construction and unregisters on detach, and upload events update a row and rebind it with a
 * payload so only childChange runs.
 */
package com.selbemex.crafter.make.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Space
import android.widget.TextView
import com.selbemex.crafter.R
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter
import com.selbemex.crafter.explorer.album.bean.ImageInfo
import com.selbemex.crafter.explorer.utils.MaxTextLengthFilter
import com.selbemex.crafter.make.base.CourseCoverImageView
import com.selbemex.crafter.make.base.CourseHelper
import com.selbemex.crafter.make.base.CourseImageCell
import com.selbemex.crafter.make.bean.EditCourseBean
import com.selbemex.crafter.make.bean.PicUploadEvent
import com.selbemex.crafter.make.bean.PicUploadState
import com.selbemex.crafter.utils.ToastUtil
import com.selbemex.crafter.utils.ext.onClick
import com.selbemex.crafter.utils.ext.setVisible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * mData is held by reference and changed in place, so the caller's list sees every insert, removal
 * and edited field.
 */
class EditCourseDetailAdapter(private val mContext: Context, internal val mData: MutableList<EditCourseBean>) : BaseRecyclerViewAdapter<EditCourseDetailAdapter.BaseVH>(mContext, false) {

    /**
     * Null until setHandleClickListener is called. Every callback is made through a safe call, so
     * clicks do nothing while it is unset.
     */
    internal var clickListener: HandleClickListener? = null
    internal val TAG = "EditCourseDetailAdapter"

    /**
     * Set on attach and used only to scroll after steps are added. Before attach it is null and
     * the scroll is skipped.
     */
    private var mRecyclerView: RecyclerView? = null
    private val inflater: LayoutInflater by lazy { LayoutInflater.from(mContext) }
    //原来是空 最少留一个
    private val minToolsSize = 1
    //起始化工具个数
    private var totalToolsSize = CourseHelper.CURRENT_TOOLS_SIZE
    //原来是空 最少留一个
    private val minMaterialSize = 1
    //起初材料个数
    private var totalMaterialSize = CourseHelper.CURRENT_MATERIAL_SIZE
    //起初步骤个数
    var totalStepSize = CourseHelper.CURRENT_STEP_SIZE
        private set
    /**
     * Maps a local image path to the mData index of the row waiting for that upload. Only
     * handlerEvent reads and writes it.
     */
    private val rowIndexByPath = mutableMapOf<String, Int>()
    /**
     * Found by the scan in init. addSteps inserts at firstStepPosition + totalStepSize, so with
     * the first step at 9 and 3 steps, new steps go in at 12. Adding or removing a tool or
     * material row shifts it by one.
     */
    private var firstStepPosition = 0

    /**
     * Row count and view types come straight from mData, so any change to the list needs a
     * matching notify call.
     */
    override fun getNormalItemCount(): Int = mData.size

    override fun getNormalItemViewType(position: Int): Int = mData[position].viewType

    /**
     * A non-empty payload, such as the "payload" sent by handlerEvent, only calls childChange.
     * That refreshes the upload state without resetting text fields or rebuilding watchers.
     */
    override fun onBindViewHolder(holder: BaseVH, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBaseBindViewHolder(holder, position)
        } else {
            holder.childChange(position)
        }
    }

    override fun onBaseBindViewHolder(holder: BaseVH?, position: Int) {
        // A null holder is skipped. Otherwise the holder gets the bean and its current position,
        // which its click and text callbacks capture.
        holder?.setData(mData[position], position)
    }

    override fun onBaseCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseVH {
        // Built on every call but used only for unknown view types, which get an EmptyVH over a
        // blank Space.
        val emptyView = Space(parent?.context)
        return when (viewType) {
            CourseHelper.VIEW_TYPE_HEADER -> {
                val headerView = inflater.inflate(R.layout.item_edit_course_header, parent, false)
                HeaderVH(headerView, viewType)
            }

            CourseHelper.VIEW_TYPE_GROUP_TITLE -> {
                val groupTitle1View = inflater.inflate(R.layout.item_edit_course_group_title, parent, false)
                GroupTitleVH(groupTitle1View, viewType)
            }

            // Tools and materials share one layout and holder class. The viewType passed in tells
            // them apart when removeItem checks its minimum count.
            CourseHelper.VIEW_TYPE_TOOLS -> {
                val mtContentView = inflater.inflate(R.layout.item_edit_course_tm, parent, false)
                MTContentVH(mtContentView, viewType)
            }

            CourseHelper.VIEW_TYPE_MATERIAL -> {
                val mmContentView = inflater.inflate(R.layout.item_edit_course_tm, parent, false)
                MTContentVH(mmContentView, viewType)
            }

            CourseHelper.VIEW_TYPE_STEP -> {
                val stepView = inflater.inflate(R.layout.item_edit_course_step, parent, false)
                StepVH(stepView, viewType)
            }

            CourseHelper.VIEW_TYPE_ADD_ONE -> {
                val addOneView = inflater.inflate(R.layout.item_edit_course_add_one, parent, false)
                AddOneVH(addOneView, viewType)
            }

            CourseHelper.VIEW_TYPE_TIP -> {
                val tipsView = inflater.inflate(R.layout.item_edit_course_tips, parent, false)
                TipsVH(tipsView, viewType)
            }

            CourseHelper.VIEW_TYPE_ATTRIBUTE -> {
                val attrSelectView = inflater.inflate(R.layout.item_edit_course_attribute, parent, false)
                AttributeVH(attrSelectView, viewType)
            }

            CourseHelper.VIEW_TYPE_PUBLISHED -> {
                val publishedView = inflater.inflate(R.layout.item_edit_course_publish, parent, false)
                PublishedVH(publishedView, viewType)
            }

            else -> {
                EmptyVH(emptyView, viewType)
            }
        }
    }

    override fun onCreateLoadMoreViewHolder(view: View?, viewType: Int): BaseVH {
        // The load-more slot gets an EmptyVH, so binding it sets nothing.
        return EmptyVH(view, viewType)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Pairs with the register call in init. After detach, upload events no longer reach this
        // adapter.
        EventBus.getDefault().unregister(this)
    }

    init {
        // Finds the first step row, stopping at the first match. With no step rows,
        // firstStepPosition stays 0.
        for (i in 0 until mData.size) {
            if (mData[i].viewType == CourseHelper.VIEW_TYPE_STEP) {
                firstStepPosition = i
                break
            }
        }
        // Registers once per adapter instance. handlerEvent is the subscriber method that receives
        // the events.
        EventBus.getDefault().register(this)
    }

    fun getFirstStep(): EditCourseBean {
        // Returns the row at firstStepPosition, which is the first step only while that index has
        // been kept in step with inserts and removals.
        return mData[firstStepPosition]
    }

    /**
     * Tool and material rows are removed only while their count is above 1, so the list always
     * keeps at least one of each. Step rows lower the step count and the remaining steps are
     * renumbered. All other types are removed with no count change.
     * The range change rebinds the rows after the removed one, so the positions captured in their
     * click listeners are refreshed.
     */
    internal fun removeItem(position: Int, viewType: Int) {
        // Set to false only when a tool or material row is at its minimum. For example, with two
        // tools the first delete succeeds and leaves one, and the next delete shows the toast and
        // keeps the row.
        var canRemove = true
        when (viewType) {
            CourseHelper.VIEW_TYPE_TOOLS -> {
                if (totalToolsSize > minToolsSize) {
                    totalToolsSize--
                    firstStepPosition--
                } else {
                    ToastUtil.show(this.context, "至少需要一种工具")
                    canRemove = false
                }
            }

            CourseHelper.VIEW_TYPE_MATERIAL -> {
                if (totalMaterialSize > minMaterialSize) {
                    totalMaterialSize--
                    firstStepPosition--
                } else {
                    ToastUtil.show(this.context, "至少需要一种材料")
                    canRemove = false
                }
            }

            CourseHelper.VIEW_TYPE_STEP -> {
                // The step count has no minimum here, so every step row can be deleted.
                totalStepSize--
            }
        }
        if (canRemove) {
            mData.removeAt(position)
            if (viewType == CourseHelper.VIEW_TYPE_STEP) {
                // Renumbers every step row in list order. Deleting step 2 of 3 leaves rows
                // numbered 1 and 2.
                var stepNumber = 0
                mData.forEach { if (it.viewType == CourseHelper.VIEW_TYPE_STEP) it.stepIndex = ++stepNumber }
            }
            // The removal is announced first, then the rows from the removed position to the end
            // are rebound so they pick up new positions and step labels.
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, mData.size - position)
        }
    }

    /**
     * content is the add-one row's bean. Its handleViewType picks which empty row to create, and
     * the new row takes the add-one row's position, pushing it down by one.
     */
    internal fun addItem(content: EditCourseBean, position: Int) {
        when (content.handleViewType) {
            CourseHelper.VIEW_TYPE_TOOLS -> {
                val emptyTool = CourseHelper.getEmptyTool()
                mData.add(position, emptyTool)
                totalToolsSize++
                firstStepPosition++
            }

            CourseHelper.VIEW_TYPE_MATERIAL -> {
                val emptyMaterial = CourseHelper.getEmptyMaterial()
                mData.add(position, emptyMaterial)
                totalMaterialSize++
                firstStepPosition++
            }

            CourseHelper.VIEW_TYPE_STEP -> {
                val mEmptyStep = CourseHelper.getEmptyStep()
                mData.add(position, mEmptyStep)
                // The new step is numbered by the new total, so with 3 steps it becomes step 4.
                totalStepSize++
                mEmptyStep.stepIndex = totalStepSize
            }
        }
        notifyItemInserted(position)
        // Rebinds every row from the insert point down so captured positions move along with the
        // shifted rows.
        notifyItemRangeChanged(position, mData.size - position)
    }


    fun removeSteps() {
        // Removes through the iterator so the list can be changed during the walk.
        // firstStepPosition is left as it was.
        val iterator = mData.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().viewType == CourseHelper.VIEW_TYPE_STEP) {
                iterator.remove()
            }
        }
        // No notify call is made here. addStepsFromZero, which inserts steps at firstStepPosition,
        // ends with notifyDataSetChanged.
        totalStepSize = 0
    }

    fun addSteps(stepsImage: MutableList<ImageInfo>?) {
        // Steps are appended after the last existing step. With the first step at row 9 and 2
        // steps, they go in at row 11.
        val addPos = firstStepPosition + totalStepSize
        val steps = mutableListOf<EditCourseBean>()
        // Each picked image becomes a new step whose number continues the count and whose local
        // path is the image path. A null list adds no rows.
        stepsImage?.forEach {
            val mEmptyStep = CourseHelper.getEmptyStep()
            mEmptyStep.stepIndex = ++totalStepSize
            mEmptyStep.localPicPath = it.path
            steps.add(mEmptyStep)
        }
        mData.addAll(addPos, steps)
        notifyItemRangeInserted(addPos, steps.size)
        notifyItemRangeChanged(addPos, mData.size - addPos)
        // Scrolls to the row just after the last inserted step.
        mRecyclerView?.scrollToPosition(addPos + steps.size)
    }

    fun addStepsFromZero(steps: MutableList<EditCourseBean>) {
        // Inserts the given steps unchanged at the first step position. Their stepIndex values are
        // not set here, so they keep whatever the caller gave them.
        val posFirstStep = firstStepPosition
        mData.addAll(posFirstStep, steps)
        notifyDataSetChanged()
        mRecyclerView?.scrollToPosition(posFirstStep + steps.size)
        // The step count becomes the size of the given list, which replaces the old count rather
        // than adding to it.
        totalStepSize = steps.size
    }

    fun changeImage(picPath: String?, position: Int) {
        // A null path leaves the row untouched. Otherwise the row gets a full rebind with no
        // payload.
        picPath?.let {
            mData[position].localPicPath = it
            notifyItemChanged(position)
        }
    }

    /**
     * Section heading with a left title and an optional right-hand action text.
     */
    inner class GroupTitleVH(view: View?, viewType: Int) : BaseVH(view, viewType) {

        private val view: View?
        private val mTipL: TextView?
        private val mTipR: TextView?

        init {
            this.view = view
            this.mTipL = this.view?.findViewById(R.id.tv_group_title_l)
            this.mTipR = this.view?.findViewById(R.id.tv_group_title_r)
        }

        /**
         * The click is routed by the right-hand tip text matching one of the CourseHelper
         * constants, or 批量传图 of the step group. Any other text does nothing.
         */
        override fun setData(content: EditCourseBean, position: Int) {
            mTipL?.text = content.tip
            mTipR?.text = content.tipR
            // The right-hand text is hidden when tipR is empty, so rows without an action show
            // only the left title.
            mTipR?.setVisible(!TextUtils.isEmpty(content.tipR))

            // The listener is replaced on every bind. The category, difficulty and time callbacks
            // get the bean's handleViewType rather than the adapter position.
            mTipR?.setOnClickListener {
                when (content.tipR) {
                    CourseHelper.choose_category -> {
                        clickListener?.onClickChooseCategory(content.handleViewType)
                    }

                    CourseHelper.make_difficulty -> {
                        clickListener?.onClickChooseDifficulty(content.handleViewType)
                    }

                    CourseHelper.make_time -> {
                        clickListener?.onClickChooseMadeTime(content.handleViewType)
                    }

                    CourseHelper.make_toSort -> {
                        clickListener?.onClickSortSteps()
                    }

                    "批量传图" -> GroupTitleVhBatchAddClick(this, content).onClick(it)
                }
            }
        }

        override fun childChange(position: Int) {}
    }

    /**
     * Step row with a number label, a description box and an image cell with its own delete
     * button.
     */
    inner class StepVH(view: View?, viewType: Int) : BaseVH(view, viewType) {

        private val view: View?
        private val viewType: Int
        private val tvStepIndex: TextView?
        private val etStepDesc: EditText?
        private var stepTextWatcher: TextWatcher? = null
        internal val stepView: CourseImageCell?

        init {
            this.view = view
            this.viewType = viewType
            this.tvStepIndex = view?.findViewById(R.id.tv_step_index)
            this.etStepDesc = view?.findViewById(R.id.et_step_desc)
            this.stepView = view?.findViewById(R.id.view_course_step_img)
        }

        override fun setData(content: EditCourseBean, position: Int) {
            // Tapping anywhere on the row asks for a new image for this position in the listener's
            // default mode.
            itemView.onClick {
                clickListener?.onClickChangeImage(position)
            }
            // For example, stepIndex 3 shows as 步骤3.
            tvStepIndex?.text = "步骤" + content.stepIndex
            // Deletes this row as a step, which lowers the step count and renumbers the rest.
            stepView?.onClickDelete { removeItem(position, viewType) }

            stepView?.loadImage(content)
            stepView?.notifyUploadState(content)
            // Tapping the image cell opens the single-image picker only when the row has no local
            // image yet. Once it has one, the tap does nothing here.
            stepView?.onClick {
                if (TextUtils.isEmpty(content.localPicPath)) {
                    clickListener?.onClickChangeImage(position, CourseHelper.ImgMode.SINGLE_IMG)
                }
            }

            // The previous watcher comes off before setText, so filling a recycled holder does not
            // write its text into the row it showed before.
            stepTextWatcher?.let { etStepDesc?.removeTextChangedListener(it) }
            etStepDesc?.setText(content.stepDes)
            stepTextWatcher = object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable) {
                    try {
                        (etStepDesc?.getTag())?.let {
                            etStepDesc!!.removeTextChangedListener(it as TextWatcher?)
                        }
                        // Writes into mData at the position captured at bind time. Any exception
                        // is printed and the edit is dropped.
                        mData[position].stepDes = s.toString()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
            etStepDesc?.addTextChangedListener(stepTextWatcher)
        }

        override fun childChange(position: Int) {
            // Payload refresh: only the image cell's upload state is redrawn from the current
            // bean.
            stepView?.notifyUploadState(mData[position])
        }
    }

    /**
     * Row under each group that adds one more entry and may also show a sort link.
     */
    inner class AddOneVH(view: View?, viewType: Int) : BaseVH(view, viewType) {

        private val view: View?
        private val tvToSort: TextView?
        private val tvAddOne: TextView?

        init {
            this.view = view
            this.tvToSort = view?.findViewById(R.id.tv_to_sort)
            this.tvAddOne = view?.findViewById(R.id.tv_add_one)
        }

        override fun setData(content: EditCourseBean, position: Int) {
            // The sort link is shown only when tipR has text, and that text is its label.
            tvToSort?.setVisible(!TextUtils.isEmpty(content.tipR))
            tvToSort?.text = content.tipR
            tvAddOne?.onClick {
                addItem(content, position)
            }
            tvToSort?.onClick {
                // Sorting is only forwarded for the step group. For other groups the link does
                // nothing.
                if (content.handleViewType == CourseHelper.VIEW_TYPE_STEP) {
                    clickListener?.onClickSortSteps()
                }
            }
        }

        override fun childChange(position: Int) {}
    }

    /**
     * Free-text tips box for the whole course, limited to MAX_COURSE_TIPS characters.
     */
    inner class TipsVH(view: View?, viewType: Int) : BaseVH(view, viewType) {

        private val view: View?
        private val etTips: EditText?
        private var textWatcher: TextWatcher? = null

        init {
            this.view = view
            this.etTips = view?.findViewById(R.id.et_course_tips)
        }

        override fun setData(content: EditCourseBean, position: Int) {
            etTips?.filters = arrayOf<InputFilter>(MaxTextLengthFilter(this@EditCourseDetailAdapter.context, CourseHelper.MAX_COURSE_TIPS))
            // Clears the old watcher before setText so loading the saved tip is not written back.
            etTips?.removeTextChangedListener(textWatcher)
            textWatcher = null
            etTips?.setText(content.courseTip)
            // A new watcher is built on each bind, so it writes to the row bound now.
            if (textWatcher == null) {
                textWatcher = object : TextWatcher {

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable) {
                        try {
                            (etTips?.getTag() as? TextWatcher)?.let {
                                etTips!!.removeTextChangedListener(it)
                            }
                            // The text is stored in the bean at the position captured when this
                            // watcher was built.
                            mData?.get(position)?.let {
                                it.courseTip = s.toString()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }
            }
            etTips?.addTextChangedListener(textWatcher)
        }

        override fun childChange(position: Int) {}
    }

    /**
     * Picker row showing an attribute's name and its chosen value.
     */
    inner class AttributeVH(view: View?, viewType: Int) : BaseVH(view, viewType) {

        private val view: View?
        private val tvAttributeName: TextView?
        private val tvAttributeValue: TextView?

        init {
            this.view = view
            this.tvAttributeName = view?.findViewById(R.id.tv_attribute_name)
            this.tvAttributeValue = view?.findViewById(R.id.tv_attribute_value)
        }

        override fun setData(content: EditCourseBean, position: Int) {
            tvAttributeName?.text = content.attributeName
            // An empty value shows 选择 in the grey split-line colour. A chosen value shows in the
            // darker text colour.
            tvAttributeValue?.text = if (TextUtils.isEmpty(content.attributeValue)) "选择" else content.attributeValue
            tvAttributeValue?.setTextColor(if (TextUtils.isEmpty(content.attributeValue))
                mContext.resources.getColor(R.color.color_split_line_cccccc) else mContext.resources.getColor(R.color.sgk_text_333333))
            itemView.onClick {
                // Routed by attributeName against the same CourseHelper constants used by group
                // titles, but here the adapter position is passed. Names that match none of them
                // do nothing.
                when (content.attributeName) {
                    CourseHelper.choose_category -> {
                        clickListener?.onClickChooseCategory(position)
                    }

                    CourseHelper.make_difficulty -> {
                        clickListener?.onClickChooseDifficulty(position)
                    }

                    CourseHelper.make_time -> {
                        clickListener?.onClickChooseMadeTime(position)
                    }
                }
            }
        }

        override fun childChange(position: Int) {}
    }

    inner class PublishedVH(view: View?, viewType: Int) : BaseVH(view, viewType) {

        private val view: View?

        init {
            this.view = view
        }

        override fun setData(content: EditCourseBean, position: Int) {
            // The whole row is the publish button.
            view?.onClick {
                clickListener?.onClickPublished()
            }
        }

        override fun childChange(position: Int) {}
    }

    /**
     * Placeholder holder for unknown view types and the load-more slot, with nothing to bind.
     */
    inner class EmptyVH(view: View?, viewType: Int) : BaseVH(view, viewType) {

        private val view: View?

        init {
            this.view = view
        }

        override fun setData(content: EditCourseBean, position: Int) {
        }

        override fun childChange(position: Int) {}
    }

    /**
     * Tool or material row with a name field, a quantity field and a delete button. viewType says
     * which group it belongs to.
     */
    inner class MTContentVH(view: View?, val viewType: Int) : BaseVH(view, viewType) {

        private val view: View?
        private val mClose: View?
        private val mEtName: EditText?
        private val mEtNumber: EditText?
        private var nameTextWatcher: TextWatcher? = null
        private var numberTextWatcher: TextWatcher? = null

        init {
            this.view = view
            this.mClose = this.view?.findViewById(R.id.rl_delete)
            this.mEtName = this.view?.findViewById(R.id.et_tm_name)
            this.mEtNumber = this.view?.findViewById(R.id.et_tm_number)
        }

        override fun setData(content: EditCourseBean, position: Int) {
            mEtName?.filters = arrayOf<InputFilter>(MaxTextLengthFilter(this@EditCourseDetailAdapter.context, CourseHelper.MAX_COURSE_MT_NAME))
            mEtNumber?.filters = arrayOf<InputFilter>(MaxTextLengthFilter(this@EditCourseDetailAdapter.context, CourseHelper.MAX_COURSE_MT_NUM))
            // Deletes through removeItem with this row's type, so the last tool or material is
            // kept.
            mClose?.onClick { removeItem(position, viewType) }
            // The bean's tip and tipR serve as the hints for the name and quantity fields.
            mEtName?.hint = content.tip
            mEtNumber?.hint = content.tipR

            nameTextWatcher?.apply {
                mEtName?.removeTextChangedListener(this)//放在加之前
            }
            mEtName?.setText(content.name)
            nameTextWatcher = object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    try {
                        // The name is written to the bean object captured at bind time, not looked
                        // up in mData by position.
                        content.name = s.toString()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                override fun afterTextChanged(s: Editable) {
                }
            }

            mEtName?.addTextChangedListener(nameTextWatcher)
            numberTextWatcher?.apply {
                mEtNumber?.removeTextChangedListener(this)//放在加之前
            }
            mEtNumber?.setText(content.num)
            numberTextWatcher = object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Up to 10 characters are stored as typed. For example, 12 typed digits store
                    // the first 10 and put them back into the field.
                    if (s.toString().length <= 10) {
                        try {
                            mData[position].num = s.toString()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    } else {
                        //超出上限时截断到10位
                        (mEtNumber?.getTag())?.let {
                            mEtNumber!!.removeTextChangedListener(it as TextWatcher?)
                        }
                        val newValue = s.toString().substring(0, 10)
                        try {
                            mData[position].num = newValue
                            // setText fires this watcher again with 10 characters, which then goes
                            // through the first branch and stores the same value.
                            mEtNumber?.setText(newValue)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }

                override fun afterTextChanged(s: Editable) {}
            }
            mEtNumber?.addTextChangedListener(numberTextWatcher)
        }

        override fun childChange(position: Int) {}
    }

    /**
     * Base for every holder. setData does a full bind, and childChange is the payload refresh used
     * for upload progress.
     */
    abstract inner class BaseVH(view: View?, viewType: Int) : BaseRecyclerViewAdapter.BaseViewHolder(view, viewType) {
        // The adapter this holder belongs to, for the row callbacks built from a holder.
        internal val adapter: EditCourseDetailAdapter get() = this@EditCourseDetailAdapter
        abstract fun setData(content: EditCourseBean, position: Int)
        abstract fun childChange(position: Int)
    }

    /**
     * Course header with the cover image cell, title and description.
     */
    inner class HeaderVH(view: View?, viewType: Int) : BaseVH(view, viewType) {

        private val view: View?
        private val viewType: Int
        internal val imageCell: CourseCoverImageView?
        private val etTitle: EditText?
        private val etDesc: EditText?
        private var titleTextWatcher: TextWatcher? = null
        private var descTextWatcher: TextWatcher? = null

        init {
            this.view = view
            this.viewType = viewType
            this.imageCell = view?.findViewById(R.id.course_head_image)
            this.etTitle = view?.findViewById(R.id.et_course_title)
            this.etDesc = view?.findViewById(R.id.et_course_desc)
        }

        override fun setData(content: EditCourseBean, position: Int) {
            etTitle?.filters = arrayOf<InputFilter>(MaxTextLengthFilter(this@EditCourseDetailAdapter.context, CourseHelper.MAX_COURSE_TITLE))
            etDesc?.filters = arrayOf<InputFilter>(MaxTextLengthFilter(this@EditCourseDetailAdapter.context, CourseHelper.MAX_COURSE_DESC))
            //进入上传界面
            imageCell?.changeCover {
                // Changing the cover asks the listener for a new image for the header position in
                // the default single-image mode.
                clickListener?.onClickChangeImage(position)
            }

            imageCell?.loadImage(content)
            imageCell?.notifyUploadState(content)
            imageCell?.onClick {
                // Tapping the cover only asks for an image while none is chosen.
                if (TextUtils.isEmpty(content.localPicPath)) {
                    clickListener?.onClickChangeImage(position)
                }
            }

            // A tap anywhere on the header also asks for a new cover image.
            view?.onClick { clickListener?.onClickChangeImage(position) }
            etTitle?.setText(content.courseTitle)
            etDesc?.setText(content.courseDesc)

            titleTextWatcher = object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable) {
                    try {
                        (etTitle?.getTag())?.let {
                            etTitle!!.removeTextChangedListener(it as TextWatcher?)
                        }
                        // The title is saved after each change, by the position captured at bind
                        // time.
                        mData[position].courseTitle = s.toString()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
            etTitle?.addTextChangedListener(titleTextWatcher)
            descTextWatcher = object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    try {
                        (etDesc?.getTag())?.let {
                            etDesc!!.removeTextChangedListener(it as TextWatcher?)
                        }
                        // The description is saved in onTextChanged rather than afterTextChanged,
                        // but to the same kind of position-based slot.
                        mData[position].courseDesc = s.toString()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                override fun afterTextChanged(s: Editable) {}
            }
            etDesc?.addTextChangedListener(descTextWatcher)
        }

        override fun childChange(position: Int) {
            // Payload refresh redraws only the cover's upload state from the current bean.
            imageCell?.notifyUploadState(mData[position])
        }
    }

    /**
     * Runs on the main thread because it writes mData and calls notifyItemChanged. rowIndexByPath caches the
     * row index for each local path, so later progress events skip the scan.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlerEvent(picUpload: PicUploadEvent?) {
        // Null events and events with no local path are ignored.
        if (picUpload == null) return
        picUpload.localPicPath?.let { localPicPath ->

            val cachedIndex = rowIndexByPath[localPicPath]
            // A cached index is dropped when it is past the end of the list or the row there now
            // holds another path. The rescan then takes any row with that path that has not
            // finished uploading, and the last match wins.
            if (cachedIndex != null && (cachedIndex >= mData.size || mData[cachedIndex].localPicPath != localPicPath)) {
                rowIndexByPath.remove(localPicPath)
                for (i in 0 until mData.size) {
                    if (mData[i].picUploadState != PicUploadState.uploadSuccess && mData[i].localPicPath == localPicPath) {
                        rowIndexByPath[localPicPath] = i
                    }
                }
            }

            // With no cache entry, only rows still in the wait state are matched. An event for a
            // path whose row has already left wait, and that was never cached, updates nothing.
            if (!rowIndexByPath.containsKey(localPicPath)) {
                for (i in 0 until mData.size) {
                    if (mData[i].picUploadState == PicUploadState.wait && mData[i].localPicPath == localPicPath) {
                        rowIndexByPath[localPicPath] = i
                    }
                }
            }

            // A cached index is not shifted when rows are added or removed before it, so it is
            // checked against the row's path above and looked up again when it no longer matches.
            if (rowIndexByPath.containsKey(localPicPath)) {
                val index = rowIndexByPath[localPicPath]!!
                // Copies the remote path, state and progress from the event into the row. The
                // payload rebind then runs childChange only.
                mData[index].netPicPath = picUpload.netPicPath
                mData[index].picUploadState = picUpload.state
                mData[index].picUploadProgress = picUpload.progress
                //实时刷新 局部图片
                notifyItemChanged(index, "payload")
                // The cache entry is dropped only on success. Any other final state leaves the
                // path cached, and a later event for the same path reuses the old index only
                // while the row there still holds that path.
                if (picUpload.state == PicUploadState.uploadSuccess) {
                    rowIndexByPath.remove(localPicPath)
                }
            }
        }
    }


    /**
     * Callbacks for everything the form cannot handle itself, such as picking images, choosing
     * attributes, sorting steps and publishing.
     */
    interface HandleClickListener {

        /**
         * Defaults to the multi-image mode, unlike onClickChangeImage.
         */
        fun onClickBatchAddSteps(mode: CourseHelper.ImgMode = CourseHelper.ImgMode.MULTI_IMG)

        fun onClickChooseMadeTime(position: Int)

        fun onClickChooseCategory(position: Int)

        fun onClickChooseDifficulty(position: Int)

        /**
         * Defaults to single-image mode. Step rows pass SINGLE_IMG explicitly, and the header
         * relies on the default.
         */
        fun onClickChangeImage(position: Int, mode: CourseHelper.ImgMode = CourseHelper.ImgMode.SINGLE_IMG)

        fun onClickSortSteps()

        fun onClickPublished()
    }

    fun setHandleClickListener(clickListener: HandleClickListener) {
        // Replaces any earlier listener. Holders read the field on each click, so the new one
        // applies at once.
        this.clickListener = clickListener
    }
}
