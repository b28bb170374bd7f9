/*
 * Checks the local SQLite cache behind the store locator and camera product lists through
 * MyDBHandler, using the Robolectric application context.
 */
package com.belvelia.india;

import static org.junit.Assert.assertEquals;

import com.belvelia.india.Database.MyDBHandler;
import com.belvelia.india.Model.ProductCameraModel;
import com.belvelia.india.Model.StoreLocatorModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalCacheTest extends AppTestSupport {

    /**
     * Builds a store row. The location is a "latitude,longitude" string that distance sorting
     * reads.
     */
    private static StoreLocatorModel store(int id, String name, String location) {
        StoreLocatorModel model = new StoreLocatorModel();
        model.setstoreLocatorId(id);
        model.setstoreLocatorName(name);
        model.setstoreLocatorLocation(location);
        return model;
    }

    @Test
    public void storesAreKeptOncePerIdAndListedNearestFirstWithinTheDistance() {
        MyDBHandler db = new MyDBHandler(context());
        db.addContact(store(1, "Far store", "19.0760,72.8777"));
        db.addContact(store(2, "Near store", "28.6000,77.2000"));
        // A second add with id 2 replaces the first instead of adding a row, so two stores remain
        // and the later name is kept.
        db.addContact(store(2, "Near store renamed", "28.6000,77.2000"));
        assertEquals(2, db.getContactsCount());

        // The reference point is set with getLatLong before listing, and getAllContacts then
        // filters by distance in km.
        db.getLatLong(28.6139, 77.2090);
        // The point is about 2 km from store 2 and over 1,100 km from store 1. So a 100 km limit
        // returns one store, and 5000 returns both with the nearer store first.
        List<StoreLocatorModel> near = db.getAllContacts(100);
        assertEquals(1, near.size());
        assertEquals("Near store renamed", near.get(0).getstoreLocatorName());
        List<StoreLocatorModel> all = db.getAllContacts(5000);
        assertEquals(2, all.size());
        assertEquals(2, all.get(0).getstoreLocatorId());
    }

    @Test
    public void cameraProductsAreStoredReadAndCleared() {
        MyDBHandler db = new MyDBHandler(context());
        ProductCameraModel camera = new ProductCameraModel();
        camera.setproductId("D750");
        camera.setproductDetailsLocalTitle("D750 body");
        db.addCameraProduct(camera);
        assertEquals(1, db.getCameraDataCount());
        assertEquals("D750 body", db.getAllCameraProduct().get(0).getproductDetailsLocalTitle());
        // After the table is emptied, the read returns an empty list, not null.
        db.deleteCamearTable();
        assertEquals(0, db.getAllCameraProduct().size());
    }
}
