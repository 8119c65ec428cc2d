/*
 * Checks sign-in from the splash screen and the welcome screen through to the estate list. Each
 * test sets the network state, launches an activity, acts on it, then reads the class name of the
 * next started activity, the stored preferences or the snackbar text. Some cases point the app at
 * unreachable addresses through system properties, and restore the rest server's url in a finally
 * block so later tests keep a working service. The refresh test watches ACCESS_TOKEN in the
 * session preferences to see the app sign in again on a timer.
 */
package io.selnolor.mobile

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.support.design.widget.NavigationView
import android.support.v7.app.AlertDialog
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import io.selnolor.mobile.ui.EstateListActivity
import io.selnolor.mobile.ui.SplashScreenActivity
import io.selnolor.mobile.ui.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

class LoginTest : AppTest() {

    /**
     * Class name of the activity the app most recently asked to start; this throws if that intent
     * names no explicit component.
     */
    private fun startedScreen(): String = nextStarted().component!!.className

    /**
     * Makes the shadow ConnectivityManager report a connected Wi-Fi network, then sends the
     * connectivity broadcast as sticky, so receivers registered later still get it.
     */
    private fun wifi() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        app.sendStickyBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    /**
     * Fills both fields and clicks sign in as a user would; the outcome shows up later as a
     * started activity or a snackbar.
     */
    private fun logIn(welcome: WelcomeActivity, email: String, password: String) {
        welcome.findViewById<EditText>(R.id.etEmail).setText(email)
        welcome.findViewById<EditText>(R.id.etPassword).setText(password)
        welcome.findViewById<Button>(R.id.btnLogin).performClick()
    }

    /**
     * The snackbar's text view from the support design library, found in the window; null while no
     * snackbar is shown.
     */
    private fun snackbar(welcome: WelcomeActivity): String? =
        welcome.window.decorView.findViewById<TextView>(android.support.design.R.id.snackbar_text)?.text?.toString()

    @Test
    fun startWithoutStoredLoginShowsWelcome() {
        wifi()
        // No signIn call comes first, so no login is stored and the splash screen goes to the
        // welcome screen.
        launch<SplashScreenActivity>()
        assertEquals(WelcomeActivity::class.java.name, startedScreen())
    }

    @Test
    fun startSignsInAgainOnlineAndAcceptsTheStoredLoginOffline() {
        // A null result is what this test treats as a successful sign-in, and it stores the
        // session the splash screen then reads.
        assertEquals(null, signIn())
        wifi()
        launch<SplashScreenActivity>()
        assertEquals(EstateListActivity::class.java.name, startedScreen())

        // A stored password that no longer signs in shows that the online start signs in again.
        prefs("SELNOLOR_SESSION_DATA").edit().putString("PASSWORD", "outdated").commit()
        launch<SplashScreenActivity>()
        assertEquals(WelcomeActivity::class.java.name, startedScreen())

        // On the camera's Wi-Fi there is no internet: the stored login is accepted as it is.
        cameraUp()
        // The internet check goes to port 1 on the local host, which it cannot reach; the finally
        // block restores the rest url even when the assertion fails.
        System.setProperty("selnolor.internetCheckUrl", "http://127.0.0.1:1")
        try {
            launch<SplashScreenActivity>()
            assertEquals(EstateListActivity::class.java.name, startedScreen())
        } finally {
            System.setProperty("selnolor.internetCheckUrl", rest.url())
        }
    }

    @Test
    fun signInStoresTheUserDetailsAndOpensTheEstateList() {
        // launch() takes WelcomeActivity as its type from logIn's parameter.
        logIn(launch(), EMAIL, PASSWORD)
        assertEquals(EstateListActivity::class.java.name, startedScreen())
        val details = prefs("SELNOLOR_USER_DETAILS")
        assertEquals(SUB, details.getString("USER_ID", null))
        assertEquals("agency-1", details.getString("AGENCY_ID", null))
        // FIRST_NAME and LAST_NAME are joined with a single space.
        assertEquals("Anna Berg", details.getString("FIRST_NAME", null) + " " + details.getString("LAST_NAME", null))

        // The next visit finds both fields filled from the stored session.
        val again = launch<WelcomeActivity>()
        assertEquals(EMAIL, again.findViewById<EditText>(R.id.etEmail).text.toString())
        assertEquals(PASSWORD, again.findViewById<EditText>(R.id.etPassword).text.toString())
    }

