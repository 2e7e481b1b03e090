package com.cylelia.cddriver.ws.auth

import com.google.firebase.auth.FirebaseAuth

/**
 * Who is signed in: the driver's backend id, set once the driver has been looked up, and the
 * Firebase user's uid.
 */
object ApiAuthProvider {

    /** The signed-in driver's backend id; 0 while unknown. */
    @Volatile
    var driverId: Long = 0

    /**
     * Read again on every access, so it follows sign-in and sign-out; null while nobody is signed
     * in.
     */
    val firebaseUid: String?
        get() = FirebaseAuth.getInstance().uid
}
