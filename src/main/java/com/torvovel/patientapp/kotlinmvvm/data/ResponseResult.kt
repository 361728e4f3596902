/*
 * Wraps a request outcome as success data, a timeout message or an error message, so callers
 * branch with an exhaustive when.
 */
package com.torvovel.patientapp.kotlinmvvm.data

sealed class ResponseResult<out T> {
    data class Success<T : Any>(val data: T) : ResponseResult<T>()
    /**
     * Nothing, together with the out parameter, lets a Timeout stand for a result of any type.
     */
    data class Timeout(val timeoutMsg: String) : ResponseResult<Nothing>() {
        override fun toString(): String {
            return timeoutMsg
        }
    }
    data class Error(val message: String) : ResponseResult<Nothing>() {
        override fun toString(): String {
            return message
        }
    }


    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"

            is Timeout -> "Timeout: $timeoutMsg"

            is Error -> message
        }
    }
}
