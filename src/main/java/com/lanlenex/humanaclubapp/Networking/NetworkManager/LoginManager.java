/*
 * Sends the app's account and profile requests to the server and reports each outcome to a
 * LoginStateListener. A single cached instance holds a TokenManager and a Retrofit client for the
 * LoginFlow endpoints on Constants.URL_HOST. The three upload methods build their own Retrofit
 * client on each call. Sign-in and registration store the bearer token that most other calls read
 * first, and logOut deletes it, so token-protected calls only send a request after a successful
 * sign-in or registration. Every request is enqueued asynchronously, and the listener is called
 * from the Retrofit callback, not from the calling method.
 */
package com.lanlenex.humanaclubapp.Networking.NetworkManager;

import android.content.Context;
import android.util.Log;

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
import com.lanlenex.humanaclubapp.Networking.Constants;
import com.lanlenex.humanaclubapp.Networking.EndpointsAPI.LoginFlow;
import com.lanlenex.humanaclubapp.Networking.EndpointsAPI.LoginFlowChangeImage;
import com.lanlenex.humanaclubapp.Networking.EndpointsAPI.UploadCheckApi;
import com.lanlenex.humanaclubapp.Networking.EndpointsAPI.UploadPromoApi;
import com.lanlenex.humanaclubapp.Networking.Listeners.LoginStateListener;
import com.lanlenex.humanaclubapp.Networking.Models.CheckDoctor.CheckDoctorEntity;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.ChangeImageResponse;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.ChangePasswordResponse;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.ChangePhoneNumberEntity;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.LoginFlowResponse;
import com.lanlenex.humanaclubapp.Networking.TokenManager;
import com.google.gson.Gson;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginManager extends BaseNetworkManager {

    private static final String TAG = "LoginManager";

    // Singleton

    private static LoginManager instance;

    /**
     * Returns the shared instance and creates it on the first call. The context is used only by
     * that first call, so later callers get the manager built with the first context's
     * TokenManager.
     */
    public static LoginManager getInstance(Context context) {
        if (instance == null) {
            instance = new LoginManager(context);
        }
        return instance;
    }

    // Fields

    private final TokenManager tokenManager;
    /**
     * This Retrofit proxy for the LoginFlow endpoints is built once in the constructor with Gson
     * conversion. Every method except changeProfilePicture, UploadPromo and UploadCheck sends its
     * request through it.
     */
    private final LoginFlow APICaller;

    /**
     * The constructor is private, so getInstance is the only way to obtain a manager.
     */
    private LoginManager(Context context) {

        tokenManager = TokenManager.getInstance(context);

        APICaller = new Retrofit.Builder()
                .baseUrl(Constants.URL_HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(LoginFlow.class);
    }


    /**
     * Uploads a file as the user's new profile image. The request goes to a separate base URL,
     * Constants.CHANGE_PROFILE_IMAGE_URL. The listener gets the response data on success and null
     * in every other case: no token, no body, no data, or a network failure.
     */
    public void changeProfilePicture(File file, int userId, LoginStateListener listener) {
        // A fresh Retrofit client is built on each call, even when the method then returns early
        // because there is no token.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.CHANGE_PROFILE_IMAGE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        String token = tokenManager.getBearerToken();

        // Without a stored token the failure is reported at once and no request is sent.
        if (token == null) {
            listener.profileImageChanged(null);
            return;
        }

        LoginFlowChangeImage api = retrofit.create(LoginFlowChangeImage.class);

        // The whole file becomes the body of a form part named "image", with the file's own name
        // as the filename.
        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part requestFile = MultipartBody.Part.createFormData("image", file.getName(), imageBody);

        // The user id is sent as a text form part, not as a number.
        RequestBody idBody = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(userId));
        // The bearer token is passed to the endpoint method together with the id part and the
        // image part.
        Call<ChangeImageResponse> call = api.changeProfileImage(idBody, requestFile, token);
        Log.e(TAG, "Profile Change image Comes here");

        call.enqueue(new Callback<ChangeImageResponse>() {
            @Override
            public void onResponse(Call<ChangeImageResponse> call, Response<ChangeImageResponse> response) {
                Log.e(TAG, "Profile Change image response was: " + response);
                ChangeImageResponse bodyResponse = response.body();
                // Retrofit's body() is null for a non-2xx HTTP response, so both an HTTP error and
                // a body without data are reported as null.
                if (bodyResponse == null || bodyResponse.getData() == null) {
                    listener.profileImageChanged(null);
                    return;
                }
                listener.profileImageChanged(bodyResponse.getData());
            }

            @Override
            public void onFailure(Call<ChangeImageResponse> call, Throwable t) {
                listener.profileImageChanged(null);
                Log.e(TAG, "Profile Image Change was unsuccessful : " + t.getMessage());
            }
        });
    }

    /**
     * Sends a promo code; the listener hears whether the server took it. The response status is
     * also logged.
     */
    public void UploadPromo(String promo, LoginStateListener listener) {
        // Each call builds its own client on the same host as APICaller but bound to
        // UploadPromoApi.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.URL_HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // Unlike the other listener-based methods, this does not check for a missing token before
        // sending.
        String token = tokenManager.getBearerToken();

        UploadPromoApi api = retrofit.create(UploadPromoApi.class);

        // The promo string is sent as a text body with the multipart/form-data media type.
        RequestBody promoBody = RequestBody.create(MediaType.parse("multipart/form-data"), promo);


        // The response is parsed as ChangeImageResponse, but only its status code is read.
        Call<ChangeImageResponse> call = api.UploadPromo(promoBody, token);


        call.enqueue(new Callback<ChangeImageResponse>() {
            @Override
            public void onResponse(Call<ChangeImageResponse> call, Response<ChangeImageResponse> response) {
                ChangeImageResponse bodyResponse = response.body();
                Log.e(TAG, "promo response was: " + (bodyResponse != null ? bodyResponse.getStatusCode() : null));
                // Success needs a parsed body whose status field is 200. For example, an HTTP 200
                // reply with status field 400 reports false, and an HTTP 500 reply also reports
                // false because its body is null.
                listener.promoWasUploaded(bodyResponse != null && bodyResponse.getStatusCode() == 200);
            }

            @Override
            public void onFailure(Call<ChangeImageResponse> call, Throwable t) {

                Log.e(TAG, "promo was unsuccessful : " + t.getMessage());
                listener.promoWasUploaded(false);
            }
        });
    }


    /**
     * Uploads a check image along with its upload date; the listener hears whether the server took
     * it. As with UploadPromo, there is no token check.
     */
    public void UploadCheck(File file, String uploadDate, LoginStateListener listener) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.URL_HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        String token = tokenManager.getBearerToken();

        // Each call builds its own client, bound to UploadCheckApi.
        UploadCheckApi api = retrofit.create(UploadCheckApi.class);

        // The file goes in a form part named "image" with its own file name, in the same way as in
        // changeProfilePicture.
        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part requestFile = MultipartBody.Part.createFormData("image", file.getName(), imageBody);

        // The upload date is sent as a text form part next to the image.
        RequestBody dateBody = RequestBody.create(MediaType.parse("multipart/form-data"), uploadDate);
        // The date part, the image part and the bearer token are passed together to a single call.
        Call<ChangeImageResponse> call = api.UploadCheck(dateBody, requestFile, token);
        Log.e(TAG, "Check uploaded here");

        call.enqueue(new Callback<ChangeImageResponse>() {
            @Override
            public void onResponse(Call<ChangeImageResponse> call, Response<ChangeImageResponse> response) {
                Log.e(TAG, "Profile Change image response was: " + response);
                // The result is reported as a boolean only: true when there is a body and its
                // status field is 200, otherwise false.
                listener.checkWasUploaded(response.body() != null && response.body().getStatusCode() == 200);
            }

            @Override
            public void onFailure(Call<ChangeImageResponse> call, Throwable t) {
                Log.e(TAG, "Profile Image Change was unsuccessful : " + t.getMessage());
                listener.checkWasUploaded(false);
            }
        });
    }

    /**
     * Logs the email, then hands the sign-in call to the shared handler with signIn set to true.
     */
    public void signIn(SignInBody body, LoginStateListener listener) {
        Log.e("Login", "User: Email " + body.getEmail());
        loginRegistrationWrapper(APICaller.signIn(body), listener, true);
    }

    /**
     * Registration goes through the same handler with signIn set to false, so it stores the token
     * in the same way as sign-in.
     */
    public void register(RegisterBody body, LoginStateListener listener) {
        loginRegistrationWrapper(APICaller.register(body), listener, false);
    }

    /**
     * Shared callback for sign-in and registration. The signIn flag decides whether the listener
     * hears signInWasSuccessful or registrationWasSuccessful, and each receives a success flag
     * plus a second flag whose meaning depends on the flow.
     */
    private void loginRegistrationWrapper(Call<LoginFlowResponse> call, LoginStateListener listener, boolean signIn) {
        Log.e("Login", "LoginResponse: " + call.toString());
        call.enqueue(new Callback<LoginFlowResponse>() {
            @Override
            public void onResponse(Call<LoginFlowResponse> call, Response<LoginFlowResponse> response) {
                LoginFlowResponse bodyResponse = response.body();
                Log.e("Login", "LoginResponse: " + bodyResponse);
                // This is a short-circuit check, so getData() is only reached when a body exists
                // and its status field is 200. Any of the three conditions reports (false, false)
                // without touching the stored token.
                if (bodyResponse == null || bodyResponse.getStatusCode() != 200 || bodyResponse.getData().getToken() == null) {
                    if (signIn) {
                        listener.signInWasSuccessful(false, false);
                    } else {
                        listener.registrationWasSuccessful(false, false);
                    }
                    return;
                }
                // The token is saved before the listener is notified, so code in the listener can
                // make token-protected calls at once.
                tokenManager.saveToken(bodyResponse.getData().getToken());
                if (signIn) {
                    // For sign-in, the second flag is the isDoctor value taken from the response's
                    // nested user data.
                    boolean isDoctor = bodyResponse.getData().getResponse().isDoctor();
                    listener.signInWasSuccessful(true, isDoctor);
                } else {
                    // For registration, the second flag is true exactly when the response carries
                    // a non-null patient list. For example, status 200 with a token but no patient
                    // list gives registrationWasSuccessful(true, false).
                    listener.registrationWasSuccessful(true, bodyResponse.getData().getPatientList() != null);
                }

            }

            // A network or parse failure reports (false, false) to the callback that matches the
            // flow.
            @Override
            public void onFailure(Call<LoginFlowResponse> call, Throwable t) {
                Log.e("Login", "LoginFailure: call " + call);
                Log.e("Login", "LoginFailure: Throwable " + t);
                if (signIn) {
                    listener.signInWasSuccessful(false, false);
                } else {
                    listener.registrationWasSuccessful(false, false);
                }
            }
        });
    }

    /**
     * Fetches the signed-in user's data and passes it to the listener. It passes null when there
     * is no token, no body, a status field other than 200, or a failure.
     */
    public void getCurrentUser(LoginStateListener listener) {
        String token = tokenManager.getBearerToken();
        if (token == null) {
            listener.userCredentialsFetched(null);
            return;
        }
        APICaller.getCurrentUser(token).enqueue(new Callback<LoginFlowResponse>() {
            @Override
            public void onResponse(Call<LoginFlowResponse> call, Response<LoginFlowResponse> response) {
                LoginFlowResponse bodyResponse = response.body();
                if (bodyResponse == null || bodyResponse.getStatusCode() != 200) {
                    listener.userCredentialsFetched(null);
                    return;
                }
                // The data object is passed as is, without checking it for null.
                listener.userCredentialsFetched(bodyResponse.getData());
            }

            @Override
            public void onFailure(Call<LoginFlowResponse> call, Throwable t) {
                listener.userCredentialsFetched(null);
            }
        });
    }

    /**
     * Logs out on the server. With no stored token it reports false and sends nothing.
     */
    public void logOut(LoginStateListener listener) {
        String token = tokenManager.getBearerToken();
        if (token == null) {
            listener.logOutSuccessful(false);
            return;
        }
        // The local token is deleted before the server request is sent. After this line the app
        // holds no token whatever the server answers, so a false from the callbacks only means the
        // server call did not succeed.
        tokenManager.deleteToken();
        APICaller.logOut(token).enqueue(new Callback<LoginFlowResponse>() {
            @Override
            public void onResponse(Call<LoginFlowResponse> call, Response<LoginFlowResponse> response) {
                LoginFlowResponse bodyResponse = response.body();
                if (bodyResponse == null || bodyResponse.getStatusCode() != 200) {
                    listener.logOutSuccessful(false);
                    return;
                }
                listener.logOutSuccessful(true);
            }

            @Override
            public void onFailure(Call<LoginFlowResponse> call, Throwable t) {
                listener.logOutSuccessful(false);
            }
        });
    }

    /**
     * Sends the password-change body unchanged with the bearer token. True is reported only for a
     * body with status field 200; a missing token reports false without a request.
     */
    public void changePassword(ChangePasswordBody body, LoginStateListener listener) {
        String token = tokenManager.getBearerToken();
        if (token == null) {
            listener.passwordChangedSuccessfully(false);
            return;
        }

        APICaller.changePassword(body, token).enqueue(new Callback<ChangePasswordResponse>() {
            @Override
            public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                ChangePasswordResponse bodyResponse = response.body();
                Log.e(TAG, "Change Password has fulfilled: Response " + response);
                if (bodyResponse == null || bodyResponse.getStatusCode() != 200) {
                    listener.passwordChangedSuccessfully(false);
                    return;
                }

                listener.passwordChangedSuccessfully(true);
            }

            @Override
            public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                Log.e(TAG, "Change Password has failed: Response " + t.getMessage());
                listener.passwordChangedSuccessfully(false);
            }
        });
    }

    /**
     * The reset request needs no token, because the user is not signed in. The email is wrapped in
     * SendResetPasswordRequestPathBody.
     */
    public void sendResetPasswordRequest(String email, LoginStateListener listener) {
        APICaller.sendResetPasswordRequest(new SendResetPasswordRequestPathBody(email)).enqueue(new Callback<ChangePasswordResponse>() {
            @Override
            public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                ChangePasswordResponse bodyResponse = response.body();
                if (bodyResponse == null || bodyResponse.getStatusCode() != 200) {
                    listener.sendResetPasswordWasSuccessful(false);
                    return;
                }
                listener.sendResetPasswordWasSuccessful(true);
            }

            @Override
            public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                Log.e(TAG, "Call to send reset password was unsuccessful: " + t.getMessage());
                listener.sendResetPasswordWasSuccessful(false);
            }
        });
    }

    /**
     * Sends the new password together with the numeric code from the reset step, also without a
     * token. The result is true only for a body with status field 200.
     */
    public void confirmResetPasswordRequest(String newPassword, int otp, LoginStateListener listener) {
        APICaller.confirmResetPassword(new ConfirmResetPasswordBody(newPassword, otp)).enqueue(new Callback<ChangePasswordResponse>() {
            @Override
            public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                ChangePasswordResponse bodyResponse = response.body();
                if (bodyResponse == null || bodyResponse.getStatusCode() != 200) {
                    listener.confirmResetPasswordWasSuccessful(false);
                    return;
                }
                listener.confirmResetPasswordWasSuccessful(true);
            }

            @Override
            public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                Log.e(TAG, "Call to confirm reset password was unsuccessful: " + t.getMessage());
                listener.confirmResetPasswordWasSuccessful(false);
            }
        });
    }

    /**
     * With no stored token this returns without calling the listener, so a caller waiting on
     * setDeviceTokenWasSuccessful hears nothing.
     */
    public void setDeviceToken(String deviceToken, LoginStateListener listener) {
        String token = tokenManager.getBearerToken();
        if (token == null) return;
        APICaller.setDeviceToken(new SetDeviceTokenBody(deviceToken), token).enqueue(new Callback<ChangePasswordResponse>() {
            @Override
            public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                ChangePasswordResponse bodyResponse = response.body();
                // Success needs all three: a body, status field 200, and non-null data.
                boolean wasSuccessful = bodyResponse != null && bodyResponse.getStatusCode() == 200 && bodyResponse.getData() != null;
                listener.setDeviceTokenWasSuccessful(wasSuccessful);
            }

            @Override
            public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                listener.setDeviceTokenWasSuccessful(false);
                Log.e(TAG, "set device token failed: Reason " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Sends the new status number wrapped in ChangeUserTypeBody. As in setDeviceToken, a missing
     * token returns silently.
     */
    public void updateUserStatus(int newStatus, LoginStateListener listener) {
        String token = tokenManager.getBearerToken();
        if (token == null) return;
        APICaller.updateUserStatus(new ChangeUserTypeBody(newStatus), token).enqueue(new Callback<ChangePhoneNumberEntity>() {
            @Override
            public void onResponse(Call<ChangePhoneNumberEntity> call, Response<ChangePhoneNumberEntity> response) {
                ChangePhoneNumberEntity bodyResponse = response.body();
                // The check is the same three-part test as for the device token: a body, status
                // field 200, and non-null data.
                boolean isSuccessful = bodyResponse != null && bodyResponse.getStatusCode() == 200 && bodyResponse.getData() != null;
                listener.userStatusUpdateWasSuccessful(isSuccessful);
            }

            @Override
            public void onFailure(Call<ChangePhoneNumberEntity> call, Throwable t) {
                listener.userStatusUpdateWasSuccessful(false);
                Log.e(TAG, "update user status failed : Reason " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Sends the new number with the bearer token. It has the same silent return on a missing token
     * and the same three-part success test.
     */
    public void changePhoneNumber(String newNumber, LoginStateListener listener) {
        String token = tokenManager.getBearerToken();
        if (token == null) return;
        APICaller.changePhoneNumber(new ChangePhoneNumberBody(newNumber), token).enqueue(new Callback<ChangePhoneNumberEntity>() {
            @Override
            public void onResponse(Call<ChangePhoneNumberEntity> call, Response<ChangePhoneNumberEntity> response) {
                ChangePhoneNumberEntity bodyResponse = response.body();
                boolean isSuccessful = bodyResponse != null && bodyResponse.getStatusCode() == 200 && bodyResponse.getData() != null;
                listener.phoneNumberChangeWasSuccessful(isSuccessful);
            }

            @Override
            public void onFailure(Call<ChangePhoneNumberEntity> call, Throwable t) {
                listener.phoneNumberChangeWasSuccessful(false);
                Log.e(TAG, "Change phone number failed: Reason " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Sends the hashed key without a token. Any parsed body passes its data to the listener, even
     * null data, and the status field is not checked; a missing body or a failure passes null.
     */
    public void checkIfDoctorExists(String hashedKey, LoginStateListener listener) {
        APICaller.checkIfDoctorExists(new CheckIfDoctorExistsBody(hashedKey)).enqueue(new Callback<CheckDoctorEntity>() {
            @Override
            public void onResponse(Call<CheckDoctorEntity> call, Response<CheckDoctorEntity> response) {
                CheckDoctorEntity bodyResponse = response.body();
                Log.e(TAG, "LoginManagerCheckDoctor comes here");
                if (bodyResponse != null) {
                    listener.doctorCheckFinished(bodyResponse.getData());
                } else {
                    listener.doctorCheckFinished(null);
                }


            }

            @Override
            public void onFailure(Call<CheckDoctorEntity> call, Throwable t) {
                listener.doctorCheckFinished(null);
                Log.e(TAG, "Doctor check failed: Reason " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Asks the server to send a one-time code to the given number, without a token. Success
     * depends only on the response carrying non-null data; the status field is not read.
     */
    public void sendOTP(int phoneNumber, LoginStateListener listener) {
        APICaller.sendOTP(new CheckOTPBody(phoneNumber)).enqueue(new Callback<ChangePhoneNumberEntity>() {
            @Override
            public void onResponse(Call<ChangePhoneNumberEntity> call, Response<ChangePhoneNumberEntity> response) {
                ChangePhoneNumberEntity bodyEntity = response.body();
                boolean isSuccessful = bodyEntity != null && bodyEntity.getData() != null;
                listener.otpWasSent(isSuccessful);
            }

            @Override
            public void onFailure(Call<ChangePhoneNumberEntity> call, Throwable t) {
                listener.otpWasSent(false);
                Log.e(TAG, "OTP Send Call failed: Reason " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Checks the code for the number without a token. Verification counts as successful when the
     * body has non-null data, whatever its status field.
     */
    public void verifyOTP(int phoneNumber, int oneTimePassword, LoginStateListener listener) {
        APICaller.verifyOTP(new VerifyOTPBody(phoneNumber, oneTimePassword)).enqueue(new Callback<ChangePhoneNumberEntity>() {
            @Override
            public void onResponse(Call<ChangePhoneNumberEntity> call, Response<ChangePhoneNumberEntity> response) {
                ChangePhoneNumberEntity ent = response.body();
                Log.e("CHANGE_PASS_TAG", "Change Password OTP result: phoneNumber " + phoneNumber);
                Log.e("CHANGE_PASS_TAG", "Change Password OTP result: ent_to_string " + ent);
                // The whole body is serialized back to JSON with Gson for the log.
                Log.e("CHANGE_PASS_TAG", "Change Password OTP result: resp " + new Gson().toJson(response.body()));
                boolean isVerified = ent != null && ent.getData() != null;
                listener.otpWasVerified(isVerified);
            }

            @Override
            public void onFailure(Call<ChangePhoneNumberEntity> call, Throwable t) {
                listener.otpWasVerified(false);
                Log.e(TAG, "OTP Verification Call failed: Reason " + t.getLocalizedMessage());
            }
        });
    }

}
