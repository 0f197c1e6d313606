/*
 * Shows a bottom-anchored sheet in which every button first dismisses the dialog, then shares the
 * current ShareParams through ShareUtils or toggles a focus or collection over HTTP. Each platform
 * client is created on first use and kept. Results that come back to the host activity must be
 * passed to doWeiBoResultIntent so the Weibo and QQ callbacks fire. The collected flag drives both
 * the button label and whether the next tap adds or removes; a successful add stores the server's
 * record id as deleteId for a later removal.
 */
package com.wf.yuhang.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.wf.yuhang.R;
import com.wf.yuhang.activity.LoginActivity;
import com.wf.yuhang.bean.CollectionParams;
import com.wf.yuhang.bean.ShareParams;
import com.wf.yuhang.retrofit.ErrorManager;
import com.wf.yuhang.retrofit.ToastException;
import com.wf.yuhang.utils.OkHttpUtils;
import com.wf.yuhang.utils.ShareUtils;
import com.wf.yuhang.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * The bottom sheet of the detail screens: shares the page (WeChat friend, moments, favourite, QQ,
 * Qzone, Weibo) and focuses / collects the item or removes it again. The host fills in the share
 * and collection params; a user must be logged in to focus or collect.
 */
public class MyBottomDialog extends Dialog implements View.OnClickListener {

  /**
   * Chooses the label word and the endpoint used by the collect button.
   */
  public enum CollectionType { FOCUS, COLLECT }

  /**
   * Base path; toggleCollection appends getfocus.html or getcollection.html.
   */
  private static final String ATTENTION_URL = "http://www.journal-portal.example/SKY/attention/";

  private final Context context;
  private final Activity activity;
  private final CollectionType type;
  private final TextView collectText;
  /**
   * Final with no setter, so the host fills in the instance returned by getCollectionParams;
   * toggleCollection reads it on the io thread.
   */
  private final CollectionParams collectionParams = new CollectionParams();
  /**
   * Unlike collectionParams this can be replaced through setShareParams; onClick reads whichever
   * instance is current at the moment of the tap.
   */
  private ShareParams shareParams = new ShareParams();
  /**
   * True means the item is already focused or collected, so the next tap removes it.
   */
  private boolean collected;
  private IWXAPI wxApi;
  private Tencent tencent;
  private WbShareHandler wbShareHandler;

