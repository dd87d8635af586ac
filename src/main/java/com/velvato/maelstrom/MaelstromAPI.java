package com.velvato.maelstrom;

import com.velvato.maelstrom.models.Event;

import i40.d_2;

import java.util.List;

import m40.a_2;
import m40.o_2;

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
    @o_2("events")
    d_2<ResponseBody> uploadEvents(
            @a_2 List<Event> events
    );

}
