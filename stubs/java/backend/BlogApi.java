// Part of the backend stand-in (see Backend): blog articles and their comments, FAQs, and asked questions.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

class BlogApi {

    static void register(Backend backend) {
        File[] images = new File("stubs/data/blog").listFiles();
        for (File image : images == null ? new File[0] : images) {
            backend.on("blog/images/" + image.getName(), request -> {
                try {
                    return Files.readAllBytes(image.toPath());
                } catch (IOException e) {
                    return null;
                }
            });
        }
        backend.on("api/GetBlog", request -> {
            if (request.method.equals("POST")) {
                return addComment(backend, request);
            }
            if (request.params.containsKey("BlogId")) {
                JSONObject article = backend.find("blog_articles", "BlogID", request.get("BlogId"));
                if (article == null || article.optInt("Publish") != 1) {
                    return Backend.reply("fail", "Blog not found.");
                }
                JSONObject reply = card(backend, article, Backend.reply("success", "Blog found."))
                        .put("Blogdate", article.getString("Blogdate")).put("BlogBy", article.getString("BlogBy"));
                JSONArray comments = new JSONArray();
                for (JSONObject comment : rows(backend, "blog_comments", "BlogID", article.getString("BlogID"))) {
                    JSONObject user = backend.find("users", "emp_id", comment.getString("emp_id"));
                    comments.put(new JSONObject().put("Emp_Name", name(user)).put("Comments", comment.getString("Comments")));
                }
                return reply.put("Comments", comments);
            }
            List<JSONObject> published = articles(backend, "1", "1", "");
            JSONObject reply = Backend.reply("success", "Blog found.");
            String[][] sections = {{"MainBlog", "main"}, {"FeaturedBlog", "featured"}, {"NewLaunchBlog", "newlaunch"}, {"TotorialBlog", "tutorial"}};
            for (String[] section : sections) {
                JSONArray cards = new JSONArray();
                for (JSONObject article : published) {
                    if (("," + article.getString("Sections") + ",").contains("," + section[1] + ",")) {
                        cards.put(card(backend, article, new JSONObject()));
                    }
                }
                reply.put(section[0], cards);
            }
            // Recent: the newest published articles.
            published.sort((a, b) -> b.optString("Blogdate").compareTo(a.optString("Blogdate")));
            JSONArray recent = new JSONArray();
            for (JSONObject article : published.subList(0, Math.min(4, published.size()))) {
                recent.put(card(backend, article, new JSONObject()));
            }
            return reply.put("RecentBlog", recent);
        });
        backend.on("api/GetBlog/GetAllBlog", request -> {
            JSONArray cards = new JSONArray();
            for (JSONObject article : articles(backend, request.get("Status"), request.get("Publish"), request.get("SearchText"))) {
                cards.put(card(backend, article, new JSONObject()));
            }
            return Backend.reply("success", "Blog found.").put("MainBlog", cards);
        });
        backend.on("api/Faq", request -> {
            JSONArray faqs = new JSONArray();
            String text = request.get("Searchtext").toLowerCase();
            for (JSONObject faq : rows(backend, "faqs", null, null)) {
                if ((request.get("QueryType").isEmpty() || faq.getString("QueryTypeID").equals(request.get("QueryType")))
                        && (faq.getString("Question") + " " + faq.getString("Answer")).toLowerCase().contains(text)) {
                    faqs.put(new JSONObject().put("Question", faq.getString("Question")).put("Answer", faq.getString("Answer")));
                }
            }
            return Backend.reply("success", "FAQs found.").put("GetFaqType", backend.table("faq_types")).put("Faqlist", faqs);
        });
        backend.on("api/AskaQuestion/GetTag", request -> Backend.reply("success", "Tags found.").put("TagList", backend.table("question_tags")));
        backend.on("api/AskaQuestion", request -> {
            if (request.method.equals("POST")) {
                JSONObject user = backend.find("users", "emp_id", request.get("NikonUserId"));
                if (user == null) {
                    return Backend.reply("fail", "Please sign in to ask a question.");
                }
                if (request.get("question").trim().isEmpty()) {
                    return Backend.reply("fail", "Please enter your question.");
                }
                if (backend.find("question_tags", "TagId", request.get("TagId")) == null) {
                    return Backend.reply("fail", "Please select a tag.");
                }
                backend.table("questions").put(new JSONObject().put("QuestionId", backend.nextId("questions", "QuestionId"))
                        .put("emp_id", user.getString("emp_id")).put("TagId", Integer.parseInt(request.get("TagId")))
                        .put("question", request.get("question").trim()).put("answer", ""));
                return Backend.reply("success", "Thank you! Your question has been sent. Our experts will answer it soon.");
            }
            // Everyone's answered questions, or all of one user's own; newest first.
            boolean mine = request.params.containsKey("Userid");
            List<JSONObject> questions = rows(backend, "questions", mine ? "emp_id" : null, request.get("Userid"));
            questions.sort((a, b) -> b.optInt("QuestionId") - a.optInt("QuestionId"));
            JSONArray list = new JSONArray();
            for (JSONObject question : questions) {
                if ((mine || !question.getString("answer").isEmpty())
                        && question.getString("question").toLowerCase().contains(request.get("searchtext").toLowerCase())) {
                    list.put(new JSONObject().put("question", question.getString("question"))
                            .put("UserName", name(backend.find("users", "emp_id", question.getString("emp_id"))))
                            .put("answer", question.getString("answer")));
                }
            }
            return Backend.reply("success", "Questions found.").put("AskQuestion", list);
        });
    }

