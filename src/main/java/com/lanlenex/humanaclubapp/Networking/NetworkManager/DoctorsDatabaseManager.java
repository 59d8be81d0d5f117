/*
 * Wraps the doctor-facing REST endpoints behind one shared object that sends each request
 * asynchronously and reports the outcome to a DoctorsDatabaseListener. getInstance builds a single
 * Retrofit client on first use. Every request method then reads the bearer token from
 * TokenManager, enqueues a DoctorsAPI call with that token, and unwraps the typed reply. Each
 * callback hands the listener the reply's data when it succeeds and null when the call fails or
 * the reply is unusable, so callers must treat null as the error signal. No request method returns
 * a value; results arrive only through the listener method paired with that request.
 */
package com.lanlenex.humanaclubapp.Networking.NetworkManager;

import android.content.Context;
import android.util.Log;

import com.lanlenex.humanaclubapp.Networking.BodyModels.Doctors.AcceptDeclineRequestBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.Doctors.AddPrescriptionBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.Doctors.GetDoctorPrescriptionBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.Doctors.GetSinglePrescriptionBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.Doctors.RateDoctorBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.Doctors.ReviewDoctorBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.Doctors.SendPatientRequestBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.PatientSearch.PatientSearchBody;
import com.lanlenex.humanaclubapp.Networking.Constants;
import com.lanlenex.humanaclubapp.Networking.EndpointsAPI.DoctorsAPI;
import com.lanlenex.humanaclubapp.Networking.Listeners.DoctorsDatabaseListener;
import com.lanlenex.humanaclubapp.Networking.Models.DoctorRequest.DoctorRequestEntity;
import com.lanlenex.humanaclubapp.Networking.Models.DoctorRequest.DoctorReviewEntity;
import com.lanlenex.humanaclubapp.Networking.Models.DoctorRequest.RateDoctorEntity;
import com.lanlenex.humanaclubapp.Networking.Models.LeaveReviewEntity;
import com.lanlenex.humanaclubapp.Networking.Models.Patient.SearchPatientEntity;
import com.lanlenex.humanaclubapp.Networking.Models.Patient.SendPatientRequestEntity;
import com.lanlenex.humanaclubapp.Networking.Models.Prescriptions.PrescriptionsEntity;
import com.lanlenex.humanaclubapp.Networking.Models.Prescriptions.SinglePrescriptionEntity;
import com.lanlenex.humanaclubapp.Networking.TokenManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one Retrofit-generated DoctorsAPI and the token source, both fixed at construction, so all
 * requests share the same base URL and JSON conversion.
 */
public class DoctorsDatabaseManager {
  /**
   * Generated from the DoctorsAPI interface; Gson turns each JSON reply into the entity type named
   * in that method's Callback.
   */
  private final DoctorsAPI APICaller;
  /**
   * Queried on every request rather than caching a token here, so a token stored or cleared after
   * construction is seen by the next call.
   */
  private final TokenManager tokenManager;
  private static final String TAG = "DoctorsDatabaseManager";
  /**
   * The single shared manager; it stays null until the first getInstance call.
   */
  private static DoctorsDatabaseManager instance = null;

  /**
   * Private so that instances come only from getInstance. The context is used only to obtain the
   * TokenManager.
   */
  private DoctorsDatabaseManager(Context context){
	tokenManager = TokenManager.getInstance(context);
	// The base URL comes from Constants.URL_HOST, and the Gson converter lets each endpoint
	// declare a typed entity as its reply.
	Retrofit retrofit = new Retrofit.Builder()
			.baseUrl(Constants.URL_HOST)
			.addConverterFactory(GsonConverterFactory.create())
			.build();
	this.APICaller = retrofit.create(DoctorsAPI.class);
  }

  /**
   * Creates the manager on the first call and returns that same object afterwards. The context
   * passed on later calls is ignored, so a second call from another Activity still gets the
   * manager built with the first context.
   */
  public static DoctorsDatabaseManager getInstance(Context context) {
	if (instance == null) {
	  instance = new DoctorsDatabaseManager(context);
	}
	return instance;
  }

