/*
 * Persists a Cognito login (email, password and the three tokens) in SharedPreferences as plain
 * strings and rebuilds it from them. saveSessionData writes the tokens' raw JWT strings,
 * getSessionData turns them back into token objects, and getUserCognitoSession assembles a
 * CognitoUserSession from whatever the fields hold at the time. All three storage methods use the
 * same five keys, so renaming a key in one means renaming it in all of them.
 */
package io.selnolor.mobile.auth

import android.content.SharedPreferences
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoAccessToken
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoIdToken
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoRefreshToken

class SessionData(
        var email: String,
        var password: String,
        var idToken: CognitoIdToken,
        var accessToken: CognitoAccessToken,
        var refreshToken: CognitoRefreshToken
) {

    companion object {

        fun getSessionData(sharedPreferences: SharedPreferences): SessionData? {
            // Only a missing EMAIL yields null, so EMAIL serves as the marker that a session was
            // saved; a store that has EMAIL but no PASSWORD makes the !! on the next line throw
            // NullPointerException.
            val email = sharedPreferences.getString("EMAIL", null) ?: return null
            val password = sharedPreferences.getString("PASSWORD", null)!!
            // The token strings may still be null at this point and are passed unchanged to the
            // token constructors.
            val idToken = sharedPreferences.getString("ID_TOKEN", null)
            val accessToken = sharedPreferences.getString("ACCESS_TOKEN", null)
            val refreshToken = sharedPreferences.getString("REFRESH_TOKEN", null)
            return SessionData(email, password, CognitoIdToken(idToken), CognitoAccessToken(accessToken), CognitoRefreshToken(refreshToken))
        }

        fun clearSessionData(sharedPreferences: SharedPreferences) {
            sharedPreferences.edit()
                    .remove("EMAIL")
                    .remove("PASSWORD")
                    .remove("ID_TOKEN")
                    .remove("ACCESS_TOKEN")
                    .remove("REFRESH_TOKEN")
                    .apply()
        }
    }

    fun saveSessionData(sharedPreferences: SharedPreferences) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getSessionData call right after this already sees the new values.
        sharedPreferences.edit()
                .putString("EMAIL", email)
                .putString("PASSWORD", password)
                .putString("ID_TOKEN", idToken.jwtToken)
                .putString("ACCESS_TOKEN", accessToken.jwtToken)
                .putString("REFRESH_TOKEN", refreshToken.token)
                .apply()
    }

    fun getUserCognitoSession(): CognitoUserSession {
        return CognitoUserSession(idToken, accessToken, refreshToken)
    }

}
