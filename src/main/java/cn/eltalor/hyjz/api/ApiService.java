/*
 * Declares the server's HTTP endpoints as a Retrofit interface, one method per call, each
 * returning an unsent Call whose body Gson decodes into a Result wrapper around the typed payload.
 * Instances come from RetrofitClient.getApi(), so every call passes through its interceptors,
 * which append the source and version query parameters and a token header. A Call runs only when
 * execute() or enqueue() is invoked, and each Call object can be run once; clone() gives a fresh
 * one for a retry.
 */
package cn.eltalor.hyjz.api;

import cn.eltalor.hyjz.network.bean.AllCourseBean;
import cn.eltalor.hyjz.network.bean.ArticleDetailBean;
import cn.eltalor.hyjz.network.bean.ArticleListBean;
import cn.eltalor.hyjz.network.bean.CommentBean;
import cn.eltalor.hyjz.network.bean.CommentThumbsupBean;
import cn.eltalor.hyjz.network.bean.CommentsReturnBean;
import cn.eltalor.hyjz.network.bean.CourseBean;
import cn.eltalor.hyjz.network.bean.EvaluateAnswerResultListBean;
import cn.eltalor.hyjz.network.bean.EvaluateDetailBean;
import cn.eltalor.hyjz.network.bean.EvaluateRecordBean;
import cn.eltalor.hyjz.network.bean.EvaluateResultBean;
import cn.eltalor.hyjz.network.bean.FeedbackDetailBean;
import cn.eltalor.hyjz.network.bean.HomePageItemBean;
import cn.eltalor.hyjz.network.bean.Intro.Intro;
import cn.eltalor.hyjz.network.bean.Intro.ProductIntroBean;
import cn.eltalor.hyjz.network.bean.LearningProcessBean;
import cn.eltalor.hyjz.network.bean.LoginBean;
import cn.eltalor.hyjz.network.bean.OrderParamBean;
import cn.eltalor.hyjz.network.bean.PraticeAnswerInfo;
import cn.eltalor.hyjz.network.bean.PraticeBean;
import cn.eltalor.hyjz.network.bean.PraticeResultBean;
import cn.eltalor.hyjz.network.bean.PrepayBean;
import cn.eltalor.hyjz.network.bean.QnTokenReturnBean;
import cn.eltalor.hyjz.network.bean.RecommendBean;
import cn.eltalor.hyjz.network.bean.RecommendDataBean;
import cn.eltalor.hyjz.network.bean.RecommendReturnBean;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.network.bean.SceneBean;
import cn.eltalor.hyjz.network.bean.SceneLessonSubjectBean;
import cn.eltalor.hyjz.network.bean.ShareHbBean;
import cn.eltalor.hyjz.network.bean.ThumbUpBean;
import cn.eltalor.hyjz.network.bean.User;
import cn.eltalor.hyjz.network.bean.UserGenderMarriedInfo;
import cn.eltalor.hyjz.network.bean.UserInfoPost;
import cn.eltalor.hyjz.network.bean.VeriCode;
import cn.eltalor.hyjz.network.bean.WxCodeBean;
import cn.eltalor.hyjz.network.bean.WxPhoneBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

public interface ApiService {
    //发送手机验证码接口
    @POST(value = "verificationCode")
    Call<Result<Object>> sendVerificationCode(@Body VeriCode code);

    //登录提交接口
    @POST(value = "login")
    Call<Result<User>> login(@Body LoginBean loginBean);

    /**
     * Paths starting with "/" replace the whole path of the base URL and keep only its host, while
     * "verificationCode" and "login" above resolve relative to the base URL's path; with a base
     * URL ending in /api/, login goes to /api/login but this one to /subject3/lessonList on the
     * same host.
     */
    @GET(value = "/subject3/lessonList")
    Call<Result<SceneBean>> getLessonList();

    /**
     * Shares its path with postCourseEvaluation below; only the HTTP method tells the two requests
     * apart.
     */
    @GET(value = "/subject3Lesson/courseEvaluation")
    Call<Result<EvaluateDetailBean>> getCourseEvaluation(@Query(value = "setId") String setId);

    @GET(value = "/subject3Lesson/preCourseEvaluation")
    Call<Result<EvaluateDetailBean>> getPreCourseEvaluation(@Query(value = "setId") String setId);

    /**
     * OkHttp's cache never stores POST responses, so this and every other POST endpoint need the
     * network; offline, OfflineCacheInterceptor marks them cache-only and they get OkHttp's 504
     * response instead.
     */
    @POST(value = "/subject3Lesson/courseEvaluation")
    Call<Result<EvaluateResultBean>> postCourseEvaluation(@Body EvaluateAnswerResultListBean evaluateDatas);

    @POST(value = "/feedback/saveFeedback")
    Call<Result<Object>> postFeedback(@Body FeedbackDetailBean feedbackDetailBean);

    @GET(value = "/subject3Lesson/evaluationHistory")
    Call<Result<List<EvaluateRecordBean>>> getEvaluationHistory(@Query(value = "lessonId") String lessonId);

    /**
     * batchId is sent as an int, while the other evaluation lookups take String ids, so an id held
     * as text must be parsed before calling.
     */
    @GET(value = "/subject3Lesson/evaluationResult")
    Call<Result<EvaluateResultBean>> getEvaluationResult(@Query(value = "batchId") int batchId);

