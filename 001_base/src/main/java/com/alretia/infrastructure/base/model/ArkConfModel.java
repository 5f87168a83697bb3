package com.alretia.infrastructure.base.model;

import lombok.Data;

/**
 * @className: ArkConfModel
 * @Description: Config modle
 */
@Data
public class ArkConfModel {

    /**
     * 框架通用设置
     */
    private ArkPublicConfModel ark;
    /**
     * 加密服务设置
     */
    private ArkCryptoConfModel arkCrypto;
    /**
     * 框架拓展设置
     */
    private ArkExtraConfModel arkExtra;
    /**
     * 日志管理器配置
     */
    private ArkLogConfModel arkLog;
    /**
     * Web服务设置
     */
    private ArkWebConfModel arkWeb;
    /**
     * Springboot流程设置
     */
    private ArkSpringbootConfModel arkSpringboot;

}
