package com.vivo.mobilead.listener;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/** Stand-in for the ad SDK's show listener that holds its delegate weakly. */
public class WeakShowListener<T extends DialogInterface.OnShowListener> implements DialogInterface.OnShowListener {
    private final WeakReference<T> delegate;

    public WeakShowListener(T delegate) {
        this.delegate = new WeakReference<>(delegate);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        T target = delegate.get();
        if (target != null) {
            target.onShow(dialog);
        }
    }
}
