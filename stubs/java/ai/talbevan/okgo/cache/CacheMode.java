// Stand-in for OkGo 3.x (not served): how a request uses the response cache.
package ai.talbevan.okgo.cache;

public enum CacheMode {
    /** Always ask the server; nothing is cached. */
    NO_CACHE,
    /** Ask the server and cache the answer; if the request fails, deliver the cached answer instead (onCacheSuccess). */
    REQUEST_FAILED_READ_CACHE,
    /** Deliver the cached answer at once (onCacheSuccess), then ask the server and deliver that too. */
    FIRST_CACHE_THEN_REQUEST
}
