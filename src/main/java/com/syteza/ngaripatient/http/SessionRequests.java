/*
 * Loads one page of notice sessions for a patient and reports it through callbacks; the call runs
 * on the io scheduler and both callbacks run on the main thread. A failure reports the HTTP status
 * code, or -1 for any other error, together with the exception message.
 */
package com.syteza.ngaripatient.http;

import com.rx.BaseObserver;
import com.syteza.ngaripatient.http.request.QuerySessionListRequest;
import com.ytjojo.http.RetrofitClient;

import java.io.Serializable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

public class SessionRequests {
    public interface SuccessCallback { void onSuccess(Serializable s); }

    public interface ErrorCallback { void onError(int code, String msg); }

    public static void send(QuerySessionListRequest request, final SuccessCallback successCallback, final ErrorCallback errorCallback) {
        // index is 1-based with 10 sessions per page: index 1 sends start 0 and index 3 sends
        // start 20.
        RetrofitClient.getInstance().create(SessionApi.class).querySessionList(2, request.patientId, (request.index - 1) * 10)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object o) { successCallback.onSuccess((Serializable) o); }

            @Override
            public void onError(Throwable e) {
                errorCallback.onError(e instanceof HttpException ? ((HttpException) e).code() : -1, e.getMessage());
            }
        });
    }
}
