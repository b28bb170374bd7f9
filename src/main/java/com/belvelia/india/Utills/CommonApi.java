package com.belvelia.india.Utills;

/**
 * Server addresses and credentials. Every address is built from one setting, the system property
 * "backend.url" (by default the backend stand-in on this machine).
 */
public class CommonApi {
    public static String SERVER_URL = System.getProperty("backend.url", "http://127.0.0.1:8089/");

    public static String apiMainUrl = SERVER_URL + "api/";
    public static String apiMainUrlBasicAuth = "YXBwOmJlbHZlbGlh";
    public static String apiMainUrlSecond = SERVER_URL + "contest/";
    public static String apiIAmNikonBasicAuth = "Y29udGVzdDpiZWx2ZWxpYQ==";
    public static String apiIAMNIKONImageURL = SERVER_URL + "contest/images/";
    public static String apiNikonAsiaUrl = SERVER_URL + "asia/";
    public static String apiNikonAsiaBasicAuth = "YXNpYTpiZWx2ZWxpYQ==";
    public static String apiNikonAsiaImageUrl = SERVER_URL + "asia/images/";
    public static String apiDownloadWorkshopPdfUrl = SERVER_URL + "api/Invoice_Download?";
    public static String NIKONCOIN_WEBPAGE_URL = SERVER_URL + "web/";
    public static String NIKONSUPPORT_WEBPAGE_URL = SERVER_URL + "support/";
    // workshop web pages and the payment gateway (its own setting, by default the stand-in here)
    public static String WORKSHOP_WEBPAGE_URL = SERVER_URL + "workshop/";
    public static String PAYMENT_GATEWAY_URL = System.getProperty("payment.gateway.url", SERVER_URL + "gateway/");
}
