// Part of the backend stand-in (see Backend): gallery albums and pictures, likes, comments, uploads and the pictures' images.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;

class GalleryApi {

    static void register(Backend backend) {
        backend.on("api/NikkonGallery", request -> {
            JSONObject reply = Backend.reply("success", "Gallery found.");
            if (!request.get("Level_id").isEmpty()) {
                JSONArray list = new JSONArray();
                for (JSONObject album : rows(backend, "gallery_workshop_albums", "Level_id", request.get("Level_id"))) {
                    JSONArray pictures = pictures(backend, "workshop", album.optString("ID"), "");
                    list.put(new JSONObject().put("ID", album.getInt("ID")).put("AlbumId", album.getString("AlbumId"))
                            .put("albumname", album.getString("albumname")).put("albumimage", cover(backend, pictures))
                            .put("totalcount", pictures.length()));
                }
                return reply.put("GetList", list);
            }
            JSONArray list = new JSONArray();
            for (JSONObject album : rows(backend, "gallery_albums", "option", request.get("option"))) {
                JSONArray pictures = pictures(backend, album.getString("option"), album.optString("GalleryMasterID"), "");
                list.put(new JSONObject().put("GalleryMasterID", album.getInt("GalleryMasterID")).put("GalleryName", album.getString("GalleryName"))
                        .put("GalleryImage", cover(backend, pictures)).put("totalcount", String.valueOf(pictures.length()))
                        .put("GalleryType", album.getInt("GalleryType")).put("MetorId", album.getInt("MetorId")));
            }
            return reply.put("gallerylist", list);
        });
        backend.on("api/UserGallery", request -> pictureList(backend, pictures(backend, "user", request.get("GalleryMasterId"), request.get("UserId"))));
        backend.on("api/ProGallery", request -> pictureList(backend, pictures(backend, "pro", request.get("GalleryMasterId"), "")));
        backend.on("api/GetMentorGallery", request -> pictureList(backend, pictures(backend, "mentor", request.get("GalleryMasterId"), "")));
        backend.on("api/WorkshopGallery", request -> pictureList(backend, pictures(backend, "workshop", request.get("ID"), "")));
        backend.on("api/GalleryImage", request -> {
            JSONObject picture = backend.find("gallery_pictures", "UserGalleryID", request.get("id"));
            return picture == null || !picture.has("image") ? null : Base64.getMimeDecoder().decode(picture.getString("image"));
        });
        backend.on("api/GalleryPopup", request -> {
            JSONObject picture = backend.find("gallery_pictures", "UserGalleryID", request.get("UserGalleryID"));
            if (picture == null) {
                return Backend.reply("fail", "Picture not found.");
            }
            JSONObject uploader = backend.find("users", "emp_id", picture.optString("emp_id"));
            JSONObject lens = backend.find("gallery_lenses", "LenseId", picture.optString("LenseId"));
            JSONArray comments = new JSONArray();
            for (JSONObject comment : rows(backend, "gallery_comments", "GalleryID", picture.optString("UserGalleryID"))) {
                JSONObject writer = backend.find("users", "emp_id", comment.optString("UserID"));
                comments.put(new JSONObject().put("user_fname", writer == null ? "" : writer.optString("User_Fname"))
                        .put("comments", comment.getString("comments")).put("UserNikonURL", writer == null ? "" : writer.optString("ProfileImage")));
            }
            boolean liked = false;
            List<JSONObject> likes = rows(backend, "gallery_likes", "UserGalleryID", picture.optString("UserGalleryID"));
            for (JSONObject like : likes) {
                liked |= like.optString("UserID").equals(request.get("UserID"));
            }
            return Backend.reply("success", "Picture found.").put("Gallery_Title", picture.optString("Gallery_Title"))
                    .put("Gallery_Big_Img", picture.optString("Gallery_Big_Img", imageUrl(backend, picture))) // a picture kept elsewhere keeps its address
                    .put("Username", uploader == null ? picture.optString("Photographer") : uploader.optString("User_Fname") + " " + uploader.optString("User_Lname"))
                    .put("ProfileImage", uploader == null ? "" : uploader.optString("ProfileImage"))
                    .put("LikeCount", likes.size()).put("like", liked ? 1 : 0)
                    .put("CameraName", picture.optString("CameraName")).put("LenseName", lens == null ? "" : lens.getString("LenseName"))
                    .put("Exposure", picture.optString("Exposure")).put("Shoton", picture.optString("Shoton")).put("Iso", picture.optString("Iso"))
                    .put("GetComments", comments);
        });
        backend.on("api/PostComment", request -> {
            if (backend.find("users", "emp_id", request.get("UserID")) == null) {
                return Backend.reply("fail", "Please sign in to comment.");
            }
            if (backend.find("gallery_pictures", "UserGalleryID", request.get("GalleryID")) == null || request.get("Comments").trim().isEmpty()) {
                return Backend.reply("fail", "Comment not saved.");
            }
            backend.table("gallery_comments").put(new JSONObject().put("GalleryID", request.get("GalleryID")).put("UserID", request.get("UserID"))
                    .put("comments", request.get("Comments")).put("CommentType", request.get("CommentType")));
            return Backend.reply("success", "Comment posted.");
        });
        backend.on("api/PostLike", request -> {
            if (backend.find("users", "emp_id", request.get("UserID")) == null) {
                return Backend.reply("fail", "Please sign in to like.");
            }
            JSONArray likes = backend.table("gallery_likes");
            for (int i = likes.length() - 1; i >= 0; i--) {
                JSONObject like = likes.getJSONObject(i);
                if (like.optString("UserGalleryID").equals(request.get("UserGalleryID")) && like.optString("UserID").equals(request.get("UserID"))) {
                    likes.remove(i);
                }
            }
            if (request.get("IsLike").equals("1")) {
                likes.put(new JSONObject().put("UserGalleryID", request.get("UserGalleryID")).put("UserID", request.get("UserID")).put("Liketype", request.get("Liketype")));
            }
            return Backend.reply("success", request.get("IsLike").equals("1") ? "Liked." : "Unliked.");
        });
        backend.on("api/AddGalleryData", request -> {
            if (backend.find("users", "emp_id", request.get("userid")) == null) {
                return Backend.reply("fail", "Please sign in.");
            }
            JSONArray week = thisWeek(backend, request.get("userid"));
            JSONArray albums = new JSONArray();
            for (JSONObject album : rows(backend, "gallery_albums", "option", "user")) {
                albums.put(new JSONObject().put("GalleryMasterID", album.getInt("GalleryMasterID")).put("GalleryName", album.getString("GalleryName")));
            }
            for (int i = 0; i < week.length(); i++) {
                JSONObject picture = week.getJSONObject(i);
                int status = picture.getInt("ApprovedorReject");
                week.put(i, new JSONObject().put("UserGalleryID", picture.getInt("UserGalleryID")).put("Gallery_Thumb_Img", imageUrl(backend, picture))
                        .put("ApprovedorReject", status).put("ApprovedorRejectStatus", status == 0 ? "Pending" : status == 2 ? "Rejected" : "Approved"));
            }
            return Backend.reply("success", "Gallery data found.").put("CameraList", backend.table("gallery_cameras"))
                    .put("LensList", backend.table("gallery_lenses")).put("OtherCameraList", backend.table("gallery_other_cameras"))
                    .put("AlbumList", albums).put("ExposureList", backend.table("gallery_exposures")).put("ISOList", backend.table("gallery_isos"))
                    .put("ShotOnList", backend.table("gallery_shoton")).put("UserGallerDataList", week).put("UserGalleryDataCount", week.length());
        });
        backend.on("api/UploadUserGallery", request -> {
            String empId = request.get("emp_id");
            if (backend.find("users", "emp_id", empId) == null) {
                return Backend.reply("fail", "Please sign in to upload.");
            }
            JSONObject album = backend.find("gallery_albums", "GalleryMasterID", request.get("GalleryMasterID"));
            if (album == null || !album.getString("option").equals("user")) {
                return Backend.reply("fail", "Please select an album.");
            }
            if (request.get("gallery_image").trim().isEmpty()) {
                return Backend.reply("fail", "Please choose an image.");
            }
            if (thisWeek(backend, empId).length() >= 4) {
                return Backend.reply("fail", "You can't upload more than four images in a week.");
            }
            JSONObject picture = new JSONObject().put("UserGalleryID", backend.nextId("gallery_pictures", "UserGalleryID"))
                    .put("GalleryMasterId", album.getInt("GalleryMasterID")).put("option", "user").put("emp_id", empId)
                    .put("Gallery_Title", request.get("Description")).put("ApprovedorReject", 0).put("UploadedOn", System.currentTimeMillis())
                    .put("image", request.get("gallery_image"));
            for (String field : new String[]{"ShotonByNikonorNot", "CameraName", "LenseId", "Exposure", "Shoton", "Iso"}) {
                picture.put(field, request.get(field));
            }
            backend.table("gallery_pictures").put(picture);
            return Backend.reply("success", "Your picture has been uploaded and waits for approval.");
        });
        backend.on("api/DeleteUserGallery", request -> {
            JSONArray pictures = backend.table("gallery_pictures");
            for (int i = 0; i < pictures.length(); i++) {
                JSONObject picture = pictures.getJSONObject(i);
                if (picture.optString("UserGalleryID").equals(request.get("UserGalleryID")) && picture.optString("emp_id").equals(request.get("UserID"))) {
                    pictures.remove(i);
                    return Backend.reply("success", "Your picture has been deleted.");
                }
            }
            return Backend.reply("fail", "Picture not found.");
        });
    }

