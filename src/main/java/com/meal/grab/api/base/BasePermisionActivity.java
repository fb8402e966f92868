package com.meal.grab.api.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import autodispose2.lifecycle.LifecycleEndedException;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;

/**
 * Activity base with lifecycle-bound streams and runtime permission helpers.
 */
public class BasePermisionActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code of the camera and audio requests (live start), handled by subclasses.
     */
    public static final int REQUEST_CODE_CAMERA_AUDIO = 60003;
    public static final int REQUEST_CODE_FILE = 60004;

    private static final String[] FILE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Ends the stream (onComplete) when this activity is destroyed. The lifecycle is watched on the main thread
     * (AutoDispose binds lifecycles only there), whatever thread subscribes; an already ended lifecycle ends the
     * stream at once.
     */
    public <T> ObservableTransformer<T, T> bindToLifecycle() {
        return bindToLifecycle(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * Ends the stream when the provider's lifecycle ends. The lifecycle is watched on the main thread (AutoDispose
     * binds lifecycles only there), whatever thread subscribes; an already ended lifecycle ends the stream at once.
     */
    public static <T> ObservableTransformer<T, T> bindToLifecycle(final AndroidLifecycleScopeProvider provider) {
        final Observable<Integer> destroyed = Observable.defer(() -> Completable.wrap(provider.requestScope())
                .onErrorResumeNext(e -> e instanceof LifecycleEndedException ? Completable.complete() : Completable.never())
                .andThen(Observable.just(0)))
                .subscribeOn(AndroidSchedulers.mainThread());
        return upstream -> upstream.takeUntil(destroyed);
    }

    public boolean isDestroyOrFinishing() {
        return isFinishing() || isDestroyed();
    }

    public boolean checkPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * May be called from any thread; the request is made on the main thread.
     */
    public void reqPermissions(final String[] permissions, final int requestCode) {
        runOnUiThread(() -> {
            if (!isDestroyOrFinishing()) {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
            }
        });
    }

    public boolean checkCameraPermission() {
        return checkPermissions(new String[]{Manifest.permission.CAMERA});
    }

    public void requestCameraPermission() {
        reqPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA_AUDIO);
    }

    public boolean checkAudioPermission() {
        return checkPermissions(new String[]{Manifest.permission.RECORD_AUDIO});
    }

    public void requestAudioPermission() {
        reqPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_CAMERA_AUDIO);
    }

    public boolean checkAcessFilePermission() {
        return checkPermissions(FILE_PERMISSIONS);
    }

    public void requestAcessFilePermission() {
        reqPermissions(FILE_PERMISSIONS, REQUEST_CODE_FILE);
    }

    @Override
    public void onClick(View v) {
    }
}
