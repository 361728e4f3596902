/*
 * A ViewPager whose paging by swipe can be switched off: while isEnableSwipe is false, both touch
 * handling and interception return false, so drags go to the parent and the page never changes by
 * hand.
 */
package com.torvovel.patientapp.kotlinmvvm.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CustomViewPager : ViewPager {
    var isEnableSwipe = true
        private set

    /**
     * Both constructors force-unwrap context, so a null Context throws NullPointerException.
     */
    constructor(context: Context?) : super(context!!) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (!isEnableSwipe) {
            false
        } else super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (!isEnableSwipe) {
            false
        } else super.onInterceptTouchEvent(event)
    }

    fun setEnabledSwipe(isEnable: Boolean) {
        isEnableSwipe = isEnable
    }
}
