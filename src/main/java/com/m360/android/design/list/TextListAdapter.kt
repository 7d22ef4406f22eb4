/*
 * Shows a list of strings, one padded TextView per row with 16 sp text. Assigning items replaces
 * the list and redraws every row.
 */
package com.m360.android.design.list

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of plain text rows.
 */
class TextListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<String> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            // Every row is rebound on each assignment, with no diff between the old and the new
            // list.
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The 16 dp padding in pixels, for example 48 px at density 3.0.
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        val view = TextView(parent.context).apply {
            setPadding(padding, padding, padding, padding)
            textSize = 16f
        }
        // The row view is the TextView itself, so an anonymous holder is enough and binding casts
        // itemView back.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = items[position]
    }
}
