// Part of the backend stand-in (see Backend): contest challenges, the contest profile and photo submissions.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Base64;

class ContestApi {

    static void register(Backend backend) throws JSONException {
        JSONArray challenges = backend.table("contest_challenges");
        for (int i = 0; i < challenges.length(); i++) {
            byte[] image = Base64.getDecoder().decode(challenges.getJSONObject(i).getString("image"));
            backend.on("contest/images/" + challenges.getJSONObject(i).getString("post_image"), request -> image);
            backend.on("contest/images/" + challenges.getJSONObject(i).getString("background_image"), request -> image);
        }
        backend.on("contest/challenge_info.php", request -> {
            JSONArray open = new JSONArray();
            for (int i = 0; i < challenges.length(); i++) {
                JSONObject challenge = challenges.getJSONObject(i);
                if (challenge.getString("post_status").equals("publish")) {
                    JSONObject entry = new JSONObject(challenge.toString());
                    entry.remove("image");
                    open.put(entry);
                }
            }
            return new JSONObject().put("categories", open);
        });
        backend.on("contest/personal_info.php", request -> {
            if (backend.find("users", "User_Email", request.get("useremail")) == null) {
                return Backend.reply("fail", "Please sign in to take up a challenge.");
            }
            JSONObject profile = backend.find("contest_profiles", "email_id", request.get("useremail"));
            return Backend.reply("success", profile == null ? "" : profile.getString("tag"))
                    .put("genre", backend.table("contest_genres")).put("camara", backend.table("contest_cameras")).put("level", "")
                    .put("user_genre", profile == null ? "" : profile.getString("genre"))
                    .put("user_camara", profile == null ? "" : profile.getString("camera"));
        });
        backend.on("contest/user_save_info.php", request -> {
            if (backend.find("users", "User_Email", request.get("email_id")) == null) {
                return Backend.reply("fail", "Please sign in to take up a challenge.");
            }
            JSONArray genres = new JSONArray(request.get("genre").isEmpty() ? "[]" : request.get("genre"));
            JSONArray cameras = new JSONArray(request.get("camera").isEmpty() ? "[]" : request.get("camera"));
            if (genres.length() == 0 || cameras.length() == 0) {
                return Backend.reply("fail", "Please choose your photography genre and camera.");
            }
            if (!request.get("tag").trim().matches("\\S+")) {
                return Backend.reply("fail", "Please define yourself in one word.");
            }
            JSONObject profile = backend.find("contest_profiles", "email_id", request.get("email_id"));
            if (profile == null) {
                profile = new JSONObject().put("email_id", request.get("email_id"));
                backend.table("contest_profiles").put(profile);
            }
            profile.put("user_name", request.get("user_name")).put("genre", join(genres)).put("camera", join(cameras)).put("tag", request.get("tag").trim());
            return Backend.reply("success", "Your details have been saved.");
        });
        backend.on("contest/chanllenge_up.php", request -> {
            JSONObject entry = new JSONObject(request.get("json").isEmpty() ? "{}" : request.get("json"));
            if (backend.find("users", "User_Email", entry.optString("email_id")) == null) {
                return Backend.reply("fail", "Please sign in to take up a challenge.");
            }
            if (entry.optString("image").trim().isEmpty()) {
                return Backend.reply("fail", "Please choose a photo.");
            }
            JSONObject challenge = backend.find("contest_challenges", "post_title", entry.optString("type"));
            entry.put("challenge_key", challenge == null ? "" : challenge.getString("challenge_key"));
            backend.table("contest_entries").put(entry);
            return Backend.reply("success", "Thank you! Your photo has been submitted for the challenge.");
        });
    }

    /** The ids as the comma-separated text that personal_info.php returns. */
    private static String join(JSONArray ids) throws JSONException {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < ids.length(); i++) {
            joined.append(i > 0 ? "," : "").append(ids.getString(i));
        }
        return joined.toString();
    }
}
