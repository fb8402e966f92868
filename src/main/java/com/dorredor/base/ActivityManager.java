/*
 * Keeps one process-wide, insertion-ordered list of live activities, so code anywhere can find,
 * recreate or finish them. BaseActivity adds itself in onCreate and removes itself in onDestroy,
 * which keeps the list in step with activity lifetimes.
 */
package com.dorredor.base;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Iterator;
import java.util.LinkedList;

public class ActivityManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static ActivityManager mActivityManager = new ActivityManager();
    private LinkedList<AppCompatActivity> mActivityLinkedList;

    private ActivityManager() {
        super();
        mActivityLinkedList = new LinkedList<AppCompatActivity>();
    }

    public static ActivityManager getInstance() {
        return mActivityManager;
    }

    public void put(BaseActivity activity) {
        mActivityLinkedList.add(activity);
    }

    public void remove(BaseActivity activity) {
        mActivityLinkedList.remove(activity);
    }

    public void clear() {
        mActivityLinkedList.clear();
    }

    public LinkedList<AppCompatActivity> getActivityLinkedList() {
        return mActivityLinkedList;
    }

    /**
     * Matches the exact runtime class, not subclasses, and returns the earliest-registered match,
     * or null when none is found.
     */
    public AppCompatActivity getActivity(Class<?> clazz) {
        AppCompatActivity baseActivity = null;
        if (mActivityLinkedList != null) {
            Iterator<AppCompatActivity> iterator = mActivityLinkedList.iterator();
            while (iterator.hasNext()) {
                AppCompatActivity activity = iterator.next();
                if (activity.getClass().equals(clazz)) {
                    baseActivity = activity;
                    break;
                }
            }
        }
        return baseActivity;
    }

    public void recreateActivity() {
        Iterator<AppCompatActivity> iterator = mActivityLinkedList.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            activity.recreate();
        }
    }

    /**
     * finish only schedules destruction, so entries leave the list later, when each activity's
     * onDestroy calls remove.
     */
    public void finishAllActivity(){
        Iterator<AppCompatActivity> iterator = mActivityLinkedList.iterator();
        while (iterator.hasNext()) {
            AppCompatActivity baseActivity = iterator.next();
            baseActivity.finish();
        }
    }
}
