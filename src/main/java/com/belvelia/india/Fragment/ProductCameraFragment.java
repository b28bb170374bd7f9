/*
 * Lists the products of one category in a two-column grid, with a search box that filters by local
 * title. The category type, HTML description and display name come from the arguments, and
 * onCreate restores a cached response from saved state. onCreateView renders that cache if
 * present; otherwise it calls getProductCameraList when online or shows a snackbar.
 * setProductCameraData clears the list and maps the "products"."product" array into models, then
 * shows them or a no-data message. The text watcher filters that same list on every edit, and
 * onSaveInstanceState writes the cached response back out.
 */
package com.belvelia.india.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Adapter.ProductCameraAdapter;
import com.belvelia.india.Model.ProductCameraModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.CustomFont;
import com.roger.catloadinglibrary.CatLoadingView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductCameraFragment extends Fragment {

    /**
     * Category type, HTML description and display name, read from the arguments in onCreateView.
     */
    String strProductType, strProductTypeDes, strCatName;
    View view;
    RecyclerView rvProduct;
    TextView tvNoData, tvCatName, tvCatDetails;
    int loadFragmentType = 0;
    /**
     * The full parsed product list. setProductCameraData refills it, and the search filter reads
     * from it without changing it.
     */
    ArrayList<ProductCameraModel> arrayCamModel;
    AsyncHttpClient client;
    CustomFont customFont;
    ProductCameraAdapter ProductCamAdapter;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    CoordinatorLayout cordianteProductList;
    CatLoadingView mLoginView;
    GridLayoutManager mLayoutManager;
    EditText inputSearch;
    /**
     * The last response that contained a "product" key. It is restored in onCreate and saved in
     * onSaveInstanceState.
     */
    private JSONObject jsonObjectProductData = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("TAG", "onCreate: ");
        // Only present on recreation. A missing key or bad JSON is caught and leaves the cache
        // null, so the list is fetched again.
        if(savedInstanceState != null) {
            String cameraDataJson = savedInstanceState.getString("CAMERA_DATA");
            try {
                jsonObjectProductData = new JSONObject(cameraDataJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Assumes a MainActivity host for the toolbar title, back icon and logo visibility.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).tv_title.setText("PRODUCTS");
        ((MainActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).imgAnniversaryLogo.setVisibility(View.GONE);
        if(getView()!=null){
            view = getView();
        } else {
            view = inflater.inflate(R.layout.fragment_product_list, container, false);
        }
        // All three keys must be in the arguments; the category type becomes the request's
        // "category" parameter.
        strProductType = getArguments().getString("PRODUCT_CAT_TYPE");
        strProductTypeDes = getArguments().getString("PRODUCT_CAT_DES");
        strCatName = getArguments().getString("PRODUCT_CAT_NAME");
        rvProduct = (RecyclerView) view.findViewById(R.id.rvProduct);
        tvNoData = (TextView) view.findViewById(R.id.tvNoData);
        tvCatName = (TextView) view.findViewById(R.id.tvCatName);
        tvCatDetails = (TextView) view.findViewById(R.id.tvCatDetails);
        inputSearch = (EditText) view.findViewById(R.id.inputSearch);
        customFont = new CustomFont(getActivity());
        cd = new ConnectionDetector(getActivity());
        cordianteProductList = (CoordinatorLayout) view.findViewById(R.id.cordianteProductList);
        tvNoData.setTypeface(customFont.setOpenSansBold());
        // The description is parsed as HTML, so any markup in it shows as styled text rather than
        // raw tags.
        tvCatDetails.setText(Html.fromHtml(strProductTypeDes));
        tvCatName.setText(strCatName);
        client = new AsyncHttpClient();
        arrayCamModel = new ArrayList<>();
        tvCatName.setTypeface(customFont.setOpenSansBold());
        tvCatDetails.setTypeface(customFont.setOpenSansRegular());
        // A span count of 2 lays the products out in two columns.
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        rvProduct.setLayoutManager(mLayoutManager);
        rvProduct.setItemAnimator(new DefaultItemAnimator());

        // A restored response is shown straight away, with no connectivity check or request.
        if(jsonObjectProductData != null && !jsonObjectProductData.toString().equalsIgnoreCase("")) {
            setProductCameraData(jsonObjectProductData);
        } else {
            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent) {
                getProductCameraList();
            } else {
                noInternetSnackbar();
            }
        }

        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // When user changed the Text

                ArrayList<ProductCameraModel> arraySearchCamModel = new ArrayList<>();
                // The match is a case-insensitive substring check against each product's local
                // title. For example, "lens" matches "Wide Lens". An empty query matches every
                // title, so clearing the box brings back the full list. Products stored with an
                // empty title match only the empty query.
                for (int i = 0; i < arrayCamModel.size(); i++) {
                    String strName = arrayCamModel.get(i).getproductDetailsLocalTitle();
                    if (strName.toLowerCase().contains(cs.toString().toLowerCase())) {
                        arraySearchCamModel.add(arrayCamModel.get(i));
                    }
                }

                // A new adapter is set on every text change, built over the filtered copy, so
                // arrayCamModel keeps every product.
                ProductCamAdapter = new ProductCameraAdapter(getActivity(), arraySearchCamModel);
                rvProduct.setAdapter(ProductCamAdapter);

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        return view;
    }



    /**
     * Fetches the category's products from the product endpoint using its own base URL and Basic
     * authorization value. The response is handed to setProductCameraData.
     */
    private void getProductCameraList() {
        // The timeout is 30000 ms, that is 30 seconds.
        client.setTimeout(30000);
        RequestParams params = new RequestParams();
        params.put("category", strProductType);

        client.addHeader("Authorization", "Basic " + CommonApi.apiNikonAsiaBasicAuth);
        // Logs the full request URL, including the parameters, to standard output.
        System.out.println("ppppppp   " + CommonApi.apiNikonAsiaUrl + "rest/products?" + params);

        client.get(getActivity(), CommonApi.apiNikonAsiaUrl + "rest/products?", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Same dialog handling as elsewhere: the user cannot cancel it, and any earlier
                // dialog is dismissed and replaced. Here the dismiss is not wrapped in a try
                // block.
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "PRODUCTS");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "PRODUCTS");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("xxxxxxx 1  " + CommonApi.apiNikonAsiaUrl + "rest/products?" + params);
                System.out.println("xxxxxxx 2  " + response);
                // Success responses go straight to the parser with no status check. The parser
                // decides between showing products and showing the no-data text.
                setProductCameraData(response);
            }

            // The three onFailure overloads cover JSON object, JSON array and plain-text error
            // bodies. Each only logs; the dialog is closed by onFinish.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                super.onFailure(statusCode, headers, throwable, response);
                System.out.println("ggggggggg1  " + response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                System.out.println("ggggggggg2  " + errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                super.onFailure(statusCode, headers, res, throwable);
                System.out.println("ggggggggg3  " + res);
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                // Turns on redirect following on the shared client for the retried attempt and any
                // later requests.
                client.setEnableRedirects(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Runs after success or failure, so the loading dialog always closes once the
                // request ends.
                mLoginView.dismiss();
            }
        });

    }
    private void setProductCameraData(JSONObject response) {
        try {
            // Clearing first means parsing a response again replaces the list instead of appending
            // to it.
            if (arrayCamModel.size() > 0) {
                arrayCamModel.clear();
            }
            System.out.println("ggggggggg1 " + response);
            // A response without "products" throws JSONException, which is only logged, so the
            // views are left as they were.
            JSONObject jsonobjproducts = response.getJSONObject("products");
            if (jsonobjproducts.has("product")) {
                // Only a response with a "product" key is cached. Other responses show the no-data
                // text but leave the previous cache in place.
                jsonObjectProductData = response;
                JSONArray jsonArray = jsonobjproducts.getJSONArray("product");
                // For example, an array of three products builds three models and one adapter. An
                // empty array shows the no-data text instead.
                if (jsonArray.length() > 0) {
                    tvNoData.setVisibility(View.GONE);
                    rvProduct.setVisibility(View.VISIBLE);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ProductCameraModel productCameraModel = new ProductCameraModel();
                        productCameraModel.setproductId(jsonObject.getString("id"));
                        // Overview, formal title, local title and overview image are optional and
                        // default to an empty string when absent.
                        if(jsonObject.has("overview")) {
                            productCameraModel.setproductDetailsOverview(jsonObject.getString("overview"));
                        } else {
                            productCameraModel.setproductDetailsOverview("");
                        }
                        if(jsonObject.has("formal_title")) {
                            productCameraModel.setproductDetailsFormatTitle(jsonObject.getString("formal_title"));
                        } else {
                            productCameraModel.setproductDetailsFormatTitle("");
                        }
                        if(jsonObject.has("local_title")) {
                            productCameraModel.setproductDetailsLocalTitle(jsonObject.getString("local_title"));
                        } else {
                            productCameraModel.setproductDetailsLocalTitle("");
                        }
                        if(jsonObject.has("overview_image")) {
                            productCameraModel.setproductOverviewImage(jsonObject.getString("overview_image"));
                        } else {
                            productCameraModel.setproductOverviewImage("");
                        }
                        // The "id", "path", "price" and "order" keys are required. A missing one
                        // throws, which ends parsing with no adapter set, while the models built
                        // so far stay in arrayCamModel.
                        productCameraModel.setproductOverviewPath(jsonObject.getString("path"));
                        productCameraModel.setproductOverviewPrice(jsonObject.getString("price"));
                        productCameraModel.setproductOrder(jsonObject.getInt("order"));

                        arrayCamModel.add(productCameraModel);

                    }
                    // The adapter is built directly over arrayCamModel, the same list the search
                    // filter reads from.
                    ProductCamAdapter = new ProductCameraAdapter(getActivity(), arrayCamModel);
                    rvProduct.setAdapter(ProductCamAdapter);
                } else {
                    tvNoData.setVisibility(View.VISIBLE);
                    rvProduct.setVisibility(View.GONE);
                }
            } else {
                // A "products" object without a "product" key is shown as no data.
                tvNoData.setVisibility(View.VISIBLE);
                rvProduct.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only saved once a response with products has been cached, so a recreated fragment
        // fetches again otherwise.
        if (jsonObjectProductData != null) {
            outState.putString("CAMERA_DATA", jsonObjectProductData.toString());
        }
    }
    private void noInternetSnackbar() {
        // Uses a literal message and recolors the snackbar text white through the library's
        // snackbar_text view.
        Snackbar snackbar = Snackbar.make(cordianteProductList, "No internet connection!", Snackbar.LENGTH_LONG);
        // Changing message text color
        ((TextView) (snackbar.getView()).findViewById(R.id.snackbar_text)).setTextColor(Color.parseColor("#ffffff"));
        snackbar.show();
    }

}
