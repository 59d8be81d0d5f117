/*
 * Retrofit interface for blog calls; each method builds a Call that is sent only when executed or
 * enqueued, posts to a path relative to the Retrofit base URL and passes the token unchanged as
 * the Authorization header.
 */
package com.lanlenex.humanaclubapp.Networking.EndpointsAPI;

import com.lanlenex.humanaclubapp.Networking.BodyModels.Blog.AddCommentBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.Blog.AllBlogBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.Blog.LikeBlogBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.Blog.SingleBlogBody;
import com.lanlenex.humanaclubapp.Networking.Models.Blog.AllBlog;
import com.lanlenex.humanaclubapp.Networking.Models.Blog.SingleBlog;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface BlogAPI {

    @POST("blog")
    Call<SingleBlog> getSingleBlog(@Body SingleBlogBody singleBlogBody,
                                   @Header("Authorization") String token);

    /**
     * getNumberOfBlogs and getAllBlog both post to "blogs"; only this one sends an AllBlogBody.
     */
    @POST("blogs")
    Call<AllBlog> getNumberOfBlogs(@Body AllBlogBody blogBody,
                                    @Header("Authorization") String token);

    @POST("blogs")
    Call<AllBlog> getAllBlog(@Header("Authorization") String token);

    /**
     * Liking and commenting both answer with a SingleBlog rather than with a separate status
     * object.
     */
    @POST("like")
    Call<SingleBlog> likeBlog(@Body LikeBlogBody likeBlogBody,
                              @Header("Authorization") String token);

    @POST("create-comment")
    Call<SingleBlog> addComment(@Body AddCommentBody addCommentBody,
                                @Header("Authorization") String token);
}
