/*
 * Builds a transformer that subscribes on the io scheduler, delivers on the Android main thread,
 * and then applies the given lifecycle transformer so the stream ends with that lifecycle.
 */
package com.rx;

import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.*;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxHelper {
    public static <T> ObservableTransformer<T, T> bindLifecycle(final LifecycleTransformer<T> lifecycle) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(lifecycle);
            }
        };
    }
}
