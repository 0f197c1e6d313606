/*
 * Shares a web page link to WeChat, QQ/Qzone or Weibo, each with a thumbnail image. For each
 * service a register method builds the SDK handle that the share methods then take. The
 * thumbnail-loading share methods work in two stages. On an io thread they fetch the image from a
 * path on a fixed server, or decode the drawable defImg when the path is blank or the request
 * fails, then turn it into PNG bytes and pass those through Luban. On the main thread they hand
 * the result to the service SDK while a loading dialog is shown. A blank description is replaced
 * by DESCRIPTION for all three services.
 */
package com.wf.yuhang.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.wf.yuhang.custom.MyLoadingDialog;
import com.wf.yuhang.custom.luban.BytesProvider;
import com.wf.yuhang.custom.luban.Luban;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

import okhttp3.Response;

public class ShareUtils {

    static final String TAG = "ShareUtils";

    /**
     * 缩略图尺寸
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Fallback text used whenever a caller's description is blank: the WeChat message description,
     * the QQ summary and the Weibo webpage description.
     */
    private static final String DESCRIPTION = "示例资料库以多种航天专业期刊为核心，将数万篇文献进行数字化加工并通过学科专业、型号对文献进行标引，带给读者全新的阅读体验，是航天专业科研人员、工程技术人员、高校师生必不可少的阅读学习工具。";

    /**
     * Shared by all three thumbnail fetches; getData returns the Response directly, so it blocks,
     * and every call to it here runs inside subscribe on Schedulers.io().
     */
    private static OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();

    ///////////////////////////////////////////微信.////////////////////////////

    /**
     * 注册微信
     */
    public static IWXAPI registerToWeChat(Context context) {
        // Creates the api object for the app id and registers that same id before returning it;
        // both shareWebPageToWeChat overloads send through this object.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        return api;
    }

