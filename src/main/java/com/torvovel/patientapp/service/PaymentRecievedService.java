/*
 * Asks the server, with a JSON PUT, for the payment status between the logged-in patient and the
 * doctor named in the doctorID extra. It reads the reply body into a string and stores the
 * returned flag and payment date in the local database.
 */
package com.torvovel.patientapp.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Intent;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.utils.SessionManager;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class PaymentRecievedService extends IntentService {
	SessionManager session;
	HashMap<String, String> user;

	public PaymentRecievedService() {
		super("PaymentDone");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		session = new SessionManager(getApplicationContext());
		user = session.getUserDetails();
		// doctorID must be present: toString here sits outside the try block. Both IDs must also
		// be numeric, because they are parsed as integers before the update.
		String doctorId = intent.getStringExtra("doctorID").toString();
		String patientId = user.get("PtID");
		HttpClient httpClient = new DefaultHttpClient();
		HttpPut httpPut = new HttpPut(
				"https://api.example/RestEasy/PatientWebService/getPaymentStatusforPatient");

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("patient_id", patientId);
		jsonObject.addProperty("doctor_id", doctorId);
		try {
			StringEntity stringEntity = new StringEntity(
					jsonObject.toString());
			httpPut.setEntity(stringEntity);
			httpPut.setHeader("Accept", "application/json");
			httpPut.setHeader("Content-type", "application/json");
			HttpResponse response = httpClient.execute(httpPut);

			HttpEntity entity = response.getEntity();
			// The buffer is sized from the Content-Length header. A missing header throws and the
			// catch ends the call; a length of 0 makes read return 0, so the result is empty and
			// nothing is stored.
			int responseLength = Integer.parseInt(response.getHeaders("Content-Length")[0].getValue());
			InputStream input = entity.getContent();
			byte[] buffer = new byte[responseLength];
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			int readed = 0;
			// Reads until read returns 0, or -1 at end of stream, appending each chunk;
			// output.toString decodes with the platform default charset.
			do {
				readed = input.read(buffer);
				if (readed > 0) {
					output.write(buffer, 0, readed);
				}
			} while (readed > 0);
			output.flush();
			output.close();
			input.close();
			String result = output.toString();
			
			if(!result.equalsIgnoreCase("") && result.length()>0){	
				JSONObject obj = new JSONObject(result);
				// paymentdoneFlag and payment_date must both be present, otherwise the
				// JSONException skips the update.
				Integer payment = obj.getInt("paymentdoneFlag");
				long currentDate = obj.getLong("payment_date");
				
				DbHelper dbHelper = DbHelper.getInstance(getApplicationContext());
				ContentResolver contentResolver = getContentResolver();
				dbHelper.updatePaymentStatus(Integer.parseInt(doctorId),Integer.parseInt(patientId),payment,contentResolver,currentDate);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
