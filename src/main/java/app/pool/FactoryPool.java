/*
 * Pools objects: it creates new ones when the backing SynchronizedPool is empty and resets each
 * one on its way back. acquire and release also flip the released flag on a Poolable's verifier,
 * so a held object reads false and a returned one reads true.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

public final class FactoryPool implements Pools.Pool<Object> {
    public final Factory factory;
    public final Resetter resetter;
    public final Pools.Pool<Object> pool;

    public FactoryPool(Pools.SynchronizedPool pool, Factory factory, Resetter resetter) {
        this.pool = pool;
        this.factory = factory;
        this.resetter = resetter;
    }

    @Override
    public final Object acquire() {
        Object item = pool.acquire();
        // A null from the pool means no spare object is held, so the factory builds one; the class
        // is logged only when verbose logging (level 2) is on for the FactoryPools tag.
        if (item == null) {
            item = factory.create();
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + item.getClass());
            }
        }
        if (item instanceof Poolable) {
            ((Poolable) item).getVerifier().released = false;
        }
        return item;
    }

    @Override
    public final boolean release(Object instance) {
        if (instance instanceof Poolable) {
            ((Poolable) instance).getVerifier().released = true;
        }
        // The reset runs before the pool is offered the object, so the object is cleared even when
        // the pool is full and release returns false, which leaves it unpooled.
        resetter.reset(instance);
        return pool.release(instance);
    }
}
