package com.ixdanex.moyutoolbox.view;

/** Told which tab of the bottom bar was chosen. */
public interface TabSelectListener {
    void selectTab(int position);
}
