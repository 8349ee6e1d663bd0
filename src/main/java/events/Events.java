/*
 * Shared RxJava PublishSubjects, one per payment provider, through which a payment page reports
 * its outcome to whatever screen subscribed. A PublishSubject passes on only items emitted after a
 * subscription starts, so a screen must subscribe before it opens the page or the result is lost.
 * The subjects are static and never completed, so each subscriber has to dispose of its own
 * subscription.
 */
package events;

import io.reactivex.subjects.PublishSubject;

/**
 * The payment pages' results, for whoever opened them: true for a completed payment, false for a
 * cancelled or failed one. mobileMoneyWebOpen turns false when the mobile money page is closed.
 */
public final class Events {

    public static final PublishSubject<Boolean> astropayResult = PublishSubject.create();
    public static final PublishSubject<Boolean> paygateResult = PublishSubject.create();
    public static final PublishSubject<Boolean> mobileMoneyResult = PublishSubject.create();
    public static final PublishSubject<Boolean> netellerResult = PublishSubject.create();
    public static final PublishSubject<Boolean> skrillResult = PublishSubject.create();
    public static final PublishSubject<Boolean> trustlyResult = PublishSubject.create();
    public static final PublishSubject<Boolean> adyenResult = PublishSubject.create();
    public static final PublishSubject<Boolean> mobileMoneyWebOpen = PublishSubject.create();
}
