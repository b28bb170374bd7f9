// Part of the backend stand-in (see Backend): stores (dealers) and service centres, searched by state,
// town and type, or by great-circle distance from the sent position.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

class LocatorServiceApi {

    static void register(Backend backend) {
        backend.on("api/GetDealer", request -> {
            if (request.get("Type").equalsIgnoreCase("city")) {
                Set<String> seen = new LinkedHashSet<>();
                JSONArray places = new JSONArray();
                JSONArray dealers = backend.table("dealers");
                for (int i = 0; i < dealers.length(); i++) {
                    JSONObject dealer = dealers.getJSONObject(i);
                    if (seen.add(dealer.getString("state") + "\n" + dealer.getString("town"))) {
                        places.put(new JSONObject().put("state", dealer.getString("state")).put("town", dealer.getString("town")));
                    }
                }
                return Backend.reply("success", "State and city list.").put("DealerCityData", places);
            }
            return Backend.reply("success", "Dealer list.").put("DealerData",
                    search(backend.table("dealers"), request, "binoculars", "experience_zones", "distributor", "authorized_dealer"));
        });
        backend.on("api/GetServiceCentre", request -> Backend.reply("success", "Service centre list.").put("ServicentreData",
                search(backend.table("service_centres"), request, "service_center", "collection_center")));
    }

    /**
     * Rows of the state and city sent (ignoring case, when not blank) that have one of the types sent
     * as "true" (any type when none is). With a position and a radius: only rows within the radius,
     * nearest first, each with its Distance in km. Limit caps the count when above 0.
     */
    private static JSONArray search(JSONArray rows, Backend.Request request, String... types) throws JSONException {
        double lat = number(request.get("CurrentLat")), lon = number(request.get("CurrentLong"));
        double radius = number(request.get("RadiusDistanceInKM"));
        boolean near = !Double.isNaN(lat) && !Double.isNaN(lon) && radius > 0;
        List<String> wanted = new ArrayList<>();
        for (String type : types) {
            if (request.get(type).equalsIgnoreCase("true")) {
                wanted.add(type);
            }
        }
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = new JSONObject(rows.getJSONObject(i).toString());
            if (!matches(row, "state", request.get("State")) || !matches(row, "town", request.get("City"))) {
                continue;
            }
            boolean typed = wanted.isEmpty();
            for (String type : wanted) {
                typed |= row.getString(type).equalsIgnoreCase("true");
            }
            if (!typed) {
                continue;
            }
            double distance = 0;
            if (near) {
                String[] at = row.getString("location").split(",");
                distance = kilometres(lat, lon, Double.parseDouble(at[0]), Double.parseDouble(at[1]));
                if (distance > radius) {
                    continue;
                }
            }
            found.add(row.put("Distance", String.format(Locale.US, "%.2f", distance)));
        }
        found.sort((a, b) -> Double.compare(Double.parseDouble(a.optString("Distance")), Double.parseDouble(b.optString("Distance"))));
        int limit = (int) number(request.get("Limit"));
        JSONArray answer = new JSONArray();
        for (JSONObject row : found) {
            if (limit > 0 && answer.length() == limit) {
                break;
            }
            answer.put(row);
        }
        return answer;
    }

    private static boolean matches(JSONObject row, String field, String wanted) throws JSONException {
        return wanted.trim().isEmpty() || row.getString(field).equalsIgnoreCase(wanted.trim());
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** Great-circle distance in km (haversine, mean earth radius 6371 km). */
    static double kilometres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
