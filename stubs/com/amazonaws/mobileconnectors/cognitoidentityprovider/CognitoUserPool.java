// Stand-in for the AWS Cognito user-pool sign-in SDK class of this name: hands out users that sign in against stubs/accounts.json.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import android.content.Context;

import com.amazonaws.regions.Regions;

public class CognitoUserPool {
  private final Context context;

  public CognitoUserPool(Context context, String userPoolId, String clientId, String clientSecret,
      Regions region) {
    this.context = context;
  }

  /** A user that is nobody until it signs in. */
  public CognitoUser getUser() {
    return new CognitoUser(context);
  }
}
