package com.alretia.infrastructure.base.component;

import com.alretia.infrastructure.base.exception.ArkBaseError;

import java.io.InputStream;

import org.yaml.snakeyaml.Yaml;

/**
 * Yaml 解析器
 */
public class ArkBaseYamlLoader {

    private ArkBaseYamlLoader() {

    }

    /**
     * 读取 Yaml 文件
     *
     * @param fileName   文件名
     * @param modelClass 实体类
     * @param <T>        实体类泛型
     * @return 实体类
     */
    public static <T> T load(String fileName, Class<T> modelClass) {
        // Null when ark.yml is absent, letting the caller fall back to JSON.
        InputStream stream = ArkBaseYamlLoader.class.getClassLoader().getResourceAsStream(fileName);
        return stream == null ? null : loadFromYaml(stream, modelClass);
    }

    /**
     * 解析 Yaml 文件
     *
     * @param stream     流
     * @param modelClass 实体类
     * @param <T>        实体类泛型
     * @return 实体类
     */
    private static <T> T loadFromYaml(InputStream stream, Class<T> modelClass) {
        try (InputStream in = stream) {
            // An empty YAML document yields null here, so the caller moves on to the next format.
            return new Yaml().loadAs(in, modelClass);
        } catch (NoClassDefFoundError e) {
            throw new ArkBaseError("Yaml config file detected, But missing snakeyaml parse dependency.\n" +
                    "Detail see: https://mvnrepository.com/artifact/org.yaml/snakeyaml");
        } catch (Exception e) {
            throw new ArkBaseError("Can't Load Yaml File: %s", e.getMessage());
        }
    }

}
