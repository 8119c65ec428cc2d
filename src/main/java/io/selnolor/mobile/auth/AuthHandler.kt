/*
 * Callbacks through which AuthHelper reports sign-in results and asks for a replacement password.
 */
package io.selnolor.mobile.auth

interface AuthHandler {
    fun onSuccess()
    fun onConfirmPassword(): String
    fun onFailure(error: AuthError)
}
