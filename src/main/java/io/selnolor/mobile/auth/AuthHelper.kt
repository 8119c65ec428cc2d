/*
 * Signs a user in against a Cognito user pool, then fetches the user's record from the app's API
 * and keeps the session and user details in two private SharedPreferences files. signIn
 * authenticates on a background thread. On success it reads the user's "sub" attribute, saves
 * SessionData, then saves UserDetails from ApiHelper on another thread before notifying the
 * handler. refreshLogin replays the stored email and password, or accepts the stored data
 * unchecked when there is no internet connection. A shared test-user flag swaps in fixed session
 * and user values until logout.
 */
package io.selnolor.mobile.auth

import android.content.Context
import android.content.SharedPreferences
import com.amazonaws.AmazonClientException
import com.amazonaws.AmazonServiceException
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserDetails
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.NewPasswordContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GetDetailsHandler
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoAccessToken
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoIdToken
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoRefreshToken
import com.amazonaws.regions.Regions
import com.amazonaws.services.cognitoidentityprovider.model.InvalidPasswordException
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException
import com.amazonaws.services.cognitoidentityprovider.model.PasswordResetRequiredException
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException
import io.selnolor.mobile.api.ApiHelper
import io.selnolor.mobile.connectivity.ConnectivityStatus
import io.selnolor.mobile.connectivity.NetworkChangeReceiver
import kotlin.concurrent.thread

class AuthHelper(val ctx: Context) {

    /**
     * Kept in the companion, so one flag serves the whole process and setting it changes what
     * every AuthHelper instance returns.
     */
    companion object {
        private var isTestUser = false
        fun isTestUser() = isTestUser
        fun setTestUser(isTestUser: Boolean) {
            Companion.isTestUser = isTestUser
        }
    }

    private val USER_POOL_ID = "YOUR_USER_POOL_ID"

    private val CLIENT_ID = "YOUR_CLIENT_ID"

    private val SESSION_SHARED_PREFERENCES = "SELNOLOR_SESSION_DATA"
    private val USER_DETAILS_SHARED_PREFERENCES = "SELNOLOR_USER_DETAILS"

    /**
     * Built once per AuthHelper with a null client secret and the EU_WEST_1 region.
     */
    private var userPool = CognitoUserPool(ctx, USER_POOL_ID, CLIENT_ID, null, Regions.EU_WEST_1)

    private var sessionSharedPreferences = ctx.getSharedPreferences(SESSION_SHARED_PREFERENCES, Context.MODE_PRIVATE)

    private var userDetailsSharedPreferences = ctx.getSharedPreferences(USER_DETAILS_SHARED_PREFERENCES, Context.MODE_PRIVATE)

