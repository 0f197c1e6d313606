package com.wf.yuhang.base;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Binds the committed *_ViewBinding as soon as the layout is set, so subclasses can use their
 * views on the next line.
 */
public class BaseActivity extends AppCompatActivity {

  private Unbinder unbinder;
  /** Requests under way for this screen, each added in its onSubscribe: disposed at onDestroy, so none touches unbound views. */
  protected final CompositeDisposable disposables = new CompositeDisposable();

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    unbinder = ButterKnife.bind(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    disposables.clear();
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
  }

  public Context getContext() {
    return this;
  }

  protected void toast(String msg) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
  }

  protected void noDataToast() {
    toast("暂无数据或参数错误！");
  }
}
