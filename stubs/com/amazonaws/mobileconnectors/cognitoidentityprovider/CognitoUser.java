// Stand-in for the AWS Cognito user-pool sign-in SDK class of this name: checks credentials against stubs/accounts.json (io.selnolor.stubs.Accounts).
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.amazonaws.AmazonClientException;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.NewPasswordContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GetDetailsHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoAccessToken;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoIdToken;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoRefreshToken;
import com.amazonaws.services.cognitoidentityprovider.model.InvalidPasswordException;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;
import com.amazonaws.services.cognitoidentityprovider.model.PasswordResetRequiredException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException;

import io.selnolor.stubs.Accounts;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CognitoUser {
  // Passwords chosen through NewPasswordContinuation, by lower-case email; kept in memory only.
  private static final Map<String, String> NEW_PASSWORDS = new ConcurrentHashMap<>();

  private final Context context;
  private Accounts.Account signedIn;

  CognitoUser(Context context) {
    this.context = context;
  }

  /** The returned Runnable signs in and calls the handler on the thread that runs it. */
  public Runnable initiateUserAuthentication(final AuthenticationDetails details,
      final AuthenticationHandler handler, boolean runInBackground) {
    // runInBackground is ignored here, whereas the SDK uses it to run the sign-in on a background
    // thread.
    return () -> authenticate(details, handler);
  }

  private void authenticate(AuthenticationDetails details, AuthenticationHandler handler) {
    // Without a connected network the service cannot be reached, as the SDK reports it.
    NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
        .getActiveNetworkInfo();
    if (network == null || !network.isConnected()) {
      handler.onFailure(new AmazonClientException("Unable to reach the sign-in service."));
      return;
    }
    Accounts.Account account = Accounts.byEmail(details.getUserId());
    if (account == null) {
      handler.onFailure(new UserNotFoundException("User does not exist."));
      return;
    }
    String key = account.email.toLowerCase();
    String newPassword = NEW_PASSWORDS.get(key);
    String password = newPassword != null ? newPassword : account.password;
    if (!password.equals(details.getPassword())) {
      handler.onFailure(new NotAuthorizedException("Incorrect username or password."));
    } else if ("RESET_REQUIRED".equals(account.state)) {
      handler.onFailure(new PasswordResetRequiredException("Password reset required for the user"));
    } else if ("FORCE_CHANGE_PASSWORD".equals(account.state) && newPassword == null) {
      handler.authenticationChallenge(new NewPasswordContinuation(chosen -> {
        // Any password of 8 or more characters passes here, whereas the service checks the user
        // pool's own password policy.
        if (chosen == null || chosen.length() < 8) {
          handler.onFailure(new InvalidPasswordException("Password does not conform to policy"));
          return;
        }
        NEW_PASSWORDS.put(key, chosen);
        succeed(account, handler);
      }));
    } else {
      succeed(account, handler);
    }
  }

  private void succeed(Accounts.Account account, AuthenticationHandler handler) {
    long expiresAt = System.currentTimeMillis()
        + 1000 * Long.getLong("selnolor.tokenLifetimeSeconds", 3600);
    signedIn = account;
    // The tokens built here are unsigned, unlike the signed tokens the service issues.
    handler.onSuccess(new CognitoUserSession(
        new CognitoIdToken(Accounts.token(account.sub, "id", expiresAt)),
        new CognitoAccessToken(Accounts.token(account.sub, "access", expiresAt)),
        new CognitoRefreshToken(Accounts.token(account.sub, "refresh", expiresAt))), null);
  }

  /** Calls the handler on the calling thread. */
  public void getDetailsInBackground(GetDetailsHandler handler) {
    Accounts.Account account = signedIn;
    if (account == null) {
      handler.onFailure(new NotAuthorizedException("User is not signed in."));
      return;
    }
    // Only sub and email are returned here; the service returns all attributes stored for the
    // user.
    Map<String, String> attributes = new HashMap<>();
    attributes.put("sub", account.sub);
    attributes.put("email", account.email);
    handler.onSuccess(new CognitoUserDetails(new CognitoUserAttributes(attributes)));
  }
}
