package com.velvato.maelstrom;

import com.velvato.maelstrom.models.Event;

import retrofit2.Call;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.ResponseBody;

/**
 * Collection of REST APIs used to send requests to Maelstrom
 */
public interface MaelstromAPI {

    /**
     * Attempts to upload events
     *
     * @param events series of events sent from client
     * @return response after upload attempt
     */
    @POST("events")
    Call<ResponseBody> uploadEvents(
            @Body List<Event> events
    );

}
