/*
 * Holds the tuning options of the list-to-detail cache feature: a master switch, a wifi-only flag
 * with the IEnvironment that answers the wifi question, a full-visibility rule, a per-pause card
 * limit, a delay, limits on waiting and concurrent tasks, and a task timeout. A fresh Config is
 * made by ConfigBuilder's no-argument constructor, which starts from the defaults in setUpDefault.
 * Each builder method then writes its field straight into that same object, and build hands it
 * back.
 */
package com.bk.list2detail;

public class Config {
    // 是否打开功能
    private boolean switchOn;

    // 只在网络环境为wifi的条件下打开功能
    private boolean onlyWifi;

    // 使用IEnvironment来获得网络环境
    private IEnvironment environment;

    // 卡片完全可见时才去加载数据
    private boolean completeVisible;

    // 滚动暂停时，最多可缓存数据的卡片数量
    private int maxCountWhenScrollPaused;

    // 延迟的毫秒数
    private long delayTimeMillisecond;

    // 最大等待缓存的数据
    private int maxWaitingTaskCount;

    // 最大并发缓存的任务
    private int maxConcurrenceTaskCount;

    // 缓存任务的超时时间
    private long taskTimeoutMillisecond;

    /**
     * The constructor is private, so a new instance comes from ConfigBuilder and always starts
     * from the defaults set below.
     */
    private Config() {
        setUpDefault();
    }

    /**
     * With these defaults the feature switch is off and onlyWifi is false, so nothing is enabled
     * until the builder changes it.
     */
    private void setUpDefault() {
        switchOn = false;
        onlyWifi = false;
        completeVisible = true;
        maxCountWhenScrollPaused = 5;
        delayTimeMillisecond = 300;
        maxWaitingTaskCount = 20;
        maxConcurrenceTaskCount = 3;
        taskTimeoutMillisecond = 180_000; // 3 minutes
        // The default environment answers false to isWifi, so it never reports wifi until a caller
        // supplies its own IEnvironment.
        environment = () -> false;
    }

    public long getDelayTimeMillisecond() {
        return delayTimeMillisecond;
    }

    public IEnvironment getEnvironment() {
        return environment;
    }

    public int getMaxConcurrenceTaskCount() {
        return maxConcurrenceTaskCount;
    }

    public int getMaxCountWhenScrollPaused() {
        return maxCountWhenScrollPaused;
    }

    public int getMaxWaitingTaskCount() {
        return maxWaitingTaskCount;
    }

    public long getTaskTimeoutMillisecond() {
        return taskTimeoutMillisecond;
    }

    public boolean isCompleteVisible() {
        return completeVisible;
    }

    public boolean isOnlyWifi() {
        return onlyWifi;
    }

    /**
     * switch of the cache feature
     */
    public boolean isSwitchOn() {
        return switchOn;
    }

    public static class ConfigBuilder {
        private Config config;

        public ConfigBuilder() {
            this.config = new Config();
        }

        /**
         * Wraps the given Config rather than copying it, so every builder call changes that same
         * object, including for code that already holds it.
         */
        public ConfigBuilder(Config config) {
            this.config = config;
        }

        /**
         * Returns the object the builder holds, not a copy; calling a setter after build still
         * changes the returned Config.
         */
        public Config build() {
            return config;
        }

        public ConfigBuilder completeVisible(boolean completeVisible) {
            config.completeVisible = completeVisible;
            return this;
        }

        /**
         * None of the setters check their argument, so zero, negative or null values are stored
         * exactly as given.
         */
        public ConfigBuilder delayTimeMillisecond(long delayTimemillisecond) {
            config.delayTimeMillisecond = delayTimemillisecond;
            return this;
        }

        public ConfigBuilder environment(IEnvironment environment) {
            config.environment = environment;
            return this;
        }

        public ConfigBuilder maxConcurrenceTaskCount(int concurrenceTaskCount) {
            config.maxConcurrenceTaskCount = concurrenceTaskCount;
            return this;
        }

        public ConfigBuilder maxCountWhenScrollPaused(int maxCountWhenScrollPaused) {
            config.maxCountWhenScrollPaused = maxCountWhenScrollPaused;
            return this;
        }

        public ConfigBuilder maxWaitingTaskCount(int maxWaitingTaskCount) {
            config.maxWaitingTaskCount = maxWaitingTaskCount;
            return this;
        }

        public ConfigBuilder onlyWifi(boolean onlyWifi) {
            config.onlyWifi = onlyWifi;
            return this;
        }

        public ConfigBuilder switchOn(boolean switchOn) {
            config.switchOn = switchOn;
            return this;
        }

        public ConfigBuilder taskTimeoutMillisecond(long taskTimeoutMillisecond) {
            config.taskTimeoutMillisecond = taskTimeoutMillisecond;
            return this;
        }
    }
}
