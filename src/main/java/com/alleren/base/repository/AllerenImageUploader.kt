/*
 * Contract for uploading a bitmap, returning a nullable string result.
 */
package com.alleren.base.repository

import android.graphics.Bitmap

interface AllerenImageUploader {
    fun uploadImage(bitmap: Bitmap): String?
}
