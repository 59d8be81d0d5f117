/*
 * Retrofit interface for account calls covering registration, sign-in, session, phone
 * verification, user type, doctor check and passwords. Register, sign-in, the two
 * verification-code calls, doctor-check and both reset-password calls send no Authorization
 * header; the rest pass the caller's token in it unchanged. Response types are shared across
 * unrelated calls, such as ChangePasswordResponse for set-device-token and ChangePhoneNumberEntity
 * for the verification, user status and phone update calls.
 */
package com.lanlenex.humanaclubapp.Networking.EndpointsAPI;

import com.lanlenex.humanaclubapp.Networking.BodyModels.ChangePasswordBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.LoginFlow.ChangePhoneNumberBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.LoginFlow.ChangeUserTypeBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.LoginFlow.CheckIfDoctorExistsBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.LoginFlow.CheckOTPBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.LoginFlow.ConfirmResetPasswordBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.LoginFlow.SendResetPasswordRequestPathBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.LoginFlow.SetDeviceTokenBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.LoginFlow.VerifyOTPBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.RegisterBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.SignInBody;
import com.lanlenex.humanaclubapp.Networking.Models.CheckDoctor.CheckDoctorEntity;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.ChangePasswordResponse;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.ChangePhoneNumberEntity;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.LoginFlowResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface LoginFlow {

    @POST("register")
    Call<LoginFlowResponse> register(@Body RegisterBody registrationBody);

    @POST("login")
    Call<LoginFlowResponse> signIn(@Body SignInBody signInBody);

    /**
     * The header value is sent as given, so any "Bearer " prefix must already be in the string.
     */
    @POST("logout")
    Call<LoginFlowResponse> logOut(@Header("Authorization") String bearerAuth);

    /**
     * Shares LoginFlowResponse with register, login and logout.
     */
    @POST("me")
    Call<LoginFlowResponse> getCurrentUser(@Header("Authorization") String token);

    /**
     * Answers with ChangePasswordResponse, the same type the password calls use.
     */
    @POST("set-device-token")
    Call<ChangePasswordResponse> setDeviceToken(@Body SetDeviceTokenBody setDeviceTokenBody,
                                           @Header("Authorization") String token);

    /**
     * Sends the phone as a JSON number; phone-verify-code below sends the same "phone" key plus
     * "code".
     */
    @POST("send-verification-code")
    Call<ChangePhoneNumberEntity> sendOTP(@Body CheckOTPBody checkOTPBody);

    @POST("phone-verify-code")
    Call<ChangePhoneNumberEntity> verifyOTP(@Body VerifyOTPBody verifyOTPBody);

    @POST("update-user-status")
    Call<ChangePhoneNumberEntity> updateUserStatus(@Body ChangeUserTypeBody changeUserTypeBody,
                                                   @Header("Authorization") String token);

    /**
     * Sends the new number as a string, unlike the numeric phone of the verification calls.
     */
    @POST("update-phone")
    Call<ChangePhoneNumberEntity> changePhoneNumber(@Body ChangePhoneNumberBody changePhoneNumberBody,
                                                    @Header("Authorization") String token);

    @POST("doctor-check")
    Call<CheckDoctorEntity> checkIfDoctorExists(@Body CheckIfDoctorExistsBody checkIfDoctorExistsBody);

    @POST("change-password")
    Call<ChangePasswordResponse> changePassword(@Body ChangePasswordBody changePasswordBody,
                                                @Header("Authorization") String token);

    /**
     * Takes only the phone; confirm-reset-password sends that phone together with a numeric code.
     */
    @POST("reset-password")
    Call<ChangePasswordResponse> sendResetPasswordRequest(@Body SendResetPasswordRequestPathBody passwordRequestPathBody);

    @POST("confirm-reset-password")
    Call<ChangePasswordResponse> confirmResetPassword(@Body ConfirmResetPasswordBody confirmResetPasswordBody);
}
