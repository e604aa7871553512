/*
 * Observer with empty onSubscribe and onComplete, so subclasses write only onNext and onError.
 */
package com.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver implements Observer<Object> {
    @Override
    public void onSubscribe(Disposable d) { }

    @Override
    public void onComplete() { }
}
