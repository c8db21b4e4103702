package com.alteren

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.TextView
import com.alteren.view.TypSpinner

/** A view that shows a model. */
interface ViewProvider<T> {
    val view: View
    fun setModel(model: T)
}

/** One choice of a TypSpinner; a disabled one can't be picked. */
class SpinnerItem(val name: String, val disabled: Boolean, val id: Int = 0) {
    var selected = false
}

/** Rows of a TypSpinner: each with the spinner's background; the default-value row in hint colour. */
class TypSpinnerAdapter(
    val context: Context,
    val items: List<SpinnerItem>,
    val rowBackground: Drawable?,
    val defaultValueIndex: Int?
) : BaseAdapter() {
    override fun getCount() = items.size
    override fun getItem(position: Int) = items[position]
    /**
     * id defaults to 0, so items built without one all share item id 0.
     */
    override fun getItemId(position: Int) = items[position].id.toLong()
    /**
     * Disabled items report not enabled, so the list won't let them be picked.
     */
    override fun isEnabled(position: Int) = !items[position].disabled

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row keeps its background and padding; only the text and colour are reset
        // below.
        val row = convertView as? TextView ?: TextView(context).apply {
            // newDrawable gives each row its own drawable, so rows don't share one drawable's
            // state.
            background = rowBackground?.constantState?.newDrawable()
            setPadding(dpToPx(20), dpToPx(12), dpToPx(20), dpToPx(12))
        }
        row.text = items[position].name
        // Only the row at defaultValueIndex gets the hint colour; a null index gives every row the
        // text colour.
        row.setTextColor(context.attrColor(if (position == defaultValueIndex) R.color.hintTextColor else R.color.textColor))
        return row
    }
}

/** Kind 2: hands a TypSpinner's picked position to its onSpinnerSelectionChange, once skipping when skipFirstTime is set. */
class SpinnerItemSelectedListener(val kind: Int, val owner: TypSpinner) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The first selection while skipFirstTime is set is dropped and clears the flag. Later
        // selections reach the callback, if one is set.
        if (owner.skipFirstTime) owner.skipFirstTime = false else owner.onSpinnerSelectionChange?.invoke(position)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}

/** Kind 0: a click on a TypSpinner's frame opens its spinner. */
class SpinnerClickListener(val kind: Int, val owner: TypSpinner) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Forwards the frame's click so the spinner opens as if it were tapped itself.
        owner.b.typSpinnerSpinner.performClick()
    }
}
