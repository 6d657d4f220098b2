package com.cydetec.link.platform.main.model;

/**
 * Data of one home-page card; nothing in the app reads a field of it.
 */
public class GuestsContent {
}
