/*
 * Robolectric tests of the blog, FAQ and ask-a-question sections, each opened on a fresh
 * MainActivity through openNavigation with a drawer row label. Checks read the visible texts of
 * the content frame through screen and compare them with rows of the backend's tables, counted
 * before and after an action. Sign-in state lives only in preferences: signIn from the base class
 * writes a user, guest writes LOGIN_TYPE 0, and each must run before the screen acts on it. Every
 * change that depends on the network is awaited with waitFor, which idles the main looper until
 * the condition holds.
 */
package com.belvelia.india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvelia.india.Activity.LoginRegisterActivity;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Utills.MyPreference;

import fr.ganfra.materialspinner.MaterialSpinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BlogTest extends AppTestSupport {

    /**
     * The activity is resumed before the row is opened; the section's content then loads
     * asynchronously, so callers wait on screen text.
     */
    private static MainActivity open(String row) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openNavigation(row);
        return main;
    }

    /**
     * Only visible views count, so text in a hidden section never matches.
     */
    private static String screen(MainActivity main) {
        return texts(main.findViewById(R.id.frame));
    }

    /**
     * Writes only LOGIN_TYPE; the tests that call this expect the login popup on actions that need
     * an account.
     */
    private static void guest() {
        MyPreference preference = new MyPreference(context());
        preference.saveStringInPreference("LOGIN_TYPE", "0");
        preference.commitPreference();
    }

    /**
     * Searches the whole activity, so the first view with that id in the current tree is clicked.
     */
    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
    }

    private static void type(MainActivity main, int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    /** Clicks the first row of a list that shows the text. */
    private static void clickRow(MainActivity main, int list, String text) {
        // Only the list's current child views are checked, so a row must already be laid out to be
        // found; the failure message lists what was shown.
        ViewGroup rows = main.findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(text + " not in " + texts(rows));
    }

    /**
     * optString gives "" for a missing field, so such rows never match a non-empty value; e.g.
     * three rows with BlogID "1" give 3.
     */
    private int count(String table, String field, String value) throws JSONException {
        JSONArray rows = backend.table(table);
        int count = 0;
        for (int i = 0; i < rows.length(); i++) {
            count += rows.getJSONObject(i).optString(field).equals(value) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void blogHomeShowsTheSectionsAndSharesAnArticle() throws Exception {
        MainActivity main = open("BLOG");
        // The number comes from the table: with 4 comment rows for blog 1 the screen must show the
        // title followed by "(4 Comments)".
        String heading = "Choosing your first prime lens (" + count("blog_comments", "BlogID", "1") + " Comments)";
        waitFor(() -> screen(main).contains(heading));
        String shown = screen(main);
        assertEquals("BLOG", MainActivity.tv_title.getText().toString());
        assertTrue(shown, shown.contains("Night sky photography") && shown.contains("A new 50mm f/1.8 lens"));
        assertTrue(shown, shown.contains("RECENT ARTICLES") && shown.contains("Portrait lighting at home"));
        assertFalse(shown, shown.contains("Draft"));

        click(main, R.id.tvMainVBLogShare);
        // The started activity is a chooser whose EXTRA_INTENT holds the share itself; its text
        // must be the article image's address under the backend's base URL.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("Choosing your first prime lens"));
        assertEquals(backend.getBaseUrl() + "blog/images/blog_lens.png", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Native graphics gives real measurements. For each read-more button the loop climbs to the
     * ViewPager's direct child, measures that page at the carousel's exact width with unbounded
     * height, and requires it to fit the carousel's laid-out height.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachCarouselPageFitsWithItsButtons() {
        MainActivity main = open("BLOG");
        // Waiting for 500 ms of backend silence lets every request's content arrive before
        // anything is measured.
        waitFor(() -> screen(main).contains("Comments)") && backend.isQuietFor(500));
        for (int button : new int[]{R.id.tvMainReadMore, R.id.tvFeatureReadMore, R.id.tvNewLaunchReadMore}) {
            View page = main.findViewById(button);
            while (!(page.getParent() instanceof ViewPager)) {
                page = (View) page.getParent();
            }
            // The carousel is the ViewPager's parent, whose height is the space the page must fit.
            View carousel = (View) page.getParent().getParent();
            page.measure(View.MeasureSpec.makeMeasureSpec(carousel.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            assertTrue(page.getMeasuredHeight() + " > " + carousel.getHeight(), page.getMeasuredHeight() <= carousel.getHeight());
        }
    }

    @Test
    public void readAnArticleAndCommentOnItOnceSignedIn() throws Exception {
        guest();
        MainActivity main = open("BLOG");
        waitFor(() -> screen(main).contains("Choosing your first prime lens"));
        click(main, R.id.tvMainReadMore);
        // E.g. 3 stored rows means waiting for "3 Comments" now and "4 Comments" after posting.
        int comments = count("blog_comments", "BlogID", "1");
        waitFor(() -> screen(main).contains(comments + " Comments"));
        String shown = screen(main);
        assertTrue(shown, shown.contains("Anita Rao\n02/03/2024\n") && shown.contains("Ravi Kumar\nThe 50mm was my best buy."));

        click(main, R.id.tvCommentSubmit);
        assertTrue(dialogText().contains(context().getString(R.string.login_popup_text)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesPopup).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginRegisterActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started with this extra while the same MainActivity stays in use for
        // the rest of the test.
        assertEquals("BACK_OLD_INSTANCE", login.getStringExtra("SKIP_LOGIN_INSTANCE"));

        // Preferences are written directly rather than through the login screen; the next submit
        // is expected to read them at click time.
        signIn("1", "Ravi", "Kumar");
        click(main, R.id.tvCommentSubmit);
        // An empty box is refused on the phone with a toast, before any request.
        assertEquals("Please enter comment", ShadowToast.getTextOfLatestToast());
        type(main, R.id.etBlogComment, "Lovely light in these shots");
        click(main, R.id.tvCommentSubmit);
        waitFor(() -> screen(main).contains((comments + 1) + " Comments"));
        assertTrue(screen(main).contains("Ravi Kumar\nLovely light in these shots"));

        // Only an empty box is refused on the phone; the server refuses blanks and its message shows.
        type(main, R.id.etBlogComment, "   ");
        click(main, R.id.tvCommentSubmit);
        waitFor(() -> dialogText().contains("Please enter comment."));
        // The table still holds comments + 1 rows, so the blank comment was not stored.
        assertEquals(comments + 1, count("blog_comments", "BlogID", "1"));
    }

    @Test
    public void allArticlesGridOpensAnArticle() {
        MainActivity main = open("BLOG");
        waitFor(() -> screen(main).contains("LOAD MORE ARTICLES"));
        click(main, R.id.tvLoadMoreArticle);
        // The null check is needed because rvBlog is looked up before the grid has been shown.
        waitFor(() -> main.findViewById(R.id.rvBlog) != null && texts(main.findViewById(R.id.rvBlog)).contains("Night sky photography"));
        assertEquals(5, ((RecyclerView) main.findViewById(R.id.rvBlog)).getAdapter().getItemCount());
        clickRow(main, R.id.rvBlog, "Night sky photography");
        waitFor(() -> screen(main).contains("Vikram Shah\n11/04/2024\n"));
        assertTrue(screen(main).contains("Use a tripod"));
    }

    @Test
    public void faqSearchesTheQuestionsOfTheChosenType() {
        MainActivity main = open("FAQ's");
        waitFor(() -> screen(main).contains("Which memory cards can I use?"));
        assertTrue(screen(main).contains("Reset all settings"));

        // Position 2 chooses the question type the search then filters within.
        MaterialSpinner types = main.findViewById(R.id.spinnerFaqQueryType);
        types.setSelection(2);
        // The selection may apply later, so this wait makes the search run with the new type.
        waitFor(() -> types.getSelectedItemPosition() == 2);
        type(main, R.id.etFAQSearch, "camera");
        click(main, R.id.tvFAQSEarchSubmit);
        // The earlier question vanishing marks the search's reply; a question of another type must
        // then be gone as well.
        waitFor(() -> !screen(main).contains("Which memory cards"));
        String shown = screen(main);
        assertTrue(shown, shown.contains("Where can I get my camera serviced?"));
        assertFalse(shown, shown.contains("How do I reset my camera"));

        // A search with no match shows the empty-result text instead of rows.
        type(main, R.id.etFAQSearch, "tripod");
        click(main, R.id.tvFAQSEarchSubmit);
        waitFor(() -> screen(main).contains("No Related Search"));
    }

    @Test
    public void askAQuestionWithATagAndSeeItInMyQuestions() throws Exception {
        signIn("1", "Ravi", "Kumar");
        MainActivity main = open("ASK A QUESTION");
        waitFor(() -> screen(main).contains("Which ISO should I use indoors?"));
        assertTrue(screen(main).contains("-Ravi Kumar-"));

        click(main, R.id.tvAskQuestion);
        MaterialSpinner tags = main.findViewById(R.id.spinnerAskQuestionType);
        // The spinner's entries come from the server, so the wait holds until both tags have
        // arrived.
        waitFor(() -> tags.getAdapter() != null && tags.getAdapter().getCount() == 2);
        type(main, R.id.etAskQuestion, "Can I clean my sensor myself?");
        click(main, R.id.tvAskQuestionSubmit);
        // Submitting with no tag chosen must set the spinner's error text.
        assertEquals("Please select an item", String.valueOf(tags.getError()));
        tags.setSelection(1);
        waitFor(() -> tags.getSelectedItemPosition() == 1);
        // Taken before the submit, so the new question is the row at this index: with 6 rows
        // before, row 6 is new and must carry TagId 1 for spinner position 1.
        int asked = backend.table("questions").length();
        click(main, R.id.tvAskQuestionSubmit);
        waitFor(() -> dialogText().contains("Thank you!"));
        assertEquals(asked + 1, backend.table("questions").length());
        assertEquals(1, backend.table("questions").getJSONObject(asked).getInt("TagId"));

        click(main, R.id.tvMyQuestion);
        waitFor(() -> texts(main.findViewById(R.id.rvQuestionView)).contains("Can I clean my sensor myself?"));
        // Unanswered questions are not among the latest.
        click(main, R.id.tvLatestQuestion);
        waitFor(() -> texts(main.findViewById(R.id.rcLatestQuestion)).contains("Which ISO"));
        assertFalse(screen(main).contains("Can I clean my sensor"));
    }

    @Test
    public void askingOfflineWithNoTagsLoadedAsksForATag() {
        signIn("1", "Ravi", "Kumar");
        // A null active network makes the app see no connection, so no tags are loaded.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = open("ASK A QUESTION");
        waitFor(() -> main.findViewById(R.id.tvAskQuestion) != null);
        click(main, R.id.tvAskQuestion);
        MaterialSpinner tags = main.findViewById(R.id.spinnerAskQuestionType);
        // Waiting for a width makes sure the form is laid out before typing.
        waitFor(() -> tags.getWidth() > 0);
        type(main, R.id.etAskQuestion, "Can I clean my sensor myself?");
        click(main, R.id.tvAskQuestionSubmit);
        // The same error must show with an empty tag list as with loaded tags.
        assertEquals("Please select an item", String.valueOf(tags.getError()));
    }

    @Test
    public void aGuestIsAskedToSignInToAskOrSeeOwnQuestions() throws Exception {
        guest();
        MainActivity main = open("ASK A QUESTION");
        waitFor(() -> screen(main).contains("Which ISO should I use indoors?"));
        // Counted before both attempts and compared at the end, so neither popup may let a
        // question through.
        int asked = backend.table("questions").length();
        click(main, R.id.tvAskQuestion);
        type(main, R.id.etAskQuestion, "What is a crop factor?");
        click(main, R.id.tvAskQuestionSubmit);
        assertTrue(dialogText().contains(context().getString(R.string.login_popup_text)));
        // No dismisses the popup and keeps the guest here; My questions must then show it again.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNoPopup).performClick();
        click(main, R.id.tvMyQuestion);
        assertTrue(dialogText().contains(context().getString(R.string.login_popup_text)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesPopup).performClick();
        // Yes starts the login screen with the same extra as the blog comment path.
        assertEquals("BACK_OLD_INSTANCE", shadowOf(main).getNextStartedActivity().getStringExtra("SKIP_LOGIN_INSTANCE"));
        assertEquals(asked, backend.table("questions").length());
    }
}
