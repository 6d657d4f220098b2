package com.torneza.newlink.libbase.base;

/**
 * A screen's presenter: it talks to its view between onAttach and onDetach.
 */
public interface BasePresenter<V> {
    void onAttach(V view);

    void onDetach();
}