    private static JSONObject addComment(Backend backend, Backend.Request request) throws JSONException {
        JSONObject article = backend.find("blog_articles", "BlogID", request.get("BlogId"));
        if (article == null || article.optInt("Publish") != 1) {
            return Backend.reply("fail", "Blog not found.");
        }
        if (backend.find("users", "emp_id", request.get("Login_ID")) == null) {
            return Backend.reply("fail", "Please sign in to comment.");
        }
        if (request.get("Comments").trim().isEmpty()) {
            return Backend.reply("fail", "Please enter comment.");
        }
        backend.table("blog_comments").put(new JSONObject().put("BlogID", article.getInt("BlogID"))
                .put("emp_id", request.get("Login_ID")).put("Comments", request.get("Comments").trim()));
        return Backend.reply("success", "Your comment has been posted.");
    }

    /** Articles with the given status and publish flags (empty: any) whose title or summary holds the text. */
    private static List<JSONObject> articles(Backend backend, String status, String publish, String text) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject article : rows(backend, "blog_articles", null, null)) {
            if ((status.isEmpty() || article.getString("Status").equals(status))
                    && (publish.isEmpty() || article.getString("Publish").equals(publish))
                    && (article.getString("BlogTitle") + " " + article.getString("BlogSummary")).toLowerCase().contains(text.toLowerCase())) {
                found.add(article);
            }
        }
        return found;
    }

    /** An article's list fields, with image paths made into addresses on this server and its comment count. */
    private static JSONObject card(Backend backend, JSONObject article, JSONObject into) throws JSONException {
        String images = backend.getBaseUrl() + "blog/images/";
        return into.put("BlogID", article.getInt("BlogID")).put("CategoryID", article.getInt("CategoryID"))
                .put("BlogTitle", article.getString("BlogTitle"))
                .put("BlogSummary", article.getString("BlogSummary").replace("src=\"blog/", "src=\"" + backend.getBaseUrl() + "blog/"))
                .put("BlogThumbImage", images + article.getString("BlogThumbImage"))
                .put("BlogBigImage", images + article.getString("BlogBigImage"))
                .put("CommentCount", rows(backend, "blog_comments", "BlogID", article.getString("BlogID")).size());
    }

    /** The rows of a table, or those whose field equals the value when a field is given. */
    private static List<JSONObject> rows(Backend backend, String table, String field, String value) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = backend.table(table);
        for (int i = 0; i < all.length(); i++) {
            if (field == null || all.getJSONObject(i).optString(field).equals(value)) {
                found.add(all.getJSONObject(i));
            }
        }
        return found;
    }

    private static String name(JSONObject user) {
        return user == null ? "" : (user.optString("User_Fname") + " " + user.optString("User_Lname")).trim();
    }
}
