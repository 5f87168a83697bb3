/*
 * Builds an ArkConfModel from ark.properties, the last format ArkBaseLoader tries. load returns
 * null when the resource is absent. Otherwise eachLoad reads every pair and rejects any key whose
 * value is empty. It then fills each section from fixed keys with defaults. The section helpers
 * each read the same Properties object independently, so their call order does not affect the
 * result.
 */
package com.alretia.infrastructure.base.component;

import com.alretia.infrastructure.base.exception.ArkBaseError;
import com.alretia.infrastructure.base.exception.ArkBaseException;
import com.alretia.infrastructure.base.model.ArkConfModel;
import com.alretia.infrastructure.base.model.ArkCryptoConfModel;
import com.alretia.infrastructure.base.model.ArkExtraConfModel;
import com.alretia.infrastructure.base.model.ArkLogConfModel;
import com.alretia.infrastructure.base.model.ArkPublicConfModel;
import com.alretia.infrastructure.base.model.ArkSpringbootConfModel;
import com.alretia.infrastructure.base.model.ArkWebConfModel;

import java.io.InputStream;
import java.util.Properties;

/**
 * Properties 解析器
 */
public class ArkBasePropLoader {

    /**
     * Default text for boolean switches, so an absent key yields false.
     */
    private static final String FALSE_STR = "false";
    private static final String FILE_NAME = "ark.properties";

    private ArkBasePropLoader() {

    }

    /**
     * 加载 properties 文件
     *
     * @return 实体类
     */
    public static ArkConfModel load() {
        InputStream stream = ArkBasePropLoader.class.getClassLoader().getResourceAsStream(FILE_NAME);
        // Null tells ArkBaseLoader that no properties file exists and the empty default model
        // should be used.
        return stream == null ? null : eachLoad(stream);
    }

    /**
     * 读取 properties 文件
     *
     * @param stream 流
     * @return 实体类
     */
    private static ArkConfModel eachLoad(InputStream stream) {
        Properties prop = new Properties();
        // try-with-resources closes the class-path stream whether loading succeeds or fails.
        try (InputStream in = stream) {
            prop.load(in);

            Object[] keys = prop.keySet().toArray();
            Object[] val = prop.values().toArray();
            for (int i = 0; i < keys.length; i++) {
                // A line such as "ark.charset=" loads as an empty string and is rejected here,
                // naming the offending key.
                if (val[i] == null || val[i].toString().length() == 0) {
                    throw new ArkBaseException("K,V Format Error, Current: %s", keys[i]);
                }
            }
        } catch (Exception e) {
            // IO errors and the ArkBaseException thrown above all become ArkBaseError, an Error,
            // so code catching Exception will not intercept it.
            throw new ArkBaseError("Can't Load Prop File: %s", e.getMessage());
        }

        ArkConfModel model = new ArkConfModel();

        model.setArk(loadPublicConfig(prop));

        // The crypto and web sections are always null when configuration comes from this loader.
        model.setArkCrypto(loadCryptoConfig());

        model.setArkExtra(loadExtraConfig(prop));

        model.setArkLog(loadLogConfig(prop));

        model.setArkWeb(loadWebConfig());

        model.setArkSpringboot(loadSpringboot(prop));

        return model;
    }

    /**
     * 加载公共配置
     *
     * @param prop properties
     * @return 实体类
     */
    private static ArkPublicConfModel loadPublicConfig(Properties prop) {
        ArkPublicConfModel conf = new ArkPublicConfModel();
        // Boolean.parseBoolean accepts only a case-insensitive "true"; a value like "yes" gives
        // false.
        conf.setUseSlf4j(Boolean.parseBoolean(prop.getProperty("ark.use_slf4j", FALSE_STR)));
        conf.setCharset(prop.getProperty("ark.charset", "UTF-8"));
        return conf;
    }

    /**
     * 加载加解密配置
     *
     * @return 实体类
     */
    private static ArkCryptoConfModel loadCryptoConfig() {
        return null;
    }

    /**
     * 加载扩展配置
     *
     * @param prop properties
     * @return 实体类
     */
    private static ArkExtraConfModel loadExtraConfig(Properties prop) {
        ArkExtraConfModel conf = new ArkExtraConfModel();

        conf.setSnowFlake(loadExtraSnowFlake(prop));
        return conf;
    }

    /**
     * 加载雪花算法扩展配置
     *
     * @param prop properties
     * @return 实体类
     */
    private static ArkExtraConfModel.SnowFlake loadExtraSnowFlake(Properties prop) {
        ArkExtraConfModel.SnowFlake snowFlake = new ArkExtraConfModel.SnowFlake();
        // Long.parseLong runs outside the earlier try block, so a non-numeric value like "abc"
        // escapes as NumberFormatException rather than ArkBaseError; the defaults are 1, 1 and -1.
        snowFlake.setDataCenterId(Long.parseLong(prop.getProperty("ark.extra.snowflake.data_center_id", "1")));
        snowFlake.setWorkerId(Long.parseLong(prop.getProperty("ark.extra.snowflake.worker_id", "1")));
        snowFlake.setSequence(Long.parseLong(prop.getProperty("ark.extra.snowflake.sequence", "-1")));
        return snowFlake;
    }

    /**
     * 加载日志配置
     *
     * @param prop properties
     * @return 实体类
     */
    private static ArkLogConfModel loadLogConfig(Properties prop) {
        ArkLogConfModel conf = new ArkLogConfModel();
        // Log keys have no defaults, so an absent key passes null to its setter.
        conf.setPath(prop.getProperty("ark.log.path"));
        conf.setDateFormat(prop.getProperty("ark.log.date_format"));
        conf.setFilePrefix(prop.getProperty("ark.log.file_prefix"));
        conf.setPushType(prop.getProperty("ark.log.push_type"));
        conf.setHost(prop.getProperty("ark.log.host"));
        conf.setToken(prop.getProperty("ark.log.token"));
        conf.setDetail(prop.getProperty("ark.log.detail"));
        return conf;
    }

    /**
     * 加载web配置
     *
     * @return 实体类
     */
    private static ArkWebConfModel loadWebConfig() {
        return null;
    }

    /**
     * 加载springboot配置
     *
     * @param prop properties
     * @return 实体类
     */
    private static ArkSpringbootConfModel loadSpringboot(Properties prop) {
        ArkSpringbootConfModel springbootConf = new ArkSpringbootConfModel();
        // All four Spring Boot switches default to false when their keys are absent.
        springbootConf.setEnableBaseErrorAdviceController(Boolean.parseBoolean(prop.getProperty("ark.springboot.enable_base_error_advice_controller", FALSE_STR)));
        springbootConf.setEnableIpInjectInterceptor(Boolean.parseBoolean(prop.getProperty("ark.springboot.enable_ip_inject_interceptor", FALSE_STR)));
        springbootConf.setEnableMyBatisLogAopProcessor(Boolean.parseBoolean(prop.getProperty("ark.springboot.enable_mybatis_log_aop_processor", FALSE_STR)));
        springbootConf.setEnableControllerLogAopProcessor(Boolean.parseBoolean(prop.getProperty("ark.springboot.enable_controller_log_aop_processor", FALSE_STR)));
        return springbootConf;
    }
}
