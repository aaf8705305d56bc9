// Stand-in for OkGo 3's CacheMode: accepted by OkGo.setCacheMode; nothing is cached.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
