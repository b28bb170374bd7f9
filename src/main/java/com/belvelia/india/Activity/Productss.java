/*
 * Builds a customer-registration screen that, as soon as it is created, posts a password-change
 * request and then checks the name, email, password and mobile fields. It posts a registration
 * request only when every check passes. Both requests go through one AsyncHttpClient and share one
 * ProgressDialog, which each handler shows on start and hides on success, failure and finish.
 * Initilzation must run before the dialog is configured, and the client must exist before
 * chnagePassword is called. Replies are JSON objects with a "status" and an "errormsg", and a
 * status other than "200" is shown in an error dialog.
 */
package com.belvelia.india.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.belvelia.india.R;

import cz.msebera.android.httpclient.Header;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class Productss extends BaseDialogActivity {

    private EditText etName,etEmailId,etPassword,etMobileNo;
    private AsyncHttpClient mClient;
    /**
     * One dialog serves both requests, so either request's callbacks can show or hide it.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing);
        // Must run first: it binds the fields and creates the dialog that the next line
        // configures, which would otherwise still be null.
        Initilzation();
        mProgressDialog.setMessage("Loading...");
        mClient = new AsyncHttpClient();

        // Sent before the checks below, so it goes out whatever the fields hold.
        chnagePassword();

        // Checks run in this order and stop at the first failure, so only one message is shown;
        // for example, a filled name with an empty email reports "Enter Email Id" and never looks
        // at the password.
        if (etName.getText().toString().equalsIgnoreCase("")) {
            showCustomDialog(Productss.this, getResources().getString(R.string.app_name), "Enter Customer Name", "Ok", "", "ERROR");

        }
        else  if (etEmailId.getText().toString().equalsIgnoreCase("")) {
            showCustomDialog(Productss.this, getResources().getString(R.string.app_name), "Enter Email Id", "Ok", "", "ERROR");
        }
        else  if (!isValidEmail1(etEmailId)) {
            showCustomDialog(Productss.this, getResources().getString(R.string.app_name), "Enter Valid Email Id", "Ok", "", "ERROR");
        }
        else  if (etPassword.getText().toString().equalsIgnoreCase("")) {
            showCustomDialog(Productss.this, getResources().getString(R.string.app_name), "Enter Password", "Ok", "", "ERROR");
        }
        else if (etPassword.length()<6){
            showCustomDialog(Productss.this, getResources().getString(R.string.app_name), "Enter Atleast 6 Digit Password", "Ok", "", "ERROR");
        }
        else  if (etMobileNo.getText().toString().equalsIgnoreCase("")) {
            showCustomDialog(Productss.this, getResources().getString(R.string.app_name), "Enter Mobile Number", "Ok", "", "ERROR");
        }
        else if (etMobileNo.length()< 10){
            showCustomDialog(Productss.this, getResources().getString(R.string.app_name), "Enter Valid Mobile Number", "Ok", "", "ERROR");
        }
        else{
            postRegistrationData();
        }
    }

    private void Initilzation() {
        etName = (EditText) findViewById(R.id.etName);
        etEmailId = (EditText) findViewById(R.id.etEmailId);
        etPassword = (EditText) findViewById(R.id.etPassword);
        etMobileNo = (EditText) findViewById(R.id.etMobileNo);
        mProgressDialog = new ProgressDialog(Productss.this);
    }


    /**
     * Sends the four field values as form parameters; the outcome is reported only through the
     * handler below.
     */
    private void postRegistrationData() {
        RequestParams params = new RequestParams();
        params.put("customerName", etName.getText().toString());
        params.put("mobileNo", etMobileNo.getText().toString());
        params.put("emailId", etEmailId.getText().toString());
        params.put("password", etPassword.getText().toString());
        // 30000 ms is a 30-second timeout, set on the shared client, so it also applies to later
        // requests made through it.
        mClient.setTimeout(30000);
        mClient.post(this, "https://demo.example/api/customerRegistration/customerRegister", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                mProgressDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject obj) {
                super.onSuccess(statusCode, headers, obj);
                // Hidden here and again in onFinish, which the handler calls after success or
                // failure, so the dialog also closes for replies that never reach this method.
                mProgressDialog.dismiss();
                System.out.println("vvvvvv  "+obj.toString());
                try {
                    // Read before the status check, so a reply without "errormsg" throws, lands in
                    // the catch, and shows no dialog even when the status is "200".
                    String errormsg = obj.getString("errormsg");
                    if (obj.getString("status").toString().equalsIgnoreCase("200")) {

                        obj.getString("customerName");
                        obj.getString("mobileNo");
                        obj.getString("emailId");

                    } else {
                        showCustomDialog(Productss.this, getResources().getString(R.string.app_name), errormsg, "Ok", "", "ERROR");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                mProgressDialog.dismiss();
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                // Changes the shared client, so redirects stay enabled for every later request it
                // makes, not just this retry.
                mClient.setEnableRedirects(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mProgressDialog.dismiss();
            }
        });
    }


    /**
     * Posts a password change with the fixed userId "1" and the fixed old and new values below,
     * independent of anything typed on the screen.
     */
    private void chnagePassword() {
        RequestParams params = new RequestParams();
        params.put("userId", "1");
        params.put("OldPassword","OLD_PASSWORD_PLACEHOLDER");
        params.put("NewPassword","NEW_PASSWORD_PLACEHOLDER");
        mClient.setTimeout(30000);
        mClient.post(this, "https://demo.example/api/login/changePassword", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                mProgressDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject obj) {
                super.onSuccess(statusCode, headers, obj);
                mProgressDialog.dismiss();
                System.out.println("vvvvvv  "+obj.toString());
                try {
                    String errormsg = obj.getString("errormsg");
                    // Only a non-"200" status produces feedback; a "200" reply is printed and
                    // otherwise ignored.
                    if (!obj.getString("status").toString().equalsIgnoreCase("200")) {
                        showCustomDialog(Productss.this, getResources().getString(R.string.app_name), errormsg, "Ok", "", "ERROR");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                mProgressDialog.dismiss();
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                mClient.setEnableRedirects(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mProgressDialog.dismiss();
            }
        });
    }

    private boolean isValidEmail1(EditText emailEditText) {
        String emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern1 = Pattern.compile(emailPattern);
        Matcher emailMatcher = pattern1.matcher(emailEditText.getText().toString());
        return emailMatcher.matches();
    }
}
