// Part of the backend stand-in (see Backend): the product catalogue (products of a category, one product) and its images.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

class ProductApi {

    /** The fields of a product that the category list carries. */
    private static final String[] LIST_FIELDS = {"id", "path", "price", "order", "overview", "formal_title", "local_title", "overview_image"};

    static void register(Backend backend) throws JSONException {
        backend.on("asia/rest/products", request -> {
            JSONArray products = backend.table("products");
            JSONArray list = new JSONArray();
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.getJSONObject(i);
                if (product.optString("category").equalsIgnoreCase(request.get("category"))) {
                    JSONObject item = new JSONObject();
                    for (String field : LIST_FIELDS) {
                        if (product.has(field)) {
                            item.put(field, product.get(field));
                        }
                    }
                    insertByOrder(list, item);
                }
            }
            JSONObject found = new JSONObject();
            if (list.length() > 0) {
                found.put("product", list);
            }
            return new JSONObject().put("products", found);
        });
        backend.on("asia/rest/product", request -> {
            JSONObject product = request.get("id").isEmpty() ? null : backend.find("products", "id", request.get("id"));
            JSONObject found = new JSONObject();
            if (product != null) {
                found.put("product", product);
            }
            return new JSONObject().put("products", found);
        });
        // Every image a stored product names is served from stubs/data under its path.
        JSONArray products = backend.table("products");
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            serveImage(backend, product.optString("overview_image"));
            JSONArray views = product.has("product_images") ? product.getJSONObject("product_images").getJSONArray("product_view") : new JSONArray();
            JSONArray variants = product.has("colors") ? product.getJSONObject("colors").getJSONArray("variant") : new JSONArray();
            for (JSONArray images : new JSONArray[]{views, variants}) {
                for (int j = 0; j < images.length(); j++) {
                    JSONObject image = images.getJSONObject(j);
                    for (String field : new String[]{"image_small", "image_large", "image_swatch"}) {
                        serveImage(backend, image.optString(field));
                    }
                }
            }
        }
    }

    private static void insertByOrder(JSONArray list, JSONObject item) throws JSONException {
        int at = list.length();
        while (at > 0 && list.getJSONObject(at - 1).getInt("order") > item.getInt("order")) {
            list.put(at, list.get(at - 1));
            at--;
        }
        list.put(at, item);
    }

    private static void serveImage(Backend backend, String path) {
        if (!path.isEmpty()) {
            File file = new File("stubs/data", path);
            backend.on("asia/images/" + path, request -> {
                try {
                    return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        }
    }
}
