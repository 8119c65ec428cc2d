// Stand-in for Google Play services tasks: an already finished task whose result reaches its listeners on the main thread.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
  private final TResult result;

  public Task(TResult result) {
    this.result = result;
  }

  public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
    new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
    return this;
  }
}
