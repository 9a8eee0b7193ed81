package com.ixdanex.moyutoolbox.exchange;


/**
 * Running it has no effect; run only reads a static field.
 */
public final class ExchangeIdleTask implements Runnable {
    public ExchangeIdleTask() {
    }

    @Override
    public final void run() {
        int flag = ExchangeActivity.$stable;
    }
}
