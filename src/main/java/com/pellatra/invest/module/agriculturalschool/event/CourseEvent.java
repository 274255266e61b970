/*
 * Carries a chapter's video URL through EventBus when a chapter is tapped.
 */
package com.pellatra.invest.module.agriculturalschool.event;

public class CourseEvent {
    public String videoUrl;

    public CourseEvent(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
