/*
 * Small helpers shared by the Kotlin screens: toasts, the OK alert of the verification flow,
 * loading a web image into an ImageView, and reading back the cached clinic image.
 */
package com.torvovel.patientapp.kotlinmvvm.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.Glide
import java.io.File

fun showToastShort(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

@JvmName("showToastShortOn")
fun Context.showToastShort(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun showToastLong(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}

/**
 * An alert with the message and an OK button. For errorStatus 2 OK also closes the activity;
 * otherwise it only closes the alert.
 */
fun showConfirmationAlert(message: String, errorStatus: Int, context: Context, activity: Activity): AlertDialog {
    val builder = AlertDialog.Builder(context)
    builder.setTitle("")
    builder.setMessage(message)
        .setCancelable(false)
        .setPositiveButton("OK") { dialog, _ ->
            if (errorStatus == 2) {
                dialog.dismiss()
                activity.finish()
            } else {
                dialog.cancel()
            }
        }
    return builder.create()
}

fun ImageView.loadImage(context: Context, url: String, placeHolder: Drawable) {
    Glide.with(context).load(url)
        .centerCrop()
        .placeholder(placeHolder)
        .into(this)
}

/**
 * The clinic image cached in the "Clinic_Pic" file of the cache directory, or null when there is
 * none or it cannot be decoded.
 */
fun checkClinicImageExitorNot(context: Context): Bitmap? {
    val imgFile = File(context.cacheDir, "Clinic_Pic")
    if (!imgFile.exists()) return null
    return BitmapFactory.decodeFile(imgFile.absolutePath)
}
