/*
 * Runs AdInitHost.parseConfig on the stored map as a Callable and returns its result.
 */
package com.ixdanex.moyutoolbox.ad.mediation;

import java.util.Map;
import java.util.concurrent.Callable;

public final class ConfigParseTask implements Callable {
    public final AdInitHost owner;
    public final Map map;
    public ConfigParseTask(AdInitHost owner, Map map) {
        this.owner = owner;
        this.map = map;
    }
    @Override
    public final Object call() {
        // Throws NullPointerException here if no owner was given.
        this.owner.getClass();
        return AdInitHost.parseConfig(this.map);
    }
}