  /**
   * Sends the caller's search criteria and passes the matching patients, or null, to
   * patientSearchDone.
   */
  public void searchPatient(PatientSearchBody patientSearchBody, DoctorsDatabaseListener listener) {
	String token = tokenManager.getBearerToken();
	// With no token the method returns before anything is enqueued, and the listener is never
	// called, so a caller waiting on the callback hears nothing. Every request method below has
	// the same early return.
	if (token == null) return;

	APICaller.searchPatients(patientSearchBody, token).enqueue(new Callback<SearchPatientEntity>() {
	  @Override
	  public void onResponse(Call<SearchPatientEntity> call, Response<SearchPatientEntity> response) {
		if (response == null) {
		  listener.patientSearchDone(null);
		  return;
		}
		SearchPatientEntity searchPatientEntity = response.body();

		// Success needs all three conditions: a parsed body, a statusCode field of 200 inside that
		// body, and non-null data. For example, an HTTP 200 reply whose JSON carries statusCode
		// 404 still yields null. A non-2xx HTTP status leaves body() null, which also yields null.
		if (searchPatientEntity == null || searchPatientEntity.getStatusCode() != 200 || searchPatientEntity.getData() == null) {
		  listener.patientSearchDone(null);
		} else {
		  listener.patientSearchDone(searchPatientEntity.getData());
		}
	  }

	  // Network errors and replies Gson cannot parse end up here. The cause is only logged, and
	  // the listener sees the same null as for a rejected reply.
	  @Override
	  public void onFailure(Call<SearchPatientEntity> call, Throwable t) {
		Log.e(TAG, "Patient search Call Was Unsuccessful: Reason " + t.getMessage());
		listener.patientSearchDone(null);
	  }
	});
  }

  /**
   * Wraps the single patient id in a SendPatientRequestBody and reports the server's result
   * through patientRequestWasSent.
   */
  public void sendPatientRequest(int patientId, DoctorsDatabaseListener listener) {
	String token = tokenManager.getBearerToken();
	if (token == null) return;

	APICaller.sendPatientRequest(new SendPatientRequestBody(patientId), token).enqueue(new Callback<SendPatientRequestEntity>() {
	  @Override
	  public void onResponse(Call<SendPatientRequestEntity> call, Response<SendPatientRequestEntity> response) {
		if (response == null) {
		  listener.patientRequestWasSent(null);
		  return;
		}
		SendPatientRequestEntity sendPatientRequestEntity = response.body();

		if (sendPatientRequestEntity == null || sendPatientRequestEntity.getStatusCode() != 200 || sendPatientRequestEntity.getData() == null) {
		  listener.patientRequestWasSent(null);
		} else {
		  listener.patientRequestWasSent(sendPatientRequestEntity.getData());
		}
	  }

	  @Override
	  public void onFailure(Call<SendPatientRequestEntity> call, Throwable t) {
		Log.e(TAG, "Patient request Call Was Unsuccessful: Reason " + t.getMessage());
		listener.patientRequestWasSent(null);
	  }
	});
  }

  /**
   * The same AcceptDeclineRequestBody shape is sent as for declineRequest. The endpoint and the
   * caller's overwrite flag decide the outcome, and the result is passed on as the server sent it.
   */
  public void acceptRequest(int doctorId, boolean overwriteDoctor, DoctorsDatabaseListener listener) {
	String token = tokenManager.getBearerToken();
	if (token == null) return;

	// The reply is read as a SendPatientRequestEntity, the same type used when sending a request,
	// so patientRequestWasAccepted receives the same data shape as patientRequestWasSent.
	APICaller.acceptRequest(new AcceptDeclineRequestBody(doctorId, overwriteDoctor), token).enqueue(new Callback<SendPatientRequestEntity>() {
	  @Override
	  public void onResponse(Call<SendPatientRequestEntity> call, Response<SendPatientRequestEntity> response) {
		if (response == null) {
		  listener.patientRequestWasAccepted(null);
		  return;
		}
		SendPatientRequestEntity sendPatientRequestEntity = response.body();

		if (sendPatientRequestEntity == null || sendPatientRequestEntity.getStatusCode() != 200 || sendPatientRequestEntity.getData() == null) {
		  listener.patientRequestWasAccepted(null);
		} else {
		  listener.patientRequestWasAccepted(sendPatientRequestEntity.getData());
		}
	  }

	  @Override
	  public void onFailure(Call<SendPatientRequestEntity> call, Throwable t) {
		Log.e(TAG, "Patient request accept Call Was Unsuccessful: Reason " + t.getMessage());
		listener.patientRequestWasAccepted(null);
	  }
	});
  }

