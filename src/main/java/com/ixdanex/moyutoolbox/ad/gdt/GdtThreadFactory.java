/*
 * Lets an executor get its threads by passing each runnable to DemoRequestUtils.createThread.
 */
package com.ixdanex.moyutoolbox.ad.gdt;

import java.util.concurrent.ThreadFactory;

public final class GdtThreadFactory implements ThreadFactory {
    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        return DemoRequestUtils.createThread(runnable);
    }
}
