/*
 * Subclass of MobProtocalFactory that adds nothing; ServiceRegistry passes it to
 * HttpPlatformService.
 */
package com.dalneno.air.platform.api.impl;

import com.dalneno.base.android.mob.service.impl.MobProtocalFactory;

public class ProtocolFactory extends MobProtocalFactory {


    public ProtocolFactory() {
        super();
    }

}
