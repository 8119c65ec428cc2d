// Stand-in for the AWS Cognito user-pool sign-in SDK class of this name.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

public class ChallengeContinuation {
}
