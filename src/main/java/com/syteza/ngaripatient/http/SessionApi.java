/*
 * Retrofit endpoints for a user's notice sessions, paged by a start offset, and for marking one
 * session read, which answers with an Integer.
 */
package com.syteza.ngaripatient.http;

import com.syteza.ngaripatient.http.response.QuerySessionListResponse;

import io.reactivex.Observable;
import retrofit2.http.*;

public interface SessionApi {
    @GET("session/list")
    Observable<QuerySessionListResponse> querySessionList(@Query("memberType") int memberType, @Query("userId") String userId, @Query("start") int start);

    @POST("session/markRead")
    Observable<Integer> markRead(@Query("sessionId") int sessionId, @Query("memberType") int memberType, @Query("userId") int userId);
}
