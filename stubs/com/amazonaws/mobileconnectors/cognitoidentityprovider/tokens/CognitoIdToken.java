// Stand-in for the AWS Cognito user-pool sign-in SDK class of this name.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens;

public class CognitoIdToken {
  private final String jwtToken;

  public CognitoIdToken(String jwtToken) {
    this.jwtToken = jwtToken;
  }

  public String getJwtToken() {
    return jwtToken;
  }
}
