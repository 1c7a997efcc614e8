// Stand-in for Firebase's FirebaseInstanceId (served by no registry here). The push server that
// issues tokens cannot be had: a random token is made the first time one is asked for, and kept.
package com.google.firebase.iid;

import java.util.UUID;

import com.google.android.gms.tasks.Task;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return new Task<>(new InstanceIdResult(getToken()), null);
    }
}
