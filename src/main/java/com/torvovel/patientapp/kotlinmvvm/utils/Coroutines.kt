/*
 * Starts a block of work as a coroutine on the main thread or on the IO pool, so view models and
 * screens can hop between background work and UI updates without their own scope.
 */
package com.torvovel.patientapp.kotlinmvvm.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object Coroutines {

    fun main(work: suspend (() -> Unit)): Job =
        CoroutineScope(Dispatchers.Main).launch { work() }

    fun io(work: suspend (() -> Unit)): Job =
        CoroutineScope(Dispatchers.IO).launch { work() }
}
