/*
 * Presents the login page: it fills the email and password fields from any saved session, sends
 * the entered credentials to AuthHelper.signIn when the login button is pressed, and lets a skip
 * button mark a test user and go straight to EstateListActivity. A progress dialog that cannot be
 * cancelled covers the whole sign-in. The AuthHandler callbacks move back to the UI thread to
 * dismiss it, then open the estate list on success or show one Snackbar per AuthError on failure.
 * When sign-in asks for a new password, onConfirmPassword shows a dialog on the UI thread and
 * holds its own calling thread until that dialog sets a result.
 */
package io.selnolor.mobile.ui

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import io.selnolor.mobile.R
import io.selnolor.mobile.auth.AuthError
import io.selnolor.mobile.auth.AuthHandler
import io.selnolor.mobile.auth.AuthHelper

import java.util.concurrent.atomic.AtomicReference

class LoginPageFragment : Fragment(), View.OnClickListener {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // view is set once onCreateView has returned, so the !! holds here; the login button is
        // handled by this fragment's onClick.
        view!!.findViewById<Button>(R.id.btnLogin).setOnClickListener(this)
        view!!.findViewById<Button>(R.id.btnSkipLogin).setOnClickListener {
            AuthHelper.setTestUser(true)

            // Go directly to the estate list
            val intent = Intent(activity, EstateListActivity::class.java)
            // CLEAR_TASK together with NEW_TASK empties the current task, so Back from the estate
            // list does not return to the login screens.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }

        val authHelper = AuthHelper(context!!)
        val user = authHelper.userSession
        // A stored session fills both fields, so a returning user only has to press login; with no
        // session the fields keep their layout defaults.
        if (user != null) {
            view!!.findViewById<EditText>(R.id.etEmail).text = SpannableStringBuilder(user.email)
            view!!.findViewById<EditText>(R.id.etPassword).text =
                SpannableStringBuilder(user.password)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_login_page, container, false)
    }

    override fun onClick(v: View?) {
        val authHelper = AuthHelper(requireContext())
        // Because it cannot be cancelled, the form stays covered until one of the handler
        // callbacks dismisses it.
        val loginProgressDialog = ProgressDialog(requireContext())
        loginProgressDialog.setMessage(getString(R.string.please_wait))
        loginProgressDialog.setCancelable(false)
        loginProgressDialog.show()
        authHelper.signIn(
            view!!.findViewById<EditText>(R.id.etEmail).text.toString(),
            view!!.findViewById<EditText>(R.id.etPassword).text.toString(),
            object : AuthHandler {
                override fun onSuccess() {
                    // UI work is posted through runOnUiThread so the dialog and navigation calls
                    // run on the main thread; when the fragment has no activity, the block is
                    // skipped.
                    activity?.runOnUiThread {
                        loginProgressDialog.dismiss()

                        // Go to the estate list
                        val intent = Intent(activity, EstateListActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                }

                override fun onFailure(error: AuthError) {
                    activity?.runOnUiThread {
                        // Each AuthError value has its own string resource, shown as a long
                        // Snackbar on this fragment's view; the progress dialog is dismissed after
                        // whichever branch ran.
                        when (error) {
                            AuthError.NotAuthorized -> {
                                Snackbar.make(
                                    view!!,
                                    R.string.login_not_authorized,
                                    Snackbar.LENGTH_LONG
                                ).show()
                            }
                            AuthError.InvalidPasswordFormat -> {
                                Snackbar.make(
                                    view!!,
                                    R.string.login_invalid_password,
                                    Snackbar.LENGTH_LONG
                                ).show()
                            }
                            AuthError.PasswordResetRequired -> {
                                Snackbar.make(
                                    view!!,
                                    R.string.password_reset_required,
                                    Snackbar.LENGTH_LONG
                                ).show()
                            }
                            AuthError.NoInternetAccess -> {
                                Snackbar.make(
                                    view!!,
                                    R.string.login_no_internet_access,
                                    Snackbar.LENGTH_LONG
                                ).show()
                            }
                            AuthError.Unknown -> {
                                Snackbar.make(
                                    view!!,
                                    R.string.login_unkown_error,
                                    Snackbar.LENGTH_LONG
                                ).show()
                            }
                        }
                        loginProgressDialog.dismiss()
                    }
                }

                // The progress dialog is hidden first so the new-password dialog can take input;
                // the value returned here is what sign-in continues with.
                override fun onConfirmPassword(): String {
                    // null means no answer yet; the OK button sets the entered password, or an
                    // empty string when the two fields differ, cancelling the dialog sets an empty
                    // string too, and any value ends the wait below.
                    val password = AtomicReference<String>()
                    loginProgressDialog.dismiss()
                    activity!!.runOnUiThread {
                        // lateinit lets the OK listener refer to the dialog that is still being
                        // built, so it can find both fields inside the inflated layout.
                        lateinit var dialog: AlertDialog
                        dialog = AlertDialog.Builder(requireContext())
                            .setView(R.layout.dialog_new_password)
                            .setTitle(R.string.new_password_title)
                            .setNegativeButton(R.string.new_password_cancel) { _, _ -> }
                            .setPositiveButton("OK") { _, _ ->
                                val etPass = dialog.findViewById<EditText>(R.id.etNewPassword)
                                val etPassConf =
                                    dialog.findViewById<EditText>(R.id.etNewPasswordConfirm)
                                if (etPass!!.text.toString().contentEquals(
                                        etPassConf!!.text.toString()
                                    )
                                ) {
                                    password.set(etPass.text.toString())
                                    // The progress dialog comes back because sign-in goes on with
                                    // the returned password.
                                    loginProgressDialog.show()
                                } else {
                                    password.set("")
                                    Snackbar.make(
                                        view!!,
                                        R.string.login_password_mismatch,
                                        Snackbar.LENGTH_LONG
                                    ).show()
                                }
                            }
                            .setOnDismissListener { password.compareAndSet(null, "") }
                            .create()
                        dialog.show()
                    }
                    // Block the calling thread until the dialog has produced an answer
                    while (password.get() == null) {
                        Thread.sleep(500)
                    }
                    // Example: abc typed in both fields returns abc; abc and abd return an empty
                    // string after the mismatch Snackbar.
                    return password.get()
                }
            })
    }
}
