/*
 * Defines callbacks for account events: sign-in, registration, one-time codes, password reset,
 * device token, phone and status changes, profile data and image, promo and check uploads, doctor
 * check and logout. Every method has an empty default, so implementers override only what they
 * handle.
 */
package com.lanlenex.humanaclubapp.Networking.Listeners;

import com.lanlenex.humanaclubapp.Networking.Models.CheckDoctor.CheckDoctorResponse;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.LoginResponseDataField;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.UserResponse;

public interface LoginStateListener {

    /**
     * Sign-in and registration report both the signed-in status and a staff flag in one callback.
     */
    default void signInWasSuccessful(boolean signedInStatus, boolean staff){}

    default void registrationWasSuccessful(boolean signedInStatus, boolean staff){}

    default void otpWasSent(boolean otpSent){};

    default void otpWasVerified(boolean otpVerified){};

    default void confirmResetPasswordWasSuccessful(boolean flag){}

    default void sendResetPasswordWasSuccessful(boolean flag){}

    default void setDeviceTokenWasSuccessful(boolean flag){}

    default void phoneNumberChangeWasSuccessful(boolean flag){}

    default void userStatusUpdateWasSuccessful(boolean flag){}

    default void passwordChangedSuccessfully(boolean flag){}

    default void userCredentialsFetched(LoginResponseDataField user){}

    default void profileImageChanged(UserResponse userResponse){}

    default void promoWasUploaded(boolean flag){}

    default void checkWasUploaded(boolean flag){}

    default void doctorCheckFinished(CheckDoctorResponse checkDoctorResponse){}
    default void logOutSuccessful(boolean flag){}


}
