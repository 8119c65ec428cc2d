// Stand-in for the AWS Cognito user-pool sign-in SDK class of this name: the expiry is read back from the token string.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens;

import io.selnolor.stubs.Accounts;

import java.util.Date;

public class CognitoAccessToken {
  private final String jwtToken;

  public CognitoAccessToken(String jwtToken) {
    this.jwtToken = jwtToken;
  }

  public String getJwtToken() {
    return jwtToken;
  }

  /** The epoch for a null, empty or foreign token. */
  public Date getExpiration() {
    return new Date(Accounts.expiryOf(jwtToken));
  }
}
