/*
 * Sends the blog requests for the signed-in user through one Retrofit client and reports each
 * result to a BlogFetchListener. Every public method first reads the bearer token from the
 * TokenManager singleton. If there is none, it returns at once, nothing is sent and no listener
 * method is ever called. Requests are queued with enqueue, so results arrive later through the
 * callback and never as return values. A failed request, a missing body or a statusCode other than
 * 200 is reported by passing null to the matching listener method, so null is the one failure
 * signal listeners must handle.
 */
package com.lanlenex.humanaclubapp.Networking.NetworkManager;

import android.content.Context;

import com.lanlenex.humanaclubapp.Networking.BodyModels.Blog.AddCommentBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.Blog.AllBlogBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.Blog.LikeBlogBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.Blog.SingleBlogBody;
import com.lanlenex.humanaclubapp.Networking.Constants;
import com.lanlenex.humanaclubapp.Networking.EndpointsAPI.BlogAPI;
import com.lanlenex.humanaclubapp.Networking.Listeners.BlogFetchListener;
import com.lanlenex.humanaclubapp.Networking.Models.Blog.AllBlog;
import com.lanlenex.humanaclubapp.Networking.Models.Blog.Blog;
import com.lanlenex.humanaclubapp.Networking.Models.Blog.SingleBlog;
import com.lanlenex.humanaclubapp.Networking.TokenManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BlogDatabaseManager {

    /**
     * Creates the manager on the first call and returns that same object after that. The Context
     * passed on later calls is ignored, because the token store and the Retrofit client are bound
     * while the first call constructs the manager.
     */
    public static BlogDatabaseManager getInstance(Context context) {
        if (instance == null)
            instance = new BlogDatabaseManager(context);

        return instance;
    }

    private static BlogDatabaseManager instance;

    private final TokenManager tokenManager;
    private final BlogAPI      APICaller;

    /**
     * Builds a Retrofit client against Constants.URL_HOST with Gson conversion, so reply JSON is
     * already turned into AllBlog or SingleBlog objects before the callbacks below read it.
     */
    private BlogDatabaseManager(Context context) {
        this.tokenManager = TokenManager.getInstance(context);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.URL_HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        this.APICaller = retrofit.create(BlogAPI.class);
    }

    /**
     * Requests every blog. It shares its result handling with getSomeBlogs through getBlogs, so
     * both report through blogsFetched.
     */
    public void getAllBlogs(BlogFetchListener blogFetchListener) {
        String bearerToken = tokenManager.getBearerToken();

        if (bearerToken == null)
            return;

        getBlogs(APICaller.getAllBlog(bearerToken), blogFetchListener);
    }

    /**
     * Sends blogsNecessary to the server inside an AllBlogBody. For example, 5 goes into the
     * request body as 5. The resulting list is reported through blogsFetched, exactly as in
     * getAllBlogs.
     */
    public void getSomeBlogs(int blogsNecessary, BlogFetchListener blogFetchListener) {
        String bearerToken = tokenManager.getBearerToken();

        if (bearerToken == null)
            return;

        AllBlogBody body = new AllBlogBody(blogsNecessary);
        getBlogs(APICaller.getNumberOfBlogs(body, bearerToken), blogFetchListener);
    }

    /**
     * Queues the given call and turns its outcome into a single blogsFetched call. On success it
     * passes the blog list. It passes null when the body is missing, when statusCode is not 200,
     * or when the request fails.
     */
    private void getBlogs(Call<AllBlog> blog, BlogFetchListener blogFetchListener) {
        blog.enqueue(new Callback<AllBlog>() {
            @Override
            public void onResponse(Call<AllBlog> call, Response<AllBlog> response) {
                AllBlog allBlog = response.body();

                // Retrofit leaves body() null for non-2xx HTTP replies, so this one check covers
                // both HTTP errors and an in-body statusCode other than 200.
                if (allBlog == null || allBlog.getStatusCode() != 200) {
                    blogFetchListener.blogsFetched(null);
                    return;
                }

                blogFetchListener.blogsFetched(allBlog.getData().getBlogList());
            }

            @Override
            public void onFailure(Call<AllBlog> call, Throwable t) {
                blogFetchListener.blogsFetched(null);
            }
        });
    }

    /**
     * Fetches one blog, identified by blogURL wrapped in a SingleBlogBody, and reports it through
     * singleBlogFetched.
     */
    public void getSingleBlog(String blogURL, BlogFetchListener blogFetchListener) {
        String bearerToken = tokenManager.getBearerToken();

        if (bearerToken == null)
            return;

        SingleBlogBody body = new SingleBlogBody(blogURL);

        APICaller.getSingleBlog(body, bearerToken).enqueue(new Callback<SingleBlog>() {
            @Override
            public void onResponse(Call<SingleBlog> call, Response<SingleBlog> response) {
                SingleBlog singleBlogEntity = response.body();

                if (singleBlogEntity == null || singleBlogEntity.getStatusCode() != 200) {
                    blogFetchListener.singleBlogFetched(null);
                    return;
                }

                Blog blog = singleBlogEntity.getData().getBlog();

                // A 200 reply can still carry no blog. That case is reported as null, like any
                // other failure.
                if (blog == null) {
                    blogFetchListener.singleBlogFetched(null);
                    return;
                }

                // The liked flag sits beside the blog in the reply data, not inside it, so it is
                // copied onto the Blog before the Blog is handed over. Listeners read it only from
                // the Blog.
                blog.setLiked(singleBlogEntity.getData().isLiked());
                blogFetchListener.singleBlogFetched(blog);
            }

            @Override
            public void onFailure(Call<SingleBlog> call, Throwable t) {
                blogFetchListener.singleBlogFetched(null);
            }
        });
    }

    /**
     * Sends the caller's like request and reports the returned blog through blogLiked. Its liked
     * flag is set from the reply data in the same way as in getSingleBlog.
     */
    public void likeBlog(LikeBlogBody body, BlogFetchListener blogFetchListener) {
        String bearerToken = tokenManager.getBearerToken();

        if (bearerToken == null)
            return;

        APICaller.likeBlog(body, bearerToken).enqueue(new Callback<SingleBlog>() {
            @Override
            public void onResponse(Call<SingleBlog> call, Response<SingleBlog> response) {
                SingleBlog singleBlogEntity = response.body();

                if (singleBlogEntity == null || singleBlogEntity.getStatusCode() != 200) {
                    blogFetchListener.blogLiked(null);
                    return;
                }

                Blog blog = singleBlogEntity.getData().getBlog();

                if (blog == null) {
                    blogFetchListener.blogLiked(null);
                    return;
                }

                blog.setLiked(singleBlogEntity.getData().isLiked());
                blogFetchListener.blogLiked(blog);
            }

            @Override
            public void onFailure(Call<SingleBlog> call, Throwable t) {
                blogFetchListener.blogLiked(null);
            }
        });
    }

    /**
     * Posts a comment and reports only the comment list from the reply, not the whole blog,
     * through commentWasLeftSuccessfully. Null there means the comment could not be confirmed.
     */
    public void addComment(AddCommentBody body, BlogFetchListener blogFetchListener) {
        String bearerToken = tokenManager.getBearerToken();

        if (bearerToken == null)
            return;

        APICaller.addComment(body, bearerToken).enqueue(new Callback<SingleBlog>() {
            @Override
            public void onResponse(Call<SingleBlog> call, Response<SingleBlog> response) {
                SingleBlog singleBlogEntity = response.body();

                if (singleBlogEntity == null || singleBlogEntity.getStatusCode() != 200) {
                    blogFetchListener.commentWasLeftSuccessfully(null);
                    return;
                }

                blogFetchListener.commentWasLeftSuccessfully(singleBlogEntity.getData().getCommentList());
            }

            @Override
            public void onFailure(Call<SingleBlog> call, Throwable t) {
                blogFetchListener.commentWasLeftSuccessfully(null);
            }
        });
    }
}
