/*
 * Declares a notification panel view that takes show events from an RxJava 2 Subject and reports
 * shown state through an RxJava 1 Observable.
 */
package com.bralevo.unified.commons.menu

import android.view.View

import io.reactivex.subjects.Subject

import rx.Observable

interface INotificationPanel {

    val view: View

    fun subscribe(showEvent: Subject<Boolean>)

    fun notificationShown(): Observable<Boolean>

    fun show(message: String)
}
