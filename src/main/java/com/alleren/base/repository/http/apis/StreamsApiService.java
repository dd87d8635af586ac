/*
 * Declares the Retrofit calls for syncing, marking read and deleting stream items of an account,
 * plus one reply-rules call; Retrofit generates the implementation, and every method returns an
 * unexecuted Call that the caller must run.
 */
package com.alleren.base.repository.http.apis;

import com.alleren.base.repository.http.entities.DeleteEventsPayload;
import com.alleren.base.repository.http.entities.DeleteReplyRulesPayload;
import com.alleren.base.repository.http.entities.MarkReadEventsPayload;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface StreamsApiService {

    /**
     * The leading slash makes the three sync paths resolve from the host root, ignoring any path
     * in the base URL, while the paths without it resolve under that path; orderby=desc is fixed
     * and timestamp is appended as a second query.
     */
    @GET("/v1/users/{accountId}/phones?orderby=desc")
    Call<ResponseBody> syncSmsStream(@Path("accountId") String userId, @Query("timestamp") long timestamp);

    @GET("/v1/users/{accountId}/contacts")
    Call<ResponseBody> syncContactsStream(@Path("accountId") String userId, @Query("timestamp") long timestamp);

    @GET("/v1/users/{accountId}/items")
    Call<ResponseBody> syncStream(@Path("accountId") String userId, @Query("timestamp") long timestamp);

    @PUT("v1/users/{accountId}/items/{eventId}/markread")
    Call<ResponseBody> markRead(@Path("accountId") String accountId, @Path("eventId") String eventId);

    @PUT("v1/users/{accountId}/items/markread")
    Call<ResponseBody> markRead(@Path("accountId") String accountId, @Body MarkReadEventsPayload payload);

    @HTTP(path = "v1/users/{userId}/items", hasBody = true, method = "DELETE")
    Call<ResponseBody> deleteEvents(@Path("userId") String accountId, @Body DeleteEventsPayload payload);

    /**
     * Same path as the bulk markRead, but the group is chosen by query parameters with no body,
     * and Call<Void> discards the response body.
     */
    @PUT("v1/users/{accountId}/items/markread")
    Call<Void> markGroupAsRead(@Path("accountId") String accountId,
                               @Query("profileId") String phoneNumberId,
                               @Query("groupId") String conversationId
    );

    @DELETE("v1/users/{userId}/items")
    Call<ResponseBody> deleteStreamMessagesForConversation(@Path("userId") String accountId,
                                                           @Query("groupId") String conversationId
    );

    @DELETE("v1/users/{userId}/items/{itemId}")
    Call<String> deleteFromStream(@Path("userId") String accountId, @Path("itemId") String eventId);

    @POST("v1/users/phones/{numberId}/replyrules")
    Call<ResponseBody> deleteRules(@Path("numberId") String numberId, @Body DeleteReplyRulesPayload payload);
}
