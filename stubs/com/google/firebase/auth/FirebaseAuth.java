// Stand-in for Firebase Authentication's FirebaseAuth (com.google.firebase:firebase-auth), which
// needs Google Play services. It signs in against the backend stand-in (POST auth/signIn at the
// address in the system property cddriver.api.url) and keeps the signed-in user in memory for the
// life of the process.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseAuth {

    /**
     * Told on the main thread when a user signs in or out.
     */
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final FirebaseAuth instance = new FirebaseAuth();

    private static final Gson gson = new Gson();

    /**
     * Requests to the backend run one at a time, off the main thread.
     */
    static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "firebase-auth");
        thread.setDaemon(true);
        return thread;
    });

    private static String baseUrl;

    private static volatile FirebaseUser currentUser;

    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public String getUid() {
        FirebaseUser user = currentUser;
        return user == null ? null : user.getUid();
    }

    /**
     * An empty or null email or password still goes to the backend here; Firebase throws
     * IllegalArgumentException for them.
     */
    public Task<AuthResult> signInWithEmailAndPassword(final String email, final String password) {
        final TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        executor.execute(() -> {
            try {
                JsonObject body = new JsonObject();
                body.addProperty("email", email);
                body.addProperty("password", password);
                Account account = request("POST", "auth/signIn", null, body, Account.class);
                FirebaseUser user = new FirebaseUser(account.uid, account.idToken, account.emailVerified);
                currentUser = user;
                source.setResult(new AuthResult(user));
                notifyListeners();
            } catch (Exception e) {
                // Failures are plain Exceptions with the server's message, not the
                // FirebaseAuthException subclasses Firebase gives.
                source.setException(e);
            }
        });
        return source.getTask();
    }

    /**
     * The signed-in user's ID token; fails when nobody is signed in.
     */
    public Task<GetTokenResult> getAccessToken(boolean forceRefresh) {
        FirebaseUser user = currentUser;
        if (user == null) {
            return Tasks.forException(new Exception("No user is signed in"));
        }
        return user.getIdToken(forceRefresh);
    }

    public void signOut() {
        currentUser = null;
        notifyListeners();
    }

    /** As with the real service, a new listener is told the current state once. */
    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listeners.contains(listener)) {
                listener.onAuthStateChanged(this);
            }
        });
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (AuthStateListener listener : listeners) {
                listener.onAuthStateChanged(this);
            }
        });
    }

    private static synchronized String baseUrl() {
        if (baseUrl == null) {
            baseUrl = System.getProperty("cddriver.api.url", "http://127.0.0.1:8080/");
        }
        return baseUrl;
    }

    /**
     * Sends a JSON request to the backend and reads the JSON answer as the given type (null: the
     * answer is not read). A status other than 2xx throws an Exception with the server's message.
     */
    static <T> T request(String method, String path, String idToken, Object body, Class<T> type) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
        try {
            connection.setRequestMethod(method);
            if (idToken != null) {
                connection.setRequestProperty("Authorization", "Bearer " + idToken);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (Writer writer = new OutputStreamWriter(connection.getOutputStream(), StandardCharsets.UTF_8)) {
                    gson.toJson(body, writer);
                }
            }
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                String message = null;
                InputStream errorStream = connection.getErrorStream();
                if (errorStream != null) {
                    try (Reader reader = new InputStreamReader(errorStream, StandardCharsets.UTF_8)) {
                        ErrorBody error = gson.fromJson(reader, ErrorBody.class);
                        message = error == null ? null : error.message;
                    }
                }
                throw new Exception(message != null ? message : "HTTP " + code);
            }
            if (type == null) {
                return null;
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return gson.fromJson(reader, type);
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The backend's answer to auth/signIn and auth/user (the latter carries no idToken).
     */
    static final class Account {
        String uid;
        String idToken;
        boolean emailVerified;
    }

    private static final class ErrorBody {
        String message;
    }
}
