/*
 * Retrofit interface for doctor and patient calls covering reviews, ratings, patient requests and
 * prescriptions. Every method sends the caller's token as the Authorization header and posts to a
 * path relative to the Retrofit base URL, including those with no body. Several calls share
 * response types: accept, decline and send-patient-request return SendPatientRequestEntity,
 * patient search and future patients return SearchPatientEntity, and storing and both prescription
 * list calls return PrescriptionsEntity.
 */
package com.lanlenex.humanaclubapp.Networking.EndpointsAPI;

import com.lanlenex.humanaclubapp.Networking.BodyModels.Doctors.AcceptDeclineRequestBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.Doctors.AddPrescriptionBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.Doctors.GetDoctorPrescriptionBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.Doctors.GetSinglePrescriptionBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.Doctors.RateDoctorBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.Doctors.ReviewDoctorBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.Doctors.SendPatientRequestBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.PatientSearch.PatientSearchBody;
import com.lanlenex.humanaclubapp.Networking.Models.DoctorRequest.DoctorRequestEntity;
import com.lanlenex.humanaclubapp.Networking.Models.DoctorRequest.DoctorReviewEntity;
import com.lanlenex.humanaclubapp.Networking.Models.DoctorRequest.RateDoctorEntity;
import com.lanlenex.humanaclubapp.Networking.Models.LeaveReviewEntity;
import com.lanlenex.humanaclubapp.Networking.Models.Patient.SearchPatientEntity;
import com.lanlenex.humanaclubapp.Networking.Models.Patient.SendPatientRequestEntity;
import com.lanlenex.humanaclubapp.Networking.Models.Prescriptions.PrescriptionsEntity;
import com.lanlenex.humanaclubapp.Networking.Models.Prescriptions.SinglePrescriptionEntity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface DoctorsAPI {

    /**
     * The request carries only the token.
     */
    @POST("doctor-reviews")
    Call<DoctorReviewEntity> getDoctorReviews(@Header("Authorization") String token);

    @POST("get-request")
    Call<DoctorRequestEntity> getRequests(@Header("Authorization") String token);

    /**
     * Accept and decline take the same body type and differ only in path.
     */
    @POST("accept-request")
    Call<SendPatientRequestEntity> acceptRequest(@Body AcceptDeclineRequestBody acceptDeclineRequestBody, @Header("Authorization") String token);

    @POST("decline-request")
    Call<SendPatientRequestEntity> declineRequest(@Body AcceptDeclineRequestBody acceptDeclineRequestBody, @Header("Authorization") String token);

    /**
     * RateDoctorBody carries only "stars"; no doctor id goes into this request.
     */
    @POST("rate-doctor")
    Call<RateDoctorEntity> rateDoctor(@Body RateDoctorBody rateDoctorBody, @Header("Authorization") String token);

    @POST("review-doctor")
    Call<LeaveReviewEntity> reviewDoctor(@Body ReviewDoctorBody reviewDoctorBody, @Header("Authorization") String token);

    /**
     * Returns the same SearchPatientEntity type as getFuturePatients, which sends no body.
     */
    @POST("search-patient")
    Call<SearchPatientEntity> searchPatients(@Body PatientSearchBody patientSearchBody, @Header("Authorization") String token);

    @POST("send-patient-request")
    Call<SendPatientRequestEntity> sendPatientRequest(@Body SendPatientRequestBody sendPatientRequestBody, @Header("Authorization") String token);

    @POST("my-future-patients")
    Call<SearchPatientEntity> getFuturePatients(@Header("Authorization") String token);

    /**
     * Storing a prescription returns a PrescriptionsEntity, the same type as the two list calls
     * below.
     */
    @POST("store-prescription")
    Call<PrescriptionsEntity> storePrescription(@Body AddPrescriptionBody addPrescriptionBody, @Header("Authorization") String token);

    /**
     * Looks prescriptions up by "doctor_id" and "id"; getPrivatePrescriptions below sends only the
     * token.
     */
    @POST("prescriptions")
    Call<PrescriptionsEntity> getDoctorPrescriptions(@Body GetDoctorPrescriptionBody getDoctorPrescriptionBody, @Header("Authorization" ) String token);

    /**
     * Fetches one prescription by its "slug" string rather than by a numeric id.
     */
    @POST("prescription")
    Call<SinglePrescriptionEntity> getSinglePrescription(@Body GetSinglePrescriptionBody getSinglePrescriptionBody, @Header("Authorization") String token);

    @POST("my-prescriptions")
    Call<PrescriptionsEntity> getPrivatePrescriptions(@Header("Authorization") String token);

}
