package com.torneza.newlink.operation.ui.performancerank;

/**
 * What a row of the performance ranking shows, for an agent or a business area alike.
 */
public interface IViewAdapter {
    String getAvatar();

    String getName();

    String getId();

    String getPosition();

    double getSubscribe();

    double getCooSubscribe();

    double getAchievements();

    boolean isSelf();

    int getSex();
}
