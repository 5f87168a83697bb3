package com.alretia.infrastructure.base.model;

import lombok.Data;

/**
 * @className: ArkSpringbootConfModel
 * @Description: Springboot config modle
 */
@Data
public class ArkSpringbootConfModel {
    /**
     * 是否开启对于未定义的异常的拦截
     */
    private Boolean enableBaseErrorAdviceController;
    /**
     * 是否开启对于真实ip的拦截
     */
    private Boolean enableIpInjectInterceptor;
    /**
     * 是否开启对MyBatis日志和堆栈输出的优化
     */
    private Boolean enableMyBatisLogAopProcessor;
    /**
     * 是否开启对所有controller方法中抛出的异常的优雅处理
     */
    private Boolean enableControllerLogAopProcessor;
}
