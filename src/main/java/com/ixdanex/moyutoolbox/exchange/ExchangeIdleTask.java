package com.ixdanex.moyutoolbox.exchange;


/**
 * Running it has no effect.
 */
public final class ExchangeIdleTask implements Runnable {
    public ExchangeIdleTask() {
    }

    @Override
    public final void run() {
    }
}
