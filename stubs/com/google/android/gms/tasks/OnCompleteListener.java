// Stand-in for the Play services task API's completion listener (served by no registry here).
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
