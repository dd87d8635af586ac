/*
 * Takes device, OS and locale values from the platform when it is created. Its init block then
 * passes the object to the Maelstrom singleton's populateSourceMetaData, which can set the
 * nullable fields left empty here.
 */
package com.velvato.maelstrom.models

import android.os.Build
import com.velvato.maelstrom.Maelstrom
import java.util.Locale

class SourceMetaData {

    var carrier: String? = null

    var deviceBrand: String = Build.MANUFACTURER
        internal set

    var deviceModel: String = Build.MODEL
        internal set

    var appVersionCode: String? = null

    var appVersionName: String? = null

    /**
     * Locale country is a region code such as "US", not a full locale tag.
     */
    var deviceLocale: String = Locale.getDefault().country
        internal set

    var deviceLanguage: String = Locale.getDefault().language
        internal set

    var osVersion: String = Build.VERSION.RELEASE
        internal set

    var platform: String = "Android"
        internal set

    init {
        Maelstrom.getInstance().populateSourceMetaData(this)
    }

}