  /**
   * This takes the same arguments as acceptRequest and only calls a different endpoint and
   * listener method. The caller supplies the overwrite flag, so it is not forced here.
   */
  public void declineRequest(int doctorId, boolean overwriteDoctor, DoctorsDatabaseListener listener) {
	String token = tokenManager.getBearerToken();
	if (token == null) return;

	APICaller.declineRequest(new AcceptDeclineRequestBody(doctorId, overwriteDoctor), token).enqueue(new Callback<SendPatientRequestEntity>() {
	  @Override
	  public void onResponse(Call<SendPatientRequestEntity> call, Response<SendPatientRequestEntity> response) {
		if (response == null) {
		  listener.patientRequestWasDeclined(null);
		  return;
		}
		SendPatientRequestEntity sendPatientRequestEntity = response.body();

		if (sendPatientRequestEntity == null || sendPatientRequestEntity.getStatusCode() != 200 || sendPatientRequestEntity.getData() == null) {
		  listener.patientRequestWasDeclined(null);
		} else {
		  listener.patientRequestWasDeclined(sendPatientRequestEntity.getData());
		}
	  }

	  @Override
	  public void onFailure(Call<SendPatientRequestEntity> call, Throwable t) {
		Log.e(TAG, "Patient request decline Call Was Unsuccessful: Reason " + t.getMessage());
		listener.patientRequestWasDeclined(null);
	  }
	});
  }

  /**
   * Fetches requests with only the token as input, so the server decides whose requests come back;
   * the data, or null, goes to requestsWereFetched.
   */
  public void getRequests(DoctorsDatabaseListener listener) {
	String token = tokenManager.getBearerToken();
	if (token == null) return;
	APICaller.getRequests(token).enqueue(new Callback<DoctorRequestEntity>() {
	  @Override
	  public void onResponse(Call<DoctorRequestEntity> call, Response<DoctorRequestEntity> response) {
		if (response == null) {
		  listener.requestsWereFetched(null);
		  return;
		}
		DoctorRequestEntity requests = response.body();

		if (requests == null || requests.getStatusCode() != 200 || requests.getData() == null) {
		  listener.requestsWereFetched(null);
		} else {
		  listener.requestsWereFetched(requests.getData());
		}
	  }

	  @Override
	  public void onFailure(Call<DoctorRequestEntity> call, Throwable t) {
		listener.requestsWereFetched(null);
		Log.e(TAG, "doctor request fetch Call Was Unsuccessful: Reason " + t.getMessage());
	  }
	});
  }

  /**
   * Sends the doctor id and the review text together in one body and passes the server's review
   * data, or null, to doctorReviewWasMade.
   */
  public void reviewDoctor( int doctorId, String reviewMessage, DoctorsDatabaseListener listener) {
	String token = tokenManager.getBearerToken();
	if (token == null) return;
	APICaller.reviewDoctor(new ReviewDoctorBody(doctorId, reviewMessage), token).enqueue(new Callback<LeaveReviewEntity>() {
	  @Override
	  public void onResponse(Call<LeaveReviewEntity> call, Response<LeaveReviewEntity> response) {
		LeaveReviewEntity review = response.body();

		if (review == null || review.getStatusCode() != 200 || review.getData() == null) {
		  listener.doctorReviewWasMade(null);
		} else {
		  listener.doctorReviewWasMade(review.getData());
		}
	  }

	  @Override
	  public void onFailure(Call<LeaveReviewEntity> call, Throwable t) {
		listener.doctorReviewWasMade(null);
		Log.e(TAG, "doctor review  Call Was Unsuccessful: Reason " + t.getMessage());
	  }
	});
  }
  /**
   * Takes no doctor id; the token alone selects which reviews come back through
   * doctorReviewsWereFetched.
   */
  public void getDoctorReviews( DoctorsDatabaseListener listener) {
	String token = tokenManager.getBearerToken();
	if (token == null) return;
	APICaller.getDoctorReviews(token).enqueue(new Callback<DoctorReviewEntity>() {
	  @Override
	  public void onResponse(Call<DoctorReviewEntity> call, Response<DoctorReviewEntity> response) {
		if (response == null) {
		  listener.doctorReviewsWereFetched(null);
		  return;
		}
		DoctorReviewEntity reviews = response.body();

		if (reviews == null || reviews.getStatusCode() != 200 || reviews.getData() == null) {
		  listener.doctorReviewsWereFetched(null);
		} else {
		  listener.doctorReviewsWereFetched(reviews.getData());
		}
	  }

	  @Override
	  public void onFailure(Call<DoctorReviewEntity> call, Throwable t) {
		listener.doctorReviewsWereFetched(null);
		Log.e(TAG, "doctor review fetch Call Was Unsuccessful: Reason " + t.getMessage());
	  }
	});
  }

