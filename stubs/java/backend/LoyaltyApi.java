// Part of the backend stand-in (see Backend): loyalty levels, ways to earn, leaderboard, goodies, redeeming and the points summary.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * A user's points are the users table's AvlPoint (what is left to spend). Every earning and
 * redemption is kept in the table loyalty_history ({emp_id, Activity, Point}, redemptions
 * negative); orders go to goodies_orders.
 */
class LoyaltyApi {

    static void register(Backend backend) {
        backend.on("api/Loyalty", request -> {
            JSONObject program = backend.table("loyalty_program").getJSONObject(0);
            JSONArray levels = new JSONArray();
            for (JSONObject level : levels(backend)) {
                levels.put(new JSONObject(level.toString()).put("Level_Image", image(backend, level.getString("Level_Image"))));
            }
            JSONArray ways = new JSONArray();
            JSONArray activities = backend.table("loyalty_activities");
            for (int i = 0; i < activities.length(); i++) {
                JSONObject way = new JSONObject(activities.getJSONObject(i).toString());
                ways.put(way.put("TypeImage", image(backend, way.getString("TypeImage"))));
            }
            return Backend.reply("success", "Loyalty program.").put("title", program.getString("title"))
                    .put("Description", program.getString("Description")).put("GetLevelType", levels).put("PointonList", ways);
        });
        backend.on("api/LoyaltyImage", request -> {
            Color color = Color.decode("#" + request.get("color").replaceAll("[^0-9A-Fa-f]", ""));
            BufferedImage picture = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 32; x++) {
                for (int y = 0; y < 32; y++) {
                    picture.setRGB(x, y, color.getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(picture, "png", out);
            } catch (IOException e) {
                throw new JSONException(e.toString());
            }
            return out.toByteArray();
        });
        backend.on("api/LeaderBoard", request -> {
            List<JSONObject> rows = new ArrayList<>();
            JSONArray users = backend.table("users");
            for (int i = 0; i < users.length(); i++) {
                JSONObject user = users.getJSONObject(i);
                int total = earned(backend, user);
                // state and city from the profile's details, camera from the user's registered main camera
                JSONObject details = backend.find("user_details", "emp_id", user.optString("emp_id"));
                JSONObject state = details == null ? null : backend.find("states", "state_id", details.optString("State_id"));
                JSONObject city = details == null ? null : backend.find("cities", "City_id", details.optString("City_id"));
                JSONObject camera = backend.find("user_cameras", "emp_id", user.optString("emp_id"));
                rows.add(new JSONObject().put("UserName", (user.optString("User_Fname") + " " + user.optString("User_Lname")).trim())
                        .put("State_name", state == null ? "" : state.getString("State_Name"))
                        .put("City_name", city == null ? "" : city.getString("CityName"))
                        .put("camera_no", camera == null ? "" : camera.optString("camera_no")).put("TotalPoint", total)
                        .put("ProfileImage", user.optString("ProfileImage")).put("LoyaltyLevelName", level(backend, total)));
            }
            rows.sort((a, b) -> b.optInt("TotalPoint") - a.optInt("TotalPoint"));
            return Backend.reply("success", "Leaderboard.").put("RewardList", new JSONArray(rows));
        });
        backend.on("api/Goodies", request -> {
            JSONObject user = backend.find("users", "emp_id", request.get("UsrerId"));
            JSONArray goodies = new JSONArray();
            JSONArray stored = backend.table("goodies");
            for (int i = 0; i < stored.length(); i++) {
                JSONObject goodie = new JSONObject(stored.getJSONObject(i).toString());
                goodies.put(goodie.put("product_image_big", image(backend, goodie.getString("product_image_big")))
                        .put("product_image_thumb", image(backend, goodie.getString("product_image_thumb"))));
            }
            return Backend.reply("success", "Goodies.").put("AvailableRedeempoint", user == null ? 0 : user.optInt("AvlPoint"))
                    .put("GoodiesList", goodies);
        });
        backend.on("api/CheckPincode", request -> {
            JSONObject pincode = backend.find("pincodes", "pincode", request.get("pincode"));
            if (pincode == null) {
                return Backend.reply("fail", "Sorry, we do not deliver to pincode " + request.get("pincode") + " yet.");
            }
            return Backend.reply("success", "We deliver to " + pincode.getString("City") + " (" + request.get("pincode") + ").");
        });
        backend.on("api/RedeemGoodies", request -> redeem(backend, request));
        backend.on("api/LoyalityPointSummary", request -> {
            JSONObject user = request.get("UserId").isEmpty() ? null : backend.find("users", "emp_id", request.get("UserId"));
            if (user == null) {
                return Backend.reply("fail", "Please sign in to see your points.");
            }
            JSONObject program = backend.table("loyalty_program").getJSONObject(0);
            JSONArray details = new JSONArray();
            int redeemed = 0;
            for (JSONObject entry : history(backend, user)) {
                details.put(new JSONObject().put("Activity", entry.getString("Activity")).put("Point", entry.getInt("Point")));
                redeemed -= Math.min(0, entry.getInt("Point"));
            }
            return Backend.reply("success", "Points summary.").put("shortdesc", program.getString("shortdesc"))
                    .put("desc", program.getString("desc")).put("TotalPoint", user.optInt("AvlPoint") + redeemed)
                    .put("RedeemedPoints", redeemed).put("RemainingPoints", user.optInt("AvlPoint")).put("ExpiryPoints", 0)
                    .put("Pointdetails", details);
        });
    }

    /** Checks the user, the goodie, its size and stock and the user's points on every post, then records the order. */
    private static JSONObject redeem(Backend backend, Backend.Request request) throws JSONException {
        JSONObject user = backend.find("users", "emp_id", request.get("UserID"));
        JSONObject goodie = backend.find("goodies", "goodiesId", request.get("GoodiesId"));
        if (user == null) {
            return Backend.reply("fail", "Please sign in to redeem goodies.");
        }
        if (goodie == null) {
            return Backend.reply("fail", "This goodie is no longer available.");
        }
        for (String field : new String[]{"BFullName", "BAddressLine1", "BCIty", "BState", "BPinCode", "BCountry", "BMobile",
                "SFullName", "SAddressLine1", "SCIty", "SState", "SPinCode", "SCountry", "SMobile"}) {
            if (request.get(field).trim().isEmpty()) {
                return Backend.reply("fail", "Please fill in both addresses.");
            }
        }
        String sizes = goodie.getString("ItemSize");
        if (!sizes.isEmpty() && !("," + sizes + ",").contains("," + request.get("ItemSize") + ",")) {
            return Backend.reply("fail", "Please select a size.");
        }
        if (goodie.getInt("ItemStock") <= 0) {
            return Backend.reply("fail", goodie.getString("Name") + " is out of stock.");
        }
        int points = goodie.getInt("Loyalty_points_redeem");
        int available = user.optInt("AvlPoint");
        if (available < points) {
            return Backend.reply("fail", "You need " + points + " points to redeem " + goodie.getString("Name") + "; you have " + available + ".");
        }
        user.put("AvlPoint", String.valueOf(available - points));
        goodie.put("ItemStock", goodie.getInt("ItemStock") - 1);
        int orderId = backend.nextId("goodies_orders", "Order_id");
        JSONObject order = new JSONObject().put("Order_id", orderId);
        for (String field : request.params.keySet()) {
            if (!field.equals("Order_id")) {
                order.put(field, request.get(field));
            }
        }
        backend.table("goodies_orders").put(order.put("Loyalty_points_redeem", points));
        backend.table("loyalty_history").put(new JSONObject().put("emp_id", user.getString("emp_id"))
                .put("Activity", "Redeemed " + goodie.getString("Name")).put("Point", -points));
        return Backend.reply("success", "Your order " + orderId + " for " + goodie.getString("Name") + " is placed. "
                + points + " points redeemed; " + (available - points) + " points left.");
    }

    private static List<JSONObject> history(Backend backend, JSONObject user) throws JSONException {
        List<JSONObject> entries = new ArrayList<>();
        JSONArray rows = backend.table("loyalty_history");
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).optString("emp_id").equals(user.optString("emp_id"))) {
                entries.add(rows.getJSONObject(i));
            }
        }
        return entries;
    }

    /** Points earned so far: what is left plus what was redeemed. */
    private static int earned(Backend backend, JSONObject user) throws JSONException {
        int total = user.optInt("AvlPoint");
        for (JSONObject entry : history(backend, user)) {
            total -= Math.min(0, entry.getInt("Point"));
        }
        return total;
    }

    private static List<JSONObject> levels(Backend backend) throws JSONException {
        List<JSONObject> levels = new ArrayList<>();
        JSONArray rows = backend.table("loyalty_levels");
        for (int i = 0; i < rows.length(); i++) {
            levels.add(rows.getJSONObject(i));
        }
        levels.sort((a, b) -> a.optInt("Points") - b.optInt("Points"));
        return levels;
    }

    /** The highest level whose threshold the points reach, or "" below the lowest. */
    private static String level(Backend backend, int points) throws JSONException {
        String name = "";
        for (JSONObject level : levels(backend)) {
            if (points >= level.getInt("Points")) {
                name = level.getString("Level_Name");
            }
        }
        return name;
    }

    /** A stored picture's address on this server ("" stays "": no picture). */
    private static String image(Backend backend, String path) {
        return path.isEmpty() ? "" : backend.getBaseUrl() + path;
    }
}
