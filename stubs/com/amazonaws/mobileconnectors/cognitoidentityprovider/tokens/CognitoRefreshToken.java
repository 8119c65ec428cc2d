// Stand-in for the AWS Cognito user-pool sign-in SDK class of this name.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens;

public class CognitoRefreshToken {
  private final String token;

  public CognitoRefreshToken(String token) {
    this.token = token;
  }

  public String getToken() {
    return token;
  }
}