    fun signIn(email: String, password: String, handler: AuthHandler?) {

        // The third argument, validation data, is null.
        val authDetails = AuthenticationDetails(email, password, null)

        val user = userPool.user

        // Every outcome reaches the caller only through handler, so a null handler means results
        // are dropped silently.
        val authHandler = object : AuthenticationHandler {
            override fun onSuccess(session: CognitoUserSession?, newDevice: CognitoDevice?) {
                user.getDetailsInBackground(object : GetDetailsHandler {
                    override fun onSuccess(cognitoUserDetails: CognitoUserDetails?) {
                        // The "sub" attribute is the user id used for the API lookup; it is read
                        // outside the try below, so a missing value throws here instead of
                        // becoming AuthError.Unknown.
                        val userId = cognitoUserDetails!!.attributes.attributes["sub"]!!
                        // The session is stored before the API lookup. If the lookup then fails,
                        // the session data remains without user details, and refreshLogin reports
                        // Unknown for that state.
                        SessionData(email, password, session!!.idToken, session.accessToken, session.refreshToken).saveSessionData(sessionSharedPreferences)
                        // The API call runs on its own thread, so handler callbacks arrive off the
                        // main thread and code that updates views must post back to it.
                        thread(true) {
                            try {
                                val userModel = ApiHelper(ctx).getUserDetails(userId)
                                // A null result means the pool knows the user but the API returned
                                // no record, and this is reported as NotAuthorized.
                                if(userModel == null) {
                                    handler?.onFailure(AuthError.NotAuthorized)
                                    return@thread
                                }
                                UserDetails(userId, email, userModel.agencyID, userModel.firstName, userModel.lastName).saveUserDetails(userDetailsSharedPreferences)
                                handler?.onSuccess()
                            }catch (e: Exception) {
                                handler?.onFailure(AuthError.Unknown)
                            }
                        }
                    }

                    // The order of checks matters: AmazonServiceException extends
                    // AmazonClientException. Service errors such as NotAuthorizedException are
                    // either matched above or excluded here, so only client-side failures, such as
                    // a lost connection, become NoInternetAccess.
                    override fun onFailure(exception: Exception?) {
                        if (exception is UserNotFoundException) {
                            handler?.onFailure(AuthError.NotAuthorized)
                        } else if (exception is NotAuthorizedException) {
                            handler?.onFailure(AuthError.NotAuthorized)
                        } else if (exception is InvalidPasswordException) {
                            handler?.onFailure(AuthError.InvalidPasswordFormat)
                        } else if (exception is PasswordResetRequiredException) {
                            handler?.onFailure(AuthError.PasswordResetRequired)
                        } else if (exception is AmazonClientException && exception !is AmazonServiceException) {
                            handler?.onFailure(AuthError.NoInternetAccess)
                        } else {
                            handler?.onFailure(AuthError.Unknown)
                        }
                    }
                })
            }

            override fun getAuthenticationDetails(authenticationContinuation: AuthenticationContinuation?, userId: String?) {
            }

            // Uses the same mapping as the details lookup above, so a failure reports the same
            // error at either stage.
            override fun onFailure(exception: Exception?) {
                if (exception is UserNotFoundException) {
                    handler?.onFailure(AuthError.NotAuthorized)
                } else if (exception is NotAuthorizedException) {
                    handler?.onFailure(AuthError.NotAuthorized)
                } else if (exception is InvalidPasswordException) {
                    handler?.onFailure(AuthError.InvalidPasswordFormat)
                } else if (exception is PasswordResetRequiredException) {
                    handler?.onFailure(AuthError.PasswordResetRequired)
                } else if (exception is AmazonClientException && exception !is AmazonServiceException) {
                    handler?.onFailure(AuthError.NoInternetAccess)
                } else {
                    handler?.onFailure(AuthError.Unknown)
                }
            }

            // If the handler returns null or an empty string, the challenge is abandoned and no
            // success or failure callback fires. The cast assumes every challenge is a
            // new-password one; any other continuation type throws ClassCastException.
            override fun authenticationChallenge(continuation: ChallengeContinuation?) {
                val newPass: String? = handler?.onConfirmPassword()
                if (newPass == null || newPass.contentEquals("")) {
                    return
                }
                val newPassword = continuation as NewPasswordContinuation
                newPassword.setPassword(newPass)
                newPassword.continueTask()
            }

            override fun getMFACode(continuation: MultiFactorAuthenticationContinuation?) {
            }
        }
        // The Runnable returned for the request is run on a new thread, so signIn returns to its
        // caller at once.
        thread {
            user.initiateUserAuthentication(authDetails, authHandler, true).run()
        }
    }

    /**
     * There are three outcomes. If both stores are filled and there is no Wi-Fi or mobile
     * internet, success is reported without contacting Cognito. If both are filled and a
     * connection exists, a full signIn runs with the saved email and password. If either store is
     * empty, Unknown is reported.
     */
    fun refreshLogin(handler: AuthHandler?) {
        val sessionData = SessionData.getSessionData(sessionSharedPreferences)
        val userDetails = UserDetails.getUserDetails(userDetailsSharedPreferences)
        // Without internet access, stored credentials are accepted as a valid login
        if(sessionData != null && userDetails != null && NetworkChangeReceiver.connectivityStatus != ConnectivityStatus.CONNECTED_INTERNET_WIFI && NetworkChangeReceiver.connectivityStatus != ConnectivityStatus.CONNECTED_INTERNET_MOBILE) {
            handler?.onSuccess()
        } else if(sessionData != null && userDetails != null) {
            signIn(sessionData.email, sessionData.password, handler)
        }else {
            handler?.onFailure(AuthError.Unknown)
        }
    }

    /**
     * For a test user this returns a fixed session with empty tokens and never touches
     * preferences; otherwise it reads the saved session.
     */
    val userSession: SessionData? get() {
        if(isTestUser) {
            return SessionData("test@test.com", "", CognitoIdToken(""), CognitoAccessToken(""), CognitoRefreshToken(""))
        } else {
            return SessionData.getSessionData(sessionSharedPreferences)
        }
    }

    /**
     * Mirrors userSession: it returns a fixed test record or whatever was saved by the last
     * successful signIn.
     */
    val userDetails: UserDetails? get() {
        if(isTestUser) {
            return UserDetails("test_id", "test@test.com", "", "John", "Doe")
        } else {
            return UserDetails.getUserDetails(userDetailsSharedPreferences)
        }
    }

    /**
     * Resetting the companion flag ends test mode for every instance, and both preference stores
     * are emptied, so refreshLogin then reports Unknown.
     */
    fun logout() {
        isTestUser = false
        SessionData.clearSessionData(sessionSharedPreferences)
        UserDetails.clearUserDetails(userDetailsSharedPreferences)
    }

}
