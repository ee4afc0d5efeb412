/*
 * Wraps RetroUtil.flatResult as an RxJava 1 function so that Result streams can be passed to
 * flatMap.
 */
package com.velmevo.xyaq.school.net;

import com.velmevo.xyaq.school.model.Result;

import rx.Observable;
import rx.functions.Func1;

public class RxFunc1<T extends Result> implements Func1<Result<T>, Observable<?>> {
    @Override
    public Observable<?> call(Result<T> tResultBean) {
        return RetroUtil.flatResult(tResultBean);
    }
}
