package com.pellatra.frame_bus.api.result;

/**
 * Answer of the app version query. No screen reads its fields.
 */
public class AppVersion {
}
