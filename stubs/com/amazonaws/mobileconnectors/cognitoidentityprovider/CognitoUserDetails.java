// Stand-in for the AWS Cognito user-pool sign-in SDK class of this name.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

public class CognitoUserDetails {
  private final CognitoUserAttributes attributes;

  CognitoUserDetails(CognitoUserAttributes attributes) {
    this.attributes = attributes;
  }

  public CognitoUserAttributes getAttributes() {
    return attributes;
  }
}
