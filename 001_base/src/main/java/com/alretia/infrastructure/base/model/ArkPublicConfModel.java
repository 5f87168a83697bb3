package com.alretia.infrastructure.base.model;

import lombok.Data;

/**
 * @className: ArkPublicConfModel
 * @Description: ArkPublic config Modle
 */
@Data
public class ArkPublicConfModel {
    /**
     * useSlf4j为true时,在classpath中如果有slf4j就自动配置slf4j
     */
    private Boolean useSlf4j;
    /**
     * dockerEnv为true时,会添加docker引擎追踪代码
     */
    private Boolean dockerEnv;
    /**
     * dockerEnv为true时,docker容器ID也会被展示出来
     */
    private String  containerId;

    /**
     * 字符集(-Dfile.encoding)
     */
    private String charset;
}
