/*
 * Loads the Ark configuration once and serves its sections through static getters. The first call
 * to any getter initialises Holder, which runs the private constructor. The constructor tries the
 * YAML, JSON, TOML and properties loaders in turn and keeps the first non-null result. If none
 * returns a result, it falls back to an empty model. It then makes sure the public section exists
 * and passes it to the Docker environment check before any getter returns.
 */
package com.alretia.infrastructure.base;

import com.alretia.infrastructure.base.component.ArkBaseJsonLoader;
import com.alretia.infrastructure.base.component.ArkBasePropLoader;
import com.alretia.infrastructure.base.component.ArkBaseTomlLoader;
import com.alretia.infrastructure.base.component.ArkBaseYamlLoader;
import com.alretia.infrastructure.base.model.ArkConfModel;
import com.alretia.infrastructure.base.model.ArkCryptoConfModel;
import com.alretia.infrastructure.base.model.ArkExtraConfModel;
import com.alretia.infrastructure.base.model.ArkLogConfModel;
import com.alretia.infrastructure.base.model.ArkPublicConfModel;
import com.alretia.infrastructure.base.model.ArkSpringbootConfModel;
import com.alretia.infrastructure.base.model.ArkWebConfModel;
import com.alretia.infrastructure.base.util.ArkBaseDockerEnvUtil;

/**
 * Ark 配置加载入口
 * 加载顺序：YAML -> JSON -> TOML -> Properties
 * 加载后检查 Docker 环境
 */
public class ArkBaseLoader {

    /**
     * These resource names are looked up on the class path; the properties file name is kept
     * inside ArkBasePropLoader.
     */
    private static final String YAML_FILE_NAME = "ark.yml";
    private static final String JSON_FILE_NAME = "ark.json";
    private static final String TOML_FILE_NAME = "ark.toml";

    /**
     * Assigned only during construction and read by every getter afterwards.
     */
    private ArkConfModel config;

    private ArkBaseLoader() {
        config = ArkBaseYamlLoader.load(YAML_FILE_NAME, ArkConfModel.class);
        // A later format is tried only when the earlier loaders returned null, which they do when
        // their resource is absent; a present file that fails to parse throws ArkBaseError and
        // ends the chain.
        config = config != null ? config : ArkBaseJsonLoader.load(JSON_FILE_NAME, ArkConfModel.class);
        config = config != null ? config : ArkBaseTomlLoader.load(TOML_FILE_NAME, ArkConfModel.class);
        config = config != null ? config : ArkBasePropLoader.load();

        if (config == null) {
            System.err.println("Can't Found Any Config File, Loading Default Config...");
            config = new ArkConfModel();
        }

        // A loaded file may omit the public section; filling it here keeps getPublicConf and the
        // Docker check from receiving null, while the other sections get no such default.
        if (config.getArk() == null) {
            config.setArk(new ArkPublicConfModel());
        }

        ArkBaseDockerEnvUtil.checkDockerEnv(config.getArk());
    }

    private static ArkBaseLoader instance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        /**
         * The JVM initialises this holder once, on the first instance() call, so the configuration
         * loads lazily without explicit locking.
         */
        public static final ArkBaseLoader INSTANCE = new ArkBaseLoader();
    }

    /**
     * 获取公共配置
     *
     * @return 公共配置
     */
    public static ArkPublicConfModel getPublicConf() {
        return instance().config.getArk();
    }

    /**
     * 获取加解密配置
     *
     * @return 加解密配置
     */
    public static ArkCryptoConfModel getArkCryptoConf() {
        // Null when the configuration came from ark.properties, because that loader never fills
        // this section.
        return instance().config.getArkCrypto();
    }

    /**
     * 获取扩展配置
     *
     * @return 扩展配置
     */
    public static ArkExtraConfModel getArkExtraConf() {
        return instance().config.getArkExtra();
    }

    /**
     * 获取日志配置
     *
     * @return 日志配置
     */
    public static ArkLogConfModel getArkLogConf() {
        return instance().config.getArkLog();
    }

    /**
     * 获取web通用配置
     *
     * @return web配置
     */
    public static ArkWebConfModel getArkWebConf() {
        return instance().config.getArkWeb();
    }

    /**
     * 获取Springboot配置
     *
     * @return Springboot配置
     */
    public static ArkSpringbootConfModel getArkSpringbootConf() {
        return instance().config.getArkSpringboot();
    }
}
