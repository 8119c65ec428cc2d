/*
 * Failure kinds that AuthHelper reports to AuthHandler.onFailure after mapping Cognito exceptions.
 */
package io.selnolor.mobile.auth

enum class AuthError {
    NotAuthorized,
    InvalidPasswordFormat,
    NoInternetAccess,
    PasswordResetRequired,
    Unknown
}
