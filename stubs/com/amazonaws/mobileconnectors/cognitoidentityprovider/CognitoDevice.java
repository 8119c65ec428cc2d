// Stand-in for the AWS Cognito user-pool sign-in SDK class of this name (no device tracking here).
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

public class CognitoDevice {
}
