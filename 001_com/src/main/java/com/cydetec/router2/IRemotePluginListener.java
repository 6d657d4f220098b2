package com.cydetec.router2;

/**
 * Told when a page belongs to a plug-in that must be downloaded first.
 */
public interface IRemotePluginListener {
    void callBackDownload(String module, String modulePackage, String pageSchema);
}
