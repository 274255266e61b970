package com.pellatra.frame_ui.bean;

/**
 * Base of the beans shown in a letter-indexed list (CountryDistrictsBean).
 */
public class BaseLettersBean {
}