    /**
     * 分享网页到微信
     */
    public static void shareWebPageToWeChat(final Context context, final IWXAPI api, final String actionUrl, final String title, final String description, final String thumbUrl, final int defImg,
            final int shareType) {
        // The dialog is shown from onSubscribe, which RxJava invokes synchronously on the
        // subscribing thread, so this method has to be called from the main thread.
        final MyLoadingDialog loadingDialog = new MyLoadingDialog(context, "正在加载缩略图..", false);

        Observable.create(new ObservableOnSubscribe<byte[]>() {
            @Override
            public void subscribe(ObservableEmitter<byte[]> emitter) throws Exception {
                Bitmap bmp;

                if (StringUtils.isNotBlank(thumbUrl)) {
                    // thumbUrl is a relative path appended to the fixed server base.
                    Response response = okHttpUtils.getData("http://www.journals.example/SKY/" + thumbUrl);
                    // Any error status falls back to defImg; only a successful body is decoded as
                    // an image.
                    if (!response.isSuccessful()) {
                        bmp = BitmapFactory.decodeResource(context.getResources(), defImg);
                    } else {
                        // decodeStream returns null when the body is not a decodable image;
                        // createScaledBitmap then throws, the exception reaches onError, and no
                        // share request is sent.
                        bmp = BitmapFactory.decodeStream(response.body().byteStream());
                    }
                    response.close();
                } else {
                    bmp = BitmapFactory.decodeResource(context.getResources(), defImg);
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Scales to THUMB_SIZE by THUMB_SIZE regardless of aspect ratio, so a non-square
                // image is stretched, e.g. 300x150 becomes 150x150.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                // Both bitmaps are recycled only after compress has written the PNG bytes into
                // baos; recycling earlier would leave nothing to compress.
                bmp.recycle();
                thumbBmp.recycle();

                byte[] byteArray = baos.toByteArray();
                baos.close();

                // Only one provider is loaded, so get(0) takes the single result.
                byte[] bytes = Luban.with(context)
                        .load(new BytesProvider() {
                            @Override
                            public byte[] getBytes() {
                                // byteArray is never reassigned, which lets this anonymous
                                // provider capture it.
                                return byteArray;
                            }
                        })
                        .ignoreBy(10)
                        .getBytes().get(0);

                // Exactly one value is emitted, so onNext shares once and onComplete then
                // dismisses the dialog.
                emitter.onNext(bytes);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<byte[]>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        loadingDialog.show();
                    }

                    @Override
                    public void onNext(byte[] byteArray) {
                        // Runs on the main thread and delegates to the overload that builds and
                        // sends the request.
                        shareWebPageToWeChat(api, actionUrl, title, description, byteArray, shareType);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged and the dialog closed; the caller gets no
                        // callback and nothing is shared.
                        e.printStackTrace();
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // isShowing keeps dismiss from running on a dialog that is already closed.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });

    }


    /**
     * 分享网页到微信
     *
     * @param actionUrl   点击后跳转的连接地址
     * @param title       标题
     * @param description 描述
     * @param thumbData   缩略图
     * @param shareType   分享类型。 0： 微信 ；1：朋友圈 ；2：微信收藏；
     */
    public static void shareWebPageToWeChat(IWXAPI api, String actionUrl, String title, String description, byte[] thumbData, int shareType) {

        //初始化WXWebpageObject，设置一个网页链接
        WXWebpageObject webpage = new WXWebpageObject(actionUrl);
        //用webpage初始化WXMediaMessage对象，填写标题、描述
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        if (StringUtils.isBlank(description)) {
            msg.description = DESCRIPTION;
        } else {
            msg.description = description;
        }

        // thumbData is sent as given; the other overload supplies it already scaled and passed
        // through Luban.
        msg.thumbData = thumbData;
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //transaction字段用于唯一标识一个请求
        req.transaction = UUID.randomUUID().toString();
        req.message = msg;
        //分享的目标场景，可以选择朋友圈、收藏、好友
        if (shareType == 1) {
            // shareType 1 selects the timeline and 2 favorites; 0 and every other value, including
            // out-of-range ones, fall through to the chat session.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;               //分享到朋友圈
        } else if (shareType == 2) {
            req.scene = SendMessageToWX.Req.WXSceneFavorite;               //分享到微信收藏
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;               //默认分享到好友
        }
        //调用api接口发送数据到微信
        api.sendReq(req);
    }

    //////////////////////////////////////////QQ////////////////////////////

    /**
     * 注册QQ
     */
    public static Tencent registerToQQ(Context context) {
        // Returns a handle for the fixed app id; shareWebPageToQQ uses it, and the share result
        // goes to the caller's IUiListener.
        return Tencent.createInstance("YOUR_QQ_APP_ID", context);
    }

    /**
     * 分享到空间 or QQ
     */
    public static void shareWebPageToQQ(final Context context, final Activity activity, final Tencent tencent, final String actionUrl, final String title, final String description, final String thumbUrl,
            final int defImg, final int shareType, final IUiListener listener) {
        // Same main-thread requirement as in shareWebPageToWeChat, since onSubscribe shows this
        // dialog on the subscribing thread.
        final MyLoadingDialog loadingDialog = new MyLoadingDialog(context, "正在加载缩略图..", false);

        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                Bitmap bmp;

                // 1. 先获取到缩略图
                if (StringUtils.isNotBlank(thumbUrl)) {
                    Response response = okHttpUtils.getData("http://www.journals.example/SKY/" + thumbUrl);
                    // As in the WeChat path, any unsuccessful status falls back to defImg.
                    if (!response.isSuccessful()) {
                        bmp = BitmapFactory.decodeResource(context.getResources(), defImg);
                    } else {
                        bmp = BitmapFactory.decodeStream(response.body().byteStream());
                    }
                    response.close();
                } else {
                    bmp = BitmapFactory.decodeResource(context.getResources(), defImg);
                }

                // 2. 采用流的方式来获取bmp的byte[]
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Same square THUMB_SIZE scaling as the WeChat thumbnail.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                bmp.recycle();
                thumbBmp.recycle();

                byte[] byteArray = baos.toByteArray();
                baos.close();

                // 3. 对缩略图进行压缩
                byte[] bytes = Luban.with(context)
                        .load(new BytesProvider() {
                            @Override
                            public byte[] getBytes() {
                                return byteArray;
                            }
                        })
                        .ignoreBy(10)
                        .getBytes().get(0);

                //将压缩后的缩略图保存到缓存中
                File file = new File(FileUtils.getCachePath(context) + "/qqShare/" + System.currentTimeMillis() + ".png");
                // mkdirs creates the qqShare folder under the cache path on first use; without it
                // the FileOutputStream below would fail. The current time in milliseconds names
                // the file.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                FileOutputStream outputStream = new FileOutputStream(file);
                outputStream.write(bytes);
                outputStream.flush();
                outputStream.close();

                // A File is emitted rather than bytes, because the QQ parameters take the
                // thumbnail as a local path in imageUrl.
                emitter.onNext(file);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        loadingDialog.show();
                    }

                    @Override
                    public void onNext(File file) {
                        // Built on the main thread after the file is written, so imageUrl always
                        // points to a finished PNG.
                        final Bundle params = new Bundle();
                        params.putInt("req_type", 1);
                        params.putString("targetUrl", actionUrl);
                        params.putString("title", title);

                        if (StringUtils.isBlank(description)) {
                            params.putString("summary", DESCRIPTION);
                        } else {
                            params.putString("summary", description);
                        }

                        // Passes the cached PNG's absolute path, not a web address.
                        params.putString("imageUrl", file.getAbsolutePath());
                        // shareType 1 goes to Qzone; every other value shares to a QQ chat. The
                        // outcome is reported to listener, not to this method.
                        if (shareType == 1) {
                            tencent.shareToQzone(activity, params, listener);
                        } else {
                            tencent.shareToQQ(activity, params, listener);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });

    }

    /////////////////////////////////////微博////////////////////////////////

    /**
     * 注册微博
     */
    public static WbShareHandler registerToWeiBo(Activity activity) {
        // registerApp runs before the handler is returned, so shareMessage can be called on it
        // right away.
        WbShareHandler shareHandler = new WbShareHandler(activity);
        shareHandler.registerApp();
        return shareHandler;
    }

    /**
     * Follows the WeChat path, with two differences: the bitmap is not scaled to THUMB_SIZE before
     * PNG conversion, and Luban is called with ignoreBy(100) instead of 10.
     */
    public static void shareWebPageToWeiBo(final Context context, final WbShareHandler handler, final String actionUrl, final String title, final String description, final String thumbUrl,
            final int defImg) {
        final MyLoadingDialog loadingDialog = new MyLoadingDialog(context, "正在加载缩略图..", false);

        Observable.create(new ObservableOnSubscribe<byte[]>() {
            @Override
            public void subscribe(ObservableEmitter<byte[]> emitter) throws Exception {
                Bitmap bmp;

                if (StringUtils.isNotBlank(thumbUrl)) {
                    Response response = okHttpUtils.getData("http://www.journals.example/SKY/" + thumbUrl);
                    if (!response.isSuccessful()) {
                        bmp = BitmapFactory.decodeResource(context.getResources(), defImg);
                    } else {
                        bmp = BitmapFactory.decodeStream(response.body().byteStream());
                    }
                    response.close();
                } else {
                    bmp = BitmapFactory.decodeResource(context.getResources(), defImg);
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The full-size bitmap is compressed here, and only bmp needs recycling because no
                // scaled copy is made.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                bmp.recycle();

                byte[] byteArray = baos.toByteArray();
                baos.close();

                byte[] bytes = Luban.with(context)
                        .load(new BytesProvider() {
                            @Override
                            public byte[] getBytes() {
                                return byteArray;
                            }
                        })
                        .ignoreBy(100)
                        .getBytes().get(0);

                emitter.onNext(bytes);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<byte[]>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        loadingDialog.show();
                    }

                    @Override
                    public void onNext(byte[] byteArray) {
                        // Runs on the main thread and delegates to the overload that builds the
                        // message and sends it.
                        shareWebPageToWeiBo(handler, actionUrl, title, description, byteArray);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });

    }

    /**
     * 分享到微博
     */
    public static void shareWebPageToWeiBo(WbShareHandler handler, String actionUrl, String title, String description, byte[] byteArray) {
        // Builds one message with text, image and webpage parts; the image and the card thumbnail
        // come from the same decoded bitmap.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        ImageObject imageObject = new ImageObject();
        WebpageObject mediaObject = new WebpageObject();

        // Each call gets a fresh GUID as the webpage identifier.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        if (StringUtils.isBlank(description)) {
            mediaObject.description = DESCRIPTION;
            // With a blank description only the webpage card gets DESCRIPTION; the text part is
            // set to an empty string instead of the default.
            textObject.text = "";
        } else {
            mediaObject.description = description;
            textObject.text = description;
        }

        // decodeByteArray returns null for bytes it cannot decode, and that value is passed on to
        // both setImageObject and setThumbImage.
        Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        imageObject.setImageObject(bitmap);
        mediaObject.setThumbImage(bitmap);

        mediaObject.actionUrl = actionUrl;

        weiboMessage.imageObject = imageObject;
        weiboMessage.textObject = textObject;
        weiboMessage.mediaObject = mediaObject;

        // 发送请求消息到微博，唤起微博分享界面
        handler.shareMessage(weiboMessage, false);
    }

}