    @GET(value = "/subject3Scenario/questions")
    Call<Result<List<PraticeBean>>> getPracticeQuestions(@Query(value = "setId") String setId);

    @POST(value = "/subject3Scenario/answer")
    Call<Result<PraticeResultBean>> postPracticeAnswer(@Body PraticeAnswerInfo praticeAnswerInfo);

    @GET(value = "/subject3Scenario/review")
    Call<Result<PraticeResultBean>> getPracticeReview(@Query(value = "questionId") String questionId);

    /**
     * GET responses like this one land in RetrofitClient's disk cache; when offline the request is
     * answered only from that cache, and OkHttp returns a 504 response if nothing is stored for
     * this exact URL.
     */
    @GET(value = "/homePage/get")
    Call<Result<HomePageItemBean>> getHomePage();

    @GET(value = "/subject3Lesson/testList")
    Call<Result<List<SceneLessonSubjectBean>>> getTestList(@Query(value = "lessonId") String lessonId);

    @POST(value = "/user/profile")
    Call<Result<Object>> updateProfile(@Body UserInfoPost userinfo);

    @POST(value = "/user/genderAndMaritalStatus")
    Call<Result<Object>> updateGenderMarital(@Body UserGenderMarriedInfo userinfo);

    @POST(value = "/wechatLogin")
    Call<Result<User>> wechatLogin(@Body WxCodeBean wxCodeBean);

    @POST(value = "/bindingPhone")
    Call<Result<Object>> bindPhone(@Body WxPhoneBean wxPhoneBean);

    @POST(value = "/course/articleComment")
    Call<Result<Object>> postComment(@Body CommentBean commentBean);

    @POST(value = "/course/learningProgress")
    Call<Result<Object>> postLearningProgress(@Body LearningProcessBean learningProcessBean);

    /**
     * A null categoryId is dropped from the query, so the request goes out without that parameter.
     */
    @GET(value = "/course/getCourseList")
    Call<Result<AllCourseBean>> getCourseList(@Query(value = "categoryId") String categoryId);

    @GET(value = "/course/getCourseDetail")
    Call<Result<CourseBean>> getCourseDetail(@Query(value = "courseId") String courseId);

    @GET(value = "/course/getArticleList")
    Call<Result<ArticleListBean>> getArticleList(@Query(value = "courseId") String courseId);

    @GET(value = "/course/getArticleDetail")
    Call<Result<ArticleDetailBean>> getArticleDetail(@Query(value = "articleId") int articleId);

    @POST(value = "/pay/createUnifiedOrder")
    Call<Result<PrepayBean>> createOrder(@Body OrderParamBean param);

    @GET(value = "/recommend/recommendData")
    Call<Result<RecommendDataBean>> getRecommendData();

    /**
     * pageSize and currentPage are passed straight through as query values; no paging defaults or
     * bounds are applied on this side.
     */
    @GET(value = "/recommend/getRecommendUserList")
    Call<Result<RecommendBean>> getRecommendUsers(@Query(value = "pageSize") int pageSize, @Query(value = "currentPage") int currentPage);

    @GET(value = "/recommend/getCashRecord")
    Call<Result<RecommendReturnBean>> getCashRecords(@Query(value = "pageSize") int pageSize, @Query(value = "currentPage") int currentPage);

    @GET(value = "/recommend/getPoster")
    Call<Result<ShareHbBean>> getPoster(@Query(value = "courseId") String courseId);

    /**
     * Unlike getCommentList, the paging values here are Strings, so callers convert numbers
     * themselves; Retrofit sends both forms as the same text.
     */
    @GET(value = "/course/getCourseCommentList")
    Call<Result<CommentsReturnBean>> getCourseCommentList(@Query(value = "courseId") String courseId,
                                                          @Query(value = "pageSize") String pageSize,
                                                          @Query(value = "currentPage") String currentPage);

    @GET(value = "/course/getMyCourseList")
    Call<Result<List<CourseBean>>> getMyCourses();

    /**
     * key and bucket travel in the URL query, not in a body, so both also appear in the cache key
     * and in the logged URL.
     */
    @GET(value = "/user/uptoken")
    Call<Result<QnTokenReturnBean>> getUploadToken(@Query(value = "key") String key,
                                                   @Query(value = "bucket") String bucket);

    @POST(value = "/course/articleThumbsup")
    Call<Result<Object>> postArticleThumbsUp(@Body ThumbUpBean thumbUpBean);

    @GET(value = "/course/getCommentList")
    Call<Result<CommentsReturnBean>> getCommentList(@Query(value = "articleId") int articleId,
                                                    @Query(value = "pageSize") int pageSize,
                                                    @Query(value = "currentPage") int currentPage);

    @POST(value = "/course/articleCommentThumbsup")
    Call<Result<Object>> postCommentThumbsup(@Body CommentThumbsupBean commentThumbsupBean);

    @GET(value = "/courseIntro")
    Call<Result<List<Intro>>> getCourseIntro();

    @GET(value = "/product/intro")
    Call<Result<ProductIntroBean>> getProductIntro(@Query(value = "productId") String productId);
}