  /**
   * Shared by the QQ share calls and by doWeiBoResultIntent; a cancel shows nothing.
   */
  private final IUiListener qqListener = new IUiListener() {
    @Override
    public void onComplete(Object o) {
      Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(UiError uiError) {
      Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
    }
  };

  private final WbShareCallback wbShareCallback = new WbShareCallback() {
    @Override
    public void onWbShareSuccess() {
      Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWbShareCancel() {
    }

    @Override
    public void onWbShareFail() {
      Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
    }
  };

  /**
   * hideCollect hides the focus/collect button, and cancelable controls both the back key and
   * outside taps. Every id in the array must exist in dialog_bottom, or findViewById returns null
   * and setOnClickListener throws.
   */
  public MyBottomDialog(Context context, Activity activity, boolean cancelable, boolean hideCollect, CollectionType type) {
    super(context);
    this.context = context;
    this.activity = activity;
    this.type = type;
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_bottom);
    Window window = getWindow();
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    window.setGravity(Gravity.BOTTOM);
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    setCancelable(cancelable);
    setCanceledOnTouchOutside(cancelable);
    int[] ids = {R.id.tv_share_wechat, R.id.tv_share_moments, R.id.tv_share_favorite, R.id.tv_share_qq,
        R.id.tv_share_qzone, R.id.tv_share_weibo, R.id.tv_dialog_collect, R.id.tv_dialog_cancel};
    for (int id : ids) {
      findViewById(id).setOnClickListener(this);
    }
    collectText = findViewById(R.id.tv_dialog_collect);
    collectText.setVisibility(hideCollect ? View.GONE : View.VISIBLE);
    // Starts as not collected, so the label reads 关注 or 收藏 until setCollected(true) turns it into
    // 取消关注 or 取消收藏.
    setCollected(false);
  }

  public CollectionParams getCollectionParams() {
    return collectionParams;
  }

  public ShareParams getShareParams() {
    return shareParams;
  }

  public void setShareParams(ShareParams shareParams) {
    this.shareParams = shareParams;
  }

  public void setCollected(boolean collected) {
    this.collected = collected;
    String word = type == CollectionType.FOCUS ? "关注" : "收藏";
    collectText.setText(collected ? "取消" + word : word);
  }

  /**
   * Both handlers get the same intent, and each is tried only once its client exists, that is
   * after a Weibo or QQ share from this dialog.
   */
  public void doWeiBoResultIntent(Intent data) {
    if (data == null) {
      return;
    }
    if (wbShareHandler != null) {
      wbShareHandler.doResultIntent(data, wbShareCallback);
    }
    if (tencent != null) {
      Tencent.handleResultData(data, qqListener);
    }
  }

  @Override
  public void onClick(View v) {
    // The dialog is dismissed before any action, including for the cancel button, which has no
    // branch of its own.
    dismiss();
    int id = v.getId();
    ShareParams p = shareParams;
    if (id == R.id.tv_share_wechat || id == R.id.tv_share_moments || id == R.id.tv_share_favorite) {
      if (wxApi == null) {
        wxApi = ShareUtils.registerToWeChat(context);
      }
      // The WeChat button gives scene 0, moments gives 1 and favourite gives 2.
      int scene = id == R.id.tv_share_wechat ? 0 : id == R.id.tv_share_moments ? 1 : 2;
      ShareUtils.shareWebPageToWeChat(context, wxApi, p.getUrl(), p.getTitle(), p.getIntroduce(), p.getCoverUrl(), p.getErrorCoverId(), scene);
    } else if (id == R.id.tv_share_qq || id == R.id.tv_share_qzone) {
      if (tencent == null) {
        tencent = ShareUtils.registerToQQ(context);
      }
      // The int before the listener is 1 for Qzone and 0 for plain QQ.
      ShareUtils.shareWebPageToQQ(context, activity, tencent, p.getUrl(), p.getTitle(), p.getIntroduce(), p.getCoverUrl(), p.getErrorCoverId(),
          id == R.id.tv_share_qzone ? 1 : 0, qqListener);
    } else if (id == R.id.tv_share_weibo) {
      if (wbShareHandler == null) {
        // The Weibo handler is built from the activity, not from the context.
        wbShareHandler = ShareUtils.registerToWeiBo(activity);
      }
      ShareUtils.shareWebPageToWeiBo(context, wbShareHandler, p.getUrl(), p.getTitle(), p.getIntroduce(), p.getCoverUrl(), p.getErrorCoverId());
    } else if (id == R.id.tv_dialog_collect) {
      // A blank or missing userName in the userInfo preferences counts as logged out, so
      // LoginActivity opens instead of a server call.
      String userName = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("userName", "");
      if (StringUtils.isBlank(userName)) {
        context.startActivity(new Intent(context, LoginActivity.class));
      } else {
        toggleCollection(userName);
      }
    }
  }

  // Adds (isdelete=0; the reply is the new record's id) or removes (isdelete=1 with deleteid; the
  // reply is "1") the focus / collection; "0" means please log in, "-1" a server failure.
  private void toggleCollection(final String userName) {
    // Captured before the request so the action follows the label shown at the tap.
    final boolean remove = collected;
    final String word = type == CollectionType.FOCUS ? "关注" : "收藏";
    Observable.create(new ObservableOnSubscribe<Boolean>() {
      @Override
      public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        CollectionParams cp = collectionParams;
        Map<String, String> params = new HashMap<>();
        params.put("validation", "YOUR_VALIDATION_KEY");
        params.put("username", userName);
        if (remove) {
          params.put("isdelete", "1");
          params.put("deleteid", String.valueOf(cp.getDeleteId()));
        } else {
          params.put("isdelete", "0");
          params.put("type", String.valueOf(cp.getType()));
          params.put("typeid", String.valueOf(cp.getTypeId()));
          params.put("typename", cp.getTypename() == null ? "" : cp.getTypename());
          params.put("orgname", cp.getOrgName() == null ? "" : cp.getOrgName());
        }
        String url = ATTENTION_URL + (type == CollectionType.FOCUS ? "getfocus.html" : "getcollection.html");
        // Runs on the io thread. A failing request throws inside subscribe, and Observable.create
        // turns that into onError. The reply is trimmed before it is compared.
        String result = OkHttpUtils.getInstance().postData(url, params).body().string().trim();
        if ("0".equals(result)) {
          emitter.onError(new ToastException("请先登录!"));
          return;
        } else if ("-1".equals(result)) {
          emitter.onError(new ToastException("操作失败，请联系管理员!"));
          return;
        }
        if (remove && "1".equals(result)) {
          emitter.onNext(false);
        } else if (!remove && result.matches("[1-9][0-9]{0,8}")) {
          cp.setDeleteId(Integer.parseInt(result));
          emitter.onNext(true);
        } else {
          emitter.onError(new ToastException("操作失败!"));
          return;
        }
        emitter.onComplete();
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Boolean>() {
          @Override
          public void onSubscribe(Disposable d) {
          }

          @Override
          public void onNext(Boolean isCollected) {
            // This updates both the label and the next tap's action; for an add, deleteId was
            // already stored on the io thread.
            setCollected(isCollected);
            Toast.makeText(context, isCollected ? word + "成功" : "已取消" + word, Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onError(Throwable e) {
            // Every failure, including the ToastException messages above, is handed to
            // ErrorManager.unifiedError.
            ErrorManager.unifiedError(e);
          }

          @Override
          public void onComplete() {
          }
        });
  }
}
