/*
 * Exercises the blog screens: the list in AllBlogActivity, with its inline like button and comment
 * row, and BlogInfoActivity with its navigation, top and comments containers. fromHome opens
 * either screen from the home fragment of the patient tabs. onServer fetches a blog again through
 * BlogDatabaseManager to confirm a change reached the server. row takes a view holder from a list
 * laid out tall enough to hold it. One test holds the server's monitor so that answers arrive
 * while the screen is stopped, recreated or destroyed.
 */
package com.lanlenex.humanaclubapp.MainActivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.humanaclubapp.AppTest;
import com.lanlenex.humanaclubapp.MainActivities.AllBlogActivity.AllBlogActivity;
import com.lanlenex.humanaclubapp.MainActivities.AllBlogActivity.BlogInfoActivity;
import com.lanlenex.humanaclubapp.Networking.Listeners.BlogFetchListener;
import com.lanlenex.humanaclubapp.Networking.Models.Blog.Blog;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.BlogDatabaseManager;
import com.lanlenex.humanaclubapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class BlogTest extends AppTest {

    /** The screen that a tap on the home tab starts, built from its intent. */
    private static <T extends Activity> T fromHome(int view, int row, Class<T> screen) {
        TabBarActivity tabs = Robolectric.buildActivity(TabBarActivity.class).setup().get();
        View home = tabs.getSupportFragmentManager().findFragmentById(R.id.tab_bar_fragment_container).requireView();
        // A negative row means the view itself is tapped. Otherwise the view is a container whose
        // first child is a RecyclerView, and its row-th row is tapped; for example,
        // (R.id.blogs_container, 1) taps the second blog.
        if (row < 0) {
            home.findViewById(view).performClick();
        } else {
            RecyclerView list = (RecyclerView) ((ViewGroup) home.findViewById(view)).getChildAt(0);
            // Rows exist only after the list's data has arrived, so the helper waits for enough of
            // them.
            waitFor(() -> list.getChildCount() > row);
            list.getChildAt(row).performClick();
        }
        Intent next = shadowOf(tabs).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The blog as the server holds it now, fetched through the app's manager. */
    private static Blog onServer(String slug) {
        Blog[] blog = new Blog[1];
        BlogDatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getSingleBlog(slug, new BlogFetchListener() {
            @Override
            public void singleBlogFetched(Blog fetched) {
                blog[0] = fetched;
            }
        });
        waitFor(() -> blog[0] != null);
        return blog[0];
    }

    /** The row at this adapter position, with the list laid out tall enough to hold it. */
    private static View row(RecyclerView list, int position) {
        // A position that has not been laid out has no view holder, and this call would then throw
        // a NullPointerException.
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static int color(View card) {
        // The card's default background color is how the tests tell a liked state from an unliked
        // one.
        return ((CardView) card).getCardBackgroundColor().getDefaultColor();
    }

    @Test
    public void allBlogsAreListedAndOneIsLikedAndCommentedInline() {
        newPatient("1");
        AllBlogActivity blogs = fromHome(R.id.all_blogs_button, -1, AllBlogActivity.class);
        RecyclerView list = (RecyclerView) blogs.getSupportFragmentManager().findFragmentById(R.id.all_blogs_fragment_container).requireView();
        waitFor(() -> list.getChildCount() > 0);
        // The list holds three blogs. The first row shows its buttons, and its white like card
        // means it is not yet liked.
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.buttons_lay).getVisibility());
        assertEquals(blogs.getColor(R.color.white), color(first.findViewById(R.id.like_button_lay)));

        // In the list a like turns the card blog_gray once the main looper has run.
        first.findViewById(R.id.like_button_lay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The view holder is fetched again because the row may have been rebound to another view.
        View liked = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(blogs.getColor(R.color.blog_gray), color(liked.findViewById(R.id.like_button_lay)));

        liked.findViewById(R.id.add_comment_button_lay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening a comment field inserts a row at position 1, right under the blog, which raises
        // the count from 3 to 4. Sending below removes it again.
        assertEquals(4, list.getAdapter().getItemCount());
        View field = list.findViewHolderForAdapterPosition(1).itemView;
        String text = "Inline comment " + System.nanoTime();
        ((EditText) field.findViewById(R.id.add_comment_edit_text)).setText(text);
        field.findViewById(R.id.should_add_comment_image).performClick();
        assertEquals(3, list.getAdapter().getItemCount());

        // The like and the comment reach the server asynchronously, so the blog is fetched again
        // until both show.
        waitFor(() -> {
            Blog blog = onServer("dzili-pirvel-tveebshi");
            return blog.isLiked() && blog.getCommentList().stream().anyMatch(c -> c.getComment().equals(text));
        });
        // Tapping the blog row itself opens BlogInfoActivity.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent info = shadowOf(blogs).getNextStartedActivity();
        assertEquals(BlogInfoActivity.class.getName(), info.getComponent().getClassName());
    }

    @Test
    public void aCommentRowMovesToTheBlogTappedAndSendsItsCommentThere() {
        newPatient("1");
        AllBlogActivity blogs = fromHome(R.id.all_blogs_button, -1, AllBlogActivity.class);
        RecyclerView list = (RecyclerView) blogs.getSupportFragmentManager().findFragmentById(R.id.all_blogs_fragment_container).requireView();
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.add_comment_button_lay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The rows are now blog 0, field, blog 1, blog 2. Tapping blog 1's comment button moves
        // the single field under it, giving blog 0, blog 1, field, blog 2. The count stays at 4.
        row(list, 2).findViewById(R.id.add_comment_button_lay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("კვება ორსულობისას", ((TextView) row(list, 1).findViewById(R.id.blog_title)).getText().toString());

        // The field at position 2 sends its comment to the blog just above it, whose slug is
        // checked below.
        View field = row(list, 2);
        String text = "Moved comment " + System.nanoTime();
        ((EditText) field.findViewById(R.id.add_comment_edit_text)).setText(text);
        field.findViewById(R.id.should_add_comment_image).performClick();
        assertEquals(3, list.getAdapter().getItemCount());
        waitFor(() -> onServer("kveba-orsulobisas").getCommentList().stream().anyMatch(c -> c.getComment().equals(text)));

        // And up: the row under the second blog moves under the first.
        row(list, 1).findViewById(R.id.add_comment_button_lay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The rows were blog 0, blog 1, field, blog 2. Tapping blog 0's button moves the field to
        // position 1, so blog 1 shifts down to position 2.
        row(list, 0).findViewById(R.id.add_comment_button_lay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("კვება ორსულობისას", ((TextView) row(list, 2).findViewById(R.id.blog_title)).getText().toString());
        assertTrue(row(list, 1).findViewById(R.id.add_comment_edit_text) != null);
    }

    @Test
    public void aBlogThatLoadsOrIsLikedWhileItsScreenIsAwayIsTakenQuietly() {
        newPatient("3");
        Intent[] started = new Intent[1];
        // The wrapper records the intent instead of starting anything, so the test can build the
        // activity from it.
        BlogInfoActivity.start(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public void startActivity(Intent intent) {
                started[0] = intent;
            }
        }, "kveba-orsulobisas");
        ActivityController<BlogInfoActivity> screen;
        synchronized (server) {
            // The server answers only once the screen has gone to the background.
            screen = Robolectric.buildActivity(BlogInfoActivity.class, started[0]).setup().pause().stop();
        }
        // The comments fragment is added even though the screen is stopped; only after that is the
        // screen resumed.
        waitFor(() -> screen.get().getSupportFragmentManager().findFragmentById(R.id.blog_comments_container) != null);
        screen.start().resume();
        assertEquals("კვება ორსულობისას", ((TextView) screen.get().findViewById(R.id.info_title)).getText().toString());

        Fragment restored;
        synchronized (server) {
            // The fragment restored from saved state is captured before any new answer can arrive.
            // The wait below lasts until the answer replaces it.
            screen.recreate();
            restored = screen.get().getSupportFragmentManager().findFragmentById(R.id.blog_info_top_container);
        }
        waitFor(() -> screen.get().getSupportFragmentManager().findFragmentById(R.id.blog_info_top_container) != restored);
        shadowOf(Looper.getMainLooper()).idle();
        for (int container : new int[]{R.id.blog_info_navigation_container, R.id.blog_info_top_container, R.id.blog_comments_container}) {
            // Each of the three containers must show exactly one fragment, so the restored
            // fragment and the one added from the answer do not pile up.
            assertEquals(1, shownIn(screen.get().getWindow().getDecorView(), container));
        }

        synchronized (server) {
            // The user likes the blog and leaves before the answer comes.
            screen.get().findViewById(R.id.like_button_lay).performClick();
            // The screen is destroyed while the monitor is still held, so the like's answer can
            // only arrive after the screen is gone.
            screen.pause().stop().destroy();
        }
        waitFor(() -> onServer("kveba-orsulobisas").isLiked());
        // One more round trip, by which the like's own answer has reached the left screen.
        onServer("kveba-orsulobisas");
    }

    @Test
    public void aBlogOpensWithItsCommentsFollowsTheLikeAnswerAndListsANewComment() {
        newPatient("3");
        BlogInfoActivity screen = fromHome(R.id.blogs_container, 1, BlogInfoActivity.class);
        // The comments fragment appears once the blog arrives; idling then lays out its rows.
        waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.blog_comments_container) != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("კვება ორსულობისას", ((TextView) screen.findViewById(R.id.info_title)).getText().toString());
        RecyclerView comments = (RecyclerView) screen.getSupportFragmentManager().findFragmentById(R.id.blog_comments_container).requireView();
        // The count before the new comment fixes where that comment must appear: with two comments
        // already shown, it lands at index 2.
        int before = comments.getAdapter().getItemCount();

        View like = screen.findViewById(R.id.like_button_lay);
        assertEquals(screen.getColor(R.color.white), color(like));
        like.performClick();
        // The like card does not change on the tap itself. It turns teal_700 only when the
        // server's answer arrives, and a second tap goes back to white the same way.
        assertEquals(screen.getColor(R.color.white), color(like));
        waitFor(() -> color(like) == screen.getColor(R.color.teal_700));
        like.performClick();
        waitFor(() -> color(like) == screen.getColor(R.color.white));

        View field = screen.findViewById(R.id.comment_text_field_lay);
        screen.findViewById(R.id.add_comment_button_lay).performClick();
        assertEquals(View.VISIBLE, field.getVisibility());
        EditText input = screen.findViewById(R.id.send_comment_edit_text);
        // A comment of only spaces is refused, and the field stays open.
        input.setText("   ");
        screen.findViewById(R.id.leave_comment_button).performClick();
        assertEquals(View.VISIBLE, field.getVisibility());
        input.setText("A new comment");
        screen.findViewById(R.id.leave_comment_button).performClick();
        assertEquals(View.GONE, field.getVisibility());

        // The test waits for both the adapter count and the laid-out children, so that
        // getChildAt(before) returns the new row.
        waitFor(() -> comments.getAdapter().getItemCount() == before + 1 && comments.getChildCount() == before + 1);
        View added = comments.getChildAt(before);
        assertEquals("A new comment", ((TextView) added.findViewById(R.id.comment_text)).getText().toString());
        assertTrue(((TextView) added.findViewById(R.id.comment_author)).getText().toString().startsWith("Test Patient"));
    }
}
