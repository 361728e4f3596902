/*
 * Sends a payment request inside a WebView and hands the outcome back to the calling activity.
 * onCreate reads the order id and the POST body from the launching intent, then postTxnRequest
 * posts that body to the gateway URL. The WebViewClient shows a loading dialog when each page
 * starts and cancels it when the page finishes. When a finished page's URL contains the
 * response-handler path, injected JavaScript passes the page HTML to processHTML through the
 * HTMLOUT bridge. processHTML turns it into a status toast and returns result code 9 carrying the
 * order id. A contact view opens a dialog fragment with the patient carried in the "data" extra.
 */
package com.torvovel.patientapp.activity.ccavenue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.exceptionhandler.ExceptionHandler;
import com.torvovel.patientapp.family.ETMODialogFragment;
import com.torvovel.patientapp.utils.ccavenue.LoadingDialog;

public class WebViewActivity extends AppCompatActivity
{
	String encVal;
	String vResponse;
	/**
	 * Copied into both the transactionID and order_id extras of the result intent.
	 */
	String orderId;
	/**
	 * Form-encoded body sent as the POST payload; read from the "postData" extra.
	 */
	String postData;

	Intent mainIntent;
	/**
	 * Set in onCreate and read by the contact click handler and by onDestroy.
	 */
	private Activity mActivityRef;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_webview);
		mActivityRef = this;
		
		mainIntent = getIntent();

		//GET ORDER ID AND POST DATA FROM THE CALLING ACTIVITY

		try
		{
			// Shown before the POST starts; cancelled by onPageFinished, or by the catch block if
			// setup throws.
			LoadingDialog.showLoadingDialog(WebViewActivity.this, getString(R.string.loading_msg));

			orderId = mainIntent.getStringExtra("order_id");
			postData = mainIntent.getStringExtra("postData");

			postTxnRequest();
		}
		catch (Exception e)
		{
			ExceptionHandler eh = new ExceptionHandler(WebViewActivity.this);
			eh.caughtException(e);
			// Without this cancel, a failure during setup would leave the loading dialog on
			// screen.
			LoadingDialog.cancelLoading(WebViewActivity.this);
		}
		findViewById(R.id.contactTv).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The contact dialog opens only when the launching intent carried a "data" extra;
				// otherwise the click does nothing.
				if(!(getIntent()==null) && getIntent().hasExtra("data")){

					if(mActivityRef==null){
						return;
					}

					ETMODialogFragment etmoDialogFragment = new ETMODialogFragment(mActivityRef);
					// The patient entity is copied from the launching intent's extras into a fresh
					// Bundle under the same "data" key for the fragment.
					PatientEntity patientEntity = (PatientEntity) getIntent().getExtras().getSerializable("data");
					Bundle patientData = new Bundle();
					patientData.putSerializable("data", patientEntity);
					etmoDialogFragment.setArguments(patientData);
					etmoDialogFragment.show(getSupportFragmentManager()
							.beginTransaction(),"dialog");
				}
			}
		});
		
	}
	
	/**
	 * Sets up the WebView, its JavaScript bridge and its page-load handling, then starts the POST;
	 * any exception cancels the dialog and goes to ExceptionHandler.
	 */
	public void postTxnRequest()
	{
		try
		{
			WebView webview = (WebView) findViewById(R.id.webview);

			// JavaScript must be on for the javascript: URL injected in onPageFinished to run and
			// call window.HTMLOUT.
			webview.getSettings().setJavaScriptEnabled(true);

			// Receives the response page HTML to read the transaction status
			class MyJavaScriptInterface
			{
				@JavascriptInterface
				public void processHTML(String transStatus)
				{
					String status = transStatus;

					// The checks are case-sensitive substring tests, in order Failure, Success,
					// Aborted. A page containing both "Failure" and "Success" is reported as
					// declined, and a page containing none of them gives the unknown-status text.
					int t = status.indexOf("Failure");

					if(t!=-1)
						status = getString(R.string.transaction_declined);

					else 
					{
						int n = status.indexOf("Success");
						if(n!=-1)
							status = getString(R.string.transaction_successful);

						else 
						{
							int n1 = status.indexOf("Aborted");
							if(n1!=-1)
							{
								status = getString(R.string.transaction_cancelled);
							}
							else
							{
								status = getString(R.string.status_not_know);
							}
						}
					}                                 	
					
					Toast.makeText(getApplicationContext(), status, Toast.LENGTH_SHORT).show();

					// The result always carries the order id and an empty payment_id, whatever the
					// status; the caller has to use result code 9 to recognise it.
					Intent intent = new Intent();
					intent.putExtra("transactionID", orderId);
					intent.putExtra("payment_id", "");
					intent.putExtra("order_id", orderId);
	                setResult(9, intent);
	                finish();
				}
			}
			
			/* An instance of this class will be registered as a 
			JavaScript interface */
			webview.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");

			WebViewClient viewclient = new WebViewClient() 
			{
				
				// The request-based overload loads every navigation in this same WebView and
				// reports it as handled.
				@Override
				public boolean shouldOverrideUrlLoading(WebView view,WebResourceRequest request)
				{
					// Load every requested page inside this WebView
					view.loadUrl(request.getUrl().toString());
					return true;
				}

				// The URL-string overload returns false, so the WebView loads the URL itself.
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url)
				{
					return false;
				}

				@Override
				public void onPageFinished(WebView view, String url) 
				{
					super.onPageFinished(webview, url);

					LoadingDialog.cancelLoading(WebViewActivity.this);

					// Only the response-handler page is scraped; every other finished page just
					// hides the loading dialog.
					if(url.indexOf("/ccavResponseHandler.jsp")!=-1){

						// The bridge name HTMLOUT here must match the name given to
						// addJavascriptInterface. The page's inner HTML is wrapped in head tags
						// before it is passed to processHTML.
						webview.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
					}
					
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					// Each redirect shows the dialog again, so it stays up until the next page
					// finishes.
					LoadingDialog.showLoadingDialog(WebViewActivity.this, getString(R.string.loading_msg));
				}
			};

			webview.setWebViewClient(viewclient);

			// getBytes() uses the platform default charset. A missing "postData" extra makes this
			// throw, which the catch below handles.
			webview.postUrl("https://secure.ccavenue.com/transaction/initTrans", postData.getBytes());
		}
		catch (Exception e)
		{
			LoadingDialog.cancelLoading(WebViewActivity.this);

			ExceptionHandler eh = new ExceptionHandler(WebViewActivity.this);
			eh.caughtException(e);
		}
	}
	/**
	 * Shows an error dialog with all newline characters removed from the message; pressing OK
	 * finishes the activity.
	 */
	public void show_alert(String msg)
	{
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(getString(R.string.error));

        if(msg.contains("\n"))
        	msg=msg.replaceAll("\\\n","");
        
        alertDialog.setMessage(msg);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new DialogInterface.OnClickListener() {
        	
             public void onClick(DialogInterface dialog, int which) 
             {
				 finish();
             }
        });
        alertDialog.show();
	}

	/**
	 * Does nothing in the background. onPostExecute cancels the loading dialog and then repeats
	 * the same WebView, bridge and POST setup as postTxnRequest.
	 */
	private class RenderView extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();

		}
	
		@Override
		protected Void doInBackground(Void... params) 
		{
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);
			
			LoadingDialog.cancelLoading(WebViewActivity.this);
			
			WebView webview = (WebView) findViewById(R.id.webview);

			// Needed so the injected javascript: URL can reach the HTMLOUT bridge.
			webview.getSettings().setJavaScriptEnabled(true);

			// Receives the response page HTML to read the transaction status
			class MyJavaScriptInterface
			{
				@JavascriptInterface
				public void processHTML(String transStatus)
				{
					String status = transStatus;

					// Same keyword order as in postTxnRequest: Failure wins over Success, which
					// wins over Aborted.
					int t = status.indexOf("Failure");

					if(t!=-1)
						status = getString(R.string.transaction_declined);

					else 
					{
						int n = status.indexOf("Success");
						if(n!=-1)
							status = getString(R.string.transaction_successful);

						else 
						{
							int n1 = status.indexOf("Aborted");
							if(n1!=-1)
							{
								status = getString(R.string.transaction_cancelled);
							}
							else
							{
								status = getString(R.string.status_not_know);
							}
						}
					}                                 	
					
					Toast.makeText(getApplicationContext(), status, Toast.LENGTH_SHORT).show();

					Intent intent = new Intent();
					intent.putExtra("transactionID", orderId);
					intent.putExtra("payment_id", "");
					intent.putExtra("order_id", orderId);
	                setResult(9, intent);
	                finish();
				}
			}
			
			/* An instance of this class will be registered as a 
			JavaScript interface */
			webview.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
			
			WebViewClient viewclient = new WebViewClient() 
			{
				
				@Override
				public boolean shouldOverrideUrlLoading(WebView view,WebResourceRequest request)
				{
					// Load every requested page inside this WebView
					view.loadUrl(request.getUrl().toString());
					return true;
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url)
				{
					return false;
				}

				@Override
				public void onPageFinished(WebView view, String url) 
				{
					super.onPageFinished(webview, url);

					LoadingDialog.cancelLoading(WebViewActivity.this);

					// Only the response-handler page triggers the HTML hand-off to processHTML.
					if(url.indexOf("/ccavResponseHandler.jsp")!=-1){
						webview.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
					}
					
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					LoadingDialog.showLoadingDialog(WebViewActivity.this, getString(R.string.loading_msg));
				}
			};

			webview.setWebViewClient(viewclient);

			webview.postUrl("https://secure.ccavenue.com/transaction/initTrans", postData.getBytes());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is cancelled only if it is still showing, so a page load cut off by closing
		// the screen does not leave it behind.
		if(LoadingDialog.isRunning(mActivityRef))
		LoadingDialog.cancelLoading(mActivityRef);
	}
}
