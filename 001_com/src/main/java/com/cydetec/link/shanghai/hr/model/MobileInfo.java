package com.cydetec.link.shanghai.hr.model;

/**
 * The agent's phone numbers as MoblieApi.getMobileDetail answers; its screen is not in the app, so
 * nothing reads a field of it.
 */
public class MobileInfo {
}
