/*
 * Turns a Result into an RxJava 1 Observable that succeeds or fails by its status code.
 */
package com.velmevo.xyaq.school.net;

import com.velmevo.xyaq.school.model.Result;

import rx.Observable;
import rx.Subscriber;

public class RetroUtil {

    public static <T> Observable<T> flatResult(final Result<T> result) {
        return rx.Observable.create(new rx.Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                // Only status 1 counts as success. Any other value, such as 0, becomes an
                // ApiException carrying the status and message, and the return skips onCompleted.
                switch (result.getStatus()) {
                    case 1:
                        // 成功时发出整个结果对象
                        ((Subscriber) subscriber).onNext(result);
                        break;
                    default:
                        subscriber.onError(new ApiException(result.getStatus(), result.getMsg()));
                        return;
                }
                subscriber.onCompleted();
            }
        });
    }
}
