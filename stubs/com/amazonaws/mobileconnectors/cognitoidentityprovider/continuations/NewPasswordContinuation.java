// Stand-in for the AWS Cognito user-pool sign-in SDK class of this name: the new-password challenge.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

import java.util.function.Consumer;

public class NewPasswordContinuation extends ChallengeContinuation {
  private final Consumer<String> onContinue;
  private String password;

  /** onContinue receives the chosen password when continueTask() runs. */
  public NewPasswordContinuation(Consumer<String> onContinue) {
    this.onContinue = onContinue;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void continueTask() {
    onContinue.accept(password);
  }
}