    /** The rows of a table whose field equals the value. */
    private static List<JSONObject> rows(Backend backend, String table, String field, String value) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = backend.table(table);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString(field).equalsIgnoreCase(value)) {
                found.add(all.getJSONObject(i));
            }
        }
        return found;
    }

    /**
     * Pictures of one kind: of an album (album "0" = any album) and, for a user's own gallery, of that
     * user including those awaiting approval; others see approved pictures only.
     */
    private static JSONArray pictures(Backend backend, String option, String album, String userId) throws JSONException {
        JSONArray found = new JSONArray();
        boolean own = !userId.isEmpty() && !userId.equals("0");
        for (JSONObject picture : rows(backend, "gallery_pictures", "option", option)) {
            boolean inAlbum = album.equals("0") || picture.optString("GalleryMasterId").equals(album);
            boolean visible = own ? picture.optString("emp_id").equals(userId) : picture.optInt("ApprovedorReject") == 1;
            if (inAlbum && visible) {
                found.put(picture);
            }
        }
        return found;
    }

    private static JSONObject pictureList(Backend backend, JSONArray pictures) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < pictures.length(); i++) {
            JSONObject picture = pictures.getJSONObject(i);
            JSONObject album = backend.find("gallery_albums", "GalleryMasterID", picture.optString("GalleryMasterId"));
            list.put(new JSONObject().put("UserGalleryID", picture.getInt("UserGalleryID")).put("GalleryMasterId", picture.getInt("GalleryMasterId"))
                    .put("Gallery_Title", picture.optString("Gallery_Title")).put("Gallery_Thumb_Img", imageUrl(backend, picture))
                    .put("Gallery_Big_Img", imageUrl(backend, picture)).put("GalleryName", album == null ? "" : album.getString("GalleryName")));
        }
        return Backend.reply("success", list.length() + " pictures found.").put("galleryList", list);
    }

    static String imageUrl(Backend backend, JSONObject picture) throws JSONException {
        return backend.getBaseUrl() + "api/GalleryImage?id=" + picture.getInt("UserGalleryID");
    }

    private static String cover(Backend backend, JSONArray pictures) throws JSONException {
        return pictures.length() == 0 ? "" : imageUrl(backend, pictures.getJSONObject(0));
    }

    /** The user's uploads since the start of this week (Monday). */
    private static JSONArray thisWeek(Backend backend, String empId) throws JSONException {
        Calendar monday = Calendar.getInstance();
        monday.setFirstDayOfWeek(Calendar.MONDAY);
        monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        monday.set(Calendar.HOUR_OF_DAY, 0);
        monday.set(Calendar.MINUTE, 0);
        monday.set(Calendar.SECOND, 0);
        JSONArray week = new JSONArray();
        for (JSONObject picture : rows(backend, "gallery_pictures", "emp_id", empId)) {
            if (picture.optString("option").equals("user") && picture.optLong("UploadedOn") >= monday.getTimeInMillis()) {
                week.put(picture);
            }
        }
        return week;
    }
}
