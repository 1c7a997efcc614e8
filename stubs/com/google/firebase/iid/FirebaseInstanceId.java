// Stand-in for Firebase's FirebaseInstanceId (served by no registry here). The push server that
// issues tokens cannot be had: a random token is made the first time one is asked for, and kept.
package com.google.firebase.iid;

import java.util.UUID;

import b.a.a.a.g.h;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId b() {
        return instance;
    }

    public synchronized String d() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }

    public h<a_2> c() {
        return new h<>(new a_2(d()), null);
    }
}
