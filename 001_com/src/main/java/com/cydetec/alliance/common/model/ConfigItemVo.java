package com.cydetec.alliance.common.model;

/**
 * One function entry the agent picked for the home page's function cards; nothing in the app reads
 * a field of it.
 */
public class ConfigItemVo {
}
