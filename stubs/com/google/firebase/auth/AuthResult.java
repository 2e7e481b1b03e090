// Stand-in for Firebase Authentication's AuthResult (com.google.firebase:firebase-auth): what a
// sign-in through the FirebaseAuth stand-in yields.
package com.google.firebase.auth;

public class AuthResult {

    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
