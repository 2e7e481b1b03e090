// Stand-in for Firebase Authentication's FirebaseUser (com.google.firebase:firebase-auth): the
// user signed in through the FirebaseAuth stand-in, with the ID token the backend stand-in handed
// out. reload() and sendEmailVerification() go to the backend stand-in.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;

public class FirebaseUser {

    private final String uid;
    private final String idToken;
    private volatile boolean emailVerified;

    FirebaseUser(String uid, String idToken, boolean emailVerified) {
        this.uid = uid;
        this.idToken = idToken;
        this.emailVerified = emailVerified;
    }

    public String getUid() {
        return uid;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    /**
     * The backend's tokens do not expire, so forceRefresh changes nothing.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(idToken));
    }

    /**
     * Reads the user again from GET auth/user, which refreshes isEmailVerified().
     */
    public Task<Void> reload() {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        FirebaseAuth.executor.execute(() -> {
            try {
                FirebaseAuth.Account account = FirebaseAuth.request("GET", "auth/user", idToken, null, FirebaseAuth.Account.class);
                emailVerified = account.emailVerified;
                source.setResult(null);
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    /**
     * Asks the backend to send the verification mail (the server prints the link).
     */
    public Task<Void> sendEmailVerification() {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        FirebaseAuth.executor.execute(() -> {
            try {
                FirebaseAuth.request("POST", "auth/sendEmailVerification", idToken, new JsonObject(), null);
                source.setResult(null);
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }
}
