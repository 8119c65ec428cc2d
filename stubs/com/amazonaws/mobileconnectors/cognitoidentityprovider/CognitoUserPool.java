// Stand-in for the AWS Cognito user-pool sign-in SDK class of this name: hands out users that sign in against stubs/accounts.json.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import android.content.Context;

import com.amazonaws.regions.Regions;

public class CognitoUserPool {
  public CognitoUserPool(Context context, String userPoolId, String clientId, String clientSecret,
      Regions region) {
  }

  /** A user that is nobody until it signs in. */
  public CognitoUser getUser() {
    return new CognitoUser();
  }
}
