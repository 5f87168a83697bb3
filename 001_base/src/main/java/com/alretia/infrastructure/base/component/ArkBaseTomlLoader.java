package com.alretia.infrastructure.base.component;

import com.alretia.infrastructure.base.exception.ArkBaseError;
import com.alretia.infrastructure.base.model.ArkConfModel;
import com.alretia.infrastructure.base.model.ArkLogConfModel;
import com.moandjiezana.toml.Toml;

import java.io.InputStream;

/**
 * Toml 解析器
 */
public class ArkBaseTomlLoader {

    private ArkBaseTomlLoader() {

    }

    /**
     * 读取 Toml 文件
     *
     * @param fileName   文件名
     * @param modelClass 实体类
     * @param <T>        实体类泛型
     * @return 实体类
     */
    public static <T> T load(String fileName, Class<T> modelClass) {
        InputStream stream = ArkBaseTomlLoader.class.getClassLoader().getResourceAsStream(fileName);
        return stream == null ? null : loadFromToml(stream, modelClass);
    }

    /**
     * 解析 Toml 文件
     *
     * @param stream     流
     * @param modelClass 实体类
     * @param <T>        实体类泛型
     * @return 实体类
     */
    private static <T> T loadFromToml(InputStream stream, Class<T> modelClass) {
        try {
            // Any parse failure, not only IO, ends in ArkBaseError.
            Toml toml = new Toml().read(stream);
            T model = toml.to(modelClass);
            // toml4j binds fields directly, so setDetail runs again here to fill the switch map.
            if (model instanceof ArkConfModel && ((ArkConfModel) model).getArkLog() != null) {
                ArkLogConfModel logConf = ((ArkConfModel) model).getArkLog();
                logConf.setDetail(logConf.getDetail());
            }
            return model;
        } catch (NoClassDefFoundError e) {
            throw new ArkBaseError("Toml config file detected, But missing toml4j parse dependency.\n" +
                    "Detail see: https://mvnrepository.com/artifact/com.moandjiezana.toml/toml4j");
        } catch (Exception e) {
            throw new ArkBaseError("Can't Load Toml File: %s", e.getMessage());
        }
    }

}