    @Test
    fun signInFailuresShowTheirSnackbars() {
        // Each case pairs a sign-in with its expected snackbar: an unknown email and a wrong
        // password both give not authorized, and the reset account gives the reset message.
        val cases = listOf(
            Triple("nobody@selnolor.test", PASSWORD, R.string.login_not_authorized),
            Triple(EMAIL, "wrong-password", R.string.login_not_authorized),
            Triple("reset@selnolor.test", PASSWORD, R.string.password_reset_required))
        for ((email, password, message) in cases) {
            val welcome = launch<WelcomeActivity>()
            logIn(welcome, email, password)
            waitFor("the snackbar for $email") { snackbar(welcome) == string(message) }
        }
        // No network: the sign-in service cannot be reached.
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network means no connection at all; wifi() afterwards restores it for the
        // last case.
        shadowOf(cm).setActiveNetworkInfo(null)
        val offline = launch<WelcomeActivity>()
        logIn(offline, EMAIL, PASSWORD)
        waitFor("the no-internet snackbar") { snackbar(offline) == string(R.string.login_no_internet_access) }
        wifi()

        // The user's details cannot be fetched while the REST service is down.
        System.setProperty("selnolor.apiUrl", "http://127.0.0.1:1/")
        try {
            val welcome = launch<WelcomeActivity>()
            logIn(welcome, EMAIL, PASSWORD)
            waitFor("the unknown-error snackbar") { snackbar(welcome) == string(R.string.login_unkown_error) }
        } finally {
            // The base url is restored with its trailing slash, whatever the outcome.
            System.setProperty("selnolor.apiUrl", rest.url() + "/")
        }
    }

    @Test
    fun newPasswordDialogContinuesSignInWhenBothEntriesMatch() {
        val welcome = launch<WelcomeActivity>()
        // Each answer signs in again with the temporary password, waits for a showing dialog that
        // has the new password field, fills both entries and presses the given button.
        fun answer(password: String, confirmation: String, button: Int = AlertDialog.BUTTON_POSITIVE) {
            logIn(welcome, "new@selnolor.test", "Temporary1")
            waitFor("the new password dialog") { latestDialog()?.takeIf { it.isShowing }?.findViewById<EditText>(R.id.etNewPassword) != null }
            val dialog = latestDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.etNewPassword)!!.setText(password)
            dialog.findViewById<EditText>(R.id.etNewPasswordConfirm)!!.setText(confirmation)
            dialog.getButton(button).performClick()
        }
        // "short1" is rejected as invalid, Chosen123 against Chosen124 as a mismatch, and only the
        // matching pair continues to the estate list.
        answer("short1", "short1")
        waitFor("the invalid password snackbar") { snackbar(welcome) == string(R.string.login_invalid_password) }
        answer("Chosen123", "Chosen124")
        waitFor("the mismatch snackbar") { snackbar(welcome) == string(R.string.login_password_mismatch) }
        // Cancelling the dialog ends the sign-in instead of leaving its thread waiting.
        answer("", "", AlertDialog.BUTTON_NEGATIVE)
        waitFor("the sign-in thread to end") {
            // Any live thread still inside onConfirmPassword means the sign-in is still blocked
            // waiting for the dialog.
            Thread.getAllStackTraces().keys.none { t -> t.stackTrace.any { it.methodName == "onConfirmPassword" } }
        }
        answer("Chosen123", "Chosen123")
        assertEquals(EstateListActivity::class.java.name, startedScreen())
        // The account now signs in with the chosen password.
        assertEquals(null, signIn("new@selnolor.test", "Chosen123"))
    }

    @Test
    fun skipLoginOpensTheEstateListAsTheTestUser() {
        val welcome = launch<WelcomeActivity>()
        // Skipping needs no network or account; the drawer header then shows the test user's name
        // and email.
        welcome.findViewById<Button>(R.id.btnSkipLogin).performClick()
        val list = launch<EstateListActivity>(nextStarted())
        val header = list.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
        assertEquals("Doe John", header.findViewById<TextView>(R.id.tvFullName).text.toString())
        assertEquals("test@test.com", header.findViewById<TextView>(R.id.tvEmail).text.toString())
    }

    @Test
    fun loginRefreshTimerSignsInAgainAtExpiryAndReschedules() {
        // With a two-second token lifetime, the first refresh is due within seconds.
        System.setProperty("selnolor.tokenLifetimeSeconds", "2")
        assertEquals(null, signIn())
        online()
        val session = prefs("SELNOLOR_SESSION_DATA")
        val first = session.getString("ACCESS_TOKEN", null)
        val list = Robolectric.buildActivity(EstateListActivity::class.java).setup()
        waitFor("the first refresh") { session.getString("ACCESS_TOKEN", null) != first }
        val second = session.getString("ACCESS_TOKEN", null)
        // The token from the first refresh was issued with the short lifetime, so the rescheduled
        // refresh still comes soon; the new value keeps any later token long-lived.
        System.setProperty("selnolor.tokenLifetimeSeconds", "3600")
        waitFor("the rescheduled refresh") { session.getString("ACCESS_TOKEN", null) != second }
        assertNotEquals(first, second)

        // A closed estate list refreshes no more.
        list.destroy()
        System.setProperty("selnolor.tokenLifetimeSeconds", "1")
        assertEquals(null, signIn())
        val last = session.getString("ACCESS_TOKEN", null)
        // This list is created and destroyed at once; the 2500 ms sleep outlasts the one-second
        // lifetime, so an unchanged token shows that no timer outlived either list.
        Robolectric.buildActivity(EstateListActivity::class.java).setup().destroy()
        Thread.sleep(2500)
        assertEquals(last, session.getString("ACCESS_TOKEN", null))
    }
}
