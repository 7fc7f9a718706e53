/*
 * Lays out a horizontal RecyclerView and shrinks each child the farther its center sits from the
 * list's center. Each horizontal scroll rescales the visible children, and smooth scrolling brings
 * the target item to the center.
 */
package com.alvedex.retrocam.vintagecamera.screen.widgets

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

class CenterZoomLayoutManager(
    context: Context,
    orientation: Int,
    private val onItemScrolled: (Int) -> Unit,
    reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(
        rv: RecyclerView?, state: RecyclerView.State?, position: Int
    ) {
        val context = rv!!.context
        val centerSmoothScroller = CenterSmoothScroller(context)
        centerSmoothScroller.targetPosition = position
        startSmoothScroll(centerSmoothScroller)
    }
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        // A zero-distance scroll runs the scaling pass, so children are sized correctly right
        // after layout, before any user scroll.
        scrollHorizontallyBy(0, recycler, state) // Trigger a scroll immediately after layout
    }


    private class CenterSmoothScroller(context: Context?) :
        LinearSmoothScroller(context) {
        override fun calculateDtToFit(
            viewStart: Int, viewEnd: Int,
            boxStart: Int, boxEnd: Int, snapPreference: Int
        ): Int {
            // Moves the view's center onto the box's center. For a box of 0..1000 and a view of
            // 100..300, this gives 500 - 200 = 300.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
        }
    }


    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (orientation == HORIZONTAL) {
            val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
            val midpoint = width / 2f
            // With influenceRange 1, d equals half the width, so a child half a width off center
            // reaches the minimum scale.
            val d = influenceRange * midpoint

            val s0 = 1f
            val s1 = 1f - shrinkRatio
            for (i in 0 until childCount) {
                val child = getChildAt(i) ?: return 0
                val childMidpoint = (getDecoratedRight(child) + getDecoratedLeft(child)) / 2f
                val dist = min(d, abs(midpoint - childMidpoint))
                // Linear from 1 at the center down to 1 - shrinkRatio at distance d. With a width
                // of 1000 and a child centered at 750, dist is 250 and the scale is 0.75.
                val scale = s0 + (dist - 0f) * (s1 - s0) / (d - 0f)
                child.scaleX = scale
                child.scaleY = scale
            }

            return scrolled
        } else {
            // In vertical orientation it neither scrolls horizontally nor rescales.
            return 0
        }
    }

    private val shrinkRatio = 0.5f
    private val influenceRange = 1f
}
