package com.alretia.infrastructure.base.model;

import lombok.Data;

/**
 * @className: ArkExtraConfModel
 */
@Data
public class ArkExtraConfModel {

    /**
     * SnowFlake設置
     */
    private SnowFlake snowFlake;

    /**
     * SnowFlake配置
     */
    @Data
    public static class SnowFlake {
        /**
         * 数据中心编号
         */
        private Long dataCenterId;
        /**
         * 工作机编号
         */
        private Long workerId;
        /**
         * 单台机器下,毫秒内序列(保留位)
         */
        private Long sequence;
    }
}
