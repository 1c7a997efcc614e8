// Stand-in for Firebase's instance id result (served by no registry here): it carries the token.
package com.google.firebase.iid;

public class a_2 {
    private final String token;

    public a_2(String token) {
        this.token = token;
    }

    public String a() {
        return token;
    }
}
