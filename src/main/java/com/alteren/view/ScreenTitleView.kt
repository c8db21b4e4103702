/*
 * Draws a screen title bar with a back arrow image, a back label and a title, configured from XML
 * attributes. The constructor binds the required children and applies the styled attributes when
 * attrs is present. It then wires both back views to notifyBaseActivity, which finds the hosting
 * BaseActivity and calls its handleBack.
 */
package com.alteren.view

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.alteren.ClickListenerAdapter
import com.alteren.R
import com.alteren.ScreenTitleBinding
import com.alteren.StyleableAttrs
import com.alteren.ViewLookup
import com.alteren.ui.base.BaseActivity

class ScreenTitleView : ConstraintLayout {

    companion object {
        const val DEFAULT_STATE = 0
    }

    val b: ScreenTitleBinding

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.screen_title_view, this)
        val backImg = ViewLookup.findChildViewById(R.id.backImg, this) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.backImg))
        val backTv = ViewLookup.findChildViewById(R.id.backTv, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.backTv))
        val invisibleBackTv = ViewLookup.findChildViewById(R.id.invisibleBackTv, this) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.invisibleBackTv)
            )
        val titleTv = ViewLookup.findChildViewById(R.id.titleTv, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.titleTv))
        b = ScreenTitleBinding(this, backImg, backTv, invisibleBackTv, titleTv)

        // Without attrs no styled attributes are read. backTv and invisibleBackTv then keep the
        // visibility from the layout file, and the title stays as inflated.
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(
                    attrs,
                    StyleableAttrs.screenTitleView
                )
            val title = typedArray.getString(0).orEmpty()
            // Index 2 defaults to true, so the back label is shown unless the attribute turns it
            // off.
            val backTvVisible =
                typedArray.getBoolean(2, true)

            b.backTv.visibility = if (backTvVisible)
                View.VISIBLE
            else View.GONE

            // invisibleBackTv follows backTv: it still takes up space while backTv is shown and
            // drops out of the layout when backTv is gone.
            b.invisibleBackTv.visibility = if (b.backTv.isVisible)
                View.INVISIBLE
            else View.GONE

            b.titleTv.text = title
            // A size of 0 is treated as unset and keeps the layout's text size. Any other value is
            // already in pixels and is applied as is.
            val titleSizeAttr = typedArray.getDimension(1, 0f)
            if (titleSizeAttr != 0f) {
                b.titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSizeAttr)
            }
            typedArray.recycle()
        }

        b.backTv.setOnClickListener(ClickListenerAdapter {
            notifyBaseActivity()
        })
        b.backImg.setOnClickListener(ClickListenerAdapter {
            notifyBaseActivity()
        })
    }

    fun notifyBaseActivity() {
        var activity: Context = context
        // Walks the ContextWrapper chain until it reaches a BaseActivity. If the chain ends
        // without one, the cast below throws ClassCastException.
        while (activity !is BaseActivity && activity is ContextWrapper) {
            activity = activity.baseContext
        }
        (activity as BaseActivity).handleBack()
    }
}
