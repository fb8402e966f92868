package com.dorredor.liveroom.inf;

/**
 * A part of the live-room screen driven by one view: bound first, then created and destroyed with the screen's view.
 */
public interface ViewManagerInf<T> {

    void bindView(T view);

    void onCreateView();

    void onDestoryView();
}
