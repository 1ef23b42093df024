/*
 * Shows the teaching-method page by inflating a fixed layout, with no arguments, data or
 * listeners.
 */
package cn.eltalor.hyjz.view.scene;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.eltalor.hyjz.R;

/**
 * 教学方法Fragment
 */
public class MethodFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflateView(inflater, container, savedInstanceState);
    }

    /**
     * The view is not attached on inflation; the framework adds it to the container.
     */
    private View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_method, container, false);
        return view;
    }
}
