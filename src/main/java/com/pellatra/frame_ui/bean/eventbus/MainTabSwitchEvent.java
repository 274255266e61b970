package com.pellatra.frame_ui.bean.eventbus;

/**
 * Asks the main screen to switch to tab (and, where given, to subTab inside it).
 */
public class MainTabSwitchEvent {
    public int tab;
    public int subTab;

    public MainTabSwitchEvent(int tab) {
        this.tab = tab;
    }

    public MainTabSwitchEvent(int tab, int subTab) {
        this.tab = tab;
        this.subTab = subTab;
    }
}
