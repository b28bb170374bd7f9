package com.belvelia.india.Adapter;

/** Only named by GalleryDashboardFragment's unused field; the dashboard shows fixed tiles. */
public class GalleryDashboardAdapter {
}
