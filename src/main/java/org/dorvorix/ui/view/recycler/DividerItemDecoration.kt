/*
 * Builds a vertical RecyclerView divider decoration that uses the module's divider drawable by
 * default. Passing null keeps the decoration's own drawable, and @JvmOverloads gives Java callers
 * a one-argument form.
 */
package org.dorvorix.ui.view.recycler

import android.content.Context

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration

import org.dorvorix.ui.R

@JvmOverloads
fun DividerItemDecoration(context: Context, divider: Int? = R.drawable.divider): DividerItemDecoration {
    return DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        .apply {
            divider?.let { setDrawable(ContextCompat.getDrawable(context, it)!!) }
        }
}
