/*
 * Drives the sign-in screen: email and password login, Facebook and Google sign-in, a skip option
 * and a forgot-password dialog, each ending in a JSON request to CommonApi.apiMainUrl through one
 * shared AsyncHttpClient. A social sign-in fills the social* fields, then
 * checkSocialIdRegisteredORNot asks the server whether that id is known. If it is not,
 * loginPostSocialData signs the user up, first asking for an email through getEmailDialog when the
 * provider gave none. Each successful login stores the returned profile in MyPreference with a
 * LOGIN_TYPE code, then either pops back to the previous screen or starts MainActivity, as the
 * BACK_STACK_LOGIN argument decides. All four requests share the mLoginView loading dialog, shown
 * in onStart and dismissed in onFinish.
 */
package com.belvelia.india.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.belvelia.india.Activity.LoginRegisterActivity;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Activity.StaticPageData;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.CustomFont;
import com.belvelia.india.Utills.MyPreference;
import com.roger.catloadinglibrary.CatLoadingView;

import cz.msebera.android.httpclient.Header;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the connection-failure listener because enableAutoManage in onCreateView needs one;
 * failures go to the empty onConnectionFailed.
 */
public class LoginFragment extends BaseFragment implements GoogleApiClient.OnConnectionFailedListener {
    public static final String TAG = "tag.ListViewFragment";
    ConnectionDetector cd;
    EditText etEmail_id, etPassword;
    View view;
    TextView tvLoginText, tvLoginTextDetails, tvloginSubmit, tvForgetPassword, tvLoginFacebook, tvLoginGoogle, tvTermsCondition, tvNotes;
    Boolean isInternetPresent = false;
    AsyncHttpClient client;
    MyPreference myPreference;
    CustomFont fontClass;
    CatLoadingView mLoginView;
    /**
     * ANDROID_ID of the device, read once in onCreateView and sent as device_id with the login,
     * social check and social signup requests.
     */
    String deviceId;
    LinearLayout cordinateLogin;
    private AccessTokenTracker accessTokenTracker;
    private ProfileTracker profileTracker;
    LoginButton facebook_button;
    private String FacebookID;
    /**
     * Social profile carried from a provider callback into the check and signup requests;
     * socialTypeName is "facebook" or "gmail" and picks both the signup endpoint and the stored
     * LOGIN_TYPE. Each sign-in overwrites only the fields its provider sets.
     */
    String socialEmailId, socialTypeName, socialId, socialFirstName, socialLastName;
    /**
     * Request code for the Google sign-in intent; onActivityResult sends results with this code to
     * handleSignInResult and every other code to the Facebook callback manager.
     */
    public static int RC_SIGN_IN = 100;
    private GoogleApiClient mGoogleApiClient;
    private GoogleSignInOptions gso;
    ScrollView scrollView;
    /**
     * Value of the BACK_STACK_LOGIN argument; when it equals BACK_OLD_INSTANCE, ignoring case, a
     * finished login or skip pops back to the previous screen instead of starting MainActivity.
     * Stays empty when no arguments were set.
     */
    String strSkipLoginBackStack = "";
    TextView tvSkipLogin;
    private FacebookCallback<LoginResult> callback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            loginResult.getAccessToken();
            Profile.getCurrentProfile();
            GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject data, GraphResponse graphResponse) {
                    Log.v("LoginActivity", graphResponse.toString());
                }
            });
        }

        @Override
        public void onError(FacebookException error) {
            Toast.makeText(getActivity(), "ERROR", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
        }
    };

    public LoginFragment() {
        socialEmailId = "";
    }

    /**
     * Puts the back-stack flag in the arguments Bundle, which the framework keeps across fragment
     * re-creation; pass BACK_OLD_INSTANCE to return to the caller after login.
     */
    public static LoginFragment newInstance(String strSkipBack) {
        LoginFragment loginFragment = new LoginFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BACK_STACK_LOGIN", strSkipBack);
        loginFragment.setArguments(bundle);
        return loginFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Initializes the Facebook SDK before inflation, since the layout holds a Facebook
        // LoginButton.
        FacebookSdk.sdkInitialize(getActivity());
        view = inflater.inflate(R.layout.fragment_login, container, false);
        // A fresh CallbackManager is kept in a static on the host activity; it must exist before
        // registerCallback below, and onActivityResult forwards non-Google results to it so the
        // LoginButton callback fires.
        LoginRegisterActivity.callbackManager = CallbackManager.Factory.create();
        // Subscribes this install to the news topic every time the view is created.
        FirebaseMessaging.getInstance().subscribeToTopic("news");
        //generate android device id.
        deviceId = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        etEmail_id = (EditText) view.findViewById(R.id.etEmail_id);
        etPassword = (EditText) view.findViewById(R.id.etPassword);
        tvLoginText = (TextView) view.findViewById(R.id.tvLoginText);
        tvLoginTextDetails = (TextView) view.findViewById(R.id.tvLoginTextDetails);
        tvloginSubmit = (TextView) view.findViewById(R.id.tvloginSubmit);
        tvForgetPassword = (TextView) view.findViewById(R.id.tvForgetPassword);
        tvLoginFacebook = (TextView) view.findViewById(R.id.tvLoginFacebook);
        tvLoginGoogle = (TextView) view.findViewById(R.id.tvLoginGoogle);
        tvTermsCondition = (TextView) view.findViewById(R.id.tvterms);
        cordinateLogin = (LinearLayout) view.findViewById(R.id.cordinateLogin);
        cd = new ConnectionDetector(getActivity());
        myPreference = new MyPreference(getActivity());
        facebook_button = (LoginButton) view.findViewById(R.id.facebook_button);
        tvSkipLogin = (TextView) view.findViewById(R.id.tvSkipLogin);

        // Default sign-in plus the email scope, so the account handed to handleSignInResult
        // carries an address.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        tvNotes = (TextView) view.findViewById(R.id.tvNotes);

        fontClass = new CustomFont(getActivity());
        client = new AsyncHttpClient();
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        // With focus in touch mode enabled and focus taken before descendants, the scroll view
        // itself takes the initial focus, so the first EditText does not take it when the screen
        // opens.
        scrollView.setFocusableInTouchMode(true);
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        // getArguments() is null when the fragment was built with the bare constructor; the
        // exception is swallowed and the flag stays empty, which selects the start-MainActivity
        // path.
        try {
            strSkipLoginBackStack = getArguments().getString("BACK_STACK_LOGIN");
            System.out.println("ppppp  login  " + strSkipLoginBackStack);
        } catch (Exception e) {

        }


        tvLoginText.setTypeface(fontClass.setOpenSansBold());
        tvLoginTextDetails.setTypeface(fontClass.setOpenSansRegular());
        tvForgetPassword.setTypeface(fontClass.setOpenSansRegular());
        tvloginSubmit.setTypeface(fontClass.setOpenSansBold());
        etPassword.setTypeface(fontClass.setOpenSansRegular());
        etEmail_id.setTypeface(fontClass.setOpenSansRegular());
        tvLoginFacebook.setTypeface(fontClass.setOpenSansBold());
        tvLoginGoogle.setTypeface(fontClass.setOpenSansBold());
        tvTermsCondition.setTypeface(fontClass.setOpenSansRegular());
        tvNotes.setTypeface(fontClass.setOpenSansRegular());
        tvSkipLogin.setTypeface(fontClass.setOpenSansSemiBold());

        // enableAutoManage ties connect and disconnect to the host activity's lifecycle; the
        // library allows only one auto-managed client per id per activity, so onDestroy must call
        // stopAutoManage before another instance of this fragment builds its own.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .enableAutoManage(getActivity(), this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        tvLoginGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again on each tap; when offline, the snackbar shows and
                // no sign-in intent starts.
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                    // Started from the fragment, so the result comes back to this fragment's
                    // onActivityResult with RC_SIGN_IN.
                    startActivityForResult(signInIntent, RC_SIGN_IN);
                } else {
                    snackbarNoInternetDialog(cordinateLogin);
                }
            }
        });
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {

            }
        };
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                displayMessage(currentProfile);
            }
        };
        tvLoginFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    // Simulates a tap on the Facebook LoginButton, so the callback registered on
                    // that button below handles the outcome.
                    facebook_button.performClick();
                } else {
                    snackbarNoInternetDialog(cordinateLogin);
                }
            }
        });

        // Asks for the email permission; the account can still leave email out, which the
        // data.has("email") check handles by falling back to an empty string.
        facebook_button.setReadPermissions(Arrays.asList("email"));
        facebook_button.registerCallback(LoginRegisterActivity.callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // On a successful Facebook login, fetches the user's own Graph profile with the
                // new token; the callback fills the social fields and starts the server check.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject data, GraphResponse graphResponse) {
                                try {
                                    Log.v("LoginActivity", data.toString() + graphResponse);
                                    // A null data object or a missing id ends in a caught
                                    // exception, so no server check is made for that attempt.
                                    socialId = data.getString("id");
                                    if (data.has("first_name")) {
                                        socialFirstName = data.getString("first_name");
                                    } else {
                                        socialFirstName = "";
                                    }
                                    if (data.has("last_name")) {
                                        socialLastName = data.getString("last_name");
                                    } else {
                                        socialLastName = "";
                                    }
                                    socialTypeName = "facebook";
                                    if (data.has("email")) {
                                        socialEmailId = data.getString("email");
                                    } else {
                                        socialEmailId = "";
                                    }
                                    // Only reached after all five social fields are set, with
                                    // "facebook" as the type.
                                    checkSocialIdRegisteredORNot();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                Bundle parameters = new Bundle();
                // Graph returns only id and name for /me unless fields are named, so this list is
                // what makes first_name, last_name and email available to the callback.
                parameters.putString("fields", "id,name,gender,email,first_name,last_name");
                request.setParameters(parameters);
                request.executeAsync();

            }

            @Override
            public void onCancel() {
                Log.v("LoginActivity", "cancel");
            }

            @Override
            public void onError(FacebookException error) {
                Log.v("LoginActivity", String.valueOf(error.getCause()));
            }
        });
        accessTokenTracker.startTracking();
        profileTracker.startTracking();

        tvloginSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etEmail_id.getText().toString().equalsIgnoreCase("")) {
                    etEmail_id.setError(Html.fromHtml("<font size=5 color=red>Enter email id !</font>"));
                    etEmail_id.requestFocus();
                } else {
                    boolean isValidEmail = isValidEmail(etEmail_id);
                    if (!isValidEmail) {
                        etEmail_id.setError(Html.fromHtml("<font size=5 color=red>Enter valid email id !</font>"));
                        etEmail_id.requestFocus();
                    } else if (etPassword.getText().toString().equalsIgnoreCase("")) {
                        etPassword.setError(Html.fromHtml("<font size=5 color=red>Enter password !</font>"));
                        etPassword.requestFocus();
                    } else if (etPassword.length() < 6) {
                        etPassword.setError(Html.fromHtml("<font size=5 color=red>Enter min 6 character password !</font>"));
                        etPassword.requestFocus();
                    } else {
                        isInternetPresent = cd.isInternetAvailable();
                        if (isInternetPresent) {
                            loginPostData();
                        } else {
                            snackbarNoInternetDialog(cordinateLogin);
                        }
                    }
                }
            }
        });
        tvSkipLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LOGIN_TYPE 0 marks a session without an account; the login paths below store 1
                // for email, 2 for Facebook and 3 for Google.
                myPreference.saveStringInPreference("LOGIN_TYPE", "0");
                myPreference.commitPreference();

                // With BACK_OLD_INSTANCE the back press returns to the screen that opened login;
                // otherwise MainActivity starts without animation and the host activity finishes,
                // so back does not lead to login again.
                if (strSkipLoginBackStack != null && !strSkipLoginBackStack.isEmpty() && strSkipLoginBackStack.toString().equalsIgnoreCase("BACK_OLD_INSTANCE")) {
                    getActivity().onBackPressed();

                } else {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(0, 0);
                    getActivity().finish();
                }
            }
        });
        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getForgetPassword();
            }
        });

        Spannable wordtoSpan = new SpannableString("I accept the Terms and Privacy Policy");
        // Opens the static page screen with the TYPE value that selects the terms content.
        wordtoSpan.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), StaticPageData.class);
                intent.putExtra("TYPE", "LOGIN_TERM_CONDITION");
                startActivity(intent);
                getActivity().overridePendingTransition(0, 0);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // draw the link without underline
                super.updateDrawState(ds);
                ds.setUnderlineText(false);

            }
        }, 13, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same as the terms span, but TYPE selects the privacy policy page.
        wordtoSpan.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), StaticPageData.class);
                intent.putExtra("TYPE", "PRIVACY POLICY");
                startActivity(intent);
                getActivity().overridePendingTransition(0, 0);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // draw the link without underline
                super.updateDrawState(ds);
                ds.setUnderlineText(false);

            }
        }, 23, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTermsCondition.setText(wordtoSpan);
        // Without LinkMovementMethod the ClickableSpans receive no taps; the transparent highlight
        // hides the colored box the text view would otherwise draw over a pressed span.
        tvTermsCondition.setMovementMethod(LinkMovementMethod.getInstance());
        tvTermsCondition.setHighlightColor(Color.TRANSPARENT);
        return view;
    }

    /**
     * Turns a Google sign-in result into the social fields and starts the same server check as the
     * Facebook path; a failed or cancelled sign-in only shows a dialog.
     */
    private void handleSignInResult(GoogleSignInResult result) {

        //If the login succeeds
        if (result.isSuccess()) {
            //Getting google account
            GoogleSignInAccount acct = result.getSignInAccount();
            // The whole display name goes into the first name; this path sets no last name, so
            // socialLastName keeps its previous value. The type "gmail" later selects
            // SignUpWithGmail and LOGIN_TYPE 3.
            socialFirstName = acct.getDisplayName();
            socialEmailId = acct.getEmail();
            socialId = acct.getId();
            socialTypeName = "gmail";
            checkSocialIdRegisteredORNot();
        } else {
            showCustomDialog(getActivity(), "Nikon India", "Authentication failed for google. Please try again.", "Ok", "", "");
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Google results are matched by RC_SIGN_IN; every other code goes to the Facebook
        // CallbackManager, which dispatches to the LoginButton callback registered in
        // onCreateView.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else {
            try {
                // Any exception thrown while forwarding is caught and dropped.
                LoginRegisterActivity.callbackManager.onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Posts the trimmed email and password with device details to the Login endpoint. On a success
     * status it stores the profile, marks LOGIN_TYPE 1 and leaves the screen; otherwise the
     * server's message is shown in a dialog.
     */
    public void loginPostData() {
        RequestParams param = new RequestParams();
        String strEmailid = etEmail_id.getText().toString().trim();
        String strPasswod = etPassword.getText().toString().trim();
        param.put("email", strEmailid);
        param.put("password", strPasswod);
        param.put("device_id", deviceId);
        param.put("device_type", "Android");
        // getToken() may return null when Firebase has not yet generated a token for this install.
        param.put("device_token", FirebaseInstanceId.getInstance().getToken());
        param.put("device_version", "");
        System.out.println("xxxxxx device_token " + FirebaseInstanceId.getInstance().getToken());
        // The timeout and Authorization header are set on the shared client, not on this request,
        // so they stay in force for every later request the client sends.
        client.setTimeout(30 * 1000);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.post(getActivity(), CommonApi.apiMainUrl + "Login", param, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The first request creates and shows the loading dialog; a later start dismisses
                // the previous dialog and shows a new one under this tag, so one loading dialog is
                // visible at a time.
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "NORMALLOGIN");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "NORMALLOGIN");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("Response normal login " + response);
                try {
                    String message = response.getString("message");
                    String status = response.getString("status");
                    // Success is decided by the status field in the JSON body, not by the HTTP
                    // code. A missing key makes getString throw, which is caught and ends handling
                    // without navigating.
                    if (status.equalsIgnoreCase("success")) {

                        myPreference.saveStringInPreference("EMPLOYEE_ID", response.getString("emp_id"));
                        myPreference.saveStringInPreference("EMPLOYEE_FIRST_NAME", response.getString("User_Fname"));
                        myPreference.saveStringInPreference("EMPLOYEE_LAST_NAME", response.getString("User_Lname"));
                        myPreference.saveStringInPreference("EMPLOYEE_EMAIL_ID", response.getString("User_Email"));
                        myPreference.saveStringInPreference("EMPLOYEE_USER_PASSOWRD_STATUS", response.getString("pwd_status"));
                        myPreference.saveStringInPreference("EMPLOYEE_USER_PROFILE", response.getString("ProfileImage"));
                        myPreference.saveStringInPreference("EMPLOYEE_AVAILABLE_POINT", response.getString("AvlPoint"));
                        myPreference.saveStringInPreference("EMPLOYEE_NAME_TITLE", response.getString("User_Title"));
                        // Type 1 marks an email-and-password session; the social paths store 2 or
                        // 3 instead.
                        myPreference.saveStringInPreference("LOGIN_TYPE", "1");
                        myPreference.commitPreference();
                        if (strSkipLoginBackStack != null && !strSkipLoginBackStack.isEmpty() && strSkipLoginBackStack.toString().equalsIgnoreCase("BACK_OLD_INSTANCE")) {
                            getActivity().onBackPressed();
                            // After popping back, MainActivity's static name view and avatar are
                            // set directly, so the main screen's header shows the signed-in user.
                            MainActivity.tvUserName.setText(response.getString("User_Fname") + " " + response.getString("User_Lname"));
                            try {
                                // thumbnail(0.5f) shows a half-resolution version first while the
                                // full image loads; both listener methods return false, so Glide
                                // still applies its default handling after the listener runs.
                                Glide.with(getActivity()).load(response.getString("ProfileImage")).thumbnail(0.5f).listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        // On a load failure the placeholder drawable is set as the
                                        // view's background.
                                        MainActivity.imgUserprofile.setBackgroundResource(R.drawable.user_place_holder);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                                        return false;
                                    }
                                }).into(MainActivity.imgUserprofile);
                            } catch (Exception e) {

                            }
                        } else {
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            startActivity(intent);
                            getActivity().overridePendingTransition(0, 0);
                            getActivity().finish();
                        }
                    } else {
                        showCustomDialog(getActivity(), "Nikon India", "" + message, "Ok", "", "LoginOK");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                try {
                    // errorResponse is null when no JSON body came back, for example on a
                    // connection error, and then the fixed fallback text is shown; a JSON body
                    // without message throws, and that is caught.
                    showCustomDialog(getActivity(), "Nikon India", "" + (errorResponse != null ? errorResponse.getString("message") : "Something went wrong, please try again."), "Ok", "", "LoginOK");
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                // Each retry turns on redirect following for the shared client, affecting this
                // request and all later ones.
                client.setEnableRedirects(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure, so the loading dialog created in onStart
                // closes whatever the outcome.
                mLoginView.dismiss();


            }
        });
    }

    private boolean isValidEmail(EditText email) {
        CharSequence inputStr = email.getText().toString();
        String expression = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * LENGTH_INDEFINITE keeps the message on screen until it is dismissed or replaced by another
     * snackbar.
     */
    public void snackbarNoInternetDialog(LinearLayout cordinateLogin) {
        Snackbar.make(cordinateLogin, "No internet connection!", Snackbar.LENGTH_INDEFINITE).show();
    }

    private void displayMessage(Profile profile) {
    }

    /**
     * Asks for an email when the server did not know the social id and the provider returned no
     * address; a valid entry goes straight into loginPostSocialData with the stored names and id,
     * and No just closes the dialog.
     */
    private void getEmailDialog() {
        final Dialog emaildialog = new Dialog(getActivity());
        emaildialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        emaildialog.setContentView(R.layout.email_dialog);
        emaildialog.show();
        // set values for custom dialog components - text and buttons

        TextView tvEnterEmailTitle = (TextView) emaildialog.findViewById(R.id.tvEnterEmailTitle);
        final EditText etEnterEmailId = (EditText) emaildialog.findViewById(R.id.etEnterEmailId);
        Button btnEmailYesPopup = (Button) emaildialog.findViewById(R.id.btnEmailYesPopup);
        Button btnEmailNoPopup = (Button) emaildialog.findViewById(R.id.btnEmailNoPopup);
        tvEnterEmailTitle.setTypeface(fontClass.setOpenSansBold());
        etEnterEmailId.setTypeface(fontClass.setOpenSansRegular());

        btnEmailYesPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same empty-then-format validation as the main login form, applied to the
                // dialog's field.
                if (etEnterEmailId.getText().toString().equalsIgnoreCase("")) {
                    etEnterEmailId.setError(Html.fromHtml("<font size=5 color=red>Enter email id !</font>"));
                    etEnterEmailId.requestFocus();
                } else {
                    boolean isValidEmail = isValidEmail(etEnterEmailId);
                    if (!isValidEmail) {
                        etEnterEmailId.setError(Html.fromHtml("<font size=5 color=red>Enter valid email id !</font>"));
                        etEnterEmailId.requestFocus();
                    } else {
                        emaildialog.dismiss();
                        isInternetPresent = cd.isInternetAvailable();
                        if (isInternetPresent) {
                            loginPostSocialData(socialFirstName, socialLastName, etEnterEmailId.getText().toString(), socialId);
                        } else {
                            snackbarNoInternetDialog(cordinateLogin);
                        }
                    }
                }
            }
        });
        btnEmailNoPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emaildialog.dismiss();
            }
        });
    }

    /**
     * GETs CheckSocialUser with the provider id and type. A success status logs the account in
     * directly; any other status leads to signup, through getEmailDialog when no email is known.
     * socialId, socialTypeName and socialEmailId must be set by a provider callback first.
     */
    public void checkSocialIdRegisteredORNot() {
        client.setTimeout(30 * 1000);
        RequestParams params = new RequestParams();
        params.put("SocialId", socialId);
        params.put("option", socialTypeName);
        params.put("device_id", deviceId);
        params.put("device_type", "Android");
        params.put("device_token", FirebaseInstanceId.getInstance().getToken());
        params.put("device_version", "");
        client.setTimeout(30 * 1000);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.get(getActivity(), CommonApi.apiMainUrl + "CheckSocialUser", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "CHECKSOCIALLOGIN");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "CHECKSOCIALLOGIN");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("Response checkSocialCheck " + response);
                try {
                    String message = response.getString("message");
                    String status = response.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        // Any type other than facebook, which here means gmail, is stored as
                        // LOGIN_TYPE 3.
                        if (socialTypeName.toString().equalsIgnoreCase("facebook")) {
                            myPreference.saveStringInPreference("LOGIN_TYPE", "2");
                            myPreference.commitPreference();
                        } else {
                            myPreference.saveStringInPreference("LOGIN_TYPE", "3");
                            myPreference.commitPreference();
                        }
                        // These keys match the ones loginPostData writes, so the stored profile
                        // has the same shape whichever login path ran.
                        myPreference.saveStringInPreference("EMPLOYEE_ID", response.getString("emp_id"));
                        myPreference.saveStringInPreference("EMPLOYEE_FIRST_NAME", response.getString("User_Fname"));
                        myPreference.saveStringInPreference("EMPLOYEE_LAST_NAME", response.getString("User_Lname"));
                        myPreference.saveStringInPreference("EMPLOYEE_EMAIL_ID", response.getString("User_Email"));
                        myPreference.saveStringInPreference("EMPLOYEE_USER_PASSOWRD_STATUS", response.getString("pwd_status"));
                        myPreference.saveStringInPreference("EMPLOYEE_USER_PROFILE", response.getString("ProfileImage"));
                        myPreference.saveStringInPreference("EMPLOYEE_AVAILABLE_POINT", response.getString("AvlPoint"));
                        myPreference.saveStringInPreference("EMPLOYEE_NAME_TITLE", response.getString("User_Title"));
                        myPreference.commitPreference();
                        if (strSkipLoginBackStack != null && !strSkipLoginBackStack.isEmpty() && strSkipLoginBackStack.toString().equalsIgnoreCase("BACK_OLD_INSTANCE")) {
                            getActivity().onBackPressed();
                            MainActivity.tvUserName.setText(response.getString("User_Fname") + " " + response.getString("User_Lname"));
                            try {
                                // replaceAll rewrites every "https" in the image URL to "http"
                                // before loading, while the other two login paths load the URL as
                                // given.
                                Glide.with(getActivity()).load(response.getString("ProfileImage").replaceAll("https", "http")).thumbnail(0.5f).listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        MainActivity.imgUserprofile.setBackgroundResource(R.drawable.user_place_holder);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                                        return false;
                                    }
                                }).into(MainActivity.imgUserprofile);
                            } catch (Exception e) {

                            }
                        } else {
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            startActivity(intent);
                            getActivity().overridePendingTransition(0, 0);
                            getActivity().finish();
                        }
                    } else {
                        // Any non-success status is treated as an unregistered id, and the user is
                        // signed up with the known or the requested email.
                        if (socialEmailId.toString().equalsIgnoreCase("")) {
                            getEmailDialog();
                        } else {
                            loginPostSocialData(socialFirstName, socialLastName, socialEmailId, socialId);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                try {
                    // Logs out of the Facebook SDK so the next Facebook tap starts a fresh login;
                    // this runs for Google attempts too, and its exceptions are dropped.
                    LoginManager.getInstance().logOut();
                } catch (Exception e) {

                }
                try {
                    showCustomDialog(getActivity(), "Nikon India", "" + (errorResponse != null ? errorResponse.getString("message") : "Something went wrong, please try again."), "Ok", "", "LoginOK");
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                client.setEnableRedirects(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mLoginView.dismiss();


            }
        });
    }

    /**
     * POSTs a social signup with names, email, device details and the provider id under FacebookId
     * or GmailId; the endpoint is SignUpWithFacebook or SignUpWithGmail, chosen by socialTypeName.
     * Success is handled like a registered social login.
     */
    public void loginPostSocialData(String strFName, String strLname, String strEmail, String strSocialId) {
        RequestParams param = new RequestParams();
        String url = "";
        param.put("User_Fname", strFName);
        param.put("User_Lname", strLname);
        param.put("User_Email", strEmail);
        param.put("device_id", deviceId);
        param.put("device_type", "Android");
        param.put("device_token", FirebaseInstanceId.getInstance().getToken());
        param.put("device_version", "");
        if (socialTypeName.toString().equalsIgnoreCase("facebook")) {
            param.put("FacebookId", strSocialId);
            url = "SignUpWithFacebook";
        } else {
            param.put("GmailId", strSocialId);
            url = "SignUpWithGmail";
        }
        // This Content-Type header joins the shared client's headers, so it is also sent with
        // every request made after this one.
        client.addHeader("Content-Type", "application/x-www-form-urlencoded");
        client.setTimeout(30 * 1000);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.post(getActivity(), CommonApi.apiMainUrl + url, param, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "POSTSOCIAL");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "POSTSOCIAL");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("Response fblogin " + response);
                try {
                    String message = response.getString("message");
                    String status = response.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        // Same LOGIN_TYPE mapping as the registered-user path: facebook gives 2,
                        // anything else gives 3.
                        if (socialTypeName.toString().equalsIgnoreCase("facebook")) {
                            myPreference.saveStringInPreference("LOGIN_TYPE", "2");
                            myPreference.commitPreference();
                        } else {
                            myPreference.saveStringInPreference("LOGIN_TYPE", "3");
                            myPreference.commitPreference();
                        }
                        myPreference.saveStringInPreference("EMPLOYEE_ID", response.getString("emp_id"));
                        myPreference.saveStringInPreference("EMPLOYEE_FIRST_NAME", response.getString("User_Fname"));
                        myPreference.saveStringInPreference("EMPLOYEE_LAST_NAME", response.getString("User_Lname"));
                        myPreference.saveStringInPreference("EMPLOYEE_EMAIL_ID", response.getString("User_Email"));
                        myPreference.saveStringInPreference("EMPLOYEE_USER_PASSOWRD_STATUS", response.getString("pwd_status"));
                        myPreference.saveStringInPreference("EMPLOYEE_USER_PROFILE", response.getString("ProfileImage"));
                        myPreference.saveStringInPreference("EMPLOYEE_AVAILABLE_POINT", response.getString("AvlPoint"));
                        myPreference.saveStringInPreference("EMPLOYEE_NAME_TITLE", response.getString("User_Title"));
                        myPreference.commitPreference();
                        if (strSkipLoginBackStack != null && !strSkipLoginBackStack.isEmpty() && strSkipLoginBackStack.toString().equalsIgnoreCase("BACK_OLD_INSTANCE")) {
                            getActivity().onBackPressed();
                            MainActivity.tvUserName.setText(response.getString("User_Fname") + " " + response.getString("User_Lname"));
                            try {
                                Glide.with(getActivity()).load(response.getString("ProfileImage")).thumbnail(0.5f).listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        MainActivity.imgUserprofile.setBackgroundResource(R.drawable.user_place_holder);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                                        return false;
                                    }
                                }).into(MainActivity.imgUserprofile);
                            } catch (Exception e) {

                            }
                        } else {
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            startActivity(intent);
                            getActivity().overridePendingTransition(0, 0);
                            getActivity().finish();
                        }
                    } else {
                        showCustomDialog(getActivity(), "Nikon India", "" + message, "Ok", "", "LoginOK");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                try {
                    LoginManager.getInstance().logOut();
                } catch (Exception e) {

                }

                try {
                    showCustomDialog(getActivity(), "Nikon India", "" + (errorResponse != null ? errorResponse.getString("message") : "Something went wrong, please try again."), "Ok", "", "LoginOK");
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                client.setEnableRedirects(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mLoginView.dismiss();

            }
        });
    }

    /**
     * Shows the forgot-password dialog; a valid email closes it and calls postForgotPassword,
     * while No only closes it.
     */
    private void getForgetPassword() {
        final Dialog forgetPassowrddialog = new Dialog(getActivity());
        forgetPassowrddialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        forgetPassowrddialog.setContentView(R.layout.forget_password);
        forgetPassowrddialog.show();
        // set values for custom dialog components - text and buttons

        TextView tvEnterEmailTitle = (TextView) forgetPassowrddialog.findViewById(R.id.tvEnterEmailTitle);
        // Uses the same view ids as email_dialog; the forget_password layout must define them, or
        // the setTypeface calls below fail on a null view.
        final EditText etEnterForgetPassId = (EditText) forgetPassowrddialog.findViewById(R.id.etEnterEmailId);
        Button btnEmailYesPopup = (Button) forgetPassowrddialog.findViewById(R.id.btnEmailYesPopup);
        Button btnEmailNoPopup = (Button) forgetPassowrddialog.findViewById(R.id.btnEmailNoPopup);
        tvEnterEmailTitle.setTypeface(fontClass.setOpenSansBold());
        etEnterForgetPassId.setTypeface(fontClass.setOpenSansRegular());

        btnEmailYesPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (etEnterForgetPassId.getText().toString().equalsIgnoreCase("")) {
                    etEnterForgetPassId.setError(Html.fromHtml("<font size=5 color=red>Enter email id !</font>"));
                    etEnterForgetPassId.requestFocus();
                } else {
                    boolean isValidEmail = isValidEmail(etEnterForgetPassId);
                    if (!isValidEmail) {
                        etEnterForgetPassId.setError(Html.fromHtml("<font size=5 color=red>Enter valid email id !</font>"));
                        etEnterForgetPassId.requestFocus();
                    } else {
                        forgetPassowrddialog.dismiss();
                        isInternetPresent = cd.isInternetAvailable();
                        if (isInternetPresent) {
                            postForgotPassword(etEnterForgetPassId.getText().toString());
                        } else {
                            snackbarNoInternetDialog(cordinateLogin);
                        }
                    }
                }
            }
        });
        btnEmailNoPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgetPassowrddialog.dismiss();
            }
        });
    }

    /**
     * POSTs the email to ForgotPassword and shows the server's message in a dialog whatever the
     * status.
     */
    public void postForgotPassword(String strEmail) {
        RequestParams param = new RequestParams();
        param.put("Email", strEmail);

        client.setTimeout(30 * 1000);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.post(getActivity(), CommonApi.apiMainUrl + "ForgotPassword", param, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "FORGOTPASSWORD");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "FORGOTPASSWORD");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    String message = response.getString("message");
                    String status = response.getString("status");
                    // Both branches show the same dialog, so the status changes nothing here; only
                    // the server's wording differs.
                    if (status.equalsIgnoreCase("success")) {
                        showCustomDialog(getActivity(), "Nikon India", "" + message, "Ok", "", "LoginOK");
                    } else {
                        showCustomDialog(getActivity(), "Nikon India", "" + message, "Ok", "", "LoginOK");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                try {
                    showCustomDialog(getActivity(), "Nikon India", "" + (errorResponse != null ? errorResponse.getString("message") : "Something went wrong, please try again."), "Ok", "", "LoginOK");
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                client.setEnableRedirects(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mLoginView.dismiss();


            }
        });

    }

    /**
     * Reports that this view cannot scroll vertically in either direction.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return false;
    }

    /**
     * Fixed title, returned without using the resources passed in.
     */
    @Override
    public CharSequence getTitle(Resources res) {
        return "SIGN IN";
    }

    /**
     * Stops auto-management before disconnecting so the activity no longer holds this client and a
     * later instance can register its own.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mGoogleApiClient.stopAutoManage(getActivity());
        mGoogleApiClient.disconnect();
    }

    @Override
    public String getSelfTag() {
        return null;
    }

    @Override
    public void onFlingOver(int y, long duration) {

    }
}
