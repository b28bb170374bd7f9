// Part of the backend stand-in (see Backend): sign-up, sign-in, social sign-in, password reminder, static pages and the
// web pages under web/ and support/.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AccountApi {

    static void register(Backend backend) throws JSONException {
        backend.on("api/UserRegistration", request -> {
            if (backend.find("users", "User_Email", request.get("User_Email")) != null) {
                return Backend.reply("fail", "This email id is already registered.");
            }
            JSONObject user = newUser(backend, request.get("User_Fname"), request.get("User_Lname"), request.get("User_Email"))
                    .put("User_Pass", request.get("User_Pass"))
                    .put("user_phone", request.get("user_phone"))
                    .put("User_Dob", request.get("User_Dob"))
                    .put("User_Gender", request.get("User_Gender"))
                    .put("pwd_status", "1");
            backend.table("users").put(user);
            return Backend.reply("success", "You have registered successfully. Please sign in.");
        });
        backend.on("api/Login", request -> {
            if (!request.method.equals("POST")) { // the password comes in the form body, not in the address
                return null;
            }
            JSONObject user = backend.find("users", "User_Email", request.get("email"));
            if (user == null || !user.optString("User_Pass").equals(request.get("password"))) {
                return Backend.reply("fail", "Invalid email id or password.");
            }
            return profile(user, "Login successful.");
        });
        backend.on("api/ForgotPassword", request -> {
            if (backend.find("users", "User_Email", request.get("Email")) == null) {
                return Backend.reply("fail", "This email id is not registered.");
            }
            return Backend.reply("success", "Your password has been sent to your email id.");
        });
        backend.on("api/CheckSocialUser", request -> {
            String field = request.get("option").equalsIgnoreCase("facebook") ? "FacebookId" : "GmailId";
            JSONObject user = request.get("SocialId").isEmpty() ? null : backend.find("users", field, request.get("SocialId"));
            return user == null ? Backend.reply("fail", "User not registered.") : profile(user, "Login successful.");
        });
        backend.on("api/SignUpWithFacebook", request -> socialSignUp(backend, request, "FacebookId"));
        backend.on("api/SignUpWithGmail", request -> socialSignUp(backend, request, "GmailId"));
        backend.on("api/PageData", request -> {
            JSONObject page = backend.find("pages", "Pagetype", request.get("Pagetype"));
            if (page == null) {
                return Backend.reply("fail", "Page not found.");
            }
            return Backend.reply("success", "Page found.").put("Pagedata", page.getString("Pagedata"));
        });
        JSONArray webPages = backend.table("web_pages");
        for (int i = 0; i < webPages.length(); i++) {
            backend.on(webPages.getJSONObject(i).getString("path"), request -> {
                JSONObject page = backend.find("web_pages", "path", request.path);
                return "<html><body><h3>" + page.getString("title") + "</h3><p>" + page.getString("text") + "</p></body></html>";
            });
        }
    }

    /** Links the social id to the user with that email, or makes a new user without a password. */
    private static JSONObject socialSignUp(Backend backend, Backend.Request request, String idField) throws JSONException {
        if (request.get(idField).isEmpty() || request.get("User_Email").isEmpty()) {
            return Backend.reply("fail", "Social id and email id are required.");
        }
        JSONObject user = backend.find("users", "User_Email", request.get("User_Email"));
        if (user == null) {
            user = newUser(backend, request.get("User_Fname"), request.get("User_Lname"), request.get("User_Email")).put("pwd_status", "0");
            backend.table("users").put(user);
        }
        user.put(idField, request.get(idField));
        return profile(user, "Login successful.");
    }

    private static JSONObject newUser(Backend backend, String firstName, String lastName, String email) throws JSONException {
        return new JSONObject().put("emp_id", String.valueOf(backend.nextId("users", "emp_id")))
                .put("User_Fname", firstName).put("User_Lname", lastName).put("User_Email", email)
                .put("User_Title", "").put("ProfileImage", "").put("AvlPoint", "0");
    }

    /** The signed-in user's profile fields that the app stores. */
    static JSONObject profile(JSONObject user, String message) throws JSONException {
        JSONObject reply = Backend.reply("success", message);
        for (String field : new String[]{"emp_id", "User_Fname", "User_Lname", "User_Email", "pwd_status", "ProfileImage", "AvlPoint", "User_Title"}) {
            reply.put(field, user.optString(field));
        }
        return reply;
    }
}
