/*
 * Treats unresolved hosts and refused connections as a lack of network connectivity.
 */
package com.alleren.base.repository.http

import java.net.ConnectException
import java.net.UnknownHostException

fun Throwable.isNetworkRelated(): Boolean {
    return this is UnknownHostException || this is ConnectException
}
