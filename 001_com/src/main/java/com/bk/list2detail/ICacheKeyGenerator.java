package com.bk.list2detail;

/**
 * Stores match keys by equality, so two different items must produce different keys.
 */
public interface ICacheKeyGenerator<ItemBean> {
    /**
     * 返回一个指定的cache key是比较规范的写法<br><br>
     * <strong>Examples:</strong><br><br>
     * cache__cardName__id<br>
     * cache__recommend__2384005<br>
     * cache__headline__28004427
     */
    String cacheKey(ItemBean itemBean);
}
