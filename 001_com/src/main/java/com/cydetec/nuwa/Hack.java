package com.cydetec.nuwa;

/**
 * Marker class of the Nuwa hot fix. Every patchable class names it in a static block, so that
 * the class is not pre-verified into its dex and a patch dex put in front of it can replace it.
 * Its dex is loaded before the application's; it has no members.
 */
public class Hack {
}
