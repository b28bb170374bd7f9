// Part of the backend stand-in (see Backend): workshop levels, workshops (in the states and cities of ProfileApi), enrolment
// by payment, for free or with points, the user's workshops, the payment response page and invoices.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WorkshopApi {
    /** Order states that hold a seat. */
    private static final String ENROLLED = "Paid Free Redeemed";

    static void register(Backend backend) {
        backend.on("api/Workshop/GetWorkshopLevel", request ->
                Backend.reply("success", "Workshop levels.").put("GetList", backend.table("workshop_levels")));
        backend.on("api/Workshop/GetWorkshop", request -> {
            JSONArray list = new JSONArray();
            JSONArray rows = backend.table("workshops");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject w = rows.getJSONObject(i);
                if (matches(request.get("Level_ID"), w.getString("Level_Id")) && matches(request.get("StateId"), w.getString("state_id"))
                        && matches(request.get("cityId"), w.getString("City_id"))
                        && matches(request.get("month"), String.valueOf(Integer.parseInt(w.getString("WorkshopDate").substring(5, 7))))) {
                    list.put(describe(backend, w, new JSONObject()));
                }
            }
            return Backend.reply("success", list.length() == 0 ? "No workshop found." : "Workshops found.").put("workshopList", list);
        });
        backend.on("api/Workshop/GetWorkshopDetails", request -> {
            JSONObject w = backend.find("workshops", "Workshop_Id", request.get("WorkshopID"));
            if (w == null) {
                return Backend.reply("fail", "Workshop not found.");
            }
            JSONObject user = backend.find("users", "emp_id", request.get("UserId"));
            String points = user == null ? "0" : user.optString("AvlPoint", "0");
            JSONObject details = describe(backend, w, Backend.reply("success", "Workshop details."));
            for (String field : new String[]{"Course_id", "Course_duration", "Course_start_time", "Course_end_time", "Venue",
                    "Nikon_Usr_fee", "Nikon_NonUsr_fee", "Course_Req"}) {
                details.put(field, w.get(field));
            }
            return details.put("Course_start_date", w.getString("WorkshopDate")).put("RedeemPoint", points).put("RedeemPointINR", points)
                    .put("Nk_user", ownsCamera(backend, request.get("UserId")) ? "Yes" : "No")
                    .put("Enrolled", enrolment(backend, request.get("UserId"), w) != null ? "Yes" : "No");
        });
        backend.on("api/Workshop_Payment", request -> {
            JSONObject w = backend.find("workshops", "Workshop_Id", request.get("Workshop_Id"));
            String refusal = refusal(backend, request.get("UserId"), w, request.get("Course_Fee"));
            if (refusal != null) {
                return Backend.reply("fail", refusal);
            }
            boolean free = request.get("Course_Fee").equals("0");
            JSONObject order = newOrder(backend, request.get("UserId"), w, request.get("Course_Fee"), free ? "Free" : "Pending");
            return Backend.reply("success", free ? "You are enrolled in the workshop." : "Order created, proceed to pay.")
                    .put("order_id", order.getString("order_id")).put("Course_Fee", request.get("Course_Fee"));
        });
        backend.on("api/Workshop_Redeem", request -> {
            JSONObject w = backend.find("workshops", "Workshop_Id", request.get("Workshop_Id"));
            String refusal = refusal(backend, request.get("UserID"), w, request.get("Course_Fee"));
            if (refusal != null) {
                return Backend.reply("fail", refusal);
            }
            JSONObject user = backend.find("users", "emp_id", request.get("UserID"));
            int fee = Integer.parseInt(request.get("Course_Fee"));
            int points = Integer.parseInt(user.optString("AvlPoint", "0"));
            if (points < fee) {
                return Backend.reply("fail", "Your points are not sufficient for this workshop.");
            }
            user.put("AvlPoint", String.valueOf(points - fee));
            newOrder(backend, request.get("UserID"), w, request.get("Course_Fee"), "Redeemed");
            backend.table("loyalty_history").put(new JSONObject().put("emp_id", user.getString("emp_id"))
                    .put("Activity", "Redeemed " + w.getString("WorkshopName")).put("Point", -fee));
            return Backend.reply("success", "You are enrolled in the workshop for " + fee + " points.");
        });
        backend.on("api/UserWorkshop", request -> {
            JSONArray list = new JSONArray();
            JSONArray orders = backend.table("workshop_orders");
            for (int i = 0; i < orders.length(); i++) {
                JSONObject order = orders.getJSONObject(i);
                JSONObject w = backend.find("workshops", "Workshop_Id", order.getString("Workshop_Id"));
                if (order.getString("UserId").equals(request.get("empid")) && ENROLLED.contains(order.getString("status"))) {
                    list.put(new JSONObject().put("orderid", order.getString("order_id")).put("workshopName", w.getString("WorkshopName"))
                            .put("workshocity", name(backend, "cities", "City_id", w, "CityName")).put("workshopDate", w.getString("WorkshopDate"))
                            .put("workshopstate", name(backend, "states", "state_id", w, "State_Name")));
                }
            }
            return list.length() == 0 ? Backend.reply("failure", "No workshop joined yet.") : Backend.reply("success", "Your workshops.").put("UserList", list);
        });
        // the merchant's response page, where the gateway sends the user back: the order's outcome is
        // taken from the gateway's record of the transaction, not from what the browser posts
        backend.on("api/Workshop_PaymentResponse", request -> {
            JSONObject order = backend.find("workshop_orders", "order_id", request.get("order_id"));
            JSONObject transaction = null;
            JSONArray transactions = backend.table("gateway_transactions");
            for (int i = 0; i < transactions.length(); i++) {
                if (transactions.getJSONObject(i).getString("order_id").equals(request.get("order_id"))) {
                    transaction = transactions.getJSONObject(i);
                }
            }
            String outcome = "Aborted";
            if (order != null && transaction != null) {
                boolean paid = transaction.getString("order_status").equals("Success")
                        && transaction.getString("amount").equals(order.getString("Course_Fee"));
                outcome = paid ? "Success" : "Failure";
                if (order.getString("status").equals("Pending")) {
                    order.put("status", paid ? "Paid" : "Failed");
                }
            }
            return "<html><body><h3>Transaction " + outcome + "</h3><p>Order " + request.get("order_id") + "</p></body></html>";
        });
        backend.on("api/Invoice_Download", request -> {
            JSONObject order = backend.find("workshop_orders", "order_id", request.get("orderno"));
            if (order == null || !ENROLLED.contains(order.getString("status"))) {
                return "<html><body><p>No invoice for this order.</p></body></html>";
            }
            JSONObject w = backend.find("workshops", "Workshop_Id", order.getString("Workshop_Id"));
            return "<html><body><h3>Invoice " + order.getString("order_id") + "</h3><p>" + w.getString("WorkshopName") + ": Rs. "
                    + order.getString("Course_Fee") + " (" + order.getString("status") + ")</p></body></html>";
        });
        backend.on("workshop/MobileThankyouFree.aspx", request ->
                "<html><body><h3>Thank you</h3><p>Your seat is booked, order " + request.get("Order_Id") + ".</p>"
                        + "<a href=\"" + backend.getBaseUrl() + "workshop/payment/gotodashboard\">Go to dashboard</a></body></html>");
        backend.on("workshop/payment/gotodashboard", request -> "<html><body></body></html>");
        backend.on("workshop/online_workshops", request -> {
            StringBuilder page = new StringBuilder("<html><body><h3>Online workshops</h3>");
            JSONArray levels = backend.table("workshop_levels");
            for (int i = 0; i < levels.length(); i++) {
                page.append("<p><b>").append(levels.getJSONObject(i).getString("Level_name")).append("</b> ")
                        .append(levels.getJSONObject(i).getString("Level_desc")).append("</p>");
            }
            return page.append("</body></html>").toString();
        });
    }

    /** A filter value of 0 (or none) matches anything. */
    private static boolean matches(String filter, String value) {
        return filter.isEmpty() || filter.equals("0") || filter.equals(value);
    }

    /** The workshop's list fields, with state and city names and the seats left. */
    private static JSONObject describe(Backend backend, JSONObject w, JSONObject into) throws JSONException {
        return into.put("Workshop_Id", w.getInt("Workshop_Id")).put("WorkshopName", w.getString("WorkshopName"))
                .put("Workshop_Status", w.getString("Workshop_Status")).put("Course_detail", w.getString("Course_detail"))
                .put("StateName", name(backend, "states", "state_id", w, "State_Name"))
                .put("WorkshopPlace", name(backend, "cities", "City_id", w, "CityName"))
                .put("WorkshopDate", w.getString("WorkshopDate")).put("AvailableSeat", seatsLeft(backend, w));
    }

    private static String name(Backend backend, String table, String idField, JSONObject w, String nameField) throws JSONException {
        JSONObject row = backend.find(table, idField, w.getString(idField));
        return row == null ? "" : row.getString(nameField);
    }

    private static int seatsLeft(Backend backend, JSONObject w) throws JSONException {
        int taken = 0;
        JSONArray orders = backend.table("workshop_orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            if (order.getString("Workshop_Id").equals(w.getString("Workshop_Id")) && ENROLLED.contains(order.getString("status"))) {
                taken++;
            }
        }
        return w.getInt("Total_Seat") - taken;
    }

    private static JSONObject enrolment(Backend backend, String userId, JSONObject w) throws JSONException {
        JSONArray orders = backend.table("workshop_orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            if (order.getString("UserId").equals(userId) && order.getString("Workshop_Id").equals(w.getString("Workshop_Id"))
                    && ENROLLED.contains(order.getString("status"))) {
                return order;
            }
        }
        return null;
    }

    /** A camera registered by the user makes them an owner of the brand's gear (owners' fee). */
    private static boolean ownsCamera(Backend backend, String userId) throws JSONException {
        return !userId.isEmpty() && backend.find("user_cameras", "emp_id", userId) != null;
    }

    /** Why the user can't enrol in the workshop for that fee, or null. */
    private static String refusal(Backend backend, String userId, JSONObject w, String fee) throws JSONException {
        if (w == null || backend.find("users", "emp_id", userId) == null) {
            return "Workshop or user not found.";
        }
        if (!w.getString("Workshop_Status").equalsIgnoreCase("OPEN") || seatsLeft(backend, w) <= 0) {
            return "This workshop is closed.";
        }
        if (enrolment(backend, userId, w) != null) {
            return "You are already enrolled in this workshop.";
        }
        String expected = w.getString(ownsCamera(backend, userId) ? "Nikon_Usr_fee" : "Nikon_NonUsr_fee");
        return expected.equals(fee) ? null : "The fee for you is Rs. " + expected + ".";
    }

    private static JSONObject newOrder(Backend backend, String userId, JSONObject w, String fee, String status) throws JSONException {
        JSONObject order = new JSONObject().put("order_id", "WS" + (1000 + backend.table("workshop_orders").length() + 1))
                .put("UserId", userId).put("Workshop_Id", w.getString("Workshop_Id")).put("Course_Fee", fee).put("status", status);
        backend.table("workshop_orders").put(order);
        return order;
    }
}
