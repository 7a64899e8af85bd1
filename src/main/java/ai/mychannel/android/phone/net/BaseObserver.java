/*
 * Adapts RxJava's Observer<String> to two callbacks: onNext passes a non-empty body to onSuccess,
 * while an empty or null body shows a toast and calls onFailure with an IllegalStateException;
 * stream errors reach onFailure with a message from RxExceptionUtil.exceptionHandler.
 */
package ai.mychannel.android.phone.net;

import ai.mychannel.android.phone.utils.SDToast;

import android.text.TextUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver implements Observer<String> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    public abstract void onSuccess(String response);

    public abstract void onFailure(Throwable e, String errorMsg);

    @Override
    public void onNext(String s) {
        if (TextUtils.isEmpty(s)) {
            SDToast.showToast("数据异常");
            onFailure(new IllegalStateException("数据异常"), "数据异常");
        } else {
            onSuccess(s);
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e, RxExceptionUtil.exceptionHandler(e));
    }

    @Override
    public void onComplete() {
    }
}
