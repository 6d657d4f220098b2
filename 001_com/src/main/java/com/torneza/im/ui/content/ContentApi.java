/*
 * Declares the Retrofit GET endpoints behind the content screens. Each method builds an HttpCall
 * whose body is parsed into a Result, which wraps either a ListVo page or, for the index page, a
 * single ContentMainPageVo. Paged endpoints take an offset and limit pair; search and suggestion
 * endpoints take a keyWord, and the category-scoped ones a categoryId. Callers obtain an
 * implementation through ServiceGenerator.createService(ContentApi.class) and run the returned
 * call with enqueue.
 */
package com.torneza.im.ui.content;

import com.torneza.im.ui.content.model.ContentCategoryItemVo;
import com.torneza.im.ui.content.model.ContentCollectionItemVo;
import com.torneza.im.ui.content.model.ContentForwardItemVo;
import com.torneza.im.ui.content.model.ContentMainPageVo;
import com.torneza.im.ui.content.model.ContentRecommendItemVo;
import com.torneza.im.ui.content.model.ContentSugItemVo;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ContentApi {

    @GET("content/collection/list.json")
    HttpCall<Result<ListVo<ContentCollectionItemVo>>> getMyFavoriteList(@Query("offset") int offset,
                                                                        @Query("limit") int pageSize);

    @GET("content/share/list.json")
    HttpCall<Result<ListVo<ContentForwardItemVo>>> getMyForwardList(@Query("offset") int offset,
                                                                    @Query("limit") int pageSize);

    @GET("content/index.json")
    HttpCall<Result<ContentMainPageVo>> getContentDetail();

    @GET("content/list.json")
    HttpCall<Result<ListVo<ContentRecommendItemVo>>> getContentArticleList(@Query("categoryId") Integer categoryId,
                                                                           @Query("offset") int offset,
                                                                           @Query("limit") int pageSize);

    /**
     * Follows the same nullable categoryId rule as the plain list and returns the same
     * ContentRecommendItemVo item type, so results can go into the same kind of list.
     */
    @GET("content/search.json")
    HttpCall<Result<ListVo<ContentRecommendItemVo>>> getContentSearchList(@Query("categoryId") Integer categoryId,
                                                                           @Query("keyWord") String keyWord,
                                                                           @Query("offset") int offset,
                                                                           @Query("limit") int pageSize);

    /**
     * Suggestion lookups carry no offset or limit, so the server alone decides how many items come
     * back.
     */
    @GET("content/sug.json")
    HttpCall<Result<ListVo<ContentSugItemVo>>> getContentSugList(@Query("categoryId") Integer categoryId,
                                                                  @Query("keyWord") String keyWord);

    /**
     * Searching saved content returns ContentRecommendItemVo, not the ContentCollectionItemVo used
     * by the plain favorites list.
     */
    @GET("content/collection/search.json")
    HttpCall<Result<ListVo<ContentRecommendItemVo>>> getContentFavoriteList(@Query("keyWord") String keyWord,
                                                                            @Query("offset") int offset,
                                                                            @Query("limit") int pageSize);

    @GET("content/collection/sug.json")
    HttpCall<Result<ListVo<ContentSugItemVo>>> getContentCollectSugList(@Query("keyWord") String keyWord);

    /**
     * Searching shared content likewise returns ContentRecommendItemVo, not ContentForwardItemVo.
     */
    @GET("content/share/search.json")
    HttpCall<Result<ListVo<ContentRecommendItemVo>>> getContentForwardList(@Query("keyWord") String keyWord,
                                                                           @Query("offset") int offset,
                                                                           @Query("limit") int pageSize);

    @GET("content/share/sug.json")
    HttpCall<Result<ListVo<ContentSugItemVo>>> getContentSugShareList(@Query("keyWord") String keyWord);


    /**
     * Here categoryId is a primitive int, so it is always sent. The category screen passes the
     * parent id to fetch the children that fill its filter grid.
     */
    @GET("content/category/list.json")
    HttpCall<Result<ListVo<ContentCategoryItemVo>>> getContentCategoryList(@Query("categoryId") int categoryId);
}
