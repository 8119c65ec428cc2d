// Stand-in for the AWS Cognito user-pool sign-in SDK class of this name.
package com.amazonaws.services.cognitoidentityprovider.model;

import com.amazonaws.AmazonServiceException;

public class NotAuthorizedException extends AmazonServiceException {
  public NotAuthorizedException(String message) {
    super(message);
  }
}
