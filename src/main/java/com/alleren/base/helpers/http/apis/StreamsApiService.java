/*
 * Declares one Retrofit call that sends a PUT marking a group read for an account and profile.
 */
package com.alleren.base.helpers.http.apis;

import retrofit2.Call;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface StreamsApiService {

    @PUT("v1/users/{accountId}/items/markread")
    Call<Void> markGroupAsRead(@Path("accountId") String accountId, @Query("profileId") String profileId, @Query("groupId") String groupId);

}
