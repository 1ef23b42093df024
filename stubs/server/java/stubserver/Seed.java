// Part of the stand-in for the app's backend (see StubServer): the shape of the seed data file.
package stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Shape of /stubserver/seed.json, read once by Gson when a StubServer starts. Paths that start
 * with "/" (for example "/media/c101.png") are made absolute against the server's base URL when
 * they are sent out.
 */
final class Seed {
    Pay pay = new Pay();
    QiniuConf qiniu = new QiniuConf();
    List<Banner> banners = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<Course> courses = new ArrayList<>();
    List<IntroSection> courseIntro = new ArrayList<>();
    List<Product> products = new ArrayList<>();
    Scene scene = new Scene();
    List<EvalSet> evaluations = new ArrayList<>();
    List<PracticeSet> practices = new ArrayList<>();
    List<SeedUser> users = new ArrayList<>();
    List<SeedComment> comments = new ArrayList<>();

    static final class Pay {
        String appid = "YOUR_WECHAT_APP_ID";
        String partnerid = "1900000109";
        String apiKey = "stub-key";
    }

    static final class QiniuConf {
        String accessKey = "stubAccessKey";
        String secretKey = "stubSecretKey";
        String defaultBucket = "headImg";
    }

    static final class Banner {
        String imgUrl;
        String title;
        int typeId;
        int jumpType;
        String jumpUrl;
    }

    static final class Category {
        int categoryId;
        String categoryName;
        int isFree;
        int isMore;
        List<String> courseIds = new ArrayList<>();
    }

    static final class Course {
        String courseId;
        int categoryId;
        String title;
        String subTitle;
        String priceTip;
        int isFree;
        int isRecommend;
        int originPrice;
        int discountPrice;
        int isDiscount;
        String coverUrl;
        String backgroundUrl;
        List<String> introImages = new ArrayList<>();
        int studyNum;
        List<Chapter> chapters = new ArrayList<>();
    }

    static final class Chapter {
        int chapterId;
        String title;
        List<Article> articles = new ArrayList<>();
    }

    static final class Article {
        int articleId;
        /** 1 video, 2 audio, 3 practice. */
        int type;
        String title;
        /** 1: free trial inside a paid course. */
        int isFree;
        /** 2: not opened yet, whoever asks. 0: decided by purchase. */
        int lock;
        String mediaUrl;
        String coverUrl;
        String content;
        int studyNum;
        int thumbsupNum;
    }

    static final class IntroSection {
        String name;
        List<Media> mediaInfos = new ArrayList<>();
    }

    static final class Media {
        /** 1 cover, 2 audio, 3 image. */
        int type;
        String coverImageUrl;
        String url;
        String jumpUrl;
    }

    static final class Product {
        String id;
        String name;
        String title;
        String nowPrice;
        String originPrice;
        List<IntroSection> richIntro = new ArrayList<>();
    }

    static final class Scene {
        String title = "";
        String subtitle = "";
        String coverUrl = "";
        List<IntroSection> richIntro = new ArrayList<>();
        List<Lesson> lessons = new ArrayList<>();
    }

    static final class Lesson {
        String id;
        String title;
        int learningStatus;
        List<Step> tests = new ArrayList<>();
    }

    static final class Step {
        String id;
        String title;
        int learningStatus;
    }

    static final class EvalSet {
        String setId;
        String lessonId;
        String title;
        String describe;
        String note;
        List<Dimension> dimensions = new ArrayList<>();
        List<EvalQuestion> questions = new ArrayList<>();
        List<Level> summary = new ArrayList<>();
    }

    static final class Dimension {
        int id;
        String name;
        String low;
        String high;
    }

    static final class EvalQuestion {
        String id;
        String title;
        String optionA = "是";
        String optionB = "否";
        int dimension;
        /** The answer (1 = optionA, 2 = optionB) that adds score to the dimension. */
        int scoreOn = 1;
        int score = 1;
    }

    static final class Level {
        int min;
        String text;
    }

    static final class PracticeSet {
        String setId;
        List<PracticeQuestion> questions = new ArrayList<>();
    }

    static final class PracticeQuestion {
        String id;
        String title;
        String description;
        String review;
        List<String> pics = new ArrayList<>();
        List<Option> options = new ArrayList<>();
    }

    static final class Option {
        String id;
        int no;
        String content;
        String analysis;
        boolean right;
    }

    static final class SeedUser {
        String phone;
        String nickname;
        int gender = 3;
        int maritalStatus;
        String headImg;
        String referrer;
        String createTime;
        int beans;
        List<String> owned = new ArrayList<>();
        List<Cash> cashRecords = new ArrayList<>();
    }

    static final class Cash {
        int changeMoney;
        String content;
        String createTime;
    }

    static final class SeedComment {
        int articleId;
        String phone;
        String content;
        String createTime;
        int thumbsupNum;
        List<Reply> replies = new ArrayList<>();
    }

    static final class Reply {
        String nickname;
        String content;
    }
}
