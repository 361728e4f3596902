/*
 * Full-screen wait dialog: a spinner and a title line over a tinted overlay, which blocks touches
 * and the back key while a request runs.
 */
package com.torvovel.patientapp.kotlinmvvm.utils.progressPack

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Builds its whole view in the constructor, so setTitle and setBackgroundOverlay work at any time
 * after creation, before or while the dialog shows.
 */
class ProgressDialog(context: Context) : Dialog(context) {

    private val root = LinearLayout(context)
    private val titleView = TextView(context)

    init {
        // Must run before setContentView, because the platform rejects window features requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER
        root.addView(ProgressBar(context))
        titleView.setTextColor(Color.WHITE)
        titleView.gravity = Gravity.CENTER
        root.addView(titleView)
        setContentView(root)
        setCancelable(false)
        // Clears the dialog frame so the only tint is the root's colour from setBackgroundOverlay;
        // until that is called, the screen behind shows through.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Writes into the text view, since the window's own title bar was removed above.
     */
    override fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setBackgroundOverlay(color: Int) {
        root.setBackgroundColor(color)
    }
}
