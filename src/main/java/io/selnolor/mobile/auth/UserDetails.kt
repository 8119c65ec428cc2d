/*
 * Stores a user's id, email, agency id and names in SharedPreferences and reads them back, with
 * USER_ID marking whether a record exists. The EMAIL key is the same one SessionData uses, so when
 * both share one SharedPreferences instance, saving or clearing either object also changes or
 * removes the other's email.
 */
package io.selnolor.mobile.auth

import android.content.SharedPreferences

class UserDetails(var userId: String,
                  var email: String,
                  var agencyId: String,
                  var firstName: String,
                  var lastName: String) {

    companion object {

        fun getUserDetails(sharedPreferences: SharedPreferences): UserDetails? {
            // Only a missing USER_ID gives null; if USER_ID is present but any of the other four
            // keys is absent, the matching !! below throws NullPointerException.
            val userId = sharedPreferences.getString("USER_ID", null) ?: return null
            val email = sharedPreferences.getString("EMAIL", null)
            val agencyId = sharedPreferences.getString("AGENCY_ID", null)
            val firstName = sharedPreferences.getString("FIRST_NAME", null)
            val lastName = sharedPreferences.getString("LAST_NAME", null)

            return UserDetails(userId, email!!, agencyId!!, firstName!!, lastName!!)
        }

        fun clearUserDetails(sharedPreferences: SharedPreferences) {
            // Removes the same five keys that saveUserDetails writes, including the shared EMAIL
            // key.
            sharedPreferences.edit()
                    .remove("USER_ID")
                    .remove("EMAIL")
                    .remove("AGENCY_ID")
                    .remove("FIRST_NAME")
                    .remove("LAST_NAME")
                    .apply()
        }

    }

    fun saveUserDetails(sharedPreferences: SharedPreferences) {
        sharedPreferences.edit()
                .putString("USER_ID", userId)
                .putString("EMAIL", email)
                .putString("AGENCY_ID", agencyId)
                .putString("FIRST_NAME", firstName)
                .putString("LAST_NAME", lastName)
                .apply()
    }


}
