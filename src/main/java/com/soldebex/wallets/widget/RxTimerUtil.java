/*
 * Starts repeating or one-shot RxJava timers whose callbacks run on the Android main thread. Every
 * subscription goes into one static CompositeDisposable, so cancel stops all timers started
 * through this class at once, not just one.
 */
package com.soldebex.wallets.widget;

import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class RxTimerUtil {

    private static CompositeDisposable mDisposable = new CompositeDisposable();

    /**
     * Emits 0, 1, 2 and so on, with the first value after one full period rather than at once,
     * until cancel is called.
     */
    public static void interval(long milliseconds, Consumer<Long> next) {
        Disposable subscribe = Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable -> {
                    String message = throwable.getMessage();
                    // Errors are logged rather than rethrown, and a null message is logged as an
                    // empty string.
                    Logger.e(throwable, message == null ? "" : message);
                });

        mDisposable.add(subscribe);
    }


    /**
     * milliseconds毫秒后执行next操作
     */
    public static void timer(long milliseconds, Consumer<Long> next) {
        Disposable subscribe = Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        String message = throwable.getMessage();
                        Logger.e(throwable, message == null ? "" : message);
                    }
                });
        mDisposable.add(subscribe);
    }

    public static void cancel() {
        if (mDisposable != null) {
            // clear disposes the current timers but leaves the container usable, so later calls
            // can start new ones.
            mDisposable.clear();
        }
    }
}
