/*
 * Retrofit endpoints for a patient's conversations with their unread counts, looked up by mpiId,
 * and for a user's unread count, read as a String.
 */
package com.syteza.ngaripatient.http;

import com.syteza.ngaripatient.home.data.ListWithNotReadResponse;

import io.reactivex.Observable;
import retrofit2.http.*;

public interface PatientApi {
    @GET("patient/listWithNotRead")
    Observable<ListWithNotReadResponse> listWithNotRead(@Query("mpiId") String mpiId);

    @GET("patient/unreadCount")
    Observable<String> getUnreadCount(@Query("memberType") int memberType, @Query("userId") int userId);
}
