// Stand-in for the AWS Cognito user-pool sign-in SDK class of this name.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserDetails;

public interface GetDetailsHandler {
  void onSuccess(CognitoUserDetails cognitoUserDetails);

  void onFailure(Exception exception);
}
