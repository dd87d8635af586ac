/*
 * An ArrayAdapter for dropdowns that keeps every item available whatever the user types, and
 * applies an optional text style to each row. Its filter hands back the full list unchanged, and
 * getView styles the row the base adapter builds.
 */
package dropdown

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import app.style.TextStyler
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.TextBasedComponentStyle

/**
 *
 * This Adapter gives you the option to style each dropdown option with a TextStyle
 *
 */
internal class StyledDropdownAdapter<Any>(
    context: Context,
    resource: Int,
    val items: List<Any?>,
    private val style: TextBasedComponentStyle?
) : ArrayAdapter<Any?>(context, resource, items) {

    /**
     * A fresh filter on each call; it never narrows the list.
     */
    override fun getFilter(): Filter {
        return ItemFilter()
    }

    private inner class ItemFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            results.values = items
            results.count = items.size
            return results
        }

        /**
         * The results are ignored, since the adapter keeps its own items; this only redraws the
         * rows.
         */
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            notifyDataSetChanged()
        }
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // The base adapter inflates or reuses the row and binds the item's text before any
        // styling.
        val view = super.getView(position, convertView, parent)
        // With no style, or a row that is not a TextView, the view is returned unstyled.
        style?.let { textStyle ->
            (view as? TextView)?.let { label ->
                TextStyler.applyStyle(label, textStyle)
            }
        }
        return view
    }
}
