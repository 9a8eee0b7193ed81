/*
 * Builds a FactoryPool backed by a SynchronizedPool that holds at most maxPoolSize idle objects,
 * with every pool sharing the one RESETTER.
 */
package app.pool;

import androidx.core.util.Pools;

import support.DownloadManagerFactory;

public abstract class FactoryPools {
    public static final DownloadManagerFactory RESETTER = new DownloadManagerFactory();

    public static FactoryPool create(int maxPoolSize, Factory factory) {
        return new FactoryPool(new Pools.SynchronizedPool<>(maxPoolSize), factory, RESETTER);
    }
}
