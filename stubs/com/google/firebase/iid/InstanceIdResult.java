// Stand-in for Firebase Instance ID's InstanceIdResult (com.google.firebase:firebase-iid): the
// per-install token of the FirebaseInstanceId stand-in.
package com.google.firebase.iid;

public class InstanceIdResult {

    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
