package com.wf.yuhang.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Inflates the subclass's layout, binds it, then runs loadView and loadData once per view
 * creation, whether or not the fragment sits in a ViewPager.
 */
public abstract class BaseFragment extends Fragment {

  private Unbinder unbinder;
  /** Requests under way for this screen, each added in its onSubscribe: disposed at onDestroyView, so none touches unbound views. */
  protected final CompositeDisposable disposables = new CompositeDisposable();

  protected abstract int setLayoutResourceID();

  public abstract void loadView();

  protected abstract void loadData();

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(setLayoutResourceID(), container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    loadView();
    loadData();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    disposables.clear();
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
  }

  protected void toast(String msg) {
    if (getContext() != null) {
      Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
  }

  protected void noDataToast() {
    toast("暂无数据或参数错误！");
  }
}
