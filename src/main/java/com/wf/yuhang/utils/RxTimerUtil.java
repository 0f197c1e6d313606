/*
 * Runs callbacks on the Android main thread after a delay, or repeatedly at a fixed period, using
 * RxJava. Both methods store their subscription in one shared field, and cancel disposes whatever
 * that field currently holds. Only the most recently started timer or interval can therefore be
 * stopped through cancel. Call cancel before starting another one on the same instance, or the
 * earlier subscription keeps running untracked.
 */
package com.wf.yuhang.utils;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 定时器工具类
 */
public class RxTimerUtil {
    private final String TAG = RxTimerUtil.class.getSimpleName();
    /**
     * Each new timer or interval overwrites this field in onSubscribe. A one-shot timer resets it
     * by disposing itself on completion.
     */
    private Disposable mDisposable;

    /**
     * 延时操作
     */
    public void timer(long milliSecond, final IRxNext next) {
        // Emits a single 0 after the delay, then completes, which calls cancel while the field
        // still holds this timer, not a later one. Callbacks run on the main thread.
        Observable.timer(milliSecond, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    // Holds this subscription's own Disposable, so the completion check can tell
                    // whether a later timer or interval has replaced the shared field.
                    private Disposable own;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = own = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (next != null) {
                            next.doNext(aLong);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mDisposable == own) cancel();
                    }

                    @Override
                    public void onComplete() {
                        if (mDisposable == own) cancel();
                    }
                });
    }

    /**
     * 轮询操作
     */
    public void interval(long milliSecond, final IRxNext next) {
        // The first tick comes after one full period and carries 0, then 1, 2 and so on. It never
        // completes on its own, so it runs until cancel disposes it.
        Observable.interval(milliSecond, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // No self-disposal happens here, unlike timer, so the caller must call
                        // cancel to stop the ticks.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (next != null) {
                            next.doNext(aLong);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * This is safe to call repeatedly or before anything has started, because of the null and
     * already-disposed checks.
     */
    public void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            Log.d(TAG, "cancel: ====Rx定时器取消======");
        }
    }

    /**
     * doNext receives the emitted count: always 0 for timer, and the tick index for interval.
     */
    public interface IRxNext {
        void doNext(long number);
    }
}