  /**
   * Only the rating value goes into RateDoctorBody, so nothing here names the doctor being rated.
   * A value such as 4.5 is sent unchanged, with no range check in this method.
   */
  public void rateDoctor( double rating, DoctorsDatabaseListener listener) {
	String token = tokenManager.getBearerToken();
	if (token == null) return;
	APICaller.rateDoctor(new RateDoctorBody(rating), token).enqueue(new Callback<RateDoctorEntity>() {
	  @Override
	  public void onResponse(Call<RateDoctorEntity> call, Response<RateDoctorEntity> response) {
		if (response == null) {
		  listener.doctorWasRated(null);
		  return;
		}
		RateDoctorEntity reviews = response.body();

		if (reviews == null || reviews.getStatusCode() != 200 || reviews.getData() == null) {
		  listener.doctorWasRated(null);
		} else {
		  listener.doctorWasRated(reviews.getData());
		}
	  }

	  @Override
	  public void onFailure(Call<RateDoctorEntity> call, Throwable t) {
		listener.doctorWasRated(null);
		Log.e(TAG, "doctor rate Call Was Unsuccessful: Reason " + t.getMessage());
	  }
	});
  }
  /**
   * Reuses the SearchPatientEntity reply type, so futurePatientsWereFetched receives the same data
   * shape as patientSearchDone.
   */
  public void getFuturePatients(DoctorsDatabaseListener listener) {
	String token = tokenManager.getBearerToken();
	if (token == null) return;
	APICaller.getFuturePatients(token).enqueue(new Callback<SearchPatientEntity>() {
	  @Override
	  public void onResponse(Call<SearchPatientEntity> call, Response<SearchPatientEntity> response) {
		SearchPatientEntity patients = response.body();

		if (patients == null || patients.getStatusCode() != 200 || patients.getData() == null) {
		  listener.futurePatientsWereFetched(null);
		} else {
		  listener.futurePatientsWereFetched(patients.getData());
		}
	  }

	  @Override
	  public void onFailure(Call<SearchPatientEntity> call, Throwable t) {
		listener.futurePatientsWereFetched(null);
		Log.e(TAG, "future patients Call Was Unsuccessful: Reason " + t.getMessage());
	  }
	});
  }
  /**
   * Posts the caller-built body to the storePrescription endpoint and passes the returned
   * PrescriptionsEntity data to prescriptionWasAdded.
   */
  public void addPrescriptions(AddPrescriptionBody addPrescriptionBody, DoctorsDatabaseListener listener) {
	String token = tokenManager.getBearerToken();
	if (token == null) return;
	APICaller.storePrescription(addPrescriptionBody, token).enqueue(new Callback<PrescriptionsEntity>() {
	  @Override
	  public void onResponse(Call<PrescriptionsEntity> call, Response<PrescriptionsEntity> response) {
		if (response == null) {
		  listener.prescriptionWasAdded(null);
		  return;
		}
		PrescriptionsEntity prescriptions = response.body();

		if (prescriptions == null || prescriptions.getStatusCode() != 200 || prescriptions.getData() == null) {
		  listener.prescriptionWasAdded(null);
		} else {
		  listener.prescriptionWasAdded(prescriptions.getData());
		}
	  }

	  @Override
	  public void onFailure(Call<PrescriptionsEntity> call, Throwable t) {
		listener.prescriptionWasAdded(null);
		Log.e(TAG, "add doctor prescription Call Was Unsuccessful: Reason " + t.getMessage());
	  }
	});
  }
  /**
   * The patient id is sent to the server unchanged, with no bounds check. Each call returns the
   * doctor's prescriptions for that one patient.
   */
  public void getDoctorPrescriptions(int doctorId,int patientId, DoctorsDatabaseListener listener) {
	String token = tokenManager.getBearerToken();
	if (token == null) return;
	// Doctor id and patient id travel in the request body, not in the URL.
	APICaller.getDoctorPrescriptions(new GetDoctorPrescriptionBody(doctorId,patientId),token).enqueue(new Callback<PrescriptionsEntity>() {
	  @Override
	  public void onResponse(Call<PrescriptionsEntity> call, Response<PrescriptionsEntity> response) {
		if (response == null) {
		  listener.doctorPrescriptionsWasFetched(null);
		  return;
		}
		PrescriptionsEntity prescriptions = response.body();

		if (prescriptions == null || prescriptions.getStatusCode() != 200 || prescriptions.getData() == null) {
		  listener.doctorPrescriptionsWasFetched(null);
		} else {
		  listener.doctorPrescriptionsWasFetched(prescriptions.getData());
		}
	  }

	  @Override
	  public void onFailure(Call<PrescriptionsEntity> call, Throwable t) {
		listener.doctorPrescriptionsWasFetched(null);
		Log.e(TAG, "doctor prescription fetch Call Was Unsuccessful: Reason " + t.getMessage());
	  }
	});
  }
  /**
   * Unlike getDoctorPrescriptions, this takes no ids, so the token alone selects the
   * prescriptions.
   */
  public void getPrivatePrescriptions(DoctorsDatabaseListener listener) {
	String token = tokenManager.getBearerToken();
	if (token == null) return;
	APICaller.getPrivatePrescriptions(token).enqueue(new Callback<PrescriptionsEntity>() {
	  @Override
	  public void onResponse(Call<PrescriptionsEntity> call, Response<PrescriptionsEntity> response) {
		if (response == null) {
		  listener.privatePrescriptionsWereFetched(null);
		  return;
		}
		PrescriptionsEntity prescriptions = response.body();

		if (prescriptions == null || prescriptions.getStatusCode() != 200 || prescriptions.getData() == null) {
		  listener.privatePrescriptionsWereFetched(null);
		} else {
		  listener.privatePrescriptionsWereFetched(prescriptions.getData());
		}
	  }

	  @Override
	  public void onFailure(Call<PrescriptionsEntity> call, Throwable t) {
		listener.privatePrescriptionsWereFetched(null);
		Log.e(TAG, "private prescription fetch Call Was Unsuccessful: Reason " + t.getMessage());
	  }
	});
  }
  /**
   * Identifies the prescription by a String id, unlike the int ids used elsewhere, and reads a
   * SinglePrescriptionEntity rather than a PrescriptionsEntity.
   */
  public void getSinglePrescriptions(String id, DoctorsDatabaseListener listener) {
	String token = tokenManager.getBearerToken();
	if (token == null) return;
	// The id travels in the request body. A null or empty id is not rejected here and goes to the
	// server as it is.
	APICaller.getSinglePrescription(new GetSinglePrescriptionBody(id),token).enqueue(new Callback<SinglePrescriptionEntity>() {
	  @Override
	  public void onResponse(Call<SinglePrescriptionEntity> call, Response<SinglePrescriptionEntity> response) {
		if (response == null) {
		  listener.singlePrescriptionWasFetched(null);
		  return;
		}
		SinglePrescriptionEntity prescription = response.body();

		if (prescription == null || prescription.getStatusCode() != 200 || prescription.getData() == null) {
		  listener.singlePrescriptionWasFetched(null);
		} else {
		  listener.singlePrescriptionWasFetched(prescription.getData());
		}
	  }

	  @Override
	  public void onFailure(Call<SinglePrescriptionEntity> call, Throwable t) {
		listener.singlePrescriptionWasFetched(null);
		Log.e(TAG, "Single prescription fetch Call Was Unsuccessful: Reason " + t.getMessage());
	  }
	});
  }


}
