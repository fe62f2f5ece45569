/*
 * Runnable that clears the shared CacheManager instance when executed.
 */
package com.prisavan.cache;

final class CacheClearTask implements Runnable{

    public void run(){
        CacheManager.instance.clear();
    }
}
