/*
 * Shows one of four child views (content, loading, empty or error) and sets the other three to
 * GONE. Loading, empty and error views come from layout attributes or setViewForState. The content
 * view is the first other child added, and it is caught by overriding every addView and
 * addViewInLayout path. The state read from msv_viewState is applied when the layout is attached.
 * Later changes go through viewState, which reapplies visibility and then notifies the
 * onStateChange listener. A content child must exist before attachment, and the view for the
 * active state must exist whenever visibility is applied.
 */
package cn.zenneno.load.widgets

import android.content.Context
import android.support.annotation.LayoutRes
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.zenneno.load.R
import cn.zenneno.load.ext.setVisible

/**
 * 状态布局
 */
class MultiStateLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * View状态
     * @property VIEW_STATE_CONTENT 显示内容
     * @property VIEW_STATE_ERROR 显示错误
     * @property VIEW_STATE_EMPTY 显示空
     * @property VIEW_STATE_LOADING 显示加载中
     * @property VIEW_STATE_UNKNOWN 其他状态
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
    annotation class ViewState

    /**
     * Any integer from msv_viewState outside 0..3 becomes UNKNOWN, which setView shows the same
     * way as CONTENT.
     */
    companion object {
        internal const val VIEW_STATE_CONTENT = 0
        internal const val VIEW_STATE_ERROR = 1
        internal const val VIEW_STATE_EMPTY = 2
        internal const val VIEW_STATE_LOADING = 3
        internal const val VIEW_STATE_UNKNOWN = -1
    }

    private var mViewState = VIEW_STATE_UNKNOWN //当前显示状态
    private var mLoadingView: View? = null
    private var mErrorView: View? = null
    private var mEmptyView: View? = null
    private var mContentView: View? = null
    private var mInflater: LayoutInflater = LayoutInflater.from(context)
    private var mOnStateChange: ((Int) -> Unit)? = null
    init {
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.MultiStateLayout)
            //设置loading
            val loadingViewResId = a.getResourceId(R.styleable.MultiStateLayout_msv_loadingView, -1)
            if (loadingViewResId > -1) {
                // The field is set before addView, so isValidContentView sees a state view and
                // does not record it as content.
                mLoadingView = mInflater.inflate(loadingViewResId, this, false)
                addView(mLoadingView, mLoadingView?.layoutParams)
            }
            //设置空页面
            val emptyViewResId = a.getResourceId(R.styleable.MultiStateLayout_msv_emptyView, -1)
            if (emptyViewResId > -1) {
                mEmptyView = mInflater.inflate(emptyViewResId, this, false)
                addView(mEmptyView, mEmptyView?.layoutParams)
            }
            //设置错误信息页面
            val errorViewResId = a.getResourceId(R.styleable.MultiStateLayout_msv_errorView, -1)
            if (errorViewResId > -1) {
                mErrorView = mInflater.inflate(errorViewResId, this, false)
                addView(mErrorView, mErrorView?.layoutParams)
            }
            //view状态选择
            mViewState = when (a.getInt(R.styleable.MultiStateLayout_msv_viewState, VIEW_STATE_CONTENT)) {
                VIEW_STATE_CONTENT -> VIEW_STATE_CONTENT
                VIEW_STATE_ERROR -> VIEW_STATE_ERROR
                VIEW_STATE_EMPTY -> VIEW_STATE_EMPTY
                VIEW_STATE_LOADING -> VIEW_STATE_LOADING
                else -> VIEW_STATE_UNKNOWN
            }
            a.recycle()
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // XML children are added after the constructor, so this is the first point where a missing
        // content child can be detected. setView then applies the state read in init.
        if (mContentView == null) {
            throw IllegalArgumentException("Content view is not defined")
        }

        setView()
    }

    /**
     * Every addView and addViewInLayout overload records the child as content when
     * isValidContentView allows it, so content is captured whichever path an inflater or caller
     * uses.
     */
    override fun addView(child: View?) {
        if (isValidContentView(child)) {
            mContentView = child
        }
        super.addView(child)
    }

    override fun addView(child: View?, index: Int) {
        if (isValidContentView(child)) {
            mContentView = child
        }
        super.addView(child, index)
    }

    override fun addView(child: View?, width: Int, height: Int) {
        if (isValidContentView(child)) {
            mContentView = child
        }
        super.addView(child, width, height)
    }

    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        if (isValidContentView(child)) {
            mContentView = child
        }
        super.addView(child, params)
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (isValidContentView(child)) {
            mContentView = child
        }
        super.addView(child, index, params)
    }

    override fun addViewInLayout(
        child: View?, index: Int, params: ViewGroup.LayoutParams?
    ): Boolean {
        if (isValidContentView(child)) {
            mContentView = child
        }
        return super.addViewInLayout(child, index, params)
    }

    override fun addViewInLayout(
        child: View?, index: Int, params: ViewGroup.LayoutParams?, preventRequestLayout: Boolean
    ): Boolean {
        if (isValidContentView(child)) {
            mContentView = child
        }
        return super.addViewInLayout(child, index, params, preventRequestLayout)
    }

    private fun isValidContentView(view: View?): Boolean {
        // True when no content is recorded yet or the child already is the content, and the child
        // is not a state view. With content A set, adding B returns false, so B is added but never
        // toggled by setView.
        return !(mContentView != null && mContentView != view)
                && (view !== mLoadingView && view !== mErrorView && view !== mEmptyView)
    }

    var viewState: Int
        get() = mViewState
        set(state) {
            // Equal values are ignored, so the listener fires only on real changes. It runs after
            // setView, once the views are already switched.
            if (state != mViewState) {
                mViewState = state
                setView()
                mOnStateChange?.invoke(mViewState)
            }
        }

    private fun setView() {
        // Each branch shows one view and hides the rest, throwing NullPointerException if the
        // shown view is null. The else branch covers CONTENT, UNKNOWN and any other integer.
        when (mViewState) {
            VIEW_STATE_ERROR -> {
                mErrorView?.setVisible(true) ?: throw NullPointerException("Empty View")
                mContentView?.setVisible(false)
                mEmptyView?.setVisible(false)
                mLoadingView?.setVisible(false)
            }
            VIEW_STATE_EMPTY -> {
                mEmptyView?.setVisible(true) ?: throw NullPointerException("Empty View")
                mContentView?.setVisible(false)
                mErrorView?.setVisible(false)
                mLoadingView?.setVisible(false)
            }
            VIEW_STATE_LOADING -> {
                mLoadingView?.setVisible(true) ?: throw NullPointerException("Loading View")
                mContentView?.setVisible(false)
                mErrorView?.setVisible(false)
                mEmptyView?.setVisible(false)
            }
            else -> {
                mContentView?.setVisible(true) ?: throw NullPointerException("Empty View")
                mErrorView?.setVisible(false)
                mEmptyView?.setVisible(false)
                mLoadingView?.setVisible(false)
            }
        }
    }

    /**
     * Removes the state's old view and sets the field before addView, so isValidContentView
     * classifies the new child correctly. An unlisted state adds nothing.
     */
    fun setViewForState(view: View, @ViewState state: Int, switchToState: Boolean = false) {
        when (state) {
            VIEW_STATE_CONTENT -> {
                mContentView?.let { removeView(it) }
                mContentView = view
                addView(mContentView)
            }
            VIEW_STATE_ERROR -> {
                mErrorView?.let { removeView(it) }
                mErrorView = view
                addView(mErrorView)
            }
            VIEW_STATE_EMPTY -> {
                mEmptyView?.let { removeView(it) }
                mEmptyView = view
                addView(mEmptyView)
            }
            VIEW_STATE_LOADING -> {
                mLoadingView?.let { removeView(it) }
                mLoadingView = view
                addView(mLoadingView)
            }
        }
        // This runs even without switching, so the new child, which may still be visible, is
        // hidden unless its state is current. It throws if the current state's view is missing.
        setView()
        if (switchToState) {
            // If state already equals the current one, the setter neither reapplies nor notifies.
            viewState = state
        }
    }

    fun setViewForState(
        @LayoutRes layoutRes: Int, @ViewState state: Int, switchToState: Boolean = false
    ) {
        val inflater = LayoutInflater.from(getContext())
        mInflater = inflater
        // Inflated against this layout with attachToRoot false, so it carries FrameLayout params
        // and the other overload adds it once.
        val view = mInflater.inflate(layoutRes, this, false)
        setViewForState(view, state, switchToState)
    }

    fun onStateChange(onStateChange: (Int) -> Unit) {
        // Only one listener is kept, and each call replaces the previous one. It is not called for
        // the state applied on attach.
        mOnStateChange = onStateChange
    }
}
