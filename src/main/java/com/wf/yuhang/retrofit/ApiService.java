package com.wf.yuhang.retrofit;

import com.wf.yuhang.bean.response.AllCount;
import com.wf.yuhang.bean.response.Article;
import com.wf.yuhang.bean.response.AuthorInfo;
import com.wf.yuhang.bean.response.BackIssue;
import com.wf.yuhang.bean.response.BackIssueDetail;
import com.wf.yuhang.bean.response.BackIssueYearIssue;
import com.wf.yuhang.bean.response.CallForPaper;
import com.wf.yuhang.bean.response.CitedNum;
import com.wf.yuhang.bean.response.CollectedNum;
import com.wf.yuhang.bean.response.CommonIntegerResult;
import com.wf.yuhang.bean.response.CommonStringResult;
import com.wf.yuhang.bean.response.FieldLiteratureRank;
import com.wf.yuhang.bean.response.FieldLiteratureRankOfCited;
import com.wf.yuhang.bean.response.FieldLiteratureRelated;
import com.wf.yuhang.bean.response.FocusResult;
import com.wf.yuhang.bean.response.HotWord;
import com.wf.yuhang.bean.response.Journal;
import com.wf.yuhang.bean.response.JournalBackIssue;
import com.wf.yuhang.bean.response.JournalDetail;
import com.wf.yuhang.bean.response.JournalNews;
import com.wf.yuhang.bean.response.JournalSubject;
import com.wf.yuhang.bean.response.KeywordInfo;
import com.wf.yuhang.bean.response.Letter;
import com.wf.yuhang.bean.response.LetterDetail;
import com.wf.yuhang.bean.response.Literature;
import com.wf.yuhang.bean.response.LiteratureStatistic;
import com.wf.yuhang.bean.response.Meeting;
import com.wf.yuhang.bean.response.ModelInfo;
import com.wf.yuhang.bean.response.News;
import com.wf.yuhang.bean.response.Notice;
import com.wf.yuhang.bean.response.OrganizationInfo;
import com.wf.yuhang.bean.response.PageInfo;
import com.wf.yuhang.bean.response.ProfessionInfo;
import com.wf.yuhang.bean.response.References;
import com.wf.yuhang.bean.response.SpecialRecommend;
import com.wf.yuhang.bean.response.Subject;
import com.wf.yuhang.bean.response.SubjectDetail;
import com.wf.yuhang.bean.response.SubjectPlan;
import com.wf.yuhang.bean.response.UserInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * 检查用户名是否存在
     * @param name
     * @return
     */
    @FormUrlEncoded
    @POST("appinterface/web/isCunzai.html")
    Observable<String> checkUserName(@Field("str") String name, @Field("type") Integer type, @Field("validation") String validation);

    /**
     * 登录
     * @param username
     * @param password
     * @param validation
     * @return
     */
    @FormUrlEncoded
    @POST("appinterface/userLoad.html")
    Observable<List<UserInfo>> login(@Field("username")String username, @Field("password")String password, @Field("validation") String validation);

    /**
     * 注册
     * @param phone
     * @param userName
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("ajax/register.html")
    Observable<List<CommonStringResult>> register(@Field("phone")String phone, @Field("userName") String userName, @Field("password") String password);

    /**
     * 注册时发送验证码
     * @param mobile
     * @param code
     * @param validation
     * @return
     */
    @FormUrlEncoded
    @POST("appinterface/web/sendCode.html")
    Observable<String> sendCodeForRegister(@Field("mobile") String mobile,@Field("code") String code, @Field("validation") String validation);

    /**
     * TODO --------------------------------------忘记密码 --------------------------------------
     */
    /**
     * 获取验证码(从邮箱找回密码)
     * @param name
     * @param yanzm
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("forget/sendCheckCode.html")
    Observable<List<CommonIntegerResult>> sendCodeForForgetPwd(@Field("name") String name, @Field("yanzm") String yanzm, @Field("type") String type);

    /**
     * 获取用户名(发送用户名到邮箱)
     * @param email
     * @return
     */
    @POST("forget/sendusername.html")
    @FormUrlEncoded
    Observable<List<CommonStringResult>> sendCodeForForgetName(@Field("email") String email);

    /**
     * 忘记密码(手机重置密码)
     * @param validation
     * @param username
     * @param newpassword
     * @return
     */
    @POST("appinterface/updatephonepwd.html")
    @FormUrlEncoded
    Observable<String> resetPasswordForForget(@Field("validation") String validation, @Field("username") String username, @Field("newpassword")String newpassword);

    /**
     * 重设密码(邮箱重置密码)
     * @param validation
     * @param uid
     * @param yspwd
     * @param newpwd
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("forget/resetPwd.html")
    Observable<List<CommonStringResult>> resetPassword(@Field("validation") String validation,@Field("uid") String uid, @Field("yspwd") String yspwd, @Field("newpwd") String newpwd, @Field("type") String type);

    /**
     * TODO --------------------------------------首页 --------------------------------------
     */
    /**
     * 首页-专题推荐
     * @return
     */
    @POST("zdtj.html")
    Observable<List<SpecialRecommend>> getSpecialRecommend();

    /**
     * 首页-总根据数量统计
     * @return
     */
    @POST("zytj.html")
    Observable<List<AllCount>> getAllCount();

    /**
     * 首页-热点文章
     * @param page
     * @param count
     * @param validation
     * @return
     */
    @FormUrlEncoded
    @POST("appinterface/hotJournal.html")
    Observable<List<Article>> getArticlePage(@Field("page") Integer page, @Field("count") Integer count, @Field("validation") String validation);

    /**
     * TODO 首页 详情--------------------------------------首页 详情--------------------------------------
     * @param lbType
     * @param page
     * @param count
     * @param validation
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("centerPhone/myFocus/index.html")
    Observable<List<PageInfo<FocusResult>>> getFocusPage(@Field("validation") String validation, @Field("userId")Long userId, @Field("lbType") Integer lbType, @Field("page") Integer page, @Field("count") Integer count);

    @FormUrlEncoded
    @POST("centerPhone/collection/index.html")
    Observable<List<PageInfo<FocusResult>>> getCollectionPage(@Field("validation") String validation, @Field("userId")Long userId, @Field("lbType") Integer lbType, @Field("page") Integer page, @Field("count") Integer count);

    @FormUrlEncoded
    @POST("centerPhone/manuscript/index.html")
    Observable<List<PageInfo<CallForPaper>>> getCallForPaperPage(@Field("validation") String validation, @Field("userId")Long userId, @Field("manuscriptType") Integer manuscriptType, @Field("page") Integer page, @Field("count") Integer count);

    @FormUrlEncoded
    @POST("centerPhone/manuscript/info.html")
    Observable<List<CallForPaper>> getCallForPaperDetail(@Field("validation") String validation, @Field("fid") Integer fid);

    @FormUrlEncoded
    @POST("centerPhone/letter/index.html")
    Observable<List<PageInfo<Letter>>> getLetterPage(@Field("validation") String validation, @Field("userId")Long userId, @Field("letterType") Integer letterType, @Field("page") Integer page, @Field("count") Integer count);

    @FormUrlEncoded
    @POST("centerPhone/letter/info.html")
    Observable<List<LetterDetail>> getLetterDetail(@Field("validation") String validation, @Field("fid") Integer fid);

    /**
     * TODO 首页-更多数据页 -----------------------更多数据页-----------------------------
     * @param page
     * @param count
     * @param type 列表类型
     * @return
     */
    @FormUrlEncoded
    @POST("more/data.html")
    Observable<List<PageInfo<SpecialRecommend>>> getSpecialRecommendMore(@Field("type") Integer type,  @Field("page") Integer page, @Field("count") Integer count);

    @FormUrlEncoded
    @POST("more/data.html")
    Observable<List<PageInfo<Literature>>> getArticlePageMore(@Field("type") Integer type,  @Field("page") Integer page, @Field("count") Integer count);

    /**
     * TODO -----------------------------------------动态消息-----------------------------------------
     */

    /**
     * 分页获取动态消息
     * @param page 页数
     * @param count 每页返回数量
     * @return
     */
    @FormUrlEncoded
    @POST("information/listpage.html")
    Observable<List<PageInfo<News>>> getNewsPage(@Field("page") Integer page, @Field("count") Integer count);

    /**
     * 根据ID获取动态消息详情
     * @param id 动态消息id
     * @return
     */
    @FormUrlEncoded
    @POST("information/getbyid.html")
    Observable<List<News>> getNewsDetail(@Field("id") Integer id);

    /**
     * TODO -----------------------------------------文献搜索-----------------------------------------
     */
    /**
     * 文献搜索
     * @param search 用户的搜索内容
     * @param nosearch 当前条件内搜索    nosearch
     * @param sort 排序
     * @param pageNum 页数
     * @param pcount 每页数量
     * @return
     */
    @FormUrlEncoded
    @POST("retrieve/box/search.html")
    Observable<List<PageInfo<Literature>>> getSearchPage(@Field("search") String search, @Field("nosearch") String nosearch, @Field("sort") String sort, @Field("pageNum") String pageNum, @Field("pcount") String pcount);

    /**
     * TODO -----------------------------------------期刊-----------------------------------------
     */

    /**
     * 获取期刊列表
     * @param page 页数
     * @param count 每页更多
     * @return
     */
    @FormUrlEncoded
    @POST("journal/qklb.html")
    Observable<List<PageInfo<Journal>>> getJournalPage(@Field("page") Integer page, @Field("count") Integer count);


    /**
     * 期刊详情
     * @param qkid 期刊ID
     * @return
     */
    @FormUrlEncoded
    @POST("journal/qk_info.html")
    Observable<List<JournalDetail>> getJournalDetail(@Field("qkid")Integer qkid);

    /**
     * 期刊评价（分支期刊下--被引、阅读、下载、收藏等）
     * @param qkid 期刊ID
     * @return
     */
    @FormUrlEncoded
    @POST("journal/qk_sc.html")
    Observable<Integer> getJournalCollectionNum(@Field("qkid")Integer qkid);

    /**
     * 被引排行
     * @return
     */
    @FormUrlEncoded
    @POST("journal/byph.html")
    Observable<List<Article>> getJournalCitedRank(@Field("qkid")Integer qkid);

    /**
     * 浏览排行
     * @param qkid
     * @return
     */
    @FormUrlEncoded
    @POST("journal/llph.html")
    Observable<List<Article>> getJournalBrowseRank(@Field("qkid")Integer qkid);

    /**
     * 下载排行
     * @param qkid
     * @return
     */
    @FormUrlEncoded
    @POST("journal/ydph.html")
    Observable<List<Article>> getJournalReadRank(@Field("qkid")Integer qkid);

    /**
     * 最新文章
     * @param qkid
     * @return
     */
    @FormUrlEncoded
    @POST("journal/dqwx.html")
    Observable<List<Article>> getJournalNowRank(@Field("qkid")Integer qkid);

    /**
     * 期刊新闻分页获取
     * @param qkid 期刊ID
     * @return
     */
    @FormUrlEncoded
    @POST("single/newspage.html")
    Observable<List<PageInfo<JournalNews>>> getJournalNewsPage(@Field("qkid") Integer qkid, @Field("page") Integer page, @Field("count") Integer count);

    /**
     * 期刊获取所有专区
     * @param qkid 期刊ID
     * @param pageNum 页数
     * @param pcount 每页数量
     * @return
     */
    @FormUrlEncoded
    @POST("single/project/zts.html")
    Observable<List<PageInfo<JournalSubject>>> getJournalSubjectPage(@Field("qkid") Integer qkid, @Field("pageNum") Integer pageNum, @Field("pcount") Integer pcount);

    /**
     * 获取期刊征稿启事
     * @param qkid 期刊ID
     * @return
     */
    @FormUrlEncoded
    @POST("journal/qk_zgqs.html")
    Observable<List<Notice>> getJournalNotice(@Field("qkid")Integer qkid);

    /**
     * 获取期刊往期期刊
     * @param qkid 期刊ID
     * @return
     */
    @FormUrlEncoded
    @POST("single/publication/res.html")
    Observable<List<JournalBackIssue>> getJournalBackIssue(@Field("qkid") Integer qkid);

    /**
     * TODO 征稿启事 轮播页---------------------------------------
     */
    /**
     * 征稿启事分页获取
     * @param pageNum
     * @param pcount
     * @return
     */
    @FormUrlEncoded
    @POST("single/project/zt/getAllZg.html")
    Observable<List<PageInfo<Notice>>> getNoticePage(@Field("pageNum") Integer pageNum, @Field("pcount") Integer pcount);

    /**
     * 根据询征稿启事ID获取特定公告
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("single/project/qk_zgqs/detail.html")
    Observable<List<Notice>> getNoticeDetail(@Field("id") Integer id);

    /**
     * TODO 专区专题 轮播页 -----------------------会议-----------------------------
     * @param type 分类字典表
     * @param page 页数
     * @param count 每页更多
     * @param sjtype 会议状态
     * @return
     */
    @FormUrlEncoded
    @POST("meeting/getSyMeeting.html")
    Observable<List<PageInfo<Meeting>>> getMeetingPage(@Field("type") Integer type, @Field("page") Integer page, @Field("count") Integer count, @Field("sjtype") Integer sjtype);

    /**
     * 获取会议详情
     * @param id 会议ID
     * @return
     */
    @FormUrlEncoded
    @POST("meeting/meetting_info.html")
    Observable<List<Meeting>> getMeetingDetail(@Field("id") Integer id);

    /**
     * TODO 专区专题 轮播页 -----------------------主题-----------------------------
     * @param pageNum 加载页序
     * @param pcount 每页数量
     * @return
     */
    @FormUrlEncoded
    @POST("project/zts.html")
    Observable<List<PageInfo<Subject>>> getSubjectPage(@Field("pageNum") Integer pageNum, @Field("pcount") Integer pcount);

    /**
     * 获取主题详情
     * @param ztid 专题ID
     * @return
     */
    @FormUrlEncoded
    @POST("single/project/ztxx.html")
    Observable<List<SubjectDetail>> getSubjectDetail(@Field("ztid") Integer ztid);

    /**
     * 获取主题下的文献
     * @param ztid
     * @return
     */
    @FormUrlEncoded
    @POST("single/project/zt/lws.html")
    Observable<List<Literature>> getSubjectLiterature(@Field("ztid") Integer ztid);

    /**
     * 该专题的征稿启示
     * @param ztid
     * @return
     */
    @FormUrlEncoded
    @POST("single/project/zt/zg.html")
    Observable<List<Notice>> getSubjectNotice(@Field("ztid") Integer ztid);

    /**
     * 主题推进计划
     * @param ztid
     * @return
     */
    @FormUrlEncoded
    @POST("single/project/zt/jd.html")
    Observable<List<SubjectPlan>> getSubjectPlan(@Field("ztid") Integer ztid);

    /**
     * TODO 检索词信息获取----------------------------------------------------
     */

    /**
     * 获取领域文献主页信息（关键词、主题词、领域名称、学科码、参考文献数量、被引用数量）
     * @param keyword
     * @return
     */
    @FormUrlEncoded
    @POST("knowledge/term/info.html")
    Observable<List<KeywordInfo>> getKeywordInfo(@Field("keyword") String keyword);

    /**
     * 获取领域文献主页-列表（合作期刊）
     * @param keyword
     * @return
     */
    @FormUrlEncoded
    @POST("knowledge/term/ydph.html")
    Observable<List<FieldLiteratureRank>> getKeywordLiterRankOfRead(@Field("keyword") String keyword);

    /**
     * 获取领域文献主页-列表（领域浏览排行）
     * @param keyword
     * @return
     */
    @FormUrlEncoded
    @POST("knowledge/term/llph.html")
    Observable<List<FieldLiteratureRank>> getKeywordLiterRankOfBrowse(@Field("keyword") String keyword);

    /**
     * 获取领域文献主页-列表（领域引用文献排行）
     * @param keyword
     * @return
     */
    @FormUrlEncoded
    @POST("knowledge/term/byph.html")
    Observable<List<FieldLiteratureRankOfCited>> getKeywordLiterRankOfCited(@Field("keyword") String keyword);

    /**
     * 获取领域文献主页-关联文献推荐
     * @param keyword
     * @return
     */
    @FormUrlEncoded
    @POST("knowledge/term/xgwx.html")
    Observable<List<FieldLiteratureRelated>> getKeywordLiteratureRelated(@Field("keyword") String keyword);

    /**
     * TODO 模型关键词信息获取-领域文献（模板集成）----------------------------------------------------
     */

    /**
     * 获取 模型关键词信息
     * @param model 模型参数
     * @return
     */
    @FormUrlEncoded
    @POST("knowledge/model/info.html")
    Observable<List<ModelInfo>> getModelInfo(@Field("model") String model);

    /**
     * 获取模型关键词文献分析-合作期刊
     * @param modelId 领域ID
     * @return
     */
    @FormUrlEncoded
    @POST("knowledge/model/ydph.html")
    Observable<List<FieldLiteratureRank>> getModelLiterRankOfRead(@Field("modelId") String modelId);

    /**
     * 获取模型关键词文献分析-浏览排行
     * @param modelId 领域ID
     * @return
     */
    @FormUrlEncoded
    @POST("knowledge/model/llph.html")
    Observable<List<FieldLiteratureRank>> getModelLiterRankOfBrowse(@Field("modelId") String modelId);

    /**
     * 获取模型关键词文献分析-被引文献 URL
     * @param modelId 领域ID
     * @return
     */@FormUrlEncoded
    @POST("knowledge/model/byph.html")
    Observable<List<FieldLiteratureRankOfCited>> getModelLiterRankOfCited(@Field("modelId") String modelId);

    /**
     * 获取模型关键词文献分析-相关文献 URL
     * @param model 领域ID
     * @return
     */
    @FormUrlEncoded
    @POST("knowledge/model/xgwx.html")
    Observable<List<FieldLiteratureRelated>> getModelLiteratureRelated(@Field("model") String model);

    /**
     * TODO 机构评价--------------------------------------
     */

    /**
     * 获取机构关键词信息
     * @param organization 机构中文参数
     * @return
     */
    @FormUrlEncoded
    @POST("knowledge/organization/info.html")
    Observable<List<OrganizationInfo>> getOrganizationInfo(@Field("organization") String organization);

    /**
     * 机构评价-行动列表-合作期刊
     * @param organization 机构中文参数
     * @return
     */
    @FormUrlEncoded
    @POST("knowledge/organization/ydph.html")
    Observable<List<FieldLiteratureRank>> getOrgLiterRankOfRead(@Field("organization") String organization);

    /**
     * 机构评价-行动列表-浏览排行
     * @param organization 机构中文参数
     * @return
     */
    @FormUrlEncoded
    @POST("knowledge/organization/llph.html")
    Observable<List<FieldLiteratureRank>> getOrgLiterRankOfBrowse(@Field("organization") String organization);

    /**
     * 机构评价-行动列表-被引文献
     * @param organization 机构中文参数
     * @return
     */
    @FormUrlEncoded
    @POST("knowledge/organization/byph.html")
    Observable<List<FieldLiteratureRankOfCited>> getOrgLiterRankOfCited(@Field("organization") String organization);

    /**
     * 机构评价-行动列表-相关文献
     * @param organization 机构中文参数
     * @return
     */
    @FormUrlEncoded
    @POST("knowledge/organization/xgwx.html")
    Observable<List<FieldLiteratureRelated>> getOrgLiteratureRelated(@Field("organization") String organization);

    /**
     * 获取学科信息
     * @param discipline 学科
     * @param level 学科级别
     * @return
     */
    @FormUrlEncoded
    @POST("knowledge/discipline/info.html")
    Observable<List<ProfessionInfo>> getProfessionInfo(@Field("discipline") String discipline, @Field("level") Integer level);

    /**
     * 学科评价-合作期刊
     * @param disciplineId 学科ID
     * @return
     */
    @FormUrlEncoded
    @POST("knowledge/discipline/ydph.html")
    Observable<List<FieldLiteratureRank>> getProfLiterRankOfRead(@Field("disciplineId") String disciplineId);

    /**
     * 学科评价-浏览排行
     * @param disciplineId 学科ID
     * @return
     */
    @FormUrlEncoded
    @POST("knowledge/discipline/llph.html")
    Observable<List<FieldLiteratureRank>> getProfLiterRankOfBrowse(@Field("disciplineId") String disciplineId);

    /**
     * 学科评价-被引文献
     * @param disciplineId 学科ID
     * @return
     */
    @FormUrlEncoded
    @POST("knowledge/discipline/byph.html")
    Observable<List<FieldLiteratureRankOfCited>> getProfLiterRankOfCited(@Field("disciplineId") String disciplineId);

    /**
     * 学科评价-相关文献
     * @param discipline 学科
     * @return
     */
    @FormUrlEncoded
    @POST("knowledge/discipline/xgwx.html")
    Observable<List<FieldLiteratureRelated>> getProfLiteratureRelated(@Field("discipline") String discipline);

    /**
     * TODO 专家评价--------------------------------------
     */

    /**
     * 获取专家的学者信息接口。目前只判断作者名字是否一致，都穿必须百分百一致
     * @param author 作者
     * @param orgname 作者单位
     * @return
     */
    @FormUrlEncoded
    @POST("knowledge/term/author.html")
    Observable<List<AuthorInfo>> getAuthorInfo(@Field("author") String author, @Field("orgname") String orgname);

    /**
     * 获取相关文献
     * @param field
     * @param key
     * @param page 页数
     * @param filterID
     * @return
     */
    @FormUrlEncoded
    @POST("journal/detail/xg.html")
    Observable<List<Literature>> getLiteratureRelate(@Field("field") String field, @Field("key") String key, @Field("pageNum") Integer page, @Field("filterID")Integer filterID);

    /**
     * 获取文献统计（浏览、被引、下载）
     * @param wxId 论文唯一ID
     * @return
     */
    @FormUrlEncoded
    @POST("journal/detail/statistic.html")
    Observable<List<LiteratureStatistic>> getLiteratureStatistic(@Field("wxId") Integer wxId, @Field("qid") String qid, @Field("qktitle") String qktitle, @Field("isart") String isart);

    /**
     * 期刊获取文章详情
     * @param wxId 文献id
     * @return
     */
    @FormUrlEncoded
    @POST("journal/detail/wx.html")
    Observable<List<Literature>> getLiteratureDetail(@Field("wxId") Integer wxId);

    /**
     * 获取文章的引用文献的接口
     * @param wxId 文献id
     * @return
     */
    @FormUrlEncoded
    @POST("journal/detail/ck.html")
    Observable<List<References>> getLiteratureReferences(@Field("wxId") Integer wxId);

    /**
     * 文献的被引用次数
     * @param wxId 文献id
     * @return
     */
    @FormUrlEncoded
    @POST("journal/detail/by.html")
    Observable<List<CitedNum>> getLiteratureCitedNum(@Field("wxId") Integer wxId);

    /**
     * 文献收藏数量
     * @param wxId 文献id
     * @return
     */
    @FormUrlEncoded
    @POST("journal/detail/sc.html")
    Observable<List<CollectedNum>> getLiteratureCollectedNum(@Field("wxId") Integer wxId);

    @FormUrlEncoded
    @POST("backIssue/search.html")
    Observable<List<PageInfo<BackIssue>>> getBackIssuePage(@Field("firstLetter") String firstLetter, @Field("pageNum") Integer pageNum, @Field("pcount") Integer pcount);

    @FormUrlEncoded
    @POST("backIssue/years.html")
    Observable<List<BackIssueYearIssue>> getBackIssueYear(@Field("qkName") String qkName);

    @FormUrlEncoded
    @POST("backIssue/issues.html")
    Observable<List<BackIssueYearIssue>> getBackIssueIssue(@Field("qkName") String qkName, @Field("year") String year );

    @FormUrlEncoded
    @POST("apublicclass/getCollectJson.html")
    Observable<List<PageInfo<HotWord>>> getHotWordPage(@Field("type") Integer type, @Field("EsMsqldataTable") String title, @Field("MsqlZjName") String index, @Field("EsMysqlSearch") String typeId, @Field("page") Integer page, @Field("count") Integer count);

    @FormUrlEncoded
    @POST("single/project/qk_gkll/list.html")
    Observable<List<BackIssueDetail>> getBackIssueDetail(@Field("ppid") Integer ppid);

}
