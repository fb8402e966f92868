package com.meal.grab.api.interfaces;

import com.meal.grab.api.model.ResEntity;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * Turns service calls into lifecycle-bound streams.
 */
public interface IContextObservable {

    <T> Observable<T> sendObservable(Observable<? extends ResEntity<T>> observable);

    <T> Observable<List<T>> sendObservableList(Observable<? extends ResEntity<List<T>>> observable);

    <T> Observable<? extends ResEntity<T>> sendObservableResEntity(Observable<? extends ResEntity<T>> observable);

    <T extends ResEntity> Observable<T> sendObservableSimple(Observable<T> observable);

    <T> Observable<T> sendObservableSimpleBean(Observable<T> observable);

    <T> Observable<List<T>> sendObservableSimpleList(Observable<? extends List<T>> observable);
}
