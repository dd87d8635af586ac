/*
 * Declares Retrofit calls for uploading a file as a multipart PUT and for fetching media by its
 * path.
 */
package com.alleren.base.repository.http.apis

import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.Response

import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

import okhttp3.MultipartBody
import okhttp3.ResponseBody

interface MediaApiService {
    companion object {
      const val MEDIA_VERSION = "v1/media"
    }

    @Multipart
    @PUT(MEDIA_VERSION)
    fun uploadMedia(@Part filePart: MultipartBody.Part, @Query("isPrivateRead") isPrivateRead: Boolean): Call<JsonObject>

    /**
     * With encoded = true, slashes in mediaUri are kept, so "a/b.jpg" stays as two path segments
     * instead of becoming "a%2Fb.jpg".
     */
    @GET("{mediaUri}")
    suspend fun retrieveMedia(@Path(value = "mediaUri", encoded = true) mediaUri: String) : Response<ResponseBody>
}
