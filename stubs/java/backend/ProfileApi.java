// Part of the backend stand-in (see Backend): profile, photo, password, states and cities, cameras and lenses.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;

class ProfileApi {
    private static final String NOT_VALID = "This serial no is not valid for the selected camera.";

    static void register(Backend backend) {
        backend.on("api/getuserprofile", request -> {
            JSONObject user = backend.find("users", "emp_id", request.get("emp_id"));
            if (user == null) {
                return Backend.reply("fail", "User not found.");
            }
            JSONObject details = details(backend, user);
            JSONObject state = backend.find("states", "state_id", details.optString("State_id"));
            JSONObject city = backend.find("cities", "City_id", details.optString("City_id"));
            JSONObject camera = backend.find("user_cameras", "emp_id", user.getString("emp_id"));
            return Backend.reply("success", "Profile found.").put("TotalPoint", user.optInt("AvlPoint"))
                    .put("User_Title", user.optString("User_Title")).put("User_Fname", user.optString("User_Fname"))
                    .put("User_Lname", user.optString("User_Lname")).put("User_Email", user.optString("User_Email"))
                    .put("User_Gender", user.optString("User_Gender")).put("User_Phone", user.optString("user_phone"))
                    .put("User_Dob", serverDate(user.optString("User_Dob"), "0001-01-01T00:00:00"))
                    .put("ProfileImage", user.optString("ProfileImage"))
                    .put("User_Address", details.optString("User_Address")).put("User_Pincode", details.optString("User_Pincode"))
                    .put("User_Country", details.optString("User_Country", "India"))
                    .put("State_id", details.optInt("State_id")).put("State_name", state == null ? "" : state.getString("State_Name"))
                    .put("City_id", details.optInt("City_id")).put("City_name", city == null ? "" : city.getString("CityName"))
                    .put("Nk_User", camera == null ? "No" : camera.getString("nk_user"))
                    .put("Camera_No", camera == null ? "" : camera.getString("camera_no"))
                    .put("Sr_No", camera == null ? "" : camera.getString("sr_no"));
        });
        backend.on("api/EditUser", request -> {
            JSONObject user = backend.find("users", "emp_id", request.get("emp_id"));
            if (user == null) {
                return Backend.reply("fail", "User not found.");
            }
            if (request.get("User_Fname").isEmpty() || request.get("User_Phone").isEmpty()) {
                return Backend.reply("fail", "First name and mobile no are required.");
            }
            user.put("User_Title", request.get("User_Title")).put("User_Fname", request.get("User_Fname"))
                    .put("User_Lname", request.get("User_Lname")).put("User_Gender", request.get("User_Gender"))
                    .put("user_phone", request.get("User_Phone")).put("User_Dob", request.get("User_Dob"));
            details(backend, user).put("User_Address", request.get("User_Address")).put("User_Pincode", request.get("User_Pincode"))
                    .put("State_id", Integer.parseInt(request.get("State_id"))).put("City_id", Integer.parseInt(request.get("City_id")));
            return Backend.reply("success", "Your profile has been updated.");
        });
        backend.on("api/UpdateUserImage", request -> {
            JSONObject user = backend.find("users", "emp_id", request.get("emp_id"));
            byte[] image = Base64.getMimeDecoder().decode(request.get("ProfileImage"));
            if (user == null || image.length == 0) {
                return Backend.reply("fail", "Image not uploaded.");
            }
            JSONObject stored = new JSONObject().put("id", backend.nextId("profile_images", "id"))
                    .put("image", Base64.getEncoder().encodeToString(image));
            backend.table("profile_images").put(stored);
            user.put("ProfileImage", backend.getBaseUrl() + "Upload/ProfileImage?id=" + stored.getInt("id"));
            return Backend.reply("success", "Your profile photo has been updated.");
        });
        backend.on("Upload/ProfileImage", request -> image(backend, "profile_images", request.get("id")));
        backend.on("api/ChangePassword", request -> {
            JSONObject user = backend.find("users", "emp_id", request.get("emp_id"));
            if (user == null || !user.optString("User_Pass").equals(request.get("Oldpassword"))) {
                return Backend.reply("fail", "Your old password is not correct.");
            }
            user.put("User_Pass", request.get("Newpassword"));
            return Backend.reply("success", "Your password has been changed. Please sign in again.");
        });
        backend.on("api/GetStateCity", request -> {
            if (request.get("state_id").isEmpty()) {
                return Backend.reply("success", "States.").put("statelist", backend.table("states"));
            }
            JSONArray cities = new JSONArray();
            JSONArray all = backend.table("cities");
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).optString("state_id").equals(request.get("state_id")) && (!request.get("type").equals("workshop")
                        || backend.find("workshops", "City_id", all.getJSONObject(i).optString("City_id")) != null)) { // type=workshop: cities with workshops
                    cities.put(all.getJSONObject(i));
                }
            }
            return Backend.reply("success", "Cities.").put("Citylist", cities);
        });

        backend.on("api/AddCamra/Getcamra", request -> Backend.reply("success", "Cameras.").put("CamraList", backend.table("cameras")));
        backend.on("api/AddCamra/GetUsercamra", request -> {
            JSONObject camera = backend.find("user_cameras", "emp_id", request.get("Userid"));
            if (camera == null) {
                camera = new JSONObject().put("nk_user", "No").put("marketed_user", "No").put("camera_no", "").put("sr_no", "")
                        .put("OtherCamera", "").put("StorePurchasefrom", "").put("DOP", "").put("OthercamraList", new JSONArray());
            }
            return new JSONObject(camera.toString()).put("status", "success").put("message", "Your cameras.");
        });
        // the as-you-type check sends no user id, so it can only tell whether the serial is one of the model's
        backend.on("api/AddCamra/Validatecamra", request -> known(backend, request.get("camra_name"), request.get("sr_no"))
                ? Backend.reply("success", "Valid serial no.") : Backend.reply("fail", NOT_VALID));
        backend.on("api/AddCamra", request -> {
            String userId = request.get("UserId");
            JSONObject camera = backend.find("user_cameras", "emp_id", userId);
            boolean withSerial = request.get("nk_user").equals("Yes") && request.get("marketed_user").equals("Yes");
            if (withSerial) {
                String problem = serialProblem(backend, request.get("camera_no"), request.get("sr_no"), userId);
                if (problem != null) {
                    return Backend.reply("fail", problem);
                }
            }
            if (camera == null) {
                camera = new JSONObject().put("emp_id", userId).put("OthercamraList", new JSONArray());
                backend.table("user_cameras").put(camera);
            }
            camera.put("nk_user", request.get("nk_user")).put("marketed_user", request.get("marketed_user"))
                    .put("OtherCamera", request.get("OtherCamera")).put("camera_no", request.get("camera_no"))
                    .put("sr_no", request.get("sr_no")).put("StorePurchasefrom", request.get("StorePurchasefrom"))
                    .put("DOP", serverDate(request.get("DOP"), ""));
            return Backend.reply("success", "Your camera details have been saved.");
        });
        backend.on("api/AddMoreCamra", request -> {
            JSONObject camera = backend.find("user_cameras", "emp_id", request.get("UserId"));
            if (camera == null) {
                return Backend.reply("fail", "Record your first camera before adding more.");
            }
            String problem = serialProblem(backend, request.get("camera_no"), request.get("Sr_no"), null);
            if (problem != null) {
                return Backend.reply("fail", problem);
            }
            camera.getJSONArray("OthercamraList").put(new JSONObject().put("camera_no", request.get("camera_no"))
                    .put("Sr_no", request.get("Sr_no")).put("IPAddress", request.get("IPAddress")));
            return Backend.reply("success", "Your camera has been added.");
        });

        backend.on("api/userlenses", request -> {
            if (request.method.equals("GET")) {
                return Backend.reply("success", "Lenses.").put("Lenselist", backend.table("lenses"));
            }
            JSONObject lense = backend.find("lenses", "LenseId", request.get("LenseID"));
            if (lense == null || request.get("Lense_SerialNo").isEmpty()) {
                return Backend.reply("fail", "Choose a lens and enter its serial no.");
            }
            JSONObject row;
            if (request.get("LenseDetailID").equals("0")) {
                if (request.get("LenseWarantyCard").isEmpty()) {
                    return Backend.reply("fail", "Upload the warranty card.");
                }
                row = new JSONObject().put("LenseDetailID", backend.nextId("user_lenses", "LenseDetailID"))
                        .put("emp_id", request.get("UserId")).put("isstatus", 0).put("Isapproved", 0);
                backend.table("user_lenses").put(row);
            } else {
                row = backend.find("user_lenses", "LenseDetailID", request.get("LenseDetailID"));
                if (row == null || !row.getString("emp_id").equals(request.get("UserId"))) {
                    return Backend.reply("fail", "Lens not found.");
                }
            }
            row.put("LenseID", lense.getInt("LenseId")).put("Lense_SerialNo", request.get("Lense_SerialNo"));
            if (!request.get("LenseWarantyCard").isEmpty()) {
                row.put("card", Base64.getEncoder().encodeToString(Base64.getMimeDecoder().decode(request.get("LenseWarantyCard"))));
            }
            return Backend.reply("success", "Your lens details have been saved.");
        });
        backend.on("Upload/LenseCard", request -> {
            JSONObject row = backend.find("user_lenses", "LenseDetailID", request.get("id"));
            return row == null ? null : Base64.getDecoder().decode(row.getString("card"));
        });
        backend.on("api/userlenses/GetUserLense", request -> {
            JSONArray list = new JSONArray();
            JSONArray all = backend.table("user_lenses");
            for (int i = 0; i < all.length(); i++) {
                JSONObject row = all.getJSONObject(i);
                if (row.getString("emp_id").equals(request.get("UserId"))) {
                    JSONObject lense = backend.find("lenses", "LenseId", row.getString("LenseID"));
                    list.put(new JSONObject().put("LenseID", row.getInt("LenseID")).put("LenseDetailID", row.getInt("LenseDetailID"))
                            .put("isstatus", row.getInt("isstatus")).put("Isapproved", row.getInt("Isapproved"))
                            .put("LenseName", lense.getString("LenseName")).put("LenseType", lense.getString("LenseType"))
                            .put("Lense_SerialNo", row.getString("Lense_SerialNo"))
                            .put("LenseWarantyCard", backend.getBaseUrl() + "Upload/LenseCard?id=" + row.getInt("LenseDetailID")));
                }
            }
            return Backend.reply("success", "Your lenses.").put("LenseDetaillist", list);
        });
    }

    /** The user's address, pincode, country, state and city, kept beside the users table. */
    private static JSONObject details(Backend backend, JSONObject user) throws JSONException {
        JSONObject details = backend.find("user_details", "emp_id", user.getString("emp_id"));
        if (details == null) {
            details = new JSONObject().put("emp_id", user.getString("emp_id")).put("User_Country", "India");
            backend.table("user_details").put(details);
        }
        return details;
    }

    /** Whether the serial is one made for that model (any model when none is given). */
    private static boolean known(Backend backend, String model, String serial) throws JSONException {
        JSONArray known = backend.table("camera_serials");
        boolean found = false;
        for (int i = 0; i < known.length(); i++) {
            JSONObject row = known.getJSONObject(i);
            found |= row.getString("sr_no").equalsIgnoreCase(serial) && (model.isEmpty() || row.getString("CaeraName").equalsIgnoreCase(model));
        }
        return found;
    }

    /** Why a camera serial can't be registered (unknown for that model, or already registered to another), or null. */
    private static String serialProblem(Backend backend, String model, String serial, String keepUserId) throws JSONException {
        if (!known(backend, model, serial)) {
            return NOT_VALID;
        }
        JSONArray cameras = backend.table("user_cameras");
        for (int i = 0; i < cameras.length(); i++) {
            JSONObject camera = cameras.getJSONObject(i);
            boolean own = camera.getString("emp_id").equals(keepUserId);
            if (!own && camera.optString("sr_no").equalsIgnoreCase(serial)) {
                return "This serial no is already registered.";
            }
            JSONArray more = camera.getJSONArray("OthercamraList");
            for (int j = 0; j < more.length(); j++) {
                if (more.getJSONObject(j).getString("Sr_no").equalsIgnoreCase(serial)) {
                    return "This serial no is already registered.";
                }
            }
        }
        return null;
    }

    /** An app date MM/dd/yyyy as the server's yyyy-MM-dd'T'HH:mm:ss, or the given value when empty or unreadable. */
    private static String serverDate(String date, String none) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'00:00:00").format(new SimpleDateFormat("MM/dd/yyyy").parse(date));
        } catch (ParseException e) {
            return none;
        }
    }

    private static byte[] image(Backend backend, String table, String id) throws JSONException {
        JSONObject row = backend.find(table, "id", id);
        return row == null ? null : Base64.getDecoder().decode(row.getString("image"));
    }
}
