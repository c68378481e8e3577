package com.pelsaria.jhncustomer.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Base fragment that calls the layout hooks in order and loads its data once, on the first
 * resume after the view is created.
 */
public abstract class BaseFragment extends RxFragment {

    protected Activity activity;
    /**
     * Set once lazyLoad has run for the current view. Returning to a resumed fragment (for example
     * from AdActivity) does not load again.
     */
    private boolean isLoaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unlike BaseActivity, activity is already set when bindView and initView run.
        activity = getActivity();
        View view = getLayout(inflater, container);
        bindView(view);
        initView();
        initEvent();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isLoaded) {
            isLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A re-created view loads its data again.
        isLoaded = false;
    }

    protected abstract View getLayout(LayoutInflater inflater, ViewGroup container);

    protected abstract void bindView(View view);

    protected abstract void initView();

    protected abstract void initEvent();

    protected abstract void lazyLoad();
}
