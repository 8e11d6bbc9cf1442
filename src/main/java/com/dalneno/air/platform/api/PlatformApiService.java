package com.dalneno.air.platform.api;

import com.dalneno.base.android.mob.service.IService;

/**
 * 插件模块接口
 *
 */
public interface PlatformApiService extends IService {

}
