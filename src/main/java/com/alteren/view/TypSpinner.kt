/*
 * Wraps an AppCompatSpinner in a frame that can carry an optional label, and feeds it SpinnerItem
 * lists through setModel. The constructor binds the required children, installs the item selection
 * and click listeners, moves the frame's own background into spinnerBackground for later adapters,
 * and adds the label from XML. setModel stores the list and builds a new TypSpinnerAdapter.
 * selection, setSelectionForId and selectedItemPosition read back from that stored list and from
 * the inner spinner's position.
 */
package com.alteren.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.LinearLayoutCompat
import com.alteren.R
import com.alteren.SpinnerClickListener
import com.alteren.SpinnerItem
import com.alteren.SpinnerItemSelectedListener
import com.alteren.StyleableAttrs
import com.alteren.TypSpinnerAdapter
import com.alteren.TypSpinnerBinding
import com.alteren.ViewLookup
import com.alteren.ViewProvider
import com.alteren.attrColor
import com.alteren.dpToPx

class TypSpinner : FrameLayout, ViewProvider<ArrayList<SpinnerItem>?> {

    companion object {
        const val DEFAULT_STATE = 0
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleId: Int = 0) : super(
        context,
        attrs,
        defStyleId
    ) {

        LayoutInflater.from(context).inflate(R.layout.typ_spinner, this)

        val compatSpinnerContainer =
            ViewLookup.findChildViewById(R.id.compatSpinnerContainer, this) as LinearLayoutCompat?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + resources.getResourceName(R.id.compatSpinnerContainer)
                )
        // The arrow image is only checked for presence. A missing one throws, but the image is not
        // kept in the binding.
        ViewLookup.findChildViewById(R.id.typSpinnerArrowDownImg, this) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.typSpinnerArrowDownImg)
            )
        val typSpinnerSpinner = ViewLookup.findChildViewById(R.id.typSpinnerSpinner, this) as AppCompatSpinner?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.typSpinnerSpinner)
            )
        b = TypSpinnerBinding(this, compatSpinnerContainer, typSpinnerSpinner)

        spinnerContainer = compatSpinnerContainer

        typSpinnerSpinner.onItemSelectedListener = SpinnerItemSelectedListener(2, this)

        setOnClickListener(SpinnerClickListener(0, this))

        // The background from XML is captured, and the frame draws none itself. Each adapter that
        // setModel builds later receives this drawable, so changing spinnerBackground affects only
        // the next setModel call.
        spinnerBackground = background
        setBackground(null)

        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(attrs, StyleableAttrs.typSpinner)
            val label = typedArray.getString(0)
            // A null or empty label adds no view. Otherwise the label is inserted at index 0 of
            // the container, ahead of the spinner, with 20dp left and 15dp top margins converted
            // to pixels.
            if (!label.isNullOrEmpty()) {
                val labelTv = TextView(context)
                labelTv.text = label
                labelTv.setTextColor(labelTv.context.attrColor(R.color.hintTextColor))
                spinnerContainer.addView(labelTv, 0)
                (labelTv.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    leftMargin = dpToPx(20)
                    topMargin = dpToPx(15)
                }
            }
            typedArray.recycle()
        }

        // Layout previews get one selected sample item so the spinner shows content.
        if (isInEditMode) {
            setModel(arrayListOf(SpinnerItem("item", false).apply { selected = true }))
        }
    }

    val spinnerContainer: ViewGroup

    var spinnerBackground: Drawable? = null

    var onSpinnerSelectionChange: ((Int) -> Unit)? = null

    private var items: ArrayList<SpinnerItem>? = null

    val selectedItemPosition: Int
        get() = b.typSpinnerSpinner.selectedItemPosition

    var skipFirstTime = false

    override val view: View
        get() = this

    /**
     * Enabling the frame does not reach its children, so the inner spinner is set explicitly.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        b.typSpinnerSpinner.isEnabled = enabled
    }

    override fun setModel(model: ArrayList<SpinnerItem>?) {
        setModel(model, null)
    }

    /**
     * getOrNull turns a position of -1, which the spinner reports when nothing is selected, into
     * null, and does the same for any index past the end of the list.
     */
    val selection
        get() = items?.getOrNull(selectedItemPosition)

    val b: TypSpinnerBinding

    fun setSelection(position: Int) {
        b.typSpinnerSpinner.setSelection(position)
    }

    fun setSelectionForId(id: Int) {
        // Matches the first item with the given id. If no item matches, the selection is left as
        // it was.
        items?.find { it.id == id }?.let {
            items?.indexOf(it)?.takeIf { it >= 0 }?.also { setSelection(it) }
        }
    }

    /**
     * Each call builds a new adapter. A null or empty list shows as empty, and selection then returns null.
     */
    fun setModel(items: ArrayList<SpinnerItem>?, defaultValueIndex: Int? = null) {
        this.items = items
        val adapter = TypSpinnerAdapter(
            context,
            items ?: arrayListOf(),
            spinnerBackground,
            defaultValueIndex
        )
        b.typSpinnerSpinner.adapter = adapter
        // Only the first item flagged selected is applied. If no item is flagged, setSelection is
        // not called here.
        items?.find { it.selected }?.let {
            b.typSpinnerSpinner.setSelection(items.indexOf(it))
        }
    }
}
