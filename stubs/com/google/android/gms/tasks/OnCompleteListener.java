// Stand-in for Google Play services tasks: the completion callback of a Task.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
  void onComplete(Task<TResult> task);
}
