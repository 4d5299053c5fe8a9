/*
 * Checks RxBridge.create in both directions between RxJava 1 (rx) and RxJava 2 (io.reactivex)
 * types. Also checks RxUtils.combineLatest holding a stream until a Completable completes.
 */
package com.bralevo.unified.commons.utils.rx;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import rx.observers.TestSubscriber;

public class RxBridgeTest {

    @Test
    public void passesValuesAndEndBothWays() {
        TestSubscriber<Integer> v1 = new TestSubscriber<>();
        RxBridge.create(Observable.just(1, 2, 3)).subscribe(v1);
        v1.assertValues(1, 2, 3);
        v1.assertCompleted();

        // The RxJava 1 Observable comes back as an RxJava 2 one, collected here with toList.
        assertEquals(Arrays.asList(4, 5), RxBridge.create(rx.Observable.just(4, 5)).toList().blockingGet());
        assertEquals("a", RxBridge.create(rx.Single.just("a")).blockingGet());
    }

    @Test
    public void passesErrors() {
        IllegalStateException error = new IllegalStateException("no config");
        rx.observers.TestSubscriber<Object> single = new TestSubscriber<>();
        // assertError compares against the given error, so the same instance must pass through the
        // bridge.
        RxBridge.create(io.reactivex.Single.error(error)).subscribe(single);
        single.assertError(error);

        // The RxJava 1 Completable becomes an RxJava 2 Completable, observed as Void.
        io.reactivex.observers.TestObserver<Void> completable = RxBridge.create(rx.Completable.error(error)).test();
        completable.assertError(error);
    }

    @Test
    public void combineLatestHoldsValuesUntilTheCompletableCompletes() {
        io.reactivex.subjects.CompletableSubject loaded = io.reactivex.subjects.CompletableSubject.create();
        PublishSubject<String> balance = PublishSubject.create();
        io.reactivex.observers.TestObserver<String> observer = RxUtils.combineLatest(loaded, balance).test();
        balance.onNext("10");
        balance.onNext("20");
        observer.assertNoValues();
        loaded.onComplete();
        balance.onNext("30");
        // 10 and 20 arrive before loaded completes. Only the latest, 20, is emitted on completion,
        // then 30 as it arrives.
        observer.assertValues("20", "30");
    }
}
