// Stand-in for Firebase Authentication's GetTokenResult (com.google.firebase:firebase-auth): the
// ID token the backend stand-in handed out at sign-in.
package com.google.firebase.auth;

public class GetTokenResult {

    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
