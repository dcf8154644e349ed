package com.velvefen.manager.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/** Keeps the page above the soft keyboard: the content view takes the visible frame's height on each layout. */
class AndroidBug5497Workaround private constructor(activity: Activity) {

    private val childOfContent: View = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
    private var usableHeightPrevious = 0

    init {
        childOfContent.viewTreeObserver.addOnGlobalLayoutListener { possiblyResizeChildOfContent() }
    }

    private fun possiblyResizeChildOfContent() {
        val frame = Rect()
        childOfContent.getWindowVisibleDisplayFrame(frame)
        if (frame.bottom != usableHeightPrevious) {
            childOfContent.layoutParams.height = frame.bottom
            childOfContent.requestLayout()
            usableHeightPrevious = frame.bottom
        }
    }

    companion object {
        fun assistActivity(activity: Activity) {
            AndroidBug5497Workaround(activity)
        }
    }
}
