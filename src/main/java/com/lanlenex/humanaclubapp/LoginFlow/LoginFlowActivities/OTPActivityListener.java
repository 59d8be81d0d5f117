/*
 * Declares a callback reporting whether a one-time password was verified.
 */
package com.lanlenex.humanaclubapp.LoginFlow.LoginFlowActivities;

public interface OTPActivityListener {
    void oneTimePasswordWasVerified(boolean wasSuccessful);
}
