package com.cylelia.cddriver.fragment;

import com.cylelia.cddriver.extensions.ApiTaskExtensionsKt;
import com.cylelia.cddriver.ws.ApiClient;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.InstanceIdResult;

/**
 * Logs the signed-in user out at the server with the current instance id
 * token, then signs out of Firebase. Without a user id or a token the returned
 * task fails; if the token request itself failed, the user is only signed out
 * of Firebase.
 */
final class SignOutCallback<TResult, TContinuationResult> implements Continuation {
	/**
	 * A single stateless instance shared by every logout.
	 */
	public static final SignOutCallback INSTANCE = new SignOutCallback<Object, Object>();

	@Override
	public Object then (Task task) {
		return signOutAfterTokenUpdate(task);
	}

	public final Task<Object> signOutAfterTokenUpdate (Task<InstanceIdResult> it) {
		// If the token request failed, the user is only signed out of Firebase, and the task
		// resolves with null.
		if (it.isSuccessful()) {
			FirebaseAuth auth = FirebaseAuth.getInstance();
			String userId = auth.getUid();
			if (userId != null) {
				InstanceIdResult instanceIdResult = it.getResult();
				if (instanceIdResult != null) {
					String token = instanceIdResult.getToken();
					if (token != null) {
						// The user id is read before signOut, because after signOut it is no
						// longer available. Firebase sign-out happens whatever the server answers.
						Task signOutTask = ApiTaskExtensionsKt.toTask$default(ApiClient.INSTANCE.getApiService().logout(userId, token), null, 1, null);
						FirebaseAuth.getInstance().signOut();
						return signOutTask;
					}
				}
				// Without a token the user stays signed in to Firebase.
				return Tasks.forException((Exception) new RuntimeException(""));
			}
			return Tasks.forException((Exception) new RuntimeException(""));
		}
		FirebaseAuth.getInstance().signOut();
		return Tasks.forResult(null);
	}
}
