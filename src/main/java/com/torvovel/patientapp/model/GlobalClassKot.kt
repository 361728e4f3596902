/*
 * Sets up process-wide state at startup: it installs a crash handler, fixes the locale to English,
 * initialises Joda time and registers a connectivity receiver. After super.onCreate it counts
 * started activities, so it can show a lock screen when the app returns to the foreground, and
 * then it starts Koin with appComponent. The lock check compares the SessionManager last-active
 * time with the "isLock" and "isLockSelectTime" preferences. The time is saved when the last started
 * activity stops and when a task's root activity is destroyed. Other code reads and writes the mutable user and patient fields through
 * the application instance.
 */
package com.torvovel.patientapp.model

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import androidx.multidex.MultiDexApplication
import com.torvovel.patientapp.Bluetooth.controller.util.AppLog
import com.torvovel.patientapp.Bluetooth.model.service.LogViewService
import com.torvovel.patientapp.activity.AppLockScreen
import com.torvovel.patientapp.exceptionhandler.ExceptionHandler
import com.torvovel.patientapp.kotlinmvvm.di.appComponent
import com.torvovel.patientapp.kotlinmvvm.ui.splash.MainActivityKot
import com.torvovel.patientapp.networkrequest.ConnectToServer
import com.torvovel.patientapp.utils.CommanStoredPreferences
import com.torvovel.patientapp.utils.SessionManager
import com.google.android.play.core.splitcompat.SplitCompat
import java.util.Locale
import net.danlew.android.joda.JodaTimeAndroid
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.module.Module

class GlobalClassKot : MultiDexApplication() {
    companion object {
        private const val KARDIA_API_KEY = "YOUR_KARDIA_API_KEY"
    }

    var name: String? = null
    var email: String? = null
    var torvovelID: Int? = null
    var ptImage: Bitmap? = null
    var ptLatestCaseName: String? = null
    var ptLatestCaseID: Int? = null
    var ptID: Int? = null

    // List holder
    var apptList: ArrayList<*>? = null
    var docList: ArrayList<*>? = null
    var ptMonitorResponseList: ArrayList<*>? = null
    var selectedResponseList: ArrayList<*>? = null
    var selectedSubResponseList: ArrayList<*>? = null

    var doctorClinicCombination: String? = null
    var loggedInPersonUserid: Int? = null

    var loggedInPersonUsername: String? = null
    var loggedInPersonPassword: String? = null

    var apptClinic: String? = null
    var apptPhysio: String? = null

    /**
     * Returns the application instance itself, so it lives as long as the process.
     */
    val appContext: Context
        get() = this

    override fun onCreate() {
        // Set first so exceptions thrown by the rest of onCreate also reach ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(ExceptionHandler(applicationContext))
        val myLocale = Locale("en")
        Locale.setDefault(myLocale)
        JodaTimeAndroid.init(this)
        val config = Configuration()
        config.locale = myLocale
        resources.updateConfiguration(config, resources.displayMetrics)

        // register ConnectivityReceiver
        registerConnectivityReceiver()
        super.onCreate()
        val callback: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
            // Counts activities between onActivityStarted and onActivityStopped, so 0 means none
            // is visible and the next start is a return to the foreground.
            private var numStarted = 0
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {
                println("numStartedInside========" + activity.localClassName)
                // Show the lock screen when the app comes back to the foreground after the chosen idle time
                if (numStarted++ == 0 && activity !is MainActivityKot) {

                    val ctx = activity
                    if (CommanStoredPreferences.checkForPreferences(ctx, "isLock") && CommanStoredPreferences.getSentenceBooleanPref(
                            ctx,
                            "isLock"
                        )
                    ) {
                        // Elapsed milliseconds since the last saved active time. With a lockTime
                        // of 60000 and a gap of 90000, 90000 >= 60000 opens AppLockScreen.
                        val cmd = System.currentTimeMillis() - SessionManager(ctx).getLastActiveTime()
                        val lockTime = CommanStoredPreferences.getSentenceLongPref(ctx, "isLockSelectTime")
                        if (cmd >= lockTime) {
                            val i = Intent()
                                .setClass(ctx, AppLockScreen::class.java)
                            // NEW_TASK is required because startActivity is called on the
                            // Application context, not on an Activity.
                            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                            startActivity(i)
                        }
                    }
                    println("numStartedInside========$numStarted")
                }
            }

            override fun onActivityResumed(activity: Activity) {
                println("On RESUME========" + activity.localClassName)
            }

            override fun onActivityStopped(activity: Activity) {
                // Matches the increment in onActivityStarted, so the count returns to 0 once every
                // activity has stopped.
                numStarted--
                if (numStarted == 0) {
                    SessionManager(activity).saveLastActive(System.currentTimeMillis())
                }
            }

            override fun onActivitySaveInstanceState(
                activity: Activity,
                bundle: Bundle
            ) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                // Only a task's root activity records the time, so the next idle gap is measured
                // from when that base activity was destroyed.
                if (activity.isTaskRoot) {
                    val sm = SessionManager(activity)
                    sm.saveLastActive(System.currentTimeMillis())
                }
            }

            override fun onActivityPaused(activity: Activity) {}
        }
        registerActivityLifecycleCallbacks(callback)

        //This is starting the koin context and connecting it to android components
        startKoin {
            // Use Android Logger
            androidLogger()
            // declare used Android Android context
            androidContext(this@GlobalClassKot)
            // declare modules
            modules(provideComponent())
        }
    }

    private fun provideComponent(): List<Module> {
        return appComponent
    }

    /**
     * Registers the shared InternetObserver for connectivity-change broadcasts. Any exception is
     * caught and only its cause is printed, so startup continues.
     */
    private fun registerConnectivityReceiver() {
        try {
            val filter = IntentFilter()
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            registerReceiver(ConnectToServer.InternetObserver.getInstance(), filter)
        } catch (e: Exception) {
            println("registerConnectivityReceiver====" + e.cause)
        }
    }

    override fun onTerminate() {
        AppLog.vMethodIn()
        super.onTerminate()
        // Android does not call onTerminate on production devices, so this stop of LogViewService
        // is only reached in emulated processes.
        stopService(Intent(this, LogViewService::class.java))
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installing SplitCompat here lets the app load code and resources from installed feature
        // splits.
        SplitCompat.install(this)
    }
}
